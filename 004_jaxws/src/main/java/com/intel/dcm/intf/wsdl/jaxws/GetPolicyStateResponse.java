package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the response Bean class from operation "getPolicyState"
 *
 */
@XmlRootElement(name = "getPolicyStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPolicyStateResponse {

	/**
	 * The result is a primitive boolean, so an absent "return" element reads as false. The getter
	 * uses the isReturn form that bean rules give booleans.
	 */
	@XmlElement(name = "return", namespace = "")
	private boolean _return;

	/**
	 * @return the return
	 */
	public boolean isReturn() {
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(boolean _return) {
		this._return = _return;
	}

}
