/*
 * Carries one CPU's index, brand and named telemetry readings, and compares two such records while
 * skipping chosen readings. The brand is never null, because both constructors and the setter turn
 * null into an empty string. The telemetry map is stored without copying and stays null after the
 * no-argument constructor, so it must be set before comparedWith or toString is called.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

public class CPUTelemetry implements Serializable {

    private static final long serialVersionUID = 1897252634384115515L;
    private int cpuIndex;
    private String cpuBrand;
    private Map<String, String> telemetryList;

    public CPUTelemetry() {
        this.cpuBrand = "";
    }

    public CPUTelemetry(int cpuIndex, String cpuBrand, Map<String, String> telemetryList) {
        this.cpuIndex = cpuIndex;
        this.setCpuBrand(cpuBrand);
        this.telemetryList = telemetryList;
    }

    public int getCpuIndex() {	
        return cpuIndex;
    }

    public void setCpuIndex(int cpuIndex) {
        this.cpuIndex = cpuIndex;
    }

    public String getCpuBrand() {
        return cpuBrand;
    }

    public void setCpuBrand(String cpuBrand) {
        this.cpuBrand = cpuBrand == null ? "" : cpuBrand;
    }

    public Map<String, String> getTelemetryList() {
        return telemetryList;
    }

    public void setTelemetryList(Map<String, String> telemetryList) {
        this.telemetryList = telemetryList;
    }

    /**
     * Checks only this record's readings against other's, so a reading present only in other is
     * never looked at. For example, this {temp=50, freq=2000} against other {temp=50, freq=2100,
     * power=10} with ignored {freq} gives true. Reading values in this map must be non-null, since
     * equals is called on them.
     */
    public boolean comparedWith(CPUTelemetry other, HashSet<String> ignoredTelemetries) {
        Map<String, String> otherTelemetryList = other.getTelemetryList();
        if (this.cpuIndex != other.getCpuIndex()) {
            return false;
        }
        if (!this.cpuBrand.equalsIgnoreCase(other.cpuBrand)) {
            return false;
        }
        for (Map.Entry<String, String> entry : this.telemetryList.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if ( !ignoredTelemetries.contains(name) && !value.equals(otherTelemetryList.get(name)) ) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("CPU Index = " + this.cpuIndex + ", CPU Brand = " + this.cpuBrand);

        for (Map.Entry<String, String> entry : this.telemetryList.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            ret.append(", " + name + " = " + value);
        }

        return ret.toString();
    }
}
