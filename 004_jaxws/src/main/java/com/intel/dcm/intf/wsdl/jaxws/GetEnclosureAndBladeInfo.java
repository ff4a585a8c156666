/*
 * Binds the request element asking for enclosure and blade information about one entity, given by
 * its int entityId.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEnclosureAndBladeInfo", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getEnclosureAndBladeInfo", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEnclosureAndBladeInfo {

	@XmlElement(name = "entityId", namespace = "")
	private int entityId;

	/**
	 * JAXB instantiates the class through this public no-argument constructor before setting
	 * entityId from the message.
	 */
	public GetEnclosureAndBladeInfo() {
		super();
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

}
