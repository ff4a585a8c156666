package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Load information of one PDU outlet.
 */
public class PduOutletData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int load = -1;
	private int outletLoadUnitDivisor = -1;

	public PduOutletData() {
	}

	public PduOutletData(int load, int loadUnitDivisor) {
		this.load = load;
		this.outletLoadUnitDivisor = loadUnitDivisor;
	}

	public int getLoad() {
		return load;
	}

	public void setLoad(int load) {
		this.load = load;
	}

	public int getOutletLoadUnitDivisor() {
		return outletLoadUnitDivisor;
	}

	public void setOutletLoadUnitDivisor(int outletLoadUnitDivisor) {
		this.outletLoadUnitDivisor = outletLoadUnitDivisor;
	}
}
