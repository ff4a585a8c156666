package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EnumerationData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the response Bean class from operation "getPolicyHistory"
 *
 */
@XmlRootElement(name = "getPolicyHistoryResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyHistoryResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyHistoryResponse {

	/**
	 * The result travels as a single unqualified "return" element. A null value omits the element
	 * entirely.
	 */
	@XmlElement(name = "return", namespace = "")
	private EnumerationData _return;

	/**
	 * @return the return
	 */
	public EnumerationData getReturn() {
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(EnumerationData _return) {
		this._return = _return;
	}

}
