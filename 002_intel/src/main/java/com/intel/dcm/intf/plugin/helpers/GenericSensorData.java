package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/**
 * One sensor of a device as a plug-in reads it. It is returned over RMI and SOAP, hence the
 * no-argument constructor and setters.
 */
public class GenericSensorData implements Serializable {

	private static final long serialVersionUID = -4473170521357911867L;
	/** SDR name of the sensor. */
	protected String sensorName;
	/** sensor type code. */
	protected int sensorType;
	/** event/reading type code. */
	protected int readingType;

	public GenericSensorData() {
	}

	public String getSensorName() {
		return sensorName;
	}

	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}

	public int getSensorType() {
		return sensorType;
	}

	public void setSensorType(int sensorType) {
		this.sensorType = sensorType;
	}

	public int getReadingType() {
		return readingType;
	}

	public void setReadingType(int readingType) {
		this.readingType = readingType;
	}
}
