/*
 * Holds one sensor health monitoring setting: sensor and reading type codes, a component type, a
 * sensor-name expression, and a rules map read from the JSON key rules, each mapping a string to a
 * list of integers.
 */
package com.intel.dcm.dccontrol;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

public class SensorHealthMonitorSetting {
	/**
	 * Both type codes stay -1 until their setters are called.
	 */
	int sensorType = -1;
	int readingType = -1;
	String componentType;
	private String sensorNameExpr;
	private boolean isComponentTypeDefinedByUser;
	@JsonProperty("rules")
	HashMap<String, List<Integer>> rules;

	public void setSensorType(int type) {
		this.sensorType = type;
	}

	public void setRules(HashMap<String, List<Integer>> rules) {
		this.rules = rules;
	}
	
	public int getSensorType() {
		return sensorType;
	}
	
	public HashMap<String, List<Integer>> getRules() {
		return rules;
	}

	public int getReadingType() {
		return readingType;
	}

	public void setReadingType(int type) {
		this.readingType = type;
	}

	public String getComponentType() {
		return componentType;
	}

	/**
	 * Setting the component type also marks it as user-defined. The flag's own setter can change
	 * it again afterwards.
	 */
	public void setComponentType(String componentType) {
		this.componentType = componentType;
		setComponentTypeDefinedByUser(true);
	}

	public String getSensorNameExpr() {
		return sensorNameExpr;
	}

	public void setSensorNameExpr(String sensorNameExpr) {
		this.sensorNameExpr = sensorNameExpr;
	}

	public boolean isComponentTypeDefinedByUser() {
		return isComponentTypeDefinedByUser;
	}

	public void setComponentTypeDefinedByUser(boolean isComponentTypeDefinedByUser) {
		this.isComponentTypeDefinedByUser = isComponentTypeDefinedByUser;
	}
}
