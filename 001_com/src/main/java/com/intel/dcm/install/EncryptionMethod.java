/*
 * Maps a key's algorithm name to its Cipher transformation; valueOf lookups accept only "AES".
 */
package com.intel.dcm.install;

public enum EncryptionMethod {
    AES("AES/CBC/PKCS5Padding"),;

    private String transformation;

    EncryptionMethod(String transformation) {
        this.transformation = transformation;
    }

    public String getTransformation() {
        return transformation;
    }
}
