package com.intel.dcm.datalogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.infrastructure.security.Encrypter;

/**
 * Starts Core's configuration steps on a user.config.xml that points at a throwaway database on
 * the local PostgreSQL (settings dcm.db.host/port/password or DCM_DB_HOST/PORT/PASSWORD), loaded
 * from the shipped schema, for the DataLogic tests.
 */
abstract class DataLogicDbTest {

	static final String DATABASE = "dcm_datalogic_test";

	@TempDir
	static File dir;

	static String setting(String name, String fallback) {
		String value = System.getProperty("dcm.db." + name, System.getenv("DCM_DB_" + name.toUpperCase()));
		return value != null ? value : fallback;
	}

	static Connection connect(String database) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://" + setting("host", "127.0.0.1") + ":"
				+ setting("port", "6443") + "/" + database, "dcmdba", setting("password", "dcmdba-local"));
	}

	static void sql(String statement) throws Exception {
		try (Connection conn = connect(DATABASE); Statement st = conn.createStatement()) {
			st.execute(statement);
		}
	}

	@BeforeAll
	static void startConfiguration() throws Exception {
		try (Connection conn = connect("dcm"); Statement st = conn.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DATABASE);
			st.execute("CREATE DATABASE " + DATABASE);
		}
		try (InputStream schema = DataLogicDbTest.class.getResourceAsStream("/sql/dcm.sql")) {
			sql(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
		}
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		Properties user = new Properties();
		user.setProperty("DB_SERVER_NAME", setting("host", "127.0.0.1"));
		user.setProperty("DB_SERVER_PORT", setting("port", "6443"));
		user.setProperty("DB_DATABASE_NAME", DATABASE);
		user.setProperty("DB_USER_NAME", "dcmdba");
		user.setProperty("DB_USER_PASSWD_KEY", Base64Utils.base64Encode(key));
		user.setProperty("DB_USER_PASSWD", new Encrypter(new SecretKeySpec(key, "AES")).encrypt(setting("password", "dcmdba-local")));
		user.setProperty("DCM_ROOT_KEY", "x");
		user.setProperty("RMI_AUTHENTICATION", "false");
		File userFile = new File(dir, "user.config.xml");
		store(user, userFile);
		Properties superUser = new Properties();
		superUser.setProperty("DB_SUPER_USER_NAME", "dcmdba");
		superUser.setProperty("DB_SUPER_USER_PASSWD_KEY", user.getProperty("DB_USER_PASSWD_KEY"));
		superUser.setProperty("DB_SUPER_USER_PASSWD", user.getProperty("DB_USER_PASSWD"));
		store(superUser, new File(dir, "superUser.config.xml"));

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
	}

	static void store(Properties props, File file) throws Exception {
		try (OutputStream os = new FileOutputStream(file)) {
			props.storeToXML(os, null);
		}
	}
}
