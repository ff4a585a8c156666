package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Power profile of a server model: its configuration and peak and idle power.
 */
public class ServerPowerProfile implements Serializable {
	private static final long serialVersionUID = 2842720573951680794L;

	protected int id;
	protected String vendor;
	protected String model;
	protected int nodes;
	protected String cpuDescription;
	protected int cpuFrequency;
	protected int chips;
	protected int cores;
	protected int threads;
	protected int memory;
	protected int peakPower;
	protected int idlePower;

	public ServerPowerProfile() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getNodes() {
		return nodes;
	}

	public void setNodes(int nodes) {
		this.nodes = nodes;
	}

	public String getCpuDescription() {
		return cpuDescription;
	}

	public void setCpuDescription(String cpuDescription) {
		this.cpuDescription = cpuDescription;
	}

	public int getCpuFrequency() {
		return cpuFrequency;
	}

	public void setCpuFrequency(int cpuFrequency) {
		this.cpuFrequency = cpuFrequency;
	}

	public int getChips() {
		return chips;
	}

	public void setChips(int chips) {
		this.chips = chips;
	}

	public int getCores() {
		return cores;
	}

	public void setCores(int cores) {
		this.cores = cores;
	}

	public int getThreads() {
		return threads;
	}

	public void setThreads(int threads) {
		this.threads = threads;
	}

	public int getMemory() {
		return memory;
	}

	public void setMemory(int memory) {
		this.memory = memory;
	}

	public int getPeakPower() {
		return peakPower;
	}

	public void setPeakPower(int peakPower) {
		this.peakPower = peakPower;
	}

	public int getIdlePower() {
		return idlePower;
	}

	public void setIdlePower(int idlePower) {
		this.idlePower = idlePower;
	}
}
