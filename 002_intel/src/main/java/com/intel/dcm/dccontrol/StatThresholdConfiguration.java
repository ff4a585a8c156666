package com.intel.dcm.dccontrol;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * A class that reads the configuration file for stat threshold data and retrieve the setting.
 */
public class StatThresholdConfiguration {
	
	private static final String CONFIG_FILE_NAME = "user.config.xml";
	private static final String CONFIG_FILE_PROPERTY = "com.intel.dcm.configfile";
	private static final String CONFIG_FILE_FABRIC_PORT_STAT_THRESHOLD_CONFIG = "StatThresholdConfig.json";
	private static final String CONFIG_FILE_FOLDER = "conf";
	/**
	 * Filled once by the static initializer. If the file is missing or unreadable it stays empty,
	 * and lookups return null.
	 */
	private static final ArrayList<DeviceThresholdSetting> thresholdConf = new ArrayList<DeviceThresholdSetting>();
	
	static {
		// Failures are logged rather than thrown, so loading this class never fails because of the
		// config file.
		try {
			init();
		} catch (Exception ex) {
			DcControl.logger.error(ex);
		}
	}
	
	private StatThresholdConfiguration() {
		
	}
	
	private static void init() {
		String confPath = System.getProperty(CONFIG_FILE_PROPERTY);

		// The threshold config file is looked up next to the configured user config file,
		// by replacing the "user.config.xml" part of its path
		if (confPath == null) {
		    // falls back to default path conf/StatThresholdConfig.json
			confPath = CONFIG_FILE_FOLDER + File.separator + CONFIG_FILE_FABRIC_PORT_STAT_THRESHOLD_CONFIG;	
		}else{
			// Every occurrence of "user.config.xml" in the path is replaced. If the property lacks
			// that name, the path is read unchanged as JSON.
			confPath = confPath.replace(CONFIG_FILE_NAME, CONFIG_FILE_FABRIC_PORT_STAT_THRESHOLD_CONFIG );
		}
		
		try {
			ObjectMapper mapper = new ObjectMapper();
			JsonNode node = mapper.readValue(new File(confPath), JsonNode.class);
			// Each top-level JSON field becomes one setting, in file order, with the field name as
			// its key.
			Iterator<Map.Entry<String, JsonNode>> i = node.fields();
			while (i.hasNext()) {
				Map.Entry<String, JsonNode> cur = i.next();
				DeviceThresholdSetting cSetting = new DeviceThresholdSetting(cur.getKey(), cur.getValue());
				thresholdConf.add(cSetting);
			}
		} catch (Exception ex) {
			DcControl.logger.error(ex);
		}
	}
	
	/**
	 * Get the stat threshold setting for the fabric port with corresponding model name
	 * @param modelName
	 * @return null if not matching model is found
	 */
	public static DeviceThresholdSetting getFabricPortThresholdSetting(String modelName) {
		// The first matching setting in file order wins.
		for (DeviceThresholdSetting conf : thresholdConf) {
			if (conf.match(modelName)) { // found a matching condition
				return conf;
			}
		}
		return null;
	}
}
