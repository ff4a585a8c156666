package com.intel.dcm.intf.plugin.helpers;

/**
 * Helper class for systemOn API.
 *
 */
public class SystemOnStatusData {
	/**
	 * Both flags are false until the producer sets them.
	 */
	public boolean isSystemOn;
	public boolean isLicensed;
}
