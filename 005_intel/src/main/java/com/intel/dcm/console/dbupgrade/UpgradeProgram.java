package com.intel.dcm.console.dbupgrade;

import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Decrypter;
import com.intel.dcm.console.dbupgrade.security.Encrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;
import com.intel.dcm.install.InternalProperty;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A upgrade program can handle the database upgrade from a certain version to 
 * the version it supplies. The program must implement the interface Upgrader.
 * For most of common upgrade cases, invoke the runProgram method to upgrade.
 * 
 * Each program works for one version upgrade. If the program needs options to run,
 * they should be set by using {@link #setOption method}.
 */
public class UpgradeProgram implements Upgrader {
	/**
	 * setOption replaces this object with the caller's own instance. Its keys are InternalProperty
	 * names.
	 */
	protected Properties _props = null;
	
	/**
	 * getResourceAsStream resolves a relative path against the program class's package, so scripts
	 * sit under com/intel/dcm/console/dbupgrade/helper/.
	 */
	protected final String RELATIVE_FILE_PATH = "helper/";
	protected Connection conn = null;
	/**
	 * loadUpgradeSQLFile appends to this buffer, so loading twice on one instance would run the
	 * script twice.
	 */
	protected StringBuilder _upgradeSQL = new StringBuilder();
	
	protected final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	protected final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
	protected final String MACHINE_PREFIX = "//";
	protected final String MACHINE_POSTFIX = "/";
	protected final String PORT_SEPARATOR = ":";
	/**
	 * This field is set only after the connection succeeds. upgradeBySQLScripts substitutes it for
	 * $DB_USER.
	 */
	protected String user;
	
	/**
	 * The SQL file name.
	 */
	protected String Upgrade_SQL_File = null;
	
	/**
	 * Only the subclass of upgrade program can assign the value.
	 */
	protected UpgradeProgram() {
		_props = new Properties();
	}
	
	@Override
	public void setOption(Properties props) {
		this._props = props;
	}

	/**
	 * Loads the upgrade SQL script from the file resource.
	 * @param path - the SQL script file full path. It is based on current package.
	 */
	protected void loadUpgradeSQLFile(String path) throws UpgradeException {
		InputStream is = getClass().getResourceAsStream(path);
		try {
			if (is == null) {
				throw new UpgradeException("Do not find the upgrade SQL file for this program.");
			}
			
			// The script is decoded with the platform default charset.
			InputStreamReader isReader = new InputStreamReader(is);
			char[] cbuf = new char[10000];
			int cnt;
			while ((cnt = isReader.read(cbuf)) != -1) {
				_upgradeSQL.append(cbuf, 0, cnt);
			}
		} catch(IOException e) {
			throw new UpgradeException("Fail to read the SQL file for this program.", e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch(Exception ioe) {
				throw new UpgradeException("Fail to close input stream.", ioe);
			}
		}
	}
	
	/**
	 * Loads the option for the upgrade program.
	 * It is used in the case that upgrade program also need the options.
	 */
	protected void loadProgramOption() throws UpgradeException, SQLException {
		String serverName = getProperty(InternalProperty.DB_SERVER_NAME);
		String databaseName = getProperty(InternalProperty.DB_DATABASE_NAME);
		String user = getProperty(InternalProperty.DB_USER_NAME);
		String password = getProperty(InternalProperty.DB_USER_PASSWD);
		String passwordKey = getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		String port = getProperty(InternalProperty.DB_SERVER_PORT);

		// The stored password is decrypted with the Base64 key from DB_USER_PASSWD_KEY before
		// connecting.
		password = decryptPassword(password, passwordKey);

		String serverPath = JDBC_DRIVER_PATH;
		if (serverName.length() != 0) {
			serverPath += MACHINE_PREFIX;
			serverPath += serverName;

			if (port.length() != 0) {
				serverPath += PORT_SEPARATOR;
				serverPath += port;
			}

			serverPath += MACHINE_POSTFIX;
		}
		serverPath += databaseName;
		try {
			// Loading the class registers the PostgreSQL driver with DriverManager.
			Class.forName(POSTGRESQL_DRIVER);
		} catch (ClassNotFoundException e) {
			throw new UpgradeException("No jdbc driver found for database postgresql.", e);
		}
		
		conn = DriverManager.getConnection(serverPath, user, password);
		
		// The local user shadows this field, which is assigned only after getConnection succeeds.
		this.user = user;
	}
	
	/**
	 * Executes the upgrade SQL scripts.
	 */
	protected void upgradeBySQLScripts() throws UpgradeException {
		Statement sqlStatement = null;
		try {
			sqlStatement = conn.createStatement();
			String sql = _upgradeSQL.toString();
			// Without a user name, $DB_USER stays in the script as written. quoteReplacement keeps
			// a $ or \ in the name literal, and embedded quotes are doubled, so a"b becomes
			// "a""b".
			if (user != null){
				// Insert the user name as a quoted identifier.
				sql = sql.replaceAll("\\$DB_USER", Matcher.quoteReplacement("\"" + user.replace("\"", "\"\"") + "\""));
			}
			
			// The whole script goes to the driver in a single execute call.
			sqlStatement.execute(sql);
		} catch(SQLException e) {
			throw new UpgradeException("Fail in executing upgrade SQL script.", e);
		} finally {
			try {
				if (sqlStatement != null) {
					sqlStatement.close();
				}
			} catch(Exception e2) {
				throw new UpgradeException("Fail to close sql statement.", e2);
			}
		}
	}
	
	/**
	 * Closes the migration program. Release the resources used by program.
	 */
	protected void closeProgram() throws UpgradeException {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch(SQLException e) {
			throw new UpgradeException("Fail to close database connection.", e);
		} finally {
			// The connection is cleared even when close fails, so a second call does nothing.
			conn = null;
		}
	}
	
	/**
	 * Gets the internal program option value.
	 * @param ip - the internal property for the program.
	 * @return The options value if configured otherwise the default value of the property.
	 */
	protected String getProperty(InternalProperty ip) {
		// Only a missing key falls back to the default. An empty value in the file is kept as it
		// is.
		String val = _props.getProperty(ip.getName());
		if (val == null){
			val = ip.getDefaultValue();
		}
		return val;
	}
	
	/**
	 * Use existing key to decrypt the given data value.
	 * @param encryptedValue - the encrypted data value.
	 * @param encryptedKey - the existing key in Base64 string format.
	 * @return The decrypted password string.
	 */
	protected String decryptPassword(String encryptedValue, String encryptedKey) throws UpgradeException {
		// The key string is Base64, and SecretKeySpec uses the decoded bytes as an AES key.
		byte[] key = Base64Utils.base64Decode(encryptedKey);

		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());

		Decrypter decrypter = new Decrypter(secretKey);
		return decrypter.decrypt(encryptedValue);
	}
	
	/**
	 * Encrypt the value using the given key.
	 * @param stringValue - the data need to be encrypted.
	 * @param encryptingkey - the key in Base64 string format used to encrypt the data.
	 * @return The encrypted value.
	 */
	protected String encryptString(String stringValue, String encryptingkey) throws UpgradeException {
		byte[] key = Base64Utils.base64Decode(encryptingkey);

		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
		
		Encrypter encrypter = new Encrypter(secretKey);
		return encrypter.encrypt(stringValue);
	}
	
	/**
	 * Encrypt the bytes, converted to a string, using the given key.
	 * @param dataValue - the data need to be encrypted.
	 * @param encryptingkey - the key in Base64 string format used to encrypt the data.
	 * @return The encrypted value.
	 */
	protected String encryptString(byte[] dataValue, String encryptingkey) throws UpgradeException {
		byte[] key = Base64Utils.base64Decode(encryptingkey);

		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());

		Encrypter encrypter = new Encrypter(secretKey);
		// The bytes become a string with the platform default charset before encrypting.
		return encrypter.encrypt(new String(dataValue));
	}
	
	@Override
	public void runProgram() throws UpgradeException {
		// A program with no script file does nothing and never connects.
		if (Upgrade_SQL_File == null) {
			return;
		}
		
		// The script is loaded before connecting, so a missing resource fails before any database
		// work.
		loadUpgradeSQLFile(RELATIVE_FILE_PATH + Upgrade_SQL_File);
		try {
			loadProgramOption();
			upgradeBySQLScripts();
		} catch (SQLException e) {
			throw new UpgradeException("SQL Exception", e);
		} finally {
			closeProgram(); // Always close DB connection finally!
		}
	}
}
