/*
 * Checked exception with no extra state; its four constructors pass any message and cause directly
 * to the Exception superclass.
 */
package com.velvera.jdcm.exceptions;

public class DcmIllegalStateException extends Exception {

	public DcmIllegalStateException() {
		super();
	}

	public DcmIllegalStateException(String message) {
		super(message);
	}

	public DcmIllegalStateException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmIllegalStateException(Throwable cause) {
		super(cause);
	}

}
