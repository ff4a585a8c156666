/*
 * Checked exception with no state of its own; each of its four constructors passes an optional
 * message and cause to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmCommunicationException extends Exception {

	public DcmCommunicationException() {
		super();
	}

	public DcmCommunicationException(String message) {
		super(message);
	}

	public DcmCommunicationException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmCommunicationException(Throwable cause) {
		super(cause);
	}

}
