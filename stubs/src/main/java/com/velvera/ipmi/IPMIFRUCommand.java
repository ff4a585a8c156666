/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Reads the board's FRU product area.
 */
package com.velvera.ipmi;

import java.nio.charset.StandardCharsets;

public class IPMIFRUCommand extends IPMICommand {

	public IPMIFRUCommand(IPMIInterface iface) {
		super(iface);
	}

	public FRUInfo getFRUData() throws IPMIException {
		SimulatedBMC bmc = iface.bmc();
		FRUInfo info = new FRUInfo();
		info.fru.product.manufacturerName = "Simulated".getBytes(StandardCharsets.US_ASCII);
		info.fru.product.productName = IPMIOEMCommand.getBoardModel(new byte[] {(byte) SimulatedBMC.PRODUCT_ID, 0})
				.getBytes(StandardCharsets.US_ASCII);
		info.fru.product.productSerialNumber = bmc.serialNumber().getBytes(StandardCharsets.US_ASCII);
		info.fru.product.assetTag = bmc.assetTag().getBytes(StandardCharsets.US_ASCII);
		return info;
	}
}
