/*
 * Keeps cooling detection settings in static fields shared by the whole process: six enable flags
 * and a time span. The static block loads them once from a JSON file when the class loads.
 * Constructors and setters overwrite the same shared values later. A read failure is only logged,
 * and fields not yet read keep their defaults of false and zero.
 */
package com.intel.dcm.datalogic;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

public class CoolingDetectionConfig {
	
    public static boolean enableTmax ;
    public static boolean enableTmin ;
    public static boolean enableTavg ;
    public static boolean enableDtmax ;
    public static boolean enableDtmin ;
    public static boolean enableDtavg ;
    public static int timespan;
    private final static String CONFIG_FILE_NAME = "user.config.xml";
    private final static String CONFIG_FILE_PROPERTY = "com.intel.dcm.configfile";
    private final static String CONFIG_FILE_COOLING_DETECTION = "CoolingDetectionConfig.json";
    private final static String CONFIG_FILE_FOLDER = "conf";
    
    
    static{
		try {
			init();
		} catch (Exception ex) {
			DataLogic.logger.error(ex);
		}
    }
    /**
     * Each construction writes straight into the static fields, so it changes the settings seen by
     * all code, not just by this object.
     */
    public CoolingDetectionConfig(boolean enableTmax , boolean enableTmin , boolean enableTavg ,
    		boolean enableDtmax , boolean enableDtmin , boolean enableDtavg, int timespan){
    	CoolingDetectionConfig.enableTmax = enableTmax;
    	CoolingDetectionConfig.enableTmin = enableTmin;
    	CoolingDetectionConfig.enableTavg = enableTavg;
    	CoolingDetectionConfig.enableDtmax = enableDtmax;
    	CoolingDetectionConfig.enableDtmin = enableDtmin;
    	CoolingDetectionConfig.enableDtavg = enableDtavg;
    	CoolingDetectionConfig.timespan = timespan;
    }
    public CoolingDetectionConfig(){
    	
    }
	/**
	 * Without the system property, the path is conf/CoolingDetectionConfig.json relative to the
	 * working directory. With it, user.config.xml inside the property value is replaced by the
	 * JSON file name, so a/user.config.xml becomes a/CoolingDetectionConfig.json. A value that
	 * does not contain that name is used unchanged.
	 */
	private static void init(){
		String confPath = System.getProperty(CONFIG_FILE_PROPERTY);
		if(confPath == null){
			confPath = CONFIG_FILE_FOLDER + File.separator + CONFIG_FILE_COOLING_DETECTION;
		}
		else{
			confPath = confPath.replace(CONFIG_FILE_NAME, CONFIG_FILE_COOLING_DETECTION); 
		}
		try{
			ObjectMapper mapper = new ObjectMapper();
			JsonNode node = mapper.readValue(new File(confPath), JsonNode.class);
			// A missing key makes node.get return null, and the call on it throws. The catch logs
			// the error, and every key after that one keeps its earlier value.
			timespan = node.get("time_span").asInt();
			enableTmax = node.get("enableTmax").asBoolean();
			enableTmin = node.get("enableTmin").asBoolean();
			enableTavg = node.get("enableTavg").asBoolean();
			enableDtmax = node.get("enableDtmax").asBoolean();
			enableDtmin = node.get("enableDtmin").asBoolean();
			enableDtavg = node.get("enableDtavg").asBoolean();
		}
		catch(Exception ex){
			DataLogic.logger.error(ex);
		}
	}
    public static boolean isEnableTmax() {
        return enableTmax;
    }
    public static void setEnableTmax(boolean enableTmax) {
    	CoolingDetectionConfig.enableTmax = enableTmax;
    }
    public static boolean isEnableTmin() {
        return enableTmin;
    }
    public static void setEnableTmin(boolean enableTmin) {
    	CoolingDetectionConfig.enableTmin = enableTmin;
    }
    public static boolean isEnableTavg() {
        return enableTavg;
    }
    public static void setEnableTavg(boolean enableTavg) {
    	CoolingDetectionConfig.enableTavg = enableTavg;
    }
    public static boolean isEnableDtmax() {
        return enableDtmax;
    }
    public static void setEnableDtmax(boolean enableDtmax) {
    	CoolingDetectionConfig.enableDtmax = enableDtmax;
    }
    public static boolean isEnableDtmin() {
        return enableDtmin;
    }
    public static void setEnableDtmin(boolean enableDtmin) {
    	CoolingDetectionConfig.enableDtmin = enableDtmin;
    }
    public static boolean isEnableDtavg() {
        return enableDtavg;
    }
    public static void setEnableDtavg(boolean enableDtavg) {
    	CoolingDetectionConfig.enableDtavg = enableDtavg;
    }
    /**
     * Returns the int time span widened to long.
     */
    public static long getTimespan() {
        return timespan;
    }
    public static void setTimespan(int timespan) {
    	CoolingDetectionConfig.timespan = timespan;
    }
    

}
