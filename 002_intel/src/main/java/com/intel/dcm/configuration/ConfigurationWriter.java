package com.intel.dcm.configuration;

import com.intel.dcm.global.DcmConfigException;

import java.io.IOException;
import java.util.Properties;

/**
 * Provider for domain operations (property setting, creating, deleting)
 */
public interface ConfigurationWriter
{
	/**
	 * Sets the value to the key
	 * @param domain in which to set the property
	 * @param key name of the property
	 * @param value value to be set
	 * @throws DcmConfigException in case of a problem
	 */
    public String setProperty(String domain, String key, String value) throws DcmConfigException, IOException;

    /**
     * Sets multiple properties in a domain at once
     * @param domain in which to set the properties
     * @param properties that will be set in the domain 
     * @throws DcmConfigException in case of a problem
     */
    public Properties setMultipleProperties(String domain, Properties properties) throws DcmConfigException, IOException;


    /**
     * Creates a new configuration domain
     * @param domain to be created
     * @throws DcmConfigException in case of a problem
     */
    public void createDomain(String domain) throws DcmConfigException, IOException;

    /**
     * Deletes a domain from the configuration
     * @param domain to be deleted
     * @throws DcmConfigException in case of a problem
     */
    public void deleteDomain(String domain) throws DcmConfigException, IOException;
    
	/**
	 * Restore default value of the property
	 * @param domain in which to set the property
	 * @param key name of the property
	 * @throws DcmConfigException in case of a problem
	 */
    public String restoreDefaultProperty(String domain, String key) throws DcmConfigException, IOException;

    /**
     * Restore the default values of MULTIPLE properties in a domain at once
     * @param domain in which to set the properties
     * @param properties the list of properties that will be reset 
     * @throws DcmConfigException in case of a problem
     */
    public Properties restoreDefaultMultipleProperties(String domain, String[] properties) throws DcmConfigException, IOException;


    /**
     * BaseModuleConfiguration calls createDomain before setProperty when the module's domain is
     * not declared yet.
     */
    public void close();
}
