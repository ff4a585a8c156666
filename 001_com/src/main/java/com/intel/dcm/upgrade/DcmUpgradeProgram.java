/*
 * Shared base for upgrade steps that run against a PostgreSQL database. A subclass reads its SQL
 * script from the classpath into _upgradeSQL. It then calls loadProgramOption to decrypt the
 * stored password and open conn, then upgradeBySQLScripts to run the script, and finally
 * closeProgram. Settings come from the Properties given to setProgramOption, and any missing key
 * falls back to its InternalProperty default. The script must be loaded before
 * upgradeBySQLScripts, and loadProgramOption must run before any step that uses conn or user.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import com.intel.dcm.upgrade.security.Base64Utils;
import com.intel.dcm.upgrade.security.Decrypter;
import com.intel.dcm.upgrade.security.EncryptionMethod;
import com.intel.dcm.upgrade.security.OldEncrypter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DcmUpgradeProgram extends UpgradeProgram {

	/***
	 * Relative file path is to store the upgrade files
	 */
	protected final String RELATIVE_FILE_PATH 			= "helper/";


	/**
	 * Client name given to every event client that the 1.0 to 1.5 step creates.
	 */
	protected final String DCM10_CLIENT_NAME			= "API Backend";

	/**
	 * Opened by loadProgramOption, used by the script and the subclass steps, then closed and
	 * reset to null by closeProgram.
	 */
	protected Connection conn 							= null;

	/**
	 * Only ever appended to, so loading two files runs both scripts as one concatenated text.
	 */
	protected StringBuilder _upgradeSQL 				= new StringBuilder();
	
	protected final String POSTGRESQL_DRIVER 			= "org.postgresql.Driver";
	protected final String JDBC_DRIVER_PATH  			= "jdbc:postgresql:";
	protected final String MACHINE_PREFIX 				= "//";
	protected final String MACHINE_POSTFIX 				= "/";
	protected final String PORT_SEPARATOR 				= ":";
	
	/**
	 * Set only after the connection succeeds; while it is null, upgradeBySQLScripts leaves
	 * $DB_USER unreplaced.
	 */
	protected String user;
	
	/**
	 * Starts with an empty property set, so getProperty returns defaults when setProgramOption is
	 * never called.
	 */
	protected DcmUpgradeProgram() {
		super();
		_props = new Properties();
	}
	
	
	@Override
	public void setProgramOption(Properties props) {
		// Stores the caller's object itself, so later writes to _props, such as DCM_ROOT_KEY, go
		// into that same object.
		_props = props;
	}
	
	protected void loadUpgradeSQLFile(String path) throws UpgradeException {
		
		// The path has no leading slash, so it resolves against the package of the runtime class,
		// which gives com/intel/dcm/upgrade/helper/.
		InputStream is = getClass().getResourceAsStream(path);
		
		try {
			if (is==null)
				throw new UpgradeException("Can not find the upgrade SQL file (" + path + ") for this program.");
			
			InputStreamReader isReader = new InputStreamReader(is);
			
			char []	cbuf =new char[10000];
			int cnt;
			while ((cnt =isReader.read(cbuf)) != -1) 
			{
				
				_upgradeSQL.append(cbuf, 0, cnt);
			}
		} catch (IOException e2) {
			throw new UpgradeException("Fail to read the SQL file for this program.", e2);
		} finally {
			try {
				if (is != null) is.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close input stream.", e);
			}
		}
	}

	protected void loadProgramOption()throws UpgradeException, SQLException
	{
		String 	serverName		=   getProperty(InternalProperty.DB_SERVER_NAME);

		String 	databaseName	=   getProperty(InternalProperty.DB_DATABASE_NAME);

		// This local shadows the field; the field is assigned only at the end, after the
		// connection opens.
		String	user 			= 	getProperty(InternalProperty.DB_USER_NAME);
		String	password	 	=   getProperty(InternalProperty.DB_USER_PASSWD);

		String	passwordKey		= 	getProperty(InternalProperty.DB_USER_PASSWD_KEY);

		String 	port 			=   getProperty(InternalProperty.DB_SERVER_PORT);
		
		password=decryptPassword(password, passwordKey);
		
		String serverPath=JDBC_DRIVER_PATH;
		if (serverName.length()!=0)
		{
			serverPath=serverPath + MACHINE_PREFIX;
			serverPath=serverPath + serverName;
			if (port.length()!=0)
			{
				serverPath=serverPath + PORT_SEPARATOR;
				serverPath=serverPath	+ port;
			}

			serverPath=serverPath + MACHINE_POSTFIX;
		}

		serverPath=serverPath + databaseName;

		try {
			Class.forName(POSTGRESQL_DRIVER);
		} catch (ClassNotFoundException e) {
			throw new UpgradeException("No jdbc driver found for database postgresql.", e);
		}

		conn = DriverManager.getConnection(serverPath, user, password);
		
		this.user = user;
	}

	protected void upgradeBySQLScripts() throws UpgradeException {
		Statement sqlStatement = null;

		try {
			sqlStatement = conn.createStatement();
			String sql = _upgradeSQL.toString();
			
			// The dollar sign is escaped because the pattern is a regex, and quoteReplacement
			// keeps any $ or backslash in the name literal; example: user my"db becomes "my""db".
			if (user!=null)
			{
				// Substitute the placeholder with the user as a quoted identifier
				sql = sql.replaceAll("\\$DB_USER", Matcher.quoteReplacement("\"" + user.replace("\"", "\"\"") + "\""));
			}
			
			sqlStatement.execute(sql);
		} catch (SQLException e) {
			throw new UpgradeException("Fail in executing upgrade SQL script.", e);
		} finally {
			try {
				if (sqlStatement != null) sqlStatement.close();
			} catch (Exception e) {
				throw new UpgradeException("Fail to close sql statement.", e);
			}
		}
		
	}

	protected void closeProgram() throws UpgradeException
	{
		try
		{
			if (conn != null) conn.close();
		}
		catch (SQLException e)
		{
			throw new UpgradeException("Fail to close database connection.", e);
		}
		finally
		{
			// Reset even when close fails, so a second closeProgram call does nothing.
			conn = null;
		}
	}
	
	protected String getProperty(InternalProperty ip)
	{
		// An empty string in the properties is kept; only an absent key falls back to the default.
		String val = _props.getProperty(ip.getName());
		if (val==null)
			val=ip.getDefaultValue();	
		return val;
	}
	
	protected String decryptPassword(String encryptedValue,String encryptedKey) throws UpgradeException
	{
		// The key string is base64-decoded and its raw bytes become an AES key; decryption uses
		// Decrypter, while both encryptString overloads use OldEncrypter.
		byte[] key				= Base64Utils.base64Decode(encryptedKey);
		SecretKey secretKey		= new SecretKeySpec(key,EncryptionMethod.AES.name());
		Decrypter decrypter		= new Decrypter(secretKey);
		return decrypter.decrypt(encryptedValue);
		
	}
	
	protected String encryptString(String stringValue, String encryptingkey) throws UpgradeException
	{
		byte[] key				= Base64Utils.base64Decode(encryptingkey);
		SecretKey secretKey		= new SecretKeySpec(key,EncryptionMethod.AES.name());
		OldEncrypter encrypter	= new OldEncrypter(secretKey);
		return encrypter.encrypt(stringValue);
		
	}
	
	/**
	 * The bytes become a String one char per byte (ISO-8859-1), so the cipher gets them unchanged.
	 */
	protected String encryptString(byte[] dataValue, String encryptingkey) throws UpgradeException
	{
		byte[] key				= Base64Utils.base64Decode(encryptingkey);
		SecretKey secretKey		= new SecretKeySpec(key,EncryptionMethod.AES.name());
		OldEncrypter encrypter	= new OldEncrypter(secretKey);
		return encrypter.encrypt(new String(dataValue, StandardCharsets.ISO_8859_1));
		
	}
	
}
