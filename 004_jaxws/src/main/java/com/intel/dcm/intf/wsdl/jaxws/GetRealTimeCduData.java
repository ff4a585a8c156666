package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getRealTimeCduData"
 * 
 *
 */
@XmlRootElement(name = "getRealTimeCduData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeCduData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimeCduData {

	/**
	 * The entity id is a primitive int, so a request without the element reaches the service as id
	 * 0.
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
