package com.intel.dcm.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.core.Core;

/**
 * Runs Core's configuration start steps (argument, event dispatcher, default configuration with
 * its modules, user configuration) on a user.config.xml in a temporary folder.
 */
class ConfigurationConsoleTest {

	@TempDir
	static File dir;
	static File userFile;
	static ConfigurationManager manager;

	@BeforeAll
	static void startConfiguration() throws Exception {
		userFile = new File(dir, "user.config.xml");
		Properties user = new Properties();
		user.setProperty("DB_SERVER_NAME", "127.0.0.1");
		user.setProperty("MAX_NUM_RECORDS_INVOLVED", "12345");
		for (String mandatory : new String[] { "DB_USER_PASSWD", "DB_USER_PASSWD_KEY", "DCM_ROOT_KEY" }) {
			user.setProperty(mandatory, "x");
		}
		store(user, userFile);
		store(new Properties(), new File(dir, "superUser.config.xml"));

		Constructor<Core> constructor = Core.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Core core = constructor.newInstance();
		Field instance = Core.class.getDeclaredField("coreInstance");
		instance.setAccessible(true);
		instance.set(null, core);
		Method parseArgs = Core.class.getDeclaredMethod("parseArgs", String[].class);
		parseArgs.setAccessible(true);
		parseArgs.invoke(core, (Object) new String[] { userFile.getPath() });
		for (String step : new String[] { "initEventDispatcher", "initDefaultConfiguration", "initUserConfiguration" }) {
			Method method = Core.class.getDeclaredMethod(step);
			method.setAccessible(true);
			method.invoke(core);
		}
		manager = core.getConfigurationManager();
	}

	@Test
	void userFileLoadsOverDefaultsAndConsoleAnswers() throws Exception {
		ConfigurationReader reader = Core.getInstance().getConfigurationReader();
		assertEquals("127.0.0.1", reader.getProperty(null, "DB_SERVER_NAME", true));
		assertEquals("6443", reader.getProperty(null, "DB_SERVER_PORT", true));

		String help = manager.executeCommand("help");
		assertTrue(help.contains("help") && help.contains("props") && help.contains("backend"), help);
		assertEquals("6443", manager.executeCommand("props config get DB_SERVER_PORT"));
		// a module's property falls back to the global key of the same name
		assertEquals("12345", ((BaseModuleConfiguration) manager.getModuleConfiguration("backend"))
				.getProperty(InternalProperty.MAX_NUM_RECORDS_INVOLVED));
	}

	@Test
	void setRewritesFileAndSendsOneEvent() throws Exception {
		List<ConfigurationChangeEvent> events = new CopyOnWriteArrayList<ConfigurationChangeEvent>();
		CountDownLatch received = new CountDownLatch(1);
		Core.getInstance().getEventDispatcher().registerListener(ConfigurationChangeEvent.class, event -> {
			events.add((ConfigurationChangeEvent) event);
			received.countDown();
		});

		assertTrue(manager.executeCommand("props config set DB_SERVER_PORT abc").startsWith("illegal value"));
		assertEquals("ok", manager.executeCommand("props config set DB_SERVER_PORT 6444"));
		assertEquals("6444", load(userFile).getProperty("DB_SERVER_PORT"));
		assertTrue(received.await(10, TimeUnit.SECONDS));
		assertEquals(1, events.size());
		assertNull(events.get(0).getDomain());
		assertEquals(Collections.singletonList("DB_SERVER_PORT"), events.get(0).getChangedProperties());

		assertEquals("6443", manager.executeCommand("props config default DB_SERVER_PORT"));
		assertNull(load(userFile).getProperty("DB_SERVER_PORT"));
		assertEquals("127.0.0.1", load(userFile).getProperty("DB_SERVER_NAME"));
	}

	private static void store(Properties properties, File file) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.storeToXML(out, null);
		}
	}

	private static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.loadFromXML(in);
		}
		return properties;
	}
}
