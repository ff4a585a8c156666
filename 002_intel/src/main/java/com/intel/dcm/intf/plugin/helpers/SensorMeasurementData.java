/*
 * Groups raw readings by kind: CPU, memory, IOH, PCH and outlet temperatures, three margin arrays
 * and fan data. The fields are public, and the constructors store the array references they are
 * given without copying them.
 */
package com.intel.dcm.intf.plugin.helpers;

public class SensorMeasurementData {
	public SensorMeasurementRawData[] cpuTempData;
	public SensorMeasurementRawData[] memTempData;
	public SensorMeasurementRawData[] pchTempData;
	public SensorMeasurementRawData[] outletTempData;
	public SensorMeasurementRawData[] iohTempData;
	public SensorMeasurementRawData[] iohTempMarginData;
	public SensorMeasurementRawData[] cpuTempMarginData;
	public SensorMeasurementRawData[] memTempMarginData;
	public SensorMeasurementRawData[] fanData;

	/**
	 * Parameters come in pairs of reading then margin, an order that differs from the field
	 * declarations, so passing arguments in field order would put arrays in the wrong fields.
	 * fanData stays null with this constructor.
	 */
	public SensorMeasurementData(SensorMeasurementRawData[] cpuTempData, SensorMeasurementRawData[] cpuTempMarginData,
	    SensorMeasurementRawData[] memTempData, SensorMeasurementRawData[] memTempMarginData,
	    SensorMeasurementRawData[] iohTempData, SensorMeasurementRawData[] iohTempMarginData,
	    SensorMeasurementRawData[] pchTempData, SensorMeasurementRawData[] outletTempData) {
		this.cpuTempData = cpuTempData;
		this.memTempData = memTempData;
		this.iohTempData = iohTempData;
		this.iohTempMarginData = iohTempMarginData;
		this.cpuTempMarginData = cpuTempMarginData;
		this.memTempMarginData = memTempMarginData;
		this.pchTempData = pchTempData;
		this.outletTempData = outletTempData;
	}

	public SensorMeasurementData(SensorMeasurementRawData[] cpuTempData, SensorMeasurementRawData[] cpuTempMarginData,
	    SensorMeasurementRawData[] memTempData, SensorMeasurementRawData[] memTempMarginData,
	    SensorMeasurementRawData[] iohTempData, SensorMeasurementRawData[] iohTempMarginData,
	    SensorMeasurementRawData[] pchTempData, SensorMeasurementRawData[] outletTempData,
	    SensorMeasurementRawData[] fanData) {
		// Fills the eight shared arrays through the other constructor, then adds the fan data.
		this(cpuTempData, cpuTempMarginData, memTempData, memTempMarginData, iohTempData, iohTempMarginData,
		    pchTempData, outletTempData); // call constructor before
		this.fanData = fanData;
	}
}
