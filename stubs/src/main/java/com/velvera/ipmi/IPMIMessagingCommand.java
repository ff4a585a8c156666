/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Get System GUID (answered without a session) and what the GUID tells of the board: bytes 2..5
 * carry the vendor mark, byte 6 the product family (0 stand-alone, 1 SuperBlade, 2 MicroBlade
 * node, 3 AMI SIMBL, 4 SIMBL).
 */
package com.velvera.ipmi;

public class IPMIMessagingCommand {

	/** The system GUID of the BMC at ip; 16 zero bytes when no BMC answers. */
	public static byte[] getSystemGUIDByIP(String ip) {
		SimulatedBMC bmc = SimulatedBMC.find(ip);
		return (bmc == null) ? new byte[16] : bmc.guid.clone();
	}

	/** As getSystemGUIDByIP(ip); retry and timeout matter only to a BMC reached over the network. */
	public static byte[] getSystemGUIDByIP(String ip, int retry, int timeout) {
		return getSystemGUIDByIP(ip);
	}

	public static boolean isATENSuperBladeGUID(byte[] guid) {
		return family(guid) == 1;
	}

	public static boolean isMicroBladeNodeGUID(byte[] guid) {
		return family(guid) == 2;
	}

	public static boolean isAMISIMBLGUID(byte[] guid) {
		return family(guid) == 3;
	}

	public static boolean isSIMBL(byte[] guid) {
		return family(guid) == 4;
	}

	private static int family(byte[] guid) {
		if (guid == null || guid.length < 7) {
			return -1;
		}
		for (int i = 0; i < 4; i++) {
			if (guid[2 + i] != SimulatedBMC.VENDOR_MARK[i]) {
				return -1;
			}
		}
		return guid[6];
	}
}
