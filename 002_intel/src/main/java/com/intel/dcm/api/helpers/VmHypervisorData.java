/*
 * Serializable view of one hypervisor: its physical CPU and logical thread counts, an info string,
 * and the VmData array for the machines it hosts.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class VmHypervisorData implements Serializable{

	private static final long serialVersionUID = -8424566568241134360L;

	int physicalCpuNumber;
	int logicalThreadNumber;
	String hypervisorInfo;
		
	VmData[] vmData;
	
	/**
	 * Leaves hypervisorInfo null along with the array.
	 */
	public VmHypervisorData(){
		this.physicalCpuNumber = 0;
		this.logicalThreadNumber = 0;
		this.vmData = null;
	}
	
	public VmData[] getVmData() {
		return vmData;
	}
	public void setVmData(VmData[] vmData) {
		this.vmData = vmData;
	}

	public int getPhysicalCpuNumber() {
		return physicalCpuNumber;
	}

	public void setPhysicalCpuNumber(int physicalCpuNumber) {
		this.physicalCpuNumber = physicalCpuNumber;
	}

	public int getLogicalThreadNumber() {
		return logicalThreadNumber;
	}

	public void setLogicalThreadNumber(int logicalThreadNumber) {
		this.logicalThreadNumber = logicalThreadNumber;
	}

	/**
	 * Writes the hypervisorInfo field, which getHyperisorInfo reads back.
	 */
	public void setHyperisorInfo(String hyperisorInfo) {
		this.hypervisorInfo = hyperisorInfo;
	}
	
	public String getHyperisorInfo(){
		return this.hypervisorInfo;
	}

	/**
	 * Keeps the caller's array and stamps every VmData in it with one timeStamp, changing those
	 * objects in place. A null array stays null, a null element throws NullPointerException, and
	 * timeStamp is stored nowhere else.
	 */
	public VmHypervisorData(int physicalCpuNumber, int logicalThreadNumber, String hypervisorInfo, VmData[] vmData, Date timeStamp) {
		this.physicalCpuNumber = physicalCpuNumber;
		this.logicalThreadNumber = logicalThreadNumber;
		this.hypervisorInfo = hypervisorInfo;
		if(vmData != null){
			this.vmData = vmData;
			for(VmData vm : this.vmData)
				vm.setTimeStamp(timeStamp);
				
		}
	}
	
	
}
