/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * The vendor's OEM commands: UID LED, product id, BMC syslog.
 */
package com.velvera.ipmi;

public class IPMIOEMCommand extends IPMICommand {

	/** Board models by product id. */
	private static final String[] BOARD_MODELS = {null, "X-Series Server Board", "B8 Blade Board", "B9 Blade Board"};

	public IPMIOEMCommand(IPMIInterface iface) {
		super(iface);
	}

	/** The board model of a 2-byte product id (least significant first), or null when unknown. */
	public static String getBoardModel(byte[] productID) {
		if (productID == null || productID.length < 2) {
			return null;
		}
		int id = (productID[0] & 0xFF) | ((productID[1] & 0xFF) << 8);
		return (id < BOARD_MODELS.length) ? BOARD_MODELS[id] : null;
	}

	public byte[] getProductID() {
		if (bmcOrNull() == null) {
			return null;
		}
		return new byte[] {(byte) SimulatedBMC.PRODUCT_ID, (byte) (SimulatedBMC.PRODUCT_ID >> 8)};
	}

	public boolean isUIDPresent() {
		return bmcOrNull() != null;
	}

	public boolean enableUIDLED() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.setUidLed(true);
		return true;
	}

	public boolean disableUIDLED() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.setUidLed(false);
		return true;
	}

	public boolean clearSyslog() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.clearMel();
		return true;
	}
}
