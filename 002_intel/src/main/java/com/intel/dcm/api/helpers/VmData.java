/*
 * Serializable snapshot of one virtual machine: identity (UUID, vmId, vmName, ip), CPU counts and
 * utilization, status, power, and the times it was sampled and first seen. Most fields are
 * package-private, so other classes in this package can read and write them without the accessors.
 * The copy constructor duplicates all eleven fields.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class VmData implements Serializable{

	private static final long serialVersionUID = -6532346198209827221L;
	
	String UUID;
	int virtualCpuNumber;
	float physicalCpuUtilization;
	float virtualCpuUtilization;
	String status;
	Date timeStamp;
	Date firstlyObserved;
	int vmId;
	int vmPower;
	private String vmName;
	String ip;
	
	/**
	 * Sets every field except vmName, which still starts null as an unset reference field.
	 */
	public VmData(){
		this.UUID = null;
		this.virtualCpuNumber = 0;
		this.physicalCpuUtilization = 0;
		this.virtualCpuUtilization = 0;
		this.status = null;
		this.timeStamp = null;
		this.vmId = 0;
		this.vmPower = 0;
		this.firstlyObserved = null;
		this.ip = null;
	}
	
	/**
	 * Copies field by field through the getters. The Date objects are shared with another rather
	 * than cloned, so mutating a date on one affects both. A null argument throws
	 * NullPointerException.
	 */
	public VmData(VmData another){
		this.UUID = another.getUUID();
		this.virtualCpuNumber = another.getVirtualCpuNumber();
		this.physicalCpuUtilization = another.getPhysicalCpuUtilization();
		this.virtualCpuUtilization = another.getVirtualCpuUtilization();
		this.status = another.getStatus();
		this.timeStamp = another.getTimeStamp();
		this.vmId = another.getVmId();
		this.vmPower = another.getVmPower();
		this.vmName = another.getVmName();
		this.firstlyObserved = another.getFirstlyObserved();
		this.ip = another.getIp();
	}
	
	public Date getFirstlyObserved(){
		return this.firstlyObserved;
	}
	
	public void setFirstlyObserved(Date firstlyObserved){
		this.firstlyObserved = firstlyObserved;
	}
	
	/**
	 * Leaves vmId at 0 and firstlyObserved null; only their setters change them afterwards.
	 */
	public VmData(String UUID, int virtualCpuNumber, float physicalCpuUtilization, float virtualCpuUtilization, String status, Date timeStamp, String vmName, int vmPower, String ip) {
		this.UUID = UUID;
		this.virtualCpuNumber = virtualCpuNumber;
		this.physicalCpuUtilization = physicalCpuUtilization;
		this.virtualCpuUtilization = virtualCpuUtilization;
		this.status = status;
		this.timeStamp = timeStamp;
		this.vmName = vmName;
		this.vmPower = vmPower;
		this.ip = ip;
	}

	public String getUUID() {
		return UUID;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this prefix.
	 */
	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public int getVirtualCpuNumber() {
		return virtualCpuNumber;
	}

	public void setVirtualCpuNumber(int virtualCpuNumber) {
		this.virtualCpuNumber = virtualCpuNumber;
	}

	public float getPhysicalCpuUtilization() {
		return physicalCpuUtilization;
	}

	public void setPhysicalCpuUtilization(float physicalCpuUtilization) {
		this.physicalCpuUtilization = physicalCpuUtilization;
	}

	public float getVirtualCpuUtilization() {
		return virtualCpuUtilization;
	}

	public void setVirtualCpuUtilization(float virtualCpuUtilization) {
		this.virtualCpuUtilization = virtualCpuUtilization;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getVmId() {
		return vmId;
	}

	public void setVmId(int vmId) {
		this.vmId = vmId;
	}

	public int getVmPower() {
		return vmPower;
	}

	public void setVmPower(int vmPower) {
		this.vmPower = vmPower;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

}
