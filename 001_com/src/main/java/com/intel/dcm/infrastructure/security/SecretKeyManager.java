/*
 * Keeps at most one secret key per application name; adding a key under a name that already has
 * one leaves the stored key unchanged.
 */
package com.intel.dcm.infrastructure.security;

import java.io.Serializable;
import java.util.Hashtable;

import javax.crypto.SecretKey;

public class SecretKeyManager implements Serializable {

	private static final long serialVersionUID = 8502352313483752814L;

	public Hashtable<String, SecretKey> keyTable;
	private int id;

	public SecretKeyManager() {
		keyTable = new Hashtable<String, SecretKey>();
	}

	public int getID() {
		return id;
	}

	/**
	 * Checks for an existing key first, so a second add under the same name does nothing.
	 * Hashtable rejects nulls, so a null name or null key throws NullPointerException.
	 */
	public void addSecretKey(SecretKey key, String applicationName) {
		SecretKey existingKey = getSecretKey(applicationName);
		if (existingKey == null) {
			// Only store the key when none is registered under this name yet
			keyTable.put(applicationName, key);
		}
	}

	public SecretKey getSecretKey(String applicationName) {
		return keyTable.get(applicationName);

	}

	public void deleteSecretKey(String applicationName) {
		keyTable.remove(applicationName);

	}
}
