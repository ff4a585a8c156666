/*
 * Holds one timestamped sample of performance counters for a single CPU index, as string key/value
 * pairs, and can be serialized. The no-argument constructor leaves time and the map null and
 * cpuIndex 0 until the setters fill them.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class PccData implements Serializable {

	private static final long serialVersionUID = 1897252634384115515L;
	/** PCC data collection time */
	private Date time;
	/** the unique CPU index */
	private int cpuIndex;
	/** the key value pairs of performance counters */
	private Map<String, String> pccKeyValuePair;
	public PccData() {
		
	}
	/**
	 * Keeps the given Date and Map references as they are, so later changes the caller makes to
	 * them show through getTime and getPccKeyValuePair.
	 */
	public PccData(int cpuIndex, Date time, Map<String, String> pccKeyValuePair) {
		this.cpuIndex = cpuIndex;
		this.time = time;
		this.pccKeyValuePair = pccKeyValuePair;
	}
	
	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public int getCpuIndex() {
		return cpuIndex;
	}
	public void setCpuIndex(int cpuIndex) {
		this.cpuIndex = cpuIndex;
	}
	public Map<String, String> getPccKeyValuePair() {
		return pccKeyValuePair;
	}
	public void setPccKeyValuePair(Map<String, String> pccKeyValuePair) {
		this.pccKeyValuePair = pccKeyValuePair;
	}
}
