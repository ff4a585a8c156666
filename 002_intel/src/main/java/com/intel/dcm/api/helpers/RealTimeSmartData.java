package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * S.M.A.R.T. data read from one disk of a node.
 */
public class RealTimeSmartData implements Serializable {
	private static final long serialVersionUID = 7581542484727955273L;

	protected SmartAttribute[] attributes;
	protected String deviceModel;
	protected String firmwareVersion;
	protected String rotationRate;
	protected String sectorSize;
	protected String serialNumber;
	protected String userCapacity;

	public RealTimeSmartData() {
	}

	public SmartAttribute[] getAttributes() {
		return attributes;
	}

	public void setAttributes(SmartAttribute[] attributes) {
		this.attributes = attributes;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public String getRotationRate() {
		return rotationRate;
	}

	public void setRotationRate(String rotationRate) {
		this.rotationRate = rotationRate;
	}

	public String getSectorSize() {
		return sectorSize;
	}

	public void setSectorSize(String sectorSize) {
		this.sectorSize = sectorSize;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getUserCapacity() {
		return userCapacity;
	}

	public void setUserCapacity(String userCapacity) {
		this.userCapacity = userCapacity;
	}
}
