package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetGlobalPropertiesResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetGlobalPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSetGlobalPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetGlobalPropertiesResponse {

	/**
	 * The underscore only avoids the Java keyword; the wire name stays return. A byte carries just
	 * -128 to 127, and a missing element unmarshals as 0.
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
