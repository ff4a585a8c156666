package com.intel.dcm.global;

/**
 * Exception thrown by the Database implementation when the implementation fails gracefully.
 */
public class DcmDatabaseException extends Exception {

	private static final long serialVersionUID = 6816271722605869500L;

	/**
	 * Constructor
	 * @param message The exception message
	 */
	public DcmDatabaseException(String message) {
		super(message);
	}
	
	/**
	 * Constructor
	 * @param e The exception to be encapsulated in this one
	 */
	public DcmDatabaseException(Throwable e) {
		// The message becomes the cause's toString().
		super(e);
	}	
}
