package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * A class encapsulating {@link CommonStatusSensorData} and PDUSensorData objects
 * 
 */
public class RealTimeCduData implements Serializable {

	/**
	 * Bundles one timestamped set of CDU sensor readings. Every array and the Date are stored and
	 * returned by reference, never copied, so later changes by a caller show in this object.
	 */
	private static final long serialVersionUID = -6387462505103407920L;

	/**
	 * All fields stay null after the default constructor, so callers must check each one before
	 * use.
	 */
	protected Date time;
	protected PduSensorData[] temperatureSensorReading;
	protected PduSensorData[] humiditySensorReading;
	protected PduSensorData[] flowSensorReading;
	protected PduSensorData[] pressureSensorReading;
	protected PduSensorData[] pumpRpmSensorReading;
	protected CommonStatusSensorData[] statusSensorReading;

	/**
	 * Default constructor
	 */
	public RealTimeCduData() {

	}

	/**
	 * Full constructor for the CDU data
	 * 
	 * @param temperature temperature data
	 * @param humidity humidity data
	 * @param flow flow data
	 * @param pressure pressure data
	 * @param pumpRpm pump rpm data
	 * @param status status sensor data
	 * @param time the time stamp for the data
	 */
	public RealTimeCduData(PduSensorData[] temperature, PduSensorData[] humidity, PduSensorData[] flow,
			PduSensorData[] pressure, PduSensorData[] pumpRpm, CommonStatusSensorData[] status, Date time) {
		// Argument order puts the sensor arrays first and time last. No argument is checked, so
		// any of them may arrive null.
		super();
		this.temperatureSensorReading = temperature;
		this.humiditySensorReading = humidity;
		this.flowSensorReading = flow;
		this.pressureSensorReading = pressure;
		this.pumpRpmSensorReading = pumpRpm;
		this.statusSensorReading = status;
		this.time = time;
	}

	/**
	 * @return the temperatureSensorReading
	 */
	public PduSensorData[] getTemperatureSensorReading() {
		return this.temperatureSensorReading;
	}

	/**
	 * @param temperatureSensorReading
	 *            the temperatureSensorReading to set
	 */
	public void setTemperatureSensorReading(PduSensorData[] temperatureSensorReading) {
		this.temperatureSensorReading = temperatureSensorReading;
	}

	/**
	 * @return the humiditySensorReading
	 */
	public PduSensorData[] getHumiditySensorReading() {
		return this.humiditySensorReading;
	}

	/**
	 * @param humiditySensorReading
	 *            the humiditySensorReading to set
	 */
	public void setHumiditySensorReading(PduSensorData[] humiditySensorReading) {
		this.humiditySensorReading = humiditySensorReading;
	}

	/**
	 * @return the flowSensorReading
	 */
	public PduSensorData[] getFlowSensorReading() {
		return this.flowSensorReading;
	}

	/**
	 * @param flowSensorReading
	 *            the flowSensorReading to set
	 */
	public void setFlowSensorReading(PduSensorData[] flowSensorReading) {
		this.flowSensorReading = flowSensorReading;
	}

	/**
	 * @return the pressureSensorReading
	 */
	public PduSensorData[] getPressureSensorReading() {
		return this.pressureSensorReading;
	}

	/**
	 * @param pressureSensorReading
	 *            the pressureSensorReading to set
	 */
	public void setPressureSensorReading(PduSensorData[] pressureSensorReading) {
		this.pressureSensorReading = pressureSensorReading;
	}

	/**
	 * @return the pumpRpmSensorReading
	 */
	public PduSensorData[] getPumpRpmSensorReading() {
		return this.pumpRpmSensorReading;
	}

	/**
	 * @param pumpRpmSensorReading
	 *            the pumpRpmSensorReading to set
	 */
	public void setPumpRpmSensorReading(PduSensorData[] pumpRpmSensorReading) {
		this.pumpRpmSensorReading = pumpRpmSensorReading;
	}

	/**
	 * @return the statusSensorReading
	 */
	public CommonStatusSensorData[] getStatusSensorReading() {
		return this.statusSensorReading;
	}

	/**
	 * @param statusSensorReading
	 *            the statusSensorReading to set
	 */
	public void setStatusSensorReading(CommonStatusSensorData[] statusSensorReading) {
		this.statusSensorReading = statusSensorReading;
	}

	/**
	 * @return the time
	 */
	public Date getTime() {
		return this.time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(Date time) {
		this.time = time;
	}
}
