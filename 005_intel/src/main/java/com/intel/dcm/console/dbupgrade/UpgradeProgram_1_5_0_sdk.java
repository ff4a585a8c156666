package com.intel.dcm.console.dbupgrade;

/**
 * The upgrade program for Sdk database version 1.5.0.
 */
public class UpgradeProgram_1_5_0_sdk extends UpgradeProgram {
	
	/**
	 * Runs helper/upgrade_1_5_0_sdk.sql using the user configuration's connection options.
	 */
	public UpgradeProgram_1_5_0_sdk() {
		Upgrade_SQL_File = "upgrade_1_5_0_sdk.sql";
	}
}
