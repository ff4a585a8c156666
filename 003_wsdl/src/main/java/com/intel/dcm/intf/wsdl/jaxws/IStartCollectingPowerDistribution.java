package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iStartCollectingPowerDistribution complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iStartCollectingPowerDistribution", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iStartCollectingPowerDistribution", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IStartCollectingPowerDistribution {

	/**
	 * The only bound field, so no propOrder is needed. A missing entityId reads as 0, which cannot
	 * be told apart from an explicit 0.
	 */
	@XmlElement(name = "entityId", namespace = "")
	private int entityId;

	/**
	 * Gets the value of the entityId property.
	 * 
	 */
	public int getEntityId() {
		return entityId;
	}

	/**
	 * Sets the value of the entityId property.
	 * 
	 */
	public void setEntityId(int value) {
		this.entityId = value;
	}

}
