/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * FRU inventory: the product area of the board's FRU.
 */
package com.velvera.ipmi;

public class FRUInfo {

	public static class Product {
		public byte[] manufacturerName;
		public byte[] productName;
		public byte[] productSerialNumber;
		public byte[] assetTag;
	}

	public static class FRU {
		public final Product product = new Product();
	}

	public final FRU fru = new FRU();
}
