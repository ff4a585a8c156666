/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * An RMCP+ (IPMI 2.0 LAN) session.
 */
package com.velvera.ipmi;

public class RMCPPlus extends IPMIInterface {

	/** The negotiated session parameters. */
	public static class RmcpPlusSession {
		public int sessionId;
		public CipherSuite cipherSuite;
	}

	private final RmcpPlusSession session = new RmcpPlusSession();

	RMCPPlus(SimulatedBMC bmc, int sessionId, CipherSuite cipherSuite) {
		super(bmc, sessionId);
		session.sessionId = sessionId;
		session.cipherSuite = cipherSuite;
	}

	public RmcpPlusSession getRmcpPlusSession() {
		return session;
	}
}
