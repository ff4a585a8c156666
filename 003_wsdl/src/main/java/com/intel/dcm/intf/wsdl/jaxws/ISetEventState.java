package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetEventState complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetEventState", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
		"eventId", "activate", "oldSig", "newSig" })
@XmlRootElement(name = "iSetEventState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetEventState {

	// Fields are bound directly (FIELD access), so renaming a field keeps the XML unchanged, but
	// editing a name attribute changes the wire element. The empty namespace keeps child elements
	// unqualified while the root element sits in the service namespace.
	@XmlElement(name = "eventId", namespace = "")
	private int eventId;
	// A missing activate element leaves the default false, so absence cannot be told apart from an
	// explicit false.
	@XmlElement(name = "activate", namespace = "")
	private boolean activate;
	@XmlElement(name = "oldSig", namespace = "")
	private DataSignature oldSig;
	@XmlElement(name = "newSig", namespace = "")
	private DataSignature newSig;

	/**
	 * Gets the value of the eventId property.
	 * 
	 */
	public int getEventId() {
		return eventId;
	}

	/**
	 * Sets the value of the eventId property.
	 * 
	 */
	public void setEventId(int value) {
		this.eventId = value;
	}

	/**
	 * Gets the value of the activate property.
	 * 
	 */
	public boolean isActivate() {
		return activate;
	}

	/**
	 * Sets the value of the activate property.
	 * 
	 */
	public void setActivate(boolean value) {
		this.activate = value;
	}

	/**
	 * Gets the value of the oldSig property.
	 * 
	 */
	public DataSignature getOldSig() {
		return oldSig;
	}

	/**
	 * Sets the value of the oldSig property.
	 * 
	 */
	public void setOldSig(DataSignature value) {
		this.oldSig = value;
	}

	/**
	 * Gets the value of the newSig property.
	 * 
	 */
	public DataSignature getNewSig() {
		return newSig;
	}

	/**
	 * Sets the value of the newSig property.
	 * 
	 */
	public void setNewSig(DataSignature value) {
		this.newSig = value;
	}

}
