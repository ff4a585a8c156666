package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.PolicyDataEx;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the response Bean class for operation "getPolicyDataEx"
 * 
 *
 */
@XmlRootElement(name = "getPolicyDataExResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyDataExResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyDataExResponse {

	/**
	 * The element is named "return" with an empty namespace, so it stays unqualified inside the
	 * qualified wrapper element. The field has an underscore only because return is a Java
	 * keyword.
	 */
	@XmlElement(name = "return", namespace = "")
	private PolicyDataEx _return;

	/**
	 * @return the return
	 */
	public PolicyDataEx getReturn() {
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(PolicyDataEx _return) {
		this._return = _return;
	}

}
