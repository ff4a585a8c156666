package com.intel.dcm.configuration;

import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.global.DcmConfigException;
import com.intel.dcm.global.DebugServices;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A configuration manager for handling locale configuration parameters <br/>
 * <br/>
 * The DCM user configuration files are the following: <br />
 * <ul>
 * <li>The default configuration is taken from
 * ConfigurationDefaults.loadDefaultConfiguration</li>
 * <li>The user configuration file: For Windows the defaulted filename is
 * "conf\\user.config.xml", for Linux it is "conf/user.config.xml".</li>
 * </ul>
 * 
 * <br>
 * The entries in the props file are sorted according to those rules: <br>
 * <ul>
 * <li>all the properties coming from the user define config overrides the same
 * property defined in the default config</li>
 * <li>all the properties coming from the user or defined in the default files
 * are maintained in the loaded list of props</li>
 * <li>each property should have a domain value, when asked for a property with
 * the "forceDomain" flag the a property will return only if it has the same
 * domain as specified</li>
 * <li>if a property is asked without forcedomain flag and it is not present
 * in the specified domain, the property without a domain is returned</li>
 * </ul>
 * 
 * <br>
 * 
 */
public class ConfigurationReaderImpl implements ConfigurationReader {	
	/**
	 * theProperties is the merged view that all lookups read: defaults first, then user values
	 * over them.
	 */
	protected Properties theDefaultProperties = new Properties();
	protected Properties theUserProperties = new Properties();
    protected Properties theProperties = new Properties();
	protected ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

	/**
	 * A domain is declared as a top-level property whose value is "domain". Its keys are stored as
	 * domain + "." + key.
	 */
	protected static final String domainDelimiter = ".";
	protected static final String domainValue = "domain";

	/**
	 * Always logs. It throws only when throwException is true, so callers passing false continue
	 * after logging.
	 */
	protected void handleException(String message, Exception exception,
			boolean throwException) throws DcmConfigException {
	    ConfigurationManager.logger.error(message);
    	DebugServices.printException(message, exception);
		if (throwException)
			throw new DcmConfigException(message);
	}

	protected void handleError(String message, boolean throwException)
			throws DcmConfigException {
		ConfigurationManager.logger.error(message);
		DebugServices.print(message);
		if (throwException)
			throw new DcmConfigException(message);
	}

	/**
	 * Checks that the data in the property file is from the right format <br/>
	 * The following are rejected: <br>
	 * <li>Empty property name</li> <li>missing domain match</li> <li>Empty
	 * property domain</li> <li>empty key</li>
	 * 
	 * @throws DcmConfigException
	 */
	protected void checkDataInConfigFilesIsLegal()
			throws DcmConfigException {

		// For example, "net.port" requires a property "net" with the value "domain", and "net.a.b"
		// is rejected. A key without a '.' is only checked for being non-empty.
		Set<String> theSetOfProperties = theProperties.stringPropertyNames();
		for (String key : theSetOfProperties) {
			if (key.length() == 0)
				handleError("Configuration error due to empty property", true);
			if (key.contains(domainDelimiter)) {
				// the key should have a domain value
				String domain_part = key.substring(0, key.indexOf(domainDelimiter));
				String key_part = key.substring(key.indexOf(domainDelimiter) + domainDelimiter.length());
				if (theProperties.containsKey(domain_part)
						&& theProperties.getProperty(domain_part).equals(domainValue)) {

				} else {
					// we have a property that has a bogus domain
					handleError(
							String.format(
									"Configuration error, domain part: \"%1$s\" of key: \"%2$s\" is bad, it's not defined in the user config file nor in the default configs",
									domain_part, key), true);
				}
				if (key_part.contains(domainDelimiter) || key_part.length() == 0) {
					// empty key part
					handleError(
							String.format(
									"Configuration error, key part: \"%1$s\" of  key: \"%2$s\" is bad, it is \"\" or contains the domain delimiter: \"%3$s\"",
									key_part, key, domainDelimiter), true);
				}
			}
		}
	}

	public ConfigurationReaderImpl(String userConfigFile,  InetAddress primaryAddress) throws DcmConfigException {
		this(userConfigFile);
	} 
		

	/**
	 * Only the defaults are loaded here, and the file argument is only checked for null. User
	 * values come from loadUserConfiguration.
	 */
	public ConfigurationReaderImpl(String userConfigFile) throws DcmConfigException {

		if (userConfigFile == null) {
			handleError("Configuration error, no user configuration file", true);
		}

		ConfigurationDefaults.loadDefaultConfiguration(theDefaultProperties);
		theProperties.putAll(theDefaultProperties);
	}
	
	@Override
	public void loadUserConfiguration(String userConfigFile) throws DcmConfigException {

		if (userConfigFile == null) {
			handleError("Configuration error, no user configuration file", true);
		}

		
		try {
			theUserProperties.loadFromXML(new FileInputStream(userConfigFile));
		} catch (IOException e) {
			handleException(String.format("Configuration error, could not load user config file: %1$s", userConfigFile), e, true);
		}		
		// The merge happens after loading, so user values replace defaults with the same key. The
		// check runs on the merged set, so a domain declared in either source is accepted.
		theProperties.putAll(theUserProperties);
		
		checkDataInConfigFilesIsLegal();
	}
	

	/**
	 * @param domain
	 *            a domain in which the property will be searched for, if domain
	 *            == null then regular fetch is performed
	 * @param key
	 *            name of the property looked for, WITHOUT the domain
	 *            information
	 * @param forceDomain
	 *            true guarantees that the property will be looked for only in
	 *            the specified domain
	 * @return the property value, or null if it is not found or the key is bad
	 */
	@Override
	public String getProperty(String domain, String key, boolean forceDomain) {
		// The domain must be passed separately, so a key containing '.' is refused. The error is
		// logged, not thrown, and null is returned.
		if (key==null || key.length() == 0 || key.contains(domainDelimiter)) {
			try {
				handleError(
						String.format(
								"Configuration error, key: \"%1$s\" is bad, it is null or \"\" or contains the domain delimiter: \"%2$s\"",
								key, domainDelimiter), false);
			} catch (DcmConfigException e) {
			}
			return null;
		}
		readWriteLock.readLock().lock();
		String returnValue = null;
		if (domain == null) {
			returnValue = theProperties.getProperty(key);
		} else {

			returnValue = theProperties.getProperty(domain + domainDelimiter + key);
			// A missing domain key falls back to the plain key only when the domain is not forced.
			if (returnValue == null && forceDomain==false) {
				returnValue = theProperties.getProperty(key);
			}
		}
		readWriteLock.readLock().unlock();
		return returnValue;
	}

	@Override
	public Properties getProperties(String domain, String[] propertyKeys,
			boolean forceDomain) {
		// Null keys or a bad domain give null. Keys without a value are omitted from the result.
		if (propertyKeys == null) {
			return null;
		}

		if (domain != null && (domain.length() == 0 || domain.contains(domainDelimiter))) {
			try {
				handleError(
						String.format(
								"Configuration error, domain: \"%1$s\" is bad, it is \"\" or contains the domain delimiter: \"%2$s\"",
								domain, domainDelimiter), false);
			} catch (DcmConfigException e) {
			}
			return null;
		}

		Properties returnProperties = new Properties();
		// The read lock is reentrant, so the nested locking inside getProperty does not block
		// while this lock is held.
		readWriteLock.readLock().lock();
		try {
			for (String key : propertyKeys) {
				String value = getProperty(domain, key, forceDomain);
				if (value != null) {
					returnProperties.put(key, value);
				}
			}
		} finally {
			readWriteLock.readLock().unlock();
		}
		return returnProperties;
	}

	@Override
	public void close() {
		
	}

	@Override
	public void dumpState(PrintStream ps) {
		readWriteLock.readLock().lock();
		try {
			// The copy takes theProperties as its defaults. Masking writes only into the copy, and
			// list() still prints every key. Values of WRITE_ONLY InternalProperty entries are
			// shown as asterisks.
			Properties props = new Properties(theProperties);
			InternalProperty properties[] = InternalProperty.values();
			for (int i = 0; i < properties.length; i++) {
				if (properties[i].getPropertyValidator().getAccessRight() == PropertyValidator.AccessRight.WRITE_ONLY) {
					if (props.getProperty(properties[i].toString()) != null) {
						props.setProperty(properties[i].toString(), "******");
					}
				}
			}
    		props.list(ps);
    	} finally {
    		readWriteLock.readLock().unlock();
    	}		
	}
}
