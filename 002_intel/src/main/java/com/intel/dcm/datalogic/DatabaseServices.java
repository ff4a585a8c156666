package com.intel.dcm.datalogic;

/**
 * Services for DB properties.
 */
public class DatabaseServices {
	
	/**
	 * Gets the mandatory flag of a property.
	 *
	 * @param propertyName the property name
	 * @return the mandatory flag
	 */
	public static DataLogic.DatabaseBooleanFlag getMandatoryFlag(String propertyName) {
		// currently all DB properties are optional so we return here no
		return DataLogic.DatabaseBooleanFlag.N;
	}
}
