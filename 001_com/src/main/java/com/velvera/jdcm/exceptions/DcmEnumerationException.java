/*
 * Checked exception carrying nothing beyond Exception; each of its constructors forwards the
 * message and cause it is given, if any.
 */
package com.velvera.jdcm.exceptions;

public class DcmEnumerationException extends Exception {

	public DcmEnumerationException() {
		super();
	}

	public DcmEnumerationException(String message) {
		super(message);
	}

	public DcmEnumerationException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmEnumerationException(Throwable cause) {
		super(cause);
	}

}
