/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 */
package com.velvera.ipmi;

public class IPMIException extends Exception {

	private static final long serialVersionUID = 1L;

	public IPMIException(String message) {
		super(message);
	}
}
