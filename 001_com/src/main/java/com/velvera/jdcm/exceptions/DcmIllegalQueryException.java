/*
 * Checked exception adding no behaviour of its own; the constructors forward an optional message
 * and optional cause to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmIllegalQueryException extends Exception {

	public DcmIllegalQueryException() {
		super();
	}

	public DcmIllegalQueryException(String message) {
		super(message);
	}

	public DcmIllegalQueryException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmIllegalQueryException(Throwable cause) {
		super(cause);
	}

}
