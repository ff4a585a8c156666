/*
 * Stand-in for the Cisco switch plug-in (bundle com.intel.dcm.plugin.ciscoSwitchPlugin, connector
 * ConnectorType.ciscoSwitch, a DeviceType.Network device), reached over SNMP. Each simulated switch
 * has PORTS Gigabit Ethernet ports and answers their status (MONITORING_NETWORK_DEVICE_PORT_STATUS,
 * NodeMonitoring.getPortStatus). Its cabling is read at each request from standin.wiring.properties
 * beside the plug-ins: a port wired to a NIC port of the simulated server behind a stand-in BMC is up
 * at 1000 Mbit/s full duplex, counts the traffic of a load that varies over time and has that server
 * as its LLDP neighbour (its chassis MAC and local port id as StandInNic gives them); a port shut down
 * there, with nothing plugged in, or wired to an address where no device answers, is down, counts
 * nothing and has no neighbour.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.api.constants.Duplex;
import com.intel.dcm.api.constants.IEEEChassisIDSubtype;
import com.intel.dcm.api.constants.IEEEPortIDSubtype;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.api.helpers.PortUtilization;
import com.intel.dcm.api.helpers.RemoteDevice;
import com.intel.dcm.configuration.ConfigurationFile;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PortStatus;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.TLVSystemInfomation;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class CiscoSwitchPlugin extends StandInPlugin<CiscoSwitchPlugin.Switch> {
	static final int PORTS = 8;
	static final int SPEED_MBPS = 1000;
	/** Bytes per packet on average. */
	static final int PACKET_BYTES = 800;

	public CiscoSwitchPlugin() {
		super("ciscoSwitch", EntityProperty.SNMP_ADDRESS);
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return snmpProperties(EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.MONITORING_NETWORK_DEVICE_PORT_STATUS };
	}

	@Override
	protected Switch newDevice(String address) {
		return new Switch(address);
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new SwitchNode(this, address);
	}

	/**
	 * The cabling of the stand-in switches, standin.wiring.properties beside the plug-ins: a line
	 * "switch address/port=server BMC address/NIC port" wires that switch port to that NIC port of the
	 * server behind the BMC, " down" after it shuts the switch port down.
	 */
	static class Wiring extends ConfigurationFile {
		static final String FILE_NAME = "standin.wiring.properties";
		private Properties cables;

		Wiring() throws Exception {
			super(Position.PluginConfig, FILE_NAME);
		}

		@Override
		protected void load() throws Exception {
			cables = new Properties();
			if (file().isFile()) {
				try (InputStream in = new FileInputStream(file())) {
					cables.load(in);
				}
			}
		}

		/** The other end of the switch port's cable and whether it is shut down, or null when none is plugged in. */
		String[] cable(String switchAddress, int port) {
			for (String key : cables.stringPropertyNames()) {
				String[] end = key.split("/");
				if (end.length == 2 && switchAddress.equals(StandInDevices.normalize(end[0].trim()))
						&& end[1].trim().equals(String.valueOf(port))) {
					return cables.getProperty(key).trim().split("\\s+");
				}
			}
			return null;
		}
	}

	/** One port: the octets it has received and sent since the switch started. */
	static class Port {
		final int number;
		long inOctets;
		long outOctets;

		Port(int number) {
			this.number = number;
		}

		/** The port's use of its line rate at the time, from 5 to 45 percent over a ten-minute cycle. */
		double load(long timeMs) {
			return 0.25 + 0.2 * Math.sin(2 * Math.PI * ((timeMs + number * 75000L) % 600000) / 600000.0);
		}

		/** Adds the traffic of the elapsed time: received at the load, sent at two thirds of it. */
		void count(long fromMs, long toMs) {
			double bytes = load(toMs) * SPEED_MBPS * 125000.0 * (toMs - fromMs) / 1000;
			inOctets += (long) bytes;
			outOctets += (long) (bytes * 2 / 3);
		}

		/**
		 * The counters of that many octets: packets of PACKET_BYTES, a twentieth of them broadcast or
		 * multicast (half each), none discarded or in error.
		 */
		static PortUtilization counters(long octets) {
			long packets = octets / PACKET_BYTES;
			PortUtilization counters = new PortUtilization();
			counters.setOctets(octets);
			counters.setUcastPackets(packets - packets / 20);
			counters.setMulticastPackets(packets / 40);
			counters.setBroadcastPackets(packets / 20 - packets / 40);
			counters.setDiscards(0);
			counters.setErrors(0);
			return counters;
		}
	}

	/** The simulated switch: its ports and when their counters were last brought up to date. */
	static class Switch {
		final String address;
		final Port[] ports = new Port[PORTS];
		private final boolean[] up = new boolean[PORTS];
		private long countedMs = System.currentTimeMillis();

		Switch(String address) {
			this.address = address;
			for (int i = 0; i < PORTS; i++) {
				ports[i] = new Port(i + 1);
			}
		}

		/** The status of each port under the present wiring; ports that were up count the time since the last read. */
		synchronized PortStatusRaw[] status(Wiring wiring, StandInDevices devices) {
			long now = System.currentTimeMillis();
			PortStatusRaw[] status = new PortStatusRaw[PORTS];
			for (int i = 0; i < PORTS; i++) {
				Port port = ports[i];
				if (up[i]) {
					port.count(countedMs, now);
				}
				String[] cable = wiring.cable(address, port.number);
				String down = down(cable, devices);
				up[i] = down == null;
				PortStatusRaw raw = new PortStatusRaw();
				raw.setRowIndex(String.valueOf(port.number));
				raw.setPortName("Gi1/0/" + port.number);
				raw.setPortIDSubtype(IEEEPortIDSubtype.InterfaceName);
				raw.setPortId(raw.getPortName());
				raw.setPortDesc("Port " + port.number + (cable == null ? "" : " to " + cable[0]));
				raw.setMacAddress(StandInNic.mac(port.number, address));
				raw.setStatus(up[i] ? PortStatus.UP : PortStatus.DOWN);
				raw.setDesc(up[i] ? "connected" : down);
				raw.setSpeed(up[i] ? SPEED_MBPS : 0);
				raw.setFullDuplex(up[i] ? Duplex.full : Duplex.unknown);
				raw.setInLast(Port.counters(port.inOctets));
				raw.setOutLast(Port.counters(port.outOctets));
				raw.setConnectedDevices(up[i] ? new RemoteDevice[] { neighbour(cable[0].split("/")) } : new RemoteDevice[0]);
				status[i] = raw;
			}
			countedMs = now;
			return status;
		}

		/**
		 * Why a port with the cable is down, or null when it is up: the other end must be a NIC port
		 * of a device that answers.
		 */
		private static String down(String[] cable, StandInDevices devices) {
			if (cable == null) {
				return "not connected";
			}
			if (cable.length > 1 && cable[1].equalsIgnoreCase("down")) {
				return "administratively down";
			}
			String[] server = cable[0].split("/");
			if (server.length != 2 || devices.connectorAt(server[0]) == null || !server[1].matches("[1-9]")
					|| Integer.parseInt(server[1]) > StandInNic.PORTS) {
				return "no link to " + cable[0];
			}
			return null;
		}

		/** The LLDP announcement of the server (BMC address, NIC port) from its NIC port: chassis MAC and local port id. */
		private static RemoteDevice neighbour(String[] server) {
			RemoteDevice device = new RemoteDevice();
			device.setChassisIdType(IEEEChassisIDSubtype.MACAddress);
			device.setChassisId(StandInNic.mac(0, server[0]));
			device.setPortIdType(IEEEPortIDSubtype.Local);
			device.setPortId(StandInNic.portId(Integer.parseInt(server[1])));
			return device;
		}
	}

	/** The SNMP endpoint of one simulated switch. */
	public static class SwitchNode extends StandInNode<Switch> implements NodeMonitoring {
		SwitchNode(CiscoSwitchPlugin plugin, String address) {
			super(plugin, EntityProperty.SNMP_ADDRESS, address);
		}

		@Override
		protected NodeSysInfo sysInfo(Switch device) {
			NodeSysInfo info = baseSysInfo("Network device", PORTS + "-port switch stand-in");
			info.vendor = Vendor.CISCO;
			info.nodeFirmwareVer = "15.2(7)E";
			info.local = new TLVSystemInfomation(IEEEChassisIDSubtype.MACAddress.name(), StandInNic.mac(0, device.address),
					"switch-" + device.address, info.nodeDesc, null, null);
			return info;
		}

		@Override
		public void getPortStatus(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().status(new Wiring(), new StandInDevices()));
		}
	}
}
