package com.intel.dcm.console.dbupgrade;

/**
 * The upgrade program for database version 1.4.0.
 */
public class UpgradeProgram_1_4_0 extends UpgradeProgram {
	
	/**
	 * Runs helper/upgrade_1_4_0.sql using the console configuration's connection options.
	 */
	public UpgradeProgram_1_4_0() {
		Upgrade_SQL_File = "upgrade_1_4_0.sql";
	}
}
