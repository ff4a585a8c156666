/*
 * Implements the shared get, set and default subcommands of a module's configuration command. A
 * command string is split by parseCommand into a first word and the rest, and each handler
 * re-parses the rest it receives. The property name is matched case-insensitively against
 * configEnums. Values are read and written through Core's configuration reader and writer under
 * the module's getName() domain. Wrong or missing input returns a usage or error string instead of
 * throwing. The parse result lives in the shared fields currentCommand and nextCommand, so each
 * parseCommand call overwrites the previous one.
 */
package com.intel.dcm.configuration;

import com.intel.dcm.core.Core;

public abstract class BaseModuleConfiguration implements ModuleConfiguration {
		
	// current config's name
	protected static final String CONFIG_COMMAND = "config";
	// current config's alias
	protected static final String CONFIG_ALIAS = "cfg";
	// current config's module description
	protected static final String CONFIG_DESC = "(cfg) get/set property value";
	// current config's usage description
	private static final String CONFIG_USAGE_HEADER = "usage:\n";
	private static final String CONFIG_USAGE_SENTENCE =
		" [command] where [command] is one of:";
	// config commands
	// config set command
	protected static final String CONFIG_SET_COMMAND = "set";
	// config set command description
	private static final String CONFIG_SET_DESC = "set a property value";
	// config set command usage description
	private static final String CONFIG_SET_USAGE_HEADER = "usage:\n\t";
	private static final String CONFIG_SET_USAGE_SENTECE = " set [property] [value]";
	// config get command
	protected static final String CONFIG_GET_COMMAND = "get";
	// config get command description
	private static final String CONFIG_GET_DESC = "get a property value";
	// config get command usage description
	private static final String CONFIG_GET_USAGE_HEADER = "usage:\n\t";
	private static final String CONFIG_GET_USAGE_SENTECE = " get [property]";
	// config default command
	protected static final String CONFIG_DEFAULT_COMMAND = "default";
	// config default command description
	private static final String CONFIG_DEFAULT_DESC = "set a property value to it's default";
	// config default command usage description
	private static final String CONFIG_DEFAULT_USAGE_HEADER = "usage:\n\t";
	private static final String CONFIG_DEFAULT_USAGE_SENTECE = " default [property]";

	// list of commands
	private static final String[] CONFIG_COMMANDS = new String[] {
		CONFIG_GET_COMMAND,
		CONFIG_SET_COMMAND,
		CONFIG_DEFAULT_COMMAND
	};

	// commands description
	private static final String[] CONFIG_DESCRIPTIONS  = new String[] {
		CONFIG_GET_DESC,
		CONFIG_SET_DESC,
		CONFIG_DEFAULT_DESC
	};
	
	private static final String PROPS_HEADER = "where [property] is one of:";

	// unknown property name
	protected static final String UNKNOWN_PROPERTY = "unknown property name";
	private static final String GET_ILLEGAL_ARGUMENT = "illegal argument - unknown property name or property is write only";
    protected static final String SET_ERROR = "failed to save property";
	private static final String ILLEGAL_VALUE = "illegal value";
	/**
	 * Set only by parseCommand. After a call, currentCommand is the first word and nextCommand is
	 * everything after the first separator, or null when there is no separator.
	 */
	protected String currentCommand;
	protected String nextCommand;
	/**
	 * Appears in the usage texts between the module name and the subcommand. It is protected and
	 * not final, so subclasses can change it.
	 */
	protected String configCommandName = CONFIG_COMMAND;
	
	protected String[] moduleCommands;
	
	protected String[] moduleDescriptions;
	
	protected String moduleUsage;
	
	protected BaseProperty[] configEnums;
	
	protected BaseModuleConfiguration(BaseProperty[] configEnums,
			String[] commands, String[] descriptions, String usage) {
		this.configEnums = configEnums;
		this.moduleCommands = commands;
		this.moduleDescriptions = descriptions;
		moduleUsage = usage;
	}
	
	/**
	 * Example: "set foo 5" gives currentCommand "set" and nextCommand "foo 5". A null or blank
	 * command leaves both fields null.
	 */
	protected void parseCommand(String command) {
		currentCommand = null;
		nextCommand = null;
		if (null == command) {
			return;
		}
		command = command.trim();
		if (0 == command.length()) {
			return;
		}
		String[] commandLine = command.split(ConfigurationMessages.COMMAND_SEPARATOR);
		currentCommand = commandLine[0];
		int index = command.indexOf(ConfigurationMessages.COMMAND_SEPARATOR);
		if (-1 == index) {
			return;
		}
		// The remainder is taken from the trimmed string rather than from the split array, so a
		// value that contains separators is kept whole. For "set foo a b" the value is "a b".
		nextCommand = command.substring(index + 1);
	}

	protected boolean saveProperty(String key, String value) {
		// Looks up the module name as an undomained key to see whether its domain exists, and
		// creates the domain before the first write into it.
		String domain = Core.getInstance().getConfigurationReader().getProperty(null, getName(), false);
		
		ConfigurationWriter writer = Core.getInstance().getConfigurationWriter();
		try {
			if (null == domain) {
				writer.createDomain(getName());
			}
			writer.setProperty(getName(), key, value);
		} catch(Exception e) {
			// Any failure while creating the domain or writing is reported only as false, and set
			// turns that into SET_ERROR.
			return false;
		}
		return true;
	}
		
	/**
	 * This module's key is read first, then an undomained key of the same name (a global property
	 * such as MAX_NUM_RECORDS_INVOLVED read by the backend module). An unset key falls back to the
	 * property's default.
	 */
	public String getProperty(BaseProperty key) {
			String prop = Core.getInstance().getConfigurationReader().getProperty(getName(), key.getName(), false);
		if (prop == null) {
			prop = key.getDefaultValue();
		}
		return prop;
	}
	
	protected boolean restoreProperty(BaseProperty key) {
		try {
			Core.getInstance().getConfigurationWriter().restoreDefaultProperty(getName(), key.getName());
		} catch(Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * An empty or unrecognized subcommand returns the config usage text rather than an error
	 * message.
	 */
	protected String config(String command) {
		parseCommand(command);
		if (null == currentCommand || 0 == currentCommand.length()) {
			return getConfigUsage();
		}
		if (currentCommand.equals(CONFIG_GET_COMMAND)) {
			return get(nextCommand);
		} 
		if (currentCommand.equals(CONFIG_SET_COMMAND)) {
			return set(nextCommand);
		}
		if (currentCommand.equals(CONFIG_DEFAULT_COMMAND)) {
			return restore(nextCommand);
		}
		return getConfigUsage();
	}

	/**
	 * Needs both a property name and a non-empty value. The property must be known, and its
	 * validator must accept the value before anything is saved.
	 */
	protected String set(String command) {
		parseCommand(command);
		if (null == currentCommand || 0 == currentCommand.length()
			|| null == nextCommand || 0 == nextCommand.length()) {
				return CONFIG_SET_USAGE_HEADER + getName() + " "
				+ configCommandName + " " + CONFIG_SET_USAGE_SENTECE + getPropertiesUsage();
		}
		
		BaseProperty prop = propertyFromString(currentCommand);
		if (null == prop) {
				return UNKNOWN_PROPERTY;
			}

		try {
			prop.getPropertyValidator().validate(nextCommand);
			} catch (Exception e) {
			// The validator signals rejection by throwing. Its message is appended, for example
			// "illegal value: <message>".
			return ILLEGAL_VALUE + ": " + e.getMessage();
		}
		
		if (!saveProperty(prop.getName(), nextCommand)) {
			return SET_ERROR;
		}
		return ConfigurationMessages.OK;
    }

	protected String get(String command) {
		parseCommand(command);
		if (null == currentCommand || 0 == currentCommand.length()) {
				return CONFIG_GET_USAGE_HEADER + getName() + " "
				+ configCommandName + " " + CONFIG_GET_USAGE_SENTECE + getPropertiesUsage();
			}
		
		BaseProperty prop = propertyFromString(currentCommand);
		if (null == prop) {
			return UNKNOWN_PROPERTY;
		}
			
		try {
			// Any exception from the read becomes GET_ILLEGAL_ARGUMENT, so the caller gets no
			// detail about the cause.
			return getProperty(prop);
		} catch(Exception e) {
			return GET_ILLEGAL_ARGUMENT;
		}
	}
	
	protected String restore(String command) {
		parseCommand(command);
		if (null == currentCommand || 0 == currentCommand.length()) {
			return CONFIG_DEFAULT_USAGE_HEADER + getName() + " "
						+ configCommandName + " " + CONFIG_DEFAULT_USAGE_SENTECE + getPropertiesUsage();
				}

		BaseProperty prop = propertyFromString(currentCommand);
		if (null == prop) {
					return UNKNOWN_PROPERTY;
				}

		if (!restoreProperty(prop)) {
			return SET_ERROR;
		}

		// On success this returns the property's default value, not ConfigurationMessages.OK as
		// set does.
		return prop.getDefaultValue();
	}
		
	protected String getConfigUsage() {
		StringBuffer usage = new StringBuffer(CONFIG_USAGE_HEADER);
		usage.append(getName());
		usage.append(ConfigurationMessages.COMMAND_SEPARATOR);
		usage.append(configCommandName);
		usage.append(CONFIG_USAGE_SENTENCE);
		for (int i = 0; i < CONFIG_COMMANDS.length; i++) {
			usage.append(ConfigurationMessages.NEW_LINE);
			usage.append(ConfigurationMessages.MODULE_PREFIX);
			usage.append(CONFIG_COMMANDS[i]);
			usage.append(ConfigurationMessages.NAME_DESC_SEPARATOR);
			usage.append(CONFIG_DESCRIPTIONS[i]);
		}
		return usage.toString();
	}
	
	protected String getPropertiesUsage() {
		StringBuffer usage = new StringBuffer(ConfigurationMessages.NEW_LINE);
		usage.append(ConfigurationMessages.MODULE_PREFIX);
		usage.append(PROPS_HEADER);
		// Each property line is indented by two MODULE_PREFIX tabs, one level deeper than the
		// header line.
		for (int i = 0; i < configEnums.length; i++) {
			usage.append(ConfigurationMessages.NEW_LINE);
			usage.append(ConfigurationMessages.MODULE_PREFIX);
			usage.append(ConfigurationMessages.MODULE_PREFIX);		
			usage.append(configEnums[i].getName());
			usage.append(ConfigurationMessages.NAME_DESC_SEPARATOR);
			usage.append(configEnums[i].getDescription());
		}
		return usage.toString();
	}

	/**
	 * Returns the first entry whose name matches, ignoring case and surrounding spaces, or null if
	 * none matches. The name must not be null: the callers only pass a non-empty currentCommand.
	 */
	protected BaseProperty propertyFromString(String name) {
		BaseProperty prop = null;
		for (int i = 0; i < configEnums.length; i++) {
			if (configEnums[i].getName().equalsIgnoreCase(name.trim())) {
				prop = configEnums[i];
				break;
			}
		}
		return prop;
	}
	
	@Override
	public String getUsage() {
		if (moduleCommands == null
			|| moduleDescriptions == null
			|| moduleUsage == null) {
			return "command not found";
		}
		StringBuffer usage = new StringBuffer(moduleUsage);
		// moduleDescriptions is read by the same index as moduleCommands, so it must have at least
		// as many entries.
		for (int i = 0; i < moduleCommands.length; i++) {
			usage.append(ConfigurationMessages.NEW_LINE);
			usage.append(ConfigurationMessages.MODULE_PREFIX);
			usage.append(moduleCommands[i]);
			usage.append(ConfigurationMessages.NAME_DESC_SEPARATOR);
			usage.append(moduleDescriptions[i]);
		}
		return usage.toString();
	}

	@Override
	public void close() {

	}
}
