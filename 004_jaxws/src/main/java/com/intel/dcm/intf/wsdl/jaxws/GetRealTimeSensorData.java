package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getRealTimeSensorData"
 *
 */
@XmlRootElement(name = "getRealTimeSensorData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeSensorData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeSensorData {

	/**
	 * The entity id is a primitive int, so an omitted element is indistinguishable from an
	 * explicit id of 0.
	 */
	@XmlElement(name = "entityId", namespace = "")
	private int entityId;

	/**
	 * @return the entityId
	 */
	public int getEntityId() {
		return entityId;
	}

	/**
	 * @param entityId the entityId to set
	 */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

}
