/*
 * Plain checked exception adding no fields; its constructors forward an optional message and an
 * optional cause to Exception unchanged.
 */
package com.velvera.jdcm.exceptions;

public class DcmFileNotFoundException extends Exception {

	public DcmFileNotFoundException() {
		super();
	}

	public DcmFileNotFoundException(String message) {
		super(message);
	}

	public DcmFileNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmFileNotFoundException(Throwable cause) {
		super(cause);
	}

}
