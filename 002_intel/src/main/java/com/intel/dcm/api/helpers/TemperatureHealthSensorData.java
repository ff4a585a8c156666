/*
 * Serializable holder for one temperature sensor: its name, the reading, the threshold it is held
 * against, the component it belongs to and the type of its value. Fields are protected so
 * subclasses can reach them directly, and nothing here checks the reading against the threshold.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.SensorReadingValueType;

import java.io.Serializable;

public class TemperatureHealthSensorData implements Serializable{	
	private static final long serialVersionUID = -8250546163008450982L;
	protected String sensorName;

	protected int sensorReading;
	protected int threshold;
	protected String component;
	protected SensorReadingValueType valueType;
	
	/**
	 * Leaves every field at its Java default: null strings and type, zero reading and threshold.
	 */
	public TemperatureHealthSensorData(){
		
	}
	
	/**
	 * Leaves valueType null; use the five-argument form or setValueType when the type is known.
	 */
	public TemperatureHealthSensorData(String sensorName, int sensorReading, 
			int threshold, String component){
		this.sensorName = sensorName;
		this.sensorReading = sensorReading;
		this.threshold = threshold;
		this.component = component;
	}
	
	public TemperatureHealthSensorData(String sensorName, int sensorReading, 
			int threshold, String component, SensorReadingValueType valueType){
		this.sensorName = sensorName;
		this.sensorReading = sensorReading;
		this.threshold = threshold;
		this.component = component;
		this.valueType = valueType;
	}
	public String getSensorName() {
		return sensorName;
	}
	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}
	public int getSensorReading() {
		return sensorReading;
	}
	public void setSensorReading(int sensorReading) {
		this.sensorReading = sensorReading;
	}
	public int getThreshold() {
		return threshold;
	}
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	public String getComponent() {
		return component;
	}
	public void setComponent(String component) {
		this.component = component;
	}
	public SensorReadingValueType getValueType() {
		return valueType;
	}
	public void setValueType(SensorReadingValueType valueType) {
		this.valueType = valueType;
	}
}
