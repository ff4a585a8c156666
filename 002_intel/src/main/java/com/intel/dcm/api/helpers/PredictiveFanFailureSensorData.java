package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Fan failure prediction value of one sensor.
 */
public class PredictiveFanFailureSensorData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sensorName;
	private Double value;

	public PredictiveFanFailureSensorData() {
	}

	public String getSensorName() {
		return sensorName;
	}

	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
