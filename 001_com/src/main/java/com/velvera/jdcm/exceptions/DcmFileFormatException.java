/*
 * Checked exception with no state of its own; the four constructors pass any message and cause
 * straight to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmFileFormatException extends Exception {

	public DcmFileFormatException() {
		super();
	}

	public DcmFileFormatException(String message) {
		super(message);
	}

	public DcmFileFormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmFileFormatException(Throwable cause) {
		super(cause);
	}

}
