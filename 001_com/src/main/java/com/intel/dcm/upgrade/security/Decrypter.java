/*
 * Decrypts Base64 values whose cipher text is followed by an IV as long as the key, building a
 * fresh cipher for each value with that IV. If any step on that path fails, decrypt passes the
 * same string to an OldDecrypter built at construction, so a value in the older layout still
 * decodes. Calls are synchronized because the cipher lives in a shared field.
 */
package com.intel.dcm.upgrade.security;

import com.intel.dcm.install.UpgradeException;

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

public class Decrypter {

	private SecretKey key;
	private Cipher decripter;
	private int keySize = 0;

	OldDecrypter oldDecrypter;

	/**
	 * This also builds the fallback decrypter, whose constructor prepares its cipher at once, so
	 * an unsupported key algorithm already fails here.
	 */
	public Decrypter(SecretKey key) throws UpgradeException {
		this.key = key;
		keySize = key.getEncoded().length;
		oldDecrypter = new OldDecrypter (key);
	}

	/**
	 * The key's algorithm name must match an EncryptionMethod constant, otherwise this ends in an
	 * UpgradeException.
	 */
	private synchronized void initCipher(byte[] randIV) throws UpgradeException {
		EncryptionMethod method = null;
		try {
			method = EncryptionMethod.valueOf(key.getAlgorithm());
		} catch (IllegalArgumentException e) {
			throw new UpgradeException("Encryption method is not supported", e);
		}

		try {
			AlgorithmParameterSpec keySpec = new IvParameterSpec(randIV);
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
	}

	public void close() {
		decripter = null;
	}

	private String decryptWithNewDecrypter(String value) throws UpgradeException {

		byte[] deced = null;
		byte[] encryptedData;

		try {
			byte[] data = Base64Utils.base64Decode(value);
			// The data must hold more than the IV. For a 16-byte key, 48 decoded bytes split into
			// 32 bytes of cipher text and 16 bytes of IV.
			if (data.length <= key.getEncoded().length)
				throw new UpgradeException ("Invalid encrypted text length");
				
			/* Split encrypted message from the trailing IV */
			int encryptedSize = data.length - keySize;
			encryptedData = new byte[data.length - keySize];
			byte[] randIV = new byte[keySize];

			System.arraycopy(data, 0, encryptedData, 0, encryptedSize);
			System.arraycopy(data, encryptedSize, randIV, 0, keySize);

			initCipher(randIV);
		} catch (UpgradeException e) {
			throw new UpgradeException("Security error", e);
		}

		try {
			deced = decripter.doFinal(encryptedData);
		} catch (IllegalBlockSizeException e) {
			throw new UpgradeException("Security error", e);
		} catch (BadPaddingException e) {
			throw new UpgradeException("Security error", e);
		}

		// Bytes become text in the platform default charset, the same charset Encrypter uses to
		// get them.
		return new String(deced);
	}

	public synchronized String decrypt(String value) throws UpgradeException  {
		try {
			return decryptWithNewDecrypter (value);
		}
		catch (Exception e) {
			return oldDecrypter.decrypt (value);
		}
	}
}
