/*
 * Plain checked exception that holds nothing beyond Exception; each constructor forwards the
 * message and cause it receives, if any.
 */
package com.velvera.jdcm.exceptions;

public class DcmInitializationException extends Exception {

	public DcmInitializationException() {
		super();
	}

	public DcmInitializationException(String message) {
		super(message);
	}

	public DcmInitializationException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmInitializationException(Throwable cause) {
		super(cause);
	}

}
