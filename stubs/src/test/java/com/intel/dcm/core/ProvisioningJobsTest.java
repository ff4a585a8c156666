package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.constants.ProvisionResultCode;
import com.intel.dcm.api.helpers.EntityExportIniResult;
import com.intel.dcm.api.helpers.EntityProvisioningResult;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.rmi.DcmRmiInterface;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * Provisioning over RMI on the server ServerRmiTest starts, on nodes of the stand-in BMC: a BIOS round
 * trip (export, change, deploy on another node, export back, defaults) and the ISO and boot source
 * path with the reset it asks for.
 */
class ProvisioningJobsTest {

	@TempDir
	static File root;
	static DcmRmiInterface rmi;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.startServer(root, Path.of("src/main/plugins", StandInDevices.FILE_NAME), "conf/properties.needed.to.connect.device.json");
		rmi = ServerRmiTest.rmi;
		ServerRmiTest.startPlugin("com.intel.dcm.plugin.Ipmi20Plugin", "Server", new Ipmi20Plugin());
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void biosSettingsExportedFromOneNodeAreDeployedOnAnotherAndDefaultsComeBack() throws Exception {
		int n1 = node("n1", "127.0.1.1");
		int n2 = node("n2", "127.0.1.2");
		Path files = Path.of(root.getPath(), "data_files");
		EntityExportIniResult exported = rmi.getIni(n1, "n1.ini");
		assertTrue(exported.isResult(), exported.getResultMsg());
		String ini = Files.readString(files.resolve("n1.ini"));
		assertTrue(ini.contains("[Processor Configuration]\nIntel(R) Hyper-Threading Tech=Enabled\n"), ini);
		Files.writeString(files.resolve("changed.ini"), ini.replace("Hyper-Threading Tech=Enabled", "Hyper-Threading Tech=Disabled"));

		EntityProvisioningResult deployed = rmi.deployBiosOptions(new int[] { n2 }, "changed.ini", false, false)[0];
		assertTrue(deployed.isResult(), deployed.getResultMsg());
		assertEquals("1 BIOS options changed", deployed.getResultMsg());
		assertTrue(rmi.getIni(n2, "n2.ini").isResult());
		assertTrue(Files.readString(files.resolve("n2.ini")).contains("Hyper-Threading Tech=Disabled\n"));

		// the device refuses an unknown section, option or value; nothing of a refused file applies
		assertRefused(rmi.setBiosOption(new int[] { n2 }, "Processor Configuration", "Intel(R) Hyper-Threading Tech", "Maybe")[0],
				"Maybe is no value of option Intel(R) Hyper-Threading Tech (Enabled, Disabled)");
		assertRefused(rmi.setBiosOption(new int[] { n2 }, "Processor Configuration", "Warp Drive", "Enabled")[0],
				"No BIOS option Warp Drive in section Processor Configuration");
		Files.writeString(files.resolve("bad.ini"), "[Boot Options]\nBoot Mode=Legacy\n[Chipset]\nX=1\n");
		assertRefused(rmi.deployBiosOptions(new int[] { n2 }, "bad.ini", false, false)[0], "No BIOS section Chipset");
		assertTrue(rmi.setBiosOption(new int[] { n2 }, "Boot Options", "Network Boot", "Disabled")[0].isResult());

		EntityProvisioningResult defaults = rmi.loadBiosDefaultSettings(new int[] { n2 })[0];
		assertEquals("2 BIOS options back to their defaults", defaults.getResultMsg());
		rmi.getIni(n2, "n2.ini");
		assertEquals(ini, Files.readString(files.resolve("n2.ini")));
		assertEquals(ProvisionResultCode.INVALID_ENTITY_ID, rmi.loadBiosDefaultSettings(new int[] { 987654 })[0].getResultCode());
		// no device answers at this address, so the node offers no provisioning
		int mute = rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, "mute"),
				new Property(EntityProperty.BMC_ADDRESS, "127.0.9.9"), new Property(EntityProperty.DERATED_PWR, "300") }, true);
		assertEquals(ProvisionResultCode.UNSUPPORTED, rmi.loadBiosDefaultSettings(new int[] { mute })[0].getResultCode());
	}

	@Test
	void anIsoIsMountedAndBootedAndTheBootSourceOverriddenWithAReset() throws Exception {
		int n3 = node("n3", "127.0.1.3");
		String iso = Files.writeString(Path.of(root.getPath(), "install.iso"), "CD001").toString();
		assertRefused(rmi.mountISO(new int[] { n3 }, iso + ".missing", false, false)[0], "No ISO file " + iso + ".missing");
		rmi.powerOff(new int[] { n3 }, PowerOffOption.HARD_OFF);
		for (int i = 0; i < 60 && !sel(n3).endsWith("Power Unit: system powered off"); i++) {
			Thread.sleep(500);
		}

		EntityProvisioningResult mounted = rmi.mountISO(new int[] { n3 }, iso, true, false)[0];
		assertEquals("ISO " + iso + " mounted, booted from Cd " + iso, mounted.getResultMsg());
		assertTrue(sel(n3).endsWith("Virtual media: " + iso + " mounted|Power Unit: system powered on|System boot from Cd " + iso), sel(n3));
		assertTrue(rmi.unmountISO(new int[] { n3 }, null, false, true)[0].isResult());
		EntityProvisioningResult again = rmi.unmountISO(new int[] { n3 }, null, false, true)[0];
		assertFalse(again.isResult());
		assertEquals("No ISO mounted", again.getResultMsg());

		// the once override of the mount is spent: a continuous one boots from its target at each reset
		EntityProvisioningResult pxe = rmi.overrideBootSource(new int[] { n3 }, "Pxe", "Continuous", true)[0];
		assertEquals("Boot source Pxe (Continuous), booted from Pxe", pxe.getResultMsg());
		assertTrue(sel(n3).endsWith("Power Unit: power cycle|System boot from Pxe"), sel(n3));
		assertRefused(rmi.overrideBootSource(new int[] { n3 }, "Tape", "Once", true)[0],
				"Tape is no value of boot source (None, Pxe, Hdd, Cd, Usb, BiosSetup, UefiShell)");
		assertEquals(ProvisionResultCode.INVALID_ENTITY_ID, rmi.mountISO(new int[] { 987654 }, iso, false, false)[0].getResultCode());
	}

	private static void assertRefused(EntityProvisioningResult result, String message) {
		assertFalse(result.isResult());
		assertEquals(ProvisionResultCode.TASK_OPERATION_FAILURE, result.getResultCode());
		assertEquals(message, result.getResultMsg());
	}

	/** The node's event log, one description after another. */
	private static String sel(int node) throws Exception {
		return String.join("|", Arrays.stream(rmi.getSELInText(node, 100)).map(e -> e.description).toArray(String[]::new));
	}

	/** A node of the stand-in BMC, once the server knows its capabilities. */
	private static int node(String name, String address) throws Exception {
		int node = ServerRmiTest.addNode(name, "Ipmi20Plugin", EntityProperty.BMC_ADDRESS, address);
		for (int i = 0; i < 60 && Arrays.stream(rmi.getEntityProperties(node))
				.noneMatch(p -> p.getName() == EntityProperty.CAPABILITIES && p.getValue().contains("Mount ISO via redfish")); i++) {
			Thread.sleep(500);
		}
		return node;
	}
}
