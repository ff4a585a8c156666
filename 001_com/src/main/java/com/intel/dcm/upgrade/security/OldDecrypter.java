/*
 * Decrypts Base64 values with one cipher whose IV is the key's own bytes; the cipher is set up in
 * the constructor and reused across calls. A failed decryption clears initDone, so the next call
 * builds the cipher again before using it. Output bytes are read as ISO-8859-1, which maps each
 * byte to one character.
 */
package com.intel.dcm.upgrade.security;

import com.intel.dcm.install.UpgradeException;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class OldDecrypter {

	private SecretKey key;
	private boolean initDone = false;
	private Cipher decripter;

	public OldDecrypter(SecretKey key) throws UpgradeException {
		this.key = key;
		initCipher();
	}

	private synchronized void initCipher() throws UpgradeException {
		EncryptionMethod method = null;
		try {
			method = EncryptionMethod.valueOf(key.getAlgorithm());
		} catch (IllegalArgumentException e) {
			throw new UpgradeException("Encryption method is not supported", e);
		}

		try {
			// Using the key as the IV ties the IV length to the key length, for example 16 bytes
			// for a 16-byte AES key.
			AlgorithmParameterSpec keySpec = new IvParameterSpec(key.getEncoded());
			decripter = Cipher.getInstance(method.getTransformation());
			decripter.init(Cipher.DECRYPT_MODE, key, keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new UpgradeException("NoSuchAlgorithmException", e);
		} catch (NoSuchPaddingException e) {
			throw new UpgradeException("NoSuchPaddingException", e);
		} catch (InvalidKeyException e) {
			throw new UpgradeException("InvalidKeyException", e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new UpgradeException("InvalidAlgorithmParameterException", e);
		}
		initDone = true;
	}

	public void close() {
		decripter = null;
	}

	public synchronized String decrypt(String value) throws UpgradeException {
		if (!initDone) {
			initCipher();
		}

		byte[] deced = null;
		try {
			byte[] data = Base64Utils.base64Decode(value);
			// After doFinal the Cipher returns to its initialised state, so the next value can
			// reuse it without calling initCipher.
			deced = decripter.doFinal(data);
		} catch (IllegalBlockSizeException e) {
			// A failure may leave the cipher partway through an operation, so clearing the flag
			// forces a fresh init on the next call.
			initDone = false;
			throw new UpgradeException("Security error", e);
		} catch (BadPaddingException e) {
			initDone = false;
			throw new UpgradeException("Security error", e);
		}
		
		return new String(deced, Charset.forName("ISO-8859-1"));
	}
}
