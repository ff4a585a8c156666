/*
 * Upgrades the console database for version 1.0.0.10392. It runs the SQL script named in the
 * constructor, then encrypts every protocol_info value in T_Discovery_Task_Info. Both steps share
 * the one connection that loadProgramOption opens, and closeProgram always closes it at the end.
 */
package com.intel.dcm.console.dbupgrade;

import com.intel.dcm.install.InternalProperty;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The upgrade program for database version 1.0.0.10392.
 * 
 * <p>1. Execute sql scripts.
 * <p>2. Encrypt the protocol info in T_Discovery_Task_Info table (one property).
 * 
 */
public class UpgradeProgram_1_0_0_10392 extends UpgradeProgram {
	public UpgradeProgram_1_0_0_10392() {
		Upgrade_SQL_File = "upgrade_1_0_0_10392.sql";
	}
	
	/* (non-Javadoc)
	 * @see com.intel.dcm.console.dbupgrade.UpgradeProgram#runProgram()
	 */
	@Override
	public void runProgram() throws UpgradeException {
		if (Upgrade_SQL_File == null) {
			return;
		}
		
		loadUpgradeSQLFile(RELATIVE_FILE_PATH + Upgrade_SQL_File);
		try {
			loadProgramOption();
			upgradeBySQLScripts();
			// This must run after loadProgramOption, which sets conn, and before the finally
			// block, where closeProgram sets conn back to null.
			encryptProtocolInfo();
		} catch (SQLException e) {
			throw new UpgradeException("SQL Exception", e);
		} finally {
			closeProgram(); // Always close DB connection finally!
		}
	}
	
	/**
	 * Encrypts some encrypted properties in console database.
	 */
	private void encryptProtocolInfo() throws UpgradeException {
		// The same key that decrypts the database password is used here to encrypt each value.
		String passwordKey = getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		
		PreparedStatement sqlStatement = null;
		ResultSet rs = null;
		try {
			// All rows are read into a map and the query is closed before any update runs. If
			// task_id values repeat, only the last value read is kept.
			HashMap<Integer, String> taskProtocolInfo = new HashMap<Integer, String>();
			
			String sql = "select task_id, protocol_info from \"T_Discovery_Task_Info\"";
			sqlStatement = conn.prepareStatement(sql);
			rs = sqlStatement.executeQuery();
			while (rs.next()) {
				taskProtocolInfo.put(rs.getInt("task_id"), rs.getString("protocol_info"));
			}
			
			rs.close(); rs = null;
			sqlStatement.close(); sqlStatement = null;
			
			sql = "update \"T_Discovery_Task_Info\" set protocol_info=? where task_id=?;";
			sqlStatement = conn.prepareStatement(sql);
			
			for (Map.Entry<Integer, String> entry : taskProtocolInfo.entrySet()) {
				// Each stored value is encrypted with encryptString and bound to the update for
				// its own task_id.
				sqlStatement.setString(1, encryptString(entry.getValue(), passwordKey));
				sqlStatement.setInt(2, entry.getKey());
				sqlStatement.addBatch();
			}
			
			// All updates go in one batch. An empty table gives an empty batch.
			sqlStatement.executeBatch();
		} catch(SQLException e) {
			throw new UpgradeException("Fail in encrypting protocol info.", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch(Exception e2) {
				throw new UpgradeException("Fail to close sql resultset.", e2);
			}
			
			try {
				if (sqlStatement != null) {
					sqlStatement.close();
				}
			} catch(Exception e2) {
				throw new UpgradeException("Fail to close sql statement.", e2);
			}
		}
	}
}
