package com.intel.dcm.console.dbupgrade;

/**
 * The upgrade program for sdk database version 1.0.0.9160.
 */
public class UpgradeProgram_1_0_0_9160_sdk extends UpgradeProgram{

	/**
	 * Runs helper/upgrade_1_0_0_9160_sdk.sql using the user configuration's connection options.
	 */
	public UpgradeProgram_1_0_0_9160_sdk(){
		Upgrade_SQL_File = "upgrade_1_0_0_9160_sdk.sql";
	}
}
