/*
 * Plain checked exception adding no state; its constructors forward an optional message and an
 * optional cause to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmInvalidUrlException extends Exception {
	
	public DcmInvalidUrlException() {
		super();
	}

	public DcmInvalidUrlException(String message) {
		super(message);
	}

	public DcmInvalidUrlException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmInvalidUrlException(Throwable cause) {
		super(cause);
	}
	
}
