/*
 * Command-line tool that creates one built-in user row in a PostgreSQL database, together with
 * that user's default dashboard rows. main copies the connection settings and the config path from
 * its eight arguments into static fields, which getConn and getDBPasswordKey read later, so those
 * fields must be set before createUser runs. createUser turns the plain password into a hex
 * PBKDF2-HMAC-SHA256 result using one random 32-byte salt, encrypts the hex salt with an AES key
 * taken from the config file, and hands both strings to saveUserToDatabase. That method inserts
 * the user and the dashboard rows in a single transaction and commits only if both steps succeed.
 */
package com.intel.dcm.install;

import com.intel.dcm.console.dbupgrade.UpgradeException;
import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;
import com.intel.dcm.console.dbupgrade.security.Encrypter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class CreateTomcatUser
{
    /**
     * Lowercase hex characters indexed by a nibble value from 0 to 15, shared by digest and
     * byte2Hex.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 32 random bytes, which generateSalt hex-encodes into a 64-character salt string.
     */
    private static final int SALT_BYTE_SIZE = 32;
    /**
     * Multiplied by 8 to give a 256-bit PBKDF2 key length, so each hash pass yields 32 bytes, or
     * 64 hex characters.
     */
    private static final int HASH_BYTE_SIZE = 32;
    /**
     * Iteration count of the first PBKDF2 pass; the second pass applies SECOND_SALT_ITERATIONS to
     * the first pass's hex output.
     */
    private static final int FIRST_SALT_ITERATIONS = 5000;
    private static final int SECOND_SALT_ITERATIONS = 310000;

    private static final String PBKDF2_ALGORITHM = "PBKDF2WithHmacSHA256";

    private static final String JDBC_DRIVER = "org.postgresql.Driver";

    /**
     * Defaults for the connection settings; main overwrites all of them before any connection is
     * opened.
     */
    private static String _dbUserName = "dcmdba";
    private static String _dbPassword = "";
    private static String _dbHost = "localhost";
    private static String _dbPort = "6443";
    private static String _dbName = "dcm_console";
    /**
     * Stays null until main sets it from the eighth argument; getDBPasswordKey opens this path.
     */
    private static String _configFile;
    
    private static void printUsage()
    {
        System.out.println("Parameters: dbHost dbPort dbName dbUserName dbPassword username password configFile");
    }

    public static void main( String[] args )
    {
        // Any count other than eight prints usage and Failed, then returns normally without
        // touching the database.
        if(args.length != 8)
        {
            printUsage();
            System.out.println("Failed");
        }
        else {
            try
            {
                // Argument positions are 0 host, 1 port, 2 database, 3 database user, 4 database
                // password, 5 new user name, 6 new user password and 7 config file. The fields are
                // set first because createUser reads them indirectly.
                _dbHost = args[0];
                _dbPort = args[1];
                _dbName = args[2];
                _dbUserName = args[3];
                _dbPassword = args[4];
                _configFile = args[7];
                createUser(args[5], args[6]);
                System.out.println("Superuser created successfully");
            }
            catch(Exception e)
            {
                // Failures inside saveUserToDatabase arrive here already rolled back; failures
                // from earlier steps never opened a connection.
                e.printStackTrace();
                System.out.println("Failed to create superuser");
            }
        }
    }
    
    private static Connection getConn() 
    {
        Connection conn = null;

        try
        {
            Class.forName(JDBC_DRIVER);
            conn = DriverManager.getConnection(
                "jdbc:postgresql://" + _dbHost + ":" + _dbPort + "/" + _dbName, _dbUserName, _dbPassword);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }

        return conn;
    }
 
    /**
     * Close errors are printed and swallowed, including the NullPointerException raised for a null
     * connection.
     */
    private static void releaseConn( Connection conn )
    {
        try
        {
            conn.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    private static void createUser(String user, String password) throws IOException, NoSuchAlgorithmException, UpgradeException, InvalidKeySpecException
    {
        // SHA-1, then SHA-256 of the hex digest, then two PBKDF2 passes with the same salt
        String sha1 = digest( "SHA-1", password );
        String sha256 = digest( "SHA-256", sha1 );

        // The same hex salt feeds both PBKDF2 passes, and the value stored is the encrypted hex
        // text of the salt, not its raw bytes.
        String salt = generateSalt();
        String saltPsw = generateSaltHash( sha256, salt );
        saltPsw = generatePasswordSaltHash(saltPsw, salt);

        // Reads DB_USER_PASSWD_KEY from the XML config file; a missing entry comes back as null.
        String password_key = getDBPasswordKey();
        String saltEntrypt = encrypt(salt, password_key);
        
        saveUserToDatabase(user, saltPsw, saltEntrypt);
    }

    /**
     * The Base64-decoded bytes are used directly as the raw AES key; the encrypted string is
     * whatever Encrypter.encrypt returns.
     */
    private static String encrypt(String value, String encryptedKey) throws UpgradeException
    {
        byte[] key = Base64Utils.base64Decode(encryptedKey);
        SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
        Encrypter encrypter = new Encrypter(secretKey);
        return encrypter.encrypt(value);
    }
    
    /**
     * Re-reads the config file on every call and rethrows load and close errors unchanged, so a
     * malformed file surfaces as InvalidPropertiesFormatException.
     */
    private static String getDBPasswordKey() throws InvalidPropertiesFormatException, IOException
    {
        Properties prop = new Properties();
        InputStream is = null;

        String property;
        try
        {
            is = new FileInputStream( _configFile );
            prop.loadFromXML( is );
            
            property = prop.getProperty("DB_USER_PASSWD_KEY");
            
        }
        catch ( InvalidPropertiesFormatException e )
        {
            throw e;
        }
        catch ( IOException e )
        {
            throw e;
        }
        finally
        {
            try
            {
                if ( is != null )
                {
                    is.close();
                }
            }
            catch ( Exception e )
            {
                throw e;
            }
        }

        return property;
    }
    
    /**
     * Hashes the UTF-8 bytes of content and hex-encodes them the same way byte2Hex does, giving 40
     * characters for SHA-1 and 64 for SHA-256. The SHA-256 step in createUser hashes the
     * 40-character SHA-1 text, not its bytes.
     */
    private static String digest( String algorithm, String content ) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance( algorithm );
        byte[] digest = md.digest( content.getBytes( "UTF-8" ) );
        // Each byte becomes two hex characters, so the array is twice the digest length.
        char[] digestChars = new char[digest.length << 1];
        int j = 0;
        for ( int i = 0; i < digest.length; i++ )
        {
            digestChars[j++] = HEX_DIGITS[( 0xf0 & digest[i] ) >>> 4];
            digestChars[j++] = HEX_DIGITS[0xf & digest[i]];
        }
        String passwordDigest = new String( digestChars );
        return passwordDigest;
    }

	/**
	 * Auto-commit is switched off so the user row and its dashboard rows commit or roll back
	 * together; success becomes true only after both steps finish.
	 */
	public static void saveUserToDatabase(String user, String saltPsw, String saltEntrypt) 
	{
        Connection conn = getConn();

        if ( conn == null )
        {
            // Thrown before the transaction begins, so there is nothing to roll back or release.
            throw new RuntimeException( "cannot get database connection" );
        }

        PreparedStatement st = null;
        boolean success = false;
        try
        {
            conn.setAutoCommit(false);
            // The name is also used as the display name, type is fixed at 0, and the description
            // is a fixed literal.
            String sql = "INSERT INTO \"T_User\"(\"name\", display_name, \"password\", \"salt\", \"type\", \"description\") VALUES (?, ?, ?, ?, 0, 'Built-in Account');";
            
            st = conn.prepareStatement( sql );
            st.setString( 1, user);
            st.setString( 2, user);
            st.setString( 3, saltPsw);
            st.setString( 4, saltEntrypt);

            // Exactly one inserted row is expected; any other count rolls the transaction back
            // through the catch block.
            if(st.executeUpdate() != 1) {
            	throw new RuntimeException( "Failed to create user in database" );
            }
            
            // Runs on the same connection inside the open transaction, so the uncommitted user row
            // is visible to its max(id) query.
            addUserDefaultConfigurations(conn);
            success = true;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // Wrapping the error as a RuntimeException lets this method declare no checked
            // exceptions; the finally block still rolls back before the exception leaves.
            throw new RuntimeException( e );
        }
        finally 
        {
            if ( st != null )
            {
                try
                {
                	st.close();
                }
                catch ( Exception e )
                {
                }
            }
            // Commit or rollback errors are only printed; the connection is released in every
            // case.
            try
            {
                if ( success )
                {
                    conn.commit();
                }
                else
                {
                    conn.rollback();
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            finally
            {
                releaseConn( conn );
            }
        }
	}
	
    /**
     * Table and column names are quoted identifiers concatenated into the SQL text, since
     * identifiers cannot be bound parameters. max over an empty table still returns one row
     * holding NULL, which getInt reports as 0, so the exception fires only when no row comes back
     * at all.
     */
    public static int getLatestGeneratedId(Connection connect, String table, String field) throws Exception {

        PreparedStatement statement = null;
        try
        {
            String sql = "select max(\"" + field + "\") from \"" + table + "\"";
            statement = connect.prepareStatement(sql);
            ResultSet result = statement.executeQuery();
    
            if ( !result.next() )
            {
                throw new Exception("failed to get latest generated value for " + field);
            }
    
            int generatedId = result.getInt(1);
    
            return generatedId;
        }
        finally
        {
            if(statement != null)
            {
                statement.close();
            }
        }
    }
    
    /**
     * Adds 18 dashboard rows for the user with the highest id, with order values 1 to 10 and 12 to
     * 19, each paired with a fixed component id. All the inserts are concatenated into one SQL
     * string and sent in a single executeUpdate call on the caller's connection, so they share its
     * transaction.
     */
    public static void addUserDefaultConfigurations(Connection conn) throws Exception {
        int userId = getLatestGeneratedId(conn, "T_User", "id");
        String sql = "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 1, 1);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 2, 2);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 3, 4);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 4, 3);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 5, 10);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 6, 8);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 7, 6);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 8, 7);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 9, 27);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 10, 9);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 12, 20);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 13, 5);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 14, 29);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 15, 30);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 16, 31);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 17, 32);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 18, 33);"+
                "insert into \"T_Dashboard_Configuration\"(\"user_id\", \"order\",\"component_id\") values("+userId+", 19, 34);";
        PreparedStatement statement = null;

        try
        {
            statement = conn.prepareStatement(sql);
            statement.executeUpdate();
        }
        finally
        {
            if ( statement != null )
            {
                statement.close();
            }
        }
    }
    
    /**
     * Example: byte 0xA7 is -89 as a signed byte. 0xf0 & -89 is 0xA0, which shifted right by 4
     * gives 10, so 'a'; 0xf & -89 is 7, so the pair is "a7". The masks drop the sign extension
     * from the int promotion.
     */
    public static String byte2Hex(byte[] value)
    {
        char[] chars = new char[ value.length << 1 ];
        int j=0;
        for(int i=0;i<value.length;i++)
        {
            chars[j++] = HEX_DIGITS[ (0xf0 & value[i]) >>> 4];
            chars[j++] = HEX_DIGITS[0xf & value[i]];
        }
        return new String(chars);
    }
    
    /**
     * Inverse of byte2Hex: "a7" gives (10 << 4) + 7 = 167, which casts to byte -89. The input must
     * have even length, otherwise charAt(i + 1) throws StringIndexOutOfBoundsException; a non-hex
     * character makes Character.digit return -1 and yields a wrong byte.
     */
    public static byte[] hex2Byte(String value)
    {
        int len = value.length();
        byte[] data = new byte[len / 2];
        for ( int i = 0; i < len; i += 2 )
        {
            data[i / 2] = (byte) ( ( Character.digit( value.charAt( i ), 16 ) << 4 ) + Character.digit( value.charAt( i + 1 ), 16 ) );
        }
    
        return data;
    }

    /**
     * Each call draws 32 fresh bytes from a new SecureRandom and returns them as 64 lowercase hex
     * characters.
     */
    public static String generateSalt()
    {

        SecureRandom random = new SecureRandom();
        byte salt[] = new byte[SALT_BYTE_SIZE];
        random.nextBytes( salt );
        return byte2Hex( salt );

    }

    public static String generateSaltHash( String password, String salt ) throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        // The salt is decoded back to its 32 raw bytes before use, while the password goes in as
        // its characters; the 32-byte output is hex-encoded.
        PBEKeySpec spec = new PBEKeySpec( password.toCharArray(), hex2Byte( salt ), FIRST_SALT_ITERATIONS, HASH_BYTE_SIZE * 8 );
        SecretKeyFactory skf = SecretKeyFactory.getInstance( PBKDF2_ALGORITHM );
        return byte2Hex( skf.generateSecret( spec ).getEncoded() );
    }

    public static String generatePasswordSaltHash( String passwordHash, String salt ) throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        // Same derivation as generateSaltHash but with 310000 iterations, taking the first pass's
        // 64-character hex output as its password input.
        PBEKeySpec newSpec = new PBEKeySpec( passwordHash.toCharArray(),  
                hex2Byte( salt ), SECOND_SALT_ITERATIONS, HASH_BYTE_SIZE * 8 );
        SecretKeyFactory newFactory = SecretKeyFactory.getInstance( PBKDF2_ALGORITHM );
        return byte2Hex( newFactory.generateSecret( newSpec ).getEncoded() );
    }
}
