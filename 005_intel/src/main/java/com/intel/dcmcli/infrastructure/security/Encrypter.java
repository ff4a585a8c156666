/*
 * Encrypts strings with AES/CBC under one key, using a fresh random IV for every message. The
 * constructor prepares a cipher and IV through initCipher. encrypt consumes them and clears
 * initDone so the next call prepares a new IV. It returns Base64 of the ciphertext followed by the
 * IV, the layout Decrypter splits apart.
 */
package com.intel.dcmcli.infrastructure.security;

import com.intel.dcmcli.exception.ConsoleSecurityException;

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

public class Encrypter {

    private Cipher encripter;
    private SecretKey key;
    /**
     * True while encripter holds an IV not yet used for a message.
     */
    private boolean initDone = false;
    /**
     * IV bound to the current cipher, kept so encrypt can append it to the output.
     */
    private byte[] iv;
    private final SecureRandom random = new SecureRandom();

    public Encrypter(SecretKey key) throws ConsoleSecurityException {
        this.key = key;
        initCipher();
    }

    /**
     * The IV is as long as the key's encoded form. Method lookup and JCE errors map to
     * ILLEGAL_METHOD and INIT, as in Decrypter.
     */
    private synchronized void initCipher() throws ConsoleSecurityException {
        EncryptionMethod method = null;
        try {
            method = EncryptionMethod.valueOf(key.getAlgorithm());
        } catch (IllegalArgumentException e) {
            throw new ConsoleSecurityException(
                    "Encryption method is not supported",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.ILLEGAL_METHOD, e, -1);
        }
        try {
            byte[] randIV = new byte[key.getEncoded().length];
            random.nextBytes(randIV);
            iv = randIV;
            AlgorithmParameterSpec keySpec = new IvParameterSpec(randIV);
            encripter = Cipher.getInstance(method.getTransformation());
            encripter.init(Cipher.ENCRYPT_MODE, key, keySpec);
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
        initDone = true;
    }

    /**
     * Drops the cipher reference only.
     */
    public void close() {
        encripter = null;
    }

    public synchronized String encrypt(String value)
            throws ConsoleSecurityException {
        // Runs on every call after the first, since both a successful and a failed doFinal clear
        // initDone.
        if (!initDone) {
            try {
                initCipher();
            } catch (ConsoleSecurityException e) {
                throw new ConsoleSecurityException("Security error",
                        ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, e, -1);
            }
        }
        byte[] enced = null;
        try {
            // Uses the platform default charset. Example: with a 16-byte key, the 6-byte text
            // "secret" pads to 16 bytes of ciphertext. Adding the 16-byte IV gives 32 bytes, which
            // encode to 44 Base64 characters ending in one '='.
            enced = encripter.doFinal(value.getBytes());
            initDone = false;
        } catch (IllegalBlockSizeException e) {
            // Clearing the flag on failure too keeps the next call from encrypting under this IV
            // again.
            initDone = false;
            throw new ConsoleSecurityException("Security error",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, e, -1);
        } catch (BadPaddingException e) {
            initDone = false;
            throw new ConsoleSecurityException("Security error",
                    ConsoleSecurityException.ConsoleSecurityExceptionReason.INIT, e, -1);
        }
        // The IV is stored after the encrypted data
        byte[] data = new byte[enced.length + iv.length];
        System.arraycopy(enced, 0, data, 0, enced.length);
        System.arraycopy(iv, 0, data, enced.length, iv.length);
        return Base64Utils.base64Encode(data);
    }
}
