package com.intel.dcm.console.dbupgrade;

/**
 * The upgrade program for database version 2.0.0.
 */
public class UpgradeProgram_2_0_0 extends UpgradeProgram {
	
	/**
	 * Runs helper/upgrade_2_0_0.sql using the console configuration's connection options.
	 */
	public UpgradeProgram_2_0_0() {
		Upgrade_SQL_File = "upgrade_2_0_0.sql";
	}
}
