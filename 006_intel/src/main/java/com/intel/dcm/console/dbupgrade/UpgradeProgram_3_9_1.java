/*
 * Upgrades to 3.9.1. After the SQL script, it runs a follow-up program when SNMP alerts are
 * enabled, then encrypts the target file names of firmware update tasks. runProgram loads
 * helper/upgrade_3_9_1.sql and the options, runs the scripts, calls updateSNMPAlert and then
 * encryptFirmwareUpdateTaskInfo, and closes the program in finally. An SQLException becomes an
 * UpgradeException. An UpgradeException from the encryption step passes through unchanged.
 */
package com.intel.dcm.console.dbupgrade;

import com.intel.dcm.install.InternalProperty;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class UpgradeProgram_3_9_1 extends UpgradeProgram {
	public UpgradeProgram_3_9_1() {
		super();
		Upgrade_SQL_File = "upgrade_3_9_1.sql";
	}
	
	@Override
	public void runProgram() throws UpgradeException {

		if (Upgrade_SQL_File == null) {
			return;
		}

		loadUpgradeSQLFile("helper/" + Upgrade_SQL_File);

		try {
			loadProgramOption();
			upgradeBySQLScripts();

			updateSNMPAlert();
			encryptFirmwareUpdateTaskInfo();
		} catch (SQLException e) {
			// raise upgrade exception.
			throw new UpgradeException("SQL Exception", e);
		} finally {
			closeProgram();
		}
	}

	/*
	 * Trigger post upgrade program if snmp is enabled.
	 */
	private void updateSNMPAlert() {
		PreparedStatement statement = null;
		// Stays 0 when the row is missing or the query fails, so the follow-up program is skipped.
		int snmpAlert = 0;

		try {
			String sql = "SELECT value FROM \"T_Configuration\" where name='enable_snmp_alerts';";

			statement = conn.prepareStatement(sql);
			ResultSet result = statement.executeQuery();

			// Only the first matching row is read, and its value is parsed as an int.
			if (result.next()) {
				snmpAlert = result.getInt("value");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		if (snmpAlert == 1) {
			// The follow-up gets its options from CommandLineManager.getConfig(true). Its failure
			// is only printed and does not stop this upgrade.
			Upgrader program = new Post_UpgradeProgram_391();
			program.setOption(CommandLineManager.getConfig(true));
			try {
				program.runProgram();
			} catch (UpgradeException e) {
				e.printStackTrace();
			}
		}
	}

	private void encryptFirmwareUpdateTaskInfo() throws UpgradeException {
		// The key is read once and reused for every row.
		String passwordKey = getProperty(InternalProperty.DB_USER_PASSWD_KEY);
        PreparedStatement sqlStatement = null;
        ResultSet rs = null;
		try {
			HashMap<Integer, String> taskInfo = new HashMap<Integer, String>();
			String sql = "select task_id, target_file_name from \"T_Firmware_Update_Task_Info\"";
			sqlStatement = conn.prepareStatement(sql);
			rs = sqlStatement.executeQuery();
			while (rs.next()) {
				String file_name = rs.getString("target_file_name");
				// Null or empty file names are not collected, so they are never encrypted.
				if (file_name != null && !file_name.isEmpty()) {
					taskInfo.put(rs.getInt("task_id"), file_name);
				}
			}
			// All rows are read into the map before the update statement is prepared. Nulling the
			// handles keeps finally from closing them again.
			rs.close();
			rs = null;
			sqlStatement.close();
			sqlStatement = null;
			sql = "update \"T_Firmware_Update_Task_Info\" set target_file_name=? where task_id=?;";
			sqlStatement = conn.prepareStatement(sql);
			for (Map.Entry<Integer, String> entry : taskInfo.entrySet()) {
				sqlStatement.setString(1, encryptString(entry.getValue(), passwordKey));
				sqlStatement.setInt(2, entry.getKey().intValue());
				sqlStatement.addBatch();
			}
			// One batch updates every collected task, keyed by task_id.
			sqlStatement.executeBatch();
		} catch (SQLException e) {
			throw new UpgradeException("Fail in encrypting Firmware_Update_Task_Info.", e);
		} finally {
			// A close failure is also thrown as UpgradeException. Thrown here, it replaces any
			// exception from the try block.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql resultset.", e);
            }
            try {
            	if (sqlStatement != null) {
            		sqlStatement.close();
            	}
            } catch (Exception e) {
            	throw new UpgradeException("Fail to close sql statement.", e);
            }
        }
    }
}
