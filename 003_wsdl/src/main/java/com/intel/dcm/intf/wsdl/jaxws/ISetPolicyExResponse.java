package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetPolicyExResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetPolicyExResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSetPolicyExResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetPolicyExResponse {

	/**
	 * Unlike most responses here, the return value is an int rather than a byte; the underscore
	 * only avoids the Java keyword.
	 */
	@XmlElement(name = "return", namespace = "")
	private int _return;

	/**
	 * Gets the value of the return property.
	 * 
	 */
	public int getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 */
	public void setReturn(int value) {
		this._return = value;
	}

}
