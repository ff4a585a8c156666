/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 */
package com.velvera.ipmi;

public class IPMIVersion {

	/** A controller for the BMC at the config's address; null when no BMC answers there. */
	public static ISessionController getSessionController(IPMIInterfaceConfig config) {
		final SimulatedBMC bmc = SimulatedBMC.find(config.getIp());
		if (bmc == null) {
			return null;
		}
		return new ISessionController() {
			private int sessionId = -1;

			public IPMIInterface startup(IPMIInterfaceConfig sessionConfig) {
				if (sessionId >= 0) {
					bmc.close(sessionId);
				}
				sessionId = bmc.open(sessionConfig.getUserName(), sessionConfig.getPassword(), sessionConfig.getPrivilege());
				return (sessionId < 0) ? null : new RMCPPlus(bmc, sessionId, SimulatedBMC.CIPHER_SUITE);
			}

			public boolean closeSession() {
				boolean closed = sessionId >= 0 && bmc.close(sessionId);
				sessionId = -1;
				return closed;
			}
		};
	}
}
