package com.intel.dcm.configuration;

/**
 * COMMAND_SEPARATOR and DOMAIN_SEPARATOR are passed to String.split, which takes a regular
 * expression. That is why the dot is escaped, since an unescaped "." would match any character.
 */
public class ConfigurationMessages {

	// return value after a success
	public static final String OK = "ok";
	// bad command error
	static final String BAD_COMMAND = "command not found";
	// usage description header
	public static final String BASE_USAGE = "usage:";
	// help command
	static final String HELP_MODULE_NAME = "help";
	// help module description
	static final String HELP_MODULE_DESC = "display usage, type help [command] to get [command] usage";

	// parsing string
	// separateur
	public static final String NEW_LINE = "\n";
	// command prefix
	public static final String MODULE_PREFIX = "\t";
	// name / description separator 
	public static final String NAME_DESC_SEPARATOR = " - \t";
	// command separator
	public static final String COMMAND_SEPARATOR = " ";
	// domain separator
	static final String DOMAIN_SEPARATOR = "\\.";

	// RMI name
    static final String CONFIGURATION_RMI_NAME="DcmConfigurationInterface";
    
    // Trace commands
    static final String TRACE_ENTER = "enter";   
	static final String TRACE_EXIT = "exit";

}
