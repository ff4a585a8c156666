/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.intel.dcm.sso.parser;

public class HTTPException extends RuntimeException {
	public HTTPException(String mes) {
		super(mes);
	}
}
