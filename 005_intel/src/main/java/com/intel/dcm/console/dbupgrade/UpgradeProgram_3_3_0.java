/*
 * Applies the 3.3.0 SQL script, rehashes every user password with a salted PBKDF2 hash, then adds
 * a foreign key to the import-task table. runProgram runs the script, upgradeTomcatUser and
 * updatePatch in that order, with closeProgram in the finally block, and turns the
 * IllegalStateException from the password step into an UpgradeException. upgradeTomcatUser reads
 * every id and stored password, takes the SHA-256 hex digest of each, hashes it with a new random
 * hex salt through generateSaltHash, encrypts the salt with the password-key property and writes
 * hash and salt in one transaction. updatePatch swallows its SQL errors, so the upgrade continues
 * whether or not the constraint was added.
 */
package com.intel.dcm.console.dbupgrade;

import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Encrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class UpgradeProgram_3_3_0 extends UpgradeProgram {

	/**
	 * Lowercase hex digits indexed by a nibble value from 0 to 15.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f' };

	/**
	 * Changing this changes the length of every new salt, and so of the encrypted salt stored per
	 * user.
	 */
	private static final int SALT_BYTE_SIZE = 32;
	private static final int HASH_BYTE_SIZE = 32;
	/**
	 * PBKDF2 iteration count; raising it slows every hash computed in generateSaltHash.
	 */
	private static final int SALT_ITERATIONS = 5000;
	private static final String PBKDF2_ALGORITHM = "PBKDF2WithHmacSHA256";

	public UpgradeProgram_3_3_0() {
		Upgrade_SQL_File = "upgrade_3_3_0.sql";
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
			upgradeTomcatUser();
			// Runs after the password update; its own failures are swallowed, so it cannot fail
			// the upgrade.
			updatePatch();
		} catch (SQLException e) {
			throw new UpgradeException("SQL Exception", e);
		} catch (IllegalStateException e) {
			throw new UpgradeException("Failed to upgrade user password", e);
		} finally {
			closeProgram();
		}
	}

	private void updatePatch() {
		Statement statement = null;
		try {
			// Ties each import task's owner to a T_User id, cascading updates and deletes from the
			// user row.
			String sql = "ALTER TABLE \"T_Import_Task_Info\" ADD CONSTRAINT \"T_Import_Task_Info_owner_fkey\" FOREIGN KEY (owner) "
					+ "REFERENCES \"T_User\" (id) MATCH SIMPLE ON UPDATE CASCADE ON DELETE CASCADE;";
			statement = conn.createStatement();
			statement.execute(sql);
		} catch (SQLException e) {
			// do nothing
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
		}

	}

	/**
	 * Works in two phases: all rows are read into memory and that statement closed, then each user
	 * gets a new salt and hash and all updates go in one batch inside a manual transaction.
	 */
	private void upgradeTomcatUser() {
		PreparedStatement statement = null;
		Hashtable<Integer, String> users = new Hashtable<Integer, String>();

		try {
			String sql = "SELECT * FROM \"T_User\";";
			statement = conn.prepareStatement(sql);
			ResultSet result = statement.executeQuery();
			while (result.next()) {
				String password = result.getString("password");
				int id = result.getInt("id");
				// Hashtable accepts no null values, so every password read here must be non-null.
				users.put(id, password);
			}
		} catch (SQLException e) {
			System.out.println("Failed to get user(s) from table T_User!");
			e.printStackTrace();
			throw new IllegalStateException("Failed to get user(s) from table T_User", e);
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when the read succeeded.
		if (users.isEmpty()) {
			// An empty table is not an error; the method returns without touching the transaction
			// settings.
			System.out.println("No user found, failed to upgrade user password!");
			return;
		}
		// Set only after executeBatch succeeds; the finally block commits when it is true and
		// rolls back otherwise.
		boolean flag = false;
		try {
			String sql = "UPDATE \"T_User\" SET password=?, " + "salt=? where id=?";

			// Auto-commit is off so all users' rows change together or not at all; finally
			// restores it.
			conn.setAutoCommit(false);
			statement = conn.prepareStatement(sql);
			Iterator<Map.Entry<Integer, String>> iter = users.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, String> entry = iter.next();
				// The stored value is hashed first, for example the string abc becomes its
				// 64-character SHA-256 hex digest, and that digest is the PBKDF2 input.
				String passwd = digest("SHA-256", entry.getValue());
				String salt = generateSalt();
				String saltPsw = generateSaltHash(passwd, salt);
				// The property is read again for each user and yields the Base64 key that encrypt
				// decodes.
				String passwordKey = getProperty(InternalProperty.DB_USER_PASSWD_KEY);
				// Only the salt is encrypted; the PBKDF2 hash is stored as plain hex.
				String saltEntrypt = encrypt(salt, passwordKey);
				statement.setString(1, saltPsw);
				statement.setString(2, saltEntrypt);
				statement.setInt(3, entry.getKey());
				statement.addBatch();
			}
			statement.executeBatch();
			flag = true;
		} catch (SQLException | NoSuchAlgorithmException | UnsupportedEncodingException | UpgradeException
				| InvalidKeySpecException e) {
			e.printStackTrace();
			System.out.println("Failed to upgrade user password!");
			// Before this propagates, finally runs and rolls back, since flag is still false.
			throw new IllegalStateException("Failed to upgrade user password", e);
		} finally {
			try {
				if (flag) {
					conn.commit();
				} else {
					conn.rollback();
				}
				if (statement != null) {
					statement.close();
				}
				// If commit, rollback or close throws, the remaining steps in this block are
				// skipped and the error is only printed.
				conn.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
	}

	private String digest(String algorithm, String content)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		// Encoding as UTF-8 makes the same text hash the same whatever the platform's default
		// charset.
		byte[] digest = MessageDigest.getInstance(algorithm).digest(content.getBytes("UTF-8"));
		// Two hex characters per byte, so 32 SHA-256 bytes give 64 characters.
		char[] digestChars = new char[digest.length << 1];

		int j = 0;
		for (int i = 0; i < digest.length; ++i) {
			// Masking with 0xF0 before the unsigned shift keeps the index in 0 to 15 even for
			// negative bytes; byte 0xAB gives a then b.
			digestChars[(j++)] = HEX_DIGITS[((0xF0 & digest[i]) >>> 4)];
			digestChars[(j++)] = HEX_DIGITS[(0xF & digest[i])];
		}

		String passwordDigest = new String(digestChars);

		return passwordDigest;
	}

	/**
	 * The key string is Base64-decoded and used as an AES key, with a new Encrypter built on each
	 * call.
	 */
	protected String encrypt(String value, String encryptedKey) throws UpgradeException {

		byte[] key = Base64Utils.base64Decode(encryptedKey);
		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
		Encrypter encrypter = new Encrypter(secretKey);
		return encrypter.encrypt(value);
	}

	/**
	 * Same nibble-to-hex conversion as digest, for example bytes 0x0F, 0xA0 become 0fa0.
	 */
	public static String byte2Hex(byte[] value) {
		char[] chars = new char[value.length << 1];
		int j = 0;
		for (int i = 0; i < value.length; ++i) {
			chars[(j++)] = HEX_DIGITS[((0xF0 & value[i]) >>> 4)];
			chars[(j++)] = HEX_DIGITS[(0xF & value[i])];
		}
		return new String(chars);
	}

	/**
	 * Reverses byte2Hex: each pair of characters becomes one byte, so 0fa0 gives 0x0F, 0xA0. The
	 * length must be even, or charAt(i + 1) throws on the last character; Character.digit accepts
	 * upper- and lowercase.
	 */
	public static byte[] hex2Byte(String value) {
		int len = value.length();

		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[(i / 2)] = ((byte) ((Character.digit(value.charAt(i), 16) << 4)
					+ Character.digit(value.charAt(i + 1), 16)));
		}
		return data;
	}

	/**
	 * SALT_BYTE_SIZE (32) bytes give a 64-character hex salt.
	 */
	public static String generateSalt() {
		// A new SecureRandom is created on each call.
		SecureRandom random = new SecureRandom();
		byte[] salt = new byte[SALT_BYTE_SIZE];
		random.nextBytes(salt);
		return byte2Hex(salt);
	}

	public static String generateSaltHash(String password, String salt)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		// 5000 iterations and a 256-bit key. salt must be hex. The result is 64 hex characters.
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), hex2Byte(salt), SALT_ITERATIONS, HASH_BYTE_SIZE * 8);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		return byte2Hex(skf.generateSecret(spec).getEncoded());
	}
}
