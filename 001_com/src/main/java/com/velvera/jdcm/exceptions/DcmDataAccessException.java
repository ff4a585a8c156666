/*
 * Checked exception that adds no fields or behaviour; its constructors forward any message and
 * cause unchanged to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmDataAccessException extends Exception {

	public DcmDataAccessException() {
		super();
	}

	public DcmDataAccessException(String message) {
		super(message);
	}

	public DcmDataAccessException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmDataAccessException(Throwable cause) {
		super(cause);
	}

}
