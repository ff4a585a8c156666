/*
 * Checked exception with no extra fields; each of its four constructors hands any given message
 * and cause on to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmNotSupportedException extends Exception {

	public DcmNotSupportedException() {
		super();
	}

	public DcmNotSupportedException(String message) {
		super(message);
	}

	public DcmNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmNotSupportedException(Throwable cause) {
		super(cause);
	}

}
