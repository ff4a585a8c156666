/*
 * One raw reading value paired with the id of its sensor instance.
 */
package com.intel.dcm.intf.plugin.helpers;

public class SensorMeasurementRawData {
	public int value;
	public int instanceId;
}
