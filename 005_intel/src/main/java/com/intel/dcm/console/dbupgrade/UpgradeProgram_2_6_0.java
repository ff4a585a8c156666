/*
 * Sets the inherited SQL script name to upgrade_2_6_0.sql and adds nothing else.
 */
package com.intel.dcm.console.dbupgrade;

public class UpgradeProgram_2_6_0 extends UpgradeProgram {

	public UpgradeProgram_2_6_0() {
		Upgrade_SQL_File = "upgrade_2_6_0.sql";
	}

}
