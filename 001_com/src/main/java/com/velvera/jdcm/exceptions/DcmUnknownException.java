/*
 * Checked exception with no fields of its own; each constructor passes any message and cause it is
 * given to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmUnknownException extends Exception {

	public DcmUnknownException() {
		super();
	}

	public DcmUnknownException(String message) {
		super(message);
	}

	public DcmUnknownException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmUnknownException(Throwable cause) {
		super(cause);
	}

}
