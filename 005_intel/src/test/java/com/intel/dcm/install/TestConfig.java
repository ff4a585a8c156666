package com.intel.dcm.install;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Writes the config files the tools read (java.util.Properties XML, DB password encrypted with
 * its key beside it, by the Security tool) for the local PostgreSQL of .ci/run (scripts/db.sh), connects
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

	/** The key and the encrypted password come from the installer's Security tool. */
	public static Path write(Path dir, String name, String database, String password) throws Exception {
		return write(dir, name, database, password, new Properties());
	}

	/**
	 * The command-line client's settings in dir (database dcm_console, the server's RMI registry
	 * port, no TLS), which it reads from now on.
	 */
	public static void console(Path dir, String rmiPort) throws Exception {
		Properties p = new Properties();
		p.setProperty("RMI_REGISTRY_PORT", rmiPort);
		p.setProperty("RMI_AUTHENTICATION", "false");
		System.setProperty("console.config.file", write(dir, "console.config.xml", "dcm_console", PASSWORD, p).toString());
	}

	private static Path write(Path dir, String name, String database, String password, Properties p) throws Exception {
		p.setProperty("DB_SERVER_NAME", HOST);
		p.setProperty("DB_SERVER_PORT", PORT);
		p.setProperty("DB_DATABASE_NAME", database);
		p.setProperty("DB_USER_NAME", USER);
		Path file = dir.resolve(name);
		try (OutputStream os = Files.newOutputStream(file)) {
			p.storeToXML(os, null);
		}
		security(file, "-create", "dbpasswdkey");
		security(file, "-write", "dbpasswd", password);
		return file;
	}

	/** Runs Security on the file; fails unless it reports success. */
	public static void security(Path file, String... command) throws Exception {
		String[] args = new String[command.length + 2];
		args[0] = "-file";
		args[1] = file.toString();
		System.arraycopy(command, 0, args, 2, command.length);
		String out = stdout(() -> Security.main(args));
		if (!out.contains("successfully")) {
			throw new IllegalStateException(String.join(" ", args) + ": " + out);
		}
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
