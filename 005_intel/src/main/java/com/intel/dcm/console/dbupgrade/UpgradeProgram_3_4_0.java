/*
 * Sets the inherited SQL script name to upgrade_3_4_0.sql and adds nothing else.
 */
package com.intel.dcm.console.dbupgrade;

public class UpgradeProgram_3_4_0 extends UpgradeProgram {

	public UpgradeProgram_3_4_0() {
		Upgrade_SQL_File = "upgrade_3_4_0.sql";
	}

}
