package com.intel.dcm.install;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ToolUsageTest {

	private static void assertUsage(String expected, TestConfig.Run run) throws Exception {
		String out = TestConfig.stdout(run);
		assertTrue(out.contains(expected), out);
	}

	@Test
	void wrongArgumentCountsPrintEachToolsUsage() throws Exception {
		String[] one = {"x"};
		assertUsage("com.intel.dcm.install.ExecuteSQL host port", () -> ExecuteSQL.main(one));
		assertUsage("Parameters: dbHost dbPort dbName", () -> CreateTomcatUser.main(one));
		assertUsage("com.intel.dcm.install.PgCheckUtil  [userConfigFile", () -> PgCheckUtil.main(new String[] {"a", "b"}));
		assertUsage("com.intel.dcm.install.PgInitUtil", () -> PgInitUtil.main(one));
		assertUsage("Parameters: command<createkeypare", () -> HAUtil.main(new String[] {"backup", "x"}));
		assertUsage("com.intel.dcm.install.GetDCMDatabaseVersion host port", () -> GetDCMDatabaseVersion.main(one));
		assertUsage("com.intel.dcm.install.EncryptDatabasePassword -p plainPassword", () -> EncryptDatabasePassword.main(one));
		assertUsage("com.intel.dcm.install.LicenseMan dbHost dbPort dbName", () -> LicenseMan.main(one));
		// Security shows its usage only for -help
		assertUsage("invalid parameter.", () -> Security.main(one));
	}
}
