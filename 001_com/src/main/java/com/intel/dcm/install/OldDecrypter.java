/*
 * Decrypts Base64 ciphertext in the older format, where the IV is the key's own encoded bytes, so
 * one cipher is initialized and reused for every value. The initDone flag records whether that
 * cipher is ready. A failed doFinal clears the flag, and the next decrypt rebuilds the cipher
 * before using it.
 */
package com.intel.dcm.install;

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

/**
 * This class provides decryption service where the encrypted text were predefined
 */
public class OldDecrypter {
	private Cipher decripter;
	private SecretKey key;
    private boolean initDone = false;

	public OldDecrypter( SecretKey key) throws UpgradeException{
		this.key = key;
        // Initialization happens immediately, so an unsupported key algorithm or a rejected key
        // fails at construction.
        initCipher();
	}

	private synchronized void initCipher() throws UpgradeException{
        EncryptionMethod method;
        try {
           method = EncryptionMethod.valueOf(key.getAlgorithm());
        }catch( IllegalArgumentException e){
            throw new UpgradeException("Encryption method is not supported", e);
        }
		try {
			// The IV is the key bytes themselves; with a 16-byte AES key it matches the 16-byte
			// AES block size.
			AlgorithmParameterSpec keySpec =  new IvParameterSpec(key.getEncoded());
			decripter = Cipher.getInstance(method.getTransformation());
			decripter.init(Cipher.DECRYPT_MODE, key, keySpec);
            initDone = true;
		} catch(NoSuchAlgorithmException e){
			throw new UpgradeException("NoSuchAlgorithmException", e);
		}catch(NoSuchPaddingException e){
            throw new UpgradeException("NoSuchPaddingException", e);
        } catch(InvalidKeyException e) {
			throw new UpgradeException("InvalidKeyException", e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new UpgradeException("InvalidAlgorithmParameterException", e);
		}
	}
    /**
     * release cipher
     */
    public void close(){
        decripter = null;
    }

	/**
	 * Decrypt a encrypted source. this is a thread safe method
	 *
	 * @param encrypedText the encrypted value 
     * @return the decrypted source
     * @throws UpgradeException 
	 */
	public synchronized String decrypt( String encrypedText ) throws UpgradeException {
		byte[] deced;
        // Rebuilds the cipher after an earlier failure cleared the flag.
        if ( !initDone ) {
            initCipher();
        }
		try {
            byte[] data = Base64Utils.base64Decode(encrypedText);
			// A successful doFinal resets the cipher to its initialized state, so the same
			// instance can decrypt the next value.
			deced = decripter.doFinal(data);
		} catch(IllegalBlockSizeException e){
            // After a failed doFinal the cipher's state cannot be relied on, so it is marked for
            // re-initialization on the next call.
            initDone = false;
			throw new UpgradeException("Security error",e);
		} catch(BadPaddingException e){
            initDone = false;
			throw new UpgradeException("Security error", e);
		}
        // The bytes become a String in the platform's default charset.
        return new String(deced);
	}
}
