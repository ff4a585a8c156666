package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iStopPowerSaving complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iStopPowerSaving", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iStopPowerSaving", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IStopPowerSaving {

	/**
	 * Unqualified child of a namespaced root. An absent entityId leaves the primitive default 0.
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
