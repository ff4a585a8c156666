/*
 * Same flow as the non-sdk Z_Z_Z program, but it runs helper/upgrade_Z_Z_Z_sdk.sql and prints a
 * different reindex message. closeProgram runs in every case.
 */
package com.intel.dcm.console.dbupgrade;

import java.sql.SQLException;

public class UpgradeProgram_Z_Z_Z_sdk extends UpgradeProgram{

	public UpgradeProgram_Z_Z_Z_sdk() {
		Upgrade_SQL_File = "upgrade_Z_Z_Z_sdk.sql";
	}

	@Override
	public void runProgram() throws UpgradeException {
		if (Upgrade_SQL_File == null)
			return;

		loadUpgradeSQLFile("helper/" + Upgrade_SQL_File);
		try {
			loadProgramOption();
			upgradeBySQLScripts();
			System.out.println("reindex database (dcm) success!");
		}
		catch(SQLException e) {
			throw new UpgradeException("SQL Exception", e);
		}
		finally {
			closeProgram();
		}
	}

}
