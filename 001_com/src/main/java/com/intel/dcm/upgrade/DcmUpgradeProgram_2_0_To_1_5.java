/*
 * Runs upgrade_2_0_To_1_5.sql from helper/: it loads the script, connects with the configured
 * settings, executes it, and closes the connection even on failure, turning SQLExceptions into
 * UpgradeExceptions.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import java.sql.SQLException;

public class DcmUpgradeProgram_2_0_To_1_5 extends DcmUpgradeProgram {


	private final String Upgrade_SQL_File 		= "upgrade_2_0_To_1_5.sql";

	@Override
	public void runProgram() throws UpgradeException {
		loadUpgradeSQLFile(RELATIVE_FILE_PATH+Upgrade_SQL_File);
		executeUpgrade();
	}

	private void executeUpgrade() throws UpgradeException {

		try {
			loadProgramOption();
			upgradeBySQLScripts();
		} catch (SQLException e) {
			throw new UpgradeException ("SQL Exception", e);
		} finally {
			closeProgram();
		}
	}
}
