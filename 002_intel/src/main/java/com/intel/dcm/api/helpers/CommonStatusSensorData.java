package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Reading of one status sensor (contact, leak, reservoir level) of a PDU or CDU.
 */
public class CommonStatusSensorData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String serialNumber;

	public CommonStatusSensorData() {
	}

	public CommonStatusSensorData(String name, String value, String serialNumber) {
		this.name = name;
		this.value = value;
		this.serialNumber = serialNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
