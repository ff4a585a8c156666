/*
 * Holds one serializable sample of resource usage counters, inlet and outlet temperatures, airflow
 * and fan readings, together with a CUPSVal figure.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class DynamicCUPSData implements Serializable{

    private static final long serialVersionUID = 8485730725748580976L;
    public long CPUUsed;
    public long MemoryUsed;
    public long DiskUsed;
    public long NetworkUsed;
    public int InletTemperature;
    public int OutletTemperature;
    public int Airflow;
    public int FanPWM;
    public int FanRPM;
    public int CUPSVal;



    @Override
    public String toString() {
        // CUPSVal is left out of this text, so two samples that differ only in CUPSVal print
        // identically.
        return "CPUUsed:" + CPUUsed + " MemoryUsed:" + MemoryUsed + " DiskUsed:" + DiskUsed
                + " NetworkUsed:" + NetworkUsed + " InletTemperature:" + InletTemperature
                + " OutletTemperature:" + OutletTemperature + " Airflow:" + Airflow + " FanPWM:" + FanPWM
                + " FanRPM:" + FanRPM;
    }
}
