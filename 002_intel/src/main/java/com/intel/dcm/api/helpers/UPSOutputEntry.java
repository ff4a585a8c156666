package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One output line of a UPS: voltage, current, power and load in percent.
 */
public class UPSOutputEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private int index;
	private int voltage;
	private int current;
	private int power;
	private int percentLoad;

	public UPSOutputEntry() {
	}

	public UPSOutputEntry(int index, int voltage, int current, int power, int percentLoad) {
		this.index = index;
		this.voltage = voltage;
		this.current = current;
		this.power = power;
		this.percentLoad = percentLoad;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getVoltage() {
		return voltage;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getPercentLoad() {
		return percentLoad;
	}

	public void setPercentLoad(int percentLoad) {
		this.percentLoad = percentLoad;
	}
}
