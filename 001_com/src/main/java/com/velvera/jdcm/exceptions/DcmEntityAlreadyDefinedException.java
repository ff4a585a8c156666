/*
 * Plain checked exception with no extra state; the four constructors hand an optional message and
 * an optional cause to Exception.
 */
package com.velvera.jdcm.exceptions;

public class DcmEntityAlreadyDefinedException extends Exception {

	public DcmEntityAlreadyDefinedException() {
		super();
	}

	public DcmEntityAlreadyDefinedException(String message) {
		super(message);
	}

	public DcmEntityAlreadyDefinedException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmEntityAlreadyDefinedException(Throwable cause) {
		super(cause);
	}

}
