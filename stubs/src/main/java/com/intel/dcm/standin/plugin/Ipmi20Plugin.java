/*
 * Stand-in for the IPMI 2.0 server BMC plug-in (bundle com.intel.dcm.plugin.Ipmi20Plugin, connector
 * ConnectorType.Ipmi20) and, as Ipmi20Plugin.Nm15, for the Node Manager 1.5 BMC plug-in (bundle
 * com.intel.dcm.plugin.Nm15Plugin), the server's default connector and the one it validates IPMI
 * discovery properties with. Each simulated server has a power state, a power cap, a load that varies
 * over time, power and inlet temperature readings that follow load and cap over a sampling period,
 * CUPS readings (CPU, memory, disk and network use in percent) that follow the load, a system
 * event log that records what is done to it, sensors, health, inventory and a firmware
 * version that firmware provisioning replaces. It sends its platform events as SNMP v1 traps from
 * its own address to the alert destination the server sets, at the server's trap port: power unit
 * events once registered, the power limit alert when the load asks for more than the cap, and the
 * test event on request.
 * Its processors and platform controls (StandInServerControl: enabled cores, power-efficient mode,
 * CUPS load factors, static CUPS data, PTU runs) and its NM 3.0 telemetry and PCC data
 * (StandInTelemetry) stand in for those of a Node Manager 3.0 capable BMC, which Ipmi20Plugin.Nm30
 * offers as the NM 3.0 BMC plug-in (bundle com.intel.dcm.plugin.Nm30Plugin); Ipmi20Plugin.Redfish
 * stands in for the Redfish BMC plug-in of a PowerEdge-C sled (bundle com.intel.dcm.plugin.redfishPlugin,
 * see StandInRedfish). Firmware installs wait in the plug-in's queue (StandInInstallQueue).
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.intf.plugin.NM30Mgmt;
import com.intel.dcm.intf.plugin.NodeControl;
import com.intel.dcm.intf.plugin.NodeDetect;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.OSMgmt;
import com.intel.dcm.intf.plugin.ProvisioningMgmt;
import com.intel.dcm.intf.plugin.helpers.ControlPolicy;
import com.intel.dcm.intf.plugin.helpers.DynamicCUPSData;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PlatformEventData;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.PowerDrawRange;
import com.intel.dcm.intf.plugin.helpers.PowerMeasurementData;
import com.intel.dcm.intf.plugin.helpers.Property;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.SDPToolResult;
import com.intel.dcm.intf.plugin.helpers.SelStatusData;
import com.intel.dcm.intf.plugin.helpers.SeverityLevel;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.ThermalMeasurementData;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailureReason;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Properties;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class Ipmi20Plugin extends StandInPlugin<Ipmi20Plugin.Server> {
	static final int IDLE_WATTS = 120;
	static final int MAX_WATTS = 350;
	static final int MIN_CAP_WATTS = 150;
	static final int STANDBY_WATTS = 8;
	static final int SEL_CAPACITY = 512;
	/** A reading covers its sampling period, sampled every tenth of it; 60 s until one is set. */
	static final int DEFAULT_PERIOD_S = 60;
	/**
	 * The enterprise of the BMC's traps; their variables under it: .1 the event (a
	 * NodeCapabilityType name), .2 its severity, .3 its description.
	 */
	static final OID TRAP_ENTERPRISE = new OID("1.3.6.1.4.1.3183.1.1");

	public Ipmi20Plugin() {
		this("Ipmi20");
	}

	protected Ipmi20Plugin(String connector) {
		super(connector, EntityProperty.BMC_ADDRESS);
	}

	protected Ipmi20Plugin(String connector, EntityProperty addressProperty) {
		super(connector, addressProperty);
	}

	/** The plug-in's firmware installs, one at a time. */
	final StandInInstallQueue installs = new StandInInstallQueue();

	/** The Node Manager 1.5 BMC: the same simulated server under its own connector. */
	public static class Nm15 extends Ipmi20Plugin {
		public Nm15() {
			super("Nm15");
		}
	}

	/** The Node Manager 3.0 BMC: the same simulated server under its own connector. */
	public static class Nm30 extends Ipmi20Plugin {
		public Nm30() {
			super("Nm30");
		}
	}

	/** The Redfish BMC of a PowerEdge-C sled (StandInRedfish), reached at its HTTPS address. */
	public static class Redfish extends Ipmi20Plugin {
		public Redfish() {
			super("redfish", EntityProperty.HTTPS_ADDRESS);
		}

		@Override
		public PropertyEx[] getPluginProperties() {
			return StandInRedfish.properties();
		}

		@Override
		protected NodeCapabilityType[] capabilityTypes() {
			return StandInRedfish.capabilities(super.capabilityTypes());
		}

		@Override
		protected NodeMgmt newNode(String address, Properties params) {
			return new StandInRedfish(this, address);
		}
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return properties(new PropertyEx[] { property(EntityProperty.BMC_ADDRESS, "MANDATORY=true"),
				property(EntityProperty.BMC_USER), property(EntityProperty.BMC_PASSWORD, "ACCESS_MODE=WRITE_ONLY"),
				property(EntityProperty.BMC_KEY, "ACCESS_MODE=WRITE_ONLY") },
				EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION,
				EntityProperty.BIOS_FIRMWARE_VERSION);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.POWER, NodeCapabilityType.THERMAL,
				NodeCapabilityType.REDFISH_MOUNT_ISO,
				NodeCapabilityType.CONTROL_POWER_LIMIT, NodeCapabilityType.POWER_ON, NodeCapabilityType.SOFT_POWER_OFF,
				NodeCapabilityType.HARD_POWER_OFF, NodeCapabilityType.MONITORING_SYSTEM_ON_STATUS,
				NodeCapabilityType.MONITORING_SEL_STATUS, NodeCapabilityType.SEL_LOG_CAPABILITY,
				NodeCapabilityType.MONITORING_HEALTH_CAPABILITY, NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY,
				NodeCapabilityType.FIRMWARE_PROVISIONING, NodeCapabilityType.POWER_UNIT_EVENT,
				NodeCapabilityType.DYNAMIC_CUPS_DATA,
				NodeCapabilityType.CORE_CONFIGURATION, NodeCapabilityType.POWER_SAVING,
				NodeCapabilityType.MONITORING_TELEMETRY_CAPABILITY, NodeCapabilityType.MONITORING_CPU_TELEMETRY_CAPABILITY,
				NodeCapabilityType.PSU_POWER, NodeCapabilityType.MONITORING_SENSOR, NodeCapabilityType.MONITORING_TEMP_HEALTH_SENSOR,
				NodeCapabilityType.FAN_SPEED_MONITORING, NodeCapabilityType.REALTIME_SMART_MONITORING };
	}

	@Override
	protected Server newDevice(String address) {
		return new Server(connector(), address);
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new Bmc(this, address);
	}

	/** The simulated server behind one BMC. */
	static class Server {
		boolean on = true;
		/** The power cap in watts, 0 when none. */
		int cap = 0;
		String firmware = "1.20.0";
		String biosFirmware = "SE5C620.86B.02.01";
		/** BIOS settings, virtual media and boot source. */
		final StandInProvisioning provisioning = new StandInProvisioning(this);
		/** Firmware simple updates (Redfish) and their tasks. */
		final StandInFirmwareUpdate updates = new StandInFirmwareUpdate(this);
		final List<LogEntry> sel = new ArrayList<LogEntry>();
		int powerPeriodS = DEFAULT_PERIOD_S;
		int thermalPeriodS = DEFAULT_PERIOD_S;
		int cupsPeriodS = DEFAULT_PERIOD_S;
		/** Where platform events go, null when nowhere; the events registered on. */
		InetAddress eventDestination;
		final EnumSet<NodeCapabilityType> registeredEvents = EnumSet.noneOf(NodeCapabilityType.class);
		/** Whether the power limit alert of the present excess of demand over the cap went out. */
		boolean limitAlerted;
		/** Processors and platform controls: enabled cores, power-efficient mode, load factors, PTU. */
		final StandInServerControl control = new StandInServerControl();
		private final String connector;
		private final String address;
		/** Its power supplies, sensors, fans and disks. */
		final StandInServerParts parts;
		/** Its location, event log window and sensor thresholds. */
		final StandInHealth health = new StandInHealth(this);

		Server(String connector, String address) {
			this.connector = connector;
			this.address = address;
			log("Power Unit: system powered on");
			parts = new StandInServerParts(this, address);
		}

		synchronized void log(String message) {
			if (sel.size() == SEL_CAPACITY) {
				sel.remove(0);
			}
			int seq = sel.isEmpty() ? 1 : sel.get(sel.size() - 1).seq + 1;
			sel.add(new LogEntry(0, Instant.now().toString(), connector, "System Event", seq, message, "Informational",
					null));
		}

		/** The load at the time, from 0.2 to 0.9: it follows a ten-minute cycle. */
		static double load(long timeMs) {
			return 0.55 + 0.35 * Math.sin(2 * Math.PI * (timeMs % 600000) / 600000.0);
		}

		/** The power the load asks for at the time, of its enabled cores and in its power mode. */
		int demand(long timeMs) {
			return (int) Math.round(IDLE_WATTS
					+ control.load(timeMs, load(timeMs)) * control.powerShare() * (MAX_WATTS - IDLE_WATTS));
		}

		/** CPU use in percent: the load, none while off. */
		synchronized int cpuPercent(long timeMs) {
			return on ? (int) Math.round(control.load(timeMs, load(timeMs)) * 100) : 0;
		}

		/** The power drawn at the time: the demand, bounded by the cap. */
		synchronized int watts(long timeMs) {
			if (!on) {
				return STANDBY_WATTS;
			}
			int watts = demand(timeMs);
			return cap > 0 ? Math.min(watts, cap) : watts;
		}

		/** A reading while the demand is above the cap sends the power limit alert, once each time. */
		synchronized void checkLimit(long timeMs) {
			boolean exceeded = on && cap > 0 && demand(timeMs) > cap;
			if (exceeded && !limitAlerted) {
				alert(NodeCapabilityType.POWER_POLICY_LIMITS_EVENT, SeverityLevel.WARNING,
						"Power limit " + cap + " W exceeded: the load asks for " + demand(timeMs) + " W");
			}
			limitAlerted = exceeded;
		}

		/**
		 * Sends the platform event to the event destination, if one is set, as an SNMP v1 trap from
		 * the BMC's address to the server's trap port; a failure is logged.
		 */
		synchronized void alert(NodeCapabilityType event, SeverityLevel severity, String description) {
			if (eventDestination == null) {
				return;
			}
			try {
				PDUv1 pdu = new PDUv1();
				pdu.setType(PDU.V1TRAP);
				pdu.setEnterprise(TRAP_ENTERPRISE);
				pdu.setAgentAddress(new IpAddress(address));
				pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
				pdu.setSpecificTrap(1);
				pdu.setTimestamp(System.currentTimeMillis() / 10 % (1L << 32));
				pdu.add(new VariableBinding(new OID(TRAP_ENTERPRISE).append(1), new OctetString(event.name())));
				pdu.add(new VariableBinding(new OID(TRAP_ENTERPRISE).append(2), new OctetString(severity.name())));
				pdu.add(new VariableBinding(new OID(TRAP_ENTERPRISE).append(3), new OctetString(description)));
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				new Integer32(0).encodeBER(body);
				new OctetString("public").encodeBER(body);
				pdu.encodeBER(body);
				ByteArrayOutputStream message = new ByteArrayOutputStream();
				BER.encodeHeader(message, BER.SEQUENCE, body.size());
				body.writeTo(message);
				byte[] trap = message.toByteArray();
				int port = Integer.parseInt(Core.getInstance().getConfigurationReader().getProperty(null,
						InternalProperty.ALERT_LISTENING_PORT.name(), false));
				try (DatagramSocket socket = new DatagramSocket()) {
					socket.send(new DatagramPacket(trap, trap.length, eventDestination, port));
				}
			} catch (Exception e) {
				log("Platform event " + event + " not sent: " + e.getMessage());
			}
		}

		/** Inlet temperature in degrees C, warmed by the power drawn. */
		int inletCelsius(long timeMs) {
			return 21 + watts(timeMs) / 40;
		}

		/** min, max, average over the period ending now, and the current value. */
		int[] window(int periodS, java.util.function.LongToIntFunction reading) {
			long now = System.currentTimeMillis();
			int min = Integer.MAX_VALUE, max = 0, sum = 0;
			for (int i = 0; i < 10; i++) {
				int value = reading.applyAsInt(now - i * periodS * 100L);
				min = Math.min(min, value);
				max = Math.max(max, value);
				sum += value;
			}
			return new int[] { min, max, sum / 10, reading.applyAsInt(now) };
		}

		synchronized void power(boolean newOn, String how) {
			on = newOn;
			log("Power Unit: " + how);
			if (registeredEvents.contains(NodeCapabilityType.POWER_UNIT_EVENT)) {
				alert(NodeCapabilityType.POWER_UNIT_EVENT, SeverityLevel.INFORMATIVE, "Power Unit: " + how);
			}
		}
	}

	/** The management endpoint of one simulated BMC. */
	public static class Bmc extends StandInNode<Server> implements NodeMonitoring, NodeControl, ProvisioningMgmt,
			NM30Mgmt, OSMgmt, NodeDetect {
		/** The unhealthy sensor thresholds the server handed on. */
		private volatile List<UnhealthySensorThresholdData> thresholds = new ArrayList<UnhealthySensorThresholdData>();

		Bmc(Ipmi20Plugin plugin, String address) {
			super(plugin, EntityProperty.BMC_ADDRESS, address);
		}

		Bmc(Ipmi20Plugin plugin, EntityProperty addressProperty, String address) {
			super(plugin, addressProperty, address);
		}

		@Override
		protected NodeSysInfo sysInfo(Server server) {
			NodeSysInfo info = baseSysInfo("Server", "S2600 stand-in");
			info.vendor = Vendor.INTEL;
			synchronized (server) {
				info.nodeFirmwareVer = server.firmware;
				info.nodeBiosFirmwareVer = server.biosFirmware;
			}
			info.mngFirmwareType = "BMC";
			info.local = StandInNic.lldp(address());
			return info;
		}

		@Override
		public void getNodePowerOnOffState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				SystemOnStatusData status = new SystemOnStatusData();
				status.isSystemOn = device().on;
				return status;
			});
		}

		@Override
		public void setNodePowerOnOffState(NodeCommEventHandler nceh, SystemOnStatusData systemOnStatusData,
				boolean reportBootingFailure) throws PluginIllegalArgumentException {
			if (systemOnStatusData == null) {
				throw new PluginIllegalArgumentException("No power state given");
			}
			answer(nceh, () -> {
				device().power(systemOnStatusData.isSystemOn,
						systemOnStatusData.isSystemOn ? "system powered on" : "system powered off");
				return null;
			});
		}

		@Override
		public void executeNodePowerControl(NodeCommEventHandler nceh, PowerControlOption powerControlOption)
				throws PluginIllegalArgumentException {
			if (powerControlOption == null) {
				throw new PluginIllegalArgumentException("No power control option given");
			}
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					if (powerControlOption == PowerControlOption.HARD_RESET && !server.on) {
						throw new PluginOperationFailedException("The system is powered off; it cannot be reset");
					}
					server.power(true, powerControlOption == PowerControlOption.POWER_CYCLE ? "power cycle" : "hard reset");
				}
				return null;
			});
		}

		@Override
		public void getNodeSelState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				SelStatusData status = new SelStatusData();
				synchronized (server) {
					status.freeSpacePercents = 100 - server.sel.size() * 100 / SEL_CAPACITY;
				}
				return status;
			});
		}

		@Override
		public void getSelLogEntryList(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					return server.sel.toArray(new LogEntry[0]);
				}
			});
		}

		// event log window, clock, location info, sensor thresholds and detection (StandInHealth)

		@Override
		public void getTimeLimitedSelLogEntryList(NodeCommEventHandler nceh, ZonedDateTime dcmEndTimeStamp, Long timeRangeSec)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> device().health.selWindow(dcmEndTimeStamp, timeRangeSec));
		}

		@Override
		public void getEntityTimeStamp(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				device();
				return StandInHealth.clock();
			});
		}

		@Override
		public void setNodeLocationInfo(NodeCommEventHandler nceh, LocationInfo locationInfo)
				throws PluginIllegalArgumentException {
			if (locationInfo == null) {
				throw new PluginIllegalArgumentException("No location info given");
			}
			answer(nceh, () -> device().health.locate(locationInfo));
		}

		@Override
		public void setSensorsThreshold(List<UnhealthySensorThresholdData> sensorThresholds) {
			thresholds = new ArrayList<UnhealthySensorThresholdData>(sensorThresholds == null ? List.of() : sensorThresholds);
		}

		@Override
		public void nodeDetect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> StandInHealth.detect(plugin, address()));
		}

		@Override
		public void getNodePowerMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				int[] w = server.window(server.powerPeriodS, server::watts);
				server.checkLimit(System.currentTimeMillis());
				PowerMeasurementData data = new PowerMeasurementData();
				data.minValue = w[0];
				data.maxValue = w[1];
				data.avgValue = w[2];
				data.currentValue = w[3];
				return data;
			});
		}

		@Override
		public void getNodeThermalMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				int[] t = server.window(server.thermalPeriodS, server::inletCelsius);
				ThermalMeasurementData data = new ThermalMeasurementData();
				data.minValue = t[0];
				data.maxValue = t[1];
				data.avgValue = t[2];
				data.currentValue = t[3];
				return data;
			});
		}

		/**
		 * The CUPS reading: use averaged over the CUPS sampling period (memory, disk and network
		 * follow the CPU), inlet and outlet temperature, airflow and fans.
		 */
		@Override
		public void getNodePowerMeasurementEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.DYNAMIC_CUPS_DATA, () -> {
				Server server = device();
				long now = System.currentTimeMillis();
				int cpu = server.window(server.cupsPeriodS, server::cpuPercent)[2];
				int watts = server.watts(now);
				DynamicCUPSData data = new DynamicCUPSData();
				data.CPUUsed = cpu;
				data.MemoryUsed = 20 + cpu / 2;
				data.DiskUsed = cpu / 3;
				data.NetworkUsed = cpu / 4;
				data.InletTemperature = server.inletCelsius(now);
				data.OutletTemperature = data.InletTemperature + watts / 20;
				data.Airflow = watts / 2;
				data.FanPWM = 30 + cpu / 2;
				data.FanRPM = 3000 + cpu * 40;
				data.CUPSVal = server.control.cupsIndex(data);
				return data;
			});
		}

		// sampling periods (seconds) of the power, inlet temperature and CUPS readings

		/** Sets the period of the domain's power readings, or of the temperature readings when null. */
		private Object setPeriod(int seconds, StatisticsDomainId domain) throws Exception {
			checkedPeriod(seconds);
			Server server = device();
			synchronized (server) {
				if (domain == StatisticsDomainId.ENTIRE_PLATFORM) {
					server.powerPeriodS = seconds;
				} else if (domain == StatisticsDomainId.DYNAMIC_CUPS_DATA) {
					server.cupsPeriodS = seconds;
				} else {
					server.thermalPeriodS = seconds;
				}
			}
			return null;
		}

		@Override
		public void getAvailablePowerSamplingPeriods(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, this::periods);
		}

		@Override
		public void getAvailablePowerSamplingPeriodsEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.DYNAMIC_CUPS_DATA, this::periods);
		}

		@Override
		public void setPowerSamplingPeriodEx(NodeCommEventHandler nceh, int samplingPeriod, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.DYNAMIC_CUPS_DATA, () -> setPeriod(samplingPeriod, domainId));
		}

		@Override
		public void removePowerSamplingPeriodEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			answerDomain(nceh, domainId, StatisticsDomainId.DYNAMIC_CUPS_DATA, () -> setPeriod(DEFAULT_PERIOD_S, domainId));
		}

		@Override
		public void getAvailableThermalSamplingPeriods(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, this::periods);
		}

		@Override
		public void setPowerSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> setPeriod(samplingPeriod, StatisticsDomainId.ENTIRE_PLATFORM));
		}

		@Override
		public void removePowerSamplingPeriod(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> setPeriod(DEFAULT_PERIOD_S, StatisticsDomainId.ENTIRE_PLATFORM));
		}

		@Override
		public void setThermalSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> setPeriod(samplingPeriod, null));
		}

		@Override
		public void removeThermalSamplingPeriod(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> setPeriod(DEFAULT_PERIOD_S, null));
		}

		/** Health by component: power, temperature (inlet over 35 C is an error) and the event log. */
		@Override
		public void getHealthData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				long now = System.currentTimeMillis();
				int inlet = server.inletCelsius(now);
				int selUsed;
				synchronized (server) {
					selUsed = server.sel.size() * 100 / SEL_CAPACITY;
				}
				return server.health.judge(thresholds, server.parts.health(new EntityHealthData[] {
						new EntityHealthData("Power", "NORMAL", (server.on ? "on, " : "off, ") + server.watts(now) + " W"),
						new EntityHealthData("Temperature", inlet > 35 ? "ERROR" : "NORMAL", "inlet " + inlet + " C"),
						new EntityHealthData("SEL", selUsed > 90 ? "ERROR" : "NORMAL", selUsed + " % used") }));
			});
		}

		@Override
		public void getInventoryInformationMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				InventoryResource system = new InventoryResource();
				system.setId("System.1");
				system.setName("System");
				system.setType("System");
				synchronized (server) {
					system.setProperties(new InventoryProperty[] { inventoryProperty("Model", "S2600 stand-in"),
							inventoryProperty("BmcVersion", server.firmware),
							inventoryProperty("BiosVersion", server.biosFirmware),
							inventoryProperty("PowerState", server.on ? "On" : "Off") });
				}
				server.health.showLocation(system);
				return new Inventory(0, new Date(),
						new InventoryResourceCategory[] { inventoryCategory("SYSTEM", "System", new InventoryResource[] { system }),
								StandInTelemetry.processors(server),
								StandInNic.inventory(address(), server.on) });
			});
		}

		static InventoryProperty inventoryProperty(String name, String value) {
			InventoryProperty property = new InventoryProperty();
			property.setName(name);
			property.setValue(value);
			return property;
		}

		static InventoryResourceCategory inventoryCategory(String type, String name, InventoryResource[] resources) {
			InventoryResourceCategory category = new InventoryResourceCategory();
			category.setType(type);
			category.setName(name);
			category.setResources(resources);
			return category;
		}

		/** The BMC's sensors (IPMI sensor type and event/reading type codes). */
		public void getAllSensorData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().parts.sensors());
		}

		// power supplies, sensor readings, component temperatures, fan speeds and disks (SMART),
		// from the server's parts; the disks are read in-band (OSMgmt), which offers nothing more

		@Override
		public void getPSUPowerData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().parts.psuPower());
		}

		@Override
		public void getNodeSensorMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().parts.sensorMeasurement());
		}

		@Override
		public void getNodeTempHealthSensorMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().parts.temperatureHealth());
		}

		@Override
		public void getFanFailureMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().parts.fanSpeeds());
		}

		@Override
		public void getSmartData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().parts.smart());
		}

		@Override
		public void getEstimationData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		@Override
		public void getUtilizationData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		@Override
		public void getDiskIOData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		@Override
		public void getPerformanceData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		// platform events: the alert destination, the events registered on, the stand-in's traps

		/** The pool of event resources the server's setup takes, named by the recycling token. */
		private String eventPool() {
			return plugin.connector() + " events " + address();
		}

		@Override
		public void setNodeEventsDestinationAddress(NodeCommEventHandler nceh, InetAddress pedInetAddress)
				throws PluginIllegalArgumentException {
			if (pedInetAddress == null) {
				throw new PluginIllegalArgumentException("No event destination given");
			}
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					server.eventDestination = pedInetAddress;
					server.log("Alert destination set to " + pedInetAddress.getHostAddress());
				}
				return eventPool();
			});
		}

		@Override
		public void clearNodeEventsDestinationAddress(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					server.eventDestination = null;
					server.log("Alert destination cleared");
				}
				return eventPool();
			});
		}

		/** Events reach an address of this host, where the simulated BMCs are. */
		@Override
		public void verifyEventRoute(NodeCommEventHandler nceh, InetAddress pedInetAddress)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				device();
				return pedInetAddress != null && NetworkInterface.getByInetAddress(pedInetAddress) != null;
			});
		}

		@Override
		public void registerOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					for (NodeCapabilityType type : capabilityTypes == null ? new NodeCapabilityType[0] : capabilityTypes) {
						if (plugin.getPluginCapabilities().isCapabilitySupported(type) && server.registeredEvents.add(type)) {
							server.log("Platform event filter enabled: " + type);
						}
					}
				}
				return eventPool();
			});
		}

		@Override
		public void deregisterOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] capabilityTypes)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					for (NodeCapabilityType type : capabilityTypes == null ? new NodeCapabilityType[0] : capabilityTypes) {
						if (server.registeredEvents.remove(type)) {
							server.log("Platform event filter disabled: " + type);
						}
					}
				}
				return eventPool();
			});
		}

		/** The device keeps one destination and one set of events, so its pool holds nothing more. */
		@Override
		public void recycleNodeEventResource(NodeCommEventHandler nceh, String nodeEventUserPoolName)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				device();
				if (!eventPool().equals(nodeEventUserPoolName)) {
					throw new PluginOperationFailedException("No event pool " + nodeEventUserPoolName);
				}
				return null;
			});
		}

		@Override
		public void sendTestPlatformEvent(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					if (server.eventDestination == null) {
						throw new PluginOperationFailedException("No alert destination set");
					}
					server.alert(NodeCapabilityType.TEST_EVENT, SeverityLevel.INFORMATIVE, "Test event");
				}
				return null;
			});
		}

		/** The stand-in's own trap (see TRAP_ENTERPRISE) as the platform event it tells of. */
		@Override
		public PlatformEventData parsePlatformEvent(byte[] platformEventMessage) throws PluginIllegalArgumentException {
			if (platformEventMessage == null) {
				throw new PluginIllegalArgumentException("No platform event message");
			}
			try {
				BERInputStream in = new BERInputStream(ByteBuffer.wrap(platformEventMessage));
				BER.decodeHeader(in, new BER.MutableByte());
				new Integer32().decodeBER(in);
				new OctetString().decodeBER(in);
				PDUv1 pdu = new PDUv1();
				pdu.decodeBER(in);
				if (!TRAP_ENTERPRISE.equals(pdu.getEnterprise()) || pdu.size() < 3) {
					throw new IllegalArgumentException("another enterprise's trap");
				}
				return new PlatformEventData(NodeCapabilityType.valueOf(pdu.get(0).getVariable().toString()), null,
						SeverityLevel.valueOf(pdu.get(1).getVariable().toString()), pdu.getAgentAddress().getInetAddress(),
						pdu.get(2).getVariable().toString());
			} catch (IOException | RuntimeException e) {
				throw new PluginIllegalArgumentException("Not a platform event of the stand-in BMC: " + e.getMessage());
			}
		}

		// power capping: the whole platform only

		@Override
		public void getNodePowerControlPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				int cap = device().cap;
				return cap > 0 ? new ControlPolicy(cap) : null;
			});
		}

		@Override
		public void setNodePowerControlPolicy(NodeCommEventHandler nceh, ControlPolicy policy)
				throws PluginIllegalArgumentException {
			if (policy == null) {
				throw new PluginIllegalArgumentException("No policy given");
			}
			answer(nceh, () -> {
				if (policy.getLimit() < MIN_CAP_WATTS || policy.getLimit() > MAX_WATTS) {
					throw new PluginOperationFailedException("Power limit " + policy.getLimit() + " W is out of "
							+ MIN_CAP_WATTS + "-" + MAX_WATTS + " W", PluginOperationFailureReason.POWER_LIMIT_OUT_OF_RANGE);
				}
				Server server = device();
				synchronized (server) {
					server.limitAlerted &= server.cap == policy.getLimit();
					server.cap = policy.getLimit();
					server.log("Power limit set to " + policy.getLimit() + " W");
				}
				return null;
			});
		}

		@Override
		public void setNodePowerControlPolicyEx(NodeCommEventHandler nceh, ControlPolicy policy,
				StatisticsDomainId domainId) throws PluginIllegalArgumentException {
			if (domainId != StatisticsDomainId.ENTIRE_PLATFORM) {
				unsupported(nceh);
			} else {
				setNodePowerControlPolicy(nceh, policy);
			}
		}

		@Override
		public void removeNodePowerControlPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					if (server.cap > 0) {
						server.cap = 0;
						server.log("Power limit removed");
					}
				}
				return null;
			});
		}

		/** Only the whole platform is capped, so other domains have nothing to remove. */
		@Override
		public void removeNodePowerControlPolicyEx(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			if (domainId == StatisticsDomainId.ENTIRE_PLATFORM) {
				removeNodePowerControlPolicy(nceh);
			} else {
				answer(nceh, () -> {
					device();
					return null;
				});
			}
		}

		@Override
		public void clearAllNodePowerControlPolicies(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			removeNodePowerControlPolicy(nceh);
		}

		@Override
		public void getNodePowerDrawRange(NodeCommEventHandler nceh, StatisticsDomainId domainId)
				throws PluginIllegalArgumentException {
			if (domainId != StatisticsDomainId.ENTIRE_PLATFORM) {
				unsupported(nceh);
				return;
			}
			answer(nceh, () -> {
				device();
				PowerDrawRange range = new PowerDrawRange();
				range.minPowerDraw = MIN_CAP_WATTS;
				range.maxPowerDraw = MAX_WATTS;
				return range;
			});
		}

		@Override
		public void setNodePowerDrawRange(NodeCommEventHandler nceh, PowerDrawRange powerDrawRange)
				throws PluginIllegalArgumentException {
			unsupported(nceh);
		}

		/** Disables coreId (a count) of the server's cores, see StandInServerControl.disableCores. */
		@Override
		public void disableCore(int coreId, NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					server.log(server.control.disableCores(coreId));
				}
				return null;
			});
		}

		@Override
		public void setNodePowerEfficientPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			powerEfficient(nceh, true);
		}

		@Override
		public void removeNodePowerEfficientPolicy(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			powerEfficient(nceh, false);
		}

		private void powerEfficient(NodeCommEventHandler nceh, boolean on) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					if (server.control.setPowerEfficient(on)) {
						server.log(on ? "Power-efficient mode set" : "Power-efficient mode removed");
					}
				}
				return null;
			});
		}

		// provisioning: firmware here; BIOS settings, virtual media and boot source in StandInProvisioning

		/**
		 * Installs the firmware image folder installSource, whose name is the new version, in its
		 * turn in the plug-in's queue; with isTemporary the server is power cycled to run it.
		 */
		@Override
		public void provisionFirmware(NodeCommEventHandler nceh, boolean isReserved, String installSource,
				boolean isTemporary) throws PluginIllegalArgumentException {
			((Ipmi20Plugin) plugin).installs.submit(nceh, () -> {
				Server server = device();
				File image = installSource == null ? null : new File(installSource);
				if (image == null || !image.isDirectory()) {
					return new SDPToolResult(false, "No firmware image folder " + installSource);
				}
				synchronized (server) {
					server.firmware = image.getName();
					server.log("Firmware updated to " + server.firmware);
					if (isTemporary) {
						server.power(true, "power cycle");
					}
				}
				return new SDPToolResult(true, "Firmware " + image.getName() + " installed");
			});
		}

		/** The firmware versions the BMC runs. */
		@Override
		public void getLatestFirmwareVersion(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					return new Property[] { new Property(EntityProperty.FIRMWARE_VERSION, server.firmware),
							new Property(EntityProperty.BIOS_FIRMWARE_VERSION, server.biosFirmware) };
				}
			});
		}

		@Override
		public void getIni(NodeCommEventHandler nceh, String profileName) throws PluginIllegalArgumentException {
			answer(nceh, () -> new SDPToolResult(true, device().provisioning.exportIni(profileName)));
		}

		@Override
		public void deployBiosConfig(NodeCommEventHandler nceh, String iniOnLocal, boolean isTemporary)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> new SDPToolResult(true, device().provisioning.deployIni(iniOnLocal, isTemporary)));
		}

		@Override
		public void setBiosOption(NodeCommEventHandler nceh, String section, String optionName, String optionValue)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> new SDPToolResult(true, device().provisioning.setOption(section, optionName, optionValue)));
		}

		@Override
		public void loadBiosDefaultSettings(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().provisioning.loadDefaults());
		}

		/** Drops the task (the server gives its entity id) from the queue, see StandInInstallQueue.cancel. */
		@Override
		public void cancelProvisioningTaskInQueue(int taskId) throws PluginIllegalArgumentException {
			((Ipmi20Plugin) plugin).installs.cancel(taskId);
		}

		@Override
		public void mountISO(NodeCommEventHandler nceh, String isoLocalPath, boolean isTemporary)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> new SDPToolResult(true, device().provisioning.mount(isoLocalPath, isTemporary)));
		}

		@Override
		public void unmountISO(NodeCommEventHandler nceh, String options, boolean isTemporary)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> new SDPToolResult(true, device().provisioning.unmount(options, isTemporary)));
		}

		@Override
		public void redfishMountISO(NodeCommEventHandler nceh, String isoPath, boolean reset)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> device().provisioning.mount(isoPath, reset) != null);
		}

		@Override
		public void redfishUnmountISO(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().provisioning.unmount(null, false) != null);
		}

		@Override
		public void overrideBootSource(NodeCommEventHandler nceh, String target, String enable, boolean autoResetSvr)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> device().provisioning.overrideBootSource(target, enable, autoResetSvr));
		}

		// load factors and static CUPS data (StandInServerControl); NM 3.0 telemetry, PCC data and PTU (StandInTelemetry)

		@Override
		public void getLoadfactors(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().control.loadfactors());
		}

		@Override
		public void setLoadfactors(NodeCommEventHandler nceh, Loadfactors loadfactors) throws PluginIllegalArgumentException {
			if (loadfactors == null) {
				throw new PluginIllegalArgumentException("No load factors given");
			}
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					server.control.setLoadfactors(loadfactors);
					server.log("Load factors set: CPU " + loadfactors.CPUVal + ", memory " + loadfactors.MemVal + ", storage "
							+ loadfactors.StorageVal + ", network " + loadfactors.NetVal);
				}
				return null;
			});
		}

		@Override
		public void getStaticCUPSData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> device().control.staticCUPSData());
		}

		@Override
		public void getTelemetryData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> StandInTelemetry.telemetry(device(), System.currentTimeMillis()));
		}

		@Override
		public void getPccData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> StandInTelemetry.pcc(device(), address(), System.currentTimeMillis()));
		}

		/** Runs PTU: the load stays at full for StandInServerControl.PTU_SECONDS. */
		@Override
		public void launchPTU(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Server server = device();
				synchronized (server) {
					if (!server.on) {
						throw new PluginOperationFailedException("The system is powered off; PTU cannot run");
					}
					server.control.launchPTU(System.currentTimeMillis());
					server.log("PTU launched for " + StandInServerControl.PTU_SECONDS + " s");
				}
				return null;
			});
		}
	}
}
