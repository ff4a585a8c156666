package com.intel.dcm.configuration;

import com.intel.dcm.core.Core;
import com.intel.dcm.global.DcmConfigException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Reader that also changes the configuration. Every change is made under the write lock to the
 * user values and the merged view, the user values are stored back to the user configuration
 * file, and one ConfigurationChangeEvent names the changed keys (without the domain; the event's
 * domain is null for undomained keys).
 */
public class ConfigurationWriterReaderImpl extends ConfigurationReaderImpl implements ConfigurationWriter {

	private String userConfigFile;

	public ConfigurationWriterReaderImpl(String userConfigFile) throws DcmConfigException {
		super(userConfigFile);
		this.userConfigFile = userConfigFile;
	}

	@Override
	public String setProperty(String domain, String key, String value) throws DcmConfigException, IOException {
		Properties properties = new Properties();
		properties.setProperty(key, value);
		return setMultipleProperties(domain, properties).getProperty(key);
	}

	/**
	 * Returns the previous values of the keys that had one.
	 */
	@Override
	public Properties setMultipleProperties(String domain, Properties properties) throws DcmConfigException, IOException {
		Properties oldValues = new Properties();
		LinkedList<String> changed = new LinkedList<String>();
		readWriteLock.writeLock().lock();
		try {
			checkDomain(domain);
			for (String key : properties.stringPropertyNames()) {
				String fullKey = fullKey(domain, key);
				String old = theProperties.getProperty(fullKey);
				if (old != null) {
					oldValues.setProperty(key, old);
				}
				theUserProperties.setProperty(fullKey, properties.getProperty(key));
				theProperties.setProperty(fullKey, properties.getProperty(key));
				changed.add(key);
			}
			store();
		} finally {
			readWriteLock.writeLock().unlock();
		}
		dispatch(domain, changed);
		return oldValues;
	}

	@Override
	public void createDomain(String domain) throws DcmConfigException, IOException {
		readWriteLock.writeLock().lock();
		try {
			if (domain == null || domain.length() == 0 || domain.contains(domainDelimiter)) {
				handleError(String.format("Configuration error, domain: \"%1$s\" is bad", domain), true);
			}
			theUserProperties.setProperty(domain, domainValue);
			theProperties.setProperty(domain, domainValue);
			store();
		} finally {
			readWriteLock.writeLock().unlock();
		}
	}

	/**
	 * Drops the domain and every key in it; the dropped keys are reported as changed.
	 */
	@Override
	public void deleteDomain(String domain) throws DcmConfigException, IOException {
		LinkedList<String> changed = new LinkedList<String>();
		readWriteLock.writeLock().lock();
		try {
			checkDomain(domain);
			String prefix = domain + domainDelimiter;
			for (String fullKey : theProperties.stringPropertyNames()) {
				if (fullKey.startsWith(prefix)) {
					theUserProperties.remove(fullKey);
					theProperties.remove(fullKey);
					changed.add(fullKey.substring(prefix.length()));
				}
			}
			theUserProperties.remove(domain);
			theProperties.remove(domain);
			store();
		} finally {
			readWriteLock.writeLock().unlock();
		}
		if (!changed.isEmpty()) {
			dispatch(domain, changed);
		}
	}

	@Override
	public String restoreDefaultProperty(String domain, String key) throws DcmConfigException, IOException {
		return restoreDefaultMultipleProperties(domain, new String[] { key }).getProperty(key);
	}

	/**
	 * The user's values are removed, so the defaults show again. Returns the defaults of the keys
	 * that have one.
	 */
	@Override
	public Properties restoreDefaultMultipleProperties(String domain, String[] properties) throws DcmConfigException, IOException {
		Properties defaults = new Properties();
		LinkedList<String> changed = new LinkedList<String>();
		readWriteLock.writeLock().lock();
		try {
			checkDomain(domain);
			for (String key : properties) {
				String fullKey = fullKey(domain, key);
				theUserProperties.remove(fullKey);
				String defaultValue = theDefaultProperties.getProperty(fullKey);
				if (defaultValue == null) {
					theProperties.remove(fullKey);
				} else {
					theProperties.setProperty(fullKey, defaultValue);
					defaults.setProperty(key, defaultValue);
				}
				changed.add(key);
			}
			store();
		} finally {
			readWriteLock.writeLock().unlock();
		}
		dispatch(domain, changed);
		return defaults;
	}

	/**
	 * A null domain addresses undomained keys; any other domain must be declared.
	 */
	private void checkDomain(String domain) throws DcmConfigException {
		if (domain != null && !domainValue.equals(theProperties.getProperty(domain))) {
			handleError(String.format("Configuration error, domain: \"%1$s\" is not defined", domain), true);
		}
	}

	private String fullKey(String domain, String key) throws DcmConfigException {
		if (key == null || key.length() == 0 || key.contains(domainDelimiter)) {
			handleError(String.format("Configuration error, key: \"%1$s\" is bad", key), true);
		}
		return (domain == null) ? key : domain + domainDelimiter + key;
	}

	/**
	 * Only the user's values are written, so the file keeps no copy of the defaults.
	 */
	private void store() throws IOException {
		OutputStream out = new FileOutputStream(userConfigFile);
		try {
			theUserProperties.storeToXML(out, null);
		} finally {
			out.close();
		}
	}

	private void dispatch(String domain, LinkedList<String> changed) {
		Core.getInstance().getEventDispatcher().dispatch(new ConfigurationChangeEvent(this, domain, changed));
	}
}
