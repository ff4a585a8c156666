/*
 * Binds the request element for dumping an entity's SEL log, pairing an int entityId with a
 * timeStamp string; propOrder puts entityId first.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDumpingSelLog", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = { "entityId", "timeStamp" })
@XmlRootElement(name = "getDumpingSelLog", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetDumpingSelLog {

	@XmlElement(name = "entityId", namespace = "")
	private int entityId;
	// The time stamp travels as a plain string, so JAXB applies no date parsing and its format is
	// whatever the caller passes.
	@XmlElement(name = "timeStamp", namespace = "")
	private String timeStamp;

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
