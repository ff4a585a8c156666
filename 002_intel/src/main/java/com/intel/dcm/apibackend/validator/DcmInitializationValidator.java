/*
 * Checks an XML properties configuration file before initialization. validateConfigFile loads the
 * file, requires every mandatory InternalProperty key to be present, then checks each key in the
 * file. A key that names an InternalProperty constant has its value passed to that property's
 * validator, and any other key must be known to the core configuration manager. Failures surface
 * as DcmInitializationException with reason CONFIG_ERROR.
 */
package com.intel.dcm.apibackend.validator;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmInitializationException.DcmInitializationExceptionReason;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class DcmInitializationValidator {

	/**
	 * Ensures configuration file contains only properties that were defined to DCM
	 * and its validity.
	 * 
	 * @param configFile
	 *            file path of the configuration file
	 * @throws DcmInitializationException
	 *             if configuration file is corrupted or restricted properties
	 *             were inserted
	 */
	public static void validateConfigFile(String configFile) throws DcmInitializationException {
		Properties properties = new Properties();
		
		// A null path is rejected here, before FileInputStream would raise a NullPointerException.
		if (configFile == null) {
			throw new DcmInitializationException("Configuration file is null",
					DcmInitializationExceptionReason.CONFIG_ERROR, "");
		}

		// A missing file leaves properties empty, so the mandatory check below throws for the
		// first mandatory property, or passes if none is mandatory.
		FileInputStream configStream = null;

		// InvalidPropertiesFormatException and FileNotFoundException both extend IOException, so
		// their catches must precede the general IOException catch.
		try {
			configStream = new FileInputStream(configFile);
			properties.loadFromXML(configStream);
		} catch (InvalidPropertiesFormatException e) {
			throw new DcmInitializationException("Configuration file is not a valid XML properties file",
					DcmInitializationExceptionReason.CONFIG_ERROR, "");
		} catch (FileNotFoundException e) {
			// If the configuration file wasn't found for any reason,
			// do nothing.
		} catch (IOException e) {
			throw new DcmInitializationException("IOException error occurred while trying to read from"
					+ " configuration file", DcmInitializationExceptionReason.CONFIG_ERROR, "");
		} finally {

			// Runs after both a normal load and a failed one; an exception thrown here replaces
			// any exception already in flight.
			try {
				if (configStream != null) {
					configStream.close();
				}

			} catch (IOException e) {
				throw new DcmInitializationException("IOException error occurred while closing"
						+ " configuration file", DcmInitializationExceptionReason.CONFIG_ERROR, "");
			}
		}
		
		// Check that mandatory property is defined in configuration file.
		for (InternalProperty internalProperty : InternalProperty.values()) {
			// Keys are matched case-sensitively against the constant's toString() form.
			if (internalProperty.isMandatory()
					&& (properties.getProperty(internalProperty.toString()) == null)) {
				throw new DcmInitializationException(String.format(
						"Mandatory property %1$s is not found in the configuration file",
						internalProperty.toString()), DcmInitializationExceptionReason.CONFIG_ERROR, "");
			}
		}

		for (String property : properties.stringPropertyNames()) {

			try {
				if (isInternalProperty(property)) {
					// Cannot throw here, because isInternalProperty just succeeded with the same
					// name.
					InternalProperty internalProperty = InternalProperty.valueOf(property);
					PropertyValidator propertyValidator = internalProperty.getPropertyValidator();
					try {
						// The second argument is true only for the three compression-time
						// properties. A DcmPropertiesException is printed and the loop continues,
						// so that value does not stop initialization.
						propertyValidator.validate(properties.getProperty(property),isUserDefinedProperty(property));
					} catch (DcmPropertiesException e) {
						e.printStackTrace();
					}
				} else if (!Core.getInstance().getConfigurationManager().isConfigurationProperty(property)) {
					// Only keys that are neither InternalProperty constants nor
					// configuration-manager properties reach this throw.
					throw new DcmInitializationException(String.format(
							"Unrecognized property in configuration file %1$s, property: %2$s",
							configFile, property), DcmInitializationExceptionReason.CONFIG_ERROR, "");
				}
			} catch (DcmIllegalArgumentException e) {
				// Validator and configuration-manager exceptions are rethrown with the key, the
				// file path and the original message.
				throw new DcmInitializationException(String.format(
						"Invalid value for property %1$s in configuration file %2$s, exception message: %3$s",
						property, configFile, e.getMessage()), DcmInitializationExceptionReason.CONFIG_ERROR, "");
			} catch (DcmCommunicationException e) {
				throw new DcmInitializationException(String.format(
						"Invalid value for property %1$s in configuration file %2$s, exception message: %3$s",
						property, configFile, e.getMessage()), DcmInitializationExceptionReason.CONFIG_ERROR, "");
			}
		}
	}
	
	/**
	 * Compares getName() case-insensitively, unlike isInternalProperty, which needs the exact
	 * constant name.
	 */
	private static boolean isUserDefinedProperty(String property) {
		//check if the property is among the predefined properties
		if(InternalProperty.TIME_UNTIL_DB_COMPRESSION.getName().equalsIgnoreCase(property)||
				InternalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION.getName().equalsIgnoreCase(property)||
				InternalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION.getName().equalsIgnoreCase(property))
			return true;
		else
			return false;
		
	}

	/**
	 * @param property
	 *            name of the property to be checked
	 * @return true if configuration property is a restricted property
	 */
	private static boolean isInternalProperty(String property) {
		// Enum.valueOf accepts only an exact constant name, so a key differing only in letter case
		// returns false.
		try {
			InternalProperty.valueOf(property);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
