/*
 * Read side of the configuration: looks up values by domain and key, with forceDomain restricting
 * the search to the given domain, and loads a user configuration file.
 */
package com.intel.dcm.configuration;

import com.intel.dcm.global.DcmConfigException;

import java.io.PrintStream;
import java.util.Properties;

public interface ConfigurationReader
{


    public String getProperty(String domain, String key, boolean forceDomain);


    public Properties getProperties(String domain, String[] propertyKeys, boolean forceDomain);

    public void close();
    
    public void dumpState(PrintStream ps);

	public void loadUserConfiguration(String configFile) throws DcmConfigException;
}
