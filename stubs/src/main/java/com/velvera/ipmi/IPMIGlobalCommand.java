/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Global (application) commands.
 */
package com.velvera.ipmi;

public class IPMIGlobalCommand extends IPMICommand {

	public IPMIGlobalCommand(IPMIInterface iface) {
		super(iface);
	}

	public boolean coldReset() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.coldReset();
		return true;
	}

	public ACPIInfo getACPI() {
		SimulatedBMC bmc = bmcOrNull();
		return (bmc == null) ? null : new ACPIInfo(bmc.isPowerOn());
	}

	public DeviceInfo getDevice() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return null;
		}
		DeviceInfo info = new DeviceInfo();
		info.deviceId = 0x20;
		info.deviceRevision = 1;
		info.firmwareRevision = "1.00";
		info.ipmiVersion = "2.0";
		info.manufacturerId = ((SimulatedBMC.VENDOR_MARK[0] & 0xFF) << 8) | (SimulatedBMC.VENDOR_MARK[1] & 0xFF);
		info.productId = SimulatedBMC.PRODUCT_ID;
		return info;
	}
}
