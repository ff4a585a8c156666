/*
 * Maps a key algorithm name, looked up with valueOf, to its Cipher transformation string.
 */
package com.intel.dcm.upgrade.security;

public enum EncryptionMethod {
	
	AES ("AES/CBC/PKCS5Padding");
	
	private String transformation;
	private EncryptionMethod(String transformation) {
		this.transformation = transformation;
	}
	
	public String getTransformation() {
		return transformation;
	}
}
