/*
 * Stand-in for the processors and platform controls of the simulated server behind the stand-in
 * BMC (Ipmi20Plugin.Server): its processors (model, cores, TDP, maximum frequency) with a count of
 * enabled cores that disable core sets, the power-efficient mode a power-efficient policy sets,
 * the load factors (CPU, memory, storage, network) that weight its CUPS index, the capacities its
 * static CUPS data reports, and a PTU (power and thermal utility) run that holds its load at full
 * for a while. The load-dependent part of the server's power follows the enabled cores and the
 * power-efficient mode.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.helpers.DynamicCUPSData;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

class StandInServerControl {
	/** What the power-efficient mode leaves of the load-dependent power. */
	static final double EFFICIENT_SHARE = 0.8;
	static final int PTU_SECONDS = 120;

	final String cpuModel = "Intel(R) Xeon(R) stand-in CPU @ 2.10GHz";
	final int cpus = 2;
	final int coresPerCpu = 8;
	final int tdpWatts = 150;
	final int baseFrequencyMHz = 2100;
	final int maxFrequencyMHz = 3700;
	final long memoryMB = 65536;
	final long diskGB = 960;
	final long networkMbps = 10000;
	private int enabledCores = cpus * coresPerCpu;
	private boolean powerEfficient;
	/** Until one is set the CUPS index is the CPU use alone. */
	private int[] loadfactors = { 100, 0, 0, 0 };
	private long ptuUntilMs;

	/** The load at the time: the given one, full while a PTU run lasts. */
	synchronized double load(long timeMs, double load) {
		return timeMs < ptuUntilMs ? 1.0 : load;
	}

	/** The share of the load-dependent power drawn: the enabled cores' share, less in power-efficient mode. */
	synchronized double powerShare() {
		return enabledCores / (double) (cpus * coresPerCpu) * (powerEfficient ? EFFICIENT_SHARE : 1);
	}

	synchronized int enabledCores() {
		return enabledCores;
	}

	synchronized boolean isPowerEfficient() {
		return powerEfficient;
	}

	/** Disables count cores (the first ones stay enabled), at least one stays; 0 enables all. */
	synchronized String disableCores(int count) throws PluginIllegalArgumentException {
		int cores = cpus * coresPerCpu;
		if (count < 0 || count >= cores) {
			throw new PluginIllegalArgumentException(
					"Cannot disable " + count + " of " + cores + " cores (0-" + (cores - 1) + ")");
		}
		enabledCores = cores - count;
		return count + " cores disabled, " + enabledCores + " of " + cores + " enabled";
	}

	/** Sets or ends the power-efficient mode; whether it changed. */
	synchronized boolean setPowerEfficient(boolean on) {
		boolean changed = powerEfficient != on;
		powerEfficient = on;
		return changed;
	}

	synchronized Loadfactors loadfactors() {
		Loadfactors factors = new Loadfactors();
		factors.CPUVal = loadfactors[0];
		factors.MemVal = loadfactors[1];
		factors.StorageVal = loadfactors[2];
		factors.NetVal = loadfactors[3];
		return factors;
	}

	/** Each factor is a weight of 0-100; at least one is above 0. */
	synchronized void setLoadfactors(Loadfactors factors) throws PluginOperationFailedException {
		int[] given = { factors.CPUVal, factors.MemVal, factors.StorageVal, factors.NetVal };
		int sum = 0;
		for (int factor : given) {
			if (factor < 0 || factor > 100) {
				throw new PluginOperationFailedException("Load factor " + factor + " is out of 0-100");
			}
			sum += factor;
		}
		if (sum == 0) {
			throw new PluginOperationFailedException("At least one load factor must be above 0");
		}
		loadfactors = given;
	}

	/** The CUPS index: the uses of the reading weighted by the load factors. */
	synchronized int cupsIndex(DynamicCUPSData data) {
		long weighted = data.CPUUsed * loadfactors[0] + data.MemoryUsed * loadfactors[1] + data.DiskUsed * loadfactors[2]
				+ data.NetworkUsed * loadfactors[3];
		return (int) Math.round(weighted / (double) (loadfactors[0] + loadfactors[1] + loadfactors[2] + loadfactors[3]));
	}

	synchronized StaticCUPSData staticCUPSData() {
		StaticCUPSData data = new StaticCUPSData();
		data.CPUTotal = enabledCores;
		data.MemoryTotal = memoryMB;
		data.DiskTotal = diskGB;
		data.NetworkTotal = networkMbps;
		return data;
	}

	/** Starts a PTU run from the time (or lengthens the running one). */
	synchronized void launchPTU(long timeMs) {
		ptuUntilMs = timeMs + PTU_SECONDS * 1000L;
	}

	/** The enabled cores of one processor (0-based): the first processor's are enabled first. */
	synchronized int enabledCores(int cpu) {
		return Math.max(0, Math.min(coresPerCpu, enabledCores - cpu * coresPerCpu));
	}
}
