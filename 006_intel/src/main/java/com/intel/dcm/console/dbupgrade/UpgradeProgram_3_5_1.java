/*
 * Upgrades to 3.5.1 by running upgrade_3_5_1.sql and then trying to add the setting_name,
 * setting_value and setting_value_desc columns to T_Firmware_Update_Task_Info. runProgram loads
 * the script from helper/ and the options, runs the scripts, runs the column step, and closes the
 * program in finally.
 */
package com.intel.dcm.console.dbupgrade;

import java.sql.SQLException;
import java.sql.Statement;

public class UpgradeProgram_3_5_1 extends UpgradeProgram{

    public UpgradeProgram_3_5_1() {
        super();
        Upgrade_SQL_File = "upgrade_3_5_1.sql";
    }
    
    public void runProgram() throws UpgradeException {

        if (Upgrade_SQL_File == null) {
            return;
        }

        loadUpgradeSQLFile("helper/" + Upgrade_SQL_File);

        try {
            loadProgramOption();
            upgradeBySQLScripts();
            // Runs after the script. This step never throws, so it cannot fail the upgrade.
            walkaround_ver_before_3_4();
        } catch (SQLException e) {
            // raise upgrade exception.
            throw new UpgradeException("SQL Exception", e);
        } finally {
            closeProgram();
        }
    }
    
    private void walkaround_ver_before_3_4() {
        String sql = "";
        
        Statement statement = null;
        try {
            sql = "ALTER TABLE \"T_Firmware_Update_Task_Info\" ADD COLUMN setting_name character varying;\r\n" + 
                    "ALTER TABLE \"T_Firmware_Update_Task_Info\" ADD COLUMN setting_value\tcharacter varying;\r\n" + 
                    "ALTER TABLE \"T_Firmware_Update_Task_Info\" ADD COLUMN setting_value_desc character varying;";
            statement = conn.createStatement();
            // The three ALTER statements are sent in one execute call. Any SQLException, for
            // example when a column already exists, is ignored.
            statement.execute(sql);
        } catch (SQLException e) {
            // do nothing
        } finally {
            if(statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    // do nothing
                }
            }
        }
        
    }

}
