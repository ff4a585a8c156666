/*
 * Stand-in for the VMware ESX hypervisor plug-in (bundle com.intel.dcm.plugin.esxPlugin, connector
 * ConnectorType.esx), reached in band at the host's INBAND_ADDRESS. Each simulated host has its
 * processors (sockets, threads), a hypervisor version and a few virtual machines, each with its
 * UUID, name, address, virtual CPUs, power state and a load that varies over time; the hypervisor
 * reading gives the host and, per VM, the use of its virtual CPUs and its share of the host's
 * threads, averaged over the in-band sampling period the server sets. The same bundle stands in
 * for the ESX in-band plug-in over SSH (bundle com.intel.dcm.plugin.SSHESXPlugin, connector
 * ConnectorType.SSHESX, the connector in-band detection takes for ESX), reaching the same hosts;
 * either detects a host where one answers.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.NodeDetect;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.VmHypervisorMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.HypervisorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.VmRawData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

import java.util.Properties;
import java.util.UUID;

public class EsxPlugin extends StandInPlugin<EsxPlugin.Host> {
	static final int SOCKETS = 2;
	static final int CORES_PER_SOCKET = 8;
	static final int VM_COUNT = 3;
	/** The readings cover their sampling period, sampled every tenth of it; 60 s until one is set. */
	static final int DEFAULT_PERIOD_S = 60;

	public EsxPlugin() {
		super("esx", EntityProperty.INBAND_ADDRESS);
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return properties(new PropertyEx[] { property(EntityProperty.INBAND_ADDRESS, "MANDATORY=true"),
				property(EntityProperty.INBAND_USERNAME), property(EntityProperty.INBAND_PASSWORD, "ACCESS_MODE=WRITE_ONLY") },
				EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.MONITORING_HYPERVISOR_STATUS };
	}

	@Override
	protected Host newDevice(String address) {
		return new Host(address);
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new EsxNode(this, address);
	}

	/** One virtual machine: its identity, virtual CPUs, power state and the phase of its load. */
	static class Vm {
		final String uuid;
		final String name;
		final String ip;
		final int vcpus;
		final long phaseMs;
		boolean on = true;

		Vm(String uuid, String name, String ip, int vcpus, long phaseMs) {
			this.uuid = uuid;
			this.name = name;
			this.ip = ip;
			this.vcpus = vcpus;
			this.phaseMs = phaseMs;
		}

		/** The use of its virtual CPUs at the time, from 10 to 90 percent over a ten-minute cycle. */
		double load(long timeMs) {
			return on ? 50 + 40 * Math.sin(2 * Math.PI * ((timeMs + phaseMs) % 600000) / 600000.0) : 0;
		}
	}

	/** The simulated host: its processors and its VMs, named after the host's address. */
	static class Host {
		final String version = "VMware ESXi 7.0.3 build-21930508";
		final Vm[] vms = new Vm[VM_COUNT];
		int periodS = DEFAULT_PERIOD_S;

		Host(String address) {
			String[] octets = address.split("\\.");
			for (int i = 0; i < VM_COUNT; i++) {
				String name = "vm" + (i + 1) + "@" + address;
				vms[i] = new Vm(UUID.nameUUIDFromBytes(name.getBytes()).toString(), name,
						"10." + octets[2] + "." + octets[3] + "." + (i + 10), 2 << i, i * 200000L);
			}
		}

		int threads() {
			return SOCKETS * CORES_PER_SOCKET * 2;
		}

		/** The VM's use of its virtual CPUs averaged over the sampling period. */
		synchronized float vcpuUse(Vm vm, long now) {
			double sum = 0;
			for (int i = 0; i < 10; i++) {
				sum += vm.load(now - i * periodS * 100L);
			}
			return (float) (sum / 10);
		}

		synchronized HypervisorMeasurementData reading() {
			long now = System.currentTimeMillis();
			VmRawData[] raw = new VmRawData[vms.length];
			for (int i = 0; i < vms.length; i++) {
				Vm vm = vms[i];
				raw[i] = new VmRawData();
				raw[i].UUID = vm.uuid;
				raw[i].vmName = vm.name;
				raw[i].ip = vm.ip;
				raw[i].status = vm.on ? "on" : "off";
				raw[i].virtualCpuNumber = vm.vcpus;
				raw[i].virtualCpuUtilization = vcpuUse(vm, now);
				raw[i].physicalCpuUtilization = raw[i].virtualCpuUtilization * vm.vcpus / threads();
			}
			HypervisorMeasurementData data = new HypervisorMeasurementData(SOCKETS, raw);
			data.setLogicalThreadNumber(threads());
			data.setHyperisorInfo(version);
			return data;
		}
	}

	/** The in-band endpoint of one simulated host. */
	public static class EsxNode extends StandInNode<Host> implements VmHypervisorMgmt, NodeMonitoring, NodeDetect {
		EsxNode(EsxPlugin plugin, String address) {
			super(plugin, EntityProperty.INBAND_ADDRESS, address);
		}

		@Override
		public void nodeDetect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> StandInHealth.detect(plugin, address()));
		}

		@Override
		protected NodeSysInfo sysInfo(Host host) {
			NodeSysInfo info = baseSysInfo("Server", "ESXi host stand-in");
			info.vendor = Vendor.OTHERS;
			info.nodeFirmwareVer = host.version;
			return info;
		}

		@Override
		public void getHypervisorData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().reading());
		}

		// the in-band sampling period (seconds) the hypervisor readings are averaged over

		private Object setPeriod(int seconds) throws Exception {
			Host host = device();
			synchronized (host) {
				host.periodS = checkedPeriod(seconds);
			}
			return null;
		}

		@Override
		public void getAvailablePowerSamplingPeriodsEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.INBAND, this::periods);
		}

		@Override
		public void setPowerSamplingPeriodEx(NodeCommEventHandler nceh, int samplingPeriod, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.INBAND, () -> setPeriod(samplingPeriod));
		}

		@Override
		public void removePowerSamplingPeriodEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.INBAND, () -> setPeriod(DEFAULT_PERIOD_S));
		}
	}
}
