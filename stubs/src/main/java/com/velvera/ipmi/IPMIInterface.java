/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * An open session with one BMC; commands are sent through it.
 */
package com.velvera.ipmi;

public abstract class IPMIInterface {

	final SimulatedBMC bmc;
	final int sessionId;

	IPMIInterface(SimulatedBMC bmc, int sessionId) {
		this.bmc = bmc;
		this.sessionId = sessionId;
	}

	/** The session's BMC; IPMIException when the session has been closed. */
	SimulatedBMC bmc() throws IPMIException {
		if (!bmc.isOpen(sessionId)) {
			throw new IPMIException("session " + sessionId + " is closed");
		}
		return bmc;
	}
}
