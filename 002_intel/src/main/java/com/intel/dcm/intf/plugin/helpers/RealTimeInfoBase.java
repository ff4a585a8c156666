/*
 * Holds one time-stamped set of temperature, humidity and status sensor readings; both
 * constructors are protected, so it is built only through subclasses or this package. Each array
 * starts empty and grows through the append methods, which replace it with the result of the
 * type's merge call.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.util.Date;

public class RealTimeInfoBase {
	protected CommonSensorInfo[] temperature;
	protected CommonSensorInfo[] humidity;
	protected CommonStatusSensorInfo[] status;
	public Date time;

	/**
	 * Arrays start empty rather than null, so the getters and append methods always have an array
	 * to work on; time stays null until set.
	 */
	protected RealTimeInfoBase() {

		this.temperature = new CommonSensorInfo[0];
		this.humidity = new CommonSensorInfo[0];
		this.status = new CommonStatusSensorInfo[0];
	}

	protected RealTimeInfoBase(Date time) {

		this.time = time;
		this.temperature = new CommonSensorInfo[0];
		this.humidity = new CommonSensorInfo[0];
		this.status = new CommonStatusSensorInfo[0];
	}

	public CommonSensorInfo[] getTemperature() {
		return this.temperature;
	}

	public void setTemperature(CommonSensorInfo[] temperature) {
		this.temperature = temperature;
	}

	public CommonSensorInfo[] getHumidity() {
		return this.humidity;
	}

	public void setHumidity(CommonSensorInfo[] humidity) {
		this.humidity = humidity;
	}

	public CommonStatusSensorInfo[] getStatus() {
		return this.status;
	}

	public void setStatus(CommonStatusSensorInfo[] status) {
		this.status = status;
	}

	public Date getTime() {
		return this.time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * Replaces the array with what CommonSensorInfo.merge returns for the current and new arrays.
	 */
	public void appendTemperature(CommonSensorInfo[] newTemperature) {
		this.temperature = CommonSensorInfo.merge(this.temperature, newTemperature);
	}

	public void appendHumidity(CommonSensorInfo[] newHumidity) {
		this.humidity = CommonSensorInfo.merge(this.humidity, newHumidity);
	}

	public void appendStatus(CommonStatusSensorInfo[] newStatus) {
		this.status = CommonStatusSensorInfo.merge(this.status, newStatus);
	}
}
