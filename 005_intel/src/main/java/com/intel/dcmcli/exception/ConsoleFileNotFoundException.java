package com.intel.dcmcli.exception;

/**
 * This exception is thrown when a file cannot be found.
 * <br>
 * The external error message should be the name of the file causing the exception. 
 * If null, the default message "File not found." is used.
 *
 */
public class ConsoleFileNotFoundException extends ConsoleException {
	private static final long serialVersionUID = -7845436740781657638L;

	/**
	 * @deprecated use ConsoleFileNotFoundException(String msg, int errorCode) instead.
	 */
	@Deprecated
	public ConsoleFileNotFoundException(String msg) {
		super(msg);
	}
	
	/**
	 * @deprecated use ConsoleFileNotFoundException(String msg, Throwable cause, int errorCode) instead.
	 */
	@Deprecated
	public ConsoleFileNotFoundException(String msg, Throwable cause) {
		super(msg , cause);
	}
	
	
	public ConsoleFileNotFoundException(String msg,  int errorCode) {
		super(msg, errorCode);
	}
	
	
	public ConsoleFileNotFoundException(String msg, Throwable cause,  int errorCode) {
		super(msg , cause , errorCode);
	}

	/**
	 * Never null. A set external message, such as the file name, wins; otherwise "File not found."
	 * is returned.
	 */
	@Override
	public String getExternalMessage() {
		if (externalMessage != null) {
			return externalMessage;
		}
		
		return "File not found.";
	}
}
