package com.intel.dcm.install;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The installer tools against the local PostgreSQL (127.0.0.1:6443, databases dcm and dcm_console). */
class InstallToolsDbTest {
	private static final String H = TestConfig.HOST, P = TestConfig.PORT, U = TestConfig.USER, PW = TestConfig.PASSWORD;

	@Test
	void executeSqlRunsAFileAndTheVersionIsRead(@TempDir Path dir) throws Exception {
		Path sql = dir.resolve("t.sql");
		Files.writeString(sql, "CREATE TABLE \"T_ExecuteSQL_Test\" (id integer);\nINSERT INTO \"T_ExecuteSQL_Test\" VALUES (7);\n");
		try {
			assertTrue(TestConfig.stdout(() -> ExecuteSQL.main(new String[] {H, P, "dcm", U, PW, sql.toString()})).startsWith("Success"));
			try (Connection c = TestConfig.connect("dcm"); Statement s = c.createStatement();
					ResultSet rs = s.executeQuery("SELECT id FROM \"T_ExecuteSQL_Test\"")) {
				assertTrue(rs.next());
				assertEquals(7, rs.getInt(1));
			}
		} finally {
			try (Connection c = TestConfig.connect("dcm"); Statement s = c.createStatement()) {
				s.execute("DROP TABLE IF EXISTS \"T_ExecuteSQL_Test\"");
			}
		}
		assertEquals("4.0", TestConfig.stdout(() -> GetDCMDatabaseVersion.main(new String[] {H, P, U, PW})).trim());
	}

	@Test
	void pgCheckUtilCountThenCheckReportsConsistencyAndAnAddedRow(@TempDir Path dir) throws Exception {
		for (String[] db : new String[][] {{"user.config.xml", "dcm"}, {"console.config.xml", "dcm_console"}}) {
			String config = TestConfig.write(dir, db[0], db[1]).toString();
			String counts = dir.resolve(db[1] + ".counts").toString();
			PgCheckUtil.main(new String[] {config, counts, "count"});
			assertTrue(TestConfig.stdout(() -> PgCheckUtil.main(new String[] {config, counts, "check"}))
					.contains("The database [" + db[1] + "] is consist"));
			ByteArrayOutputStream err = new ByteArrayOutputStream();
			PrintStream old = System.err;
			try (Connection c = TestConfig.connect(db[1]); Statement s = c.createStatement()) {
				s.execute("INSERT INTO \"T_Configuration\" (name, value) VALUES ('pgcheck_test', 'x')");
				System.setErr(new PrintStream(err, true));
				try {
					PgCheckUtil.main(new String[] {config, counts, "check"});
				} finally {
					System.setErr(old);
					s.execute("DELETE FROM \"T_Configuration\" WHERE name = 'pgcheck_test'");
				}
			}
			assertTrue(err.toString().contains("error check table T_Configuration before count:"), err.toString());
		}
	}

	@Test
	void pgCheckUtilCountsAMarkerPastTheIntRange(@TempDir Path dir) throws Exception {
		String config = TestConfig.write(dir, "user.config.xml", "dcm").toString();
		String counts = dir.resolve("dcm.counts").toString();
		try (Connection c = TestConfig.connect("dcm"); Statement s = c.createStatement()) {
			s.execute("INSERT INTO \"T_MIC_Power_Raw\" (measurement_id, entity_id, measurement_date) VALUES (3000000000, 1, now())");
			try {
				PgCheckUtil.main(new String[] {config, counts, "count"});
				assertTrue(TestConfig.stdout(() -> PgCheckUtil.main(new String[] {config, counts, "check"}))
						.contains("The database [dcm] is consist"));
			} finally {
				s.execute("DELETE FROM \"T_MIC_Power_Raw\" WHERE measurement_id = 3000000000");
			}
		}
	}

	@Test
	void createTomcatUserAddsTheUser(@TempDir Path dir) throws Exception {
		String config = TestConfig.write(dir, "console.config.xml", "dcm_console").toString();
		try {
			assertTrue(TestConfig.stdout(() -> CreateTomcatUser.main(new String[] {H, P, "dcm_console", U, PW, "tooluser", "Pa55word", config}))
					.contains("Superuser created successfully"));
			try (Connection c = TestConfig.connect("dcm_console");
					PreparedStatement s = c.prepareStatement("SELECT password, salt FROM \"T_User\" WHERE name = ?")) {
				s.setString(1, "tooluser");
				ResultSet rs = s.executeQuery();
				assertTrue(rs.next());
				assertEquals(64, rs.getString(1).length());
				assertNotNull(rs.getString(2));
			}
		} finally {
			try (Connection c = TestConfig.connect("dcm_console");
					PreparedStatement s = c.prepareStatement("DELETE FROM \"T_User\" WHERE name = ?")) {
				s.setString(1, "tooluser");
				s.executeUpdate();
			}
		}
	}

	@Test
	void haUtilBacksUpAndRestoresAFile(@TempDir Path dir) throws Exception {
		String key = dir.resolve("hakey").toString();
		String recoveryKey = TestConfig.stdout(() -> HAUtil.main(new String[] {"createkeypare", key})).split("\\R")[1];
		Path original = dir.resolve("conf.tar.gz");
		Files.writeString(original, "configuration backup");
		// the server reads the encrypted file itself (lo_import)
		dir.toFile().setExecutable(true, false);
		String config = TestConfig.write(dir, "console.config.xml", "dcm_console").toString();
		Path pgpass = dir.resolve("pgpass");
		Files.writeString(pgpass, "localhost:" + P + ":dcm_console:" + U + ":" + PW.replace(":", "\\:") + "\n");
		try (Connection c = TestConfig.connect("dcm_console");
				PreparedStatement s = c.prepareStatement("INSERT INTO \"T_HA_Recovery_Key\" VALUES (9901, ?)")) {
			s.setString(1, recoveryKey);
			s.executeUpdate();
		}
		try {
			assertTrue(TestConfig.stdout(() -> HAUtil.main(new String[] {"backup", original.toString(), dir.resolve("enc").toString(), config}))
					.contains("Command execute successfully"));
			String restored = dir.resolve("restored").toString();
			assertTrue(TestConfig.stdout(() -> HAUtil.main(new String[] {"restore", restored, key, pgpass.toString()}))
					.contains("Command execute successfully"));
			assertEquals("configuration backup", Files.readString(Path.of(restored + ".tar.gz")));
		} finally {
			try (Connection c = TestConfig.connect("dcm_console"); Statement s = c.createStatement()) {
				s.execute("SELECT lo_unlink(data) FROM \"T_HA_Data\" WHERE key_id = 9901");
				s.execute("DELETE FROM \"T_HA_Data\" WHERE key_id = 9901");
				s.execute("DELETE FROM \"T_HA_Recovery_Key\" WHERE key_id = 9901");
			}
		}
	}

	@Test
	void licenseManInstallsNoTrialAndReportsNoLicence() throws Exception {
		String[] args = {H, P, "dcm_console", U, PW, "trial", "lic", "schema", "4.0"};
		assertEquals("Check license failed: no trial licence can be generated", TestConfig.stdout(() -> LicenseMan.main(args)).trim());
		args[5] = "currentLicense";
		assertEquals("none", TestConfig.stdout(() -> LicenseMan.main(args)).trim());
	}
}
