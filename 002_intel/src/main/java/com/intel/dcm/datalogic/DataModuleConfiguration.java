/*
 * Defines the "data" configuration module: the base class parses a command string, which is then
 * dispatched to property configuration, database maintenance or per-measurement-type support
 * flags. Before dispatching, executeCommand sets configCommandName and configEnums so that the
 * inherited config handling works on either DataLogicProperties or MeasurementType values.
 * Maintenance needs a DataKeeper set through setDataKeeper first; until then it returns an error
 * string.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.configuration.BaseModuleConfiguration;

/**
 * The Class DataModuleConfiguration.
 */
public class DataModuleConfiguration extends BaseModuleConfiguration {
	
	public static final String DATA_MODULE_NAME = "data";
	
	private static final String DATA_MODULE_DESC = "DCM database behavior configuration";
	private static final String DATA_USAGE = "data [command] where [command] is one of:";
	
	private static final String MAINTAIN_COMMAND = "maintain";
	private static final String MAINTAIN_ALIAS = "mt";
	private static final String MAINTAIN_DESC = "(mt) force DCM to run database maintenance tasks";
	private static final String MAINTAIN_ERROR = "can't perform maintainance - not initialized";

	private static final String SUPPORT_COMMAND = "support";
	private static final String SUPPORT_ALIAS = "sp";
	private static final String SUPPORT_DESC = "(sp) support insert and query of measurement type";
	
	/**
	 * Commands and descriptions are parallel arrays matched by index; the aliases are not listed
	 * here, but executeCommand still accepts them.
	 */
	private static final String[] DATA_COMMANDS = {CONFIG_COMMAND, MAINTAIN_COMMAND, SUPPORT_COMMAND};
	
	private static final String[] DATA_DESCRIPTIONS = {
			CONFIG_DESC, 
			MAINTAIN_DESC,
			SUPPORT_DESC
	};
	
	private DataKeeper dataKeeper = null;
	
	public DataModuleConfiguration() {
		super(DataLogicProperties.values(), DATA_COMMANDS, DATA_DESCRIPTIONS, DATA_USAGE);
	}

	/**
	 * Sets the data keeper.
	 *
	 * @param dbKeeper the new data keeper
	 */
	void setDataKeeper(DataKeeper dbKeeper) {
		dataKeeper = dbKeeper;
	}
	
	@Override
	public String executeCommand(String command) {
		// parseCommand fills currentCommand and nextCommand; an empty or unknown command returns
		// the usage text.
		parseCommand(command);
		if (currentCommand == null || currentCommand.length() == 0) {
			return getUsage();
		}
		if (currentCommand.equals(CONFIG_COMMAND) || currentCommand.equals(CONFIG_ALIAS)) {
			configCommandName = CONFIG_COMMAND;
			configEnums = DataLogicProperties.values();
			return config(nextCommand);
		}
		if (currentCommand.equals(MAINTAIN_COMMAND) || currentCommand.equals(MAINTAIN_ALIAS)) {
			configCommandName = CONFIG_COMMAND;
			configEnums = DataLogicProperties.values();
			return maintain();
		}
		if (currentCommand.equals(SUPPORT_COMMAND) || currentCommand.equals(SUPPORT_ALIAS)) { 
			configCommandName = SUPPORT_COMMAND;
			// Support reuses the config path with MeasurementType values as the keys, so each type
			// gets its own property, which isSupported reads back.
			configEnums = MeasurementType.values();
			return config(nextCommand);
		}
		return getUsage();
	}

	@Override
	public String getDescription() {
		return DATA_MODULE_DESC;
	}

	@Override
	public String getName() {
		return DATA_MODULE_NAME;
	}
	
	private String maintain() {
		if (null == dataKeeper) {
			return MAINTAIN_ERROR;
		}
		// run is called directly, so "ok" is returned only after it returns.
		dataKeeper.run();
		return "ok";
	}
	
	boolean isSupported(MeasurementType type) {
		// parseBoolean gives false for null and for any value other than "true" in any letter
		// case, so a type with no setting counts as unsupported.
		String support =  this.getProperty(type);
		return Boolean.parseBoolean(support);
	}

}
