package com.intel.dcmcli.exception;

/**
 *	This exception is thrown when some error occurs during db operation.
 */
public class ConsoleDbException extends ConsoleException {
	private static final long serialVersionUID = -2812847339260225052L;

	/**
	 * @deprecated使用ConsoleDbException(String msg, int errorCode)替代.
	 */
	@Deprecated
	public ConsoleDbException(String msg) {
		super(msg);
	}
	
	/**
	 * Without a cause, getCause returns null.
	 */
	public ConsoleDbException(String msg, int errorCode) {
		super(msg, errorCode);
	}
	
	/**
	 * @deprecated使用ConsoleDbException(String msg, Throwable cause, int errorCode)替代.
	 */
	@Deprecated
	public ConsoleDbException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public ConsoleDbException(String msg, Throwable cause, int errorCode) {
		super(msg , cause , errorCode);
	}
	
	/**
	 * Always null. Callers get only the internal message and the error code for database errors.
	 */
	@Override
	public String getExternalMessage() {
		return null;
	}
}
