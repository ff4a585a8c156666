/*
 * Carries one result of a power and thermal query for an entity: the time it refers to plus many
 * int readings for node, CPU and memory power, totals, caps, inlet and outlet temperature, PDU
 * power, and usage and estimate figures. Every field is set and read independently through its own
 * setter and getter, with no checks or derived values. toString renders the time and a subset of
 * the power and temperature readings, one per line.
 */
package com.velvera.jdcm.data;

import java.util.Calendar;

/**
 * A plain mutable holder: an instance carries whatever the last setter stored, with unset ints
 * reading as 0 and an unset time as null.
 */
public class DcmQueryData {
     /**
      * Identifies which entity the readings belong to; it is kept alongside the data but does not
      * appear in the toString output.
      */
     private int entityId;
     /**
      * Stored by reference, so the Calendar passed to setTime and the one returned by getTime are
      * the same object as held here.
      */
     private Calendar time;
     private int maxPower;             // Maximum power consumed by the node.
     private int avgPower;             // Average power consumed by the node.
     private int minPower;             // Minimum power consumed by the node.
     private int maxCpuPower;          // Maximum power consumed by CPU.
     private int avgCpuPower;          // Average power consumed by CPU.
     private int minCpuPower;          // Minimum power consumed by CPU.
     private int maxMemPower;          // Maximum power consumed by memory.
     private int avgMemPower;          // Average power consumed by memory.
     private int minMemPower;          // Minimum power consumed by memory.
     private int maxAvgPower;          // Maximum value in the Average Power Consumption Time Series Graph
     private int totalMaxPower;        // Total maximum power consumed by the node.
     private int totalAvgPower;        // Total average power consumed by the node.
     private int maxAvgPowerCap;       // Maximum value in the Average Power Consumption Node Power Cap Graph
     private int totalMaxPowerCap;     // Total maximum power cap over the queried time interval
     private int totalAvgPowerCap;     // Total average power cap over the queried time interval
     private int totalMinPower;        // Total minimum power consumed by the managed node.
     private int minAvgPower;          // Minimum value in the Average Power Consumption Time Series Graph
     private int maxInletTemp;         // Maximum inlet temperature measured anywhere during the queried time interval
     private int avgInletTemp;         // Average inlet temperature measured anywhere during the queried time interval
     private int minInletTemp;         // Minimum inlet temperature measured anywhere during the queried time interval
     /**
      * No units or ranges are enforced for this or the fields that follow; any int, negative or
      * zero included, is stored as given.
      */
     private int insPower;
     private int pduPower;             // Power currently consumed from the non-redundant PDUs
     private int obsvMaxPduPower;      // Maximum power observed to have been consumed from the PDUs in the past
     /**
      * cpuUsed, memoryUsed, ioUsed and networkUsed are independent ints, and no total or
      * percentage is derived from them here.
      */
     private int cpuUsed;
     private int memoryUsed;
     private int ioUsed;
     private int networkUsed;
     private int cups;
     /**
      * The estimated values are kept apart from the measured usage fields above, and nothing here
      * reconciles the two.
      */
     private int estimatedCpuUsed;
     private int estimatedMemoryUsed;
     private int estimatedDiskUsed;
     /**
      * avgOutletTemp and airFlow sit apart from the inlet temperatures above, and no
      * inlet-to-outlet difference is computed in this class.
      */
     private int avgOutletTemp;
     private int airFlow;
     private int estimatedPower;
     private int micPower;
     private int cpuUtil;
     private int diskIo;
     
     //*********************************
     // Query Data getters
     
     public int getAirFlow() {
        // Getters return the stored value directly, so a reading that was never set yields 0
        // rather than any marker of absence.
        return airFlow;
    }
    public int getAvgCpuPower() {
        return avgCpuPower;
    }
    public int getAvgInletTemp() {
        return avgInletTemp;
    }
    public int getAvgMemPower() {
        return avgMemPower;
    }
    public int getAvgOutletTemp() {
        return avgOutletTemp;
    }
    public int getAvgPower() {
        return avgPower;
    }
    public int getCpuUsed() {
        return cpuUsed;
    }
    public int getCpuUtil() {
        return cpuUtil;
    }
    public int getCups() {
        return cups;
    }
    public int getDiskIo() {
        return diskIo;
    }
    public int getEntityId() {
        return entityId;
    }
    public int getEstimatedCpuUsed() {
        return estimatedCpuUsed;
    }
    public int getEstimatedDiskUsed() {
        return estimatedDiskUsed;
    }
    public int getEstimatedMemoryUsed() {
        return estimatedMemoryUsed;
    }
    public int getEstimatedPower() {
        return estimatedPower;
    }
    public int getInsPower() {
        return insPower;
    }
    public int getIoUsed() {
        return ioUsed;
    }
    public int getMaxAvgPower() {
        return maxAvgPower;
    }
    public int getMaxAvgPowerCap() {
        return maxAvgPowerCap;
    }
    public int getMaxCpuPower() {
        return maxCpuPower;
    }
    public int getMaxInletTemp() {
        return maxInletTemp;
    }
    public int getMaxMemPower() {
        return maxMemPower;
    }
    public int getMaxPower() {
        return maxPower;
    }
    public int getMemoryUsed() {
        return memoryUsed;
    }
    public int getMicPower() {
        return micPower;
    }
    public int getMinAvgPower() {
        return minAvgPower;
    }
    public int getMinCpuPower() {
        return minCpuPower;
    }
    public int getMinInletTemp() {
        return minInletTemp;
    }
    public int getMinMemPower() {
        return minMemPower;
    }
    public int getMinPower() {
        return minPower;
    }
    public int getNetworkUsed() {
        return networkUsed;
    }
    public int getObsvMaxPduPower() {
        return obsvMaxPduPower;
    }
    public int getPduPower() {
        return pduPower;
    }
    public Calendar getTime() {
        // Returns the held Calendar itself, not a copy, so changing its fields through the
        // returned reference also changes this object's time.
        return time;
    }
    public int getTotalAvgPower() {
        return totalAvgPower;
    }
    public int getTotalAvgPowerCap() {
        return totalAvgPowerCap;
    }
    public int getTotalMaxPower() {
        return totalMaxPower;
    }
    public int getTotalMaxPowerCap() {
        return totalMaxPowerCap;
    }
    public int getTotalMinPower() {
        return totalMinPower;
    }
    
    //*********************************
    // Query Data Setters
     
    public void setAirFlow(int airFlow) {
        // Each setter overwrites the previous value with no validation; setting the same value
        // twice has no further effect.
        this.airFlow = airFlow;
    }
    public void setAvgCpuPower(int avgCpuPower) {
        this.avgCpuPower = avgCpuPower;
    }
    public void setAvgInletTemp(int avgInletTemp) {
        this.avgInletTemp = avgInletTemp;
    }
    public void setAvgMemPower(int avgMemPower) {
        this.avgMemPower = avgMemPower;
    }
    public void setAvgOutletTemp(int avgOutletTemp) {
        this.avgOutletTemp = avgOutletTemp;
    }
    public void setAvgPower(int avgPower) {
        this.avgPower = avgPower;
    }
    public void setCpuUsed(int cpuUsed) {
        this.cpuUsed = cpuUsed;
    }
    public void setCpuUtil(int cpuUtil) {
        this.cpuUtil = cpuUtil; 
    }
    public void setCups(int cups) {
        this.cups = cups;
    }
    public void setDiskIo(int diskIo) {
        this.diskIo = diskIo;
    }
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }
    public void setEstimatedCpuUsed(int estimatedCpuUsed) {
        this.estimatedCpuUsed = estimatedCpuUsed;
    }
    public void setEstimatedDiskUsed(int estimatedDiskUsed) {
        this.estimatedDiskUsed = estimatedDiskUsed;
    }
    public void setEstimatedMemoryUsed(int estimatedMemoryUsed) {
        this.estimatedMemoryUsed = estimatedMemoryUsed;
    }
    public void setEstimatedPower(int estimatedPower) {
        this.estimatedPower = estimatedPower;
    }
    public void setInsPower(int insPower) {
        this.insPower = insPower;
    }
    public void setIoUsed(int ioUsed) {
        this.ioUsed = ioUsed;
    }
    public void setMaxAvgPower(int maxAvgPower) {
        this.maxAvgPower = maxAvgPower;
    }
    public void setMaxAvgPowerCap(int maxAvgPowerCap) {
        this.maxAvgPowerCap = maxAvgPowerCap;
    }
    public void setMaxCpuPower(int maxCpuPower) {
        this.maxCpuPower = maxCpuPower;
    }
    public void setMaxInletTemp(int maxInletTemp) {
        this.maxInletTemp = maxInletTemp;
    }
    public void setMaxMemPower(int maxMemPower) {
        this.maxMemPower = maxMemPower;
    }
    public void setMaxPower(int maxPower) {
        this.maxPower = maxPower;
    }
    public void setMemoryUsed(int memoryUsed) {
        this.memoryUsed = memoryUsed;
    }
    public void setMicPower(int micPower) {
        this.micPower = micPower;
    }
    public void setMinAvgPower(int minAvgPower) {
        this.minAvgPower = minAvgPower;
    }
    public void setMinCpuPower(int minCpuPower) {
        this.minCpuPower = minCpuPower;
    }
    public void setMinInletTemp(int minInletTemp) {
        this.minInletTemp = minInletTemp;
    }
    public void setMinMemPower(int minMemPower) {
        this.minMemPower = minMemPower;
    }
    public void setMinPower(int minPower) {
        this.minPower = minPower;
    }
    public void setNetworkUsed(int networkUsed) {
        this.networkUsed = networkUsed;
    }
    public void setObsvMaxPduPower(int obsvMaxPduPower) {
        this.obsvMaxPduPower = obsvMaxPduPower;
    }
    public void setPduPower(int pduPower) {
        this.pduPower = pduPower;
    }
    public void setTime(Calendar time) {
        // Keeps the caller's Calendar reference, so later changes the caller makes to that
        // Calendar show up here; passing null clears the time.
        this.time = time;
    }
    public void setTotalAvgPower(int totalAvgPower) {
        this.totalAvgPower = totalAvgPower;
    }
    public void setTotalAvgPowerCap(int totalAvgPowerCap) {
        this.totalAvgPowerCap = totalAvgPowerCap;
    }
    public void setTotalMaxPower(int totalMaxPower) {
        this.totalMaxPower = totalMaxPower;
    }
    public void setTotalMaxPowerCap(int totalMaxPowerCap) {
        this.totalMaxPowerCap = totalMaxPowerCap;
    }
    public void setTotalMinPower(int totalMinPower) {
        this.totalMinPower = totalMinPower;
    }
    
    @Override
    public String toString() {
        // Builds the text by repeated string concatenation, one 'label = value' line per reading,
        // each ended by a newline.
        String retStr = "";
        // String concatenation prints the Calendar through its own toString, or the word null when
        // no time was set.
        retStr += "time = " + time+"\n";
        // Node power readings come first as maximum, average and minimum, then the same three for
        // CPU and for memory.
        retStr += "maxPower = " + getMaxPower()+"\n";
        retStr += "avgPower = " + getAvgPower()+"\n";
        retStr += "minPower = " + getMinPower()+"\n";
        retStr += "maxCpuPower = " + getMaxCpuPower()+"\n";
        retStr += "avgCpuPower = " + getAvgCpuPower()+"\n";
        retStr += "minCpuPower = " + getMinCpuPower()+"\n";
        retStr += "maxMemPower = " + getMaxMemPower()+"\n";
        retStr += "avgMenPower = " + getAvgMemPower()+"\n";
        retStr += "minMenPower = " + getMinMemPower()+"\n";
        // Totals follow in max, avg, min order, and the cap readings are not printed. For example,
        // with totalMaxPower set to 500 this line reads 'totalMaxPower = 500'.
        retStr += "totalMaxPower = " + getTotalMaxPower()+"\n";
        retStr += "totalAvgPower = " + getTotalAvgPower()+"\n";
        retStr += "totalMinPower = " + getTotalMinPower()+"\n";
        // Inlet temperatures are printed in max, avg, min order; outlet temperature and air flow
        // are left out.
        retStr += "maxInletTemp = " + getMaxInletTemp()+"\n";
        retStr += "avgInletTemp = " + getAvgInletTemp()+"\n";
        retStr += "minInletTemp = " + getMinInletTemp()+"\n";
        // The last three lines print insPower, pduPower and obsvMaxPduPower; the usage, estimate
        // and utilization fields and entityId are not part of the text.
        retStr += "insPower = " + getInsPower()+"\n";
        retStr += "pduPower = " + getPduPower()+"\n";
        retStr += "obsvMaxPduPower = " + getObsvMaxPduPower()+"\n";
        // The returned text always ends with a newline after the final reading.
        return retStr;
    }
}
