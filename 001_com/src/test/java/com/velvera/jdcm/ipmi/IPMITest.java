package com.velvera.jdcm.ipmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ipmi.SELRecord;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** Direct BMC access, against the stand-in BMC that answers at loopback addresses (account ADMIN/ADMIN). */
class IPMITest {

	@Test
	void powerCommandShowsInTheSel() {
		IPMI ipmi = new IPMI();
		assertTrue(ipmi.login("127.0.0.11", "ADMIN", "ADMIN"));
		assertTrue(ipmi.clearSEL());
		assertTrue(ipmi.powerDown());
		ArrayList<SELRecord> sel = ipmi.getSELs(0);
		assertEquals(2, sel.size());
		assertTrue(sel.get(1).eventDescription.contains("soft-off"));
		assertEquals("S5/G2", ipmi.getACPIInfo().systemPowerState);
		ipmi.logout();
	}

	@Test
	void commandsGiveTheirSessionsBack() throws Exception {
		IPMI ipmi = new IPMI();
		assertTrue(ipmi.login("127.0.0.12", "ADMIN", "ADMIN"));
		// the BMC holds four sessions at most
		for (int i = 0; i < 6; i++) {
			assertNotNull(ipmi.getMELX12Before());
			assertTrue(ipmi.isUIDPresent());
		}
		ipmi.logout();
	}

	@Test
	void logoutAfterACommandEndsTheConnection() {
		IPMI ipmi = new IPMI();
		assertTrue(ipmi.login("127.0.0.14", "ADMIN", "ADMIN"));
		assertTrue(ipmi.isUIDPresent());
		ipmi.logout();
		assertFalse(ipmi.isConnected());
	}

	@Test
	void wrongPasswordIsNoLogin() {
		IPMI ipmi = new IPMI();
		assertFalse(ipmi.login("127.0.0.13", "ADMIN", "wrong"));
		assertTrue(ipmi.isConnected());
		assertFalse(ipmi.isLogin());
	}
}
