/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Get SDR Repository Info answer.
 */
package com.velvera.ipmi;

public class SDRInfo {

	public String version;
	public int recordCount;
	public int freeSpace;

	@Override
	public String toString() {
		return "SDR " + version + ": " + recordCount + " records, " + freeSpace + " bytes free";
	}
}
