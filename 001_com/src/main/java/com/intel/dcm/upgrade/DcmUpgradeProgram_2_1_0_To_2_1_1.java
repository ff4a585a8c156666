/*
 * Executes upgrade_2_1_0_To_2_1_1.sql on the configured database through the base class steps
 * (load, connect, run, close), wrapping any SQLException in an UpgradeException.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import java.sql.SQLException;

public class DcmUpgradeProgram_2_1_0_To_2_1_1 extends DcmUpgradeProgram {


	private final String Upgrade_SQL_File 		= "upgrade_2_1_0_To_2_1_1.sql";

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
