package com.intel.dcm.console.dbupgrade;

/**
 * The program UpgradeProgram_3_9_1 runs on the sdk database after its own steps when SNMP alerts
 * are enabled.
 */
public class Post_UpgradeProgram_391 extends UpgradeProgram {
	public Post_UpgradeProgram_391() {
		super();
		Upgrade_SQL_File = "post_upgrade_3_9_1.sql";
	}
}
