package com.intel.dcm.console.dbupgrade;

/**
 * The upgrade program for database version 1.0.0.9160.
 */
public class UpgradeProgram_1_0_0_9160 extends UpgradeProgram {

	/**
	 * Runs helper/upgrade_1_0_0_9160.sql using the console configuration's connection options.
	 */
	public UpgradeProgram_1_0_0_9160(){
		Upgrade_SQL_File = "upgrade_1_0_0_9160.sql";
	}
}
