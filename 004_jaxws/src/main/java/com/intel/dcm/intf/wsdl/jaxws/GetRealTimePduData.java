package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Request Bean Class for operation "getRealTimePduData"
 * 
 *
 */
@XmlRootElement(name = "getRealTimePduData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimePduData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetRealTimePduData {

	/**
	 * The entity id is a primitive int, so it defaults to 0 when the element is absent from the
	 * request.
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
