package com.intel.dcm.upgrade;

/**
 * The user configuration file's database settings the upgrade programs read, with the value used
 * when a setting is absent. The constant name is the property key.
 */
public enum InternalProperty {
	DB_SERVER_NAME("localhost"),
	DB_SERVER_PORT("6443"),
	DB_DATABASE_NAME("dcm"),
	DB_USER_NAME("dcmdba"),
	DB_USER_PASSWD(""),
	DB_USER_PASSWD_KEY("");

	private String defaultValue;

	InternalProperty(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name();
	}

	public String getDefaultValue() {
		return defaultValue;
	}
}
