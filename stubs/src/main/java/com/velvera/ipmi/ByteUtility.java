/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 */
package com.velvera.ipmi;

public class ByteUtility {

	/** Writes the low 32 bits of value into dest[offset..offset+3], least significant byte first (IPMI order). */
	public static void longTo4Bytes(byte[] dest, int offset, long value) {
		for (int i = 0; i < 4; i++) {
			dest[offset + i] = (byte) (value >> (8 * i));
		}
	}

	/** Reads 4 bytes, least significant first, as an unsigned value. */
	public static long bytes4ToLong(byte[] src, int offset) {
		long value = 0;
		for (int i = 3; i >= 0; i--) {
			value = (value << 8) | (src[offset + i] & 0xFF);
		}
		return value;
	}
}
