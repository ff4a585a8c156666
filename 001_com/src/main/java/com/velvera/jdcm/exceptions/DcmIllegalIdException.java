/*
 * Checked exception with no added state; its constructors pass the given message and cause, if
 * any, to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmIllegalIdException extends Exception {

	public DcmIllegalIdException() {
		super();
	}

	public DcmIllegalIdException(String message) {
		super(message);
	}

	public DcmIllegalIdException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmIllegalIdException(Throwable cause) {
		super(cause);
	}

}
