/*
 * Upgrades the database to 3.3.0: it runs upgrade_3_3_0.sql, rewrites every stored user password
 * as a salted PBKDF2 hash, and then adds a foreign key from import tasks to users. runProgram runs
 * these steps in that order: it loads the script from helper/ and the program options, runs the
 * scripts, rehashes the passwords, adds the constraint, and calls closeProgram in finally. SQL
 * errors and password failures both reach the caller as UpgradeException. The digest, hex and salt
 * helpers are static and share the HEX_DIGITS table and the size constants.
 */
package com.intel.dcm.console.dbupgrade;

import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Encrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;
import com.intel.dcm.install.InternalProperty;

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

public class UpgradeProgram_3_3_0  extends UpgradeProgram{
    ////////////////////////////Upgrade Program Support User Password Encryption Begin///////////////////////
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                                              'a', 'b', 'c', 'd', 'e', 'f'};
    
    /**
     * 32 random salt bytes, which byte2Hex turns into 64 hex characters before they are stored.
     */
    private static final int SALT_BYTE_SIZE = 32;
    /**
     * Shifted left by 3 to get the PBKDF2 key length in bits: 32<<3 = 256.
     */
    private static final int HASH_BYTE_SIZE = 32;
    /**
     * The PBKDF2 iteration count given to PBEKeySpec; changing it changes every hash produced from
     * here on.
     */
    private static final int SALT_ITERATIONS = 5000;
    private static final String PBKDF2_ALGORITHM = "PBKDF2WithHmacSHA256";
    //////////////////////////////Upgrade Program Support User Password Encryption END//////////////////////
    
    public UpgradeProgram_3_3_0() {
        super();
        // runProgram adds the helper/ prefix to this name when it loads the script.
        Upgrade_SQL_File = "upgrade_3_3_0.sql";

    }
    
    public void runProgram() throws UpgradeException {

        // Without a script name the method returns before options are loaded, and no password or
        // table is touched.
        if (Upgrade_SQL_File == null) {
            return;
        }

        loadUpgradeSQLFile("helper/" + Upgrade_SQL_File);
        
        try {
            loadProgramOption();
            upgradeBySQLScripts();
            
            // Runs after the scripts and before updatePatch. If it fails, the foreign key is never
            // added.
            upgradeTomcatUser(); // Upgrade old user(s) password to new algorithm
            updatePatch();
        } catch (SQLException e) {
            // raise upgrade exception.
            throw new UpgradeException("SQL Exception", e);
        } catch (IllegalStateException e) {
            // This is the IllegalStateException that upgradeTomcatUser throws after it prints the
            // error and rolls back.
            throw new UpgradeException("Failed to upgrade user password", e);
        } finally {
            // Runs on success and on every failure path.
            closeProgram();
        }
    }
    
    private void updatePatch() {
        String sql = "";
        
        Statement statement = null;
        try {
//          Add T_Import_Task_Info.owner ref T_User.id
            sql = "ALTER TABLE \"T_Import_Task_Info\" ADD CONSTRAINT \"T_Import_Task_Info_owner_fkey\" FOREIGN KEY (owner)"
                    + " REFERENCES \"T_User\" (id) MATCH SIMPLE ON UPDATE CASCADE ON DELETE CASCADE;";
            statement = conn.createStatement();
            // Any SQLException, for example when the constraint already exists, is swallowed
            // below, so the upgrade carries on whether or not the key was added.
            statement.execute(sql);
        } catch (SQLException e) {
            // do nothing
        } finally {
            if(statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    // do nothing
                }
            }
        }
        
    }

    /**
     * Each non-null password becomes the PBKDF2 hash of its SHA-256 hex digest under a new
     * per-user salt. The salt is stored encrypted. Rows with a null password are left unchanged.
     * A failed rewrite is printed, rolled back and thrown as an IllegalStateException.
     */
    private void upgradeTomcatUser() {
        String sql = "";
        PreparedStatement statement = null;
        // Maps user id to the stored password. The null check below is needed because Hashtable
        // rejects null values.
        Hashtable <Integer,String> users = new Hashtable<Integer,String>();
        Iterator <Map.Entry<Integer,String>> iter;
        
        try {
            sql = "SELECT * FROM \"T_User\";";
            statement = conn.prepareStatement(sql);
            // The ResultSet is not closed on its own. It closes when the statement is closed in
            // finally.
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                String password = result.getString("password");  // the type of password is string
                int id = result.getInt("id");
                if (password != null) {
                    users.put(id,password);
                }
            }
        } catch (SQLException e) {
            System.out.println("Failed to get user(s) from table T_User!");
            e.printStackTrace();
            throw new IllegalStateException("Failed to get user(s) from table T_User", e);
        } finally {
            if(statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                   e.printStackTrace();
                }
            }
        }
        
        // When no user has a password, nothing is updated and no error is raised.
        if (users.isEmpty()) {
            System.out.println("No user found, failed to upgrade user password!");
            return;
        }
        
        boolean success = false;
        try {
            sql = "UPDATE \"T_User\" SET password=?, salt=? where id=?";
            // Autocommit is off so that all the rows in the batch are committed or rolled back
            // together in the finally block.
            conn.setAutoCommit(false);
            statement = conn.prepareStatement(sql);
            iter = users.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, String> entry = iter.next();
                // first digest the password in sha-256
                String passwd = digest("SHA-256", entry.getValue());
                
                // Each user gets a new random salt, so equal passwords give different hashes.
                String salt = generateSalt();
                String saltPsw = generateSaltHash(passwd, salt);
                // The property holds the Base64 AES key that encrypt decodes. It is read again for
                // each user.
                String passwordKey = getProperty(InternalProperty.DB_USER_PASSWD_KEY);
                String saltEntrypt = encrypt(salt, passwordKey);
                statement.setString(1,saltPsw);
                statement.setString(2,saltEntrypt);
                statement.setInt(3,entry.getKey());
                statement.addBatch();
            }
            // The updates for every collected user run as one batch, after the loop.
            statement.executeBatch();
            success = true;
        } catch (SQLException | NoSuchAlgorithmException | UnsupportedEncodingException | UpgradeException | InvalidKeySpecException e) {
            e.printStackTrace();
            System.out.println("Failed to upgrade user password!");
            throw new IllegalStateException("Failed to upgrade user password!", e);
        } finally {
            try {
                // The commit happens only after the batch succeeded. The connection goes back to
                // autocommit either way, and SQL errors here are only printed.
                if (success) {
                    conn.commit();
                } else {
                    conn.rollback();
                }
                if (statement != null) {
                    statement.close();
                }
                conn.setAutoCommit(true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }   
    
    private String digest(String algorithm, String content) 
            throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        final byte[] digest = MessageDigest.getInstance(algorithm).digest(content.getBytes("UTF-8"));
        // Each byte becomes two hex characters, so a 32-byte SHA-256 digest gives 64 characters.
        final char[] digestChars = new char[digest.length << 1];
        int j = 0;
        for (int i = 0; i < digest.length; i++)
        {
            // Masking before the shift avoids sign extension. For byte 0xAB (-85), 0xF0&-85 = 0xA0
            // and >>>4 gives 10, which is 'a'; 0x0F&-85 = 11, which is 'b'.
            digestChars[j++] = HEX_DIGITS[(0xF0 & digest[i]) >>> 4];
            digestChars[j++] = HEX_DIGITS[0x0F & digest[i]];
        }
        String passwordDigest = new String(digestChars);
        return passwordDigest;
    }
    
    /**
     * encryptedKey is Base64 text. Its decoded bytes become a raw AES key, which the Encrypter
     * then applies to value.
     */
    protected String encrypt(String value, String encryptedKey) throws UpgradeException {

        byte[] key = Base64Utils.base64Decode(encryptedKey);
        SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());

        Encrypter encrypter = new Encrypter(secretKey);
        return encrypter.encrypt(value);
    }
    
    /**
     * The lowercase hex encoding shared by generateSalt and generateSaltHash, using the same
     * nibble steps as digest.
     */
    public static String byte2Hex(byte[] value) {
        final char[] digestChars = new char[value.length << 1];
        int j = 0;
        for (int i = 0; i < value.length; i++) {
                    digestChars[j++] = HEX_DIGITS[(0xF0 & value[i]) >>> 4];
                    digestChars[j++] = HEX_DIGITS[0x0F & value[i]];
           }
        return new String(digestChars);
     }
    
    /**
     * The reverse of byte2Hex. For example, "a5" becomes (10<<4)+5 = 165, the byte -91. An odd
     * length throws when charAt(i+1) is read, and a non-hex character gives digit -1.
     */
    public static byte[] hex2Byte(String value) {
        int len = value.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
                    data[i / 2] = (byte) ((Character.digit(value.charAt(i), 16) << 4) + Character
                                    .digit(value.charAt(i + 1), 16));
           }
        return data;
    }
    
    /**
     * A new SecureRandom fills 32 bytes, which come back as 64 hex characters.
     */
    public static String generateSalt() {
        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[SALT_BYTE_SIZE];
        random.nextBytes(bytes);
        return byte2Hex(bytes);
    }
    
    public static String generateSaltHash(String password, String salt)
            throws NoSuchAlgorithmException,
                InvalidKeySpecException {
                    // The hex salt is decoded back to its 32 raw bytes. PBKDF2WithHmacSHA256 runs
                    // 5000 iterations and yields 256 bits, returned as 64 hex characters.
                    PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), 
                      hex2Byte(salt), SALT_ITERATIONS, (HASH_BYTE_SIZE<<3));
                    SecretKeyFactory skf = SecretKeyFactory
                                    .getInstance(PBKDF2_ALGORITHM);
                    return byte2Hex(skf.generateSecret(spec).getEncoded());
                    
                  }
    
}
