package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Loadfactors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetLoadfactors complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetLoadfactors", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
		"entityId", "loadfactors" })
@XmlRootElement(name = "iSetLoadfactors", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetLoadfactors {

	// propOrder puts entityId before loadfactors on the wire whatever the field order; editing
	// that list changes the element order peers expect. A missing entityId reads as 0.
	@XmlElement(name = "entityId", namespace = "")
	private int entityId;
	// A null loadfactors is left out of the message.
	@XmlElement(name = "loadfactors", namespace = "")
	private Loadfactors loadfactors;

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

	/**
	 * Gets the value of the loadfactors property.
	 * 
	 */
	public Loadfactors getLoadfactors() {
		return loadfactors;
	}

	/**
	 * Sets the value of the loadfactors property.
	 * 
	 */
	public void setLoadfactors(Loadfactors value) {
		this.loadfactors = value;
	}

}
