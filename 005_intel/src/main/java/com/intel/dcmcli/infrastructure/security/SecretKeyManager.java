/*
 * Looks up secret keys by name in a synchronized Hashtable. getSecretKey returns null for a name
 * with no entry and throws NullPointerException for a null name.
 */
package com.intel.dcmcli.infrastructure.security;

import com.intel.dcmcli.exception.ConsoleSecurityException;

import java.io.Serializable;
import java.util.Hashtable;

import javax.crypto.SecretKey;

public class SecretKeyManager implements Serializable {

    private static final long serialVersionUID = -2044524341494772665L;

    private final Hashtable<String, SecretKey> keyTable = new Hashtable<String, SecretKey>();

    public void clear() {
        if (keyTable != null) {
            keyTable.clear();
        }
    }

    public SecretKey getSecretKey(String name) throws ConsoleSecurityException {
        return keyTable.get(name);
    }
}
