/*
 * Maps a key algorithm name, looked up by constant name, to its cipher transformation.
 */
package com.intel.dcm.infrastructure.security;

public enum EncryptionMethod {
  AES("AES/CBC/PKCS5Padding");
  
  private String transformation;
  
  EncryptionMethod(String transformation) {
    this.transformation = transformation;
  }
  
  public String getTransformation() {
    return this.transformation;
  }
}
