/*
 * Wraps a string that tells one data state apart from another. Two signatures are equal when their
 * strings are equal, and one built without an argument gets a random UUID string.
 */
package com.intel.dcm.consistency;

import java.io.Serializable;
import java.util.UUID;

public class DataSignature implements Serializable {

	/**
	 * serial version ID
	 */
	private static final long serialVersionUID = -8470237788992683870L;
	
	protected String signature;
	
	public DataSignature() {
		// A random UUID makes each freshly generated signature differ in practice from any other.
		UUID uuid = UUID.randomUUID();
		signature = uuid.toString();
	}
	
	public DataSignature(String signature) {
		this.signature = signature;
	}
	
	public String getSignature() {
		return signature;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		if(!(obj instanceof DataSignature)) {
			return false;
		}
		
		DataSignature signature = (DataSignature)obj;
		return this.signature.equals(signature.getSignature());
	}
	
	@Override
	public int hashCode() {
		return signature == null ? 0 : signature.hashCode();
	}
	
	@Override
	public String toString() {
		return "signature: " + signature;
	}
}
