/*
 * Checked exception carrying nothing beyond what Exception holds; each of the four constructors
 * forwards an optional message and cause unchanged.
 */
package com.velvera.jdcm.exceptions;

public class DcmIllegalEventDefinitionException extends Exception {

	public DcmIllegalEventDefinitionException() {
		super();
	}

	public DcmIllegalEventDefinitionException(String message) {
		super(message);
	}

	public DcmIllegalEventDefinitionException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmIllegalEventDefinitionException(Throwable cause) {
		super(cause);
	}

}
