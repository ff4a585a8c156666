package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getRealTimeComponentFaults"
 * 
 *
 */
@XmlRootElement(name = "getRealTimeComponentFaults", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeComponentFaults", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeComponentFaults {

	/**
	 * The entity id is a primitive int, so it cannot be null. A missing element yields 0.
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
