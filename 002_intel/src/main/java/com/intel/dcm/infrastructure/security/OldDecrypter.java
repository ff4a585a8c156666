/*
 * Decrypts Base64 text that carries no embedded initialization vector, using the key's own encoded
 * bytes as the vector. The cipher is built once and reused across calls, and is rebuilt only after
 * a failed decryption.
 */
package com.intel.dcm.infrastructure.security;

import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmSecurityException;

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
  private Cipher decripter;
  private SecretKey key;
  /**
   * Cleared after a block size or padding failure, so the next decrypt rebuilds the cipher.
   */
  private boolean initDone = false;
  
  /**
   * Builds the cipher eagerly, so an unsupported key fails here with DcmSecurityException.
   */
  public OldDecrypter(SecretKey key) throws DcmSecurityException {
    this.key = key;
    initCipher();
  }
  
  private synchronized void initCipher() throws DcmSecurityException {
    EncryptionMethod method = null;
    try {
      method = EncryptionMethod.valueOf(key.getAlgorithm());
    } catch (IllegalArgumentException e) {
      throw new DcmSecurityException("Encryption method is not supported", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
    }
    
    try {
      // The key bytes must be a valid vector length for the transformation; for AES that means a
      // 16-byte key, otherwise InvalidAlgorithmParameterException maps to INIT.
      AlgorithmParameterSpec keySpec = new IvParameterSpec(key.getEncoded());
      decripter = Cipher.getInstance(method.getTransformation());
      decripter.init(Cipher.DECRYPT_MODE, key, keySpec);
    } catch (NoSuchAlgorithmException e) {
      throw new DcmSecurityException("NoSuchAlgorithmException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    } catch (NoSuchPaddingException e) {
      throw new DcmSecurityException("NoSuchPaddingException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    } catch (InvalidKeyException e) {
      throw new DcmSecurityException("InvalidKeyException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    } catch (InvalidAlgorithmParameterException e) {
      throw new DcmSecurityException("InvalidAlgorithmParameterException", DcmSecurityException.DcmSecurityExceptionReason.INIT, e);
    }
    initDone = true;
  }
  
  public void close() {
    decripter = null;
  }
  
  /**
   * Synchronized because all calls share one cipher instance.
   */
  public synchronized String decrypt(String value) throws DcmInternalException {
    if (!initDone) {
      try {
        initCipher();
      } catch (DcmSecurityException e) {
        throw new DcmInternalException("Security error", e);
      }
    }
    byte[] deced = null;
    
    try {
      byte[] data = Base64Utils.base64Decode(value);
      // Reuse works because doFinal returns the cipher to its initialized state with the same key
      // and vector.
      deced = decripter.doFinal(data);
    } catch (IllegalBlockSizeException e) {
      initDone = false;
      throw new DcmInternalException("Security error", e);
    } catch (BadPaddingException e) {
      initDone = false;
      throw new DcmInternalException("Security error", e);
    }
    
    return new String(deced);
  }

}
