/*
 * Stand-in for the hardware behind a stand-in server BMC (Ipmi20Plugin.Server) that its PSU,
 * sensor, component temperature, fan and disk (SMART) reads see: two power supplies sharing the
 * power the server draws, two processors, four DIMMs, the chipset (PCH), the outlet air, four
 * system fans under the BMC's fan control and two SSDs. Each reading is computed from the
 * server's power state, load and power at the time and from what it went through (time powered
 * on, power-ons in its event log, data written). A fan stops where standin.faults.properties
 * (beside the bundles) says so, e.g. "127.0.1.20=2@900": fan 2 of the BMC at 127.0.1.20 stops once
 * the server has been on for 900 s; the other fans then speed up, the components run hotter, and
 * the health data and component faults tell of it.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.RealTimeSmartData;
import com.intel.dcm.api.helpers.SmartAttribute;
import com.intel.dcm.configuration.ConfigurationFile;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.FanFailureMeasurementData;
import com.intel.dcm.intf.plugin.helpers.FanFailureRawData;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;
import com.intel.dcm.intf.plugin.helpers.InstantaneousPowerData;
import com.intel.dcm.intf.plugin.helpers.SensorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.SensorMeasurementRawData;
import com.intel.dcm.intf.plugin.helpers.SensorReadingValueType;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorData;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorMeasurementData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Random;

class StandInServerParts {
	static final String FAULTS_FILE = "standin.faults.properties";
	static final int FANS = 4;
	static final int PSUS = 2;
	static final int PSU_RATED_WATTS = 750;
	static final String[] DIMMS = { "A1", "A2", "B1", "B2" };
	/** The temperature limits in degrees C. */
	static final int CPU_LIMIT = 90;
	static final int DIMM_LIMIT = 85;
	static final int PCH_LIMIT = 80;
	static final int OUTLET_LIMIT = 70;
	/** Each disk's writes at full disk use, in GiB per second. */
	static final double DISK_GIB_PER_S = 0.2;

	/** The faults of the simulated devices: address to "fan@seconds on". */
	static class Faults extends ConfigurationFile {
		private Properties faults;

		Faults() throws Exception {
			super(Position.PluginConfig, FAULTS_FILE);
		}

		@Override
		protected void load() throws Exception {
			faults = new Properties();
			if (file().isFile()) {
				try (InputStream in = new FileInputStream(file())) {
					faults.load(in);
				}
			}
		}

		String at(String address) {
			return faults.getProperty(address);
		}
	}

	private final Ipmi20Plugin.Server server;
	private final String address;
	private final Random jitter;
	/** The fan that stops (1-based, 0 for none) once the server has been on for stopAfterMs. */
	private int stoppingFan;
	private long stopAfterMs;
	private long onMs;
	private long lastMs = System.currentTimeMillis();
	private final double[] gibWritten = new double[2];
	private int hottestDisk;

	StandInServerParts(Ipmi20Plugin.Server server, String address) {
		this.server = server;
		this.address = address;
		jitter = new Random(address.hashCode());
		try {
			String fault = new Faults().at(address);
			if (fault != null) {
				String[] fanAfter = fault.trim().split("@");
				stoppingFan = Integer.parseInt(fanAfter[0].trim());
				stopAfterMs = Long.parseLong(fanAfter[1].trim()) * 1000;
			}
		} catch (Exception e) {
			server.log("Fault settings not read: " + e.getMessage());
		}
	}

	/** Counts the time on and the data written up to now. */
	private synchronized void advance(long now) {
		if (server.on) {
			double seconds = (now - lastMs) / 1000.0;
			onMs += now - lastMs;
			double use = diskUse(now);
			gibWritten[0] += seconds * use * DISK_GIB_PER_S;
			gibWritten[1] += seconds * use * DISK_GIB_PER_S * 0.4;
		}
		lastMs = now;
	}

	private synchronized boolean stopped(int fan) {
		return fan == stoppingFan && onMs >= stopAfterMs;
	}

	private int runningFans() {
		int running = 0;
		for (int fan = 1; fan <= FANS; fan++) {
			running += stopped(fan) ? 0 : 1;
		}
		return running;
	}

	/** The processors' share of their power range, 0 while off. */
	private double cpuUse(long now) {
		if (!server.on) {
			return 0;
		}
		double use = (server.watts(now) - Ipmi20Plugin.IDLE_WATTS) / (double) (Ipmi20Plugin.MAX_WATTS - Ipmi20Plugin.IDLE_WATTS);
		return Math.max(0, Math.min(1, use));
	}

	private double memoryUse(long now) {
		return server.on ? (20 + server.cpuPercent(now) / 2) / 100.0 : 0;
	}

	private double diskUse(long now) {
		return server.cpuPercent(now) / 3 / 100.0;
	}

	/** The share of the airflow the running fans give. */
	private double cooling() {
		return runningFans() / (double) FANS;
	}

	private int cpuTemp(int cpu, long now) {
		return server.inletCelsius(now) + (int) Math.round((10 + 45 * cpuUse(now)) / cooling()) - 2 * cpu;
	}

	private int dimmTemp(int dimm, long now) {
		return server.inletCelsius(now) + (int) Math.round((6 + 22 * memoryUse(now)) / cooling()) + dimm % 2;
	}

	private int pchTemp(long now) {
		return server.inletCelsius(now) + (int) Math.round(12 / cooling() + 6 * cpuUse(now));
	}

	private int outletTemp(long now) {
		return server.inletCelsius(now) + (int) Math.round(server.watts(now) / 20.0 / cooling());
	}

	/** The fans' duty in percent: it follows the processors, raised while a fan is stopped. */
	private int fanDuty(long now) {
		if (!server.on) {
			return 0;
		}
		return (int) Math.min(100, Math.round(30 + 50 * cpuUse(now) + (runningFans() < FANS ? 20 : 0)));
	}

	private int fanRpm(int fan, int duty) {
		if (stopped(fan)) {
			return 0;
		}
		double gauss;
		synchronized (jitter) {
			gauss = jitter.nextGaussian();
		}
		return (int) Math.round((11000 + 400 * fan) * duty / 100.0 * (1 + 0.015 * gauss));
	}

	/** A power supply's output share and its input at its efficiency for that load. */
	private static int[] psu(int watts) {
		double out = watts / (double) PSUS;
		double load = out / PSU_RATED_WATTS;
		double efficiency = 0.94 - 0.32 * (0.5 - load) * (0.5 - load);
		return new int[] { (int) Math.round(out), (int) Math.round(out / efficiency) };
	}

	/** The power supplies' input power in watts. */
	InstantaneousPowerData psuPower() {
		long now = System.currentTimeMillis();
		advance(now);
		InstantaneousPowerData data = new InstantaneousPowerData();
		data.data = psu(server.watts(now))[1] * PSUS;
		return data;
	}

	/** The sensors of the BMC (IPMI sensor type and event/reading type codes). */
	GenericSensorData[] sensors() {
		List<GenericSensorData> sensors = new ArrayList<GenericSensorData>();
		for (int cpu = 1; cpu <= 2; cpu++) {
			sensors.add(sensor("CPU" + cpu + " Temp", 0x01, 0x01));
		}
		for (String dimm : DIMMS) {
			sensors.add(sensor("DIMM " + dimm + " Temp", 0x01, 0x01));
		}
		sensors.add(sensor("PCH Temp", 0x01, 0x01));
		sensors.add(sensor("Inlet Temp", 0x01, 0x01));
		sensors.add(sensor("Outlet Temp", 0x01, 0x01));
		for (int fan = 1; fan <= FANS; fan++) {
			sensors.add(sensor("System Fan " + fan, 0x04, 0x01));
		}
		for (int psu = 1; psu <= PSUS; psu++) {
			sensors.add(sensor("PS" + psu + " Status", 0x08, 0x6f));
			sensors.add(sensor("PS" + psu + " Input Power", 0x0b, 0x01));
		}
		sensors.add(sensor("Pwr Consumption", 0x0b, 0x01));
		return sensors.toArray(new GenericSensorData[0]);
	}

	private static GenericSensorData sensor(String name, int type, int readingType) {
		GenericSensorData sensor = new GenericSensorData();
		sensor.setSensorName(name);
		sensor.setSensorType(type);
		sensor.setReadingType(readingType);
		return sensor;
	}

	private static SensorMeasurementRawData raw(int instance, int value) {
		SensorMeasurementRawData raw = new SensorMeasurementRawData();
		raw.instanceId = instance;
		raw.value = value;
		return raw;
	}

	/**
	 * Processor, DIMM, chipset and outlet temperatures, the processors' and DIMMs' margins to
	 * their limits (negative below them) and the fans' speeds.
	 */
	SensorMeasurementData sensorMeasurement() {
		long now = System.currentTimeMillis();
		advance(now);
		SensorMeasurementRawData[] cpu = new SensorMeasurementRawData[2];
		SensorMeasurementRawData[] cpuMargin = new SensorMeasurementRawData[2];
		for (int i = 0; i < cpu.length; i++) {
			cpu[i] = raw(i + 1, cpuTemp(i, now));
			cpuMargin[i] = raw(i + 1, cpu[i].value - CPU_LIMIT);
		}
		SensorMeasurementRawData[] mem = new SensorMeasurementRawData[DIMMS.length];
		SensorMeasurementRawData[] memMargin = new SensorMeasurementRawData[DIMMS.length];
		for (int i = 0; i < mem.length; i++) {
			mem[i] = raw(i + 1, dimmTemp(i, now));
			memMargin[i] = raw(i + 1, mem[i].value - DIMM_LIMIT);
		}
		int duty = fanDuty(now);
		SensorMeasurementRawData[] fans = new SensorMeasurementRawData[FANS];
		for (int fan = 1; fan <= FANS; fan++) {
			fans[fan - 1] = raw(fan, fanRpm(fan, duty));
		}
		// no IOH on this platform: its groups are empty
		SensorMeasurementRawData[] none = new SensorMeasurementRawData[0];
		return new SensorMeasurementData(cpu, cpuMargin, mem, memMargin, none, none,
				new SensorMeasurementRawData[] { raw(1, pchTemp(now)) },
				new SensorMeasurementRawData[] { raw(1, outletTemp(now)) }, fans);
	}

	/** The component temperatures with their limits. */
	TempHealthSensorMeasurementData temperatureHealth() {
		long now = System.currentTimeMillis();
		advance(now);
		return new TempHealthSensorMeasurementData(temperatures(now).toArray(new TempHealthSensorData[0]));
	}

	private List<TempHealthSensorData> temperatures(long now) {
		List<TempHealthSensorData> temps = new ArrayList<TempHealthSensorData>();
		for (int i = 0; i < 2; i++) {
			temps.add(new TempHealthSensorData("CPU" + (i + 1) + " Temp", "C", CPU_LIMIT, cpuTemp(i, now), "Processor",
					SensorReadingValueType.ABSOLUTE));
		}
		for (int i = 0; i < DIMMS.length; i++) {
			temps.add(new TempHealthSensorData("DIMM " + DIMMS[i] + " Temp", "C", DIMM_LIMIT, dimmTemp(i, now), "Memory",
					SensorReadingValueType.ABSOLUTE));
		}
		temps.add(new TempHealthSensorData("PCH Temp", "C", PCH_LIMIT, pchTemp(now), "Chipset", SensorReadingValueType.ABSOLUTE));
		temps.add(new TempHealthSensorData("Outlet Temp", "C", OUTLET_LIMIT, outletTemp(now), "System",
				SensorReadingValueType.ABSOLUTE));
		return temps;
	}

	/** Each fan's speed while the server is on; none while it is off and its fans stand still. */
	FanFailureMeasurementData fanSpeeds() {
		long now = System.currentTimeMillis();
		advance(now);
		if (!server.on) {
			return new FanFailureMeasurementData(new FanFailureRawData[0]);
		}
		int duty = fanDuty(now);
		FanFailureRawData[] fans = new FanFailureRawData[FANS];
		for (int fan = 1; fan <= FANS; fan++) {
			fans[fan - 1] = new FanFailureRawData();
			fans[fan - 1].sensorNumber = fan;
			fans[fan - 1].sensorName = "System Fan " + fan;
			fans[fan - 1].value = fanRpm(fan, duty);
		}
		return new FanFailureMeasurementData(fans);
	}

	/** The given health data and that of the fans, power supplies and component temperatures. */
	EntityHealthData[] health(EntityHealthData[] given) {
		long now = System.currentTimeMillis();
		advance(now);
		int duty = fanDuty(now);
		StringBuilder fans = new StringBuilder();
		for (int fan = 1; fan <= FANS; fan++) {
			fans.append(fan > 1 ? ", " : "").append("System Fan ").append(fan).append(' ').append(fanRpm(fan, duty)).append(" RPM");
		}
		int[] psu = psu(server.watts(now));
		StringBuilder psus = new StringBuilder();
		for (int i = 1; i <= PSUS; i++) {
			psus.append(i > 1 ? ", " : "").append("PS").append(i).append(" in ").append(psu[1]).append(" W out ").append(psu[0]).append(" W");
		}
		List<String> hot = new ArrayList<String>();
		for (TempHealthSensorData temp : temperatures(now)) {
			if (temp.alert()) {
				hot.add(temp.getSensorName() + " " + temp.getSensorReading() + " C of " + temp.getThreshold() + " C");
			}
		}
		List<EntityHealthData> health = new ArrayList<EntityHealthData>(Arrays.asList(given));
		health.add(new EntityHealthData("Fans", runningFans() < FANS ? "ERROR" : "NORMAL",
				(runningFans() < FANS ? (FANS - runningFans()) + " stopped: " : "") + fans));
		health.add(new EntityHealthData("Power Supplies", "NORMAL", psus.toString()));
		health.add(new EntityHealthData("Component Temperatures", hot.isEmpty() ? "NORMAL" : "ERROR",
				hot.isEmpty() ? "all below their limits" : "at or above the limit: " + String.join(", ", hot)));
		return health.toArray(new EntityHealthData[0]);
	}

	/** The two SSDs and their SMART attributes. */
	RealTimeSmartData[] smart() {
		long now = System.currentTimeMillis();
		advance(now);
		int powerOns = 0;
		synchronized (server) {
			for (LogEntry entry : server.sel) {
				String what = entry.logMessageBody;
				powerOns += what.startsWith("Power Unit: ") && !what.endsWith("powered off") ? 1 : 0;
			}
		}
		int temp = server.inletCelsius(now) + 8 + (int) Math.round(10 * diskUse(now));
		long hours;
		double[] written;
		synchronized (this) {
			hottestDisk = Math.max(hottestDisk, temp);
			hours = onMs / 3600000;
			written = gibWritten.clone();
		}
		RealTimeSmartData[] disks = new RealTimeSmartData[written.length];
		for (int i = 0; i < disks.length; i++) {
			RealTimeSmartData disk = new RealTimeSmartData();
			disk.setDeviceModel("Stand-in SSD 960GB");
			disk.setFirmwareVersion("SSD1.0");
			disk.setSerialNumber(String.format("SIM%08X%d", address.hashCode(), i + 1));
			disk.setUserCapacity("960,197,124,096 bytes [960 GB]");
			disk.setSectorSize("512 bytes logical/physical");
			disk.setRotationRate("Solid State Device");
			long lbas = (long) (written[i] * (1L << 30) / 512);
			int life = (int) Math.max(1, Math.round(100 - written[i] / 17520));
			disk.setAttributes(new SmartAttribute[] { attribute("5", "Reallocated_Sector_Ct", 100, 100, 10, 0),
					attribute("9", "Power_On_Hours", (int) Math.max(1, 100 - hours / 876), (int) Math.max(1, 100 - hours / 876), 0, hours),
					attribute("12", "Power_Cycle_Count", 100, 100, 0, powerOns),
					attribute("194", "Temperature_Celsius", 100 - temp, 100 - hottestDisk, 0, temp),
					attribute("233", "Media_Wearout_Indicator", life, life, 1, 0),
					attribute("241", "Total_LBAs_Written", 100, 100, 0, lbas) });
			disks[i] = disk;
		}
		return disks;
	}

	private static SmartAttribute attribute(String id, String name, int value, int worst, int threshold, long raw) {
		SmartAttribute attribute = new SmartAttribute();
		attribute.setId(id);
		attribute.setName(name);
		attribute.setValue(String.valueOf(value));
		attribute.setWorst(String.valueOf(worst));
		attribute.setThreshold(String.valueOf(threshold));
		attribute.setRawValue(String.valueOf(raw));
		return attribute;
	}
}
