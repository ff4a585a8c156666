/*
 * Loads a JSON map from model-name regular expressions to per-model sensor health settings once,
 * at class initialization, and answers lookups against it. The file path comes from a system
 * property, with the user config file name swapped for the sensor file name, or else from a
 * relative conf folder path. A lookup first takes the entry whose key fully matches the model,
 * ignoring case. It then searches that entry's by-name list by SDR name pattern and, failing that,
 * its by-type map. Load errors are only logged and leave the map empty, so every lookup then
 * yields null or false.
 */
package com.intel.dcm.dccontrol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.intf.plugin.helpers.GenericSensorData;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Node health sensor configuration. Read the sensor config from the config
 * files.
 */
public class NodeHealthSensorConfiguration {
	private static final String CONFIG_FILE_NAME = "user.config.xml";

	private static final String CONFIG_FILE_PROPERTY = "com.intel.dcm.configfile";

	private static final String CONFIG_FILE_SENSOR = "NodeHealthSensorConfig.json";

	private static final String CONFIG_FILE_FOLDER = "conf";

	/**
	 * Keys are regex patterns, so when several keys match one model, HashMap iteration order
	 * decides which one wins.
	 */
	private static HashMap<String, NodeSenorHealthMonitorSetting> sensorHealthConf = new HashMap<String, NodeSenorHealthMonitorSetting>();

	static {
		try {			
			// init is private and called only here, so the file is read once per class load.
			init();
		} catch (Exception ex) {
			DcControl.logger.error(ex);
		}
	}

	/**
	 * Only static access is intended.
	 */
	private NodeHealthSensorConfiguration() {
	}

	private static void init() {
		// A property of ".../conf/user.config.xml" becomes ".../conf/NodeHealthSensorConfig.json".
		// If the property names some other file, the path stays as given and that file is parsed
		// as JSON.
		String confPath = System.getProperty(CONFIG_FILE_PROPERTY);
		if (confPath == null) {
			// Relative, so it resolves against the working directory, e.g.
			// "conf/NodeHealthSensorConfig.json".
			confPath = CONFIG_FILE_FOLDER + File.separator + CONFIG_FILE_SENSOR;
		} else {
			confPath = confPath.replace(CONFIG_FILE_NAME, CONFIG_FILE_SENSOR);
		}
		try {

			ObjectMapper mapper = new ObjectMapper();
			// The TypeReference keeps the generic value type, so each entry binds to
			// NodeSenorHealthMonitorSetting instead of a plain map.
			sensorHealthConf = mapper.readValue(new File(confPath), new TypeReference<HashMap<String, NodeSenorHealthMonitorSetting>>() {
			});
		} catch (Exception ex) {
			DcControl.logger.error(ex);
		}
	}

	/**
	 * True once any model entry loaded, even if none of the entries holds sensors.
	 */
	public static boolean hasSensorHealthConf() {
		if (sensorHealthConf.isEmpty()) {
			return false;
		}

		return true;
	}

	/**
	 * Check if the server model has related sensor health configuration.
	 * 
	 * @param model
	 *            The platform model.
	 * @return the boolean value
	 */
	public static boolean isModelSupportedHealthMonitoring(String model) {
		// Supported only when some key matches the model and at least one of its two sensor lists
		// has content.
		NodeSenorHealthMonitorSetting conf = getNodeSensorHealthSetting(model);
		if (conf == null) {
			return false;
		}
		if (isConfigurationEmpty(conf)) {
			return false;
		}

		return true;
	}

	/**
	 * One non-empty list is enough; it counts as empty only when both lists are null or empty.
	 */
	private static boolean isConfigurationEmpty(NodeSenorHealthMonitorSetting conf) {

		HashMap<String, SensorHealthMonitorSetting> sensorListByType = conf.getSensorlist();
		List<SensorHealthMonitorSetting> sensorListByName = conf.getSensorListByName();
		if ((sensorListByType == null || sensorListByType.isEmpty())
				&& (sensorListByName == null || sensorListByName.isEmpty())) {
			return true;
		}

		return false;
	}

	public static SensorHealthMonitorSetting getHealthSensorSettingBySensorData(String model, GenericSensorData sensor) {
		// Name, sensor type and reading type all come from the sensor data.
		return getSensorSetting(model, sensor.getSensorName(), sensor.getSensorType(), sensor.getReadingType());
	}

	/**
	 * Search the sensor configuration for the health monitor.
	 * 
	 * @param model
	 *            The server model.
	 * @param sdrName
	 *            The SDR name of the sensor.
	 * @param sensorType
	 *            The sensor type.
	 * @param readingType
	 *            The reading type.
	 * @return null or SensorHealthMonitorSetting
	 */
	private static SensorHealthMonitorSetting getSensorSetting(String model, String sdrName, int sensorType,
			int readingType) {
		NodeSenorHealthMonitorSetting conf = getNodeSensorHealthSetting(model);
		if (conf == null) {
			return null;
		}
		if (isConfigurationEmpty(conf)) {
			return null;
		}

		HashMap<String, SensorHealthMonitorSetting> sensorListByType = conf.getSensorlist();
		List<SensorHealthMonitorSetting> sensorListByName = conf.getSensorListByName();
		// Without an SDR name there is no lookup at all, not even in the by-type map.
		if (sdrName != null && !sdrName.isEmpty()) {

			if (sensorListByName != null) {
				// The first list entry that qualifies wins. A reading type or sensor type of -1
				// acts as a wildcard, so a setting with type -1 and reading 1 fits any sensor type
				// with reading 1.
				for (SensorHealthMonitorSetting setting : sensorListByName) {
					String sensorNameExpr = setting.getSensorNameExpr();
					if (sensorNameExpr == null || sensorNameExpr.isEmpty()) {
						continue;
					}

					// matches() needs the whole name to match, so "Temp.*" fits "TEMP_CPU". An
					// invalid expression throws PatternSyntaxException out of the lookup, since
					// nothing here catches it.
					Pattern modelnamePattern = Pattern.compile(sensorNameExpr, Pattern.CASE_INSENSITIVE);
					Matcher mat = modelnamePattern.matcher(sdrName);
					if (!mat.matches()) {
						continue;
					}

					if ((setting.getReadingType() == -1 || setting.getReadingType() == readingType) && (setting.getSensorType() == -1 || setting.getSensorType() == sensorType)) {
						return setting;
					}
				}
			}

			// Reached only when no by-name entry qualified.
			if (sensorListByType == null) {
				return null;
			}

			// Key format is "<sensorType>:<readingType>"
			String searchSensorConfKey = String.format("%1$s:%2$s", sensorType, readingType);
			SensorHealthMonitorSetting setting = sensorListByType.get(searchSensorConfKey);

			return setting;
		} else {
			return null;
		}
	}

	/**
	 * Despite the parameter name, callers pass the model. Each key is compiled and must fully
	 * match, ignoring case. A bad pattern or a null argument is caught, logged, and gives null.
	 */
	public static NodeSenorHealthMonitorSetting getNodeSensorHealthSetting(String servername) {
		if (sensorHealthConf.isEmpty()) {
			return null;
		}

		try {
			Iterator<Map.Entry<String, NodeSenorHealthMonitorSetting>> it = sensorHealthConf.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, NodeSenorHealthMonitorSetting> pair = it.next();
				Pattern modelnamePattern = Pattern.compile(pair.getKey(), Pattern.CASE_INSENSITIVE);
				Matcher mat = modelnamePattern.matcher(servername);
				if (mat.matches()) {
					return pair.getValue();
				}
			}
		} catch (Exception ex) {
			DcControl.logger.error(ex);
		}

		return null;

	}

	/**
	 * Public form of the same search, for callers that hold the fields separately.
	 */
	public static SensorHealthMonitorSetting getHealthSensorSetting(String model, String sdrName, int sensorType,
			int readingType) {
		return getSensorSetting(model, sdrName, sensorType, readingType);
	}
}
