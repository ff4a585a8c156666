package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One telemetry reading of a server: what it measures and its value.
 */
public class TelemetryData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String desc;
	private String value;

	public TelemetryData() {
	}

	public TelemetryData(String desc, String value) {
		this.desc = desc;
		this.value = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
