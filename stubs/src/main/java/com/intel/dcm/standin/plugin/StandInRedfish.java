/*
 * Stand-in for the Redfish BMC plug-in's endpoint of one server (bundle
 * com.intel.dcm.plugin.redfishPlugin, connector ConnectorType.redfish, as Ipmi20Plugin.Redfish): the
 * stand-in BMC's simulated server as a PowerEdge C6420 sled, reached at its HTTPS address. Four sleds
 * share a chassis: by its address a sled sits in slot 1 to 4 of the chassis that holds it and the
 * three addresses next to it (the first slot at an address one above a multiple of 4), and its system
 * info names that slot and the chassis's service tag, made from the chassis's first address. Its BMC
 * also offers the firmware simple update (StandInFirmwareUpdate) and its server's instantaneous power.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.FirmwareSimpleUpdateTrackingIntf;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

import java.util.Arrays;

class StandInRedfish extends Ipmi20Plugin.Bmc {
	static final String MODEL = "PowerEdge C6420";
	static final int SLEDS_PER_CHASSIS = 4;

	StandInRedfish(Ipmi20Plugin plugin, String address) {
		super(plugin, EntityProperty.HTTPS_ADDRESS, address);
	}

	static PropertyEx[] properties() {
		return StandInPlugin.properties(new PropertyEx[] { StandInPlugin.property(EntityProperty.HTTPS_ADDRESS, "MANDATORY=true"),
				StandInPlugin.property(EntityProperty.HTTP_BASIC_USER),
				StandInPlugin.property(EntityProperty.HTTP_BASIC_PASSWORD, "ACCESS_MODE=WRITE_ONLY") },
				EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION,
				EntityProperty.BIOS_FIRMWARE_VERSION);
	}

	/** The stand-in BMC's capabilities, the firmware simple update and instantaneous power. */
	static NodeCapabilityType[] capabilities(NodeCapabilityType[] bmc) {
		NodeCapabilityType[] all = Arrays.copyOf(bmc, bmc.length + 2);
		all[bmc.length] = NodeCapabilityType.REDFISH_FIRMWARE_PROVISIONING;
		all[bmc.length + 1] = NodeCapabilityType.INSTANT_POWER;
		return all;
	}

	@Override
	protected NodeSysInfo sysInfo(Ipmi20Plugin.Server server) {
		NodeSysInfo info = super.sysInfo(server);
		long ip = StandInDevices.toLong(address());
		info.deviceModel = MODEL;
		info.productName = MODEL;
		info.vendor = Vendor.DELL;
		info.bladeSlotNumber = (int) ((ip - 1) % SLEDS_PER_CHASSIS) + 1;
		info.bladeChassisServiceTag = "C" + Long.toString(ip - info.bladeSlotNumber + 1, 36).toUpperCase();
		info.nodeDesc = "Simulated " + MODEL + " in slot " + info.bladeSlotNumber + " of chassis "
				+ info.bladeChassisServiceTag + " at " + address();
		return info;
	}

	/** What the server draws now; read in place of the power reading, so it also sends the power limit alert. */
	@Override
	public void getNodeInstantaneousPowerData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> {
			Ipmi20Plugin.Server server = device();
			long now = System.currentTimeMillis();
			server.checkLimit(now);
			return instantPower(server.watts(now));
		});
	}

	@Override
	public void getFirmwareInventoryList(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> device().updates.inventory());
	}

	@Override
	public void getFirmwareUpdateParameters(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		answer(nceh, () -> device().updates.parameters());
	}

	@Override
	public void postFirmwareSimpleUpdate(NodeCommEventHandler nceh, FirmwareSimpleUpdateTrackingIntf tracking)
			throws PluginIllegalArgumentException {
		if (tracking == null) {
			throw new PluginIllegalArgumentException("No update given");
		}
		answer(nceh, () -> device().updates.post(tracking));
	}

	@Override
	public void getFirmwareUpdateTask(NodeCommEventHandler nceh, FirmwareSimpleUpdateTrackingIntf tracking)
			throws PluginIllegalArgumentException {
		if (tracking == null) {
			throw new PluginIllegalArgumentException("No task given");
		}
		answer(nceh, () -> device().updates.task(tracking));
	}
}
