/*
 * Holds a failure count sum and a sample count sum as ints, both 0 until set; nothing here derives
 * a ratio from them, so a caller dividing them must handle a zero sample sum.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Helper class for "get failure indicator".
 * 
 *
 */
public class FailureIndicatorData implements Serializable {
	private static final long serialVersionUID = -2922133261328187185L;

	private int failureCountSum;
	private int sampleCountSum;
	
	public int getFailureCountSum() {
		return failureCountSum;
	}
	public void setFailureCountSum(int failureCountSum) {
		this.failureCountSum = failureCountSum;
	}
	public int getSampleCountSum() {
		return sampleCountSum;
	}
	public void setSampleCountSum(int sampleCountSum) {
		this.sampleCountSum = sampleCountSum;
	}
	
}
