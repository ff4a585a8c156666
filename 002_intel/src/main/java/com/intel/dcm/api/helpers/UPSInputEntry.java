package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * One input line of a UPS: frequency, voltage, current and power.
 */
public class UPSInputEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private int index;
	private int frequency;
	private int voltage;
	private int current;
	private int power;

	public UPSInputEntry() {
	}

	public UPSInputEntry(int index, int frequency, int voltage, int current, int power) {
		this.index = index;
		this.frequency = frequency;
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

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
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
