/*
 * Stand-in for the APC PDU plug-in (bundle com.intel.dcm.plugin.apcPduPlugin, connector
 * ConnectorType.apcPdu), reached over SNMP. Each simulated PDU has eight switched outlets at
 * 230 V; an outlet that is on feeds a load that varies over time, one that is off feeds nothing,
 * and the PDU's power, phase current, outlet loads and SNMP variables follow the outlets.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.PDUMgmt;
import com.intel.dcm.intf.plugin.helpers.CommonSensorInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.InstantaneousHumidityData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PduOutletInfo;
import com.intel.dcm.intf.plugin.helpers.PduPhaseInfo;
import com.intel.dcm.intf.plugin.helpers.PduRealTimeInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.util.Date;
import java.util.Properties;
import java.util.TreeMap;

public class ApcPduPlugin extends StandInPlugin<ApcPduPlugin.Pdu> {
	static final int OUTLETS = 8;
	static final int VOLTS = 230;
	static final int HUMIDITY_PERCENT = 40;
	static final String OUTLET_STATE_OID = ".1.3.6.1.4.1.318.1.1.12.3.5.1.1.4.";

	public ApcPduPlugin() {
		this("apcPdu");
	}

	protected ApcPduPlugin(String connector) {
		super(connector, EntityProperty.SNMP_ADDRESS);
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return snmpProperties(EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION,
				EntityProperty.OUTLET_NUM, EntityProperty.PHASE_NUM, EntityProperty.PDU_RATING);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.POWER, NodeCapabilityType.REAL_TIME_MONITORING,
				NodeCapabilityType.REAL_TIME_OUTLET_MONITORING, NodeCapabilityType.OUTLET_STATE_MONITORING,
				NodeCapabilityType.OUTLET_STATE_CONTROL, NodeCapabilityType.HUMIDITY_MONITORING };
	}

	@Override
	protected Pdu newDevice(String address) {
		return new Pdu();
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new PduNode(this, address);
	}

	/** The simulated PDU: which outlets are on. */
	static class Pdu {
		final boolean[] on = new boolean[OUTLETS];

		Pdu() {
			java.util.Arrays.fill(on, true);
		}

		/** The watts outlet i (from 0) feeds at the time: its load swings over five minutes. */
		synchronized int outletWatts(int i, long timeMs) {
			if (!on[i]) {
				return 0;
			}
			return (int) Math.round((60 + 20 * i) * (1 + 0.25 * Math.sin(2 * Math.PI * ((timeMs / 1000 + 37 * i) % 300) / 300.0)));
		}

		int watts(long timeMs) {
			int watts = 0;
			for (int i = 0; i < OUTLETS; i++) {
				watts += outletWatts(i, timeMs);
			}
			return watts;
		}
	}

	/** The management endpoint of one simulated PDU. */
	public static class PduNode extends StandInNode<Pdu> implements PDUMgmt, NodeMonitoring {
		PduNode(ApcPduPlugin plugin, String address) {
			super(plugin, EntityProperty.SNMP_ADDRESS, address);
		}

		@Override
		protected NodeSysInfo sysInfo(Pdu pdu) {
			NodeSysInfo info = baseSysInfo("PDU", "AP8941 stand-in");
			info.vendor = Vendor.APC;
			info.nodeFirmwareVer = "v6.8.2";
			info.outletNumber = OUTLETS;
			info.phaseNumber = 1;
			info.pduRating = 32;
			return info;
		}

		private static int outlet(int outletId) throws PluginIllegalArgumentException {
			if (outletId < 1 || outletId > OUTLETS) {
				throw new PluginIllegalArgumentException("No outlet " + outletId + "; outlets are 1-" + OUTLETS);
			}
			return outletId - 1;
		}

		@Override
		public void getOutletNumber(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				device();
				return OUTLETS;
			});
		}

		@Override
		public void getOutletState(int outletId, NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			int i = outlet(outletId);
			answer(nceh, () -> {
				Pdu pdu = device();
				synchronized (pdu) {
					return pdu.on[i] ? "on" : "off";
				}
			});
		}

		@Override
		public void setOutletState(int outletId, String state, NodeCommEventHandler nceh)
				throws PluginIllegalArgumentException {
			int i = outlet(outletId);
			if (!"on".equalsIgnoreCase(state) && !"off".equalsIgnoreCase(state)) {
				throw new PluginIllegalArgumentException("Outlet state " + state + " is neither on nor off");
			}
			answer(nceh, () -> {
				Pdu pdu = device();
				synchronized (pdu) {
					pdu.on[i] = "on".equalsIgnoreCase(state);
				}
				return null;
			});
		}

		@Override
		public int getOutletPower(int outletId) throws PluginIllegalArgumentException {
			int i = outlet(outletId);
			try {
				return device().outletWatts(i, System.currentTimeMillis());
			} catch (PluginCommunicationException e) {
				throw new PluginIllegalArgumentException(e.getMessage());
			}
		}

		@Override
		public void getRealTimePduData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Pdu pdu = device();
				long now = System.currentTimeMillis();
				PduOutletInfo[] outlets = new PduOutletInfo[OUTLETS];
				int watts = 0;
				for (int i = 0; i < OUTLETS; i++) {
					int outletWatts = pdu.outletWatts(i, now);
					watts += outletWatts;
					outlets[i] = new PduOutletInfo();
					outlets[i].load = outletWatts * 10 / VOLTS;
					outlets[i].loadUnitDivisor = 10;
				}
				PduPhaseInfo phase = new PduPhaseInfo(watts * 10 / VOLTS, VOLTS, 10, 1);
				return new PduRealTimeInfo(watts, 1, new PduPhaseInfo[] { phase }, OUTLETS, outlets,
						new CommonSensorInfo[0], new CommonSensorInfo[] { new CommonSensorInfo("Humidity", HUMIDITY_PERCENT, 1) },
						new Date(now));
			});
		}

		@Override
		public void getNodePowerMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> steadyPower(device().watts(System.currentTimeMillis())));
		}

		@Override
		public void getPDUHumidity(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				device();
				InstantaneousHumidityData data = new InstantaneousHumidityData();
				data.averageHumidity = HUMIDITY_PERCENT;
				return data;
			});
		}

		/** Each simulated PDU stands alone, chained to none. */
		@Override
		public boolean isSlave() {
			return false;
		}

		@Override
		public void snmpWalk(NodeCommEventHandler nceh, String oid) throws PluginIllegalArgumentException {
			if (oid == null || oid.isEmpty()) {
				throw new PluginIllegalArgumentException("No OID to walk");
			}
			answer(nceh, () -> {
				Pdu pdu = device();
				TreeMap<String, String> mib = new TreeMap<String, String>();
				mib.put(".1.3.6.1.2.1.1.1.0", "'OCTET STRING':'APC Web/SNMP Management Card (stand-in)'");
				mib.put(".1.3.6.1.2.1.1.5.0", "'OCTET STRING':'" + address() + "'");
				synchronized (pdu) {
					for (int i = 0; i < OUTLETS; i++) {
						mib.put(OUTLET_STATE_OID + (i + 1), "'INTEGER':'" + (pdu.on[i] ? 1 : 2) + "'");
					}
				}
				String[] lines = walk(mib, oid);
				if (lines.length == 0) {
					throw new PluginOperationFailedException("No variable under " + oid);
				}
				return lines;
			});
		}
	}
}
