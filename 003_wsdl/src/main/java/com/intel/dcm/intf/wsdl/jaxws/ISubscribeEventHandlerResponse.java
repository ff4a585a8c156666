package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSubscribeEventHandlerResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSubscribeEventHandlerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSubscribeEventHandlerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISubscribeEventHandlerResponse {

	/**
	 * An int here, not a byte as in most responses; the underscore only dodges the Java keyword,
	 * and a missing element reads as 0.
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
