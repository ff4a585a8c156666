package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.VmData;
import com.intel.dcm.api.helpers.VmDetailedInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.EsxPlugin;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * The VM job over RMI on the server ServerRmiTest starts: two hypervisor nodes of the stand-in ESX
 * connector, one bound to a node of the stand-in BMC; their VMs come from the hypervisor readings,
 * the bound host's VMs share its server's power, a VM group takes VMs, and the binding is undone.
 */
class HypervisorJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.esxPlugin", "Server", new EsxPlugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void vmsOfTwoHypervisorsAppearAndTheBoundHostsVmsShareItsServersPower() throws Exception {
		rmi.setGlobalProperty(GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY, "30");
		rmi.setCollectionState(true);
		int server = ServerRmiTest.addNode("s1", "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, "127.0.1.1");
		int h1 = ServerRmiTest.addNode("h1", "esxPlugin", EntityProperty.INBAND_ADDRESS, "127.0.4.1");
		int h2 = ServerRmiTest.addNode("h2", "esxPlugin", EntityProperty.INBAND_ADDRESS, "127.0.4.2");

		rmi.bindHypervisorWithServer(h1, server);
		assertEquals(server, rmi.getServerFromHypervisor(h1));
		assertArrayEquals(new int[] { h1 }, rmi.getHypervisorsFromServer(server));
		assertEquals(-1, rmi.getServerFromHypervisor(h2));
		assertThrows(DcmIllegalIdException.class, () -> rmi.bindHypervisorWithServer(server, h1));
		assertThrows(DcmIllegalIdException.class, () -> rmi.getServerFromHypervisor(987654));
		assertThrows(DcmNotSupportedException.class, () -> rmi.getLatestVmHypervisorData(server));

		// VMs enter with the first readings; power is shared out among them from the next cycles
		VmData[] onH1 = new VmData[0];
		for (int i = 0; i < 150 && (onH1.length == 0 || Arrays.stream(onH1).anyMatch(v -> v.getVmPower() <= 0)); i++) {
			Thread.sleep(1000);
			VmData[] latest = rmi.getLatestVmHypervisorData(h1).getVmData();
			onH1 = latest == null ? onH1 : latest;
		}
		assertEquals(3, onH1.length);
		assertTrue(Arrays.stream(onH1).allMatch(v -> v.getVmPower() > 0 && v.getVmPower() < 350), Arrays.toString(onH1));
		VmDetailedInfo[] vms = rmi.enumerateVMs();
		assertEquals(6, vms.length);
		assertEquals(3, Arrays.stream(vms).filter(v -> v.getHypervisorId() == h2 && "ESX".equals(v.getHypervisorType())).count());
		assertTrue(Arrays.stream(rmi.getLatestVmHypervisorData(h2).getVmData()).allMatch(v -> v.getVmPower() < 0));

		int group = rmi.addEntity(EntityType.VM_GROUP, new Property[] { new Property(EntityProperty.NAME, "vg") }, false);
		rmi.associateEntity(group, onH1[0].getVmId());
		assertArrayEquals(new int[] { onH1[0].getVmId() }, rmi.enumerateEntities(group, null));

		rmi.unbindHypervisorWithServer(h1);
		assertEquals(-1, rmi.getServerFromHypervisor(h1));
		assertArrayEquals(new int[0], rmi.getHypervisorsFromServer(server));
	}
}
