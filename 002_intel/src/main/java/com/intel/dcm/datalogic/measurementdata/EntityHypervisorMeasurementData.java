/*
 * Measurement record for a hypervisor host: CPU and thread counts, version info, total usage and
 * per-VM data converted from plugin VmRawData. syncLastestVmData copies the working vmData into a
 * separate snapshot that getLastestVmData returns. Both methods are synchronized on the instance,
 * so a reader never sees a half-filled snapshot.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.VmData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.VmRawData;

import java.util.Date;

public class EntityHypervisorMeasurementData extends EntityMeasurementData {
	VmData[] vmData = null;
	private VmData[] lastestVmData = null;
	int physicalCpuNumber;
	int logicalThreadNumber;
	private String hypervisorInfo;
	/**
	 * The MeasurementData constructor does not set this; only setTotalUsage fills it.
	 */
	float totalUsage;
		
	public VmData[] getVmData() {
		return vmData;
	}

	public float getTotalUsage() {
		return totalUsage;
	}

	public void setTotalUsage(float totalUsage) {
		this.totalUsage = totalUsage;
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


	public void setHyperisorVersionInfo(String hypervisorInfo){
		setHypervisorInfo(hypervisorInfo);
	}
	
	public String getHyperisorVersionInfo(){
		return getHypervisorInfo();
	}

	public EntityHypervisorMeasurementData(int entityId) {
		super(entityId);
	}

	public EntityHypervisorMeasurementData(MeasurementData data) {
		super(data.getEntityId());
		this.date = (Date) (data.getDate().clone());	
		// Date and sample frequency are copied before the null check, so they are set even when
		// the sample has no hypervisor data; in that case vmData stays null.
		this.sampleFrequency = data.getFrequency();
		if (data.getHypervisorData() == null) return;
		
		this.physicalCpuNumber = data.getHypervisorData().getPhysicalCpuNumber();
		this.logicalThreadNumber = data.getHypervisorData().getLogicalThreadNumber();
		this.setHypervisorInfo(data.getHypervisorData().getHyperisorInfo());

		int i = 0;
		this.vmData = new VmData[data.getHypervisorData().getVmRawData().length];
		for (VmRawData vm : data.getHypervisorData().getVmRawData()) {
			// Each VM's UUID, virtual CPU count, utilizations, status, name and IP are carried
			// over, with null and -1 passed for the two remaining arguments.
			this.vmData[i++] = new VmData(vm.UUID, vm.virtualCpuNumber,
					vm.physicalCpuUtilization, vm.virtualCpuUtilization,
					vm.status, null, vm.vmName, -1, vm.ip);
		}			
	}
	
	public synchronized void syncLastestVmData(){
		// Requires vmData to be non-null. A new array is assigned on each call, so arrays returned
		// earlier by getLastestVmData are not changed by later syncs.
		this.lastestVmData = new VmData[this.vmData.length];
		for(int i=0;i<vmData.length;i++){
			this.lastestVmData[i] = new VmData(this.vmData[i]);
		}
	}
	
	public synchronized VmData[] getLastestVmData(){
		return this.lastestVmData;
	}

	public String getHypervisorInfo() {
		return hypervisorInfo;
	}

	public void setHypervisorInfo(String hypervisorInfo) {
		this.hypervisorInfo = hypervisorInfo;
	}
	
	

}
