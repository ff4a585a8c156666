/*
 * Declares the logger module's one configurable property, IGNORE_APP_LEVEL, through BaseProperty.
 * Its name is the constant's own name, it is optional, and it returns null for both its default
 * value and its validator.
 */
package com.intel.dcm.logger;

import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.configuration.BaseProperty;

public enum LoggerProperties implements BaseProperty {
	IGNORE_APP_LEVEL(
			"indicates weather to ignore the global property APP_LOG_LEVEL");

	private String description;
	
	private LoggerProperties(String description) {
		this.description = description;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public String getDefaultValue() {
		return null;
	}

	@Override
	public String getName() {
		return this.name();
	}

	@Override
	public PropertyValidator getPropertyValidator() {
		return null;
	}

	@Override
	public boolean isMandatory() {
		return false;
	}

}
