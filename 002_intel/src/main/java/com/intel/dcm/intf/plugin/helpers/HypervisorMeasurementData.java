/*
 * Mutable holder for one hypervisor sample: physical CPU count, logical thread count, a hypervisor
 * description string and per-VM data.
 */
package com.intel.dcm.intf.plugin.helpers;

public class HypervisorMeasurementData {

    int physicalCpuNumber;
    int logicalThreadNumber;
    String hypervisorInfo;
    /**
     * The getter and setter pass this array reference straight through, so callers share it with
     * this object.
     */
    VmRawData[] vmRawData;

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


    public VmRawData[] getVmRawData() {
        return vmRawData;
    }

    public void setHyperisorInfo(String hypervisorInfo) {
        this.hypervisorInfo = hypervisorInfo;
    }

    public String getHyperisorInfo() {
        return hypervisorInfo;
    }

    public void setVmRawData(VmRawData[] vmRawData) {
        this.vmRawData = vmRawData;
    }

    /**
     * Leaves logicalThreadNumber at 0 and hypervisorInfo null; set them afterwards if they are
     * known.
     */
    public HypervisorMeasurementData(int physicalCpuNumber,VmRawData[] vms)
    {
        this.physicalCpuNumber = physicalCpuNumber;
        this.vmRawData = vms;
    }

    public HypervisorMeasurementData()
    {
        //nop
    }
}
