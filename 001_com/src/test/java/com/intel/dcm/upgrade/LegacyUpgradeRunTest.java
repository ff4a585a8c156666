package com.intel.dcm.upgrade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.intel.dcm.upgrade.security.Base64Utils;
import com.intel.dcm.upgrade.security.Encrypter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the legacy upgrade tool on the local PostgreSQL of .ci/run (scripts/db.sh), in a scratch
 * database loaded with the shipped server schema, so the steps' drops do not reach "dcm".
 */
class LegacyUpgradeRunTest {
	static final String HOST = setting("host", "127.0.0.1");
	static final String PORT = setting("port", "6443");
	static final String DB = "dcm_legacy_upgrade";
	static final String USER = "dcmdba";
	static final String PASSWORD = setting("password", "dcmdba-local");

	@TempDir
	Path dir;
	Path cfg;

	@BeforeEach
	void freshDatabase() throws Exception {
		try (Connection c = connect("postgres"); Statement s = c.createStatement()) {
			s.execute("DROP DATABASE IF EXISTS " + DB);
			s.execute("CREATE DATABASE " + DB);
		}
		try (Connection c = connect(DB); Statement s = c.createStatement()) {
			s.execute(new String(getClass().getResourceAsStream("/sql/dcm.sql").readAllBytes(), StandardCharsets.UTF_8));
		}
		byte[] key = new byte[16];
		new java.security.SecureRandom().nextBytes(key);
		Properties p = new Properties();
		p.setProperty("DB_SERVER_NAME", HOST);
		p.setProperty("DB_SERVER_PORT", PORT);
		p.setProperty("DB_DATABASE_NAME", DB);
		p.setProperty("DB_USER_NAME", USER);
		p.setProperty("DB_USER_PASSWD_KEY", Base64Utils.base64Encode(key));
		p.setProperty("DB_USER_PASSWD", new Encrypter(new SecretKeySpec(key, "AES")).encrypt(PASSWORD));
		cfg = dir.resolve("user.config.xml");
		try (FileOutputStream out = new FileOutputStream(cfg.toFile())) {
			p.storeToXML(out, null);
		}
	}

	@Test
	void runFromTheNewestVersionRecords3_4() throws Exception {
		sql("UPDATE \"T_Configuration\" SET value = '3.3' WHERE name = 'db_version'");
		assertTrue(UpgradeManagerTest.run(cfg.toString(), "3.3").contains("Upgrade database from 3.3  success!"));
		assertEquals(List.of("3.4"), query("SELECT value FROM \"T_Configuration\" WHERE name = 'db_version'"));
	}

	/**
	 * Upgrades from 3.1 a database with node 1 (power readings 101-105 W from 10:01) and node 2 (derated
	 * 250 W, no readings), both children of the group with the given id and type.
	 */
	private void upgradeFrom3_1WithTwoNodesUnder(String group, String groupType) throws Exception {
		sql("UPDATE \"T_Configuration\" SET value = '3.1' WHERE name = 'db_version'",
			"INSERT INTO \"T_Entity\"(entity_id, entity_type, creation_date) VALUES (1, 'NODE', '2026-01-01 10:00'),"
				+ " (2, 'NODE', '2026-01-01 10:00'), (" + group + ", '" + groupType + "', '2026-01-01 10:00')",
			"INSERT INTO \"T_Entity_Mapping\"(parent_id, child_id) VALUES (" + group + ", 1), (" + group + ", 2)",
			"INSERT INTO \"T_Entity_Property\"(entity_id, property_name, value) VALUES (1, 'CAPABILITIES', 'Power monitoring'),"
				+ " (2, 'DERATED_PWR', '250')",
			"INSERT INTO \"T_Entity_Frequency\"(entity_id, set_timestamp, freq_value, measurement_type) VALUES (-1, '2025-12-31', 60, 1)",
			"INSERT INTO \"T_Power_Raw\"(entity_id, avg_value, measurement_date, measurement_freq)"
				+ " SELECT 1, 100 + i, '2026-01-01 10:00'::timestamp + i * interval '1 minute', 60 FROM generate_series(1, 5) i");
		assertTrue(UpgradeManagerTest.run(cfg.toString(), "3.1").contains("Upgrade database from 3.1  success!"));
	}

	@Test
	void runFrom3_1FillsItPowerOfNodesWithoutPowerReadings() throws Exception {
		upgradeFrom3_1WithTwoNodesUnder("3", "RACK");
		String itPower = "SELECT entity_id || ':' || it_equipment_power FROM \"%s\" WHERE measurement_date > '2026-01-01 10:03' ORDER BY 1";
		assertEquals(List.of("1:104", "1:105", "2:250", "2:250"), query(String.format(itPower, "T_IT_Equipment_Power_Raw")));
		assertEquals(List.of("3:250", "3:250"), query(String.format(itPower, "T_Group_IT_Equipment_Power_Raw")));
		assertEquals(List.of("3.4"), query("SELECT value FROM \"T_Configuration\" WHERE name = 'db_version'"));
	}

	@Test
	void runFrom3_1SumsTheDeratedPowerOfALogicalGroupsNodes() throws Exception {
		upgradeFrom3_1WithTwoNodesUnder("4", "LOGICAL_GROUP");
		assertEquals(List.of("4:250", "4:250"), query("SELECT entity_id || ':' || it_equipment_power FROM \"T_Group_IT_Equipment_Power_Raw\""
				+ " WHERE measurement_date > '2026-01-01 10:03' ORDER BY 1"));
	}

	@Test
	void runFrom1_5MovesTheRootKeyOutAndReencryptsKeys() throws Exception {
		assumeTrue(getClass().getResource("DcmUpgradeProgram_1_5_To_2_0.class") != null, "1.5 -> 2.0 is not built yet");
		byte[] root = new byte[16];
		byte[] userKey = new byte[16];
		for (int i = 0; i < 16; i++) {
			root[i] = (byte) (i + 1);
			userKey[i] = (byte) (0x80 + i * 7);
		}
		sql("UPDATE \"T_Configuration\" SET value = '1.5' WHERE name = 'db_version'",
			"INSERT INTO \"T_SecretKey\"(key_name, secret_key, algorithm) VALUES ('passKey', '" + Base64Utils.base64Encode(root)
				+ "', 'AES'), ('userKey', '" + Base64Utils.base64Encode(userKey) + "', 'AES')",
			"INSERT INTO \"T_Event_Client_Handler\"(client_id, handler_id, event_handler_url) VALUES (1, 1, 'http://127.0.0.1/h')");
		assertTrue(UpgradeManagerTest.run(cfg.toString(), "1.5").contains("Upgrade database from 1.5  success!"));
		Properties written = new Properties();
		try (FileInputStream in = new FileInputStream(cfg.toFile())) {
			written.loadFromXML(in);
		}
		assertEquals(Base64Utils.base64Encode(root), written.getProperty("DCM_ROOT_KEY"));
		assertEquals(List.of("userKey"), query("SELECT key_name FROM \"T_SecretKey\""));
		assertArrayEquals(userKey, decrypt(root, query("SELECT secret_key FROM \"T_SecretKey\"").get(0)));
		assertEquals(20, Base64Utils.base64Decode(new String(decrypt(root,
				query("SELECT security_key FROM \"T_Event_Client_Handler\"").get(0)))).length);
	}

	/** As the other database tests: -Ddcm.db.NAME or DCM_DB_NAME. */
	static String setting(String name, String dflt) {
		String value = System.getProperty("dcm.db." + name, System.getenv("DCM_DB_" + name.toUpperCase()));
		return value == null ? dflt : value;
	}

	/** The key layout the server reads: AES/CBC ciphertext followed by its random 16-byte IV. */
	static byte[] decrypt(byte[] key, String value) throws Exception {
		byte[] data = Base64Utils.base64Decode(value);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, data.length - 16, 16));
		return c.doFinal(data, 0, data.length - 16);
	}

	static Connection connect(String db) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://" + HOST + ":" + PORT + "/" + db, USER, PASSWORD);
	}

	void sql(String... statements) throws Exception {
		try (Connection c = connect(DB); Statement s = c.createStatement()) {
			for (String st : statements) {
				s.execute(st);
			}
		}
	}

	List<String> query(String q) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = connect(DB); Statement s = c.createStatement(); ResultSet r = s.executeQuery(q)) {
			while (r.next()) {
				rows.add(r.getString(1));
			}
		}
		return rows;
	}
}
