/*
 * Decrypts text produced by Encrypter. The Base64 input is decoded, the trailing bytes are taken
 * as the IV and the rest as AES/CBC ciphertext. The IV length is the length of the key's encoded
 * form, recorded once in keySize. Each decrypt call rebuilds the cipher through initCipher because
 * every message carries its own IV.
 */
package com.intel.dcmcli.infrastructure.security;

import com.intel.dcmcli.exception.ConsoleSecurityException;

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

    private Cipher decripter;
    private SecretKey key;
    /**
     * Byte length of the key's encoding; also the IV length used when splitting input.
     */
    private int keySize = 0;

    public Decrypter(SecretKey key) throws ConsoleSecurityException {
        this.key = key;
        keySize = key.getEncoded().length;
    }

    /**
     * The key's algorithm name must match an EncryptionMethod constant exactly, such as "AES", or
     * ILLEGAL_METHOD is thrown; JCE setup errors are wrapped with reason INIT.
     */
    private synchronized void initCipher(byte[] randIV)
            throws ConsoleSecurityException {
        EncryptionMethod method = null;
        try {
            method = EncryptionMethod.valueOf(key.getAlgorithm());
        } catch (IllegalArgumentException e) {
            throw new ConsoleSecurityException(
                    "Encryption method is not supported",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.ILLEGAL_METHOD, e, -1);
        }
        try {
            AlgorithmParameterSpec keySpec = new IvParameterSpec(randIV);
            decripter = Cipher.getInstance(method.getTransformation());
            decripter.init(Cipher.DECRYPT_MODE, key, keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new ConsoleSecurityException("NoSuchAlgorithmException",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, e, -1);
        } catch (NoSuchPaddingException e) {
            throw new ConsoleSecurityException("NoSuchPaddingException",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, e, -1);
        } catch (InvalidKeyException e) {
            throw new ConsoleSecurityException("InvalidKeyException",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, e, -1);
        } catch (InvalidAlgorithmParameterException e) {
            throw new ConsoleSecurityException(
                    "InvalidAlgorithmParameterException",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, e, -1);
        }
    }

    /**
     * Only drops the current cipher; the next decrypt builds a new one, so the object stays
     * usable.
     */
    public void close() {
        decripter = null;
    }

    public synchronized String decrypt(String value)
            throws ConsoleSecurityException {
        byte[] data = Base64Utils.base64Decode(value);
        // Input must hold at least one byte beyond the IV, else KEY_INVALID is thrown; a null
        // input decodes to zero bytes and fails here.
        if (data.length <= key.getEncoded().length) {
            throw new ConsoleSecurityException("Invalid encrypted text length",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.KEY_INVALID, -1);
        }
        // The IV is stored after the encrypted data
        int encryptedSize = data.length - keySize;
        // Example: a 16-byte key and a 48-byte decoded blob give 32 bytes of ciphertext followed
        // by a 16-byte IV.
        byte[] encryptedData = new byte[data.length - keySize];
        byte[] randIV = new byte[keySize];
        System.arraycopy(data, 0, encryptedData, 0, encryptedSize);
        System.arraycopy(data, encryptedSize, randIV, 0, keySize);
        initCipher(randIV);
        byte[] deced = null;
        try {
            // A wrong key or damaged text shows up as a padding or block-size error, reported as
            // KEY_INVALID without the cause.
            deced = decripter.doFinal(encryptedData);
        } catch (IllegalBlockSizeException e) {
            throw new ConsoleSecurityException("Security error",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.KEY_INVALID, -1);
        } catch (BadPaddingException e) {
            throw new ConsoleSecurityException("Security error",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.KEY_INVALID, -1);
        }
        // Decodes with the platform default charset, the same one Encrypter uses for getBytes.
        return new String(deced);
    }
}
