/*
 * Stand-in for the APC UPS plug-in (bundle com.intel.dcm.plugin.apcUpsPlugin, connector
 * ConnectorType.apcUps), reached over SNMP. Each simulated UPS runs on mains with a full battery
 * and feeds a load that varies over time; its input and output power (current in tenths of an
 * ampere) and the battery time left follow the load.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.UPSMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.UpsInstantaneousData;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.util.Properties;
import java.util.TreeMap;

public class ApcUpsPlugin extends StandInPlugin<ApcUpsPlugin.Ups> {
	static final int MAX_LOAD_WATTS = 3000;
	static final int BATTERY_WATT_HOURS = 1500;
	static final int BATTERY_VOLTS = 48;
	static final int VOLTS = 230;

	public ApcUpsPlugin() {
		super("apcUps", EntityProperty.SNMP_ADDRESS);
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return snmpProperties(EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.POWER, NodeCapabilityType.REAL_TIME_MONITORING };
	}

	@Override
	protected Ups newDevice(String address) {
		return new Ups();
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new UpsNode(this, address);
	}

	/** The simulated UPS: the load it feeds swings between 450 and 750 W over ten minutes. */
	static class Ups {
		int watts(long timeMs) {
			return (int) Math.round(600 + 150 * Math.sin(2 * Math.PI * (timeMs % 600000) / 600000.0));
		}
	}

	/** The management endpoint of one simulated UPS. */
	public static class UpsNode extends StandInNode<Ups> implements UPSMgmt, NodeMonitoring {
		UpsNode(ApcUpsPlugin plugin, String address) {
			super(plugin, EntityProperty.SNMP_ADDRESS, address);
		}

		@Override
		protected NodeSysInfo sysInfo(Ups ups) {
			NodeSysInfo info = baseSysInfo("UPS", "SMT3000 stand-in");
			info.vendor = Vendor.APC;
			info.nodeFirmwareVer = "UPS 09.3";
			return info;
		}

		@Override
		public void getInstantaneousData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				int watts = device().watts(System.currentTimeMillis());
				UpsInstantaneousData data = new UpsInstantaneousData();
				data.upsBatteryStatus = UpsInstantaneousData.BatteryStatus.NORMAL;
				data.upsSecondsOnBattery = 0;
				data.upsEstimatedChargeRemaining = 100;
				data.upsEstimatedMinutesRemaining = BATTERY_WATT_HOURS * 60 / watts;
				data.upsBatteryVoltage = BATTERY_VOLTS;
				data.upsBatteryCurrent = 0;
				data.upsBatteryTemperature = 25;
				data.upsOutputSource = UpsInstantaneousData.OutputSource.NORMAL;
				data.upsOutputFrequency = 50;
				data.upsBypassFrequency = 50;
				data.upsMaxLoad = MAX_LOAD_WATTS;
				data.addInputEntry(1, 50, VOLTS, watts * 10 / VOLTS, watts);
				data.addOutputEntry(1, VOLTS, watts * 10 / VOLTS, watts, watts * 100 / MAX_LOAD_WATTS);
				return data;
			});
		}

		@Override
		public void getNodePowerMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> steadyPower(device().watts(System.currentTimeMillis())));
		}

		@Override
		public void snmpWalk(NodeCommEventHandler nceh, String oid) throws PluginIllegalArgumentException {
			if (oid == null || oid.isEmpty()) {
				throw new PluginIllegalArgumentException("No OID to walk");
			}
			answer(nceh, () -> {
				int watts = device().watts(System.currentTimeMillis());
				TreeMap<String, String> mib = new TreeMap<String, String>();
				mib.put(".1.3.6.1.2.1.1.1.0", "'OCTET STRING':'APC Smart-UPS (stand-in)'");
				mib.put(".1.3.6.1.2.1.1.5.0", "'OCTET STRING':'" + address() + "'");
				mib.put(".1.3.6.1.2.1.33.1.2.1.0", "'INTEGER':'2'");
				mib.put(".1.3.6.1.2.1.33.1.2.3.0", "'INTEGER':'" + BATTERY_WATT_HOURS * 60 / watts + "'");
				mib.put(".1.3.6.1.2.1.33.1.4.4.1.4.1", "'INTEGER':'" + watts + "'");
				String[] lines = walk(mib, oid);
				if (lines.length == 0) {
					throw new PluginOperationFailedException("No variable under " + oid);
				}
				return lines;
			});
		}
	}
}
