/*
 * Holds user settings in one static Properties object that every caller shares. The object is
 * filled from an XML properties file and answers lookups by InternalProperty, falling back to the
 * constant's default when its key was never loaded.
 */
package com.intel.dcm.install;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class ConfigManager {
    private static Properties userConfig = new Properties();

    /**
     * The file is read into a local Properties first, so a malformed file adds nothing; a valid
     * file's entries are merged over earlier ones, so repeated calls accumulate. Returns true or
     * throws.
     */
    public static boolean isConfigFileValid(String configFile) throws Exception {
        Properties prop = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configFile);
            prop.loadFromXML(fis);
            userConfig.putAll(prop);
        }catch (InvalidPropertiesFormatException e) {
            throw new Exception("error: the configuration file does not constitute a valid XML document.", e);
        } catch (IOException e) {
            throw new Exception("Reading from the configuration file results an error.", e);
        }finally{
                try{
                    if (fis!=null){
                        fis.close();
                    }
                }catch (Exception e){
                    throw new Exception("Cannot cloase input streams", e);
                }
        }
        return true;
    }
    
    public static String getProperty(InternalProperty ip){
        // The key is the constant's name, e.g. "DB_SERVER_PORT"; when that key is absent the
        // result is "6443".
        String val = userConfig.getProperty(ip.getName());
        if (val == null){
            val = ip.getDefaultValue();
        }
        return val;
    }
}
