/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Reads the BMC's management event log: rows of {id, time (yyyy/MM/dd HH:mm:ss UTC), message}.
 */
package com.velvera.ipmi;

import java.util.ArrayList;

public class IPMIMELCommand extends IPMICommand {

	private ArrayList<Object[]> entries = new ArrayList<Object[]>();

	public IPMIMELCommand(IPMIInterface iface) {
		super(iface);
	}

	/** Reads the log; false when the session is closed. */
	public boolean update() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		entries = new ArrayList<Object[]>(bmc.getMel());
		return true;
	}

	public ArrayList<Object[]> getEntryArrayList() {
		return entries;
	}
}
