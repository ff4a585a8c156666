package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/** one telemetry item of an entity as a plug-in reports it: its description and value. */
public class EntityTelemetryData implements Serializable {

	private static final long serialVersionUID = -1618430672493018352L;
	protected String desc;
	protected String value;

	public EntityTelemetryData(String desc, String value) {
		this.desc = desc;
		this.value = value;
	}

	public String getDesc() {
		return desc;
	}

	public String getValue() {
		return value;
	}
}
