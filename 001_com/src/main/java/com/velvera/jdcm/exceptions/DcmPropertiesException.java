/*
 * Checked exception carrying nothing of its own; the constructors pass an optional message and
 * cause straight to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmPropertiesException extends Exception {

	public DcmPropertiesException() {
		super();
	}

	public DcmPropertiesException(String message) {
		super(message);
	}

	public DcmPropertiesException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmPropertiesException(Throwable cause) {
		super(cause);
	}

}
