/*
 * Holds the keys a database upgrade can read from its configuration, each paired with a default
 * value and a description. The key is the constant's own name, and the two strings come from the
 * constructor.
 */
package com.intel.dcm.console.dbupgrade;

/**
 * The upgrade program options with their default values.
 */
public enum InternalProperty implements BaseProperty {
	DB_SERVER_NAME("localhost", "internal - default is localhost"),
	DB_SERVER_PORT("6443", "internal - for PostgreSQL default is 6443"),
	DB_DATABASE_NAME("dcm", "internal - the name of database DCM uses"),
	DB_USER_NAME("dcmdba", "internal - the database account user name"),
	DB_USER_PASSWD("", "internal - the database account password"),
	DB_USER_PASSWD_KEY("", "internal - the database password key"),
	DCM_ROOT_KEY("", "internal - rootkey");
	
	private String defaultValue;
	private String description;
	
	private InternalProperty(String defaultValue, String description) {
		this.defaultValue = defaultValue;
		this.description = description;
	}
	
	/**
	 * Returns the constant name exactly as declared, so renaming a constant changes the property
	 * key that is looked up.
	 */
	public String getName() {
		return this.name();
	}
	
	public String getDefaultValue() {
		return this.defaultValue;
	}
	
	public String getDescription() {
		return this.description;
	}
}
