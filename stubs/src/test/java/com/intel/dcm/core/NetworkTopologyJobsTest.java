package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.api.helpers.RemoteDevice;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.CiscoSwitchPlugin;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * Network devices' port status and topology over RMI on the server ServerRmiTest starts: a
 * switch of the stand-in switch connector and two stand-in BMC nodes wired to it; its ports list the
 * two nodes as resolved neighbours, a node's port is named from its inventory, a port shut down in
 * the wiring file goes down, and an unknown id is refused.
 */
class NetworkTopologyJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;
	static Path wiring;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		wiring = Path.of(root.getPath(), "bin/plugins/standin.wiring.properties");
		Files.writeString(wiring, "127.0.6.1/1=127.0.1.1/1\n127.0.6.1/2=127.0.1.2/2\n");
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.ciscoSwitchPlugin", "Network", new CiscoSwitchPlugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void theSwitchsPortsResolveTheServersWiredToThem() throws Exception {
		int sw = ServerRmiTest.addNode("sw", "ciscoSwitchPlugin", EntityProperty.SNMP_ADDRESS, "127.0.6.1");
		int s1 = ServerRmiTest.addNode("s1", "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, "127.0.1.1");
		int s2 = ServerRmiTest.addNode("s2", "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, "127.0.1.2");

		// the servers are known by their chassis ids from the start, their ports once their inventory is read
		PortStatusRaw[] ports = rmi.getRealtimePortStatusById(sw).getStatus();
		assertEquals(8, ports.length);
		assertArrayEquals(new String[] { "UP", "UP", "DOWN" }, Arrays.stream(ports).limit(3).map(PortStatusRaw::getStatus).toArray());
		assertEquals(1000, ports[0].getSpeed());
		assertNeighbour(ports[0], s1, "s1", null);
		assertEquals(0, ports[2].getConnectedDevices().length);
		rmi.getRealtimeEntityInventory(new int[] { s1, s2 });
		PortStatusRaw[] latest = rmi.getLatestPortStatusById(sw).getStatus();
		assertNeighbour(latest[0], s1, "s1", "eno1");
		assertNeighbour(latest[1], s2, "s2", "eno2");
		assertEquals("eno2", rmi.getPortNameById(s2, "2"));
		assertEquals("Gi1/0/1", rmi.getPortNameById(sw, "1"));

		// a port shut down goes down and loses its neighbour; the other one counts its traffic on
		Files.writeString(wiring, "127.0.6.1/1=127.0.1.1/1 down\n127.0.6.1/2=127.0.1.2/2\n");
		Thread.sleep(100);
		PortStatusRaw[] after = rmi.getRealtimePortStatusById(sw).getStatus();
		assertEquals("DOWN", after[0].getStatus());
		assertEquals(0, after[0].getConnectedDevices().length);
		assertNeighbour(after[1], s2, "s2", "eno2");
		assertTrue(after[1].getInLast().getOctets() > ports[1].getInLast().getOctets());

		// a removed server is no longer the neighbour it was
		rmi.removeEntity(s2, true);
		assertEquals(-1, rmi.getLatestPortStatusById(sw).getStatus()[1].getConnectedDevices()[0].getEntityId());

		assertThrows(DcmIllegalIdException.class, () -> rmi.getRealtimePortStatusById(987654));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getLatestPortStatusById(987654));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getPortNameById(987654, "1"));
	}

	private static void assertNeighbour(PortStatusRaw port, int entityId, String name, String portName) {
		assertEquals(1, port.getConnectedDevices().length);
		RemoteDevice device = port.getConnectedDevices()[0];
		assertEquals(entityId, device.getEntityId());
		assertEquals(name, device.getEntityName());
		assertEquals(portName, device.getPortName());
	}
}
