/*
 * Encrypts strings with a random IV and appends that IV after the cipher text in the Base64
 * output. The constructor sets up the first cipher. initDone is cleared after every encrypt call,
 * whether it succeeds or fails, so each later call builds a new cipher with a new IV.
 */
package com.intel.dcm.console.dbupgrade.security;

import com.intel.dcm.console.dbupgrade.UpgradeException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class OldEncrypter {
	private Cipher encripter;
	private SecretKey key;
	private boolean initDone = false;
	/**
	 * Holds the IV the current cipher was set up with. encrypt appends it, so it must not change
	 * between doFinal and the copy.
	 */
	private byte[] randIV;

	public OldEncrypter(SecretKey key) throws UpgradeException {
		this.key = key;
		initCipher();
	}

	private synchronized void initCipher() throws UpgradeException {

		EncryptionMethod method;
		try {
			method = EncryptionMethod.valueOf(key.getAlgorithm());
		} catch (IllegalArgumentException e) {
			throw new UpgradeException("Encryption method is not supported", e);
		}
		try {

			randIV = new byte[key.getEncoded().length];
			new SecureRandom().nextBytes(randIV);
			AlgorithmParameterSpec keySpec = new IvParameterSpec(randIV);
			encripter = Cipher.getInstance(method.getTransformation());
			encripter.init(Cipher.ENCRYPT_MODE, key, keySpec);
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
		encripter = null;
	}

	public synchronized String encrypt(String value) throws UpgradeException {
		if (!initDone) {
			initCipher();
		}
		byte[] enced;
		try {
			// The text is turned into bytes with the platform default charset.
			enced = encripter.doFinal(value.getBytes());
		} catch (IllegalBlockSizeException e) {
			initDone = false;
			throw new UpgradeException("Security error", e);
		} catch (BadPaddingException e) {
			initDone = false;
			throw new UpgradeException("Security error", e);
		}

		// each value gets its own IV, appended after the cipher text
		initDone = false;
		byte[] ret = new byte[enced.length + randIV.length];
		System.arraycopy(enced, 0, ret, 0, enced.length);
		System.arraycopy(randIV, 0, ret, enced.length, randIV.length);
		return Base64Utils.base64Encode(ret);
	}

}
