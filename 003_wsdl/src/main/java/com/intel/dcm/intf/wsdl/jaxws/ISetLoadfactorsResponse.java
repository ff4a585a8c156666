package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetLoadfactorsResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetLoadfactorsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSetLoadfactorsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetLoadfactorsResponse {

	/**
	 * Underscore avoids the Java keyword, element name stays return. Values are limited to the
	 * byte range -128 to 127; an absent element gives 0.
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
