package com.intel.dcm.install;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PgInitUtilTest {

	@Test
	void writesTheDecryptedPasswordAndRunsTheCommand(@TempDir Path dir) throws Exception {
		String config = TestConfig.write(dir, "user.config.xml", "dcm", "se:cret").toString();
		Path pw = dir.resolve("pw");
		String out = TestConfig.stdout(() -> PgInitUtil.main(new String[] {config, pw.toString(), "sh", "-c", "cat " + pw}));
		assertTrue(out.startsWith("se:cret"), out);
		assertTrue(out.contains("initdb return value:0"), out);
		assertFalse(Files.exists(pw));
	}

	@Test
	void thePasswordFileIsReadableByItsOwnerOnly(@TempDir Path dir) throws Exception {
		String config = TestConfig.write(dir, "user.config.xml", "dcm", "secret").toString();
		Path pw = dir.resolve("pw");
		PgInitUtil.main(new String[] {config, pw.toString()});
		assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(pw)));
		Files.delete(pw);
		String out = TestConfig.stdout(() -> PgInitUtil.main(new String[] {config, pw.toString(), "stat", "-c", "%a", pw.toString()}));
		assertTrue(out.startsWith("600"), out);
	}

	@Test
	void aFailingInitdbFailsTheRun(@TempDir Path dir) throws Exception {
		String config = TestConfig.write(dir, "user.config.xml", "dcm", "secret").toString();
		String pw = dir.resolve("pw").toString();
		assertThrows(Exception.class, () -> PgInitUtil.main(new String[] {config, pw, "sh", "-c", "exit 3"}));
	}

	/** Sees the user and password a tool connects with; it accepts no connection. */
	static class SeeingDriver implements Driver {
		String user, password;
		public Connection connect(String url, Properties info) {
			if (url.startsWith("jdbc:postgresql:")) {
				user = info.getProperty("user");
				password = info.getProperty("password");
			}
			return null;
		}
		public boolean acceptsURL(String url) { return false; }
		public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
		public int getMajorVersion() { return 1; }
		public int getMinorVersion() { return 0; }
		public boolean jdbcCompliant() { return false; }
		public Logger getParentLogger() { return null; }
	}

	@Test
	void pgpassWithColonInThePasswordRoundTripsToHAUtil(@TempDir Path dir) throws Exception {
		String config = TestConfig.write(dir, "user.config.xml", "dcm", "a:b:c").toString();
		Path pw = dir.resolve("pw");
		PgInitUtil.main(new String[] {config, pw.toString()});
		Path pgpass = dir.resolve("pgpass");
		// nothing listens on port 1, so only the seeing driver gets the credentials
		Files.writeString(pgpass, "localhost:1:dcm_console:dcmdba:" + Files.readString(pw) + "\n");
		SeeingDriver driver = new SeeingDriver();
		DriverManager.registerDriver(driver);
		try {
			assertThrows(Exception.class, () -> HAUtil.restore(dir.resolve("enc").toString(), dir.resolve("key").toString(), pgpass.toString()));
		} finally {
			DriverManager.deregisterDriver(driver);
		}
		assertEquals("dcmdba", driver.user);
		assertEquals("a:b:c", driver.password);
	}
}
