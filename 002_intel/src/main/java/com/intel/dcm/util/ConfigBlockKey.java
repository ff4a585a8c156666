/*
 * Supplies the three strings from which a JsonConfigKey is built.
 */
package com.intel.dcm.util;

public interface ConfigBlockKey {

	public String getMgmtProcessorType();
	
	public String getModelNamePattern();
	
	public String getMinFwVersion();
}
