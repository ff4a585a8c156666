/*
 * In-memory table of named secret keys, backed by an optional persistence layer. setDataLogic must
 * run first: it either loads every stored key, or starts an empty table when given null. Later
 * additions and deletions are written through only while a data layer is set.
 */
package com.intel.dcm.infrastructure.security;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;

import java.io.Serializable;
import java.util.Hashtable;

import javax.crypto.SecretKey;

public class SecretKeyManager implements Serializable {
  
  private static final long serialVersionUID = 8502352313483752814L;
  private Hashtable<String, SecretKey> keyTable; 
  /**
   * Transient, so a deserialized manager keeps its keys but writes nothing to persistence until
   * setDataLogic is called again.
   */
  transient private DataLogicGeneralPersistenceInterface dl;
  
  public void setDataLogic(DataLogicGeneralPersistenceInterface dl) throws DcmDataAccessException {
    if (dl != null) {
      this.dl = dl;
      this.keyTable = dl.getAllSecretKey();
    } else {
      this.dl = null;
      this.keyTable = new Hashtable<String, SecretKey>();
    }
  }
  
  /**
   * Empties memory only; persisted keys remain and come back on the next setDataLogic.
   */
  public void clear() {
    if (keyTable != null) {
      this.keyTable.clear();
    }
  }
  
  /**
   * Rejects a name already in the table. The persisted form is the encoded key passed through
   * SecurityManager.encryptSecretWithRootkey, then Base64, stored with the algorithm name.
   */
  public void addSecretKey(SecretKey key, String name) throws DcmSecurityException, DcmDataAccessException {
    SecretKey existingKey = this.getSecretKey(name);
    if (existingKey != null) {
      throw new DcmSecurityException("Encryption key already exists", DcmSecurityException.DcmSecurityExceptionReason.KEY_ALREADY_EXISTS);
    }
    this.keyTable.put(name, key);
    // Store the key in the persistence
    String algString = key.getAlgorithm();
    byte [] keyRevert = key.getEncoded();
    String keyRevertString = Base64Utils.base64Encode(SecurityManager.encryptSecretWithRootkey(keyRevert));
    if (dl != null) {
      dl.storeSecretKey(name, keyRevertString, algString);
    }
  }
  
  public SecretKey getSecretKey(String name) throws DcmSecurityException {
    return this.keyTable.get(name);
  }
  
  /**
   * Unknown names throw DcmIllegalIdException; a persistence failure surfaces as
   * DcmSecurityException with KEY_STORAGE.
   */
  public void deleteSecretKey(String name) throws DcmSecurityException, DcmIllegalIdException {
    SecretKey key = this.keyTable.remove(name);
    if (key != null) {
      try {
        if (dl != null) {
          dl.deleteSecretKey(name);
        }
      } catch (DcmDataAccessException e) {
        throw new DcmSecurityException("Failed to store secret keys", DcmSecurityException.DcmSecurityExceptionReason.KEY_STORAGE);
      }
    } else {
      throw new DcmIllegalIdException("Illegal key handle", 0, DcmIllegalIdException.DcmIllegalIdExceptionReason.SECRET_KEY_ID);
    }
  }

}
