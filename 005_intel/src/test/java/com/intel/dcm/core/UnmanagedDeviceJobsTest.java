package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.install.TestConfig;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.DummyPlugin;
import com.intel.dcm.standin.plugin.StandInDevices;
import com.intel.dcm.util.DiagnosisTaskStatus;
import com.intel.dcmcli.EntityOperation;

/**
 * Unmanaged devices and diagnosis on the server ServerRmiTest starts, with the stand-in Dummy
 * connector: the command-line client adds and updates an unmanaged server in a rack, and diagnosis
 * tasks of stand-in BMC addresses run through the Dummy connector to their results.
 */
class UnmanagedDeviceJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.startServer(root, Path.of("../stubs/src/main/plugins", StandInDevices.FILE_NAME));
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.DummyPlugin", "Generic", new DummyPlugin());

		// the command-line client's settings: the server's RMI port and the dcm_console database
		Properties server = new Properties();
		try (FileInputStream in = new FileInputStream(ServerRmiTest.userFile)) {
			server.loadFromXML(in);
		}
		TestConfig.console(root.toPath(), server.getProperty("RMI_REGISTRY_PORT"));
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	private static String cli(String... argv) throws Exception {
		return TestConfig.stdout(() -> EntityOperation.main(argv)).trim();
	}

	@Test
	void theCliAddsAndUpdatesAnUnmanagedServerInARack() throws Exception {
		int parent = -1;
		for (EntityType level : new EntityType[] { EntityType.DATACENTER, EntityType.ROOM, EntityType.ROW, EntityType.RACK }) {
			int child = rmi.addEntity(level, new Property[] { new Property(EntityProperty.NAME, level.name()) }, false);
			if (parent != -1) {
				rmi.associateEntity(parent, child);
			}
			parent = child;
		}
		assertEquals("Done!", cli("add", "-hierarchylevel", "device", "-name", "U1", "-type", "Unmanaged server",
				"-typicalpower", "90", "DATACENTER/ROOM/ROW/RACK"));
		assertEquals("Done!", cli("update", "-description", "tape library", "DATACENTER/ROOM/ROW/RACK/U1"));
		assertEquals("U1", cli("list", "DATACENTER/ROOM/ROW/RACK"));

		int[] found = rmi.findEntities(EntityProperty.NAME, "U1", true);
		assertEquals(1, found.length);
		Map<EntityProperty, String> props = new java.util.EnumMap<>(EntityProperty.class);
		Arrays.stream(rmi.getEntityProperties(found[0])).forEach(q -> props.put(q.getName(), q.getValue()));
		assertEquals("com.intel.dcm.plugin.DummyPlugin", props.get(EntityProperty.CONNECTOR_NAME));
		assertEquals("tape library", props.get(EntityProperty.DESCRIPTION));
		assertEquals("ConstantEstimator:90", props.get(EntityProperty.PWR_ESTIMATOR));
	}

	/** The task's status once it has finished. */
	private static DiagnosisTaskStatus finished(int task) throws Exception {
		DiagnosisTaskStatus status = rmi.queryDiagnosisTaskStatus(task);
		for (int i = 0; i < 100 && !status.hasFinished(); i++) {
			Thread.sleep(100);
			status = rmi.queryDiagnosisTaskStatus(task);
		}
		assertTrue(status.hasFinished(), "task " + task + " still runs");
		return status;
	}

	@Test
	void diagnosisTasksOfStandInBmcAddressesRunToTheirResults() throws Exception {
		Map<String, String> account = Map.of("username", "ADMIN", "password", "ADMIN", "cipherSuiteId", "3");
		int bmc = rmi.createDiagnosisTask("127.0.1.1", null, "IPMI", account);
		int none = rmi.createDiagnosisTask("127.0.9.9", null, "IPMI", account);
		int wrong = rmi.createDiagnosisTask("127.0.1.2", "623", "IPMI",
				Map.of("username", "ADMIN", "password", "admin", "cipherSuiteId", "3"));
		int cancelled = rmi.createDiagnosisTask("127.0.9.8", null, "IPMI", account);
		rmi.cancelDiagnosisTask(cancelled);

		DiagnosisTaskStatus status = finished(bmc);
		assertEquals(4, status.successful());
		assertEquals(0, status.failed());
		assertTrue(rmi.getDiagnosisTaskResult(bmc).endsWith("result: passed, 4 of 4 checks"), rmi.getDiagnosisTaskResult(bmc));
		status = finished(none);
		assertEquals(0, status.successful());
		assertTrue(rmi.getDiagnosisTaskResult(none).contains("reach: no answer"), rmi.getDiagnosisTaskResult(none));
		status = finished(wrong);
		assertEquals(3, status.successful());
		assertEquals(1, status.failed());
		assertTrue(rmi.getDiagnosisTaskResult(wrong).contains("user ADMIN: wrong user name or password"));
		finished(cancelled);
		assertTrue(rmi.getDiagnosisTaskResult(cancelled).endsWith("result: cancelled after 0 of 4 checks"));

		assertThrows(DcmIllegalArgumentException.class, () -> rmi.getDiagnosisTaskResult(987654));
		assertThrows(DcmIllegalArgumentException.class, () -> rmi.createDiagnosisTask("127.0.1.1", null, "SSH", account));
	}
}
