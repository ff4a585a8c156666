package com.intel.dcm.configuration;

/**
 * One module of the configuration console. ConfigurationManager keeps modules by getName() and
 * hands each the rest of a command line after the module's name.
 */
public interface ModuleConfiguration {

	public String getName();

	public String getDescription();

	public String executeCommand(String command);

	public String getUsage();

	public void close();
}
