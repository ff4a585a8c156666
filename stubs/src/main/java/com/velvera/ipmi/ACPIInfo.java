/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Get ACPI Power State answer.
 */
package com.velvera.ipmi;

public class ACPIInfo {

	/** "S0/G0" working or "S5/G2" soft-off. */
	public final String systemPowerState;
	/** "D0" working or "D3" off. */
	public final String devicePowerState;

	ACPIInfo(boolean on) {
		systemPowerState = on ? "S0/G0" : "S5/G2";
		devicePowerState = on ? "D0" : "D3";
	}

	@Override
	public String toString() {
		return systemPowerState + " " + devicePowerState;
	}
}
