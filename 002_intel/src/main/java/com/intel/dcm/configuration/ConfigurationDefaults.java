/*
 * Clears the given Properties, then stores each InternalProperty default under the constant's
 * toString(). Null input throws NullPointerException.
 */
package com.intel.dcm.configuration;

import java.util.Properties;

public class ConfigurationDefaults
{
	public static void loadDefaultConfiguration(Properties prop) {
		if (prop==null) {
			throw new NullPointerException("Properties object is null");
		}
		
		prop.clear();
		for ( InternalProperty property : InternalProperty.values() ) {
			prop.setProperty( property.toString() , property.getDefaultValue());
		}
	}
}
