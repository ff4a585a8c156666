/*
 * Stand-in for what a server BMC (the stand-in Ipmi20Plugin.Server) offers the server's health,
 * location and detection jobs: its clock and the entries of its event log within a time window
 * (both in whole seconds, as IPMI SEL times are); the location info it is given (data center,
 * room, aisle, rack, chassis and rack slot), logged in its event log and shown in its inventory's
 * System resource; its sensors judged against the unhealthy sensor thresholds the server hands on
 * (a met condition is logged when it starts and ends, and makes its health data's "Sensor
 * Thresholds" and the rolled-up "System" component ERROR); and detection, where a device of the
 * plug-in's kind answers at an address.
 */
package com.intel.dcm.standin.plugin;

import static com.intel.dcm.standin.plugin.Ipmi20Plugin.Bmc.inventoryProperty;

import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.intf.plugin.helpers.Component;
import com.intel.dcm.intf.plugin.helpers.ComponentFaultHelper;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.FanFailureRawData;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.IPMIComponentFaultHelper;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.NodeDetectInfo;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorData;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StandInHealth {
	static final String THRESHOLDS = "Sensor Thresholds";
	static final String ERROR = ComponentFaultHelper.HEALTHSTATUS.ERROR.toString();
	static final String NORMAL = ComponentFaultHelper.HEALTHSTATUS.NORMAL.toString();

	private final Ipmi20Plugin.Server server;
	private LocationInfo location;
	/** The thresholds met at the last judgement, as they were logged. */
	private final Set<String> met = new HashSet<String>();

	StandInHealth(Ipmi20Plugin.Server server) {
		this.server = server;
	}

	/** The device's clock, as the time the request is answered and the device's own, both in whole seconds. */
	static ZonedDateTime[] clock() {
		ZonedDateTime now = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS);
		return new ZonedDateTime[] { now, now };
	}

	/** Detection: the address, where a device of the plug-in's kind answers (else the request fails). */
	static NodeDetectInfo detect(StandInPlugin<?> plugin, String address) throws Exception {
		plugin.device(address);
		NodeDetectInfo info = new NodeDetectInfo();
		info.address = address;
		return info;
	}

	/** The event log's entries from rangeSec before end up to end, in whole seconds of the device's clock. */
	LogEntry[] selWindow(ZonedDateTime end, Long rangeSec) throws PluginIllegalArgumentException {
		if (end == null || rangeSec == null || rangeSec < 0) {
			throw new PluginIllegalArgumentException("No time window ending " + end + " over " + rangeSec + " s");
		}
		long last = end.toEpochSecond();
		List<LogEntry> entries = new ArrayList<LogEntry>();
		synchronized (server) {
			for (LogEntry entry : server.sel) {
				long at = Instant.parse(entry.createTime).getEpochSecond();
				if (at >= last - rangeSec && at <= last) {
					entries.add(new LogEntry(entry));
				}
			}
		}
		return entries.toArray(new LogEntry[0]);
	}

	/** Keeps the location info and logs it. */
	Object locate(LocationInfo info) throws PluginOperationFailedException {
		if (info.rackSlot < 0) {
			throw new PluginOperationFailedException("Rack slot " + info.rackSlot + " is negative");
		}
		synchronized (server) {
			location = info;
			server.log("Location set: " + info.getLocationString() + (info.chassisName != null ? ", chassis " + info.chassisName : ""));
		}
		return null;
	}

	/** Adds the location info, once set, to the properties of the inventory's System resource. */
	void showLocation(InventoryResource system) {
		LocationInfo at;
		synchronized (server) {
			at = location;
		}
		if (at == null) {
			return;
		}
		List<InventoryProperty> properties = new ArrayList<InventoryProperty>(Arrays.asList(system.getProperties()));
		String[][] named = { { "DataCenter", at.dataCenterName }, { "Room", at.roomName }, { "Aisle", at.aisleName },
				{ "Rack", at.rackName }, { "Chassis", at.chassisName }, { "RackSlot", String.valueOf(at.rackSlot) } };
		for (String[] nameValue : named) {
			properties.add(inventoryProperty(nameValue[0], nameValue[1]));
		}
		system.setProperties(properties.toArray(new InventoryProperty[0]));
	}

	/** The sensors' readings by name: temperatures (C), fans (RPM), power (W). */
	private Map<String, Integer> readings() {
		long now = System.currentTimeMillis();
		Map<String, Integer> readings = new LinkedHashMap<String, Integer>();
		for (TempHealthSensorData temp : server.parts.temperatureHealth().tempHealthSensorData) {
			readings.put(temp.getSensorName(), temp.getSensorReading());
		}
		readings.put("Inlet Temp", server.inletCelsius(now));
		for (int fan = 1; fan <= StandInServerParts.FANS; fan++) {
			readings.put("System Fan " + fan, 0);
		}
		for (FanFailureRawData fan : server.parts.fanSpeeds().fanFailureData) {
			readings.put(fan.sensorName, fan.value);
		}
		int input = server.parts.psuPower().data;
		for (int psu = 1; psu <= StandInServerParts.PSUS; psu++) {
			readings.put("PS" + psu + " Input Power", input / StandInServerParts.PSUS);
		}
		readings.put("Pwr Consumption", server.watts(now));
		return readings;
	}

	private static boolean meets(double reading, String condition, double threshold) {
		switch (condition == null ? "" : condition.trim()) {
		case "<":
			return reading < threshold;
		case "<=":
			return reading <= threshold;
		case ">":
			return reading > threshold;
		case ">=":
			return reading >= threshold;
		case "=":
		case "==":
			return reading == threshold;
		case "!=":
			return reading != threshold;
		default:
			return false;
		}
	}

	/**
	 * The given health data with the thresholds' judgement of the sensors and the System component
	 * they roll up to; a threshold that starts or stops being met is logged. A threshold names a
	 * sensor and, unless empty, its type (as IPMIComponentFaultHelper names IPMI sensor types).
	 */
	EntityHealthData[] judge(List<UnhealthySensorThresholdData> thresholds, EntityHealthData[] given) {
		Map<String, Integer> readings = readings();
		Map<String, String> types = new LinkedHashMap<String, String>();
		for (GenericSensorData sensor : server.parts.sensors()) {
			types.put(sensor.getSensorName(), IPMIComponentFaultHelper.getSensorTypeNameByID(sensor.getSensorType()));
		}
		Set<String> nowMet = new HashSet<String>();
		List<String> descriptions = new ArrayList<String>();
		for (UnhealthySensorThresholdData threshold : thresholds) {
			Integer reading = readings.get(threshold.getSensorName());
			String type = threshold.getSensorType();
			if (reading == null || (type != null && !type.isEmpty() && !type.equalsIgnoreCase(types.get(threshold.getSensorName())))
					|| !meets(reading, threshold.getCondition(), threshold.getThreshold())) {
				continue;
			}
			String what = threshold.getSensorName() + " " + threshold.getCondition() + " " + threshold.getThreshold();
			nowMet.add(what);
			descriptions.add(what + " (reading " + reading + ")");
		}
		synchronized (server) {
			for (String what : nowMet) {
				if (!met.contains(what)) {
					server.log("Sensor threshold met: " + what);
				}
			}
			for (String what : met) {
				if (!nowMet.contains(what)) {
					server.log("Sensor threshold no longer met: " + what);
				}
			}
			met.clear();
			met.addAll(nowMet);
		}
		List<EntityHealthData> health = new ArrayList<EntityHealthData>(Arrays.asList(given));
		health.add(new EntityHealthData(THRESHOLDS, nowMet.isEmpty() ? NORMAL : ERROR,
				nowMet.isEmpty() ? "none met" : "met: " + String.join(", ", descriptions)));
		boolean error = health.stream().anyMatch(h -> ERROR.equals(h.getStatus()));
		health.add(0, new EntityHealthData(Component.SYSTEM.name(), error ? ERROR : NORMAL,
				error ? ComponentFaultHelper.HEALTH_DESC_IPMI_NOT_OK : ComponentFaultHelper.HEALTH_DESC_IPMI_OK));
		return health.toArray(new EntityHealthData[0]);
	}
}
