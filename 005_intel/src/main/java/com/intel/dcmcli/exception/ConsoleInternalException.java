package com.intel.dcmcli.exception;

/**
 * This is a wrapping exception used for lower-level or unexpected exception.
 * <br>
 * The external error message can be null or "Unexpected exception" if null.
 *
 */
public class ConsoleInternalException extends ConsoleRuntimeException {
	/**
	 * Unchecked, since it extends ConsoleRuntimeException, so methods need not declare it.
	 */
	private static final long serialVersionUID = -2920530841077121027L;

	private static final String DEFAULT_EXTERNAL_MESSAGE = "Unexpected exception";
	

	
	/**
	 * @deprecated use ConsoleInternalException(String message , Throwable cause , int errorCode)代替.
	 */
	@Deprecated
	public ConsoleInternalException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @deprecated use ConsoleInternalException(String message  , int errorCode)代替.
	 */
	@Deprecated
	public ConsoleInternalException(String message) {
		super(message);
	}
	

	/**
	 * @deprecated use ConsoleInternalException(Exception e ,int errorCode)代替.
	 */
	@Deprecated
	public ConsoleInternalException(Exception e) {
		// A null or non-internal exception yields "Unexpected exception". An internal one passes
		// on its external message as this message. The given exception is not kept as the cause.
		this(e != null &&
			 e instanceof ConsoleInternalException ? 
				((ConsoleInternalException)e).getExternalMessage() : DEFAULT_EXTERNAL_MESSAGE);
	}
	
	public ConsoleInternalException(String message, Throwable cause , int errorCode) {
		super(message, cause, errorCode);
	}

	public ConsoleInternalException(String message  , int errorCode) {
		super(message, errorCode);
	}
	/**
	 * Same message mapping as above, with an explicit error code.
	 */
	public ConsoleInternalException(Exception e ,int errorCode) {
		this(e != null &&
			 e instanceof ConsoleInternalException ? 
				((ConsoleInternalException)e).getExternalMessage() : DEFAULT_EXTERNAL_MESSAGE , errorCode);
	}

	/**
	 * Never null; falls back to "Unexpected exception".
	 */
	@Override
	public String getExternalMessage() {
		if (externalMessage != null) {
			return externalMessage;
		}
		
		return DEFAULT_EXTERNAL_MESSAGE;
	}

}
