/*
 * Groups one collection of temperature and temperature-margin readings for CPU, memory, IOH, PCH
 * and outlet, each an array of instance-id and value pairs, together with a timestamp and a
 * period. The full constructor or the setters fill the arrays, the getters hand them back as
 * stored, and toString renders the time, the period and each non-empty group as text. Arrays are
 * kept by reference, with no copying or validation.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Date;

public class  SensorData implements Serializable{

	private static final long serialVersionUID = -138689839435344062L;
    /**
     * Any array may be null; toString treats null and zero-length arrays alike and prints no
     * heading for them.
     */
    private SensorRawData[] cpuTempSensorData;
    private SensorRawData[] memTempSensorData;
    private SensorRawData[] iohTempSensorData;
    private SensorRawData[] outletTempSensorData;
    private SensorRawData[] pchTempSensorData;
    private SensorRawData[] cpuTempMarginSensorData;
    private SensorRawData[] memTempMarginSensorData;
    private SensorRawData[] iohTempMarginSensorData;    
    private Date time;
    private int period;

    /**
     * Leaves every array and the time null and the period 0, so toString then prints only
     * "Date:null" and "Period:0".
     */
    public SensorData(){}
    
    /**
     * The parameters run reading-then-margin for each group, then PCH, then outlet, unlike the
     * field order. Since all eight arrays share one type, a swapped argument compiles silently.
     * The ninth array argument is stored as the PCH readings that toString prints under its PCH
     * heading.
     */
    public SensorData(int period,
			Date time,
			SensorRawData[] cpuTempSensorData,
            SensorRawData[] cpuTempMarginSensorData,
            SensorRawData[] memTempSensorData,
            SensorRawData[] memTempMarginSensorData,
			SensorRawData[] iohTempSensorData,
            SensorRawData[] iohTempMarginSensorData,
            SensorRawData[] pchTempMarginSensorData,
            SensorRawData[] outletTempSensorData)
    {
    	this.cpuTempSensorData = cpuTempSensorData;
    	this.memTempSensorData = memTempSensorData;
    	this.cpuTempMarginSensorData = cpuTempMarginSensorData;
    	this.memTempMarginSensorData = memTempMarginSensorData;
    	this.iohTempSensorData = iohTempSensorData;
    	this.iohTempMarginSensorData = iohTempMarginSensorData;
    	this.pchTempSensorData = pchTempMarginSensorData;
    	this.outletTempSensorData = outletTempSensorData;
    	this.time = time;
    	this.period = period;
    }

    /**
     * @return the time
     */
    public Date getTime() {
        return time;
    }

    /**
     * @param time the time to set
     */
    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * @param period the period which this sensor gather
     */
    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * @return the period which this sensor gather
     */
    public int getPeriod() {
        return period;
    }
    
    /**
     * @param memTempSensorData the memory temperature readings
     */
    public void setMemTempSensorData(SensorRawData[] memTempSensorData) {
        this.memTempSensorData = memTempSensorData;
    }
    
    /**
     * @return the memory temperature readings
     */
    public SensorRawData[] getMemTempSensorData() {
        return memTempSensorData;
    }

    /**
     * @param cpuTempSensorData the CPU temperature readings
     */
    public void setCpuTempSensorData(SensorRawData[] cpuTempSensorData) {
        this.cpuTempSensorData = cpuTempSensorData;
    }
    
    /**
     * @return the CPU temperature readings
     */
    public SensorRawData[] getCpuTempSensorData() {
        return cpuTempSensorData;
    }
    
    @Override
    public String toString(){
    	// The time prints through Date.toString, or as null when unset, followed by the period on
    	// its own line.
    	String ret = "Date:" + this.time +"\n" + "Period:"+ this.period +"\n";
    	// Each group adds a heading line, then one "instanceId:value" line per element in array
    	// order. For example, a CPU array holding (0, 45) and (1, 47) adds "CPU Temperature",
    	// "0:45" and "1:47". A null element inside an array throws NullPointerException. Groups
    	// print in the order below, which differs from the field order.
    	if(cpuTempSensorData!=null && cpuTempSensorData.length!=0){
    		ret += "CPU Temperature\n";
            for (SensorRawData data : cpuTempSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	if(cpuTempMarginSensorData!=null && cpuTempMarginSensorData.length!=0){
    		ret += "CPU Temperature Margin \n";
            for (SensorRawData data : cpuTempMarginSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	if(memTempSensorData!=null && memTempSensorData.length!=0){
    		ret += "Memory Temperature\n";
            for (SensorRawData data : memTempSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	if(memTempMarginSensorData!=null && memTempMarginSensorData.length!=0){
    		ret += "Memory Temperature Margin \n";
            for (SensorRawData data : memTempMarginSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	if(iohTempSensorData!=null && iohTempSensorData.length!=0){
    		ret += "IOH Temperature \n";
            for (SensorRawData data : iohTempSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	if(iohTempMarginSensorData!=null && iohTempMarginSensorData.length!=0){
    		ret += "IOH Temperature Margin \n";
            for (SensorRawData data : iohTempMarginSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	if(pchTempSensorData!=null && pchTempSensorData.length!=0){
    		ret += "PCH Temperature \n";
            for (SensorRawData data : pchTempSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	if(outletTempSensorData!=null && outletTempSensorData.length!=0){
    		ret += "Ouetlet Temperature \n";
            for (SensorRawData data : outletTempSensorData){
            	ret +=data.getInstanceId() +":" + data.getValue()+ "\n"; 
            }
    	}
    	
    	return ret;
    }

	/**
	 * These accessors likewise share the stored array with the caller rather than a copy.
	 */
	public SensorRawData[] getCpuTempMarginSensorData() {
		return cpuTempMarginSensorData;
	}

	public void setCpuTempMarginSensorData(SensorRawData[] cpuTempMarginSensorData) {
		this.cpuTempMarginSensorData = cpuTempMarginSensorData;
	}

	public SensorRawData[] getMemTempMarginSensorData() {
		return memTempMarginSensorData;
	}

	public void setMemTempMarginSensorData(SensorRawData[] memTempMarginSensorData) {
		this.memTempMarginSensorData = memTempMarginSensorData;
	}

	public SensorRawData[] getIohTempMarginSensorData() {
		return iohTempMarginSensorData;
	}

	public void setIohTempMarginSensorData(SensorRawData[] iohTempMarginSensorData) {
		this.iohTempMarginSensorData = iohTempMarginSensorData;
	}

	public SensorRawData[] getOutletTempSensorData() {
		return outletTempSensorData;
	}

	public void setOutletTempSensorData(SensorRawData[] outletTempSensorData) {
		this.outletTempSensorData = outletTempSensorData;
	}

	public SensorRawData[] getPchTempSensorData() {
		return pchTempSensorData;
	}

	public void setPchTempSensorData(SensorRawData[] pchTempSensorData) {
		this.pchTempSensorData = pchTempSensorData;
	}

	public SensorRawData[] getIohTempSensorData() {
		return iohTempSensorData;
	}

	public void setIohTempSensorData(SensorRawData[] iohTempSensorData) {
		this.iohTempSensorData = iohTempSensorData;
	}
}
