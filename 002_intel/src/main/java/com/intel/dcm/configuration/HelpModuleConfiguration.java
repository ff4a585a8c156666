package com.intel.dcm.configuration;

import java.rmi.RemoteException;

/**
 * Module "help": without an argument it lists the modules, with a module name it gives that
 * module's usage.
 */
public class HelpModuleConfiguration implements ModuleConfiguration {

	private static final String HELP_USAGE = ConfigurationMessages.BASE_USAGE
		+ ConfigurationMessages.NEW_LINE + ConfigurationMessages.MODULE_PREFIX
		+ ConfigurationMessages.HELP_MODULE_NAME + " [command]";

	private ConfigurationManager manager;

	public HelpModuleConfiguration(ConfigurationManager manager) {
		this.manager = manager;
	}

	@Override
	public String getName() {
		return ConfigurationMessages.HELP_MODULE_NAME;
	}

	@Override
	public String getDescription() {
		return ConfigurationMessages.HELP_MODULE_DESC;
	}

	@Override
	public String executeCommand(String command) {
		try {
			if (null == command || 0 == command.trim().length()) {
				return manager.getUsage();
			}
			String name = command.trim().split(ConfigurationMessages.COMMAND_SEPARATOR)[0];
			ModuleConfiguration module = manager.getModuleConfiguration(name);
			if (null == module) {
				return ConfigurationMessages.BAD_COMMAND + ConfigurationMessages.NEW_LINE + manager.getUsage();
			}
			return module.getUsage();
		} catch (RemoteException e) {
			return ConfigurationMessages.BAD_COMMAND;
		}
	}

	@Override
	public String getUsage() {
		return HELP_USAGE;
	}

	@Override
	public void close() {

	}
}
