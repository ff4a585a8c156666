/*
 * Encrypts a string with the key's cipher and a fresh random IV on every call. It returns Base64
 * of the cipher text followed by that IV, the layout Decrypter splits apart again. The cipher and
 * IV live in fields shared by initCipher and encrypt, so both methods are synchronized.
 */
package com.intel.dcm.upgrade.security;

import com.intel.dcm.install.UpgradeException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class Encrypter {
	
	private SecretKey key;
	private byte[] randIV;
	private Cipher encripter;

	public Encrypter(SecretKey key) throws UpgradeException {
		this.key = key;
	}

	private synchronized void initCipher() throws UpgradeException {
		
		EncryptionMethod method = null;
		
		try {
			method = EncryptionMethod.valueOf(key.getAlgorithm());
		} catch (IllegalArgumentException e) {
			throw new UpgradeException("Encryption method is not supported", e);
		}

		try {
			SecureRandom random = new SecureRandom();
			// The IV takes the length of the key's encoded form, for example 16 bytes for a
			// 16-byte AES key.
			randIV = new byte[key.getEncoded().length];
			random.nextBytes(randIV);
			IvParameterSpec iv = new IvParameterSpec(randIV);
			encripter = Cipher.getInstance(method.getTransformation());
			encripter.init(Cipher.ENCRYPT_MODE, key, iv);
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
		encripter = null;
	}

	public synchronized String encrypt(String value) throws UpgradeException {

		byte[] enced = null;
		try {
			// Initialising on every call gives each value its own IV, and it also rebuilds the
			// cipher after close has cleared it.
			initCipher();
		} catch (UpgradeException e) {
			throw new UpgradeException("Security error", e);
		};
		
		try {
			enced = encripter.doFinal(value.getBytes());
		} catch (IllegalBlockSizeException e) {
			throw new UpgradeException("Security error", e);
		} catch (BadPaddingException e) {
			throw new UpgradeException("Security error", e); 
		}
				
		// For a 5-byte value and a 16-byte key, padding gives 16 cipher bytes. The 32-byte result
		// then encodes to 44 characters.
		byte[] ret = new byte[enced.length + randIV.length];
		System.arraycopy(enced, 0, ret, 0, enced.length);
		System.arraycopy(randIV, 0, ret, enced.length, randIV.length);
		return Base64Utils.base64Encode(ret);
	}
}
