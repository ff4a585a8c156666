package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iStopCollectingPowerDistributionResponse complex
 * type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iStopCollectingPowerDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iStopCollectingPowerDistributionResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IStopCollectingPowerDistributionResponse {

	/**
	 * The underscore avoids the Java keyword while the element stays return. The value must fit a
	 * byte, -128 to 127, and a missing element unmarshals as 0.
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
