/*
 * Serializable record of metered feature use for one hardware component. The nested enums give the
 * component and id kind, hardwareId names the part, and telemetryData lists feature ids with their
 * counts. A signature string travels with the rest, but nothing here computes or checks it, and
 * every setter accepts any value, including null.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.List;

public class SiAASTelemetry implements Serializable{
/**
 * Tells how hardwareId is to be read; the enum has two constants.
 */
public static enum IdType{
	PPIN, CUSTOM
}
public static enum ComponentType{
	CPU
}

private static final long serialVersionUID = 3603869390473177059L;

private int meterCounterUnit;
private int masterMeterRefCount;
private ComponentType componentType;
private IdType hardwareIdType;
private String hardwareId;
private List<TelemetryData> telemetryData;
private String signature;
public int getMeterCounterUnit() {
	return meterCounterUnit;
}
public void setMeterCounterUnit(int meterCounterUnit) {
	this.meterCounterUnit = meterCounterUnit;
}
public int getMasterMeterRefCount() {
	return masterMeterRefCount;
}
public void setMasterMeterRefCount(int masterMeterRefCount) {
	this.masterMeterRefCount = masterMeterRefCount;
}
public ComponentType getComponentType() {
	return componentType;
}
public void setComponentType(ComponentType componentType) {
	this.componentType = componentType;
}
public IdType getHardwareIdType() {
	return hardwareIdType;
}
public void setHardwareIdType(IdType hardwareIdType) {
	this.hardwareIdType = hardwareIdType;
}
public String getHardwareId() {
	return hardwareId;
}
public void setHardwareId(String hardwareId) {
	this.hardwareId = hardwareId;
}
public String getSignature() {
	return signature;
}
public void setSignature(String signature) {
	this.signature = signature;
}

/**
 * One feature id with its count. The no-argument constructor leaves featureId null and
 * featureCount 0.
 */
public static class TelemetryData implements Serializable{

	private static final long serialVersionUID = -3313822960558546215L;
	private String featureId;
	private int featureCount;
	public String getFeatureId() {
		return featureId;
	}
	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}
	public int getFeatureCount() {
		return featureCount;
	}
	public void setFeatureCount(int featureCount) {
		this.featureCount = featureCount;
	}

	public TelemetryData(String featureId, int featureCount) {
		this.featureId = featureId;
		this.featureCount = featureCount;
	}
	public TelemetryData(){}
}
public List<TelemetryData> getTelemetryData() {
	return telemetryData;
}
public void setTelemetryData(List<TelemetryData> telemetryData) {
	this.telemetryData = telemetryData;
}
/**
 * Uses short labels (MCU, MMRC, ComType, HWIdType, HWId, SIG). The list prints through
 * List.toString, and TelemetryData has no toString of its own, so each entry shows in the default
 * Object form.
 */
@Override
public String toString() {
	return "SiAASTelemetry [MCU="+meterCounterUnit+", MMRC="+masterMeterRefCount+", ComType="+componentType+", HWIdType="+hardwareIdType+", HWId="+hardwareId+", TelemetryData="+telemetryData+", SIG="+signature+"]";
}

}
