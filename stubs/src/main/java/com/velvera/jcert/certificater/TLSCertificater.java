/*
 * Stand-in for the jcert library's TLSCertificater (the library cannot be had): fetches a TLS
 * peer's certificate chain with the JDK (a handshake that records the chain it is shown) and moves
 * certificates between key stores, DER files and the trust store this instance was made for
 * (directory, file name, password; PKCS12). Where a password argument is null, the trust store's
 * password is used.
 */
package com.velvera.jcert.certificater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TLSCertificater {

	private static final int TIMEOUT_MS = 10000;

	private final File trustStore;
	private final char[] trustStorePassword;

	public TLSCertificater(String directory, String trustStoreName, String trustStorePassword) {
		this.trustStore = new File(directory, trustStoreName);
		this.trustStorePassword = trustStorePassword.toCharArray();
	}

	/**
	 * Connects to host:port and returns the certificate chain the peer shows, whether or not it is
	 * trusted. The handshake is checked against nothing; the chain is only recorded.
	 */
	public X509Certificate[] getCert(String host, int port, char[] password)
			throws NoSuchAlgorithmException, KeyManagementException, IOException {
		final X509Certificate[][] seen = new X509Certificate[1][];
		TrustManager recorder = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) {
				seen[0] = chain;
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		};
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] {recorder}, null);
		try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket()) {
			socket.connect(new java.net.InetSocketAddress(host, port), TIMEOUT_MS);
			socket.setSoTimeout(TIMEOUT_MS);
			socket.startHandshake();
		} catch (SSLException e) {
			if (seen[0] == null) {
				throw e;
			}
		}
		if (seen[0] == null) {
			throw new SSLException("no certificate from " + host + ":" + port);
		}
		return seen[0];
	}

	/** Stores chain[index] under alias in the key store file directory/fileName (made if absent). */
	public void saveCert(X509Certificate[] chain, int index, String alias, String directory, String fileName,
			char[] password) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		File file = new File(directory, fileName);
		KeyStore keyStore = load(file, pass(password));
		keyStore.setCertificateEntry(alias, chain[index]);
		store(keyStore, file, pass(password));
	}

	/** Writes the certificate kept under alias in directory/fileName to directory/certFile (DER). */
	public void exportCert(String directory, String fileName, String certFile, String alias, char[] password)
			throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		Certificate certificate = load(new File(directory, fileName), pass(password)).getCertificate(alias);
		if (certificate == null) {
			throw new KeyStoreException("no certificate " + alias + " in " + fileName);
		}
		try (OutputStream out = new FileOutputStream(new File(directory, certFile))) {
			out.write(certificate.getEncoded());
		}
	}

	/** Adds the certificate in directory/certFile to the trust store under alias. */
	public void importCert(String directory, String certFile, String alias)
			throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		Certificate certificate;
		try (InputStream in = new FileInputStream(new File(directory, certFile))) {
			certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		KeyStore keyStore = load(trustStore, trustStorePassword);
		keyStore.setCertificateEntry(alias, certificate);
		store(keyStore, trustStore, trustStorePassword);
	}

	private char[] pass(char[] password) {
		return (password == null) ? trustStorePassword : password;
	}

	private static KeyStore load(File file, char[] password)
			throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				keyStore.load(in, password);
			}
		} else {
			keyStore.load(null, password);
		}
		return keyStore;
	}

	private static void store(KeyStore keyStore, File file, char[] password)
			throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			keyStore.store(out, password);
		}
	}
}
