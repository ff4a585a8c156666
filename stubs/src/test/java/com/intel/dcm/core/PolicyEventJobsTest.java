package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.SelData;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;
import com.sun.net.httpserver.HttpServer;

/**
 * Power control, power-cap policies, events and power models over RMI on the server ServerRmiTest starts: a node of the stand-in BMC connects with
 * its capabilities and powers off; with two nodes of the stand-in BMC in a group: a custom power limit capped across the nodes, a custom event pushed to a handler URL, a
 * predefined event the stand-in BMC sends as an SNMP trap to the server's trap port (above 1024)
 * pushed to its subscriber, and a power model.
 */
class PolicyEventJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		try (DatagramSocket trapPort = new DatagramSocket(0)) {
			ServerRmiTest.settings.setProperty("SNMP_TRAP_LISTENING", "true");
			ServerRmiTest.settings.setProperty("ALERT_LISTENING_PORT", String.valueOf(trapPort.getLocalPort()));
		}
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	/** A local HTTP listener at /events whose pushed messages go to the queue. */
	private static HttpServer listener(BlockingQueue<String> pushed) throws Exception {
		HttpServer listener = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		listener.createContext("/events", exchange -> {
			pushed.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		listener.start();
		return listener;
	}

	@Test
	void groupLimitIsSplitIntoNodeCapsAndACustomEventReachesTheHandlerUrl() throws Exception {
		BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
		HttpServer listener = listener(pushed);
		try {
			rmi.setGlobalProperty(GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY, "30");
			rmi.setCollectionState(true);
			int handler = rmi.subscribeEventHandler("http://127.0.0.1:" + listener.getAddress().getPort() + "/events");
			int n1 = node("n1", "127.0.1.1");
			int n2 = node("n2", "127.0.1.2");
			int group = rmi.addEntity(EntityType.LOGICAL_GROUP, new Property[] { new Property(EntityProperty.NAME, "g") }, false);
			rmi.associateEntity(group, n1);
			rmi.associateEntity(group, n2);
			int event = rmi.defineCustomEvent(n1, CustomEventType.AVG_PWR, ConditionOperator.GREATER_THAN, 50, 30, "n1 above 50 W", true);
			assertThrows(DcmIllegalIdException.class, () -> rmi.defineCustomEvent(987654, CustomEventType.AVG_PWR,
					ConditionOperator.GREATER_THAN, 50, 30, "x", true));
			// the nodes' minimum budget is 150 W each
			assertThrows(DcmIllegalArgumentException.class,
					() -> rmi.setPolicyEx(n1, PolicyType.CUSTOM_PWR_LIMIT, 100, 0, new EntityPriority[0], "low", true));

			int policy = rmi.setPolicyEx(group, PolicyType.CUSTOM_PWR_LIMIT, 320, 0, new EntityPriority[0], "jobs", true);
			int cap1 = 0, cap2 = 0;
			for (int i = 0; i < 120 && (cap1 == 0 || cap2 == 0); i++) {
				Thread.sleep(1000);
				cap1 = lastCap(n1);
				cap2 = lastCap(n2);
			}
			assertTrue(cap1 >= 150 && cap2 >= 150 && cap1 + cap2 <= 320, cap1 + " + " + cap2);

			String message = pushed.poll(90, TimeUnit.SECONDS);
			while (message != null && !message.contains("<dcm:CustomEventId>" + event + "<")) {
				message = pushed.poll(90, TimeUnit.SECONDS);
			}
			assertTrue(message != null && message.contains("<dcm:EntityID>" + n1 + "<") && message.contains("n1 above 50 W"), message);

			rmi.setPolicyState(policy, false);
			for (int i = 0; i < 30 && lastCap(n1) != 0; i++) {
				Thread.sleep(1000);
			}
			assertEquals(0, lastCap(n1));
			rmi.removePolicy(policy);
			rmi.unsubscribeEventHandler(handler);
		} finally {
			listener.stop(0);
		}
	}

	@Test
	void aNodeOfTheBmcStandInConnectsAndPowersOffAndItsPowerUnitTrapReachesTheSubscriber() throws Exception {
		BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
		HttpServer listener = listener(pushed);
		try {
			int handler = rmi.subscribeEventHandler("http://127.0.0.1:" + listener.getAddress().getPort() + "/events");
			rmi.subscribePredefinedEvent(new PredefinedEventType[] { PredefinedEventType.IPMI_PWR_UNIT });
			int n3 = node("n3", "127.0.1.3");
			assertTrue(Arrays.stream(rmi.getEntityProperties(n3))
					.anyMatch(p -> p.getName() == EntityProperty.CAPABILITIES && p.getValue().contains("Hard power off")));
			// the server sets the BMC's alert destination, then registers the event on it
			for (int i = 0; i < 60 && Arrays.stream(rmi.getSELInText(n3, 100))
					.noneMatch(e -> e.description.equals("Platform event filter enabled: POWER_UNIT_EVENT")); i++) {
				Thread.sleep(1000);
			}
			rmi.powerOff(new int[] { n3 }, PowerOffOption.HARD_OFF);

			String message = pushed.poll(60, TimeUnit.SECONDS);
			while (message != null && !message.contains("<dcm:PredefinedEventType>IPMI_PWR_UNIT<")) {
				message = pushed.poll(60, TimeUnit.SECONDS);
			}
			assertTrue(message != null && message.contains("<dcm:EntityID>" + n3 + "<"), message);
			HealthRawData power = Arrays.stream(rmi.getRealtimeHealthDataById(n3).getHealthRawData())
					.filter(h -> h.getComponentname().equals("Power")).findFirst().get();
			assertEquals("off", power.getDesc().split(",")[0]);
			rmi.unsubscribeEventHandler(handler);
		} finally {
			listener.stop(0);
		}
	}

	@Test
	void inventoryOfTwoFreshNodesReadAtOnceIsStoredOncePerNode() throws Exception {
		BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
		HttpServer listener = listener(pushed);
		try {
			int handler = rmi.subscribeEventHandler("http://127.0.0.1:" + listener.getAddress().getPort() + "/events");
			rmi.subscribePredefinedEvent(new PredefinedEventType[] { PredefinedEventType.INTERNAL_ERROR });
			int n4 = node("n4", "127.0.1.4");
			int n5 = node("n5", "127.0.1.5");
			assertTrue(Arrays.stream(rmi.getRealtimeEntityInventory(new int[] { n4, n5 })).allMatch(i -> i != null));
			// storing a node's inventory a second time fails on the key and raises INTERNAL_ERROR
			long until = System.currentTimeMillis() + 5000;
			for (String m; (m = pushed.poll(until - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
				assertFalse(m.contains("store batch inventory"), m);
			}
			try (Connection c = ServerRmiTest.connect(ServerRmiTest.database); Statement s = c.createStatement();
					ResultSet r = s.executeQuery("SELECT count(*) FROM \"T_Inventory\" WHERE entity_id IN (" + n4 + ", " + n5 + ")")) {
				assertTrue(r.next() && r.getInt(1) == 2);
			}
			rmi.unsubscribeEventHandler(handler);
		} finally {
			listener.stop(0);
		}
	}

	@Test
	void anUpdatedCustomEventTakesANewSubtargetAndTheUpdateWithoutOneKeepsIt() throws Exception {
		int node = rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, "n-psu"),
				new Property(EntityProperty.BMC_ADDRESS, "127.0.9.5"), new Property(EntityProperty.DERATED_PWR, "300") }, true);
		int event = rmi.defineCustomEvent(node, CustomEventType.AVG_PWR, ConditionOperator.GREATER_THAN, 50, 180, "psu", false, "PSU1");

		rmi.updateCustomEvent(event, -1, -1, "psu", "PSU2");
		assertEquals("PSU2", rmi.getCustomEventData(event).getSubtargetId());
		rmi.updateCustomEvent(event, 60, -1, "psu");
		assertEquals("PSU2", rmi.getCustomEventData(event).getSubtargetId());
		assertEquals(60, rmi.getCustomEventData(event).getThreshold());
		rmi.removeCustomEvent(event);
	}

	@Test
	void powerModelPredictsFromItsPointsAndIsRemoved() throws Exception {
		// 100 W plus 1 W per cpu %
		int model = rmi.addPowerModel("2U", new PowerUtilizationData[] { point(0, 100), point(50, 150), point(100, 200) });
		assertEquals(165, rmi.predictPower(model, new double[] { 65 }), 1.0);
		rmi.removePowerModel(model);
		assertThrows(DcmIllegalIdException.class, () -> rmi.predictPower(model, new double[] { 65 }));
		assertThrows(DcmIllegalIdException.class, () -> Core.getInstance().getPowerModelManager().predictPower(model, new double[] { 65 }));
		assertThrows(DcmIllegalArgumentException.class, () -> rmi.addPowerModel("x", new PowerUtilizationData[0]));
	}

	private static int node(String name, String address) throws Exception {
		return ServerRmiTest.addNode(name, "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, address,
				new Property(EntityProperty.MIN_PWR_BUDGET, "150"));
	}

	/** The cap the stand-in BMC's event log shows last, 0 once removed or never set. */
	private static int lastCap(int node) throws Exception {
		int cap = 0;
		Pattern set = Pattern.compile("Power limit set to (\\d+) W");
		for (SelData entry : rmi.getSELInText(node, 100)) {
			Matcher m = set.matcher(entry.description);
			cap = m.find() ? Integer.parseInt(m.group(1)) : entry.description.startsWith("Power limit removed") ? 0 : cap;
		}
		return cap;
	}

	private static PowerUtilizationData point(double cpu, double watts) {
		PowerUtilizationData data = new PowerUtilizationData();
		data.setUtilizationData(new double[] { cpu });
		data.setPower(watts);
		return data;
	}
}
