/*
 * Stand-in for a CDU plug-in (coolant distribution unit; bundle com.intel.dcm.plugin.coolitCduPlugin,
 * connector ConnectorType.coolitCdu), reached over SNMP. Each simulated CDU cools a rack heat load
 * that varies over time: its pump speeds up with the load, the coolant flow follows the pump, the
 * loop pressure follows the flow, and the coolant return temperature is the supply set point plus
 * the load the flow carries away; the air at the CDU warms with the load and its humidity swings.
 * The real-time data, humidity, inlet (air) temperature and SNMP variables (ENTITY-SENSOR-MIB) are
 * all read from that one state.
 */
package com.intel.dcm.standin.plugin;

import com.intel.dcm.intf.plugin.CDUMgmt;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.helpers.CduRealTimeInfo;
import com.intel.dcm.intf.plugin.helpers.CommonSensorInfo;
import com.intel.dcm.intf.plugin.helpers.CommonStatusSensorInfo;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.InstantaneousHumidityData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.ThermalMeasurementData;
import com.intel.dcm.intf.plugin.helpers.Vendor;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;

import java.util.Date;
import java.util.Properties;
import java.util.TreeMap;

public class CoolitCduPlugin extends StandInPlugin<CoolitCduPlugin.Cdu> {
	static final int MIN_RPM = 1200;
	static final int MAX_RPM = 3600;
	static final double MAX_LOAD_KW = 100;
	static final double LPM_PER_RPM = 0.05;
	/** Loop pressure drop at 150 l/min. */
	static final double KPA_AT_150_LPM = 120;
	static final double RETURN_LIMIT_C = 35;
	/** The inlet temperature covers its sampling period, sampled every tenth of it; 60 s until one is set. */
	static final int DEFAULT_PERIOD_S = 60;
	static final String SENSOR_OID = ".1.3.6.1.2.1.99.1.1.1.";
	static final String NAME_OID = ".1.3.6.1.2.1.47.1.1.1.1.7.";

	public CoolitCduPlugin() {
		super("coolitCdu", EntityProperty.SNMP_ADDRESS);
	}

	@Override
	public PropertyEx[] getPluginProperties() {
		return snmpProperties(EntityProperty.DEVICE_TYPE, EntityProperty.DEVICE_MODEL, EntityProperty.FIRMWARE_VERSION);
	}

	@Override
	protected NodeCapabilityType[] capabilityTypes() {
		return new NodeCapabilityType[] { NodeCapabilityType.REAL_TIME_MONITORING, NodeCapabilityType.HUMIDITY_MONITORING,
				NodeCapabilityType.THERMAL };
	}

	@Override
	protected Cdu newDevice(String address) {
		return new Cdu(Integer.parseInt(address.substring(address.lastIndexOf('.') + 1)));
	}

	@Override
	protected NodeMgmt newNode(String address, Properties params) {
		return new CduNode(this, address);
	}

	/** One sensor: its name, ENTITY-SENSOR-MIB type, and value in units of 1/divisor. */
	static class Sensor {
		final String name;
		final int type;
		final int value;
		final int divisor;

		Sensor(String name, int type, double reading, int divisor) {
			this.name = name;
			this.type = type;
			this.value = (int) Math.round(reading * divisor);
			this.divisor = divisor;
		}

		CommonSensorInfo info() {
			return new CommonSensorInfo(name, value, divisor);
		}
	}

	/** The state of one CDU at one time. */
	static class Reading {
		final double loadKw, rpm, flowLpm, pressureKpa, supplyC, returnC, airC, humidity;

		Reading(Cdu cdu, long timeMs) {
			loadKw = cdu.baseLoadKw + 15 * Math.sin(2 * Math.PI * (timeMs % 1200000) / 1200000.0);
			rpm = Math.min(MAX_RPM, MIN_RPM + (MAX_RPM - MIN_RPM) * loadKw / MAX_LOAD_KW);
			flowLpm = rpm * LPM_PER_RPM;
			pressureKpa = KPA_AT_150_LPM * (flowLpm / 150) * (flowLpm / 150);
			supplyC = cdu.supplyC;
			// the heat the coolant carries away: kW = kg/s * 4.18 kJ/(kg K) * K, one litre a kilogram
			returnC = supplyC + loadKw / (flowLpm / 60 * 4.18);
			airC = 22 + loadKw / 10;
			humidity = 48 + 8 * Math.sin(2 * Math.PI * ((timeMs / 1000 + 150 * cdu.number) % 600) / 600.0);
		}

		/** Temperature, humidity, flow, pressure and pump sensors, in that order. */
		Sensor[] sensors() {
			return new Sensor[] { new Sensor("Coolant supply", 8, supplyC, 10), new Sensor("Coolant return", 8, returnC, 10),
					new Sensor("Air", 8, airC, 10), new Sensor("Air humidity", 9, humidity, 1),
					new Sensor("Coolant flow (l/min)", 1, flowLpm, 10), new Sensor("Loop pressure (kPa)", 1, pressureKpa, 1),
					new Sensor("Pump", 10, rpm, 1) };
		}

		/** The air's dew point (Magnus formula), in degrees Celsius. */
		double dewPointC() {
			double g = Math.log(humidity / 100) + 17.62 * airC / (243.12 + airC);
			return 243.12 * g / (17.62 - g);
		}

		CommonStatusSensorInfo[] status() {
			return new CommonStatusSensorInfo[] { status("Pump", rpm >= MAX_RPM ? "at maximum" : "running"),
					status("Coolant return", returnC > RETURN_LIMIT_C ? "high" : "normal"),
					status("Condensation", supplyC <= dewPointC() ? "risk" : "none") };
		}

		private static CommonStatusSensorInfo status(String name, String value) {
			CommonStatusSensorInfo info = new CommonStatusSensorInfo();
			info.setName(name);
			info.setValue(value);
			return info;
		}
	}

	/**
	 * The simulated CDU: its number (the last part of its address) gives its base load and the phase
	 * of its air humidity; the coolant is supplied at 18 C. The server sets the period its inlet
	 * temperature covers.
	 */
	static class Cdu {
		final int number;
		final double baseLoadKw;
		final double supplyC = 18;
		volatile int thermalPeriodS = DEFAULT_PERIOD_S;

		Cdu(int number) {
			this.number = number;
			this.baseLoadKw = 40 + 10 * (number % 4);
		}
	}

	/** The management endpoint of one simulated CDU. */
	public static class CduNode extends StandInNode<Cdu> implements CDUMgmt, NodeMonitoring {
		CduNode(CoolitCduPlugin plugin, String address) {
			super(plugin, EntityProperty.SNMP_ADDRESS, address);
		}

		@Override
		protected NodeSysInfo sysInfo(Cdu cdu) {
			NodeSysInfo info = baseSysInfo("CDU", "CHx150 stand-in");
			info.vendor = Vendor.COOLIT;
			info.nodeFirmwareVer = "3.2.1";
			return info;
		}

		@Override
		public void getRealTimeCduData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				long now = System.currentTimeMillis();
				Reading r = new Reading(device(), now);
				Sensor[] s = r.sensors();
				CduRealTimeInfo info = new CduRealTimeInfo();
				info.setTemperature(new CommonSensorInfo[] { s[0].info(), s[1].info(), s[2].info() });
				info.setHumidity(new CommonSensorInfo[] { s[3].info() });
				info.setFlow(new CommonSensorInfo[] { s[4].info() });
				info.setPressure(new CommonSensorInfo[] { s[5].info() });
				info.setPumpRpm(new CommonSensorInfo[] { s[6].info() });
				info.setStatus(r.status());
				info.setTime(new Date(now));
				return info;
			});
		}

		@Override
		public void getCDUHumidity(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				InstantaneousHumidityData data = new InstantaneousHumidityData();
				data.averageHumidity = new Reading(device(), System.currentTimeMillis()).sensors()[3].value;
				return data;
			});
		}

		/** The air temperature at the CDU over its sampling period, in whole degrees. */
		@Override
		public void getNodeThermalMeasurement(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> {
				Cdu cdu = device();
				long now = System.currentTimeMillis();
				long step = cdu.thermalPeriodS * 100L;
				ThermalMeasurementData data = new ThermalMeasurementData();
				data.minValue = Integer.MAX_VALUE;
				data.maxValue = Integer.MIN_VALUE;
				double sum = 0;
				for (int i = 0; i <= 10; i++) {
					double c = new Reading(cdu, now - i * step).airC;
					data.minValue = Math.min(data.minValue, (int) Math.round(c));
					data.maxValue = Math.max(data.maxValue, (int) Math.round(c));
					sum += c;
				}
				data.avgValue = (int) Math.round(sum / 11);
				data.currentValue = (int) Math.round(new Reading(cdu, now).airC);
				return data;
			});
		}

		@Override
		public void getAvailableThermalSamplingPeriods(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, this::periods);
		}

		@Override
		public void setThermalSamplingPeriod(NodeCommEventHandler nceh, int samplingPeriod)
				throws PluginIllegalArgumentException {
			answer(nceh, () -> setThermalPeriod(samplingPeriod));
		}

		@Override
		public void removeThermalSamplingPeriod(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
			answer(nceh, () -> setThermalPeriod(DEFAULT_PERIOD_S));
		}

		private Object setThermalPeriod(int seconds) throws Exception {
			device().thermalPeriodS = checkedPeriod(seconds);
			return null;
		}

		@Override
		public void snmpWalk(NodeCommEventHandler nceh, String oid) throws PluginIllegalArgumentException {
			if (oid == null || oid.isEmpty()) {
				throw new PluginIllegalArgumentException("No OID to walk");
			}
			answer(nceh, () -> {
				Sensor[] sensors = new Reading(device(), System.currentTimeMillis()).sensors();
				TreeMap<String, String> mib = new TreeMap<String, String>();
				mib.put(".1.3.6.1.2.1.1.1.0", "'OCTET STRING':'CoolIT CHx150 CDU (stand-in)'");
				mib.put(".1.3.6.1.2.1.1.5.0", "'OCTET STRING':'" + address() + "'");
				for (int i = 0; i < sensors.length; i++) {
					Sensor s = sensors[i];
					mib.put(NAME_OID + (i + 1), "'OCTET STRING':'" + s.name + "'");
					mib.put(SENSOR_OID + "1." + (i + 1), "'INTEGER':'" + s.type + "'");
					mib.put(SENSOR_OID + "3." + (i + 1), "'INTEGER':'" + (int) Math.log10(s.divisor) + "'");
					mib.put(SENSOR_OID + "4." + (i + 1), "'INTEGER':'" + s.value + "'");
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
