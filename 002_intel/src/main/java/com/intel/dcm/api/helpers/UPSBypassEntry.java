package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One bypass line of a UPS: voltage, current and power.
 */
public class UPSBypassEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private int index;
	private int voltage;
	private int current;
	private int power;

	public UPSBypassEntry() {
	}

	public UPSBypassEntry(int index, int voltage, int current, int power) {
		this.index = index;
		this.voltage = voltage;
		this.current = current;
		this.power = power;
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
}
