/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 */
package com.velvera.ipmi;

public interface ISessionController {

	/** Opens a session; null when the BMC refuses the credentials or has no free session. */
	IPMIInterface startup(IPMIInterfaceConfig config);

	/** Closes the session opened last; false when there is none. */
	boolean closeSession();
}
