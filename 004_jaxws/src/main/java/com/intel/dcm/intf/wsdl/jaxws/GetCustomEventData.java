/*
 * Binds the request element that asks for custom event data by a single integer eventId.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCustomEventData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getCustomEventData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetCustomEventData {

	/**
	 * If the element is missing on input, the field stays 0.
	 */
	@XmlElement(name = "eventId", namespace = "")
	private int eventId;

	/**
	 * JAXB creates instances through this public no-argument constructor when it unmarshals the
	 * element.
	 */
	public GetCustomEventData() {
		super();
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}
}
