package com.intel.dcmcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.EntityDetailedInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.infrastructure.security.LocalRMIClientSocketFactory;
import com.intel.dcm.infrastructure.security.LocalRMIServerSocketFactory;
import com.intel.dcm.install.TestConfig;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcmcli.command.DelEntityCommandProcessor;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The CLI run through EntityOperation.main against a server kept in memory: a DcmRmiInterface proxy
 * bound in an RMI registry on loopback, named by console.config.xml with the dcm_console database of
 * the local PostgreSQL (as the install tool tests).
 */
class EntityOperationTest {

	static class Ent {
		EntityType type;
		int parent;
		Map<EntityProperty, String> props = new EnumMap<>(EntityProperty.class);

		Ent(EntityType type, int parent, Property... props) {
			this.type = type;
			this.parent = parent;
			for (Property p : props) {
				this.props.put(p.getName(), p.getValue());
			}
		}

		Property[] properties() {
			List<Property> ret = new ArrayList<>();
			props.forEach((k, v) -> ret.add(new Property(k, v)));
			return ret.toArray(new Property[0]);
		}
	}

	static final Map<Integer, Ent> ents = new TreeMap<>();
	static final List<String> calls = new ArrayList<>();
	static Registry registry;
	static DcmRmiInterface server;

	static Object answer(Method m, Object[] a) {
		switch (m.getName()) {
		case "enumerateEntitiesWithDetails":
			return children((int) a[0], (EntityType) a[1]).stream()
					.map(id -> new EntityDetailedInfo(id, ents.get(id).properties())).toArray(EntityDetailedInfo[]::new);
		case "enumerateEntities":
			return children((int) a[0], (EntityType) a[1]).stream().mapToInt(i -> i).toArray();
		case "getEntityProperty":
			return ents.get(a[0]).props.get(a[1]);
		case "getEntityProperties":
			return ents.get(a[0]).properties();
		case "addEntity":
			int id = ents.keySet().stream().max(Integer::compare).orElse(0) + 1;
			ents.put(id, new Ent((EntityType) a[0], 0, (Property[]) a[1]));
			calls.add("add " + id);
			return id;
		case "associateEntity":
			ents.get(a[1]).parent = (int) a[0];
			return null;
		case "disassociateEntity":
			ents.get(a[1]).parent = 0;
			return null;
		case "setEntityProperties":
			for (Property p : (Property[]) a[1]) {
				ents.get(a[0]).props.put(p.getName(), p.getValue());
			}
			calls.add("set " + a[0]);
			return null;
		case "removeEntity":
			ents.remove(a[0]);
			calls.add("remove " + a[0]);
			return null;
		case "identifyEntityByProtocol":
			EntityDiscoverInfo info = new EntityDiscoverInfo();
			info.setConnectorName("com.intel.dcm.plugin.Ipmi20Plugin");
			info.setDeviceType("Server");
			info.setNodeCaps("Power monitoring");
			return info;
		default:
			throw new UnsupportedOperationException(m.getName());
		}
	}

	static List<Integer> children(int parent, EntityType type) {
		List<Integer> ret = new ArrayList<>();
		ents.forEach((id, e) -> {
			if ((parent == -1 || e.parent == parent) && (type == null || e.type == type)) {
				ret.add(id);
			}
		});
		return ret;
	}

	@BeforeAll
	static void startServer() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		registry = LocateRegistry.createRegistry(port, new LocalRMIClientSocketFactory(), new LocalRMIServerSocketFactory());
		server = (DcmRmiInterface) Proxy.newProxyInstance(DcmRmiInterface.class.getClassLoader(),
				new Class<?>[] {DcmRmiInterface.class},
				(proxy, m, a) -> m.getDeclaringClass() == Object.class ? m.invoke(ents, a) : answer(m, a));
		registry.rebind("DcmRmiInterfaceInstance", UnicastRemoteObject.exportObject(server, 0,
				new LocalRMIClientSocketFactory(), new LocalRMIServerSocketFactory()));

		Path dir = Files.createTempDirectory("cli");
		TestConfig.console(dir, String.valueOf(port));
	}

	@AfterAll
	static void stopServer() throws Exception {
		UnicastRemoteObject.unexportObject(server, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/** dc1/room1/row1/rack1 holding node1 and node2, both at 10.0.0.5. */
	@BeforeEach
	void hierarchy() {
		ents.clear();
		calls.clear();
		ents.put(1, new Ent(EntityType.DATACENTER, 0, new Property(EntityProperty.NAME, "dc1"),
				new Property(EntityProperty.CUSTOMIZED_INFO, "currency\u2800USD")));
		ents.put(2, new Ent(EntityType.ROOM, 1, new Property(EntityProperty.NAME, "room1")));
		ents.put(3, new Ent(EntityType.ROW, 2, new Property(EntityProperty.NAME, "row1")));
		ents.put(4, new Ent(EntityType.RACK, 3, new Property(EntityProperty.NAME, "rack1")));
		for (int id = 5; id <= 6; id++) {
			ents.put(id, new Ent(EntityType.NODE, 4, new Property(EntityProperty.NAME, "node" + (id - 4)),
					new Property(EntityProperty.BMC_ADDRESS, "10.0.0.5"),
					new Property(EntityProperty.ENTITY_TYPE, "NODE"),
					new Property(EntityProperty.DEVICE_TYPE, "Server"),
					new Property(EntityProperty.CAPABILITIES, "CPU utilization monitoring"),
					new Property(EntityProperty.PWR_ESTIMATOR, "UtilizationEstimator:250,100,-1")));
		}
	}

	static String run(String... argv) throws Exception {
		return TestConfig.stdout(() -> EntityOperation.main(argv)).trim();
	}

	@Test
	void helpPrintsUsage() throws Exception {
		String out = run("help");
		assertTrue(out.contains("add [...] target") && out.contains("delete [...] target")
				&& out.contains("list   target") && out.contains("move source destination"), out);
		assertEquals("Input invalid.", run("foo", "dc1"));
	}

	@Test
	void listFollowsThePath() throws Exception {
		assertEquals("row1", run("list", "dc1/room1"));
		assertEquals("node1\nnode2", run("list", "/dc1/room1/row1/rack1").replace(System.lineSeparator(), "\n"));
		assertEquals("the command target does not exist", run("list", "dc1/room9"));
		assertEquals("path doesn't exist", run("update", "-name", "x", "dc9"));
	}

	@Test
	void deleteForms() throws Exception {
		assertEquals("Invalid command format", run("delete", "-address", "10.0.0.5", "-force", "x"));
		assertEquals("Invalid command format", run("delete", "-address", "10.0.0.5", "x"));
		assertEquals("Done!", run("delete", "-address", "10.0.0.5", "-force"));
		assertEquals(List.of("remove 5", "remove 6"), calls);

		assertEquals("Done!", run("delete", "-force", "dc1/room1/row1/rack1"));
		assertEquals(List.of("remove 5", "remove 6", "remove 4"), calls);
		// the one-line form answers only 'delete'
		assertNull(new DelEntityCommandProcessor().processCommand("list dc1"));
	}

	@Test
	void moveARackToAnotherRow() throws Exception {
		ents.put(7, new Ent(EntityType.ROW, 2, new Property(EntityProperty.NAME, "row2")));
		assertEquals("The entity can not be moved to the specified hierarchy path.",
				run("move", "dc1/room1/row1/rack1", "dc1/room1/row1"));
		assertEquals("Done!", run("move", "dc1/room1/row1/rack1", "dc1/room1/row2"));
		assertEquals(7, ents.get(4).parent);
		assertEquals("rack1", run("list", "dc1/room1/row2"));
	}

	@Test
	void electricityRateUsesTheServersSeparators() throws Exception {
		assertEquals("Done!", run("update", "-electricityrate", "0.12", "dc1"));
		String info = ents.get(1).props.get(EntityProperty.CUSTOMIZED_INFO);
		assertTrue(info.equals("currency\u2800USD\u28FFelectricityRate\u28000.12")
				|| info.equals("electricityRate\u28000.12\u28FFcurrency\u2800USD"), info);

		assertEquals("Done!", run("add", "-hierarchylevel", "dc", "-name", "dc2", "-electricityrate", "0.1"));
		assertEquals("electricityRate\u28000.1", ents.get(7).props.get(EntityProperty.CUSTOMIZED_INFO));
	}

	@Test
	void peakPowerKeepsTheStoredIdlePower() throws Exception {
		assertEquals("Done!", run("update", "-peakpower", "300", "dc1/room1/row1/rack1/node1"));
		assertEquals("UtilizationEstimator:300,100,-1", ents.get(5).props.get(EntityProperty.PWR_ESTIMATOR));
	}

	@Test
	void addWithASameNamedDcKeepsThePathMissing() throws Exception {
		ents.put(7, new Ent(EntityType.DATACENTER, 0, new Property(EntityProperty.NAME, "dc1")));
		assertEquals("path doesn't exist", run("add", "-hierarchylevel", "row", "-name", "rw", "dc1/room9"));
		assertTrue(calls.isEmpty(), calls.toString());
	}

	@Test
	void createTargetMakesOnlyTheNamedLevels() throws Exception {
		assertEquals("Done!", run("add", "-hierarchylevel", "row", "-name", "rw", "-createtarget", "dc1/room9"));
		assertEquals("rw", run("list", "dc1/room9"));
	}

	/** The licence verifier is a stand-in that refuses every licence: a managed device is not added. */
	@Test
	void licenceGate() throws Exception {
		String out = run("add", "-hierarchylevel", "device", "-name", "bmc1", "-type", "IPMI",
				"-address", "127.0.0.1", "-username", "admin", "dc1/room1/row1/rack1");
		assertTrue(out.contains("icense"), out);
		assertTrue(calls.isEmpty(), calls.toString());

		assertEquals("Done!", run("add", "-hierarchylevel", "device", "-name", "box1", "-type", "Unmanaged server",
				"dc1/room1/row1/rack1"));
		assertEquals(4, ents.get(7).parent);
	}
}
