/*
 * Implements the global-property configuration API on top of a ConfigurationReader and a
 * ConfigurationWriter. Every read or write first looks up the InternalProperty with the same name
 * as the GlobalProperty and asks its validator whether the property may be read or written. Writes
 * also validate and canonicalise the value. setGlobalProperty and setCollectionState both funnel
 * into setGlobalProperties, which skips unchanged values, keeps sampling frequency and measurement
 * granularity consistent, and dispatches a CONFIGURATION_CHANGED event per changed property. Each
 * public method logs failures to the action logger under its own name and rethrows a wrapped
 * exception, with anything unexpected becoming DcmInternalException.
 */
package com.intel.dcm.apibackend;

import com.intel.dcm.api.Configuration;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.GlobalPropertyItem;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.ConfigurationWriter;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DebugServices;

import java.util.Date;
import java.util.Properties;

/**
 * Implementation of Configuration API interface.
 * 
 */
public class ConfigurationImpl implements Configuration {

	/**
	 * Reads the values of configuration properties.
	 */
	private ConfigurationReader configReader;
	/**
	 * Used to write values of configuration properties.
	 */
	private ConfigurationWriter configWriter;

	/**
	 * The constructor of ConfigurationImpl.
	 * 
	 * @param configReader
	 *            Configuration reader.
	 * @param configWriter
	 * 			  Configuration writer.
	 */
	public ConfigurationImpl(
			ConfigurationReader configReader, ConfigurationWriter configWriter) {
		this.configReader = configReader;
		this.configWriter = configWriter;
	}

	@Override
	public String getGlobalProperty(GlobalProperty property)
			throws DcmIllegalArgumentException
	{
		try
		{
			DcmApi.logger.debug("started action with property: " + property);
			// A null property is reported as an illegal argument type instead of failing later on
			// toString.
			if (property == null)
			{
				throw new DcmIllegalArgumentException(
						String.format("Property is not %1$s", GlobalProperty.class.getSimpleName()),
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			}
			// InternalProperty.valueOf throws IllegalArgumentException when no internal property
			// has this name. That exception lands in the generic catch and surfaces as
			// DcmInternalException.
			PropertyValidator propertyValidator = 
					InternalProperty.valueOf(property.toString()).getPropertyValidator();
			propertyValidator.validateCanRead();
			String retVal = configReader.getProperty(null, property.toString(), true);
			DcmApi.logger.debug("action succeeded");
			return retVal;
		}
		catch (DcmNotSupportedException e)
		{
			// new Exception().getStackTrace()[0] is this method's own frame, so the action log
			// records getGlobalProperty as the failed action; every catch in the class uses the
			// same trick.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getPropertyName());
			throw new DcmNotSupportedException(e);
		}
		catch (DcmIllegalArgumentException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			// Only argument errors get the global-property API code; the not-supported path
			// rethrows without one.
			e.setAPICode(DcmErrorCode.DCM_API_GLOBAL_PROPERTY.value());
			throw new DcmIllegalArgumentException(e);
		}
		catch (Exception e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public void setGlobalProperty(GlobalProperty property, String value)
			throws DcmIllegalArgumentException
	{
		try
		{
			DcmApi.logger.debug("started action with property: " + property + ", value: " + value);
			if (property == null)
			{
				throw new DcmIllegalArgumentException(
						String.format("Property is not %1$s", GlobalProperty.class.getSimpleName()),
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			}
			GlobalPropertyItem[] newPropertyItems;
			// The two whole-database settings fan out. For example, setting
			// TIME_UNTIL_DB_COMPRESSION to "30" writes "30" to it and to the group and node
			// compression properties. The deletion setting does the same for its two deletion
			// counterparts.
			switch (property) {
			case TIME_UNTIL_DB_COMPRESSION:
				newPropertyItems = new GlobalPropertyItem[] {
					new GlobalPropertyItem(property, value),
					new GlobalPropertyItem(GlobalProperty.TIME_UNTIL_GROUP_DATA_COMPRESSION, value),
					new GlobalPropertyItem(GlobalProperty.TIME_UNTIL_NODE_DATA_COMPRESSION, value)
				};
				break;
			case TIME_UNTIL_DB_DELETION:
				newPropertyItems = new GlobalPropertyItem[] {
					new GlobalPropertyItem(property, value),
					new GlobalPropertyItem(GlobalProperty.TIME_UNTIL_GROUP_DATA_DELETION, value),
					new GlobalPropertyItem(GlobalProperty.TIME_UNTIL_NODE_DATA_DELETION, value)
				};
				break;
			default:
				newPropertyItems = new GlobalPropertyItem[] {
					new GlobalPropertyItem(property, value)
				};
				break;
			}
			// Items are written one at a time in array order, so a failure on a later item leaves
			// earlier ones already stored.
			setGlobalProperties(newPropertyItems);
			DcmApi.logger.debug("action succeeded");
		}
		catch (DcmNotSupportedException e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage() + ": " + e.getPropertyName());
			throw new DcmNotSupportedException(e);
		}
		catch (DcmIllegalArgumentException e)
		{
			// An argument error from setGlobalProperties was already logged and wrapped there.
			// Here it is logged again under this method's name and given the global-property API
			// code.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			e.setAPICode(DcmErrorCode.DCM_API_GLOBAL_PROPERTY.value());
			throw new DcmIllegalArgumentException(e);
		}
		catch (Exception e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	@Override
	public boolean getCollectionState() 
	{
		try
		{
			DcmApi.logger.debug("started action");
			String monitoringActive = getGlobalProperty(GlobalProperty.MONITORING_ACTIVE);
			// Only a case-insensitive "true" counts as active and any other stored text gives
			// false. A null value raises NullPointerException, which is wrapped below.
			boolean collectionState = monitoringActive.equalsIgnoreCase("true");
			DcmApi.logger.debug("action succeeded");
			return collectionState;
		}
		catch (Exception e)
		{
			// Every failure, including the argument and not-supported exceptions thrown by
			// getGlobalProperty, becomes DcmInternalException here, so this method reports only
			// that type.
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}

	@Override
	public void setCollectionState(boolean activate)
	{
		try
		{
			DcmApi.logger.debug("started action with activate: " + activate);
			String monitoringActive;
			if (activate) 
			{
				monitoringActive = "true";
			} else {
				monitoringActive = "false";
			}
			// Goes through setGlobalProperty, so an unchanged state writes nothing and fires no
			// event. Any failure is logged again and wrapped as DcmInternalException.
			setGlobalProperty(GlobalProperty.MONITORING_ACTIVE, monitoringActive);
			DcmApi.logger.debug("action succeeded");
		}
		catch (Exception e)
		{
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
	
	/**
	 * Returns null when the write can go ahead as is. Returns the paired granularity property when
	 * a new sampling frequency forces the granularity to follow. Throws when a new granularity
	 * conflicts with the current frequency. Properties outside the power and thermal
	 * frequency/granularity pairs return null at once.
	 */
	private GlobalProperty interrelatedPropertyValidate(GlobalProperty property, String value) throws DcmIllegalArgumentException {
		GlobalProperty readProperty;
		boolean isSettingGranularity;
		switch (property) {
		case NODE_POWER_SAMPLING_FREQUENCY:
			readProperty = GlobalProperty.NODE_POWER_MEASUREMENT_GRANULARITY;
			isSettingGranularity = false;
			break;
		case NODE_THERMAL_SAMPLING_FREQUENCY:
			readProperty = GlobalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY;
			isSettingGranularity = false;
			break;
		case NODE_POWER_MEASUREMENT_GRANULARITY:
			readProperty = GlobalProperty.NODE_POWER_SAMPLING_FREQUENCY;
			isSettingGranularity = true;
			break;
		case NODE_THERMAL_MEASUREMENT_GRANULARITY:
			readProperty = GlobalProperty.NODE_THERMAL_SAMPLING_FREQUENCY;
			isSettingGranularity = true;
			break;
		default: return null;
		}
		PropertyValidator propertyValidator = 
				InternalProperty.valueOf(readProperty.toString()).getPropertyValidator();
		// The paired property must itself be readable; a rejection from its validator propagates
		// to the caller.
		propertyValidator.validateCanRead();
		String readVal = configReader.getProperty(null, readProperty.toString(), true);
		if (isSettingGranularity) 
		{
			// Both values are parsed as int. Non-numeric text throws NumberFormatException, which
			// setGlobalProperties turns into DcmInternalException.
			int newGranularity = Integer.parseInt(value);
			int currentFrequency = Integer.parseInt(readVal);
			// Granularity must be a whole multiple of the current frequency. With frequency 10,
			// granularity 30 passes, but 25 gives 25 % 10 = 5 and is rejected. A frequency of 0
			// skips the check, which also avoids division by zero.
			if (currentFrequency != 0 && newGranularity % currentFrequency != 0) 
			{
				throw new DcmIllegalArgumentException(
						String.format("Set property %1$s value to %2$s, while property %3$s value is %4$s", 
								property.toString(), value, readProperty.toString(), readVal),
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE,
						DcmIllegalArgumentException.DcmIllegalArgumentReasonCode.CONSTRAINTS_NOT_COMPLIANT.value());
			}
			return null;
		} else 
		{
			int currentGranularity = Integer.parseInt(readVal);
			int newFrequency = Integer.parseInt(value);
			// A new frequency is never rejected; instead the granularity property is returned for
			// adjustment. With granularity 30 and new frequency 20, 30 % 20 = 10, so it is
			// returned. A granularity of 0 passes because 0 % n is 0.
			if (newFrequency != 0 && currentGranularity % newFrequency != 0) 
			{
				return readProperty;
			} else 
			{
				return null;
			}
		}
	}

	@Override
	public void setGlobalProperties(GlobalPropertyItem[] itemList)
			throws DcmIllegalArgumentException {
		try {
			// A null array is reported as an illegal argument, while an empty array writes nothing
			// and only logs success. A null item, or an item with a null property, ends in
			// NullPointerException, reported as DcmInternalException.
			if (itemList == null) {
				throw new DcmIllegalArgumentException(
						String.format("Property is not %1$s", GlobalProperty.class.getSimpleName()),
						DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
			}
			for (GlobalPropertyItem item : itemList) {
				GlobalProperty property = item.getProperty();
				String value = item.getValue();

				DcmApi.logger.debug("started action with property: " + property + ", value: " + value);
				PropertyValidator propertyValidator = InternalProperty.valueOf(property.toString())
						.getPropertyValidator();
				// Write permission is checked before the value, so a non-writable property fails
				// even when the value is null.
				propertyValidator.validateCanWrite();
				String correctedValue;
				// A null value means restore the default. The default text is not validated, is
				// used for the comparison and the interrelation check, and is later applied
				// through restoreDefaultProperty.
				if (value == null) {
					correctedValue = InternalProperty.valueOf(property.toString()).getDefaultValue();
				} else {
					propertyValidator.validate(value);
					correctedValue = propertyValidator.getCanonicalValue(value);
				}
				// The old value is read only after validation, so an invalid value never reaches
				// the comparison or any write.
				String oldValue = configReader.getProperty(null, property.toString(), true);
				PredefinedEvent predefinedEvent;

				// When the stored and new values are not different, nothing is written and no
				// event or action log entry is produced.
				if (ValidatorUtilities.areDifferent(oldValue, correctedValue)) {
					// Checking if setting new value doesn't break relations between
					// sampling frequency and measurement granularity properties; if it does,
					// adjustment of the related property is necessary
					GlobalProperty readProperty = interrelatedPropertyValidate(property, correctedValue);
					if (readProperty == null) {
						if (value == null) {
							configWriter.restoreDefaultProperty(null, property.toString());
						} else {
							configWriter.setProperty(null, property.toString(), correctedValue);
						}
					} else {
						// The related property's current value is read before the combined write,
						// so the event text can report what it changed from.
						String readVal = configReader.getProperty(null, readProperty.toString(), true);
						Properties props = new Properties();
						props.setProperty(property.toString(), correctedValue);
						// The related granularity receives the same value as the new frequency.
						// For example, setting frequency 20 while granularity is 30 stores 20 in
						// both, which satisfies 20 % 20 == 0.
						props.setProperty(readProperty.toString(), correctedValue);
						configWriter.setMultipleProperties(null, props);
						predefinedEvent = new PredefinedEvent(
								this, PredefinedEventType.CONFIGURATION_CHANGED,
								-1, new Date(),
								"The value of property: " + readProperty
								+ " has changed from: " + readVal
								+ " to: " + correctedValue, null);
						// The related property's change event is dispatched before the event for
						// the property actually requested.
						Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
					}

					// Sent for every changed property, whether it was written alone or together
					// with its related property, and paired with a CONFIGURATION_CHANGE action log
					// entry.
					predefinedEvent = new PredefinedEvent(this, PredefinedEventType.CONFIGURATION_CHANGED,
							-1, new Date(),
							"The value of property: " + property + " has changed from: " + oldValue
							+ " to: " + correctedValue, null);
					Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
					Core.getInstance().getActionLogger()
						.storeLog(ActionLogType.CONFIGURATION_CHANGE, "changed property: " + property);
				}
			}
			DcmApi.logger.debug("action succeeded");
		}
		catch (DcmIllegalArgumentException e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.debug(e.getMessage());
			// Unlike setGlobalProperty, this path attaches no API code to the rethrown argument
			// error.
			throw new DcmIllegalArgumentException(e);
		}
		catch (Exception e) {
			Core.getInstance().getActionLogger().storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].getMethodName());
			DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
			throw new DcmInternalException(e);
		}
	}
}
