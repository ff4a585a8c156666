/*
 * Binds the request element for an entity's inventory, identified by a single int entityId.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEntityInventory", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getEntityInventory", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEntityInventory {

	/**
	 * An absent entityId element leaves the field at 0.
	 */
	@XmlElement(name = "entityId", namespace = "")
	private int entityId;

	/**
	 * JAXB uses this no-argument constructor to create the object when unmarshalling a request.
	 */
	public GetEntityInventory() {
		super();
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}
}
