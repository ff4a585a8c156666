/*
 * Binds the request element that asks for an entity's properties, identified by one int entityId
 * sent as an unqualified child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEntityProperties", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getEntityProperties", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEntityProperties {

	@XmlElement(name = "entityId", namespace = "")
	private int entityId;

	/**
	 * JAXB calls this public no-argument constructor when it builds the object from a request.
	 */
	public GetEntityProperties() {
		super();
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

}
