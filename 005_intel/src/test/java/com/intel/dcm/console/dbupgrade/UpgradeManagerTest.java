package com.intel.dcm.console.dbupgrade;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.intel.dcm.install.TestConfig;

class UpgradeManagerTest {

	private static int[] numbers(String version) {
		String[] parts = version.split("\\.");
		int[] n = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			n[i] = Integer.parseInt(parts[i]);
		}
		return n;
	}

	@Test
	void versionsRunInIncreasingOrderUpToZZZ() throws Exception {
		UpgradeManager manager = new UpgradeManager("1.0.0.9160");
		List<String> seen = new ArrayList<>();
		seen.add("1.0.0.9160");
		for (UpgradableVersion v : UpgradableVersion.values()) {
			if (v.ordinal() > 0) {
				assertTrue(manager.forNextVersion());
				seen.add(v.name().substring(1).replace('_', '.'));
			}
		}
		assertFalse(manager.forNextVersion());
		assertEquals("Z.Z.Z", seen.get(seen.size() - 1));
		assertTrue(seen.contains("3.9.1") && seen.contains("4.0"));
		for (int i = 1; i < seen.size() - 1; i++) {
			int[] a = numbers(seen.get(i - 1)), b = numbers(seen.get(i));
			int c = 0;
			for (int k = 0; c == 0 && k < Math.min(a.length, b.length); k++) {
				c = Integer.compare(a[k], b[k]);
			}
			assertTrue(c < 0 || (c == 0 && a.length < b.length), seen.get(i - 1) + " before " + seen.get(i));
		}
	}

	@Test
	void eachVersionFindsItsProgramsAndScripts() throws Exception {
		for (UpgradableVersion v : UpgradableVersion.values()) {
			UpgradeManager manager = new UpgradeManager(v.name().substring(1).replace('_', '.'));
			for (boolean forSdk : new boolean[] {true, false}) {
				Upgrader program = manager.lookupUpgradeProgram(forSdk);
				if (v == UpgradableVersion._3_2_0 && !forSdk) {
					assertNull(program, "3.2.0 has no console program");
					continue;
				}
				assertNotNull(program, v + (forSdk ? " sdk" : " console"));
				String script = ((UpgradeProgram) program).Upgrade_SQL_File;
				assertNotNull(UpgradeProgram.class.getResource("helper/" + script), script);
			}
		}
		assertNotNull(UpgradeProgram.class.getResource("helper/" + new Post_UpgradeProgram_391().Upgrade_SQL_File));
	}

	@Test
	void unknownVersionIsRejectedWithTheConsoleMessage(@TempDir Path dir) throws Exception {
		String user = TestConfig.write(dir, "user.config.xml", "dcm").toString();
		String console = TestConfig.write(dir, "console.config.xml", "dcm_console").toString();
		String out = TestConfig.stdout(() -> CommandLineManager.main(new String[] {user, console, "3.4.5"}));
		assertTrue(out.contains("Cannot upgrade from version [3.4.5]."), out);
		out = TestConfig.stdout(() -> CommandLineManager.main(new String[] {user}));
		assertTrue(out.contains("Usage: java -jar jarfile"), out);
	}
}
