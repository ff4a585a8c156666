/*
 * Holds the Log4j level of each DCM logger module and serves the text commands that read and
 * change those levels. The constructor loads each module's level and the IGNORE_APP_LEVEL flag
 * from the configuration reader. It also maps each module's package name back to the module.
 * executeCommand splits the input with the inherited parseCommand and dispatches to set, get or
 * ignore, which keep the in-memory table and the saved configuration in step. getLevel answers
 * lookups by package name.
 */
package com.intel.dcm.logger;

import com.intel.dcm.configuration.BaseModuleConfiguration;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.core.Core;

import java.util.Hashtable;

import org.apache.logging.log4j.Level;

public class LoggerModuleConfiguration extends BaseModuleConfiguration {

	static final String LOGGER_MODULE_NAME = "logger";
	static final String LOGGER_MODULE_DESC = "control DCM logging options";
	static final String LOGGER_USAGE = "logger [command] where [command] is one of:";

	static final String SET_COMMAND = "set";
	static final String SET_DESC = "set a module log level";
	static final String SET_USAGE = "usage:\n\tlogger set [module] [level]";

	static final String GET_COMMAND = "get";
	static final String GET_DESC = "get a module log level";
	static final String GET_USAGE = "usage:\n\tlogger get [module]";

	static final String IGNORE_COMMAND = "ignore_app_level";
	static final String IGNORE_SHORT_COMMAND = "ial";
	static final String IGNORE_DESC = "(ial) define if DCM logger will use APP_LOG_LEVEL global property";
	static final String IGNORE_USAGE = "usage:\n\tlogger ignore_app_level(ial) true/false";
	
	static final String[] LOGGER_COMMANDS = { SET_COMMAND, GET_COMMAND, IGNORE_COMMAND };
	static final String[] LOGGER_DESCRIPTIONS = { SET_DESC, GET_DESC, IGNORE_DESC };
	static final String[] LOGGER_USAGES = { SET_USAGE, GET_USAGE, IGNORE_USAGE };
	
	static final String MODULES_HEADER = "[module] is one of:";
	static final String LEVELS_HEADER = "[level] is one of:";
	static final String[] LOGGER_LEVELS = { "all", "trace", "debug", "info", "warn", "error", "fatal", "off" };
	
	static final String WRITE_ERROR = "error write to configuration";

	private Hashtable<String, Level> modulesLogLevel;
	private Hashtable<String, String> packageTomodule;
	private boolean ignoreAppLevel = false;

	/**
	 * Requires Core's configuration reader to be available at construction time.
	 */
	public LoggerModuleConfiguration() {
		super(LoggerProperties.values(), LOGGER_COMMANDS, LOGGER_DESCRIPTIONS, LOGGER_USAGE);
		this.modulesLogLevel = new Hashtable<String, Level>();
		this.packageTomodule = new Hashtable<String, String>();
		
		// init configuration holder
		ConfigurationReader reader = Core.getInstance().getConfigurationReader();
		// A module with no stored level starts at OFF.
		Level allLevel = Level.OFF;
		for (int i = 0; i < LoggerModules.values().length; i++) {
			String module = LoggerModules.values()[i].toString();
			String packageName = LoggerModules.values()[i].getModule();
			String level = reader.getProperty(getName(), module, true);
			if (null == level) {
				modulesLogLevel.put(module, allLevel);
			}
			else {
				// A stored name that Level.toLevel does not recognise becomes DEBUG, its default.
				modulesLogLevel.put(module, Level.toLevel(level));
			}
			packageTomodule.put(packageName, module);
		}
		
		String ignore = reader.getProperty(getName(), LoggerProperties.IGNORE_APP_LEVEL.toString(), true);
		if (null != ignore) {
			// Any value other than "true" in any letter case gives false.
			ignoreAppLevel = Boolean.parseBoolean(ignore);
		}
	}

	@Override
	public String getDescription() {
		return LOGGER_MODULE_DESC;
	}

	@Override
	public String getName() {
		return LOGGER_MODULE_NAME;
	}

	@Override
	public String executeCommand(String command) {
		// Every handler calls parseCommand again on the remainder, which overwrites the inherited
		// currentCommand and nextCommand fields. Their values therefore only hold until the next
		// parse.
		parseCommand(command);

		if (currentCommand == null || currentCommand.length() == 0)
			return getUsage();

		if (currentCommand.equals(SET_COMMAND))
			return set(nextCommand);
		
		if (currentCommand.equals(GET_COMMAND))
			return get(nextCommand);
		
		if (currentCommand.equals(IGNORE_COMMAND) || currentCommand.equals(IGNORE_SHORT_COMMAND))
			return ignore(nextCommand);

		return getUsage();
	}

	/**
	 * An unknown package falls back to the level of the all module. The recursive call looks up
	 * the package "all", which maps to module all. The constructor stores a level for every
	 * module, so that lookup finds one and the recursion stops, e.g. getLevel("x.y") returns the
	 * level of all.
	 */
	public Level getLevel(String packageName){
		Level level = null;
		
		String module = packageTomodule.get(packageName);
		if (null != module) {
			level = modulesLogLevel.get(module);
		}
		if (null == level) {
			level = getLevel(LoggerModules.all.toString());
		}
		
		return level;
	}
	
	public boolean ignoreAppLevel() {
		return this.ignoreAppLevel;
	}
	
	@Override
	protected String get(String command) {
		parseCommand(command);

		// Exactly one word naming a module is required. A non-null nextCommand means extra words
		// followed it.
		if (currentCommand == null || currentCommand.length() == 0 || nextCommand != null)
			return GET_USAGE + getModulesUsage();

		if (!modulesLogLevel.containsKey(currentCommand)) {
			return GET_USAGE + getModulesUsage();
		}

		Level level = modulesLogLevel.get(currentCommand);
		if (null == level) {
			level = modulesLogLevel.get(LoggerModules.all.toString());
		}

		return level.toString();
	}
	
	@Override
	protected String set(String command) {
		parseCommand(command);

		// Both a module and a level word are required.
		if (currentCommand == null || currentCommand.length() == 0 || nextCommand == null || nextCommand.length() == 0)
			return SET_USAGE + getModulesUsage() + getLevelsUsage();

		// Module names must match the enum names exactly, and levels must be lowercase entries of
		// LOGGER_LEVELS. So "DEBUG" is rejected here even though Level.toLevel would accept it.
		if (!modulesLogLevel.containsKey(currentCommand) || !isLogLevel(nextCommand)) {
			return SET_USAGE + getModulesUsage() + getLevelsUsage();
		}

		// The property is saved before the map changes, so a failed write returns WRITE_ERROR and
		// leaves the running level unchanged.
		boolean saved = saveProperty(currentCommand, nextCommand);
		if (!saved) {
			return WRITE_ERROR;
		}
		
		modulesLogLevel.put(currentCommand, Level.toLevel(nextCommand));
		
		return "ok";
	}

	private String ignore(String command) {
		// Only the exact lowercase words "true" and "false" are accepted.
		if (null == command || (!command.equals(Boolean.FALSE.toString()) && !command.equals(Boolean.TRUE.toString()))) {
			return IGNORE_USAGE;
		}
		
		boolean ignore = Boolean.parseBoolean(command);
		// An unchanged value skips the save and still returns ok. A changed value is already in
		// effect in memory when the save runs, including when WRITE_ERROR is returned.
		if (ignore != ignoreAppLevel) {
			ignoreAppLevel = ignore;
			boolean saved = saveProperty(LoggerProperties.IGNORE_APP_LEVEL.toString(), Boolean.toString(ignoreAppLevel));
			if (!saved) {
				return WRITE_ERROR;
			}
		}
		
		return "ok";
	}
	
	/**
	 * Builds a newline, a tab-indented header, then a double-tabbed line listing every module
	 * name, each followed by a space, e.g. "\n\t[module] is one of:\n\t\tall api ... psi ".
	 */
	private String getModulesUsage() {
		String usage = "\n";
		usage += "\t";
		usage += MODULES_HEADER;
		usage += "\n";
		usage += "\t";
		usage += "\t";

		for (int i = 0; i < LoggerModules.values().length; i++) {
			usage += LoggerModules.values()[i];
			usage += " ";
		}
		
		return usage;
	}

	private String getLevelsUsage() {
		String usage = "\n";
		usage += "\t";
		usage += LEVELS_HEADER;
		usage += "\n";
		usage += "\t";
		usage += "\t";
		
		for (int i = 0; i < LOGGER_LEVELS.length; i++) {
			usage += LOGGER_LEVELS[i];
			usage += " ";
		}
		
		return usage;
	}

	/**
	 * The match is case-sensitive against the lowercase names.
	 */
	private boolean isLogLevel(String command) {
		for (int i = 0; i < LOGGER_LEVELS.length; i++) {
			if (LOGGER_LEVELS[i].equals(command)) {
				return true;
			}
		}
		
		return false;
	}

}
