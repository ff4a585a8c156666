/*
 * Jackson bean for one model's settings. It holds a map keyed "<sensorType>:<readingType>", a list
 * searched by SDR name pattern, and a server name.
 */
package com.intel.dcm.dccontrol;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

public class NodeSenorHealthMonitorSetting {

	private HashMap<String, SensorHealthMonitorSetting> sensorlist;
	private String servername;
	private List<SensorHealthMonitorSetting> sensorListByName;

	public NodeSenorHealthMonitorSetting() {
	}

	public void setSensorlist(HashMap<String, SensorHealthMonitorSetting> list) {
		this.sensorlist = list;
	}

	@JsonProperty("sensorlist")
	public HashMap<String, SensorHealthMonitorSetting> getSensorlist() {
		return this.sensorlist;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getServername() {
		return this.servername;
	}

	/**
	 * The JSON field is "sensorlistByName" with a lower-case l. Jackson links the setter to this
	 * renamed property as well.
	 */
	@JsonProperty("sensorlistByName")
	public List<SensorHealthMonitorSetting> getSensorListByName() {
		return sensorListByName;
	}

	public void setSensorListByName(List<SensorHealthMonitorSetting> sensorListByName) {
		this.sensorListByName = sensorListByName;
	}

}
