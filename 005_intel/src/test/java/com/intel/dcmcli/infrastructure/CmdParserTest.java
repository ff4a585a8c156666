package com.intel.dcmcli.infrastructure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CmdParserTest {

	/** A flag that takes no value is never the target, wherever it stands. */
	@Test
	void flagsAreNotTargets() {
		CmdParser byAddress = new CmdParser(new String[] {"delete", "-address", "10.0.0.5", "-force"});
		assertNull(byAddress.getTarget());
		assertEquals("10.0.0.5", byAddress.getParam("-address"));
		assertEquals("-force", byAddress.getParam("-force"));

		CmdParser byPath = new CmdParser(new String[] {"delete", "-force", "dc1/room1"});
		assertEquals("dc1/room1", byPath.getTarget());

		CmdParser add = new CmdParser(new String[] {"add", "-hierarchylevel", "rack", "-name", "r1", "-createtarget", "dc1/room1/row1"});
		assertEquals("dc1/room1/row1", add.getTarget());
		assertEquals("rack", add.getParam("-hierarchylevel"));
		assertEquals("-createtarget", add.getParam("-createtarget"));
	}

	/** A typed line whose last value starts with the target's name still ends in that target. */
	@Test
	void valueStartingWithTargetName() {
		CmdParser update = new CmdParser("update -name srv10 srv");
		assertEquals("srv", update.getTarget());
		assertEquals("srv10", update.getParam("-name"));
	}
}
