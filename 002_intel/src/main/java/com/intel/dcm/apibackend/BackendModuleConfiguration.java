/*
 * Declares the "backend" configuration module, which owns two data-handler limits: the maximum
 * number of enumeration records and the expiration time. Both are read-write, optional and checked
 * as positive integers. On construction it hands this property set, the single config command and
 * the usage text to the base module, then subscribes itself to configuration change events.
 * Console text is routed through executeCommand to config handling. Each later change event
 * re-reads the affected values and pushes them into the static DataHandler setters.
 */
package com.intel.dcm.apibackend;

import com.intel.dcm.apibackend.datahandler.DataHandler;
import com.intel.dcm.apibackend.validator.propertyvalidator.IntPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.configuration.BaseModuleConfiguration;
import com.intel.dcm.configuration.BaseProperty;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;

import java.util.LinkedList;

/**
 * Module that exists to hold all properties which do not belong to others
 */
public class BackendModuleConfiguration extends BaseModuleConfiguration 
	implements EventListener 
{
	public static final String BACKEND_MODULE_NAME = "backend";
	private static final String BACKEND_MODULE_DESC = "control DCM Backend options";

	/**
	 * enum that holds all the properties of the backend, inlcuding backend properties that relate
	 * to the DataHandler, their default values and validation rules
	 */
	public enum DataHandlerProperty implements BaseProperty {
		/**
		 * Default 50000 with an empty description, validated with the POSITIVE integer check; a
		 * change is forwarded to DataHandler.setMaxNumRecords.
		 */
		MAX_ENUMERATION_DATA_RECORDS(
				"50000", "", new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
						PropertyValidator.AccessRight.READ_WRITE,
						null, null, null, PropertyValidator.Check.POSITIVE)),
		/**
		 * Default 300, also with an empty description and the POSITIVE integer check; a change is
		 * forwarded to DataHandler.setExpirationTime.
		 */
		EXPIRATION_TIME(
				"300", "", new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
						PropertyValidator.AccessRight.READ_WRITE,
						null, null, null, PropertyValidator.Check.POSITIVE));

		private String defaultValue;
		private String description;
		private PropertyValidator validator;

		DataHandlerProperty(final String defaultVal, final String description,
				final PropertyValidator validator) {
			this.description = description;
			this.defaultValue = defaultVal;
			this.validator = validator;
		}

		@Override
		public String getDefaultValue() {
			return defaultValue;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public String getName() {
			return name();
		}

		@Override
		public boolean isMandatory() {
			// Returns false for every constant, so neither data-handler property is reported as
			// mandatory.
			return false;
		}

		@Override
		public PropertyValidator getPropertyValidator() {
			return validator;
		}
	};

	/**
	 * Only the config command is listed here, though executeCommand also accepts its alias.
	 */
	private static final String[] BACKEND_COMMANDS = {
		CONFIG_COMMAND
	}; 

	private static final String[] BACKEND_DESCRIPTIONS = {
		CONFIG_DESC
	};

	private static final String BACKEND_USAGE = 
		"backend [command] where [command] is one of:";
	
	/**
	 * Constructor initializing this module according to the file with all 
	 *  module configuration properties
	 */
	public BackendModuleConfiguration() {
        super(DataHandlerProperty.values(),
        		BACKEND_COMMANDS, 
        		BACKEND_DESCRIPTIONS, 
        		BACKEND_USAGE);
        
        // Registration is the last step, after the base class has received the property set, so
        // later change events can read values through getProperty.
        registerOnConfigurationChangeEvent();
	}

	private void registerOnConfigurationChangeEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(ConfigurationChangeEvent.class, this);
	}

    @Override
    public String executeCommand(String command)
    {
        // parseCommand fills currentCommand and nextCommand from the text. A missing or empty
        // first word gives the usage text, and so does any first word other than config or its
        // alias.
        parseCommand(command);
        if (currentCommand == null || currentCommand.length() == 0)
        {
            return getUsage();
        }
		if (currentCommand.equals(CONFIG_COMMAND) || currentCommand.equals(CONFIG_ALIAS))
		{
			// Everything after the first word is passed on, so "backend config ..." is handled
			// entirely by config.
			return config(nextCommand);
		}
		else
		{
			return getUsage();
		}
    }

	@Override
	public String getDescription() {
		return BACKEND_MODULE_DESC;
	}

	@Override
	public String getName() {
		return BACKEND_MODULE_NAME;
	}
	
	@Override
	public void execute(Event event) {
		if (event instanceof ConfigurationChangeEvent) {
			// Each property name is checked on its own, so one event naming several properties
			// updates every matching DataHandler limit in turn. Events of other types are ignored.
			LinkedList<String> changedProps = ((ConfigurationChangeEvent)event).getChangedProperties();
			if (changedProps.contains(DataHandlerProperty.MAX_ENUMERATION_DATA_RECORDS.toString())) {
				// The value is re-read from configuration rather than taken from the event.
				// Integer.parseInt throws NumberFormatException on non-integer text, and nothing
				// here catches it.
				int newVal = Integer.parseInt(getProperty(DataHandlerProperty.MAX_ENUMERATION_DATA_RECORDS));
				DataHandler.setMaxNumRecords(newVal);
			}
			// This limit belongs to InternalProperty rather than this module's enum, but its
			// change is still forwarded to DataHandler here.
			if (changedProps.contains(InternalProperty.MAX_NUM_RECORDS_INVOLVED.toString())) {
				int newVal = Integer.parseInt(getProperty(InternalProperty.MAX_NUM_RECORDS_INVOLVED));
				DataHandler.setMaxNumRecordsInvolved(newVal);
			}
			if (changedProps.contains(DataHandlerProperty.EXPIRATION_TIME.toString())) {
				int newVal = Integer.parseInt(getProperty(DataHandlerProperty.EXPIRATION_TIME));
				DataHandler.setExpirationTime(newVal);
			}
		}
	}

}
