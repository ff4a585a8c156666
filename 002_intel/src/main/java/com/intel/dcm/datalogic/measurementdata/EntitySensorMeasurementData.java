/*
 * Holds eight SensorRawData arrays for one entity: CPU, memory, PCH, outlet and IOH temperatures,
 * and CPU, memory and IOH temperature margins, together with the base date and sample frequency. A
 * sample-based instance takes the sample's arrays by reference. A copied instance gets new arrays
 * that still point at the same elements. The getters and setters pass arrays through unchanged.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.SensorRawData;
import com.intel.dcm.global.MeasurementData;

import java.util.Date;

public class EntitySensorMeasurementData extends EntityMeasurementData {

	public EntitySensorMeasurementData(int entityId) {
		super(entityId);
	}

	/**
	 * Any of other's eight arrays may be null; a null array stays null in the copy.
	 * Array clone() is shallow, so both objects share the same SensorRawData elements.
	 */
	public EntitySensorMeasurementData(EntitySensorMeasurementData other) {
		// super(other) copies the base state, such as the date and frequency, before the arrays
		// are duplicated.
		super(other);
		this.cpuTempSensorData = other.getCpuTempSensorData() == null ? null : other.getCpuTempSensorData().clone();
		this.memTempSensorData = other.getMemTempSensorData() == null ? null : other.getMemTempSensorData().clone();
		this.pchTempSensorData = other.getPchTempSensorData() == null ? null : other.getPchTempSensorData().clone();
		this.outletTempSensorData = other.getOutletTempSensorData() == null ? null : other.getOutletTempSensorData().clone();
		this.cpuTempMarginSensorData = other.getCpuTempMarginSensorData() == null ? null : other.getCpuTempMarginSensorData().clone();
		this.memTempMarginSensorData = other.getMemTempMarginSensorData() == null ? null : other.getMemTempMarginSensorData().clone();
		this.iohTempSensorData = other.getIohTempSensorData() == null ? null : other.getIohTempSensorData().clone();
		this.iohTempMarginSensorData = other.getIohTempMarginSensorData() == null ? null : other.getIohTempMarginSensorData().clone();
	}

	/**
	 * Uses the copy constructor, so the clone owns its own arrays but shares their SensorRawData
	 * elements.
	 */
	@Override
	public EntitySensorMeasurementData clone() {
		return new EntitySensorMeasurementData(this);
	}
	
	/**
	 * The date is cloned, but each array is stored by reference through its setter. This object
	 * therefore shares all eight arrays with the sample, and a null array in the sample stays null
	 * here.
	 */
	public EntitySensorMeasurementData(MeasurementData data) {
		super(data.getEntityId());
		this.date = (Date) data.getDate().clone();
		this.sampleFrequency = data.getFrequency();
		this.setCpuTempSensorData(data.getCpuTempSensorData());
		this.setMemTempSensorData(data.getMemTempSensorData());
		this.setPchTempSensorData(data.getPchTempSensorData());
		this.setOutletTempSensorData(data.getOutletTempSensorData());
		this.setCpuTempMarginSensorData(data.getCpuTempMarginSensorData());
		this.setMemTempMarginSensorData(data.getMemTempMarginSensorData());
		this.setIohTempSensorData(data.getIohTempSensorData());
		this.setIohTempMarginSensorData(data.getIohTempMarginSensorData());
	}

	/**
	 * Any of these arrays may be null, both after construction from a sample and after a setter
	 * call.
	 */
	private SensorRawData[] cpuTempSensorData;
	private SensorRawData[] memTempSensorData;
	private SensorRawData[] pchTempSensorData;
	private SensorRawData[] outletTempSensorData;
	private SensorRawData[] cpuTempMarginSensorData;
	private SensorRawData[] memTempMarginSensorData;
	private SensorRawData[] iohTempSensorData;
	private SensorRawData[] iohTempMarginSensorData;

	/**
	 * Each getter returns the stored array itself, so writes to it also change every object that
	 * shares that array.
	 */
	public SensorRawData[] getCpuTempSensorData() {
		return cpuTempSensorData;
	}

	/**
	 * Each setter stores the given array without copying it, and null is accepted.
	 */
	public void setCpuTempSensorData(SensorRawData[] cpuTempSensorData) {
		this.cpuTempSensorData = cpuTempSensorData;
	}

	public SensorRawData[] getMemTempSensorData() {
		return memTempSensorData;
	}

	public void setMemTempSensorData(SensorRawData[] memTempSensorData) {
		this.memTempSensorData = memTempSensorData;
	}

	public SensorRawData[] getPchTempSensorData() {
		return pchTempSensorData;
	}

	public void setPchTempSensorData(SensorRawData[] pchTempSensorData) {
		this.pchTempSensorData = pchTempSensorData;
	}

	public SensorRawData[] getOutletTempSensorData() {
		return outletTempSensorData;
	}

	public void setOutletTempSensorData(SensorRawData[] outletTempSensorData) {
		this.outletTempSensorData = outletTempSensorData;
	}

	public SensorRawData[] getCpuTempMarginSensorData() {
		return cpuTempMarginSensorData;
	}

	public void setCpuTempMarginSensorData(SensorRawData[] cpuTempMarginSensorData) {
		this.cpuTempMarginSensorData = cpuTempMarginSensorData;
	}

	public SensorRawData[] getMemTempMarginSensorData() {
		return memTempMarginSensorData;
	}

	public void setMemTempMarginSensorData(SensorRawData[] memTempMarginSensorData) {
		this.memTempMarginSensorData = memTempMarginSensorData;
	}

	public SensorRawData[] getIohTempSensorData() {
		return iohTempSensorData;
	}

	public void setIohTempSensorData(SensorRawData[] iohTempSensorData) {
		this.iohTempSensorData = iohTempSensorData;
	}

	public SensorRawData[] getIohTempMarginSensorData() {
		return iohTempMarginSensorData;
	}

	public void setIohTempMarginSensorData(SensorRawData[] iohTempMarginSensorData) {
		this.iohTempMarginSensorData = iohTempMarginSensorData;
	}
}
