/*
 * Lazily created singleton that owns the two built-in AES keys and hands out cached Encrypter and
 * Decrypter objects by key name. The constructor builds passkey and dbpasswordkey from raw bytes
 * supplied by SecurityManager. Lookups for passKey and DatabasePasswordKey use those fields, and
 * any other name goes to the SecretKeyManager. One object per name is kept in encTable or decTable
 * and shared by all callers, and clearAll drops everything so the next getInstance starts over.
 */
package com.intel.dcmcli.infrastructure.security;

import com.intel.dcmcli.exception.ConsoleSecurityException;

import java.util.Hashtable;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SecurityHandler {

    private SecretKeyManager keyManager;

    private static final String PASS_KEY_NAME = "passKey";
    private static final String DB_PASSWORD_KEY_NAME = "DatabasePasswordKey";

    /**
     * A name's object is created on its first request and reused afterwards, until clearAll
     * empties the tables.
     */
    private Hashtable<String, Encrypter> encTable = new Hashtable<String, Encrypter>();
    private Hashtable<String, Decrypter> decTable = new Hashtable<String, Decrypter>();

    private SecretKey passkey = null;
    private SecretKey dbpasswordkey = null;

    private static SecurityHandler instance = null;

    /**
     * A failure while building either key is reported as INIT, without the original cause.
     */
    private SecurityHandler() throws ConsoleSecurityException {
        keyManager = new SecretKeyManager();
        try {
            generatePasswordSecretKey();
            generateDatabasePasswordSecretKey();
        } catch (Exception e) {
            throw new ConsoleSecurityException(
                    "Failed to generate SecretKey",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, -1);
        }
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Creates the handler on first use and again after clearAll has nulled it.
     */
    public static SecurityHandler getInstance() throws ConsoleSecurityException {
        if (instance == null) {
            instance = new SecurityHandler();
        }
        return instance;
    }

    /**
     * Also nulls the singleton, so the next getInstance builds fresh keys and empty caches.
     */
    public void clearAll() {
        keyManager = null;
        passkey = null;
        dbpasswordkey = null;
        decTable.clear();
        encTable.clear();
        instance = null;
    }

    public void close() {
    }

    /**
     * Builds passkey from the raw root key bytes only when the key manager has no entry under
     * passKey. The return value is the key manager's entry, which the constructor ignores.
     */
    private SecretKey generatePasswordSecretKey()
            throws ConsoleSecurityException {
        SecretKey key = keyManager.getSecretKey(PASS_KEY_NAME);
        if (key == null) {
            byte[] rawKey = SecurityManager.getRootKey();
            passkey = new SecretKeySpec(rawKey, EncryptionMethod.AES.toString());
        }
        return key;
    }

    /**
     * Same pattern as generatePasswordSecretKey, filling dbpasswordkey from the database password
     * key bytes.
     */
    private SecretKey generateDatabasePasswordSecretKey()
            throws ConsoleSecurityException {
        SecretKey key = keyManager.getSecretKey(DB_PASSWORD_KEY_NAME);
        if (key == null) {
            byte[] rawKey = SecurityManager.getDBPasswordKey();
            dbpasswordkey = new SecretKeySpec(rawKey, EncryptionMethod.AES
                    .toString());
        }
        return key;
    }

    /**
     * get decrypter using key name.
     *
     * @param name
     * @return decrypter
     * @throws ConsoleSecurityException
     */
    public Decrypter getDecrypterByName(String name)
            throws ConsoleSecurityException {
        // Cached decrypters are returned as they are; a null name makes the Hashtable lookup throw
        // NullPointerException.
        Decrypter decrypter = decTable.get(name);

        if (decrypter != null) {
            return decrypter;
        }

        SecretKey key = null;

        if (name.equals(PASS_KEY_NAME)) {
            key = passkey;
        } else if (name.equals(DB_PASSWORD_KEY_NAME)) {
            key = dbpasswordkey;
        } else {
            key = keyManager.getSecretKey(name);
        }

        // A name for which no key is found ends in a DEC_ENC_NAME exception, and nothing is cached
        // for it.
        if (key != null) {
            decrypter = new Decrypter(key);
            decTable.put(name, decrypter);
            return decrypter;
        } else {
            throw new ConsoleSecurityException(
                    "Failed to create decriptor for the name",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.DEC_ENC_NAME, -1911160784);
        }
    }

    /**
     * get encrypter using key name.
     *
     * @param name
     * @return encrypter
     * @throws ConsoleSecurityException
     */
    public Encrypter getEncrypterByName(String name)
            throws ConsoleSecurityException {
        // One Encrypter per name is shared; its synchronized encrypt draws a new IV for each
        // message, so callers still get distinct IVs.
        Encrypter encrypter = encTable.get(name);

        if (encrypter != null) {
            return encrypter;
        }

        SecretKey key = null;

        if (name.equals(PASS_KEY_NAME)) {
            key = passkey;
        } else if (name.equals(DB_PASSWORD_KEY_NAME)) {
            key = dbpasswordkey;
        } else {
            key = keyManager.getSecretKey(name);
        }

        if (key != null) {
            // Construction prepares the first IV right away, so an unsupported key algorithm fails
            // here rather than at the first encrypt.
            encrypter = new Encrypter(key);
            encTable.put(name, encrypter);
            return encrypter;
        } else {
            throw new ConsoleSecurityException(
                    "Failed to create encriptor for the name",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.DEC_ENC_NAME, -1911160784);
        }
    }

    /**
     * get encrypter using db password key.
     *
     * @return encrypter
     * @throws ConsoleSecurityException
     */
    public Encrypter getDatabasePasswordEncrypter()
            throws ConsoleSecurityException {
        return getEncrypterByName(DB_PASSWORD_KEY_NAME);
    }

    /**
     * get decrypter using db password key.
     *
     * @return decrypter
     * @throws ConsoleSecurityException
     */
    public Decrypter getDatabasePasswordDecrypter()
            throws ConsoleSecurityException {
        return getDecrypterByName(DB_PASSWORD_KEY_NAME);
    }

    /**
     * get encrypter using password key.
     *
     * @return encrypter
     * @throws ConsoleSecurityException
     */
    public Encrypter getPasswordEncrypter() throws ConsoleSecurityException {
        return getEncrypterByName(PASS_KEY_NAME);
    }

    /**
     * get decrypter using password key.
     *
     * @return decrypter
     * @throws ConsoleSecurityException
     */
    public Decrypter getPasswordDecrypter() throws ConsoleSecurityException {
        return getDecrypterByName(PASS_KEY_NAME);
    }

}
