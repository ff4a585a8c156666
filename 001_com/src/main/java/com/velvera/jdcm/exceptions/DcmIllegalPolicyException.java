/*
 * Plain checked exception with no fields; each of its four constructors hands any message and
 * cause straight to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmIllegalPolicyException extends Exception {

	public DcmIllegalPolicyException() {
		super();
	}

	public DcmIllegalPolicyException(String message) {
		super(message);
	}

	public DcmIllegalPolicyException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmIllegalPolicyException(Throwable cause) {
		super(cause);
	}

}
