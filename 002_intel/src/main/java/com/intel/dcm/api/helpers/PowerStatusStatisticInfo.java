package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Counts of devices under a group by power status.
 */
public class PowerStatusStatisticInfo implements Serializable {
	private static final long serialVersionUID = -1353735811972565866L;

	protected int onCount;
	protected int offCount;
	protected int unknownCount;

	public PowerStatusStatisticInfo() {
	}

	public int getOnCount() {
		return onCount;
	}

	public void setOnCount(int onCount) {
		this.onCount = onCount;
	}

	public int getOffCount() {
		return offCount;
	}

	public void setOffCount(int offCount) {
		this.offCount = offCount;
	}

	public int getUnknownCount() {
		return unknownCount;
	}

	public void setUnknownCount(int unknownCount) {
		this.unknownCount = unknownCount;
	}
}
