/*
 * Decrypts values produced by Encrypter. The Base64 text holds the ciphertext followed by the
 * initialization vector, and each call rebuilds the cipher with the vector taken from the tail.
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

public class Decrypter {
  private Cipher decripter;
  private SecretKey key;
  private int keySize = 0;

  public Decrypter(SecretKey key) throws DcmSecurityException {
    this.key = key;
    // the IV appended to the text is one AES block, whatever the key length
    this.keySize = 16;
  }
  
  /**
   * The key's algorithm name must exactly match an EncryptionMethod constant, or the call fails
   * with ILLEGAL_METHOD; provider failures while building or initializing the cipher map to INIT.
   */
  private synchronized void initCipher(byte [] randIV) throws DcmSecurityException {
    EncryptionMethod method = null;
    try {
      method = EncryptionMethod.valueOf(key.getAlgorithm());
    } catch (IllegalArgumentException e) {
      throw new DcmSecurityException("Encryption method is not supported", DcmSecurityException.DcmSecurityExceptionReason.ILLEGAL_METHOD, e);
    }
    
    try {
      AlgorithmParameterSpec keySpec = new IvParameterSpec(randIV);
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
  }
  
  public void close() {
    decripter = null;
  }
  
  /**
   * Synchronized because the cipher lives in a field that initCipher replaces on every call.
   */
  public synchronized String decrypt(String value) throws DcmInternalException {
    byte[] deced;
    byte[] encryptedData;
    byte[] randIV;
    try {
      byte[] data = Base64Utils.base64Decode(value);
      // Data no longer than the vector holds no ciphertext; a null value decodes to an empty array
      // and fails here.
      if (data.length <= this.keySize) {
        throw new DcmInternalException("Invalid encrypted text length");
      }
      // Example: 48 decoded bytes give a 32-byte ciphertext from offsets 0 to 31 and a vector from
      // offsets 32 to 47.
      int encryptedSize = data.length - this.keySize;
      encryptedData = new byte[data.length - this.keySize];
      randIV = new byte[this.keySize];
      System.arraycopy(data, 0, encryptedData, 0, encryptedSize);
      System.arraycopy(data, encryptedSize, randIV, 0, this.keySize);
      
      // close has no lasting effect, since the cipher is recreated here on every call.
      initCipher(randIV);
      deced = null;
    } catch (DcmSecurityException e) {
      throw new DcmInternalException("Security error", e);
    }
    
    try {
      deced = decripter.doFinal(encryptedData);
    } catch (IllegalBlockSizeException e) {
      throw new DcmInternalException("Security error", e);
    } catch (BadPaddingException e) {
      throw new DcmInternalException("Security error", e);
    }
    
    // Uses the default charset, as Encrypter's getBytes does, so both sides must run with the same
    // default.
    return new String(deced);
  }

}
