package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Result of detecting one device: the address it answered on.
 */
public class EntityDetectInfo implements Serializable {
	private static final long serialVersionUID = -8163889306514163165L;

	protected String address;

	public EntityDetectInfo() {
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
