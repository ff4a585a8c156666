package com.intel.dcm.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.install.UpgradeException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpgradeManagerTest {

	@Test
	void walksTheStepsInVersionOrder() throws Exception {
		UpgradeManager manager = new UpgradeManager("2.0");
		List<String> steps = new ArrayList<>();
		do {
			steps.add(manager.lookUpUpgradeProgram().getClass().getSimpleName());
		} while (manager.forNextVersion());
		assertEquals(List.of("DcmUpgradeProgram_2_0_To_2_1_0", "DcmUpgradeProgram_2_1_0_To_2_1_1",
				"DcmUpgradeProgram_2_1_1", "DcmUpgradeProgram_2_2", "DcmUpgradeProgram_2_3", "DcmUpgradeProgram_2_4",
				"DcmUpgradeProgram_2_5", "DcmUpgradeProgram_3_0", "DcmUpgradeProgram_3_1", "DcmUpgradeProgram_3_2",
				"DcmUpgradeProgram_3_3"), steps);
		assertThrows(UpgradeException.class, () -> new UpgradeManager("2.1"));
	}

	@Test
	void refusesAnUnknownOrMalformedVersion(@TempDir Path dir) throws Exception {
		Path cfg = dir.resolve("user.config.xml");
		Files.writeString(cfg, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties/>\n");
		assertTrue(run(cfg.toString(), "1.7").contains("Dcm upgrade tool: Cannot upgrade from version [1.7]."));
		assertTrue(run(cfg.toString(), "1.a").contains("The version number [1.a] upgrade from is not valid."));
	}

	static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			CommandLineManager.main(args);
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}
}
