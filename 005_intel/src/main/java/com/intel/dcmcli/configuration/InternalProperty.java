/*
 * Lists the built-in console properties, each holding a default value string, a description, a
 * validator and a mandatory flag. ConfigurationAccessor.loadDefaultProperties receives all
 * constants from Configuration.init and stores each default under the constant's toString(). The
 * enum does not override toString(), so that key is the constant's name, the same string that
 * getName returns. dumpState reads each validator's access right and prints "******" in place of
 * WRITE_ONLY values.
 */
package com.intel.dcmcli.configuration;

import com.intel.dcm.apibackend.validator.propertyvalidator.BoolPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.IntPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.AccessRight;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.Check;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.SupportType;
import com.intel.dcm.apibackend.validator.propertyvalidator.StringArrayPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.StringPropertyValidator;

public enum InternalProperty implements BaseProperty{
    /**
     * The integer validator receives 1 and 1000 with no extra checks; the default "20" lies
     * between them.
     */
    APP_LOG_MAX_SIZE("20",
        "global - the maximum size, in MB, for the application log file",  
        new IntPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            1, 1000, null,
            Check.NO_CHECKS)),
    /**
     * The default "Info" is one of the three strings handed to the validator, and its case matches
     * that list.
     */
    APP_LOG_LEVEL("Info", 
        "global - the application log level (info, debug, trace)", 
        new StringArrayPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            new String[]{"Info","Debug","Trace"},
            Check.NO_CHECKS)),
    /**
     * The default is a relative path, and the validator receives two directory checks plus the
     * number 1024.
     */
    LOG_FILES_DIR("./logs",
        "internal - the full path for the DataCenterManager data files", 
        new StringPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            1024,
            Check.IS_EXISTENT_DIR,
            Check.CAN_WRITE_TO_DIR)),
    DB_SERVER_NAME("localhost",
        "internal - default is localhost", 
        new StringPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            255,
            Check.VALID_NAME_OR_ADDRESS)),
    /**
     * All three ports here and below pass null for the numeric validator arguments and rely on
     * PORT_NUMBER_RANGE.
     */
    DB_SERVER_PORT("6443", 
        "internal - for PostgreSQL default is 6443", 
        new IntPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            null,
            null,
            null,
            Check.PORT_NUMBER_RANGE)),
    /**
     * This is the only constant given SupportType.NOT_SUPPORTED.
     */
    DB_DATABASE_NAME("dcm_console",
        "internal - the name of database DCM uses", 
        new StringPropertyValidator(
            SupportType.NOT_SUPPORTED,
            AccessRight.READ_WRITE,
            255,
            Check.NO_CHECKS)),
    DB_USER_NAME("dcmdba",
        "internal - the database account user name", 
        new StringPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            255,
            Check.USERNAME)),
    /**
     * WRITE_ONLY, so dumpState masks it. The default "" is not null, so after defaults load it
     * prints as "******" even when empty.
     */
    DB_USER_PASSWD("",
        "internal - the database account password", 
        new StringPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.WRITE_ONLY,
            255,
            Check.PASSWORD), true),
    DB_USER_PASSWD_KEY("",
        "internal - the database password key", 
        new StringPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.WRITE_ONLY,
            255,
            Check.PASSWORD), true),
    EVENT_LISTEN_PORT("6553", 
        "internal - The event listen port", 
        new IntPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            null,
            null,
            null,
            Check.PORT_NUMBER_RANGE)),
    RMI_REGISTRY_PORT("1099", 
        "internal - the RMI registry port", 
        new IntPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            null,
            null,
            null,
            Check.PORT_NUMBER_RANGE)),
    /**
     * The boolean default is kept as the string "true", like every other default.
     */
    RMI_AUTHENTICATION("true", 
        "internal - is RMI authentication enabled", 
        new BoolPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.READ_WRITE,
            Check.NO_CHECKS)),
    /**
     * Uses the four-argument constructor with true, making it mandatory, as do the two password
     * entries above and the key store entry below.
     */
    APP_ROOT_KEY("", 
        "internal - root key",
        new StringPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.WRITE_ONLY,
            255,
            Check.NO_CHECKS), true),
    APP_KEYSOTRE_PASSWD("",
        "internal - key store password", 
        new StringPropertyValidator(
            SupportType.SUPPORTED,
            AccessRight.WRITE_ONLY,
            255,
            Check.NO_CHECKS), true);
    /**
     * The four fields are assigned only in the constructor and have no setters.
     */
    private String defaultValue;
    private String description;
    private PropertyValidator validator;
    private boolean mandatory;
    
    /**
     * Passes false for mandatory, so only constants that call the four-argument constructor with
     * true report isMandatory() as true.
     */
    InternalProperty(String defaultValue, String description, PropertyValidator validator){
        this(defaultValue, description, validator, false);
    }
    
    private InternalProperty(String defaultValue, String description, PropertyValidator validator, boolean mandatory){
        this.defaultValue = defaultValue;
        this.description = description;
        this.validator = validator;
        this.mandatory = mandatory;
    }

    @Override
    public String getName() {
        // Returns the constant identifier, for example "DB_SERVER_PORT", which is also the key its
        // default is stored under.
        return this.name();
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public PropertyValidator getPropertyValidator() {
        return validator;
    }
}
