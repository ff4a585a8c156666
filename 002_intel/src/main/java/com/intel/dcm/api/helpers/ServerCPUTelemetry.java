/*
 * Holds one CPU telemetry sample for a server: identity strings, timestamp, sample interval and
 * count, and an array of per-CPU readings. copy builds a second object that shares the same
 * cpuList array and Date. comparedWith matches two samples on interval, identity and per-CPU
 * readings, and leaves time, sampleCount and entityId out.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;

public class ServerCPUTelemetry implements Serializable {
	private static final long serialVersionUID = -6721032516893562068L;
	
	private Date time;
	private long sampleCount;
	private CPUTelemetry[] cpuList;
	private int sampleInterval;
	/**
	 * Neither constructor sets this field, so it starts at 0 unless its setter or copy fills it.
	 */
	private int sampleIntervalForSiAAS;
	private int entityId;
	private String name;
	private String assetTag;
	private String deviceModel;
	
	/**
	 * Identity strings start as "" rather than null, so comparedWith can call equalsIgnoreCase on
	 * them.
	 */
	public ServerCPUTelemetry(){
		this.time = null;
		this.sampleCount = 0;
		this.cpuList = null;
		this.sampleInterval = 0;
		this.entityId = 0;
		this.name = "";
		this.assetTag = "";
		this.deviceModel = "";
	}
	
	/**
	 * Stores each argument as given and keeps the caller's array itself. A null name, assetTag or
	 * deviceModel stays null here, unlike through the setters, which turn null into "".
	 */
	public ServerCPUTelemetry(Date time, int sampleInterval, long sampleCount, 
			int entityId, String name, String assetTag, String deviceModel, String cpuBrand, CPUTelemetry[] cpuList){
		this.time = time;
		this.sampleCount = sampleCount;
		this.sampleInterval = sampleInterval;
		this.entityId = entityId;
		this.name = name;
		this.assetTag = assetTag;
		this.deviceModel = deviceModel;
		this.cpuList = cpuList;
	}
	
	/**
	 * Shallow copy: both objects refer to one cpuList array and one Date, so changing an element
	 * through either shows in both.
	 */
	public ServerCPUTelemetry copy(){
		ServerCPUTelemetry other = new ServerCPUTelemetry(this.time, this.sampleInterval,
				this.sampleCount, this.entityId, this.name, this.assetTag, this.deviceModel,
				null, this.cpuList);
		// The constructor has no parameter for this field, so it is copied by hand.
		other.sampleIntervalForSiAAS = this.sampleIntervalForSiAAS;
		return other;
	}
	
	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public long getSampleCount() {
		return sampleCount;
	}
	
	public void setSampleCount(long sampleCount) {
		this.sampleCount = sampleCount;
	}
	
	public void incSampleCount(){
		this.sampleCount++;
	}

	public CPUTelemetry[] getCpuList() {
		return cpuList;
	}

	public void setCpuList(CPUTelemetry[] cpuList) {
		this.cpuList = cpuList;
	}
	
	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public int getSampleInterval() {
		return sampleInterval;
	}

	public void setSampleInterval(int sampleInterval) {
		this.sampleInterval = sampleInterval;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name != null ? name : "";
	}

	public String getAssetTag() {
		return assetTag;
	}

	public void setAssetTag(String assetTag) {
		this.assetTag = assetTag != null ? assetTag : "";
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel != null ? deviceModel : "";
	}

	/**
	 * Returns false at the first mismatch, checked in this order: interval, CPU count, the three
	 * identity strings ignoring case, then each CPU pair by index through
	 * CPUTelemetry.comparedWith with the same ignore set. Both cpuList arrays must be non-null.
	 * For example, "Node1" matches "node1", but 2 CPUs against 4 fail before any reading is
	 * checked.
	 */
	public boolean comparedWith(ServerCPUTelemetry other, HashSet<String> ignoredTelemetries){
		if(other.sampleInterval != this.sampleInterval||
			other.cpuList.length != this.cpuList.length)
			return false;
		if(!(this.name.equalsIgnoreCase(other.name) &&
			 this.assetTag.equalsIgnoreCase(other.assetTag) &&
			 this.deviceModel.equalsIgnoreCase(other.deviceModel) )){
			return false;
		}
		CPUTelemetry[] otherCpuList = other.getCpuList();
		for(int index = 0; index < this.cpuList.length; ++index){
			if(!this.cpuList[index].comparedWith(otherCpuList[index],ignoredTelemetries))
				return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder("EntityID = " + this.entityId +
				", Timestamp = " + this.time + ", Interval = " +
				this.sampleInterval + ", sampleCount = " +
				this.sampleCount + ", name = " + this.name +
				", assetTag = " + this.assetTag +
				", deviceModel = " + this.deviceModel +
				" ");
		// A null cpuList gives only the header; two CPUs append "CPU-0:[...] CPU-1:[...] ".
		for(int index = 0; (this.cpuList != null) && (index < this.cpuList.length); ++index){
			ret.append("CPU-" + index + ":[" + this.cpuList[index].toString() + "] ");
		}
		return ret.toString();
	}

	public int getSampleIntervalForSiAAS() {
		return sampleIntervalForSiAAS;
	}

	public void setSampleIntervalForSiAAS(int sampleIntervalForSiAAS) {
		this.sampleIntervalForSiAAS = sampleIntervalForSiAAS;
	}

}
