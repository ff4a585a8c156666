/*
 * Names the kinds of temperature reading, their margins, and temperature health.
 */
package com.intel.dcm.intf.plugin.helpers;

public enum SensorMeasurementCategory {
	CPUTemperature, CPUTemperatureMargin, MemTemperature, MemTemperatureMargin, IohTemperature, IohTemperatureMargin, PchTemperature, PchTemperatureMargin, OutletTemperature,TemperatureHealth;
}
