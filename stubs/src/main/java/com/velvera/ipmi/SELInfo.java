/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Get SEL Info answer.
 */
package com.velvera.ipmi;

public class SELInfo {

	public String version;
	public int entries;
	public int freeSpace;
	/** Seconds since the epoch, SEL clock; 0 for never. */
	public long lastAddTime;
	public long lastEraseTime;

	@Override
	public String toString() {
		return "SEL " + version + ": " + entries + " entries, " + freeSpace + " bytes free";
	}
}
