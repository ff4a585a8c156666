/*
 * Names upgrade_3_5_0_sdk.sql as this step's script; everything else is inherited.
 */
package com.intel.dcm.console.dbupgrade;

public class UpgradeProgram_3_5_0_sdk extends UpgradeProgram {
    public UpgradeProgram_3_5_0_sdk() {
        super();
        Upgrade_SQL_File = "upgrade_3_5_0_sdk.sql";
    }
}
