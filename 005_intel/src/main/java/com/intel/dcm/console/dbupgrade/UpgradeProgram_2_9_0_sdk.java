/*
 * Applies the 2.9.0 SDK SQL script and then rewrites stored secrets with a fresh encryption under
 * the root key. runProgram loads the script from the helper folder, reads program options, runs
 * the script and only then calls upgradeEncryptedContent, with closeProgram in the finally block.
 * upgradeEncryptedContent builds one AES key, then for each listed property name, and afterwards
 * for the event-client table, reads every row, passes its value through reEncrypt and writes all
 * results back in a batch. reEncrypt decrypts with the old decrypter or, failing that, the current
 * Decrypter, and encrypts the plain text again with Encrypter.
 */
package com.intel.dcm.console.dbupgrade;

import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Decrypter;
import com.intel.dcm.console.dbupgrade.security.Encrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;
import com.intel.dcm.console.dbupgrade.security.OldDecrypter;
import com.intel.dcm.install.InternalProperty;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class UpgradeProgram_2_9_0_sdk extends UpgradeProgram {

	public UpgradeProgram_2_9_0_sdk() {
		Upgrade_SQL_File = "upgrade_2_9_0_sdk.sql";
	}

	@Override
	public void runProgram() throws UpgradeException {
		// With no script name the method returns before the try block, so closeProgram is not
		// called.
		if (Upgrade_SQL_File == null) {
			return;
		}
		// The path is relative, for example helper/upgrade_2_9_0_sdk.sql.
		loadUpgradeSQLFile("helper/" + Upgrade_SQL_File);
		try {
			loadProgramOption();
			upgradeBySQLScripts();
			// Runs only after the script succeeds; an UpgradeException from it passes through
			// unchanged, while SQLException from the earlier steps is wrapped below.
			upgradeEncryptedContent();
		} catch (SQLException e) {
			throw new UpgradeException("SQL Exception", e);
		} finally {
			closeProgram();
		}
	}

	/**
	 * Selects entity_id and value for rows whose property_name matches field as a LIKE pattern.
	 */
	private String getQueryPasswdSql(String field) {
		return "select entity_id, value from \"T_Entity_Property\" where property_name like '" + field + "'";
	}

	/**
	 * Placeholder order is value first, then entity_id, matching the setString(1) and setInt(2)
	 * calls in upgradeEncryptedContent.
	 */
	private String createUpdatePasswdSql(String field) {
		return "update \"T_Entity_Property\" set value = ? where entity_id = ? and property_name like '" + field + "'";
	}

	private void upgradeEncryptedContent() throws UpgradeException {

		PreparedStatement sqlStatement = null;
		ResultSet rs = null;

		//get the key for the decrypter and encrypter
		String rootKey = getProperty(InternalProperty.DCM_ROOT_KEY);
		byte[] key = Base64Utils.base64Decode(rootKey);
		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());

		// Maps row id to its re-encrypted value, so all reads finish and the result set is closed
		// before any update is prepared.
		Map<Integer, String> map = new HashMap<Integer, String>();
		String[] pwFields = {"SSH_PASSWORD", "HTTP_BASIC_PASSWORD", "UCS_PASSWORD", "BMC_PASSWORD", "BMC_KEY",
				"SNMP_AUTHENTICATION_PASSWORD", "SNMP_ENCRYPTION_PASSWORD", "INBAND_PASSWORD", "SOL_SECRET", "VNC_SECRET"};

		try {
			// re-encrypt entity property secrets
			for (String field : pwFields) {
				// Cleared per field so rows collected under an earlier property name are not
				// written again under this one's update.
				map.clear();

				String query = getQueryPasswdSql(field);
				sqlStatement = conn.prepareStatement(query);
				rs = sqlStatement.executeQuery();
				// A failure in reEncrypt ends the loop before any update for this field is sent.
				while (rs.next()) {
					int id = rs.getInt(1);
					String encryptedPw = rs.getString(2);
					encryptedPw = reEncrypt(encryptedPw, secretKey);
					map.put(id, encryptedPw);
				}
				rs.close();
				rs = null;
				sqlStatement.close();
				sqlStatement = null;

				// The update is prepared only when at least one row has this property.
				if (!map.isEmpty()) {
					String update = createUpdatePasswdSql(field);
					
					sqlStatement = conn.prepareStatement(update);

					for (Map.Entry<Integer, String> entry : map.entrySet()) {
						int entityId = entry.getKey();
						String value = entry.getValue();
						sqlStatement.setString(1, value);
						sqlStatement.setInt(2, entityId);
						sqlStatement.addBatch();
					}

					sqlStatement.executeBatch();
					sqlStatement.close();
					sqlStatement = null;
				}
			}

			// The map is reused for the event-client table, now keyed by its id column.
			map.clear();

			//update Event client credential
			String query = "select id, security_key from  \"T_Event_Client_Handler\"";
			sqlStatement = conn.prepareStatement(query);
			rs = sqlStatement.executeQuery();
			while (rs.next()) {
				int id = rs.getInt(1);
				String encryptedKey = rs.getString(2);
				encryptedKey = reEncrypt(encryptedKey, secretKey);
				map.put(id, encryptedKey);
			}
			rs.close();
			rs = null;
			sqlStatement.close();
			sqlStatement = null;

			// Unlike the per-field loop, this batch is prepared and executed even when the table
			// has no rows.
			String update = "update \"T_Event_Client_Handler\" set security_key = ? where id = ?";
			sqlStatement = conn.prepareStatement(update);

			for (Map.Entry<Integer, String> entry : map.entrySet()) {
				int id = entry.getKey();
				String value = entry.getValue();
				sqlStatement.setString(1, value);
				sqlStatement.setInt(2, id);
				sqlStatement.addBatch();
			}

			sqlStatement.executeBatch();
			sqlStatement.close();
			sqlStatement = null;

		} catch (SQLException e) {
			throw new UpgradeException("Fail in executing upgrade password script.", e);
		} finally {
			// Only the statement is closed here; after a normal run it is already null.
			try {
				if (sqlStatement != null)
					sqlStatement.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql statement.", e);
			}

		}
	}

	/**
	 * Called once per row, so each value gets new decrypter and encrypter objects, all built on
	 * the same key.
	 */
	private String reEncrypt(String content, SecretKey key) throws UpgradeException {
		OldDecrypter oldDecrypter = new OldDecrypter(key);
		String clearText = null;
		// try the old decrypter first; if it fails, decrypt with the new decrypter
		try {
			clearText = oldDecrypter.decrypt(content);
		} catch (Exception e) {
			Decrypter decrypter = new Decrypter(key);
			clearText = decrypter.decrypt(content);
		}
		Encrypter encrypter = new Encrypter(key);
		return encrypter.encrypt(clearText);
	}
}
