package com.intel.dcmcli.exception;

/**
 * This exception is thrown when a IO error occurs.
 *
 */
public class ConsoleIoException extends ConsoleException {
	private static final long serialVersionUID = -7004551782320479477L;

	/**
	 * @deprecated use ConsoleIoException(String message , int errorCode)代替.
	 */
	@Deprecated
	public ConsoleIoException(String msg) {
		super(msg);
	}
	
	/**
	 * @deprecated use ConsoleIoException(String message , Throwable cause,int errorCode)代替.
	 */
	@Deprecated
	public ConsoleIoException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public ConsoleIoException(String msg, int errorCode) {
		super(msg, errorCode);
	}
	
	/**
	 * The cause is held by ConsoleException and returned from getCause.
	 */
	public ConsoleIoException(String msg, Throwable cause ,int errorCode) {
		super(msg, cause, errorCode);
	}

	/**
	 * Always null. Callers get only the internal message and the error code for IO errors.
	 */
	@Override
	public String getExternalMessage() {
		return null;
	}
}
