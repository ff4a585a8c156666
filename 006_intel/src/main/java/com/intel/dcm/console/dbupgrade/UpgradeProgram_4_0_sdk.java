/*
 * Names upgrade_4_0_0_sdk.sql as this step's script; everything else is inherited.
 */
package com.intel.dcm.console.dbupgrade;

public class UpgradeProgram_4_0_sdk extends UpgradeProgram {
	public UpgradeProgram_4_0_sdk() {
		super();
		Upgrade_SQL_File = "upgrade_4_0_0_sdk.sql";
	}
}
