/*
 * Command-line tool that adds an account row to a PostgreSQL database from a plain password. main
 * puts the connection settings and the config path into static fields, which are the only channel
 * to the helpers. createUser then hashes the password, encrypts a random salt with an AES key read
 * from the config file, and calls saveUserToDatabase. That method inserts the user and its default
 * dashboard rows in one transaction, which commits only if both steps succeed.
 */
package com.intel.dcm.install;

import com.intel.dcm.console.dbupgrade.UpgradeException;
import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;
import com.intel.dcm.console.dbupgrade.security.Encrypter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CreateTomcatUser {
    /**
     * Lowercase hex alphabet indexed by a nibble value from 0 to 15, shared by digest and
     * byte2Hex.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private final static int SALT_BYTE_SIZE = 32;
    private final static int HASH_BYTE_SIZE = 32;
    private final static int SALT_ITERATIONS = 5000;
    private final static String PBKDF2_ALGORITHM = "PBKDF2WithHmacSHA256";
    private final static String JDBC_DRIVER = "org.postgresql.Driver";
    private static String _dbUserName = "dcmdba";
    private static String _dbPassword = "<DB_PASSWORD>";
    private static String _dbHost = "localhost";
    private static String _dbPort = "6443";
    private static String _dbName = "dcm_console";
    private static String _configFile;

    private static void printUsage(){
        System.out.println("Parameters: dbHost dbPort dbName dbUserName dbPassword username password configFile");
    }

    public static void main(String[] args) {
        // Exactly eight arguments are required; with any other count nothing is touched and only
        // the usage text and Failed are printed.
        if (args.length != 8) {
            printUsage();
            System.out.println("Failed");
        } else {
            try {
            	_dbHost = args[0];
                _dbPort = args[1];
                _dbName = args[2];
                _dbUserName = args[3];
                _dbPassword = args[4];
                // args[5] and args[6] are the new account's name and password; the config path
                // must be stored before createUser, because getDBPasswordKey reads it.
                _configFile = args[7];
                createUser(args[5], args[6]);
                System.out.println("Superuser created successfully");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Failed to create superuser");
            }
        }
    }

    /**
     * Returns null instead of throwing when the driver fails to load or the connection fails, so
     * each caller checks for null.
     */
    private static Connection getConn() {
        Connection conn = null;
        try {
            Class.forName(JDBC_DRIVER);
            conn = DriverManager.getConnection("jdbc:postgresql://" + _dbHost + ":" + _dbPort + "/" + _dbName, _dbUserName, _dbPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    private static void releaseConn(Connection conn) {
        try {
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * For a password p: SHA-1 of p as 40 hex characters, then SHA-256 of that hex text as 64 hex
	 * characters, then PBKDF2 with a fresh 64-character salt. Only the PBKDF2 result and the
	 * AES-encrypted salt are stored.
	 */
	private static void createUser(String user, String password) throws IOException, NoSuchAlgorithmException, UpgradeException, InvalidKeySpecException {
		String sha1 = digest("SHA-1", password);
		String sha256 = digest("SHA-256", sha1);
		String salt = generateSalt();
		String saltPsw = generateSaltHash(sha256, salt);
		String passwordKey = getDBPasswordKey();
		String saltEntrypt = encrypt(salt, passwordKey);
		saveUserToDatabase(user, saltPsw, saltEntrypt);
	}
	
	/**
	 * Reads the file at _configFile on every call and returns its DB_USER_PASSWD_KEY entry, or
	 * null if that entry is absent; parse and read errors propagate unchanged.
	 */
	private static String getDBPasswordKey() throws InvalidPropertiesFormatException, IOException {
        Properties prop = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(_configFile);
            prop.loadFromXML(fis);
            return prop.getProperty("DB_USER_PASSWD_KEY");
        } catch(InvalidPropertiesFormatException ex) {
            throw ex;
        } catch(IOException ex) {
            throw ex;
        } finally {
            try {
                if (fis != null) fis.close();
            } catch(Exception ex) {
                throw ex;
            }
        }
	}
	
	/**
	 * The key property holds Base64 text, and its decoded bytes are used directly as an AES key
	 * for the Encrypter.
	 */
	private static String encrypt(String value, String encryptedKey) throws UpgradeException{
		byte[] key = Base64Utils.base64Decode(encryptedKey);
        SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
        Encrypter encrypter = new Encrypter(secretKey);
        return encrypter.encrypt(value);
	}

    /**
     * Hashes the UTF-8 bytes of content and returns the digest as lowercase hex, two characters
     * per byte.
     */
    private static String digest(String algorithm, String content) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(content.getBytes("UTF-8"));
        char[] digestChars = new char[digest.length << 1];
        int j = 0;
        for (int i=0; i<digest.length; ++i) {
            // Masking after the widening cast drops the sign bits: byte 0xA7 becomes int
            // 0xFFFFFFA7, & 0xF0 gives 0xA0, and >>> 4 gives 10, so 'a' and then '7' are written.
            digestChars[j++] = HEX_DIGITS[((int)digest[i] & 0xF0) >>> 4];
            digestChars[j++] = HEX_DIGITS[(int)digest[i] & 0xF];
        }
        String passwordDigest = new String(digestChars);
        return passwordDigest;
    }

    public static void saveUserToDatabase(String user, String saltPsw, String saltEntrypt) {
        Connection conn = getConn();
        if (conn == null) throw new RuntimeException("cannot get database connection");
        PreparedStatement st = null;
        String sql = "";
        boolean success = false;
        try {
            // Auto-commit is off so the user row and its dashboard rows commit or roll back
            // together in the finally block.
            conn.setAutoCommit(false);
            sql = "INSERT INTO \"T_User\"(\"name\", display_name, \"password\", \"salt\", \"type\", \"description\") VALUES (?, ?, ?, ?, 0, 'Build-in Account');";
            st = conn.prepareStatement(sql);
            st.setString(1, user);
            st.setString(2, user);
            st.setString(3, saltPsw);
            st.setString(4, saltEntrypt);
            // Exactly one inserted row is expected; any other count aborts the method and leads to
            // rollback.
            if (1 != st.executeUpdate()) {
                throw new RuntimeException("Failed to create user in database");
            }
            // Runs on the same connection and transaction, so the id lookup can see the
            // uncommitted user row.
            addUserDefaultConfigurations(conn);
            success = true;
        } catch (Exception e) {
        	e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                // success is set only after both inserts have finished, so any exception ends in
                // rollback; the connection is closed either way.
                if (success) conn.commit();
                else conn.rollback();
            } catch (Exception e) {
            	e.printStackTrace();
            } finally {
            	releaseConn(conn);
            }
        }
    }

    /**
     * Returns the largest value of field in table as an int. The aggregate always yields one row;
     * on an empty table MAX is NULL and getInt returns 0. Names go into the SQL as quoted
     * identifiers, so their letter case must match the schema exactly.
     */
    public static int getLatestGeneratedId(Connection connect, String table, String field) throws Exception {
      PreparedStatement statement = null;
      try{
        String sql ="select max(\"" + field + "\") from \"" + table + "\"";

        statement = connect.prepareStatement(sql);
        ResultSet result = statement.executeQuery();
        if(result.next()){
          int generatedId = result.getInt(1);
          return generatedId;
        }else {
          throw new Exception("failed to get latest generated value for " + field);
        }
      }finally{
        if (statement != null)
          statement.close();
      }
    }

    public static void addUserDefaultConfigurations(Connection conn) throws Exception {
        // The new user's id is taken to be the highest id in T_User, so this must run right after
        // the insert and on the same connection.
        int userId = getLatestGeneratedId(conn, "T_User", "id");
        // Twelve dashboard rows for the user in one multi-statement string, with order values 1 to
        // 10, 12 and 13, each paired with a fixed component id.
        String sql = "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 1, 1);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 2, 2);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 3, 4);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 4, 3);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 5, 10);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 6, 8);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 7, 6);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 8, 7);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 9, 27);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 10, 9);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 12, 20);"
                + "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values(" + userId + ", 13, 5);";

        PreparedStatement statement = null;
        try {
            statement = conn.prepareStatement(sql);
            statement.executeUpdate();
        } finally {
          if (statement != null)
            statement.close();
        }
    }

    public static String byte2Hex(byte[] value) {
    	char[] chars = new char[value.length << 1];
        int j = 0;
        for (int i=0; i<value.length; ++i) {
            chars[j++] = HEX_DIGITS[((int)value[i] & 0xF0) >>> 4];
            chars[j++] = HEX_DIGITS[(int)value[i] & 0xF];
        }
    	return new String(chars);
    }

    /**
     * Inverse of byte2Hex and expects an even number of hex digits; for example "a7" gives byte
     * 0xA7. An odd length throws at charAt(i + 1) on the last pair.
     */
    public static byte[] hex2Byte(String value) {
    	int len = value.length();
    	byte[] data = new byte[len/2];
    	for (int i = 0; i < len; i += 2) {
    		data[i / 2] = (byte) ((Character.digit(value.charAt(i), 16) << 4) + 
    				Character.digit(value.charAt(i + 1), 16));
    	}
    	return data;
    }

    /**
     * 32 bytes from SecureRandom, returned as 64 hex characters that generateSaltHash decodes back
     * with hex2Byte.
     */
    public static String generateSalt() {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_BYTE_SIZE];
        random.nextBytes(salt);
        return byte2Hex(salt);
    }

    public static String generateSaltHash(String password, String salt) throws NoSuchAlgorithmException, InvalidKeySpecException{
        // The password's characters and the decoded salt bytes go through PBKDF2WithHmacSHA256 for
        // 5000 rounds with a key length of 32 × 8 = 256 bits, giving 64 hex characters.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), hex2Byte(salt), SALT_ITERATIONS, HASH_BYTE_SIZE*8);
        SecretKeyFactory skf = SecretKeyFactory.getInstance(PBKDF2_ALGORITHM);
        return byte2Hex(skf.generateSecret(spec).getEncoded());
    }
}
