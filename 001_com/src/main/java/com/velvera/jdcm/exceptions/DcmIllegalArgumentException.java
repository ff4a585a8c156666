/*
 * Plain checked exception with no fields of its own; its four constructors pass any message and
 * cause on to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmIllegalArgumentException extends Exception {

	public DcmIllegalArgumentException() {
		super();
	}

	public DcmIllegalArgumentException(String message) {
		super(message);
	}

	public DcmIllegalArgumentException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmIllegalArgumentException(Throwable cause) {
		super(cause);
	}

}
