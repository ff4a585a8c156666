/*
 * Names upgrade_4_0_0.sql as this step's script; everything else is inherited.
 */
package com.intel.dcm.console.dbupgrade;

public class UpgradeProgram_4_0 extends UpgradeProgram {
	public UpgradeProgram_4_0() {
		super();
		Upgrade_SQL_File = "upgrade_4_0_0.sql";
	}
}
