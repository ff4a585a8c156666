/*
 * Serializable set of three integer averages for CPU, memory and IO use, with protected fields for
 * subclasses.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class WorkloadPattern implements Serializable {

	private static final long serialVersionUID = 2241005364586566228L;

	protected int avgCPUUsed;
	protected int avgMemoryUsed;
	protected int avgIOUsed;
	
	/**
	 * All three averages start at -1, so a pattern built without values reads -1 rather than 0.
	 */
	public WorkloadPattern(){
		this.avgCPUUsed = -1;
		this.avgMemoryUsed = -1;
		this.avgIOUsed = -1;
	}
	
	public WorkloadPattern(int avgCPUUsed, int avgMemoryUsed, int avgIOUsed) {
		// Calls Object's constructor, which Java would call even without this line.
		super();
		this.avgCPUUsed = avgCPUUsed;
		this.avgMemoryUsed = avgMemoryUsed;
		this.avgIOUsed = avgIOUsed;
	}

	public int getAvgCPUUsed() {
		return avgCPUUsed;
	}

	public void setAvgCPUUsed(int avgCPUUsed) {
		this.avgCPUUsed = avgCPUUsed;
	}

	public int getAvgMemoryUsed() {
		return avgMemoryUsed;
	}

	public void setAvgMemoryUsed(int avgMemoryUsed) {
		this.avgMemoryUsed = avgMemoryUsed;
	}

	public int getAvgIOUsed() {
		return avgIOUsed;
	}

	public void setAvgIOUsed(int avgIOUsed) {
		this.avgIOUsed = avgIOUsed;
	}
	
}
