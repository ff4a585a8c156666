/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Chassis Control; each returns false when the session is closed.
 */
package com.velvera.ipmi;

public class IPMIChassisCommand extends IPMICommand {

	public IPMIChassisCommand(IPMIInterface iface) {
		super(iface);
	}

	public boolean powerUp() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.setPower(true, "chassis power up");
		return true;
	}

	public boolean powerDown() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.setPower(false, "chassis power down");
		return true;
	}

	public boolean powerCycle() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.setPower(false, "chassis power cycle");
		bmc.setPower(true, "chassis power cycle");
		return true;
	}

	public boolean reset() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.restart("chassis hard reset");
		return true;
	}

	public boolean softShutdown() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.setPower(false, "ACPI soft shutdown");
		return true;
	}
}
