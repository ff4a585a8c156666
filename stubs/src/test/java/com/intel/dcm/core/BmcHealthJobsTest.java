package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmDiscoverFailureException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.EntityDetectInfo;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.HealthData;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.EsxPlugin;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * The BMC health jobs over RMI on the server ServerRmiTest starts, with nodes of the stand-in BMC and
 * the stand-in ESX hosts in band: unhealthy sensor thresholds handed to the nodes' plug-in make a node
 * unhealthy, its event log is dumped on that health change, and deleting the threshold ends it;
 * location info in the inventory and event log; detection of BMCs by range and of a host in band.
 * Health changes are taken from real-time health reads, which the server keeps as its latest health.
 */
class BmcHealthJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.SSHESXPlugin", "Server", new EsxPlugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void aMetThresholdMakesTheNodeUnhealthyItsEventLogIsDumpedAndDeletingItEndsIt() throws Exception {
		int node = ServerRmiTest.addNode("n1", "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, "127.0.1.5");
		assertEquals("NORMAL", system(rmi.getRealtimeHealthDataById(node)));

		int fan = turnUnhealthy(node);
		HealthData sick = rmi.getLatestHealthDataById(new int[] { node }, "ALL")[0];
		assertTrue(Arrays.stream(sick.getHealthRawData()).anyMatch(h -> h.getComponentname().equals("Sensor Thresholds")
				&& h.getStatus().equals("ERROR") && h.getDesc().contains("System Fan 2 < 20000.0")), Arrays.toString(sick.getHealthRawData()));
		EntityDumpingSelLog first = waitFor(() -> dumps(node) == 1 ? rmi.getLatestDumpingSelLog(node) : null);
		LogEntry met = Arrays.stream(rmi.getSelLogEntryList(node)).filter(e -> e.logMessageBody.startsWith("Sensor threshold met")).findFirst().get();
		assertTrue(Arrays.stream(first.getLogArray()).anyMatch(e -> e.seq == met.seq && e.createTime.equals(met.createTime)
				&& e.logMessageBody.equals("Sensor threshold met: System Fan 2 < 20000.0") && e.rawRedfishLogBody == null), bodies(first));
		assertEquals(bodies(first), bodies(rmi.getDumpingSelLog(node, first.getDumpingDcmEndTimestamp().toOffsetDateTime().toString())));

		rmi.deleteUnhealthySensorThreshold(fan);
		assertEquals("NORMAL", system(rmi.getRealtimeHealthDataById(node)));
		waitFor(() -> Arrays.stream(rmi.getLatestUnhealthyEntities()).noneMatch(id -> id == node) ? true : null);
		assertTrue(Arrays.stream(rmi.getSelLogEntryList(node)).anyMatch(e -> e.logMessageBody.contains("no longer met: System Fan 2")));

		// a second health change, a second dump; the clears take the latest, then all
		turnUnhealthy(node);
		waitFor(() -> dumps(node) == 2 ? true : null);
		rmi.clearLatestDumpingSelLog(node);
		assertEquals(first.getDumpingDcmEndTimestamp(), rmi.getLatestDumpingSelLog(node).getDumpingDcmEndTimestamp());
		rmi.clearAllDumpingSelLog(node);
		assertEquals(0, dumps(node));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getLatestDumpingSelLog(987654));
	}

	@Test
	void locationInfoIsKeptInTheInventoryAndEventLog() throws Exception {
		int node = ServerRmiTest.addNode("n2", "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, "127.0.1.6");
		LocationInfo info = new LocationInfo();
		info.dataCenterName = "DC-East";
		info.roomName = "R2";
		info.aisleName = "A3";
		info.rackName = "Rack7";
		info.chassisName = "Ch1";
		info.rackSlot = 12;
		rmi.setLocationInfo(node, info);

		String system = Arrays.stream(rmi.getRealtimeEntityInventory(new int[] { node })[0].getResourceCategories())
				.filter(c -> c.getType().equals("SYSTEM")).flatMap(c -> Arrays.stream(c.getResources()))
				.flatMap(r -> Arrays.stream(r.getProperties())).map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.joining(";"));
		for (String value : new String[] { "DC-East", "R2", "A3", "Rack7", "Ch1", "12" }) {
			assertTrue(system.contains(value), system);
		}
		assertTrue(Arrays.stream(rmi.getSelLogEntryList(node)).anyMatch(e -> e.logMessageBody.equals("Location set: DC-East/R2/A3/Rack7/12, chassis Ch1")));
		assertThrows(DcmIllegalIdException.class, () -> rmi.setLocationInfo(987654, info));
	}

	@Test
	void bmcsAreDetectedWhereTheyAnswerAndAHostInBand() throws Exception {
		EntityDetectInfo[] found = rmi.detectEntities("127.0.1.19", "127.0.1.20", "255.255.255.0", ProtocolType.IPMI, new Property[0]);
		assertArrayEquals(new String[] { "127.0.1.19", "127.0.1.20" }, Arrays.stream(found).map(EntityDetectInfo::getAddress).toArray());
		assertEquals(0, rmi.detectEntities("127.0.6.1", "127.0.6.3", "255.255.255.0", ProtocolType.IPMI, new Property[0]).length);

		assertEquals("127.0.4.2", rmi.detectEntity(ProtocolType.INBAND_PROTOCOL, inband("127.0.4.2")).getAddress());
		assertThrows(DcmDiscoverFailureException.class, () -> rmi.detectEntity(ProtocolType.INBAND_PROTOCOL, inband("127.0.4.9")));
	}

	/**
	 * Adds a threshold the node's fan 2 meets after a reading a second earlier (its event log counts
	 * whole seconds and the dump covers the time since that reading); the node is then unhealthy.
	 */
	private static int turnUnhealthy(int node) throws Exception {
		Thread.sleep(1100);
		UnhealthySensorThresholdData fan = new UnhealthySensorThresholdData();
		fan.setSensorName("System Fan 2");
		fan.setSensorType("FAN");
		fan.setCondition("<");
		fan.setThreshold(20000);
		int id = rmi.addUnhealthySensorThreshold(fan);
		assertEquals("ERROR", system(rmi.getRealtimeHealthDataById(node)));
		waitFor(() -> Arrays.stream(rmi.getLatestUnhealthyEntities()).anyMatch(i -> i == node) ? true : null);
		return id;
	}

	private static String system(HealthData health) {
		return Arrays.stream(health.getHealthRawData()).filter(h -> h.getComponentname().equals("SYSTEM")).findFirst().get().getStatus();
	}

	private static int dumps(int node) throws Exception {
		return (int) Arrays.stream(rmi.getAllDumpingSelLog(node)).filter(d -> d.getDumpingDcmEndTimestamp() != null).count();
	}

	private static String bodies(EntityDumpingSelLog dump) {
		return Arrays.stream(dump.getLogArray()).map(e -> e.logMessageBody).collect(Collectors.joining("\n"));
	}

	private static Property[] inband(String address) {
		return new Property[] { new Property(EntityProperty.INBAND_ADDRESS, address), new Property(EntityProperty.INBAND_OS_TYPE, "ESX") };
	}

	/** The first answer that is not null, asked every 200 ms for up to 20 s. */
	private static <T> T waitFor(Callable<T> answer) throws Exception {
		for (int i = 0; i < 100; i++) {
			T value = answer.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(200);
		}
		throw new AssertionError("no answer in 20 s");
	}
}
