package com.intel.dcm.console.dbupgrade;

/**
 * The upgrade program for Sdk database version 1.0.0.10392.
 */
public class UpgradeProgram_1_0_0_10392_sdk extends UpgradeProgram {

	/**
	 * Runs helper/upgrade_1_0_0_10392_sdk.sql using the user configuration's connection options.
	 */
	public UpgradeProgram_1_0_0_10392_sdk() {
		Upgrade_SQL_File = "upgrade_1_0_0_10392_sdk.sql";
	}
	
}
