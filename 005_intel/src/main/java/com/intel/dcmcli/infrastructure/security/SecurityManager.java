package com.intel.dcmcli.infrastructure.security;

import com.intel.dcmcli.configuration.Configuration;
import com.intel.dcmcli.configuration.InternalProperty;
import com.intel.dcmcli.exception.ConsoleSecurityException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Keys and the database password of the console, read from the console configuration
 * (Configuration.init must have run). Keys are base64 of 16 raw bytes (AES-128).
 */
public class SecurityManager {

	public static final int AES_VALID_RAWKEY_SIZE = 16;

	public static byte[] getRootKey() throws ConsoleSecurityException {
		return getKey(InternalProperty.APP_ROOT_KEY);
	}

	public static byte[] getDBPasswordKey() throws ConsoleSecurityException {
		return getKey(InternalProperty.DB_USER_PASSWD_KEY);
	}

	/**
	 * DB_USER_PASSWD decrypted with the DB password key.
	 */
	public static String getDBUserpasswd() throws ConsoleSecurityException {
		Decrypter decrypter = new Decrypter(new SecretKeySpec(getDBPasswordKey(), EncryptionMethod.AES.name()));
		try {
			return decrypter.decrypt(Configuration.getProperty(InternalProperty.DB_USER_PASSWD));
		} catch (ConsoleSecurityException e) {
			throw new ConsoleSecurityException("Invalid DB user password or db password key, decryption failed",
					ConsoleSecurityException.ConsoleSecurityExceptionReason.KEY_STORAGE, e, -1);
		}
	}

	private static byte[] getKey(InternalProperty property) throws ConsoleSecurityException {
		byte[] rawKey;
		try {
			rawKey = Base64Utils.base64Decode(Configuration.getProperty(property));
		} catch (Exception e) {
			throw new ConsoleSecurityException("Invalid base 64 encoded key.",
					ConsoleSecurityException.ConsoleSecurityExceptionReason.KEY_INVALID, e, -1);
		}
		if (rawKey.length != AES_VALID_RAWKEY_SIZE) {
			throw new ConsoleSecurityException("Invalid key size",
					ConsoleSecurityException.ConsoleSecurityExceptionReason.KEY_INVALID, -1);
		}
		return rawKey;
	}
}
