package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.ContactSensorStatusType;

import java.io.Serializable;

/**
 * Reading of one contact sensor: its id, name and status.
 */
public class ContactSensorDataRaw implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private ContactSensorStatusType status;

	public ContactSensorDataRaw() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ContactSensorStatusType getStatus() {
		return status;
	}

	public void setStatus(ContactSensorStatusType status) {
		this.status = status;
	}
}
