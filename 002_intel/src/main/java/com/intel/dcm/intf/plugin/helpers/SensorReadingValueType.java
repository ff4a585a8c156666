/*
 * Marks whether a sensor reading is absolute or relative.
 */
package com.intel.dcm.intf.plugin.helpers;

public enum SensorReadingValueType {
	ABSOLUTE, RELATIVE;
}
