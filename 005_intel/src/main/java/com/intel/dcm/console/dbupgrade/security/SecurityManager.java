/*
 * Creates a new random key: 20 bytes from SecureRandom, returned as Base64. That is 28 characters
 * ending in one "=", because 20 bytes leave a remainder of 2 after groups of 3.
 */
package com.intel.dcm.console.dbupgrade.security;

import java.security.SecureRandom;

public class SecurityManager {

	private static final int HMACSHA128_VALID_RAWKEY_SIZE = 20;

	public static String generateNewRandomKey() {
		byte[] rawKey = new byte[HMACSHA128_VALID_RAWKEY_SIZE];
		SecureRandom rand = new SecureRandom();
		rand.nextBytes(rawKey);
		return Base64Utils.base64Encode(rawKey);
	}
}
