package com.intel.dcm.install;

import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;
import com.intel.dcm.console.dbupgrade.security.Encrypter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;

/**
 * Writes the config files the tools read (java.util.Properties XML, DB password encrypted with
 * its key beside it) for the local PostgreSQL of .ci/run (scripts/db.sh), connects
 * to it, and captures a tool's output.
 */
public class TestConfig {
	public static final String HOST = setting("host", "127.0.0.1");
	public static final String PORT = setting("port", "6443");
	public static final String USER = "dcmdba";
	public static final String PASSWORD = setting("password", "dcmdba-local");

	/** As the other database tests: -Ddcm.db.NAME or DCM_DB_NAME. */
	private static String setting(String name, String dflt) {
		String value = System.getProperty("dcm.db." + name, System.getenv("DCM_DB_" + name.toUpperCase()));
		return value == null ? dflt : value;
	}

	public static Path write(Path dir, String name, String database) throws Exception {
		return write(dir, name, database, PASSWORD);
	}

	public static Path write(Path dir, String name, String database, String password) throws Exception {
		byte[] key = new byte[16];
		new SecureRandom().nextBytes(key);
		Properties p = new Properties();
		p.setProperty("DB_SERVER_NAME", HOST);
		p.setProperty("DB_SERVER_PORT", PORT);
		p.setProperty("DB_DATABASE_NAME", database);
		p.setProperty("DB_USER_NAME", USER);
		p.setProperty("DB_USER_PASSWD_KEY", Base64Utils.base64Encode(key));
		p.setProperty("DB_USER_PASSWD",
				new Encrypter(new SecretKeySpec(key, EncryptionMethod.AES.name())).encrypt(password));
		Path file = dir.resolve(name);
		try (OutputStream os = Files.newOutputStream(file)) {
			p.storeToXML(os, null);
		}
		return file;
	}

	public static Connection connect(String database) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://" + HOST + ":" + PORT + "/" + database, USER, PASSWORD);
	}

	public interface Run {
		void run() throws Exception;
	}

	public static String stdout(Run run) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			run.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}
}
