package com.intel.dcmcli.exception;

/**
 * This exception is thrown when dealing with security errors.
 * <br>
 * The external error message should be the enum variant describing the reason code (KeyStorage, KeyAlreadyExists,...). 
 * If null, <code>reason</code> should not be null and calling the toString method should provide a error message.
 * 
 */
public class ConsoleSecurityException extends ConsoleException {
	private static final long serialVersionUID = 8505981989462081503L;
	
	/**
	 * May be null if a caller passes null.
	 */
	private ConsoleSecurityExceptionReason reason;
	
	public enum ConsoleSecurityExceptionReason {
		NONE,
		KEY_STORAGE,
		KEY_ALREADY_EXISTS,
		ILLEGAL_METHOD,
		INIT,
		DEC_ENC_NAME,
		ATTEMPT_OVERWRITE_NON_DCM_FILE,
		SSL_PROTOCOL,
		KEY_INVALID,
		DB_STORAGE
	}
	
	public ConsoleSecurityExceptionReason getReason() {
		return reason;
	}

	/**
	 * The cause is held by ConsoleException, not by Throwable's own chain.
	 */
	public ConsoleSecurityException(String msg , ConsoleSecurityExceptionReason reason , Throwable cause, int errorCode) {
		super(msg, cause,errorCode);
		this.reason = reason;
	}
	
	public ConsoleSecurityException(String msg , ConsoleSecurityExceptionReason reason , int errorCode) {
		super(msg, errorCode);
		this.reason = reason;
	}

	@Override
	public String getExternalMessage() {
		if (externalMessage != null) {
			return externalMessage;
		}
		
		// Never null. An external message wins; otherwise the enum name is used, for example
		// "KEY_INVALID", or an empty string when reason is null.
		return (reason == null) ? "" : reason.toString();
	}
	
}
