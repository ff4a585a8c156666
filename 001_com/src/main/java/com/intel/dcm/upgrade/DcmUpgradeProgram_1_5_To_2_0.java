/*
 * Runs the 1.5 to 2.0 script and then re-encrypts stored keys with the default secret key.
 * resolveSecurityIssue reads that key and saves it as DCM_ROOT_KEY in the user configuration file.
 * It then deletes the passKey and DatabasePasswordKey rows and re-encrypts every remaining
 * T_SecretKey value with the default key. Finally it gives every event client handler a new random
 * key, encrypted the same way. The file is written before any row changes.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import com.intel.dcm.upgrade.helper.dcm15.DBHelper;
import com.intel.dcm.upgrade.security.Base64Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DcmUpgradeProgram_1_5_To_2_0 extends DcmUpgradeProgram {


	private final String Upgrade_SQL_File 		= "upgrade_1_5_To_2_0.sql";
	

	@Override
	public void runProgram() throws UpgradeException {
		loadUpgradeSQLFile(RELATIVE_FILE_PATH+Upgrade_SQL_File);
		executeUpgrade();
	}

	private void executeUpgrade() throws UpgradeException {

		try {
			loadProgramOption();
			upgradeBySQLScripts();
			resolveSecurityIssue();
		} catch (SQLException e) {
			throw new UpgradeException ("SQL Exception", e);
		} finally {
			closeProgram();
		}
	}

	private void resolveSecurityIssue() throws UpgradeException, SQLException {
		
		DBHelper db15=new DBHelper(conn);
		
		// Passed as the encryptingkey argument, which is base64-decoded into an AES key.
		String secretKey = db15.getDefaultSecretKey();
		
		//Store the default secret key into user configuration file.
		String cfgFilePath=CommandLineManager.userConfigFile;

		// With no configuration file path, the key cannot be written out, so the upgrade stops before
		// any key rows are changed.
		if (cfgFilePath==null)
			throw new UpgradeException("No user configuration file to store the default secret key.");
		if (cfgFilePath!=null)
		{
			FileOutputStream fos = null;

			// The file is overwritten as XML with the whole property set, including the settings
			// passed to setProgramOption.
			_props.setProperty("DCM_ROOT_KEY", secretKey);

			try {
				fos = new FileOutputStream(cfgFilePath);
				_props.storeToXML(fos, null);
			} catch (IOException e) {
				throw new UpgradeException("Fail in storing properties to configuration file.");
			} finally {
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
					throw new UpgradeException("Fail to close file output stream.", e);
				}
			}
		}

		Statement sqlStatement = conn.createStatement();

		try {
			// These two rows are removed before the loop below, so they are not re-encrypted.
			String sql="DELETE FROM \"T_SecretKey\" WHERE key_name = 'passKey' OR key_name = 'DatabasePasswordKey';";
			sqlStatement.execute(sql);
		} catch (SQLException e) {
			throw new UpgradeException("Fail in deleting table \"T_SecretKey\".");
		} finally {
			try {
				sqlStatement.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql statement.", e);
			}	
		}

		// A scrollable, updatable result set lets each row be changed in place with updateString
		// and updateRow.
		sqlStatement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE); 
		ResultSet res=null;
		try {
			res = sqlStatement.executeQuery("SELECT secret_id, secret_key FROM \"T_SecretKey\" ORDER BY secret_id;");
			while(res.next()){
				// The stored base64 text is decoded to raw bytes and then encrypted through the
				// byte-array overload.
				res.updateString("secret_key", encryptString(Base64Utils.base64Decode(res.getString("secret_key")),secretKey));
				res.updateRow();
			}

		} catch (SQLException e) { 
			throw new UpgradeException("Fail in updating user secret key.", e);
		} finally {
			try {
				if (res != null) res.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql result set.", e);
			} finally {
				// Runs even when closing the result set throws, so the statement still gets
				// closed.
				sqlStatement.close();
			}
		}

		sqlStatement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE); 
		res=null;
		try { 
			res = sqlStatement.executeQuery("SELECT id, security_key FROM \"T_Event_Client_Handler\" ORDER BY id;");
			while(res.next()){
				// Previous security_key values are discarded, and each row gets a fresh key.
				res.updateString("security_key", encryptString(com.intel.dcm.upgrade.security.SecurityManager.generateNewRandomKey(),secretKey));
				res.updateRow();
			}
		} catch (SQLException e) {
			throw new UpgradeException("Fail in adding security key in table \"T_Event_Client_Handler\".", e);
		} finally {
			try {
				if (res != null) res.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql result set.", e);
			} finally {
				sqlStatement.close();
			}
		}
	}
}
