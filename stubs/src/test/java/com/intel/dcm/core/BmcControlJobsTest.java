package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmOperationFailedException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.api.helpers.TelemetryData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SelData;
import com.intel.dcm.intf.plugin.helpers.StaticCUPSData;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * Power control and real-time reads over RMI on the server ServerRmiTest starts, on nodes of the stand-in BMC: disable
 * core, a power-efficient policy on a node and on a rack, load factors and static CUPS data, and
 * the CPU telemetry and telemetry that monitoring collects.
 */
class BmcControlJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.settings.setProperty("NODE_CPU_TELEMETRY_SAMPLING_FREQUENCY", "30");
		ServerRmiTest.settings.setProperty("NODE_CPU_TELEMETRY_SAVE_FREQUENCY", "30");
		ServerRmiTest.settings.setProperty("NODE_INVENTORY_QUERYING_INTERVAL", "30");
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json",
				"conf/siaas.features.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void disabledCoresLowerThePowerAndOutOfRangeCountsAreRefused() throws Exception {
		int n1 = node("c1", "127.0.1.11");
		int n2 = node("c2", "127.0.1.12");
		rmi.disableCore(n1, 8);
		// both servers run the same load at the same time
		assertTrue(watts(n1) + 20 < watts(n2), watts(n1) + " W with 8 cores, " + watts(n2) + " W with 16");
		assertEquals(8, rmi.getStaticCUPSData(n1).CPUTotal);
		assertThrows(DcmIllegalIdException.class, () -> rmi.disableCore(n1, 16));
		assertThrows(DcmIllegalIdException.class, () -> rmi.disableCore(987654, 2));
		int rack = rmi.addEntity(EntityType.RACK, new Property[] { new Property(EntityProperty.NAME, "cr") }, false);
		assertThrows(DcmOperationFailedException.class, () -> rmi.disableCore(rack, 2));
		rmi.disableCore(n1, 0);
		assertEquals(16, rmi.getStaticCUPSData(n1).CPUTotal);
	}

	@Test
	void powerEfficientPolicyOnANodeAndOnARackReachesTheNodesAndIsRemoved() throws Exception {
		int n1 = node("e1", "127.0.1.13");
		int n2 = node("e2", "127.0.1.14");
		int rack = rmi.addEntity(EntityType.RACK, new Property[] { new Property(EntityProperty.NAME, "er") }, false);
		rmi.associateEntity(rack, n2);
		int onNode = rmi.setPolicyEx(n1, PolicyType.PWR_EFFICIENT, 0, 0, new EntityPriority[0], "node", true);
		waitForSel(n1, "Power-efficient mode set");
		assertTrue(watts(n1) < watts(n2), watts(n1) + " W efficient, " + watts(n2) + " W not");
		int onRack = rmi.setPolicyEx(rack, PolicyType.PWR_EFFICIENT, 0, 0, new EntityPriority[0], "rack", true);
		waitForSel(n2, "Power-efficient mode set");
		rmi.setPolicyState(onNode, false);
		rmi.setPolicyState(onRack, false);
		waitForSel(n1, "Power-efficient mode removed");
		waitForSel(n2, "Power-efficient mode removed");
		rmi.removePolicy(onNode);
		rmi.removePolicy(onRack);
	}

	@Test
	void loadFactorsAreStoredAndStaticCupsDataIsRead() throws Exception {
		int n = node("l1", "127.0.1.15");
		assertEquals(100, rmi.getLoadfactors(n).CPUVal);
		rmi.setLoadfactors(n, factors(40, 30, 20, 10));
		Loadfactors read = rmi.getLoadfactors(n);
		assertEquals("40 30 20 10", read.CPUVal + " " + read.MemVal + " " + read.StorageVal + " " + read.NetVal);
		assertThrows(DcmCommunicationException.class, () -> rmi.setLoadfactors(n, factors(0, 0, 0, 0)));
		assertThrows(DcmCommunicationException.class, () -> rmi.setLoadfactors(n, factors(101, 0, 0, 0)));
		assertEquals(40, rmi.getLoadfactors(n).CPUVal);
		StaticCUPSData data = rmi.getStaticCUPSData(n);
		assertEquals("16 65536 960 10000", data.CPUTotal + " " + data.MemoryTotal + " " + data.DiskTotal + " " + data.NetworkTotal);
		int rack = rmi.addEntity(EntityType.RACK, new Property[] { new Property(EntityProperty.NAME, "lr") }, false);
		assertThrows(DcmNotSupportedException.class, () -> rmi.getLoadfactors(rack));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getStaticCUPSData(987654));
	}

	@Test
	void cpuTelemetryAndTelemetryAreReadAndStored() throws Exception {
		Date start = new Date();
		rmi.setGlobalProperty(GlobalProperty.ENABLE_CPU_TELEMETRY_MONITORING, "true");
		rmi.setGlobalProperty(GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY, "30");
		rmi.setGlobalProperty(GlobalProperty.MONITORING_ACTIVE, "true");
		int n = node("t1", "127.0.1.16");
		ServerCPUTelemetry realtime = rmi.getRealtimeCPUTelemetryData(n);
		assertEquals(2, realtime.getCpuList().length);
		assertEquals("150", realtime.getCpuList()[1].getTelemetryList().get("tdp"));
		assertEquals("3700", realtime.getCpuList()[1].getTelemetryList().get("maxFrequency"));
		assertTrue(realtime.getCpuList()[0].getTelemetryList().get("ppin").matches("[0-9A-F]{16}"));
		assertNotNull(rmi.getLatestCPUTelemetryData(n));

		// stored with the processor model of the node's collected inventory
		java.util.function.Predicate<ServerCPUTelemetry> ofNode = t -> t.getEntityId() == n && t.getCpuList().length == 2
				&& "Intel(R) Xeon(R) stand-in CPU @ 2.10GHz".equals(t.getCpuList()[1].getCpuBrand());
		ServerCPUTelemetry[] stored = new ServerCPUTelemetry[0];
		for (int i = 0; i < 120 && Arrays.stream(stored).noneMatch(ofNode); i++) {
			Thread.sleep(1000);
			stored = rmi.dumpServerCPUTelemetry(start, new Date());
		}
		assertTrue(Arrays.stream(stored).anyMatch(ofNode));
		String ppin = realtime.getCpuList()[0].getTelemetryList().get("ppin");
		SiAASTelemetry cpu = Arrays.stream(rmi.dumpSiAASTelemetry()).filter(t -> ppin.equals(t.getHardwareId())).findFirst().get();
		assertTrue(cpu.getTelemetryData().stream().map(SiAASTelemetry.TelemetryData::getFeatureId).toList()
				.containsAll(java.util.List.of("TP08", "MF25")));
		assertThrows(DcmIllegalQueryException.class, () -> rmi.dumpServerCPUTelemetry(new Date(), start));

		TelemetryData[] latest = new TelemetryData[0];
		for (int i = 0; i < 60 && latest.length == 0; i++) {
			Thread.sleep(1000);
			latest = rmi.getLatestTelemetry(n);
		}
		assertTrue(Arrays.stream(latest).anyMatch(t -> t.getDesc().equals("Platform power (W)") && Integer.parseInt(t.getValue()) > 120));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getLatestTelemetry(987654));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getLatestCPUTelemetryData(987654));
	}

	private static int node(String name, String address) throws Exception {
		return ServerRmiTest.addNode(name, "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, address,
				new Property(EntityProperty.MIN_PWR_BUDGET, "150"));
	}

	/** The power the node draws now, from its real-time health ("on, 250 W"). */
	private static int watts(int node) throws Exception {
		String power = Arrays.stream(rmi.getRealtimeHealthDataById(node).getHealthRawData())
				.filter(h -> h.getComponentname().equals("Power")).findFirst().get().getDesc();
		return Integer.parseInt(power.replaceAll(".*, (\\d+) W", "$1"));
	}

	private static void waitForSel(int node, String message) throws Exception {
		for (int i = 0; i < 60; i++) {
			for (SelData entry : rmi.getSELInText(node, 100)) {
				if (entry.description.equals(message)) {
					return;
				}
			}
			Thread.sleep(1000);
		}
		throw new AssertionError("No \"" + message + "\" in the event log of " + node);
	}

	private static Loadfactors factors(int cpu, int memory, int storage, int network) {
		Loadfactors factors = new Loadfactors();
		factors.CPUVal = cpu;
		factors.MemVal = memory;
		factors.StorageVal = storage;
		factors.NetVal = network;
		return factors;
	}
}
