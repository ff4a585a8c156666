/*
 * Checked exception with no fields of its own; the four constructors pass any message and cause to
 * Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmInternalException extends Exception {

	public DcmInternalException() {
		super();
	}

	public DcmInternalException(String message) {
		super(message);
	}

	public DcmInternalException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmInternalException(Throwable cause) {
		super(cause);
	}

}
