/*
 * Checked exception with no extra state; each constructor hands any given message and cause
 * directly to the Exception superclass.
 */
package com.velvera.jdcm.exceptions;

public class DcmHierarchyException extends Exception {

	public DcmHierarchyException() {
		super();
	}

	public DcmHierarchyException(String message) {
		super(message);
	}

	public DcmHierarchyException(String message, Throwable cause) {
		super(message, cause);
	}

	public DcmHierarchyException(Throwable cause) {
		super(cause);
	}

}
