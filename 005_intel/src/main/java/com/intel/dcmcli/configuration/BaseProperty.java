/*
 * Describes one configurable property through getters for its name, default value, description,
 * validator and whether it is mandatory.
 */
package com.intel.dcmcli.configuration;

import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;

/**
 * @description Property base interface
 *  
 */

public interface BaseProperty {

    public String getName();
    public String getDefaultValue();
    public String getDescription();
    public PropertyValidator getPropertyValidator();
    public boolean isMandatory();
}
