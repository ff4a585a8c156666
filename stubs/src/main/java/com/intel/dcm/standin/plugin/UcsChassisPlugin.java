/*
 * Stand-in for the Cisco UCS chassis plug-in (bundle com.intel.dcm.plugin.ciscoUCSChassisPlugin,
 * connector ConnectorType.ciscoUCSChassis) and, as UcsChassisPlugin.Blades, for the UCS blade
 * plug-in (bundle com.intel.dcm.plugin.ciscoUCSPlugin, connector ConnectorType.ciscoUCS), both
 * reached over HTTPS at the manager's address. Behind each address is one chassis (distinguished
 * name sys/chassis-1) of four blade slots, the first three holding a blade (sys/chassis-1/blade-N),
 * each the stand-in BMC's simulated server (Ipmi20Plugin.Server: power state, cap, readings that
 * follow its load). The chassis draws its blades' power and its own, which it reports as its power and
 * instantaneous power; it answers the group calls: itself as the enclosure behind the address
 * (getEnclosuresInGroup), its blades by slot (getNodesInGroup), the property its members are told apart by (DISTINGUISHED_NAME), the removal
 * of the power limits set on its blades (disableGroupPolicyMgmt), and it is the proxy of its
 * blades and what is under them. A node with a blade's distinguished name manages that blade.
 * The blade connector's bundle reaches the blades through the chassis connector's service, as
 * both connectors reach the same manager, so both see one state.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.GroupMgmt;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.NodeProxy;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.ServerMgmt;
import com.intel.dcm.intf.plugin.helpers.BladeInfo;
import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;
import com.intel.dcm.intf.plugin.helpers.EnclosureInfo;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.GroupedNode;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class UcsChassisPlugin extends StandInPlugin<UcsChassisPlugin.Chassis> {
	static final String CHASSIS_DN = "sys/chassis-1";
	static final int SLOTS = 4;
	static final int BLADES = 3;
	/** What the chassis draws itself (fans, I/O modules). */
	static final int CHASSIS_WATTS = 90;
	static final String BLADE_MODEL = "UCS B200 stand-in";
	static final NodeCapabilityType[] BLADE_CAPABILITIES = { NodeCapabilityType.POWER, NodeCapabilityType.THERMAL,
			NodeCapabilityType.CONTROL_POWER_LIMIT, NodeCapabilityType.POWER_ON, NodeCapabilityType.SOFT_POWER_OFF,
			NodeCapabilityType.HARD_POWER_OFF, NodeCapabilityType.MONITORING_SYSTEM_ON_STATUS,
			NodeCapabilityType.MONITORING_SEL_STATUS, NodeCapabilityType.SEL_LOG_CAPABILITY,
			NodeCapabilityType.MONITORING_HEALTH_CAPABILITY };

	/** The blades as the blade connector sees them: stand-in BMCs whose servers sit in this plug-in's chassis. */
	private final Ipmi20Plugin blades = new Ipmi20Plugin("ciscoUCS") {
		@Override
		Ipmi20Plugin.Server device(String bladeAddress) throws PluginCommunicationException, PluginOperationFailedException {
			return blade(bladeAddress);
		}

		@Override
		void answer(NodeCommEventHandler nceh, Request request) throws PluginIllegalArgumentException {
			UcsChassisPlugin.this.answer(nceh, request);
		}

		@Override
		protected NodeCapabilityType[] capabilityTypes() {
			return BLADE_CAPABILITIES;
		}
	};

	public UcsChassisPlugin() {
		super("ciscoUCSChassis", EntityProperty.HTTPS_ADDRESS);
	}

	/** The properties of a chassis, and of a blade, which needs its distinguished name. */
	static PropertyEx[] ucsProperties(boolean blade) {
		return properties(new PropertyEx[] { property(EntityProperty.HTTPS_ADDRESS, "MANDATORY=true"),
				property(EntityProperty.HTTPS_PORT, "DEFAULT=443"), property(EntityProperty.UCS_USER),
				property(EntityProperty.UCS_PASSWORD, "ACCESS_MODE=WRITE_ONLY"),
				blade ? property(EntityProperty.DISTINGUISHED_NAME, "MANDATORY=true") : property(EntityProperty.DISTINGUISHED_NAME) },
				EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION);
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return ucsProperties(false);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.POWER, NodeCapabilityType.INSTANT_POWER,
				NodeCapabilityType.MONITORING_HEALTH_CAPABILITY, NodeCapabilityType.GROUP };
	}

	@Override
	protected Chassis newDevice(String address) {
		return new Chassis(address);
	}

	/** The chassis, or with a blade's distinguished name that blade. */
	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		int slot = slotOf(params.getProperty(EntityProperty.DISTINGUISHED_NAME.toString()));
		return slot > 0 ? new Blade(blades, address + "/" + bladeDn(slot)) : new ChassisNode(this, address);
	}

	static String bladeDn(int slot) {
		return CHASSIS_DN + "/blade-" + slot;
	}

	/** The slot (from 1) of the blade the distinguished name names, or of what is under it; 0 when none. */
	static int slotOf(String dn) {
		String prefix = CHASSIS_DN + "/blade-";
		if (dn == null || !dn.trim().startsWith(prefix)) {
			return 0;
		}
		String slot = dn.trim().substring(prefix.length()).split("/", 2)[0];
		return slot.matches("[1-9]") && Integer.parseInt(slot) <= SLOTS ? Integer.parseInt(slot) : 0;
	}

	/** The service tag of the blade at address/dn, the platform id it reports. */
	static String serviceTag(String bladeAddress) {
		return UUID.nameUUIDFromBytes(("ciscoUCS@" + bladeAddress).getBytes()).toString();
	}

	/** The server of the blade at "address/dn": the chassis must answer and the slot hold a blade. */
	Ipmi20Plugin.Server blade(String bladeAddress) throws PluginCommunicationException, PluginOperationFailedException {
		String[] at = bladeAddress.split("/", 2);
		Ipmi20Plugin.Server server = device(at[0]).slots[slotOf(at[1]) - 1];
		if (server == null) {
			throw new PluginOperationFailedException("No blade in slot " + slotOf(at[1]) + " of " + at[0]);
		}
		return server;
	}

	/** One chassis: the servers in its slots, null where a slot is empty. */
	static class Chassis {
		final Ipmi20Plugin.Server[] slots = new Ipmi20Plugin.Server[SLOTS];

		Chassis(String address) {
			for (int i = 0; i < BLADES; i++) {
				slots[i] = new Ipmi20Plugin.Server("ciscoUCS", address + "/" + bladeDn(i + 1));
			}
		}

		int watts(long timeMs) {
			int watts = CHASSIS_WATTS;
			for (Ipmi20Plugin.Server blade : slots) {
				watts += blade == null ? 0 : blade.watts(timeMs);
			}
			return watts;
		}
	}

	/** The management endpoint of the chassis. */
	public static class ChassisNode extends StandInNode<Chassis> implements GroupMgmt, NodeProxy, NodeMonitoring {
		ChassisNode(UcsChassisPlugin plugin, String address) {
			super(plugin, EntityProperty.HTTPS_ADDRESS, address);
		}

		@Override
		protected NodeSysInfo sysInfo(Chassis chassis) {
			NodeSysInfo info = baseSysInfo("Chassis", "UCS 5108 stand-in");
			info.vendor = Vendor.CISCO;
			info.nodeFirmwareVer = "4.1(3)";
			info.distinguishedName = CHASSIS_DN;
			return info;
		}

		/** The chassis behind the address; asked without a session. */
		@Override
		public void getEnclosuresInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				EnclosureInfo info = new EnclosureInfo();
				info.sysInfo = sysInfo(plugin.device(address()));
				info.caps = plugin.getPluginCapabilities();
				return new EnclosureInfo[] { info };
			});
		}

		/** The slots of the chassis: a blade's distinguished name, model and service tag, none where empty. */
		@Override
		public void getNodesInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Chassis chassis = device();
				GroupedNode group = new GroupedNode();
				group.nodeProperties = new Properties();
				group.nodeProperties.setProperty(getGroupedNodePropertyNameForID(), CHASSIS_DN);
				group.enclosureBladeInfo = new EnclosureBladeInfo();
				group.enclosureBladeInfo.slotNumberinChassis = SLOTS;
				group.enclosureBladeInfo.blades = new BladeInfo[SLOTS];
				for (int i = 0; i < SLOTS; i++) {
					BladeInfo blade = new BladeInfo();
					blade.slotNumber = new Integer[] { i + 1 };
					blade.masterSlotNumber = i + 1;
					blade.slotName = "Slot " + (i + 1);
					blade.distinguishedName = bladeDn(i + 1);
					if (chassis.slots[i] != null) {
						blade.serviceTag = serviceTag(address() + "/" + blade.distinguishedName);
						blade.nodeID = blade.serviceTag;
						blade.model = BLADE_MODEL;
						blade.IPAddress = address();
					}
					group.enclosureBladeInfo.blades[i] = blade;
				}
				return group;
			});
		}

		@Override
		public String getGroupedNodePropertyNameForID() {
			return EntityProperty.DISTINGUISHED_NAME.toString();
		}

		/** Removes the power limits set on the chassis's blades; names the group it did so for. */
		@Override
		public String disableGroupPolicyMgmt(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				for (Ipmi20Plugin.Server blade : device().slots) {
					if (blade != null) {
						synchronized (blade) {
							if (blade.cap > 0) {
								blade.cap = 0;
								blade.log("Power limit removed with the chassis group policy");
							}
						}
					}
				}
				return null;
			});
			return CHASSIS_DN;
		}

		@Override
		public boolean recognize(String targetAddr) {
			try {
				int slot = slotOf(targetAddr);
				return slot > 0 && plugin.device(address()).slots[slot - 1] != null;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		public void getProxiedDevices(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				List<String> proxied = new ArrayList<String>();
				Chassis chassis = device();
				for (int i = 0; i < SLOTS; i++) {
					if (chassis.slots[i] != null) {
						proxied.add(bladeDn(i + 1));
					}
				}
				return proxied.toArray(new String[0]);
			});
		}

		@Override
		public void getNodePowerMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> steadyPower(device().watts(System.currentTimeMillis())));
		}

		/** What the chassis and its blades draw now. */
		@Override
		public void getNodeInstantaneousPowerData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> instantPower(device().watts(System.currentTimeMillis())));
		}

		/** The chassis's power and, per slot, its blade's power state and draw. */
		@Override
		public void getHealthData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Chassis chassis = device();
				long now = System.currentTimeMillis();
				EntityHealthData[] health = new EntityHealthData[SLOTS + 1];
				health[0] = new EntityHealthData("Power", "NORMAL", chassis.watts(now) + " W");
				for (int i = 0; i < SLOTS; i++) {
					Ipmi20Plugin.Server blade = chassis.slots[i];
					health[i + 1] = new EntityHealthData("Slot " + (i + 1), "NORMAL",
							blade == null ? "empty" : (blade.on ? "on, " : "off, ") + blade.watts(now) + " W");
				}
				return health;
			});
		}
	}

	/** The endpoint of one blade (also for what is under it): the stand-in BMC's, at "address/dn" of its chassis. */
	public static class Blade extends Ipmi20Plugin.Bmc implements NodeProxy {
		Blade(Ipmi20Plugin plugin, String bladeAddress) {
			super(plugin, bladeAddress);
		}

		private String dn() {
			return address().split("/", 2)[1];
		}

		@Override
		protected NodeSysInfo sysInfo(Ipmi20Plugin.Server server) {
			NodeSysInfo info = super.sysInfo(server);
			info.deviceType = "Blade";
			info.deviceModel = BLADE_MODEL;
			info.productName = BLADE_MODEL;
			info.vendor = Vendor.CISCO;
			info.distinguishedName = dn();
			info.nodePlatformId = serviceTag(address());
			info.systemGuid = info.nodePlatformId;
			return info;
		}

		/** The blade is the proxy of what is under it (adapters, boards...). */
		@Override
		public boolean recognize(String targetAddr) {
			return targetAddr != null && (targetAddr.equals(dn()) || targetAddr.startsWith(dn() + "/"));
		}

		@Override
		public void getProxiedDevices(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				device();
				return new String[] { dn() };
			});
		}
	}

	/**
	 * The UCS blade connector: its nodes are the blades of the chassis connector's managers, whose
	 * service (the chassis bundle's, or the one given) makes their endpoints.
	 */
	public static class Blades implements PluginMgmt, BundleActivator {
		static final String CHASSIS_BUNDLE = "com.intel.dcm.plugin.ciscoUCSChassisPlugin";
		private volatile PluginMgmt chassis;
		private volatile BundleContext context;

		public Blades() {
		}

		public Blades(PluginMgmt chassis) {
			this.chassis = chassis;
		}

		@Override
		public void start(BundleContext context) {
			this.context = context;
			context.registerService(PluginMgmt.class.getName(), this, null);
		}

		@Override
		public void stop(BundleContext context) {
		}

		@Override
		public PropertyEx[] getPluginProperties() {
			return ucsProperties(true);
		}

		@Override
		public NodeCapabilities getPluginCapabilities() {
			NodeCapabilities caps = new NodeCapabilities();
			for (NodeCapabilityType type : BLADE_CAPABILITIES) {
				caps.addCapability(type);
			}
			return caps;
		}

		@Override
		public NodeMgmt getNodeMgmtInstance(Properties params) throws PluginIllegalArgumentException, PluginInitializationException {
			String dn = params == null ? null : params.getProperty(EntityProperty.DISTINGUISHED_NAME.toString());
			if (slotOf(dn) == 0) {
				throw new PluginIllegalArgumentException("DISTINGUISHED_NAME " + dn + " names no blade of " + CHASSIS_DN);
			}
			return chassis().getNodeMgmtInstance(params);
		}

		@Override
		public ServerMgmt getServerMgmtInstance(Properties params) throws PluginIllegalArgumentException {
			throw new PluginIllegalArgumentException("ciscoUCS manages no DCM server");
		}

		private PluginMgmt chassis() throws PluginInitializationException {
			if (chassis == null && context != null) {
				for (Bundle bundle : context.getBundles()) {
					ServiceReference<?>[] services = bundle.getRegisteredServices();
					if (CHASSIS_BUNDLE.equals(bundle.getSymbolicName()) && services != null && services.length > 0) {
						chassis = (PluginMgmt) context.getService(services[0]);
					}
				}
			}
			if (chassis == null) {
				throw new PluginInitializationException(CHASSIS_BUNDLE + " is not started");
			}
			return chassis;
		}
	}
}
