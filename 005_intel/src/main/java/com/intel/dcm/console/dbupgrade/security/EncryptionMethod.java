/*
 * Maps each supported key algorithm name to its JCE transformation string.
 * valueOf(key.getAlgorithm()) selects it, so a key must report exactly "AES".
 */
package com.intel.dcm.console.dbupgrade.security;

public enum EncryptionMethod {
	AES("AES/CBC/PKCS5Padding");
	
	private String transformation;
	EncryptionMethod(String transformation){
		this.transformation = transformation;
	}
	
	public String getTransformation() {
		return transformation;
	}
}
