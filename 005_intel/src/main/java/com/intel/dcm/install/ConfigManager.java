/*
 * Loads an XML properties file into a store shared by the whole process and answers lookups from
 * that store. When the file did not set a property, the lookup falls back to that property's
 * default, so file values apply only after isConfigFileValid has run.
 */
package com.intel.dcm.install;

import com.intel.dcm.console.dbupgrade.InternalProperty;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class ConfigManager {
    /**
     * Every caller shares this store; each successful load adds to it, and a later file overwrites
     * any keys it repeats.
     */
    private static Properties userConfig = new Properties();

    public static boolean isConfigFileValid(String configFile) throws Exception {
        Properties prop = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(configFile);
            prop.loadFromXML(fis);
            // The merge happens only after the whole document has parsed, so a malformed file
            // leaves the store unchanged.
            userConfig.putAll(prop);
            return true;
        } catch(InvalidPropertiesFormatException ex) {
            throw new Exception("error: the configuration file does not constitute a valid XML document.", ex);
        } catch(IOException ex) {
            throw new Exception("Reading from the configuration file results an error.", ex);
        } finally {
            try {
                if (fis != null) fis.close();
            } catch(Exception ex) {
                throw new Exception("Cannot cloase input streams", ex);
            }
        }
    }

    public static String getProperty(InternalProperty ip) {
        String val = userConfig.getProperty(ip.getName());
        if (val == null) {
            val = ip.getDefaultValue();
        }
        return val;
    }
}
