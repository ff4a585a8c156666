package com.intel.dcm.console.dbupgrade;

/**
 * The type implements this interface can be treated as a property.
 */
public interface BaseProperty {
	/**
	 * Gets the name of the property.
	 * @return The name of the property.
	 */
	public String getName();
	
	/**
	 * Gets the default value of the property.
	 * @return The default value.
	 */
	public String getDefaultValue();
	
	/**
	 * The detailed description to the property.
	 * @return The property description.
	 */
	public String getDescription();
}
