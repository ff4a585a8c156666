/*
 * Fixed sampling intervals whose getValue returns the number in the constant's name, for example
 * 300 for INTERVAL_300S.
 */
package com.intel.dcm.monitoring;

public enum SamplingFrequency {
	INTERVAL_30S(30), 
	INTERVAL_60S(60), 
	INTERVAL_180S(180), 
	INTERVAL_300S(300),
	INTERVAL_360S(360),
	INTERVAL_600S(600),
	INTERVAL_1800S(1800),
	;
	
	private int value;
	
	private SamplingFrequency(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
