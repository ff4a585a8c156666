package com.intel.dcm.intf.plugin.helpers;

/**
 * Helper class for 'Instantaneous' and 'Historical' inlet temperature.
 *
 */
public class ThermalMeasurementData {
	/**
	 * Plain int fields that read zero until filled in.
	 */
	public int minValue;
	public int maxValue;
	public int avgValue;
	public int currentValue;
}
