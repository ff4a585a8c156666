/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Base of the command sets: the session they are sent through.
 */
package com.velvera.ipmi;

abstract class IPMICommand {

	protected final IPMIInterface iface;

	IPMICommand(IPMIInterface iface) {
		this.iface = iface;
	}

	/** The session's BMC, or null when the session is closed. */
	protected SimulatedBMC bmcOrNull() {
		try {
			return iface.bmc();
		} catch (IPMIException e) {
			return null;
		}
	}
}
