/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Get Device ID answer.
 */
package com.velvera.ipmi;

public class DeviceInfo {

	public int deviceId;
	public int deviceRevision;
	public String firmwareRevision;
	public String ipmiVersion;
	public int manufacturerId;
	public int productId;

	@Override
	public String toString() {
		return "device " + deviceId + " rev " + deviceRevision + ", firmware " + firmwareRevision + ", IPMI "
				+ ipmiVersion + ", manufacturer " + manufacturerId + ", product " + productId;
	}
}
