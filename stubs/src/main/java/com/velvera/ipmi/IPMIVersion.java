/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 */
package com.velvera.ipmi;

import java.util.ArrayDeque;
import java.util.Deque;

public class IPMIVersion {

	/** A controller for the BMC at the config's address; null when no BMC answers there. */
	public static ISessionController getSessionController(IPMIInterfaceConfig config) {
		final SimulatedBMC bmc = SimulatedBMC.find(config.getIp());
		if (bmc == null) {
			return null;
		}
		return new ISessionController() {
			/** Sessions this controller opened and has not closed, the latest first. */
			private final Deque<Integer> sessionIds = new ArrayDeque<Integer>();

			public synchronized IPMIInterface startup(IPMIInterfaceConfig sessionConfig) {
				int sessionId = bmc.open(sessionConfig.getUserName(), sessionConfig.getPassword(), sessionConfig.getPrivilege());
				if (sessionId < 0) {
					return null;
				}
				sessionIds.push(sessionId);
				return new RMCPPlus(bmc, sessionId, SimulatedBMC.CIPHER_SUITE);
			}

			/** Closes the session opened last. */
			public synchronized boolean closeSession() {
				return !sessionIds.isEmpty() && bmc.close(sessionIds.pop());
			}
		};

	}
}
