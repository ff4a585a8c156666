package com.intel.dcm.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Test support: a Core that has run only its first start steps (event dispatcher, default and user
 * configuration), as Core.main runs them, for classes that read their settings from Core when they
 * load. The user.config.xml is written into the given folder with the settings given.
 */
public final class ConfiguredCore {

	private ConfiguredCore() {
	}

	public static Core start(File dir, String... keyValues) throws Exception {
		Properties user = new Properties();
		for (String mandatory : new String[] { "DB_USER_PASSWD", "DB_USER_PASSWD_KEY", "DCM_ROOT_KEY" }) {
			user.setProperty(mandatory, "x");
		}
		for (int i = 0; i < keyValues.length; i += 2) {
			user.setProperty(keyValues[i], keyValues[i + 1]);
		}
		File userFile = new File(dir, "user.config.xml");
		store(user, userFile);
		store(new Properties(), new File(dir, "superUser.config.xml"));

		Constructor<Core> constructor = Core.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Core core = constructor.newInstance();
		instance().set(null, core);
		Method parseArgs = Core.class.getDeclaredMethod("parseArgs", String[].class);
		parseArgs.setAccessible(true);
		parseArgs.invoke(core, (Object) new String[] { userFile.getPath() });
		for (String step : new String[] { "initEventDispatcher", "initDefaultConfiguration", "initUserConfiguration" }) {
			Method method = Core.class.getDeclaredMethod(step);
			method.setAccessible(true);
			method.invoke(core);
		}
		return core;
	}

	public static void stop() throws Exception {
		instance().set(null, null);
	}

	private static Field instance() throws Exception {
		Field field = Core.class.getDeclaredField("coreInstance");
		field.setAccessible(true);
		return field;
	}

	private static void store(Properties properties, File file) throws Exception {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.storeToXML(out, null);
		}
	}
}
