/*
 * Describes one configurable property: its name, default value, validator, description and whether
 * it is mandatory.
 */
package com.intel.dcm.configuration;

import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;

public interface BaseProperty {
	public String getName();
	
	public String getDefaultValue();
	
	public PropertyValidator getPropertyValidator();
	
	public String getDescription();
	
	public boolean isMandatory();
}
