/*
 * Lists the database connection settings, each with a default and a description. ConfigManager
 * reads every setting under its constant name, so renaming a constant changes the configuration
 * key it is read from.
 */
package com.intel.dcm.install;

public enum InternalProperty implements BaseProperty {
    DB_SERVER_NAME("localhost", "internal - default is localhost"),
    DB_SERVER_PORT("6443", "internal - for PostgreSQL default is 6443"),
    DB_DATABASE_NAME("dcm", "internal - the name of database DCM uses"),
    DB_USER_NAME("dcmdba", "internal - the database account user name"),
    DB_USER_PASSWD("", "internal - the database account password"),
    DB_USER_PASSWD_KEY("", "internal - the database password key")


    ;

    private String defaultValue;
    private String description;

    InternalProperty(String defaultValue, String description) {
        this.defaultValue = defaultValue;
        this.description = description;
    }

    @Override
    public String getName() {
        // Returns the constant's identifier, e.g. "DB_USER_NAME", which serves as the lookup key.
        return name();
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getDescription() {
        return description;
    }


}
