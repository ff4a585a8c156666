package com.intel.dcmcli.exception;

/**
 * This exception is thrown when an argument is illegal.
 * <br>
 * The external error message should be the name of the field causing the exception. 
 * If null, the default message set by the caller is used.
 * <br>
 * If there is no appropriate message for the external world, a null message could be provided
 * and the actual message of the exception will be used. 
 *
 */
public class ConsoleIllegalArgumentException extends ConsoleException {
	private static final long serialVersionUID = 3253153097043513884L;
	
	/**
	 * Set only by the constructors that take a field name, and null otherwise.
	 */
	private String fieldName;
	
	/**
	 * Null when the exception was built by a constructor that takes no reason.
	 */
	private ConsoleIllegalArgumentExceptionReason reason;
	
	/**
	 * Category of the failure, exposed through getReason so callers can branch on it without
	 * parsing the message text.
	 */
	public enum ConsoleIllegalArgumentExceptionReason {
		EMPTY_ARRAY,
		NULL_VALUE,
		ILLEGAL_FORMAT,
		ILLEGAL_VALUE,
		UNSUPPORTED_VALUE,
		READING_WRITE_ONLY,
		WRITING_READ_ONLY,
		ILLEGAL_PORT_NUMBER,
		ILLEGAL_VAR_TYPE,
		ILLEGAL_RANGE,
		ACCESS_DENIED,
		OUT_OF_BOUND,
		ILLEGAL_ARGUMENT_TYPE,
		TIME_MISMATCH,
		ILLEGAL_THRESHOLD,
		MISSING_PDU_LIMIT,
		ILLEGAL_HOUR_DEFINITION,
		ILLEGAL_AGGREGATION_PERIOD,
		ILLEGAL_AGGREGATION_LEVEL,
		ILLEGAL_ENCRYPTION_ALGORITHM,
		UNKNOWN_HOST,
		PLUGIN_SPECIFIC,
		ILLEGAL_RESERVE_BUDGET,
		THRESHOLD_LESS_THAN_RESERVE_BUDGET
	}
	
	
	public ConsoleIllegalArgumentExceptionReason getReason() {
		return reason;
	}

	/**
	 * @deprecated use ConsoleIllegalArgumentException(String msg,int errorCode)代替.
	 */
	@Deprecated
	public ConsoleIllegalArgumentException(String msg) {
		super(msg);
	}
	
	public ConsoleIllegalArgumentException(String msg,int errorCode) {
		super(msg , errorCode);
	}
	
	/**
	 * @deprecated use ConsoleIllegalArgumentException(String message , Throwable cause ,reason , int errorCode)代替.
	 */
	@Deprecated
	public ConsoleIllegalArgumentException(String message, Throwable cause ,ConsoleIllegalArgumentExceptionReason reason ) {
		super(message, cause);
		this.reason = reason;
	}
	
	/**
	 * The cause is held by ConsoleException and returned from getCause.
	 */
	public ConsoleIllegalArgumentException(String message, Throwable cause ,ConsoleIllegalArgumentExceptionReason reason , int errorCode ) {
		super(message, cause,errorCode);
		this.reason = reason;
	}
	
	/**
	 * @deprecated use ConsoleIllegalArgumentException(String message , reason , int errorCode)代替.
	 */
	@Deprecated
	public ConsoleIllegalArgumentException(String message, ConsoleIllegalArgumentExceptionReason reason) {
		super(message);
		this.reason = reason;
	}
	
	public ConsoleIllegalArgumentException(String message, ConsoleIllegalArgumentExceptionReason reason , int errorCode) {
		super(message, errorCode);
		this.reason = reason;
	}
	
	/**
	 * @deprecated use ConsoleIllegalArgumentException(String message , String fieldName , reason , int errorCode)代替.
	 */
	@Deprecated
	public ConsoleIllegalArgumentException(String message, String fieldName ,ConsoleIllegalArgumentExceptionReason reason ) {
		super(message);
		this.fieldName = fieldName;
		this.reason = reason;
	}
	
	/**
	 * Both fieldName and reason are stored as given; neither is checked for null.
	 */
	public ConsoleIllegalArgumentException(String message, String fieldName ,ConsoleIllegalArgumentExceptionReason reason,int errorCode) {
		super(message, errorCode);
		this.fieldName = fieldName;
		this.reason = reason;
	}
	
	private String getFieldErrorMessage() {
		return "";
	}

	/**
	 * Always null, whatever fieldName or reason hold.
	 */
	@Override
	public String getExternalMessage() {
		return null;
	}

}
