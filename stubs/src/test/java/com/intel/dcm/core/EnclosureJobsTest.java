package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ExtendPoint;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.ProtocolType;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.api.helpers.EntityDiscoverInfo;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.intf.plugin.helpers.BladeInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.ApcPduPlugin;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.RaritanPduPlugin;
import com.intel.dcm.standin.plugin.StandInDevices;
import com.intel.dcm.standin.plugin.UcsChassisPlugin;

/**
 * Enclosures over RMI on the server ServerRmiTest starts, with the stand-in UCS chassis and
 * blade connectors and the daisy-chained PDU connector: a chassis found by its address range and
 * rediscovered gets its blades by slot, one of which powers off; a rack of a chassis and two Redfish
 * sleds sums their instantaneous power; a chain of PDUs found at one address joins as one node per PDU
 * with its own outlets.
 */
class EnclosureJobsTest {
	static final String CHASSIS = "com.intel.dcm.plugin.ciscoUCSChassisPlugin";

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		// discovery tries the connectors the server's discover.config.xml lists beside the plug-ins
		new File(root, "bin/plugins").mkdirs();
		Files.copy(ServerRmiTest.class.getResourceAsStream("/bin/plugins/discover.config.xml"),
				Path.of(root.getPath(), "bin/plugins/discover.config.xml"));
		// instant power is stored every minute
		ServerRmiTest.settings.setProperty("NODE_POWER_MEASUREMENT_GRANULARITY", "60");
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		UcsChassisPlugin chassis = new UcsChassisPlugin();
		ServerRmiTest.startPlugin(CHASSIS, "Enclosure", chassis);
		PluginManager.addFakePluginInfo(new ConnectorInfo(CHASSIS, "Enclosure", null, "1.0.0", null,
				new ExtendPoint[] { ExtendPoint.ENCLOSURE_MGMT }), chassis);
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.ciscoUCSPlugin", "Server", new UcsChassisPlugin.Blades(chassis));
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.redfishPlugin", "Server", new Ipmi20Plugin.Redfish());
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.apcPduPlugin", "PDU", new ApcPduPlugin());
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.raritanPduPlugin", "PDU", new RaritanPduPlugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void aDiscoveredChassisGetsItsBladesBySlotAndShowsOneOff() throws Exception {
		Property[] account = { new Property(EntityProperty.UCS_USER, "admin"), new Property(EntityProperty.UCS_PASSWORD, "secret") };
		EntityDiscoverInfo[] found = rmi.discoverEntities("127.0.7.1", "127.0.7.3", "255.255.255.0", ProtocolType.HTTPS, account);
		assertEquals("127.0.7.1 Chassis sys/chassis-1, 127.0.7.2 Chassis sys/chassis-1", String.join(", ", Arrays.stream(found)
				.map(f -> f.getAddress() + " " + f.getDeviceType() + " " + f.getDistinguishedName()).sorted().toList()));

		int chassis = rmi.addEntity(EntityType.ENCLOSURE, new Property[] { new Property(EntityProperty.NAME, "ucs"),
				new Property(EntityProperty.CONNECTOR_NAME, CHASSIS), new Property(EntityProperty.HTTPS_ADDRESS, "127.0.7.1"),
				new Property(EntityProperty.HTTPS_PORT, "443"), account[0], account[1] }, false);
		rmi.rediscoverEntity(chassis);
		int[] blades = rmi.enumerateEntities(chassis, EntityType.NODE);
		assertEquals(3, blades.length);
		BladeInfo[] slots = rmi.getEnclosureAndBladeInfo(chassis).blades;
		assertEquals(4, slots.length);
		assertNull(slots[3].serviceTag);
		int second = Arrays.stream(blades).filter(b -> platformId(b).equalsIgnoreCase(slots[1].serviceTag)).findFirst().getAsInt();
		assertEquals("sys/chassis-1/blade-2", ServerRmiTest.property(second, EntityProperty.DISTINGUISHED_NAME));
		assertEquals("on", health(chassis, "Slot 2").split(",")[0]);

		// a blade added on rediscovery connects in the server's next round over the unconnected entities (15 s)
		assertEquals("on", health(second, "Power").split(",")[0]);
		rmi.powerOff(new int[] { second }, PowerOffOption.HARD_OFF);
		// the server powers off in its own thread after the call returns
		for (int i = 0; i < 60 && health(second, "Power").startsWith("on"); i++) {
			Thread.sleep(500);
		}
		assertEquals("off, 8 W", health(second, "Power"));
		assertEquals("off, 8 W", health(chassis, "Slot 2"));
		assertEquals("empty", health(chassis, "Slot 4"));

		assertThrows(DcmIllegalIdException.class, () -> rmi.getEnclosureAndBladeInfo(987654));
		assertThrows(DcmNotSupportedException.class, () -> rmi.getEnclosureAndBladeInfo(second));
	}

	@Test
	void aRackSumsTheInstantPowerOfAChassisAndTwoRedfishSleds() throws Exception {
		rmi.setGlobalProperty(GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY, "30");
		rmi.setCollectionState(true);
		int chassis = rmi.addEntity(EntityType.ENCLOSURE, new Property[] { new Property(EntityProperty.NAME, "ucs2"),
				new Property(EntityProperty.CONNECTOR_NAME, CHASSIS), new Property(EntityProperty.HTTPS_ADDRESS, "127.0.7.2"),
				new Property(EntityProperty.HTTPS_PORT, "443"), new Property(EntityProperty.UCS_USER, "admin"),
				new Property(EntityProperty.UCS_PASSWORD, "secret") }, false);
		rmi.rediscoverEntity(chassis);
		int blade = rmi.enumerateEntities(chassis, EntityType.NODE)[0];
		int sled1 = ServerRmiTest.addNode("sled1", "redfishPlugin", EntityProperty.HTTPS_ADDRESS, "127.0.1.41");
		int sled2 = ServerRmiTest.addNode("sled2", "redfishPlugin", EntityProperty.HTTPS_ADDRESS, "127.0.1.42");
		int rack = rmi.addEntity(EntityType.RACK, new Property[] { new Property(EntityProperty.NAME, "ir") }, false);
		for (int entity : new int[] { chassis, sled1, sled2 }) {
			rmi.associateEntity(rack, entity);
		}
		int[] ids = { chassis, sled1, sled2, rack };

		// the stand-in servers draw alike at one time; the chassis adds 90 W of its own to its three blades
		int[] on = instantPower(ids, false);
		assertEquals(90 + 3 * on[2], on[0], 3);
		assertEquals(on[0] + on[1] + on[2], on[3]);
		assertTrue(rmi.getLatestMetricData(chassis, MetricType.IT_EQPMNT_PWR).getValue() > 0);
		assertTrue(Arrays.stream(rmi.getLatestDataTime(ids, new boolean[] { true, true, true, true })).allMatch(t -> t != null));
		assertEquals("on", health(blade, "Power").split(",")[0]);
		rmi.powerOff(new int[] { blade, sled1 }, PowerOffOption.HARD_OFF);
		// the server powers off in its own thread after the call returns
		int[] off = instantPower(ids, true);
		for (int i = 0; i < 3 && (off[1] != 8 || Math.abs(off[0] - (90 + 8 + 2 * off[2])) > 3); i++) {
			off = instantPower(ids, true);
		}
		assertEquals(8, off[1]);
		assertEquals(90 + 8 + 2 * off[2], off[0], 3);
		assertEquals(off[0] + off[1] + off[2], off[3]);

		// a blade has no instant power: the server answers no value
		assertEquals(-1, rmi.getLatestQueryData(blade, QueryType.INS_PWR).getValue());
		assertThrows(DcmIllegalIdException.class, () -> rmi.getLatestQueryData(987654, QueryType.INS_PWR));
	}

	/** The latest INS_PWR of the entities once each has one, if asked stored after the first one's latest (up to 3 min). */
	private static int[] instantPower(int[] ids, boolean later) throws Exception {
		Date after = later ? rmi.getLatestQueryData(ids[0], QueryType.INS_PWR).getTime() : new Date(0);
		int[] now = new int[ids.length];
		for (int i = 0; i < 180; i++) {
			boolean stored = true;
			for (int e = 0; e < ids.length; e++) {
				RawPtData latest = rmi.getLatestQueryData(ids[e], QueryType.INS_PWR);
				now[e] = latest.getValue();
				stored &= latest.getTime() != null && latest.getTime().after(after);
			}
			if (stored) {
				return now;
			}
			Thread.sleep(1000);
		}
		return now;
	}

	@Test
	void aDaisyChainFoundAtOneAddressJoinsAsOneNodePerPduWithItsOutlets() throws Exception {
		EntityDiscoverInfo[] chain = rmi.discoverEntities("127.0.8.1", "127.0.8.1", "255.255.255.0", ProtocolType.SNMPv1v2c,
				new Property[] { new Property(EntityProperty.SNMP_COMMUNITY_STRING, "public") });
		assertArrayEquals(new String[] { "PDU-1", "PDU-2", "PDU-3" },
				Arrays.stream(chain).map(EntityDiscoverInfo::getDistinguishedName).sorted().toArray());
		int[] pdus = new int[chain.length];
		for (int i = 0; i < chain.length; i++) {
			pdus[i] = rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, "pdu" + i),
					new Property(EntityProperty.CONNECTOR_NAME, chain[i].getConnectorName()),
					new Property(EntityProperty.SNMP_ADDRESS, chain[i].getAddress()),
					new Property(EntityProperty.DISTINGUISHED_NAME, chain[i].getDistinguishedName()),
					new Property(EntityProperty.DERATED_PWR, "100") }, false);
		}
		rmi.powerOffOutlet(pdus[2], 3);
		assertEquals(8, rmi.getOutletState(pdus[2]).length);
		assertEquals("off", rmi.getOutletState(pdus[2])[2]);
		assertEquals("on", rmi.getOutletState(pdus[1])[2]);
		assertEquals(8, rmi.getRealTimePduData(pdus[0]).getOutletData().length);
	}

	private static String platformId(int entity) {
		try {
			return ServerRmiTest.property(entity, EntityProperty.PLATFORM_ID);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The description of a component of the entity's real-time health, once it has connected (up to 30 s). */
	private static String health(int entity, String component) throws Exception {
		for (int i = 0;; i++) {
			try {
				return Arrays.stream(rmi.getRealtimeHealthDataById(entity).getHealthRawData())
						.filter(h -> h.getComponentname().equals(component)).findFirst().get().getDesc();
			} catch (DcmNotSupportedException e) {
				if (i == 30) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
	}
}
