/*
 * Mutable record of one VM's name, status, IP, CPU count, utilisation and UUID.
 */
package com.intel.dcm.intf.plugin.helpers;

public class VmRawData {

    public String  vmName;
    public String status;
    public String ip;
    public int  virtualCpuNumber;
    public float physicalCpuUtilization;
    public float  virtualCpuUtilization;
    public String UUID;
}
