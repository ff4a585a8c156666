/*
 * Command-line tool that manages the encrypted passwords and keys kept in the user, console and
 * super-user XML configuration files. main first scans every argument for -file and -f. It stores
 * the configuration path, the console path derived from it and the force flag in static fields,
 * and initializes the shared SecurityManager; a second scan then runs the first recognized command
 * and returns. Most work goes to SecurityManager, which acts on the file it was last initialized
 * with, so main re-initializes it with the console path before calling the console writers.
 * Super-user credentials are AES-encrypted here with a key kept in the super-user properties file,
 * and password changes are applied on the PostgreSQL server through JDBC before the new values are
 * stored. Keystore upgrades and certificate imports run the bundled keytool as a child process and
 * judge success from its printed output.
 */
package com.intel.dcm.install;

import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.exceptions.DcmSecurityException.DcmSecurityExceptionReason;
import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.infrastructure.security.EncryptionMethod;
import com.intel.dcm.infrastructure.security.Encrypter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Command line tool used to read, write, create, update & upgrade keys and
 * passwords for DCM security. The following options are available: -create
 * option, -read option, -write option, -update option, -upgrade option,
 * -importcert option and -help
 * 
 */
public class Security {

	/**
	 * Path given after -file. Every command except -help is skipped without it, and most helpers
	 * check it before calling SecurityManager.
	 */
	private static String configfile = null;
	/**
	 * Derived in main by replacing the user configuration file name inside configfile, so
	 * /opt/app/conf/user.config.xml becomes /opt/app/conf/console.config.xml.
	 */
	private static String consoleConfigfile = null;
	/**
	 * Set by -f anywhere on the command line; it makes checkPassword accept any password without
	 * the complexity and user-name checks.
	 */
	private static boolean forceSet = false;

	// Command line option names
	private static final String ROOT_KEY = "rootkey";
	/**
	 * Keywords after a command are compared with equalsIgnoreCase in main, so DBPASSWD and
	 * dbpasswd select the same branch.
	 */
	private static final String DB_PASSWD_KEY = "dbpasswdkey";
	private static final String DB_PASSWD = "dbpasswd";
	private static final String KEYSTORE_PASSWD = "keystorepasswd";
	private static final String KETSTORE_TYPE = "keystoretype";
	private static final String CONSOLE_KEYS = "consolekeys";

	// Name of configuration file
	public static final String DcmConfigFileName = "user.config.xml";
	public static final String ConsoleConfigFileName = "console.config.xml";
	/**
	 * Every super-user path is formed by replacing DcmConfigFileName inside the configured path,
	 * so this file must sit beside the user configuration file.
	 */
	public static final String SuperConfigFileName = "superUser.config.xml";
	/**
	 * Location of the user configuration file relative to the install root. The keystore commands
	 * replace it in configfile to reach files at that root, using the backslash form when
	 * configfile contains it.
	 */
	private static final String DcmConfigFileInLinux= "conf/user.config.xml";
	private static final String DcmConfigFileInWin= "conf\\user.config.xml";

	// JDBC connection settings
	protected static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	/**
	 * Joined into a JDBC URL by changeSuperPasswd and changeUserPasswd; see the worked example
	 * there.
	 */
	protected static final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
	protected static final String MACHINE_PREFIX = "//";
	protected static final String MACHINE_POSTFIX = "/";
	protected static final String PORT_SEPARATOR = ":";

	/**
	 * Method used to create a DB password key
	 * 
	 * @throws Exception
	 * 
	 */
	private static void createDBPasswordKey() throws Exception {

		// The null check only proves that -file was given; main has already initialized
		// SecurityManager with that path.
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager
				.createDBPasswordKey();
	}

	/**
	 * Method used to create a root key
	 * 
	 * @throws Exception
	 * 
	 */
	private static void createRootKey() throws Exception {

		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager.createRootKey();
	}

	/**
	 * Method used to read the decrypted DB password
	 * 
	 * @return Return the DB password decrypted
	 * @throws Exception
	 */
	private static String readDBPassword() throws Exception {

		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		return com.intel.dcm.infrastructure.security.SecurityManager
				.getDBUserpasswd();
	}

	/**
	 * Method used to read the decrypted old DB password only for upgrade
	 * 
	 * @return Return the DB password decrypted
	 * @throws Exception
	 */
	private static String readOldDBPassword() throws Exception {

		// If the old-format lookup throws for any reason, the current-format password is returned
		// instead, so running the upgrade on an already upgraded file rewrites the same value.
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");
		try {
			return com.intel.dcm.infrastructure.security.SecurityManager
					.getOldDBUserpasswd();
		} catch (Exception e) {
			return com.intel.dcm.infrastructure.security.SecurityManager
					.getDBUserpasswd();
		}
	}

	/**
	 * Method used to read the decrypted keystore password
	 * 
	 * @return Return the keystore password decrypted
	 * @throws Exception
	 */
	private static String readKeystorePassword() throws Exception {

		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		return com.intel.dcm.infrastructure.security.SecurityManager
				.getKeystorepasswd();
	}

	/**
	 * Method used to read the decrypted old keystore password only for upgrade
	 * 
	 * @return Return the keystore password decrypted
	 * @throws Exception
	 */
	private static String readOldKeystorePassword() throws Exception {

		// Same fallback as readOldDBPassword: any exception from the old-format lookup falls
		// through to the current keystore password.
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");
		try {
			return com.intel.dcm.infrastructure.security.SecurityManager
					.getOldKeystorepasswd();
		} catch (Exception e) {
			return com.intel.dcm.infrastructure.security.SecurityManager
					.getKeystorepasswd();
		}
	}

	/* Password check list:
	 * 1. At least three of: number, lower case letter, upper case letter, special letter.
	 * 2. at least 8 chars.
	 * 3. no  three consecutive repeated characters.
	 * 4. not contains user name or reversed user name
	 *    
	 */

	private static boolean matchRegex(String password,String regex)
	{
		  // find() searches anywhere in the password, so each class pattern needs only one
		  // matching character. The pattern is compiled again on every call.
		  Pattern pattern = Pattern.compile(regex);  
		  Matcher matcher = pattern.matcher(password); 
		  return matcher.find();
	}
	/**
	 * Returns true when the password has at least 8 characters, no character three times in a row,
	 * and at least three of the four classes digit, lower case, upper case and printable ASCII
	 * symbol. For example Passw0rd passes with three classes, password1 fails with only two, and
	 * Abccc#12 fails on the repeated c.
	 */
	private static boolean checkPasswordComplexity(String password) {

		if (password.length() < 8) {
			return false;
		}

		String ptndigi = "[0-9]+";
		String ptna2z = "[a-z]+";
		String ptnA2Z = "[A-Z]+";
		// The lookahead requires the current character to lie in printable ASCII, space through
		// tilde, and the class then excludes letters and digits, so accented or other non-ASCII
		// characters do not count as symbols.
		String ptnSpecial = "((?=[\\x20-\\x7e]+)[^A-Za-z0-9])";
		// The backreference matches a character followed by two copies of itself, such as aaa or
		// 111. The surrounding .* make the position of the run irrelevant.
		String ptnR3T = "^.*(.)\\1{2}.*$";

		int matchCondition = 0;
		
		// Repeats are rejected before the classes are counted, since no class count can make such
		// a password acceptable.
		if (matchRegex(password,ptnR3T)) {
			return false;
		}
		if (matchRegex(password,ptndigi)) {
			matchCondition++;
		}
		if (matchRegex(password,ptna2z)) {
			matchCondition++;
		}
		if (matchRegex(password,ptnA2Z)) {
			matchCondition++;
		}
		if (matchRegex(password,ptnSpecial)) {
			matchCondition++;
		}
		// Three of four classes are enough, so a password with digits and both letter cases but no
		// symbol passes.
		if (matchCondition < 3) {
			return false;
		}
		return true;
	}

	/**
	 * Rejects a password that contains the user name or its reverse, compared case-sensitively.
	 * For user admin, Xnimda#1 is rejected but XNIMDA#1 is not. An empty user name is contained in
	 * every string, so it rejects every password.
	 */
	private static boolean CheckNameAndPassword(String username, String password)
    {
		if(password.contains(username))
		{				
			System.out.println("password: contains user name.");
			return false;
		}
		String revUsername = new StringBuilder(username).reverse().toString();
		if(password.contains(revUsername))
		{				
			System.out.println("password: contains  reversed user name.");
			return false;
		};
		
		return true;
    }
	
	/**
	 * Used by the paths that set a super-user password. -f bypasses every check. A null user name
	 * skips only the name check, which happens when the super-user file has no DB_SUPER_USER_NAME.
	 */
	private static boolean checkPassword(String username, String password) {

		if (forceSet)
			return true;

		boolean ret = false;

		ret = checkPasswordComplexity(password);
		if (!ret)
			return false;

		if(username!=null && !CheckNameAndPassword(username, password)){
			return false;		
		};		

		return true;
	}

	/**
	 * Method used to save the keystore password
	 * 
	 * @param keystorePassword
	 *            Keystore password to be saved
	 * @throws Exception
	 */
	private static void writeKeystorePassword(String keystorePassword)
			throws Exception {
		// Writes to whichever file SecurityManager was last initialized with; main calls this
		// while that is still the user configuration file.
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager
				.setKeystorepasswd(keystorePassword);
	}

	/**
	 * Only checks that a console path was derived. The caller re-initializes SecurityManager with
	 * consoleConfigfile before calling, as main does for both console writers.
	 */
	private static void writeConsoleKeystorePassword(String keystorePassword)
			throws Exception {
		if (consoleConfigfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager
				.setConsoleKeystorepasswd(keystorePassword);
	}
	/**
	 * Loads the super-user file again on every call and returns the named property, or null when
	 * it is absent. Load failures become DcmSecurityException with reason INIT, and the stream is
	 * closed in the finally block, with close errors only printed.
	 */
	private static String getSupConfProp(String configfile, String propName) throws DcmSecurityException {
		Properties prop = new Properties();
		FileInputStream file = null;
		// When the given path is already the super-user path, as from getSupDBPasswordKey, the
		// replace finds nothing and the path is used unchanged.
		String supConfigfile = configfile.replace(DcmConfigFileName, SuperConfigFileName);

		try {
			file = new FileInputStream(supConfigfile);
			prop.loadFromXML(file);
		} catch (InvalidPropertiesFormatException e) {
			throw new DcmSecurityException("Invalid properties format",
					DcmSecurityExceptionReason.INIT, e);
		} catch (FileNotFoundException e) {
			throw new DcmSecurityException("File not found",
					DcmSecurityExceptionReason.INIT, e);
		} catch (IOException e) {
			throw new DcmSecurityException("I/O error",
					DcmSecurityExceptionReason.INIT, e);
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return prop.getProperty(propName);

	}
	/**
	 * Read, modify and write of the whole super-user file. All existing properties are loaded, one
	 * is set, and the full set is written back with storeToXML, so the other entries survive.
	 * Failures are reported with reason KEY_STORAGE.
	 */
	private static void setSupConfProp(String configfile, String propName, String propValue) throws DcmSecurityException {
		Properties prop =   new Properties();
		FileInputStream infile = null;
		FileOutputStream outfile = null;
		String supConfigfile = configfile.replace(DcmConfigFileName, SuperConfigFileName);
		try {
			infile= new FileInputStream(supConfigfile);
			prop.loadFromXML(infile);
		}
		catch(InvalidPropertiesFormatException e)
		{
			throw new DcmSecurityException("Invalid properties format",
					DcmSecurityExceptionReason.KEY_STORAGE, e);
		}
		catch(FileNotFoundException e)
		{
			throw new DcmSecurityException("File not found",
					DcmSecurityExceptionReason.KEY_STORAGE, e);
		}
		catch(IOException e)
		{
			throw new DcmSecurityException("I/O error",
					DcmSecurityExceptionReason.KEY_STORAGE, e);
		}
		finally {
			if (infile != null) {
				try {
					infile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		prop.setProperty(propName,propValue);

		try {
			// FileOutputStream truncates the file when it opens, which is why the load and the
			// closing of the input must finish first.
			outfile = new FileOutputStream(supConfigfile);
	        prop.storeToXML(outfile,null);

		} 
		catch(InvalidPropertiesFormatException e)
		{
			throw new DcmSecurityException("Invalid properties format",
					DcmSecurityExceptionReason.KEY_STORAGE, e);
		}
		catch(FileNotFoundException e)
		{
			throw new DcmSecurityException("File not found",
					DcmSecurityExceptionReason.KEY_STORAGE, e);
		}
		catch(IOException e)
		{
			throw new DcmSecurityException("I/O error",
					DcmSecurityExceptionReason.KEY_STORAGE, e);
		}
		finally {
			if (outfile != null) {
				try {
					outfile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}	
	
	/**
	 * Reads the Base64 key stored under DB_SUPER_USER_PASSWD_KEY and accepts it only if it decodes
	 * to exactly 16 bytes, the AES-128 size that createRandomKey produces. A value that fails to
	 * decode becomes KEY_INVALID.
	 */
	private static byte[]  getSupDBPasswordKey(String configfile) throws DcmSecurityException{
		
		String supConfigfile = configfile.replace(DcmConfigFileName, SuperConfigFileName);
		String strRootkey = getSupConfProp(supConfigfile,"DB_SUPER_USER_PASSWD_KEY");
		byte[] rawKey;
		try {
			rawKey = com.intel.dcm.infrastructure.security.Base64Utils.base64Decode(strRootkey);
		} catch (Exception e) {
			throw new DcmSecurityException("Invalid base 64 encoded key.",
					DcmSecurityExceptionReason.KEY_INVALID, e);
		}
		
		if (rawKey.length != 16) {
			throw new DcmSecurityException("Invalid key size",
					DcmSecurityExceptionReason.KEY_INVALID);
		}
		return rawKey;		
	}	
	
    /**
     * Encrypts the plain password with the current super-user key and stores the ciphertext under
     * DB_SUPER_USER_PASSWD, leaving the key as it is. The database account itself is changed only
     * by changeSuperPasswd.
     */
    public static void setDBSuperUserpasswd(String configfile, String password) throws DcmSecurityException
    {
                
		byte[] rawDBPasswdKey = getSupDBPasswordKey(configfile); 
		SecretKey key = new SecretKeySpec(rawDBPasswdKey, EncryptionMethod.AES.name());
		Encrypter encrypter = new Encrypter(key);
		
		String encryptedPW = encrypter.encrypt(password);				
		setSupConfProp(configfile,"DB_SUPER_USER_PASSWD",encryptedPW);    	
    }
	/**
	 * Reverse of the storing step: the Base64 key text is decoded and used as an AES key to
	 * decrypt the stored value. Unlike getSupDBPasswordKey, it does not check the key length.
	 */
	static String decryptPassword(String encryptedValue,
			String encryptedKey) throws UpgradeException {

		byte[] key = Base64Utils.base64Decode(encryptedKey);
		SecretKey secretKey = new SecretKeySpec(key,
				EncryptionMethod.AES.name());
		Decrypter decrypter = new Decrypter(secretKey);
		return decrypter.decrypt(encryptedValue);
	}	
	
	/**
	 * Changes the super user's own database password. The new value must pass checkPassword
	 * against the super user name. The tool then logs into the postgres database as that user with
	 * the currently stored password and issues ALTER USER. writeSuperPassword must follow so that
	 * the stored ciphertext matches the server.
	 */
	private static void changeSuperPasswd(String configFileName, String dbPassword) throws Exception {

		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");		
		
		// The stored name is also the login user below, so the password is checked against the
		// same account it is set on.
		String username = getSupConfProp(configfile,"DB_SUPER_USER_NAME");
		if (!checkPassword(username,dbPassword))
			throw new Exception("Invalid password");

		if (!ConfigManager.isConfigFileValid(configFileName))
			throw new Exception("Configuration file is not valid.");
		
		/***now set the new superuser password via superserver****/
	    String serverName = ConfigManager.getProperty(InternalProperty.DB_SERVER_NAME);
	    String databaseName = "postgres";
	    String user = username;
	    String password = getSupConfProp(configfile,"DB_SUPER_USER_PASSWD"); 
	    String passwordKey = getSupConfProp(configfile,"DB_SUPER_USER_PASSWD_KEY");
        String port = ConfigManager.getProperty(InternalProperty.DB_SERVER_PORT);
		// The stored ciphertext is decrypted with its own key because the JDBC login needs the
		// current plain password.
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
			 // Loading the driver class registers it with DriverManager so that getConnection can
			 // resolve the postgresql URL.
			 Class.forName(POSTGRESQL_DRIVER);
		 } catch (ClassNotFoundException e) {


			throw new Exception("No jdbc driver found for database postgresql.", e);
		 }

		 Connection conn =
			 DriverManager.getConnection(serverPath, user, password);
		 Statement statement = null;
		 // With user a"b and password it's, the statement becomes ALTER USER "a""b" WITH PASSWORD
		 // 'it''s'; so the quotes stay inside the identifier and the literal.
		 try
		 {
			 // ALTER USER takes no bind parameters, so quotes are escaped
			 String strSQL = "ALTER USER \"" + String.valueOf(user).replace("\"", "\"\"")
					 + "\" WITH PASSWORD '" + String.valueOf(dbPassword).replace("'", "''") + "';";				 
			 statement = conn.createStatement();
			 statement.execute(strSQL);	
			 statement.close();
			 statement = null;					
		 }
		 catch(SQLException sqlException)
		 {				
			 throw new Exception("Error backup configuration to database! "+sqlException.getMessage());						
		 } finally {
			 if (statement != null) {
				 try {
					 statement.close();
				 } catch (Exception e) {
				 }
			 }
			 // The connection is closed in the finally block whether or not the ALTER succeeded.
			 conn.close();
		 }
	}
	
	/**
	 * Changes the normal database user's password by logging in as the super user with the stored,
	 * decrypted super-user password, so the old normal password is not needed. The new value does
	 * not go through checkPassword; main passes a generated 12-character string.
	 */
	private static void changeUserPasswd(String configFileName, String dbPassword) throws Exception {

		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		/***First: get dcm db super user password **/		
		String superusername = getSupConfProp(configfile,"DB_SUPER_USER_NAME");
		String superpassword = getSupConfProp(configfile,"DB_SUPER_USER_PASSWD");
		String superpasswordKey = getSupConfProp(configfile,"DB_SUPER_USER_PASSWD_KEY");
		superpassword = decryptPassword(superpassword, superpasswordKey);

		if (!ConfigManager.isConfigFileValid(configFileName))
			throw new Exception("Configuration file is not valid.");
		
		// The normal user name and the server settings come from ConfigManager after it validates
		// the file, while the login credentials come from the super-user properties file.
		String user = ConfigManager.getProperty(InternalProperty.DB_USER_NAME);

		/***now set the new user password via superserver****/
	    String serverName = ConfigManager.getProperty(InternalProperty.DB_SERVER_NAME);	    
	    String databaseName = "postgres";	
	    String port = ConfigManager.getProperty(InternalProperty.DB_SERVER_PORT);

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
			 Class.forName(POSTGRESQL_DRIVER);
		 } catch (ClassNotFoundException e) {


			throw new Exception("No jdbc driver found for database postgresql.", e);
		 }

		 Connection conn =
			 DriverManager.getConnection(serverPath, superusername, superpassword);
		 Statement statement = null;
		 try
		 {
			 // ALTER USER takes no bind parameters, so quotes are escaped
			 String strSQL = "ALTER USER \"" + String.valueOf(user).replace("\"", "\"\"")
					 + "\" WITH PASSWORD '" + String.valueOf(dbPassword).replace("'", "''") + "';";				 
			 statement = conn.createStatement();
			 statement.execute(strSQL);	
			 statement.close();
			 statement = null;					
		 }
		 catch(SQLException sqlException)
		 {				
			 throw new Exception("Error backup configuration to database! "+sqlException.getMessage());						
		 } finally {
			 if (statement != null) {
				 try {
					 statement.close();
				 } catch (Exception e) {
				 }
			 }
			 conn.close();
		 }
	}

	/**
	 * Method used to check and save the DB super user password
	 * 
	 * @param dbPassword
	 *            DB super user password to be saved
	 * @throws Exception
	 */
	private static void writeSuperPassword(String dbPassword) throws Exception {
		// Validates the new super-user password the same way changeSuperPasswd does, then stores
		// it encrypted. main calls it only after the server change returned, because an exception
		// there skips this step.
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");
			
		String username = getSupConfProp(configfile,"DB_SUPER_USER_NAME");		
		if (!checkPassword(username,dbPassword))
			throw new Exception("Invalid password");
		
		setDBSuperUserpasswd(configfile,dbPassword);
	}
	/**
	 * Method used to save the DB password
	 * 
	 * @param dbPassword
	 *            DB password to be saved
	 * @throws Exception
	 */
	private static void writeDBPassword(String dbPassword) throws Exception {
		// main calls this right after the database change, so the stored password follows the
		// server account.
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager
				.setDBUserpasswd(dbPassword);
	}

	private static void writeConsoleDBPassword(String dbPassword)
			throws Exception {
		if (consoleConfigfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager
				.setConsoleDBUserpasswd(dbPassword);
	}

	/**
	 * Method use to update the root key
	 * 
	 * @throws Exception
	 * 
	 */
	private static void updateRootKey() throws Exception {
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager.updateRootKey();
	}
	/**
	 * Fresh 16-byte AES-128 key from SecureRandom, the size that getSupDBPasswordKey later
	 * requires.
	 */
	private static byte[] createRandomKey() {
		byte[] rawKey = new byte[16];
		SecureRandom rand = new SecureRandom();
		rand.nextBytes(rawKey);
		return rawKey;
	}
    /**
     * Rotates the super-user key. The stored password is decrypted with the old key, encrypted
     * with a new random key and written, and only then is the new key written in Base64. Reading
     * must come before either write because decryption needs the old key. It relies on main having
     * set configfile, since it does not check it itself.
     */
    public static void updateSuperPasswordKey() throws DcmSecurityException,UpgradeException
    {
 	   

		byte[]  rawNewKey =  createRandomKey();
		
		/***now before update key, we should first decrypt the old password, 
		and then encrypt it with new key.****/
		String superpassword = getSupConfProp(configfile,"DB_SUPER_USER_PASSWD");
		String superpasswordKey = getSupConfProp(configfile,"DB_SUPER_USER_PASSWD_KEY");
		String password = decryptPassword(superpassword, superpasswordKey);

		SecretKey key = new SecretKeySpec(rawNewKey, EncryptionMethod.AES.name());			
		Encrypter encrypter = new Encrypter(key);
		String encryptedPW = encrypter.encrypt(password);
		setSupConfProp(configfile,"DB_SUPER_USER_PASSWD",encryptedPW);
		
        
    	String newRootkey = com.intel.dcm.infrastructure.security.Base64Utils.base64Encode(rawNewKey);
    	setSupConfProp(configfile,"DB_SUPER_USER_PASSWD_KEY",newRootkey);
    }		

	/**
	 * Method use to update the DB password key
	 * 
	 * @throws Exception
	 * 
	 */
	private static void updateDBPasswordKey() throws Exception {
		// The super-user key is rotated before SecurityManager rotates the normal DB password key;
		// an exception in the first step skips the second.
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		updateSuperPasswordKey();

		com.intel.dcm.infrastructure.security.SecurityManager
				.updateDBPasswordKey();
	}

	/**
	 * Rotates the console root key and then the console DB password key through SecurityManager;
	 * an exception from the first skips the second.
	 */
	private static void updateConsoleKeys() throws Exception {
		if (configfile == null)
			throw new Exception("Configuration file is not assigned.");

		com.intel.dcm.infrastructure.security.SecurityManager
				.updateConsoleRootKey();
		com.intel.dcm.infrastructure.security.SecurityManager
				.updateConsoleDBPasswordKey();
	}

	/**
	 * Draws len characters uniformly from 70 symbols (digits, eight punctuation marks and both
	 * letter cases) using SecureRandom. The result is not run through the complexity check.
	 */
	private static String getRadomPassword(int len) {
		final char[] chars = "0123456789!@#$%^&*ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
				.toCharArray();
		StringBuilder sb = new StringBuilder();
		SecureRandom r = new SecureRandom();
		for (int i = 0; i < len; i++) {
			sb.append(chars[r.nextInt(chars.length)]);
		}

		return sb.toString();
	}

	/**
	 * Main method, use to write, read & create the DB password & Keystore
	 * password
	 * 
	 * @param args
	 *            Command arguments
	 */
	public static void main(String[] args) {

		// filepos records where -file sits, so that each command can require -file right after its
		// arguments or right before the command. Without -file it stays 0, but configfile is then
		// null and every command except -help is skipped.
		int filepos = 0;
		com.intel.dcm.infrastructure.security.SecurityManager
				.setInExternaltool();

		// First pass: the last -file wins and each one re-initializes SecurityManager; -f takes
		// effect wherever it appears.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase("-file") && i + 1 < args.length) {
				filepos = i;
				configfile = args[i + 1];
				com.intel.dcm.infrastructure.security.SecurityManager
						.initialize(configfile);
				consoleConfigfile = configfile.replace(DcmConfigFileName,
						ConsoleConfigFileName);
			} else if (args[i].equalsIgnoreCase("-f")) {
				forceSet = true;
			}
		}

		// Second pass: the first recognized command runs and returns. For -read dbpasswd -file
		// cfg, i is 0 and filepos is 2 (i + 2); for -file cfg -read dbpasswd, i is 2 and filepos
		// is 0 (i - 2). Commands that take a value, such as -write dbpasswd pw -file cfg, test i +
		// 3 instead.
		for (int i = 0; i < args.length; i++) {
			// UPDATE
			if (args[i].equalsIgnoreCase("-update")) {
				// Without -file the command is passed over and scanning goes on, normally ending
				// at the final invalid-parameter message.
				if (configfile == null)
					continue;

				if (i + 1 < args.length) {
					if (args[i + 1].equalsIgnoreCase(ROOT_KEY)
							&& (filepos == i + 2 || filepos == i - 2)) {
						// Root key rotation waits for confirmation on standard input. Any answer
						// other than y, or end of input, leaves the keys untouched and still
						// returns.
						try {
							System.out
									.println("This operation need you to stop Intel(R) Data Center Manager Server and keep Intel(R) DCM Database Server running.");
							System.out
									.println("Press \"Y\" when you are ready");
							BufferedReader br = new BufferedReader(
									new InputStreamReader(System.in));
							String str = br.readLine();
							if (str != null && str.equalsIgnoreCase("y")) {
								System.out
										.println("This operation may take some time. Please wait patiently...");
								updateRootKey();
								System.out
										.println("Update root key successfully.");
							}
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Update root key failed!");
						}
						return;
					} else if (args[i + 1].equalsIgnoreCase(DB_PASSWD_KEY)
							&& (filepos == i + 2 || filepos == i - 2)) {

						try {
							// Rotates both the super-user key and the DB password key; see
							// updateDBPasswordKey.
							updateDBPasswordKey();
							System.out
									.println("Update root key successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Create DB password key failed!");
						}
						return;
					} else if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
							&& i + 2 < args.length
							&& (filepos == i + 3 || filepos == i - 2)) {

						// The normal user gets a new random 12-character password, while args[i +
						// 2] becomes the super-user password, so one command changes both
						// accounts.
						String radompwd = getRadomPassword(12);
						com.intel.dcm.infrastructure.security.SecurityManager
								.initialize(configfile);
						// Order is database, then user file, then console file after switching
						// SecurityManager to it; an exception at any step skips the later steps in
						// this block.
						try {
							System.out
									.println("Update DB normal user password ...");
							changeUserPasswd(configfile, radompwd);
							System.out
									.println("Write DB normal user password to config files ...");
							writeDBPassword(radompwd);
							com.intel.dcm.infrastructure.security.SecurityManager
									.initialize(consoleConfigfile);
							writeConsoleDBPassword(radompwd);
							System.out
									.println("Update DB normal user password successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out
									.println("Update DB normal user password failed!");
						}
						// The super-user change runs even if the normal-user block failed, because
						// each block catches its own exceptions.
						try {
							System.out
									.println("Update DB super user password ...");
							changeSuperPasswd(configfile, args[i + 2]);
							System.out
									.println("Write DB super user password to config file ...");

							writeSuperPassword(args[i + 2]); //write to superUser config.
							System.out
									.println("Update DB superuser password successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out
									.println("Update DB superuser password failed!");
						}
						return;
					} else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
							&& i + 2 < args.length
							&& (filepos == i + 3 || filepos == i - 2)) {
						try {
							writeKeystorePassword(args[i + 2]);

							System.out
									.println("Update key store password successfully.");
							System.out
									.println("Please remember to update keystore password in Tomcat configuration file.");

						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out
									.println("Update key store password failed!");
						}
						// The console keystore write is attempted after the user-file attempt
						// whatever its outcome, with SecurityManager switched to the console file
						// first.
						com.intel.dcm.infrastructure.security.SecurityManager
								.initialize(consoleConfigfile);
						try {
							writeConsoleKeystorePassword(args[i + 2]);

							System.out
									.println("Update console key store password successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out
									.println("Update console key store password failed!");
						}

						return;
					} else if (args[i + 1].equalsIgnoreCase(CONSOLE_KEYS)
							&& (filepos == i + 2 || filepos == i - 2)) {

						try {
							System.out
									.println("This operation need you to stop Intel(R) Data Center Manager Server and keep Intel(R) DCM Database Server running.");
							System.out
									.println("Press \"Y\" when you are ready");
							BufferedReader br = new BufferedReader(
									new InputStreamReader(System.in));
							String str = br.readLine();
							if (str != null && str.equalsIgnoreCase("y")) {
								System.out
										.println("This operation may take some time. Please wait patiently...");
								updateConsoleKeys();
								System.out
										.println("Update root key successfully.");
							}
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Update root key failed!");
						}

						return;
					} else {
						System.out.println("invalid parameter: " + args[i + 1]);
						return;
					}
				} else {
					System.out.println("invalid parameter.");
					return;
				}
			}
			// CREATE
			else if (args[i].equalsIgnoreCase("-create")) {
				if (configfile == null)
					continue;

				if (i + 1 < args.length) {
					if (args[i + 1].equalsIgnoreCase(DB_PASSWD_KEY)
							&& (filepos == i + 2 || filepos == i - 2)) {
						try {
							createDBPasswordKey();
							System.out
									.println("Create DB password key successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Create DB password key failed!");
						}
						return;
					} else if (args[i + 1].equalsIgnoreCase(ROOT_KEY)
							&& (filepos == i + 2 || filepos == i - 2)) {
						try {
							createRootKey();
							System.out.println("Create Root key successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Create Root key failed!");
						}
						return;
					} else {
						System.out.println("invalid parameter: " + args[i + 1]);
						return;
					}
				} else {
					System.out.println("invalid parameter.");
					return;
				}
			}
			// READ
			else if (args[i].equalsIgnoreCase("-read")) {
				if (configfile == null)
					continue;

				if (i + 1 < args.length) {
					if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
							&& (filepos == i + 2 || filepos == i - 2)) {
						// On failure dbpasswd stays null and is printed as null after the error
						// messages.
						String dbpasswd = null;
						try {
							dbpasswd = readDBPassword();

						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Read DB password failed.");
						}
						System.out.println("DB password: " + dbpasswd);
						return;
					} else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
							&& (filepos == i + 2 || filepos == i - 2)) {
						String keystorepasswd = null;
						try {
							keystorepasswd = readKeystorePassword();
							System.out.println("Key store password: "
									+ keystorepasswd);
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Read key store password failed.");
						}

						return;
					} else {
						System.out.println("invalid parameter: " + args[i + 1]);
						return;
					}
				} else {
					System.out.println("invalid parameter.");
					return;
				}
			}
			// WRITE
			else if (args[i].equalsIgnoreCase("-write")) {
				if (configfile == null)
					continue;

				// The value comes from args[i + 2], and -file must follow it or come right before
				// -write; -write dbpasswd -file cfg fails that position test.
				if (i + 2 < args.length) {
					if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
							&& i + 2 < args.length
							&& (filepos == i + 3 || filepos == i - 2)) {
						try {
							// Stored as given without checkPassword; only the super-user paths
							// validate passwords.
							writeDBPassword(args[i + 2]);

							System.out
									.println("Write DB password successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Write DB password failed.");
						}
						return;
					} else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
							&& i + 2 < args.length
							&& (filepos == i + 3 || filepos == i - 2)) {
						try {
							System.out
									.println("Write key store password successfully.");
							writeKeystorePassword(args[i + 2]);

						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Write key store password failed.");
						}

						return;
					} else {
						System.out.println("invalid parameter around: "
								+ args[i + 1]);
						return;
					}
				} else {
					System.out.println("invalid parameter.");
					return;
				}
			}
			else if (args[i].equalsIgnoreCase("-upgrade")) {
				if (configfile == null)
					continue;

				if (i + 1 < args.length) {
					if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
							&& (filepos == i + 2 || filepos == i - 2)) {
						try {
							// Reads the password in the old format when possible and writes it
							// back in the current format through SecurityManager.
							String dbpasswd = readOldDBPassword();
							writeDBPassword(dbpasswd);
							System.out.println("Upgrade DB password successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Upgrade DB password failed!");
						}
						return;
					} else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
							&& (filepos == i + 2 || filepos == i - 2)) {
						try {
							String keystorepasswd = readOldKeystorePassword();
							writeKeystorePassword(keystorepasswd);
							System.out.println("Upgrade key store password successfully.");
						} catch (Exception e) {
							System.out.println(e.getMessage());
							System.out.println("Upgrade key store password failed!");
						}
						return;
					} else if (args[i + 1].equalsIgnoreCase(KETSTORE_TYPE)
							&& (filepos == i + 2 || filepos == i - 2)
							&& args.length >= 4) {
						try {
							// The same password is used for the source JKS store and the new
							// PKCS12 store, at indices 7 and 13 of cmdConvert and at index 7 of
							// cmdGet.
							String keystorepasswd = readOldKeystorePassword();
							String[] cmdGet = { "keytool", "-list",
									"-keystore", "[MY_KEYSTORE]", "-storetype",
									"PKCS12", "-storepass", "PASSWORD_PKCS12" };

							String[] cmdConvert = { "keytool",
									"-importkeystore", "-srckeystore",
									"[MY_KEYSTORE]", "-destkeystore",
									"[DESK_KEYSTORE]", "-srcstorepass",
									"[PASSWORD_JKS]", "-srcstoretype", "JKS",
									"-deststoretype", "PKCS12",
									"-deststorepass", "[PASSWORD_PKCS12]",
									"-noprompt" };
							if(configfile.contains(DcmConfigFileInWin)){
								cmdGet[0] = configfile.replace(DcmConfigFileInWin,
										"external\\jre\\bin\\keytool.exe");
								cmdConvert[0] = configfile.replace(DcmConfigFileInWin,
										"external\\jre\\bin\\keytool.exe");
								cmdGet[3] = configfile.replace(DcmConfigFileInWin, "keystore.ssl");
								cmdConvert[3] = configfile.replace(DcmConfigFileInWin, "keystore.ssl");
								cmdConvert[5] = configfile.replace(DcmConfigFileInWin, "keystore.ssl.pkcs12");
							}
							else{
								cmdGet[0] = configfile.replace(DcmConfigFileInLinux, "external/jre/bin/keytool");
								cmdConvert[0] = configfile.replace(DcmConfigFileInLinux, "external/jre/bin/keytool");
								cmdGet[3] = configfile.replace(DcmConfigFileInLinux, "keystore.ssl");
								cmdConvert[3] = configfile.replace(DcmConfigFileInLinux, "keystore.ssl");
								cmdConvert[5] = configfile.replace(DcmConfigFileInLinux, "keystore.ssl.pkcs12");
							}

							cmdGet[7] = keystorepasswd;
							cmdConvert[7] = keystorepasswd;
							cmdConvert[13] = keystorepasswd;

							// Convert only when the key store is not PKCS12 yet
							if (!checkPKCS12(cmdGet)) {
								// The converted store is written as keystore.ssl.pkcs12 beside the
								// original, which this code leaves in place.
								if (comvertPKCS12(cmdConvert)) {
									System.out.println("Update key store type successfully.");
								} else {
									System.out.println("Update key store type failed!");
								}
							}
						} catch (Exception e) {
							System.out.println();
							System.out.println("Upgrade key store type failed!");
						}
						return;
					}
					else if (args[i + 1].equalsIgnoreCase("webserverconf")
							&& (filepos == i + 2 || filepos == i - 2)
							&& args.length >= 5) {
						// The target file comes from the fixed position args[4], as in -file cfg
						// -upgrade webserverconf target, where i is 2 and filepos is 0.
						String fileTo = args[4];
						String keystorepasswd = null;
						try {
							keystorepasswd = readOldKeystorePassword();
							// Every match of the placeholder keyword in that file is replaced with
							// the keystore password.
							UpdateKeywordInFile(fileTo, "DCMSSLpasswd", keystorepasswd);
						} catch (Exception e) {
							System.out. println("Get key store password failed.");
						}
						return;						
					}

					else {
						System.out.println("invalid parameter: " + args[i + 1]);
						return;
					}
				} else {
					System.out.println("invalid parameter.");
					return;
				}
			}
			else if (args[i].equalsIgnoreCase("-importcert")) {
				if (configfile == null)
					continue;

				if (i + 1 < args.length) {
					if (args[i + 1].equalsIgnoreCase("dcm-pub")
							&& (filepos == i + 2 || filepos == i - 2)
							&& args.length >= 4) {
						try {							
				        	// Imports the certificate file found at the install root into
				        	// keystore.ssl under a fixed alias, with the keystore password as
				        	// -storepass at index 8.
				        	String keystorepasswd = readOldKeystorePassword();
				            String[] cmdImport = {"keytool", "-importcert", "-keystore","[MY_KEYSTORE]",
								"-file", "[MY_CERT]","-noprompt","-storepass","[keystore_passwd]","-alias","dcm-pub"};

				            if(configfile.contains(DcmConfigFileInWin)){
				            	cmdImport[0] = configfile.replace(DcmConfigFileInWin, "external\\jre\\bin\\keytool.exe");
				            	cmdImport[3] = configfile.replace(DcmConfigFileInWin, "keystore.ssl");
				            	cmdImport[5] = configfile.replace(DcmConfigFileInWin, "dcm-pub.cer");
								}
				            else{
				            	cmdImport[0] = configfile.replace(DcmConfigFileInLinux, "external/jre/bin/keytool");
				            	cmdImport[3] = configfile.replace(DcmConfigFileInLinux, "keystore.ssl");
				            	cmdImport[5] = configfile.replace(DcmConfigFileInLinux, "dcm-pub.cer");
				            	}
							cmdImport[8] = keystorepasswd;
							
							if (importcert(cmdImport)) {
								System.out.println("import cert successfully.");
							} else {
								System.out.println("import cert failed!");
							}

						} catch (Exception e) {
							System.out.println();
							System.out.println("Upgrade key store type failed!");
						}
						return;
					}
					else {
						System.out.println("invalid parameter: " + args[i + 1]);
						return;
					}
				} else {
					System.out.println("invalid parameter.");
					return;
				}
			}
			// HELP
			else if (args[i].equalsIgnoreCase("-help")) {
				// -help is the only command that runs without -file.
				printHelp();
				return;
			}
		}
		// Reached when no command matched or when every command was skipped for lack of -file.
		System.out.println("invalid parameter.");
	}

	/**
	 * Rewrites the file in place with every match of keyword replaced by val. keyword is used as a
	 * regular expression by replaceAll, while quoteReplacement makes $ and backslash in val
	 * literal, so a password like a$1 is inserted unchanged. Returns false when reading or writing
	 * throws.
	 */
	private static boolean UpdateKeywordInFile(String filename, String keyword,String val) {

		File file = new File(filename);
		String content = "";

		BufferedReader filereader = null;
		FileWriter filewriter = null;
		try {
			filereader = new BufferedReader(new FileReader(file));

			String line = filereader.readLine(); 
			while (line != null){ 
				// Each line is ended with the platform separator, so the rewritten file gets a
				// final separator and uses that platform's line endings.
				content += line + System.lineSeparator(); 
				line = filereader.readLine(); 
			}

			String  replacement = Matcher.quoteReplacement(val);
			String updatedContent = content.replaceAll(keyword,replacement);
			// The writer opens only after the whole file is in memory, because FileWriter
			// truncates the file when it opens.
			filewriter = new FileWriter(file);			
			filewriter.write(updatedContent);
		} catch(Exception e){
			System.out.println(e.getMessage());
			return false;
		}finally{
	        try {
	            if (filereader != null)
	            	filereader.close();
	        } catch (IOException e) {
	        	System.out.println(e.getMessage());
	        }finally{
		        try {
		        	if (filewriter != null)
		        		filewriter.close();
		        } catch (IOException e) {
		        	System.out.println(e.getMessage());
		        }
	        }
		}
		// Returns false above when reading or writing failed.
		return true;
	}
	
	/**
	 * Runs keytool -list and returns true only when the combined output names the store type
	 * PKCS12, compared case-insensitively. A failed launch, an interrupt or any other output gives
	 * false.
	 */
	private static boolean checkPKCS12(String[] cmd) {
		boolean getline = false;
		InputStream in = null;
		BufferedReader br = null;
		InputStreamReader isr = null;
		InputStream stderr = null;

		try {

			Properties props = System.getProperties();
			String osName = props.getProperty("os.name");
			// On Linux the launch mechanism property is set to FORK before exec; as a system
			// property it stays set for the rest of the run.
			if (osName.contains("Linux"))
				System.setProperty("jdk.lang.Process.launchMechanism", "FORK");

			Process p = Runtime.getRuntime().exec(cmd);

			String line = null;

			in = p.getInputStream();
			InputStreamReader isrout = new InputStreamReader(in);
			BufferedReader brout = new BufferedReader(isrout);
			StringBuffer buf = new StringBuffer();

			// Standard output is read to its end before standard error, and all lines are joined
			// with newlines, with the stderr lines after the stdout lines.
			while ((line = brout.readLine()) != null) {

				if (getline) {
					buf.append("\n");
				}
				buf.append(line);

				getline = true;
			}
			stderr = p.getErrorStream();

			isr = new InputStreamReader(stderr);
			br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				buf.append("\n");
				buf.append(line);
			}

			br.close();
			isr.close();
			stderr.close();

			// waitFor runs only after both streams are drained, and the exit code is not used; the
			// result rests on the text alone.
			p.waitFor();

			if (buf.toString().toUpperCase().contains("Keystore type: PKCS12".toUpperCase())) {

				return true;
			} else {
				return false;
			}

		} catch (IOException e) {
			System.out.println(e.getMessage());
		} catch (InterruptedException e) {
			System.out.println(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {

				}
			}

			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				}
			}

			if (stderr != null) {
				try {
					stderr.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	/**
	 * Runs the keytool store conversion and returns true when the combined output contains the
	 * word successfully, compared case-sensitively. Exceptions are printed and give false.
	 */
	private static boolean comvertPKCS12(String[] cmd) {
		boolean getline = false;
		InputStream in = null;
		BufferedReader br = null;
		InputStreamReader isr = null;
		InputStream stderr = null;

		try {
			Properties props = System.getProperties();
			String osName = props.getProperty("os.name");
			if (osName.contains("Linux"))
				System.setProperty("jdk.lang.Process.launchMechanism", "FORK");

			Process p = Runtime.getRuntime().exec(cmd);

			String line = null;

			in = p.getInputStream();
			InputStreamReader isrout = new InputStreamReader(in);
			BufferedReader brout = new BufferedReader(isrout);
			StringBuffer buf = new StringBuffer();

			while ((line = brout.readLine()) != null) {

				if (getline) {
					buf.append("\n");
				}
				buf.append(line);

				getline = true;
			}
			brout.close();
			isrout.close();
			in.close();

			stderr = p.getErrorStream();

			isr = new InputStreamReader(stderr);
			br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				buf.append("\n");
				buf.append(line);
			}

			br.close();
			isr.close();
			stderr.close();

			p.waitFor();

			if (buf.toString().contains("successfully")) {
				return true;
			} else {
				return false;
			}

		} catch (IOException e) {
			System.out.println(e.getMessage());
		} catch (InterruptedException e) {
			System.out.println(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {

				}
			}

			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				}
			}

			if (stderr != null) {
				try {
					stderr.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	/**
	 * Runs keytool -importcert and returns true when the output, compared ignoring case, contains
	 * the message that the certificate was added to the keystore.
	 */
	private static boolean importcert(String[] cmd) {
		boolean getline = false;
		InputStream in = null;
		BufferedReader br = null;
		InputStreamReader isr = null;
		InputStream stderr = null;

		try {

			Properties props = System.getProperties();
			String osName = props.getProperty("os.name");
			if (osName.contains("Linux"))
				System.setProperty("jdk.lang.Process.launchMechanism", "FORK");

			Process p = Runtime.getRuntime().exec(cmd);

			String line = null;

			in = p.getInputStream();
			InputStreamReader isrout = new InputStreamReader(in);
			BufferedReader brout = new BufferedReader(isrout);
			StringBuffer buf = new StringBuffer();

			while ((line = brout.readLine()) != null) {

				if (getline) {
					buf.append("\n");
				}
				buf.append(line);

				getline = true;
			}
			stderr = p.getErrorStream();

			isr = new InputStreamReader(stderr);
			br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				buf.append("\n");
				buf.append(line);
			}
			p.waitFor();

			if (buf.toString().toUpperCase()
					.contains("Certificate was added to keystore".toUpperCase())) {

				return true;
			} else {
				return false;
			}

		} catch (IOException e) {
			System.out.println(e.getMessage());
		} catch (InterruptedException e) {
			System.out.println(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {

				}
			}

			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				}
			}

			if (stderr != null) {
				try {
					stderr.close();
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	/*
	 * Not supported, always returns null.
	 */
	public static String encrypt(String dataToEncrypt) {
		return null;
	}

	/**
	 * Returns null for any input, like encrypt above.
	 */
	public static String generateNewCipherByOldCiper(String dataToEncrypt) {

		return null;
	}

	/**
	 * Helper method used to print the command help
	 */
	private static void printHelp() {
		// Prints usage lines and examples for -create, -read, -write and -update.
		PrintStream ps = System.out;

		ps.println();
		ps.println("Windows Usage:"
				+ "\t java -cp DCM.jar;postgresql.jar;InstallTool.jar com.intel.dcm.install.Security "
				+ "[-create option| -read option | -write option <value>| -help]"
				+ " -file <configuration file>");
		ps.println("Linux Usage:"
				+ "\t java -cp DCM.jar:postgresql.jar:InstallTool.jar com.intel.dcm.install.Security "
				+ "[-create option| -read option | -write option <value>| -help]"
				+ " -file <configuration file>");
		ps.println();

		ps.println("-create"
				+ "\t\t[dbpasswdkey][rootkey] -file <configuration file>");
		ps.println("\t\tExample:");
		ps.println("\t\tjava -cp DCM.jar:InstallTool.jar com.intel.dcm.install.Security -create dbpasswdkey -file user.config.xml");
		ps.println();

		ps.println("-read"
				+ "\t\t[dbpasswd][keystorepasswd] -file <configuration file>");
		ps.println("\t\tExample:");
		ps.println("\t\tjava -cp DCM.jar:InstallTool.jar com.intel.dcm.install.Security -read dbpasswd -file user.config.xml");
		ps.println();

		ps.println("-write"
				+ "\t\t[dbpasswd <DB password>][keystorepasswd <key store password>] -file <configuration file>");
		ps.println("\t\tExample:");
		ps.println("\t\tjava -cp DCM.jar:InstallTool.jar com.intel.dcm.install.Security -write dbpasswd DCM20!pass -file user.config.xml");
		ps.println();

		ps.println("-update"
				+ "\t\t[dbpasswd <DB password>][keystorepasswd <key store password>][dbpasswdkey][rootkey][consolekeys] -file <configuration file>");
		ps.println("\t\tExample:");
		ps.println("\t\tjava -cp DCM.jar:InstallTool.jar:postgresql-8.3-603.jdbc4.jar com.intel.dcm.install.Security -update rootkey -file user.config.xml");
		ps.println();

	}
}
