/*
 * Mutable holder for the lower and upper bounds of a sampling period.
 */
package com.intel.dcm.intf.plugin.helpers;

public class SamplingPeriod {
	public int minVal;
	public int maxVal;
}
