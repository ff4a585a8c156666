package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.PolicyData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Response bean class for operation "getPolicyData"
 *
 */
@XmlRootElement(name = "getPolicyDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyDataResponse {

	/**
	 * Access is by field, so this annotation, not the field or accessor names, fixes the wire name
	 * "return". Renaming the field leaves the message unchanged.
	 */
	@XmlElement(name = "return", namespace = "")
	private PolicyData _return;

	/**
	 * @return the return
	 */
	public PolicyData getReturn() {
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(PolicyData _return) {
		this._return = _return;
	}

}
