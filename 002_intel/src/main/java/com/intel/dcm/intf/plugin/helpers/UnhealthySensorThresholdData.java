package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/**
 * A threshold that marks a sensor unhealthy, as stored in T_Sensor_Threshold: sensor name and
 * type, the condition to compare with and the threshold value.
 */
public class UnhealthySensorThresholdData implements Serializable {

	private static final long serialVersionUID = 2376071530470335283L;
	protected int sensorThresholdId;
	protected String sensorName;
	protected String sensorType;
	protected String condition;
	protected double threshold;

	public UnhealthySensorThresholdData() {
	}

	public int getSensorThresholdId() {
		return sensorThresholdId;
	}

	public void setSensorThresholdId(int sensorThresholdId) {
		this.sensorThresholdId = sensorThresholdId;
	}

	public String getSensorName() {
		return sensorName;
	}

	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}

	public String getSensorType() {
		return sensorType;
	}

	public void setSensorType(String sensorType) {
		this.sensorType = sensorType;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public double getThreshold() {
		return threshold;
	}

	public void setThreshold(double threshold) {
		this.threshold = threshold;
	}
}
