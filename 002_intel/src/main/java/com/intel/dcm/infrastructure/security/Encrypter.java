/*
 * Encrypts strings with a key whose algorithm names an EncryptionMethod. Each call draws a fresh
 * random initialization vector and returns Base64 of the ciphertext followed by that vector, the
 * layout Decrypter reads back.
 */
package com.intel.dcm.infrastructure.security;

import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmSecurityException;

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
  private Cipher encripter;
  private SecretKey key;
  private byte[] randIV;

  public Encrypter(SecretKey key) throws DcmSecurityException {
    this.key = key;
  }
  
  /**
   * Builds a new cipher on every call and stores the vector in randIV, sized to the cipher's block
   * (16 bytes for AES), so equal plaintexts encrypt differently.
   */
  private synchronized void initCipher() throws DcmSecurityException {
    EncryptionMethod method = null;
    try {
      method = EncryptionMethod.valueOf(key.getAlgorithm());
    } catch (IllegalArgumentException e) {
      throw new DcmSecurityException("Encryption method is not supported", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
    }
    
    try {
      SecureRandom random = new SecureRandom();
      encripter = Cipher.getInstance(method.getTransformation());
      randIV = new byte[encripter.getBlockSize()];
      random.nextBytes(randIV);
      IvParameterSpec iv = new IvParameterSpec(randIV);
      encripter.init(Cipher.ENCRYPT_MODE, key, iv);
    } catch (NoSuchAlgorithmException e) {
      throw new DcmSecurityException("NoSuchAlgorithmException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    } catch (NoSuchPaddingException e) {
      throw new DcmSecurityException("NoSuchPaddingException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    } catch (InvalidKeyException e) {
      throw new DcmSecurityException("InvalidKeyException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    } catch (InvalidAlgorithmParameterException e) {
      throw new DcmSecurityException("InvalidAlgorithmParameterException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    }
  }
  
  public void close() {
    encripter = null;
  }
  
  /**
   * Synchronized so that the cipher and randIV written by initCipher stay paired with this call's
   * output; close has no lasting effect because the cipher is rebuilt here.
   */
  public synchronized String encrypt(String value) throws DcmInternalException {
    byte[] enced;
    
    try {
      initCipher();
      enced = null;
    } catch (DcmSecurityException e) {
      throw new DcmInternalException("Security error", e);
    }
    
    try {
      // Encodes with the default charset; a null value throws NullPointerException.
      enced = encripter.doFinal(value.getBytes());
    } catch (IllegalBlockSizeException e) {
      throw new DcmInternalException("Security error", e);
    } catch (BadPaddingException e) {
      throw new DcmInternalException("Security error", e);
    }
    // Example: a 3-byte string pads to one 16-byte block, and the 16 vector bytes bring it to 32
    // bytes, which Base64 turns into 44 characters.
    byte[] ret = new byte[enced.length + randIV.length];
    System.arraycopy(enced, 0, ret, 0, enced.length);
    System.arraycopy(randIV, 0, ret, enced.length, randIV.length);
    return Base64Utils.base64Encode(ret);
  }

}
