package com.intel.dcmcli.configuration;

import com.intel.dcmcli.exception.ConsoleConfigException;

import java.io.IOException;
import java.io.PrintStream;

/**
 * The configuration class is to interact with
 * {@link ConfigurationAccessor} class to accomplish getting and setting the
 * configuration details.
 * 
 */
public class Configuration {

    /**
     * System property that may name the config file path, checked before the conf folder and the
     * classpath.
     */
    private static final String CONFIG_FILE_PROPERTY = "console.config.file";
    private static final String CONFIG_FILE_NAME = "console.config.xml";

    /**
     * Null until init() runs, so every other method here needs init() to have been called first.
     */
    private static ConfigurationAccessor configurationAccessor = null;

    private Configuration() {

    }

    /**
     * initialize(), initial the configuration from the default properties and the config file.
     * 
     * @throws ConsoleConfigException
     */
    @SuppressWarnings("resource")
    public static void init() throws ConsoleConfigException {
        
        // Each call builds a new accessor, so values set in memory before a re-init are dropped.
        // Defaults are loaded before the user file so that file values win for the same key.
        configurationAccessor = new ConfigurationAccessor(CONFIG_FILE_PROPERTY,CONFIG_FILE_NAME);
        
        // Load the default values of the internal properties
        configurationAccessor.loadDefaultProperties(InternalProperty.values());
        // load the configuration properties
        configurationAccessor.loadUserConfiguration();        
    }

    /**
     * 
     * @param key
     *            property key
     * @return String
     */
    public static String getProperty(String key) {
        return configurationAccessor.getProperty(key);
    }
    
    /**
     * Get an internal property
     * @param key
     * @return String
     */
    public static String getProperty(InternalProperty key) {
        // Looks the value up by the constant's name, for example APP_LOG_MAX_SIZE.
        return  configurationAccessor.getProperty(key);
    }


    /**
     * dump current state
     * 
     * @param ps
     */
    public static void dumpState(PrintStream ps) {
        configurationAccessor.dumpState(ps);
    }
    

    /**
     * set a property
     * 
     * @param key
     *            property key
     * @param value
     *            property value
     * @return old property value
     * @throws IOException 
     */
    public static String setProperty(String key, String value) throws ConsoleConfigException, IOException {
        // Writes to the user config file straight away, and returns null when the key had no
        // earlier value.
        return configurationAccessor.setProperty(key, value);
    }

    public static String getConfFilePath() { 
       return configurationAccessor.getConfigFilePath();
    }
}
