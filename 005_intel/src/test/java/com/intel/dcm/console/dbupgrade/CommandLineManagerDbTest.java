package com.intel.dcm.console.dbupgrade;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.install.TestConfig;

/** The upgrade console against the local PostgreSQL with both shipped schemas loaded. */
class CommandLineManagerDbTest {

	private static String upgrade(Path dir, String from) throws Exception {
		String user = TestConfig.write(dir, "user.config.xml", "dcm").toString();
		String console = TestConfig.write(dir, "console.config.xml", "dcm_console").toString();
		return TestConfig.stdout(() -> CommandLineManager.main(new String[] {user, console, from}));
	}

	private static String version(Statement s) throws Exception {
		ResultSet rs = s.executeQuery("SELECT value FROM \"T_Configuration\" WHERE name = 'db_version'");
		rs.next();
		return rs.getString(1);
	}

	private static void setVersion(Connection c, String value) throws Exception {
		try (PreparedStatement p = c.prepareStatement("UPDATE \"T_Configuration\" SET value = ? WHERE name = 'db_version'")) {
			p.setString(1, value);
			p.executeUpdate();
		}
	}

	@Test
	void upgradeFromTheCurrentVersion(@TempDir Path dir) throws Exception {
		assertTrue(upgrade(dir, "4.0").contains("Database Upgrade success!"));
	}

	@Test
	void upgradeFrom330RehashesAUserPasswordAndRecordsEachVersion(@TempDir Path dir) throws Exception {
		try (Connection c = TestConfig.connect("dcm_console"); Statement s = c.createStatement();
				Connection sdk = TestConfig.connect("dcm"); Statement ss = sdk.createStatement()) {
			s.execute("INSERT INTO \"T_User\" (name, password) VALUES ('upgradeuser', 'plain')");
			try {
				String out = upgrade(dir, "3.3.0");
				assertTrue(out.contains("Database Upgrade success!"), out);
				ResultSet rs = s.executeQuery("SELECT password, salt FROM \"T_User\" WHERE name = 'upgradeuser'");
				assertTrue(rs.next());
				assertTrue(rs.getString(1).matches("[0-9a-f]{64}"), rs.getString(1));
				assertNotNull(rs.getString(2));
				assertEquals("4.0", version(s));
				assertEquals("4.0", version(ss));
			} finally {
				s.execute("DELETE FROM \"T_User\" WHERE name = 'upgradeuser'");
			}
		}
	}

	@Test
	void upgradeFrom330ReportsAFailedSnmpProtocolInsert(@TempDir Path dir) throws Exception {
		try (Connection c = TestConfig.connect("dcm_console"); Statement s = c.createStatement();
				Connection sdk = TestConfig.connect("dcm"); Statement ss = sdk.createStatement()) {
			String consoleVersion = version(s), sdkVersion = version(ss);
			ss.execute("INSERT INTO \"T_Entity_Property\" VALUES (-1, 'SNMP_PROTOCOL', 'V3'),"
					+ " (-1, 'SNMP_AUTHENTICATION_PASSWORD', 'secret'), (-1, 'SNMP_AUTHENTICATION_PROTOCOL', 'AuthSHA')");
			try {
				String out = upgrade(dir, "3.3.0");
				assertTrue(out.contains("Dcm upgrade tool: Failed to add SNMP authentication protocol"), out);
			} finally {
				ss.execute("DELETE FROM \"T_Entity_Property\" WHERE entity_id = -1");
				setVersion(c, consoleVersion);
				setVersion(sdk, sdkVersion);
			}
		}
	}
}
