package com.intel.dcm.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ExtendPoint;
import com.intel.dcm.api.constants.PowerOffOption;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.standin.plugin.Ipmi20Plugin;
import com.intel.dcm.standin.plugin.StandInDevices;

/**
 * A node added through the stand-in BMC plug-in on the server ServerRmiTest starts, the plug-in
 * registered as under the OSGi framework: its activator registers the service, whose PLUGIN_STARTED
 * event the core's tracker dispatches, and the connector is listed as its bundle's headers would be.
 */
class StandInNodeTest {

	@TempDir
	static File root;

	@BeforeAll
	static void startServer() throws Exception {
		ServerRmiTest.root = root;
		new File(root, "bin/plugins").mkdirs();
		Files.copy(Path.of("src/main/plugins", StandInDevices.FILE_NAME), Path.of(root.getPath(), "bin/plugins", StandInDevices.FILE_NAME));
		// which properties connect a device: the server's shipped file, found beside the console's settings
		String connect = "conf/properties.needed.to.connect.device.json";
		new File(root, "conf").mkdirs();
		Files.copy(StandInNodeTest.class.getResourceAsStream("/" + connect), Path.of(root.getPath(), connect));
		System.setProperty("console.config.file", new File(root, "conf/console.config.xml").getPath());
		ServerRmiTest.startServer();
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		ServerRmiTest.dropDatabase();
	}

	@Test
	void nodeOfTheBmcStandInConnectsAndPowersOff() throws Exception {
		String uname = "com.intel.dcm.plugin.Ipmi20Plugin";
		Ipmi20Plugin plugin = new Ipmi20Plugin();
		PluginManager.addFakePluginInfo(new ConnectorInfo(uname, "Server", null, "1.0.0", null,
				new ExtendPoint[] { ExtendPoint.NODE_MGMT }), plugin);
		plugin.start((BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BundleContext.class },
				(proxy, method, args) -> {
					Core.getInstance().getEventDispatcher().blockedDispatch(new PluginChangedEvent(this, uname, plugin,
							PluginChangedEvent.PlatformPluginChangedEventType.PLUGIN_STARTED));
					return null;
				}));

		int node = ServerRmiTest.rmi.addEntity(EntityType.NODE, new Property[] { new Property(EntityProperty.NAME, "bmc"),
				new Property(EntityProperty.CONNECTOR_NAME, uname), new Property(EntityProperty.BMC_ADDRESS, "127.0.1.1"),
				new Property(EntityProperty.DERATED_PWR, "400") }, false);
		assertTrue(Arrays.stream(ServerRmiTest.rmi.getEntityProperties(node))
				.anyMatch(p -> p.getName() == EntityProperty.CAPABILITIES && p.getValue().contains("Hard power off")));

		ServerRmiTest.rmi.powerOff(new int[] { node }, PowerOffOption.HARD_OFF);

		// the power control runs on the server's own threads: the device's state follows within seconds
		String state = null;
		for (int i = 0; i < 40 && !"off".equals(state); i++) {
			Thread.sleep(i == 0 ? 0 : 250);
			HealthRawData power = Arrays.stream(ServerRmiTest.rmi.getRealtimeHealthDataById(node).getHealthRawData())
					.filter(h -> h.getComponentname().equals("Power")).findFirst().get();
			state = power.getDesc().split(",")[0];
		}
		assertEquals("off", state);
	}
}
