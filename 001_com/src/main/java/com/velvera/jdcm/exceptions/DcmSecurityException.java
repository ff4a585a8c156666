/*
 * Plain checked exception with no added state; its four constructors forward any message and cause
 * to the Exception superclass.
 */
package com.velvera.jdcm.exceptions;

public class DcmSecurityException extends Exception {

	public DcmSecurityException() {
		super();
	}

	public DcmSecurityException(String message) {
		super(message);
	}

	public DcmSecurityException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmSecurityException(Throwable cause) {
		super(cause);
	}

}
