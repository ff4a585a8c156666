package com.intel.dcm.configuration;

import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.core.Core;

/**
 * Module "props": the global properties of InternalProperty. They are stored without a domain,
 * so this module reads and writes undomained keys, and the change events it causes carry a null
 * domain.
 */
public class PropertiesModuleConfiguration extends BaseModuleConfiguration {

	public static final String PROPS_MODULE_NAME = "props";
	private static final String PROPS_MODULE_DESC = "get/set DCM global properties";
	private static final String PROPS_USAGE = "props [command] where [command] is one of:";

	/**
	 * PROPS_COMMANDS and PROPS_DESCRIPTIONS are parallel arrays paired by index.
	 */
	private static final String[] PROPS_COMMANDS = { CONFIG_COMMAND };
	private static final String[] PROPS_DESCRIPTIONS = { CONFIG_DESC };

	public PropertiesModuleConfiguration() {
		super(InternalProperty.values(), PROPS_COMMANDS, PROPS_DESCRIPTIONS, PROPS_USAGE);
	}

	@Override
	public String executeCommand(String command) {
		parseCommand(command);
		if (currentCommand == null || currentCommand.length() == 0) {
			return getUsage();
		}
		if (currentCommand.equals(CONFIG_COMMAND) || currentCommand.equals(CONFIG_ALIAS)) {
			return config(nextCommand);
		}
		return getUsage();
	}

	@Override
	public String getDescription() {
		return PROPS_MODULE_DESC;
	}

	@Override
	public String getName() {
		return PROPS_MODULE_NAME;
	}

	@Override
	protected boolean saveProperty(String key, String value) {
		try {
			Core.getInstance().getConfigurationWriter().setProperty(null, key, value);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the undomained key; an unset key falls back to the property's default.
	 */
	@Override
	public String getProperty(BaseProperty key) {
		String prop = Core.getInstance().getConfigurationReader().getProperty(null, key.getName(), true);
		if (prop == null) {
			prop = key.getDefaultValue();
		}
		return prop;
	}

	/**
	 * The same as getProperty, read from the super user's configuration.
	 */
	public String getPropertyForSuperUser(BaseProperty key) {
		String prop = Core.getInstance().getConfigurationReaderSuperUser().getProperty(null, key.getName(), true);
		if (prop == null) {
			prop = key.getDefaultValue();
		}
		return prop;
	}

	@Override
	protected boolean restoreProperty(BaseProperty key) {
		try {
			Core.getInstance().getConfigurationWriter().restoreDefaultProperty(null, key.getName());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Called once the user configuration is loaded. The write-only properties (passwords and keys)
	 * hold what the install tools stored, encrypted or generated, not a value typed against their
	 * rules, so their validators are told to skip validation; every other validator validates.
	 */
	public void initIgnoreFlags() {
		for (InternalProperty property : InternalProperty.values()) {
			PropertyValidator validator = property.getPropertyValidator();
			validator.ignoreValidations(validator.getAccessRight() == PropertyValidator.AccessRight.WRITE_ONLY);
		}
	}
}
