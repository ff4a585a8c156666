package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.ProvisionOption;
import com.intel.dcm.api.constants.TaskState;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.EntityProvisioningOption;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.api.helpers.FirmwareSimpleUpdateTracking;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.PECBladeInfo;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;
import com.sun.net.httpserver.HttpServer;

/**
 * Analytics, provisioning and enclosures over RMI on the server ServerRmiTest starts, on the stand-in BMC under its NM
 * 3.0 and Redfish connectors: PTU, PowerEdge-C blade info, the firmware simple update with its
 * progress, results and queue, and the provisioning queue.
 */
class BmcConnectorJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		// more sleds than the server runs simple updates at once (60)
		Path devices = Path.of(root.getPath(), StandInDevices.FILE_NAME);
		Files.writeString(devices, Files.readString(Path.of("src/main/plugins", StandInDevices.FILE_NAME))
				+ "redfish=127.0.1.41-127.0.1.50,127.0.6.1-127.0.6.58\n");
		ServerRmiTest.startServer(new File(root, "server"), devices, "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Nm30Plugin", "Server", new Ipmi20Plugin.Nm30());
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.redfishPlugin", "Server", new Ipmi20Plugin.Redfish());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void ptuRunsAtFullLoadOnAnNm30NodeAndIsRefusedOnIpmi20() throws Exception {
		int nm30 = node("p1", "Nm30", EntityProperty.BMC_ADDRESS, "127.0.1.31", "Power");
		int ipmi = node("p2", "Ipmi20", EntityProperty.BMC_ADDRESS, "127.0.1.7", "Power");
		// the varying load asks for at most 327 W
		assertTrue(watts(nm30) < 330);
		rmi.launchPTU(nm30);
		assertEquals(350, watts(nm30));
		assertThrows(DcmNotSupportedException.class, () -> rmi.launchPTU(ipmi));
		assertTrue(watts(ipmi) < 330);
		assertThrows(DcmIllegalIdException.class, () -> rmi.launchPTU(987654));
	}

	@Test
	void aRedfishSledTellsItsSlotAndChassisServiceTag() throws Exception {
		int second = node("b1", "redfish", EntityProperty.HTTPS_ADDRESS, "127.0.1.42", "Power");
		int fifth = node("b2", "redfish", EntityProperty.HTTPS_ADDRESS, "127.0.1.45", "Power");
		PECBladeInfo info = rmi.getPECBladeInfo(second, false);
		assertEquals("2 CZ8KFU1", info.slotNumber + " " + info.chassisServiceTag);
		info = rmi.getPECBladeInfo(fifth, true);
		assertEquals("1 CZ8KFU5", info.slotNumber + " " + info.chassisServiceTag);
		int ipmi = node("b3", "Ipmi20", EntityProperty.BMC_ADDRESS, "127.0.1.8", "Power");
		assertThrows(DcmNotSupportedException.class, () -> rmi.getPECBladeInfo(ipmi, true));
	}

	@Test
	void firmwareSimpleUpdatesRunWithProgressAndFailOnABadImageOrAccount() throws Exception {
		Path images = Files.createDirectories(Path.of(root.getPath(), "images"));
		Files.write(images.resolve("1.30.0.bin"), new byte[4096]);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			Path file = images.resolve(exchange.getRequestURI().getPath().substring(1));
			byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		try {
			int n1 = node("f1", "redfish", EntityProperty.HTTPS_ADDRESS, "127.0.1.43", "Firmware Simple Update");
			int n2 = node("f2", "redfish", EntityProperty.HTTPS_ADDRESS, "127.0.1.44", "Firmware Simple Update");
			int n3 = node("f3", "redfish", EntityProperty.HTTPS_ADDRESS, "127.0.1.46", "Firmware Simple Update");
			int n4 = node("f4", "redfish", EntityProperty.HTTPS_ADDRESS, "127.0.1.47", "Firmware Simple Update");
			int ipmi = node("f5", "Ipmi20", EntityProperty.BMC_ADDRESS, "127.0.1.9", "Power");

			FirmwareSimpleUpdateTracking[] queued = rmi.doFirmwareSimpleUpdate(new int[] { n1, n2, ipmi }, "ADMIN", "ADMIN",
					"BMC", "HTTP", url + "1.30.0.bin");
			// the answer is the server's live tracking record, which a task that has already begun moves on
			for (FirmwareSimpleUpdateTracking accepted : Arrays.asList(queued[0], queued[1])) {
				assertTrue(List.of(TaskState.Queue, TaskState.Starting, TaskState.Running).contains(accepted.taskState),
						accepted.taskState + " " + accepted.message);
			}
			assertEquals("Entity does not support get firmware inventory", queued[2].message);
			rmi.doFirmwareSimpleUpdate(new int[] { n3 }, "ADMIN", "ADMIN", "BMC", "HTTP", url + "missing.bin");
			rmi.doFirmwareSimpleUpdate(new int[] { n4 }, "ADMIN", "guess", "BMC", "HTTP", url + "1.30.0.bin");
			// with those of n1, n2 and n3, 57 more updates keep the server's 60 update threads busy: the next waits
			int[] more = new int[58];
			for (int i = 0; i < more.length; i++) {
				more[i] = node("m" + i, "redfish", EntityProperty.HTTPS_ADDRESS, "127.0.6." + (i + 1), "Firmware Simple Update");
			}
			rmi.doFirmwareSimpleUpdate(more, "ADMIN", "ADMIN", "BIOS", "HTTP", url + "1.30.0.bin");
			int waiting = more[57];
			rmi.cancelFirmwareSimpleUpdateInQueue(new int[] { waiting, n2, 987654 });
			FirmwareSimpleUpdateTracking cancelled = rmi.trackFirmwareSimpleUpdateProgress(new int[] { waiting })[0];
			assertEquals("Cancelled Task is cancelled.", cancelled.taskState + " " + cancelled.message);

			List<String> seen = new ArrayList<String>();
			List<FirmwareSimpleUpdateTracking> finals = new ArrayList<FirmwareSimpleUpdateTracking>();
			for (int i = 0; i < 100 && finals.size() < 4; i++) {
				FirmwareSimpleUpdateTracking now = rmi.trackFirmwareSimpleUpdateProgress(new int[] { n1 })[0];
				if (now != null && !seen.contains(now.taskState + " " + now.percentComplete)) {
					seen.add(now.taskState + " " + now.percentComplete);
				}
				finals.addAll(Arrays.asList(rmi.getandClearAllFirmwareSimpleUpdateFinalResult(new int[] { n1, n2, n3, n4 })));
				Thread.sleep(1000);
			}
			assertTrue(seen.contains("Running 100"), seen.toString());
			assertEquals("Completed 100", seen.get(seen.size() - 1), seen.toString());
			FirmwareSimpleUpdateTracking[] results = new FirmwareSimpleUpdateTracking[4];
			for (FirmwareSimpleUpdateTracking result : finals) {
				results[Arrays.asList(n1, n2, n3, n4).indexOf(result.entityId)] = result;
			}
			for (FirmwareSimpleUpdateTracking result : Arrays.asList(results[0], results[1])) {
				assertEquals("Completed 1.20.0 1.30.0", result.taskState + " " + result.firmwarePreviousVersion + " "
						+ result.firmwareNewVersion, result.message);
			}
			assertEquals(TaskState.Exception, results[2].taskState);
			assertTrue(results[2].message.startsWith("Image " + url + "missing.bin not fetched"), results[2].message);
			assertEquals("Exception Unauthorized: wrong user name or password", results[3].taskState + " " + results[3].message);

			rmi.reconnectEntity(n1);
			String firmware = null;
			for (int i = 0; i < 30 && !"1.30.0".equals(firmware); i++) {
				Thread.sleep(500);
				firmware = ServerRmiTest.property(n1, EntityProperty.FIRMWARE_VERSION);
			}
			assertEquals("1.30.0", firmware);
			assertEquals("1.20.0", ServerRmiTest.property(n4, EntityProperty.FIRMWARE_VERSION));
			assertEquals("SE5C620.86B.02.01", rmi.getLatestFirmwareVersion(waiting)[1].getValue());
		} finally {
			http.stop(0);
		}
	}

	@Test
	void aWaitingFirmwareInstallIsCancelledAndTheRunningOneFinishes() throws Exception {
		int n5 = node("q1", "Ipmi20", EntityProperty.BMC_ADDRESS, "127.0.1.5", "Firmware Provisioning");
		int n6 = node("q2", "Ipmi20", EntityProperty.BMC_ADDRESS, "127.0.1.6", "Firmware Provisioning");
		String image = Files.createDirectories(Path.of(root.getPath(), "2.0.0")).toString();
		CompletableFuture<EntityProvisioningResult[]> install = CompletableFuture.supplyAsync(() -> {
			try {
				return rmi.provisionFirmware(new EntityProvisioningOption[] { new EntityProvisioningOption(n5, ProvisionOption.ALL),
						new EntityProvisioningOption(n6, ProvisionOption.ALL) }, image, false);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// n5 installs for 4 s, n6 waits
		Thread.sleep(1000);
		rmi.cancelProvisioningTaskInQueue(new int[] { n5, n6, 987654 });

		EntityProvisioningResult[] results = install.get();
		assertEquals("true Firmware 2.0.0 installed", results[0].isResult() + " " + results[0].getResultMsg());
		assertFalse(results[1].isResult());
		assertEquals("Provisioning task " + n6 + " cancelled in the queue", results[1].getResultMsg());
		assertEquals("2.0.0", rmi.getLatestFirmwareVersion(n5)[0].getValue());
		assertEquals("1.20.0", rmi.getLatestFirmwareVersion(n6)[0].getValue());
	}

	/** The power the node draws now, from its real-time health ("on, 250 W"). */
	private static int watts(int node) throws Exception {
		String power = Arrays.stream(rmi.getRealtimeHealthDataById(node).getHealthRawData())
				.filter(h -> h.getComponentname().equals("Power")).findFirst().get().getDesc();
		return Integer.parseInt(power.replaceAll(".*, (\\d+) W", "$1"));
	}

	/** A node of the connector at the address, once the server knows it has the capability. */
	private static int node(String name, String connector, EntityProperty addressProperty, String address,
			String capability) throws Exception {
		int node = ServerRmiTest.addNode(name, connector + "Plugin", addressProperty, address);
		for (int i = 0; i < 60 && (ServerRmiTest.property(node, EntityProperty.CAPABILITIES) == null
				|| !ServerRmiTest.property(node, EntityProperty.CAPABILITIES).contains(capability)); i++) {
			Thread.sleep(500);
		}
		return node;
	}
}
