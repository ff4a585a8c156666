package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.stream.Stream;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ExtendPoint;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.configuration.DcmConfigurationInterface;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.infrastructure.security.Encrypter;
import com.intel.dcm.infrastructure.security.SecurityManager;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;

/**
 * Starts the server in this VM, as Core.main does outside OSGi, on a scratch database of the local
 * PostgreSQL that scripts/db.sh starts (DCM_DB_HOST/PORT/PASSWORD override), and runs its first jobs
 * as an RMI client of the loopback registry. The last test shuts the server down from the
 * configuration console.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerRmiTest {

	@TempDir
	static File root;
	static File userFile;
	static String database = "dcm_rmi_test_" + ProcessHandle.current().pid();
	static Registry registry;
	static DcmRmiInterface rmi;
	/** Settings a test class adds to the server's user.config.xml before the start. */
	static Properties settings = new Properties();

	private static String setting(String name, String fallback) {
		String value = System.getenv("DCM_DB_" + name);
		return value != null ? value : fallback;
	}

	static Connection connect(String db) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://" + setting("HOST", "127.0.0.1") + ":"
				+ setting("PORT", "6443") + "/" + db, "dcmdba", setting("PASSWORD", "dcmdba-local"));
	}

	private static String newKey() {
		byte[] key = new byte[SecurityManager.AES_VALID_RAWKEY_SIZE];
		new SecureRandom().nextBytes(key);
		return Base64Utils.base64Encode(key);
	}

	private static void store(Properties properties, File file) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.storeToXML(out, null);
		}
	}

	@BeforeAll
	static void startServer() throws Exception {
		try (Connection c = connect("postgres"); Statement s = c.createStatement()) {
			s.execute("CREATE DATABASE " + database);
		}
		try (Connection c = connect(database); Statement s = c.createStatement()) {
			s.execute(new String(ServerRmiTest.class.getResourceAsStream("/sql/dcm.sql").readAllBytes(), "UTF-8"));
			// power (every NODE_POWER_MEASUREMENT_GRANULARITY s of the settings) and thermal rows have been written every
			// 180 s since a day ago
			s.execute("INSERT INTO \"T_Entity_Frequency\" (entity_id, set_timestamp, freq_value, measurement_type)"
					+ " VALUES (-1, now() - interval '1 day', " + Integer.parseInt(settings.getProperty("NODE_POWER_MEASUREMENT_GRANULARITY", "180"))
					+ ", 1), (-1, now() - interval '1 day', 180, 2)");
		}
		int port;
		try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		new File(root, "conf").mkdirs();
		new File(root, "logs").mkdirs();
		new File(root, "data_files").mkdirs();
		String key = newKey();
		String password = new Encrypter(new SecretKeySpec(Base64Utils.base64Decode(key), "AES"))
				.encrypt(setting("PASSWORD", "dcmdba-local"));
		Properties user = new Properties();
		user.setProperty("DB_SERVER_NAME", setting("HOST", "127.0.0.1"));
		user.setProperty("DB_SERVER_PORT", setting("PORT", "6443"));
		user.setProperty("DB_DATABASE_NAME", database);
		user.setProperty("DB_USER_NAME", "dcmdba");
		user.setProperty("DCM_ROOT_KEY", newKey());
		user.setProperty("DB_USER_PASSWD_KEY", key);
		user.setProperty("DB_USER_PASSWD", password);
		user.setProperty("LOG_FILES_DIR", new File(root, "logs").getPath());
		user.setProperty("RMI_REGISTRY_PORT", String.valueOf(port));
		user.setProperty("RMI_AUTHENTICATION", "false");
		user.setProperty("SNMP_TRAP_LISTENING", "false");
		user.putAll(settings);
		userFile = new File(root, "conf/user.config.xml");
		store(user, userFile);
		Properties superUser = new Properties();
		superUser.setProperty("DB_SUPER_USER_NAME", "dcmdba");
		superUser.setProperty("DB_SUPER_USER_PASSWD_KEY", key);
		superUser.setProperty("DB_SUPER_USER_PASSWD", password);
		store(superUser, new File(root, "conf/superUser.config.xml"));
		// the server's file paths (exports in data_files) are found from the configuration file
		System.setProperty("com.intel.dcm.configfile", userFile.getPath());

		Core.initCore(new String[] { userFile.getPath() });

		// Outside OSGi no plug-in bundle registers: the default node plug-in is given as a fake one
		// (PluginManager.addFakePluginInfo) whose device never answers, as an unmanaged device's
		String plugin = "com.intel.dcm.plugin.Nm15Plugin";
		NodeMgmt device = (NodeMgmt) Proxy.newProxyInstance(NodeMgmt.class.getClassLoader(), new Class<?>[] { NodeMgmt.class },
				(proxy, method, args) -> {
					if (method.getDeclaringClass() == Object.class) {
						return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
					}
					for (Object arg : args == null ? new Object[0] : args) {
						if (arg instanceof NodeCommEventHandler) {
							((NodeCommEventHandler) arg).handleEvent(null, new PluginCommunicationException());
						}
					}
					return method.getReturnType() == boolean.class ? false : null;
				});
		PluginMgmt fake = (PluginMgmt) Proxy.newProxyInstance(PluginMgmt.class.getClassLoader(), new Class<?>[] { PluginMgmt.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "getPluginProperties" -> new PropertyEx[] { new PropertyEx(EntityProperty.BMC_ADDRESS.name(), new Option[0]) };
				case "getPluginCapabilities" -> new NodeCapabilities();
				case "getNodeMgmtInstance" -> device;
				case "equals" -> proxy == args[0];
				case "hashCode" -> System.identityHashCode(proxy);
				default -> null;
				});
		ConnectorInfo info = new ConnectorInfo();
		info.setUname(plugin);
		info.setType("Server");
		info.setExtendPoints(new ExtendPoint[] { ExtendPoint.NODE_MGMT });
		PluginManager.addFakePluginInfo(info, fake);
		Core.getInstance().getEventDispatcher().blockedDispatch(new PluginChangedEvent(ServerRmiTest.class, plugin, fake,
				PluginChangedEvent.PlatformPluginChangedEventType.PLUGIN_STARTED));

		registry = LocateRegistry.getRegistry("127.0.0.1", port);
		rmi = (DcmRmiInterface) registry.lookup(DcmConstants.DCM_RMI_INTERFACE_INSTANCE);
		// the API answers once the plug-in thread has run
		for (int i = 0;; i++) {
			try {
				rmi.getVersion();
				break;
			} catch (DcmInitializationException e) {
				if (i == 300) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Starts the server in root for the tests of the stand-in plug-ins: their devices' addresses file
	 * beside the plug-ins, the given conf files of the classpath, the command-line client's settings
	 * file in conf.
	 */
	static void startServer(File root, Path devices, String... confFiles) throws Exception {
		ServerRmiTest.root = root;
		new File(root, "bin/plugins").mkdirs();
		Files.copy(devices, Path.of(root.getPath(), "bin/plugins", devices.getFileName().toString()));
		new File(root, "conf").mkdirs();
		for (String file : confFiles) {
			Files.copy(ServerRmiTest.class.getResourceAsStream("/" + file), Path.of(root.getPath(), file));
		}
		System.setProperty("console.config.file", new File(root, "conf/console.config.xml").getPath());
		startServer();
	}

	/** Starts a plug-in as the framework does: its connector is known, and its start reports it started. */
	static <P extends PluginMgmt & BundleActivator> void startPlugin(String name, String type, P plugin) throws Exception {
		PluginManager.addFakePluginInfo(new ConnectorInfo(name, type, null, "1.0.0", null,
				new ExtendPoint[] { ExtendPoint.NODE_MGMT }), plugin);
		plugin.start((BundleContext) Proxy.newProxyInstance(ServerRmiTest.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, args) -> {
					Core.getInstance().getEventDispatcher().blockedDispatch(new PluginChangedEvent(ServerRmiTest.class,
							name, plugin, PluginChangedEvent.PlatformPluginChangedEventType.PLUGIN_STARTED));
					return null;
				}));
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		try (Connection c = connect("postgres"); Statement s = c.createStatement()) {
			s.execute("DROP DATABASE IF EXISTS " + database + " WITH (FORCE)");
		}
	}

	@Test
	@Order(1)
	void answersVersionAndTime() throws Exception {
		assertFalse(rmi.getVersion().isEmpty());
		assertTrue(Math.abs(rmi.getSystemTime().getTime() - System.currentTimeMillis()) < 60_000);
	}

	@Test
	@Order(2)
	void logLevelChangesInTheSettingAndItsFile() throws Exception {
		rmi.setGlobalProperty(GlobalProperty.APP_LOG_LEVEL, "Debug");

		assertEquals("Debug", rmi.getGlobalProperty(GlobalProperty.APP_LOG_LEVEL));
		Properties file = new Properties();
		try (InputStream in = new FileInputStream(userFile)) {
			file.loadFromXML(in);
		}
		assertEquals("Debug", file.getProperty("APP_LOG_LEVEL"));
		// the change event rebuilds the log on the dispatcher's thread
		Path log = Path.of(root.getPath(), "logs", "DatacenterManager.log");
		for (int i = 0; !Files.readString(log).contains("AppLogLevel is set to DEBUG"); i++) {
			assertTrue(i < 100, "the log is not rebuilt at the new level");
			Thread.sleep(100);
		}
	}

	private static int add(EntityType type, String name) throws Exception {
		return rmi.addEntity(type, new Property[] { new Property(EntityProperty.NAME, name) }, false);
	}

	static String property(int entityId, EntityProperty name) throws Exception {
		return Arrays.stream(rmi.getEntityProperties(entityId)).filter(p -> p.getName() == name)
				.map(Property::getValue).findFirst().orElse(null);
	}

	/** Adds a node of a stand-in plug-in (bundle com.intel.dcm.plugin.connector) at the address, derated to 350 W. */
	static int addNode(String name, String connector, EntityProperty addressProperty, String address, Property... more)
			throws Exception {
		return rmi.addEntity(EntityType.NODE, Stream.concat(Stream.of(new Property(EntityProperty.NAME, name),
				new Property(EntityProperty.CONNECTOR_NAME, "com.intel.dcm.plugin." + connector),
				new Property(addressProperty, address), new Property(EntityProperty.DERATED_PWR, "350")), Stream.of(more))
				.toArray(Property[]::new), false);
	}

	@Test
	@Order(3)
	void entitiesAreBuiltExportedImportedAndRemoved() throws Exception {
		int dc = add(EntityType.DATACENTER, "test-dc");
		int room = add(EntityType.ROOM, "test-room");
		int rack = add(EntityType.RACK, "test-rack");
		int device = rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, "test-device"),
				new Property(EntityProperty.BMC_ADDRESS, "127.0.9.9"), new Property(EntityProperty.DERATED_PWR, "300") }, true);
		rmi.associateEntity(dc, room);
		rmi.associateEntity(room, rack);
		rmi.associateEntity(rack, device);
		rmi.setEntityProperties(rack, new Property[] { new Property(EntityProperty.DESCRIPTION, "row 3") }, false);

		assertArrayEquals(new int[] { room }, rmi.enumerateEntities(dc, null));
		assertArrayEquals(new int[] { rack }, rmi.enumerateEntities(room, EntityType.RACK));
		assertArrayEquals(new int[] { device }, rmi.enumerateEntities(rack, EntityType.NODE));
		assertEquals("unknown", property(device, EntityProperty.NODE_STATUS));
		assertArrayEquals(new int[] { rack }, rmi.findEntities(EntityProperty.NAME, "test-rack", true));
		assertEquals("row 3", property(rack, EntityProperty.DESCRIPTION));
		assertTrue(Arrays.asList(rmi.getActionLogRecords(ActionLogType.HIERARCHY_CHANGE, null, new Date()))
				.contains("added entity id: " + rack));

		rmi.exportHierarchy("hierarchy.xml");
		rmi.removeEntity(device, true);
		rmi.removeEntity(rack, true);
		rmi.removeEntity(room, true);
		rmi.removeEntity(dc, true);
		assertEquals(0, rmi.findEntities(EntityProperty.NAME, "test-rack", true).length);

		rmi.importHierarchy(new File(root, "data_files/hierarchy.xml").getPath(), false);
		int[] racks = rmi.findEntities(EntityProperty.NAME, "test-rack", true);
		int[] rooms = rmi.findEntities(EntityProperty.NAME, "test-room", true);
		assertEquals(1, racks.length);
		assertEquals("row 3", property(racks[0], EntityProperty.DESCRIPTION));
		assertArrayEquals(racks, rmi.enumerateEntities(rooms[0], null));
		assertEquals(1, rmi.enumerateEntities(racks[0], EntityType.NODE).length);
	}

	@Test
	@Order(4)
	void refusesAnEmptyNameAndAnUnknownId() throws Exception {
		assertThrows(DcmPropertiesException.class, () -> add(EntityType.RACK, ""));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getEntityProperties(987654));
	}

	@Test
	@Order(4)
	void anInbandValidationLeavesPlainAddsRefusingHttpsPort() throws Exception {
		Property[] node = { new Property(EntityProperty.NAME, "test-https"), new Property(EntityProperty.BMC_ADDRESS, "127.0.9.7"),
				new Property(EntityProperty.DERATED_PWR, "300"), new Property(EntityProperty.HTTPS_PORT, "443") };
		Properties inband = new Properties();
		Arrays.stream(node).forEach(p -> inband.setProperty(p.getName().name(), p.getValue()));
		EntityPropertiesValidator.validateDiscoveryInbandEntity(EntityType.NODE, inband);

		assertThrows(DcmPropertiesException.class, () -> rmi.addEntity(EntityType.NODE, node, true));
	}

	@Test
	@Order(4)
	void measurementsAreQueriedCompressedAndRefusedOutOfRange() throws Exception {
		int group = add(EntityType.LOGICAL_GROUP, "test-group");
		int node = rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, "test-child"),
				new Property(EntityProperty.BMC_ADDRESS, "127.0.9.8"), new Property(EntityProperty.DERATED_PWR, "300") }, true);
		rmi.associateEntity(group, node);
		long slot = System.currentTimeMillis() / 180_000 * 180;
		try (Connection c = connect(database); Statement s = c.createStatement()) {
			// and of its one node, read at IMMEDIATE_CHILDREN with the node's own value
			s.execute("INSERT INTO \"T_Power_Raw\" (entity_id, measurement_date, avg_value, measurement_freq)"
					+ " SELECT " + node + ", to_timestamp(" + slot + " - i * 180), 100 + i * 100, 180 FROM generate_series(0, 2) i");
			// three 180 s rows of the group's summed power, as the group handle block writes them
			for (int i = 0; i < 3; i++) {
				s.execute("INSERT INTO \"T_Group_Power_Raw\" (entity_id, measurement_date, group_total_avg, measurement_freq)"
						+ " VALUES (" + group + ", to_timestamp(" + (slot - i * 180) + "), " + (400 + i * 100) + ", 180)");
			}
			// an hour of thermal rows two days ago
			s.execute("INSERT INTO \"T_Group_Thermal_Raw\" (entity_id, measurement_date, avg_value, min_value, max_value, measurement_freq)"
					+ " SELECT " + group + ", date_trunc('hour', now()) - interval '2 days' + i * interval '180 seconds', 20 + i % 5, 18, 30, 180"
					+ " FROM generate_series(1, 20) i");
		}
		Date end = new Date(slot * 1000);
		Date start = new Date((slot - 540) * 1000);

		PtData[] data = rmi.getQueryData(group, QueryType.TOTAL_AVG_PWR, AggregationLevel.SELF, start, end, 0).getQueryData();
		assertArrayEquals(new long[] { 600, 500, 400 }, Arrays.stream(data).mapToLong(PtData::getValue64).toArray());
		assertEquals(500, rmi.getQueryData(group, QueryType.TOTAL_AVG_PWR, AggregationLevel.SELF, start, end, 540)
				.getQueryData()[0].getValue64());
		data = rmi.getQueryData(group, QueryType.TOTAL_AVG_PWR, AggregationLevel.IMMEDIATE_CHILDREN, start, end, 0).getQueryData();
		assertArrayEquals(new long[] { 300, 200, 100 }, Arrays.stream(data).mapToLong(PtData::getValue64).toArray());

		rmi.maintainDB();
		try (Connection c = connect(database); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("SELECT avg_value, min_value, max_value FROM \"T_Group_Thermal_1Hour\" WHERE entity_id = " + group)) {
			assertTrue(r.next(), "no hourly row");
			assertArrayEquals(new int[] { 22, 18, 30 }, new int[] { r.getInt(1), r.getInt(2), r.getInt(3) });
		}

		assertThrows(DcmIllegalQueryException.class,
				() -> rmi.getQueryData(group, QueryType.TOTAL_AVG_PWR, AggregationLevel.SELF, end, start, 0));
		assertThrows(DcmIllegalIdException.class,
				() -> rmi.getQueryData(987654, QueryType.TOTAL_AVG_PWR, AggregationLevel.SELF, start, end, 0));
	}

	@Test
	@Order(5)
	void consoleAnswersHelpAndShutsTheServerDown() throws Exception {
		DcmConfigurationInterface console = (DcmConfigurationInterface) registry.lookup("DcmConfigurationInterface");
		assertTrue(console.executeCommand("help").contains("core"));

		assertEquals("ok", console.executeCommand("core shutdown"));

		assertThrows(NullPointerException.class, Core::getInstance);
		// the closed RMI service unbinds and unexports its names, then its registry, on a thread of its own
		for (int i = 0;; i++) {
			try {
				registry.list();
			} catch (NoSuchObjectException e) {
				break;
			}
			assertTrue(i < 100, "the registry is still exported");
			Thread.sleep(100);
		}
		assertThrows(NoSuchObjectException.class, rmi::getVersion);
	}
}
