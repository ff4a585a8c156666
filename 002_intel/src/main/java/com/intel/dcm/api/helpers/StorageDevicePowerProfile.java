package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Power profile of a storage device model: its typical power and free-text power information.
 */
public class StorageDevicePowerProfile implements Serializable {
	private static final long serialVersionUID = 2989338951331867293L;

	protected int id;
	protected String vendor;
	protected String series;
	protected String model;
	protected int typicalPower;
	protected String otherPowerInfo;

	public StorageDevicePowerProfile() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getTypicalPower() {
		return typicalPower;
	}

	public void setTypicalPower(int typicalPower) {
		this.typicalPower = typicalPower;
	}

	public String getOtherPowerInfo() {
		return otherPowerInfo;
	}

	public void setOtherPowerInfo(String otherPowerInfo) {
		this.otherPowerInfo = otherPowerInfo;
	}
}
