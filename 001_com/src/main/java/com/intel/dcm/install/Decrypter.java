/*
 * Decrypts Base64 ciphertext with a key whose algorithm name must match an EncryptionMethod
 * constant. In the current format the IV sits in the last key-length bytes of the decoded data, so
 * the cipher is rebuilt for every value. If that path throws anything, decrypt hands the same text
 * to OldDecrypter, which uses the key bytes themselves as the IV.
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
public class Decrypter {
    private Cipher decripter;
    private SecretKey key;
    /**
     * Encoded key length in bytes, which is also used as the IV length, e.g. 16 for a 16-byte AES
     * key.
     */
    private int keySize = 0;
    OldDecrypter oldDecrypter ;

    public Decrypter( SecretKey key) throws UpgradeException{
        this.key = key;
        keySize = key.getEncoded().length;
        // OldDecrypter initializes its cipher in its own constructor, so an unsupported or
        // rejected key makes this constructor throw.
        oldDecrypter = new OldDecrypter(key);
    }

    /**
     * Runs once per value because each value carries its own IV; it replaces the shared decripter
     * field, which is why it is synchronized.
     */
    private synchronized void initCipher(byte[] randIV) throws UpgradeException{
        EncryptionMethod method = null;
        try {
           method = EncryptionMethod.valueOf(key.getAlgorithm());
        }catch( IllegalArgumentException e){
            throw new UpgradeException("Encryption method is not supported", e);
        }
        try {
        	AlgorithmParameterSpec keySpec =  new IvParameterSpec(randIV);
            decripter = Cipher.getInstance(method.getTransformation());
            decripter.init(Cipher.DECRYPT_MODE, key, keySpec);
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
     * Decrypt a encrypted source whose random IV is appended after the encrypted data.
     *
     * @param encrypedValue the encrypted value
     * @return the decrypted source
     * @throws UpgradeException 
     */
    private String decryptWithNewDecrypter(String encrypedValue) throws UpgradeException {
        byte[] encryptedData;
        byte[] deced = null;

        try {
            byte[] data = Base64Utils.base64Decode(encrypedValue);
            // At least one ciphertext byte must remain once the IV bytes are removed.
            if (data.length <= key.getEncoded().length) {
                throw new UpgradeException("Invalid encrypted text length");
            }

            // Example: 48 decoded bytes and a 16-byte key split into 32 ciphertext bytes (offsets
            // 0–31) and a 16-byte IV (offsets 32–47).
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

        // The bytes become a String in the platform's default charset.
        return new String(deced);
    }

    public synchronized String decrypt(String encrypedValue) throws UpgradeException {
        try{
         return decryptWithNewDecrypter(encrypedValue);
        }catch (Exception e){
            return oldDecrypter.decrypt(encrypedValue);
        }
    }
}
