/*
 * Stand-in for the network side of the simulated server behind a stand-in BMC, as its BMC and its
 * LLDP agent report it: the server's chassis id (a MAC address made from the BMC's address) in the
 * BMC's system info, and its NIC ports (MAC address, local port id, description, enabled while the
 * server is on) in the BMC's inventory, category "NIC". The stand-in switch (CiscoSwitchPlugin)
 * announces the same chassis id and local port id for the server NIC port wired to one of its ports.
 */
package com.intel.dcm.standin.plugin;

import static com.intel.dcm.standin.plugin.Ipmi20Plugin.Bmc.inventoryProperty;

import com.intel.dcm.api.constants.IEEEChassisIDSubtype;
import com.intel.dcm.api.constants.IEEEPortIDSubtype;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.intf.plugin.helpers.TLVSystemInfomation;

final class StandInNic {
	/** The NIC ports of each simulated server, numbered from 1. */
	static final int PORTS = 2;

	private StandInNic() {
	}

	/**
	 * A locally administered MAC address of the device at the address: 02, the index (0 for the
	 * device itself, n for its port n) and the four bytes of its IPv4 address, or of its hash for a
	 * blade (its chassis's address and its name).
	 */
	static String mac(int index, String address) {
		long ip = StandInDevices.toLong(address);
		int bytes = ip >= 0 ? (int) ip : address.hashCode();
		return String.format("02:%02x:%02x:%02x:%02x:%02x", index, bytes >>> 24, (bytes >> 16) & 255, (bytes >> 8) & 255, bytes & 255);
	}

	/** The local port id of NIC port n of a server, as its LLDP agent announces it. */
	static String portId(int port) {
		return String.valueOf(port);
	}

	/** The LLDP system information of the server behind the BMC at the address: its chassis MAC. */
	static TLVSystemInfomation lldp(String bmcAddress) {
		return new TLVSystemInfomation(IEEEChassisIDSubtype.MACAddress.name(), mac(0, bmcAddress),
				"server-" + bmcAddress, "Simulated server of the BMC at " + bmcAddress, null, null);
	}

	/** The inventory category of the server's NIC ports; a port is enabled while the server is on. */
	static InventoryResourceCategory inventory(String bmcAddress, boolean on) {
		InventoryResource[] ports = new InventoryResource[PORTS];
		for (int n = 1; n <= PORTS; n++) {
			ports[n - 1] = new InventoryResource();
			ports[n - 1].setId(portId(n));
			ports[n - 1].setName("eno" + n);
			ports[n - 1].setType("Ethernet Interface");
			ports[n - 1].setProperties(new InventoryProperty[] { inventoryProperty("MACAddress", mac(n, bmcAddress)),
					inventoryProperty("LocalPortIdSubtype", IEEEPortIDSubtype.Local.name()), inventoryProperty("LocalPortId", portId(n)),
					inventoryProperty("Description", "Onboard 1 GbE port " + n), inventoryProperty("Enabled", String.valueOf(on)) });
		}
		return Ipmi20Plugin.Bmc.inventoryCategory("NIC", "Network interfaces", ports);
	}
}
