package com.intel.dcm.infrastructure.security;

import com.intel.dcm.api.exceptions.DcmSecurityException;

/**
 * Points the JVM's default SSL key and trust stores at DCM's keystore (path and password from
 * SecurityManager). Must run before the first SSL socket factory is built.
 */
public class KeystoreManager {

	public static void initialize() throws DcmSecurityException {
		String keystore = SecurityManager.getKeystorepath();
		String keystorepw = SecurityManager.getKeystorepasswd();

		System.setProperty("javax.net.ssl.keyStoreType", "JKS");
		System.setProperty("javax.net.ssl.keyStore", keystore);
		System.setProperty("javax.net.ssl.keyStorePassword", keystorepw);
		System.setProperty("javax.net.ssl.trustStoreType", "JKS");
		System.setProperty("javax.net.ssl.trustStore", keystore);
		System.setProperty("javax.net.ssl.trustStorePassword", keystorepw);
	}
}
