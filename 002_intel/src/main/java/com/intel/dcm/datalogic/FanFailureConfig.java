/*
 * Loads two tuning values for fan-failure detection from a JSON file once, when the class is first
 * initialised. The path comes from the com.intel.dcm.configfile property with user.config.xml
 * replaced by FanFailureConfig.json, so x/user.config.xml becomes x/FanFailureConfig.json. If the
 * property is unset, the path is conf/FanFailureConfig.json relative to the working directory. Any
 * read or parse error, including a missing key, is logged, and values not yet assigned stay at 0.
 */
package com.intel.dcm.datalogic;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

public class FanFailureConfig
{
	/**
	 * Both fields are public and static, and readers see 0 in any field whose load did not
	 * succeed.
	 */
	public static double standardDeviationMultiplierForThreshold;
	public static int completeDataCount;
	
    private static final String CONFIG_FILE_NAME = "user.config.xml";
    private static final String CONFIG_FILE_PROPERTY = "com.intel.dcm.configfile";
	
    private static final String CONFIG_FILE_COOLING_DETECTION = "FanFailureConfig.json";
    private static final String CONFIG_FILE_FOLDER = "conf";
    
    static
    {
        try
        {
            init();
        }
        catch (Exception ex)
        {
        	DataLogic.logger.error(ex);
        }
    }
    
    private static void init()
    {
        String confPath = System.getProperty(CONFIG_FILE_PROPERTY);
        if (confPath == null)
        {
            confPath = CONFIG_FILE_FOLDER + File.separator + CONFIG_FILE_COOLING_DETECTION;
        }
        else
        {
            confPath = confPath.replace(CONFIG_FILE_NAME, CONFIG_FILE_COOLING_DETECTION);
        }
        try
        {
        	ObjectMapper mapper = new ObjectMapper();
            JsonNode node = mapper.readValue(new File(confPath), JsonNode.class);
            completeDataCount = node.get("complete_data_count").asInt();
            standardDeviationMultiplierForThreshold = node.get("standard_deviation_multiplier_for_threshold").asDouble();
        }
        catch (Exception e)
        {
        	DataLogic.logger.error(e);
        }   	
    }
}
