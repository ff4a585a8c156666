package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * A discovery candidate: its IP address and serial number.
 */
public class EntityAddressInfo implements Serializable {
	private static final long serialVersionUID = -7675930079279618079L;

	protected String ip;
	protected String serialNumber;

	public EntityAddressInfo() {
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
