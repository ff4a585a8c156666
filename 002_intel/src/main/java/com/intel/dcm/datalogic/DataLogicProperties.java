/*
 * Declares the data layer's tunable settings as enum constants, each carrying a default value
 * string, a description and a validator that holds the allowed range. The BaseProperty getters
 * return these stored values unchanged, use the constant's own identifier as the property name,
 * and report every setting as optional.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.apibackend.validator.propertyvalidator.BoolPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.IntPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.configuration.BaseProperty;

/**
 * BaseProperty for DataLogic
 * 
 */
public enum DataLogicProperties implements BaseProperty {
    MAINTENANCE_ENABLED("true", "states if the maintenance should be executed or not",
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, PropertyValidator.Check.NO_CHECKS)),
    /**
     * Validator arguments after the access right are minimum 1, maximum 600 and default 60; the
     * default string "60" is passed separately, so changing one default means changing both.
     */
    MAINTENANCE_ALERT("60", "the alert period, in minutes (1-600, default 60) that DCM will notify before database maintenance task",
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, 1, 600, 60, 
            PropertyValidator.Check.NO_CHECKS)), 
    POSTGRESQL_VACUUM("true", "perform PostgreSQL vacuum analyze on measurements table",
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, PropertyValidator.Check.NO_CHECKS)), 
    /**
     * Allowed range is 1 to 24 hours with default 2, again repeated in both the string and the
     * validator.
     */
    ACTUAL_POWER_CAP_PERIOD("2", "Period to store POWER_CAP_ACTUAL data in DB, which unit is hour (1-24, default 2).",
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, 1, 24, 2, PropertyValidator.Check.NO_CHECKS));

    private String defaultValue;
    private String description;
    /**
     * Holds the validator rather than text, despite its name; getPropertyValidator returns it.
     */
    private PropertyValidator valueDescription;

    private DataLogicProperties(String defaultValue, 
        String description, 
        PropertyValidator valueDescription) {
        this.defaultValue = defaultValue;
        this.description = description;
        this.valueDescription = valueDescription;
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
    public String getName() {
        // The enum identifier, e.g. "MAINTENANCE_ALERT", is the property key, so renaming a
        // constant changes the stored key.
        return name();
    }

    @Override
    public PropertyValidator getPropertyValidator() {
        return valueDescription;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }
    
}
