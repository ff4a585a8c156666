/*
 * Stand-in for the Raritan PDU plug-in (bundle com.intel.dcm.plugin.raritanPduPlugin, connector
 * ConnectorType.raritanPdu, discovered as a daisy chain), reached over SNMP. Behind each address
 * answers a chain of three PDUs, each the APC PDU stand-in's simulated PDU (eight switched outlets,
 * their loads and readings), told apart by their distinguished names PDU-1 (the one at the address)
 * to PDU-3, the others chained behind it. getNodesInGroup enumerates the chain (NodeInfo[]); a
 * node with a distinguished name manages that PDU, one without it the first.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.GroupMgmt;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeInfo;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class RaritanPduPlugin extends ApcPduPlugin {
	static final int CHAIN = 3;
	/** The PDUs chained behind the first, by "address#position". */
	private final Map<String, Pdu> chained = new ConcurrentHashMap<String, Pdu>();

	public RaritanPduPlugin() {
		super("raritanPdu");
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		PropertyEx[] properties = super.getPluginProperties();
		PropertyEx[] all = Arrays.copyOf(properties, properties.length + 1);
		all[properties.length] = property(EntityProperty.DISTINGUISHED_NAME);
		return all;
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new ChainedPdu(this, unit(address, params));
	}

	/** "address#distinguished name" of the PDU the properties name, the first when they name none. */
	static String unit(String address, Properties params) {
		String dn = params.getProperty(EntityProperty.DISTINGUISHED_NAME.toString());
		return address.trim() + "#" + (dn == null || dn.trim().isEmpty() ? "PDU-1" : dn.trim());
	}

	/** The PDU of "address#distinguished name": the chain must answer at the address and hold it. */
	@Override
	Pdu device(String unit) throws PluginCommunicationException, PluginOperationFailedException {
		String[] at = unit.split("#", 2);
		Pdu first = super.device(at[0]);
		int position = at.length == 2 && at[1].matches("PDU-[1-9]") ? Integer.parseInt(at[1].substring(4)) : 0;
		if (position < 1 || position > CHAIN) {
			throw new PluginOperationFailedException("No PDU " + (at.length == 2 ? at[1] : "") + " in the chain at " + at[0]);
		}
		return position == 1 ? first : chained.computeIfAbsent(StandInDevices.normalize(at[0]) + "#" + position, k -> new Pdu());
	}

	/** The endpoint of one PDU of a chain. */
	public static class ChainedPdu extends PduNode implements GroupMgmt {
		ChainedPdu(RaritanPduPlugin plugin, String unit) {
			super(plugin, unit);
		}

		private String dn() {
			return address().split("#", 2)[1];
		}

		@Override
		protected NodeSysInfo sysInfo(Pdu pdu) {
			NodeSysInfo info = super.sysInfo(pdu);
			info.vendor = Vendor.RARITAN;
			info.deviceModel = "PX3 stand-in";
			info.productName = info.deviceModel;
			info.nodeFirmwareVer = "3.5.0";
			info.distinguishedName = dn();
			return info;
		}

		/** The PDUs after the first are chained behind it. */
		@Override
		public boolean isSlave() {
			return !dn().equals("PDU-1");
		}

		/** A new address or distinguished name ends the session. */
		@Override
		public boolean setNodeProperties(Properties props) {
			String address = props == null ? null : props.getProperty(EntityProperty.SNMP_ADDRESS.toString());
			Properties unit = new Properties();
			if (address != null) {
				unit.setProperty(EntityProperty.SNMP_ADDRESS.toString(), unit(address, props));
			}
			return super.setNodeProperties(unit);
		}

		/** The PDUs of the chain at the address, first to last; asked without a session. */
		@Override
		public void getNodesInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				NodeInfo[] chain = new NodeInfo[CHAIN];
				for (int i = 0; i < CHAIN; i++) {
					ChainedPdu unit = new ChainedPdu((RaritanPduPlugin) plugin, address().split("#", 2)[0] + "#PDU-" + (i + 1));
					chain[i] = new NodeInfo();
					chain[i].sysInfo = unit.sysInfo(plugin.device(unit.address()));
					chain[i].caps = plugin.getPluginCapabilities();
				}
				return chain;
			});
		}

		@Override
		public String getGroupedNodePropertyNameForID() {
			return EntityProperty.DISTINGUISHED_NAME.toString();
		}

		@Override
		public String disableGroupPolicyMgmt(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
			return null;
		}

		@Override
		public void getEnclosuresInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}
	}
}
