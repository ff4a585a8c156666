/*
 * Sets the inherited SQL script name to upgrade_3_0_0_sdk.sql and adds nothing else.
 */
package com.intel.dcm.console.dbupgrade;

public class UpgradeProgram_3_0_0_sdk extends UpgradeProgram {

	public UpgradeProgram_3_0_0_sdk() {
		Upgrade_SQL_File = "upgrade_3_0_0_sdk.sql";
	}

}
