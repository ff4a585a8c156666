package com.intel.dcmcli.exception;

/**
 * This exception is thrown when the user enters a bad password for some login-related functions.
 *
 */
public class ConsolePasswordCheckException extends ConsoleException {
	private static final long serialVersionUID = -9038819860988025719L;

	/**
	 * @deprecated use ConsolePasswordCheckException(String message,int errorCode)代替.
	 */
	@Deprecated
	public ConsolePasswordCheckException(String msg) {
		super(msg);
	}
	
	public ConsolePasswordCheckException(String msg,int errorCode) {
		super(msg,errorCode);
	}

	/**
	 * Always null, so a failed password check carries no external text.
	 */
	@Override
	public String getExternalMessage() {
		return null;
	}
}
