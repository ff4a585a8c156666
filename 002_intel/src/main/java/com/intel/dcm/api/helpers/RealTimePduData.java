package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

/**
 * A class encapsulating {@link PduOutletData} and {@link PduPhaseData} objects
 * 
 */
public class RealTimePduData implements Serializable {

	/**
	 * Bundles one timestamped PDU reading. Arrays and the Date are stored and returned by
	 * reference, never copied.
	 */
	private static final long serialVersionUID = 5123838434128138864L;

	protected int power;

	protected PduPhaseData[] phaseData;

	/**
	 * Kept separately from outletData. Nothing here ties it to outletData.length.
	 */
	protected int outletNumber;

	protected PduOutletData[] outletData;
	
	/**
	 * Starts at -1 with the default constructor, unlike the other numbers, which start at 0. The
	 * full constructor overwrites it.
	 */
	protected int powerUnitDivisor = -1;
	
	protected Date time;
	
	protected PduSensorData[] temperatureSensorReading;
	
	protected PduSensorData[] humiditySensorReading;
	
	protected CommonStatusSensorData[] statusSensorReading;

	/**
	 * Default Constructor
	 */
	public RealTimePduData() {

	}
	
	/**
	 * Full Constructor
	 * 
	 * @param power
	 * @param powerUnitDivisor
	 * @param phaseData
	 * @param outletNumber
	 * @param outletData
	 * @param temperature
	 * @param humidity
	 * @param status
	 * @param time
	 */
	public RealTimePduData(int power, int powerUnitDivisor, PduPhaseData[] phaseData, int outletNumber, PduOutletData[] outletData, PduSensorData[] temperature, PduSensorData[] humidity, CommonStatusSensorData[] status, Date time) {
		// power and powerUnitDivisor are adjacent int parameters, so swapping them still compiles.
		// No argument is checked, so null arrays pass straight through.
		super();
		this.power = power;
		this.phaseData = phaseData;
		this.outletNumber = outletNumber;
		this.outletData = outletData;
		this.powerUnitDivisor = powerUnitDivisor;
		this.temperatureSensorReading = temperature;
		this.humiditySensorReading = humidity;
		this.statusSensorReading = status;
		this.time = time;
	}

	/**
	 * @return power
	 */
	public int getPower() {
		return power;
	}

	/**
	 * @param power
	 *            the value to set
	 */
	public void setPower(int power) {
		this.power = power;
	}
	/**
	 * 
	 * @return the number of outlets of the PDU
	 */
	public int getOutletNumber() {
		return this.outletNumber;
	}
	
	/**
	 * Setting the <code>outletNumber</code>
	 * @param outletNumber
	 */
	public void setOutletNumber(int outletNumber) {
		this.outletNumber = outletNumber;
	}
	
	/**
	 * 
	 * @return the {@link PduPhaseData} data
	 */
	public PduPhaseData[] getPhaseData() {
		return this.phaseData;
	}

	/**
	 * Setting the <code>phaseData</code>
	 * @param phaseData
	 */
	public void setPhaseData(PduPhaseData[] phaseData) {
		this.phaseData = phaseData;
	}

	/**
	 * 
	 * @return the {@link PduOutletData} data
	 */
	public PduOutletData[] getOutletData() {
		return this.outletData;
	}

	/**
	 * Setting the <code>outletData</code>
	 * @param outletData
	 */
	public void setOutletData(PduOutletData[] outletData) {
		this.outletData = outletData;
	}

	/**
	 * 
	 * @return the <code>powerUnitDivisor</code>
	 */
	public int getPowerUnitDivisor() {
		return this.powerUnitDivisor;
	}

	/**
	 * Setting the value
	 * @param powerUnitDivisor
	 */
	public void setPowerUnitDivisor(int powerUnitDivisor) {
		this.powerUnitDivisor = powerUnitDivisor;
	}

	/**
	 * 
	 * @return the {@link PduSensorData} data
	 */
	public PduSensorData[] getTemperatureSensorReading() {
		return this.temperatureSensorReading;
	}

	/**
	 * Setting the <code>temperatureSensorReading</code>
	 * @param temperatureSensorReading
	 */
	public void setTemperatureSensorReading(PduSensorData[] temperatureSensorReading) {
		this.temperatureSensorReading = temperatureSensorReading;
	}

	/**
	 * 
	 * @return the {@link PduSensorData} data
	 */
	public PduSensorData[] getHumiditySensorReading() {
		return this.humiditySensorReading;
	}

	/**
	 * Setting the <code>humiditySensorReading</code>
	 * @param humiditySensorReading
	 */
	public void setHumiditySensorReading(PduSensorData[] humiditySensorReading) {
		this.humiditySensorReading = humiditySensorReading;
	}
	
	/**
	 * @return the status sensor readings
	 */
	public CommonStatusSensorData[] getStatusSensorReading() {
		return this.statusSensorReading;
	}

	/**
	 * @param statusSensorReading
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
	 */
	public void setTime(Date time) {
		this.time = time;
	}

}
