/*
 * Maps each supported key algorithm name, matched by valueOf against SecretKey.getAlgorithm(), to
 * the Cipher transformation used for it.
 */
package com.intel.dcmcli.infrastructure.security;

public enum EncryptionMethod {
    AES("AES/CBC/PKCS5Padding");

    private String transformation;

    EncryptionMethod(String transformation) {
        this.transformation = transformation;
    }

    public String getTransformation() {
        return transformation;
    }
}
