/*
 * Checked exception that carries only a text reason as its message.
 */
package com.intel.dcm.global;

public class DcmConfigException extends Exception {

	private static final long serialVersionUID = -8259440442795928646L;

	public DcmConfigException(String reason) { 
		super(reason); 
	}
}
