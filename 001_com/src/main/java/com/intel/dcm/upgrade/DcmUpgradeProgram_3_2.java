/*
 * Runs upgrade_3_2_To_3_3.sql: it loads the file, opens the configured connection, executes the
 * script in one call, and closes the connection even when a step fails.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import java.sql.SQLException;

public class DcmUpgradeProgram_3_2 extends DcmUpgradeProgram {


	private final String Upgrade_SQL_File 		= "upgrade_3_2_To_3_3.sql";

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
