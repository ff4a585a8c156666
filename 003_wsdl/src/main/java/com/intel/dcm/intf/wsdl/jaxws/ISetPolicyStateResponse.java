package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetPolicyStateResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetPolicyStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSetPolicyStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetPolicyStateResponse {

	/**
	 * Named _return because return is reserved in Java; the element keeps the name return. Only
	 * -128 to 127 fits, and absence reads as 0.
	 */
	@XmlElement(name = "return", namespace = "")
	private byte _return;

	/**
	 * Gets the value of the return property.
	 * 
	 */
	public byte getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 */
	public void setReturn(byte value) {
		this._return = value;
	}

}
