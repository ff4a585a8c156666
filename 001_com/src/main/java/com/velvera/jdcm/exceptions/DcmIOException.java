/*
 * Checked exception that only forwards an optional message and an optional cause to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmIOException extends Exception {

	public DcmIOException() {
		super();
	}

	public DcmIOException(String message) {
		super(message);
	}

	public DcmIOException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmIOException(Throwable cause) {
		super(cause);
	}

}
