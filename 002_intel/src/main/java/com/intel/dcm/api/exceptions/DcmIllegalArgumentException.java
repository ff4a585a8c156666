package com.intel.dcm.api.exceptions;

/**
 * Exception that is thrown when an invalid argument is passed as parameter of an Java API method.
 */
public class DcmIllegalArgumentException extends DcmException {

	private static final long serialVersionUID = -3365421273068275089L;
	private DcmIllegalArgumentExceptionReason reason;

	public enum DcmIllegalArgumentExceptionReason {

		/**
		 * Almost every reason shares code 0x00; only ILLEGAL_VALUE and UNKNOWN_HOST use 0x01. The
		 * reason byte therefore cannot tell most reasons apart, and only getReason and
		 * getExternalMessage can.
		 */
		NONE(0x00), READING_WRITE_ONLY(0x00), WRITING_READ_ONLY(0x00), NULL_VALUE(0x00), ILLEGAL_PORT_NUMBER(0x00), ILLEGAL_VAR_TYPE(
				0x00), ILLEGAL_RANGE(0x00), ACCESS_DENIED(0x00), OUT_OF_BOUND(0x00), ILLEGAL_VALUE(0x01), ILLEGAL_ARGUMENT_TYPE(
				0x00), TIME_MISMATCH(0x00), ILLEGAL_THRESHOLD(0x00), MISSING_PDU_LIMIT(0x00), ILLEGAL_HOUR_DEFINITION(
				0x00), ILLEGAL_EVALUATION_PERIOD(0x00), ILLEGAL_AGGREGATION_PERIOD(0x00), ILLEGAL_AGGREGATION_LEVEL(
				0x00), ILLEGAL_ENCRYPTION_ALGORITHM(0x00), UNKNOWN_HOST(0x01), ILLEGAL_FORMAT(0x00), PLUGIN_SPECIFIC(
				0x00), ILLEGAL_RESERVE_BUDGET(0x00), THRESHOLD_LESS_THAN_RESERVE_BUDGET(0x00), POWER_UTIL_ILLEGAL(
				0x00);

		private long code;

		DcmIllegalArgumentExceptionReason(long value) {
			this.code = value;
		}

		/**
		 * Returns the code associated to the reason.
		 * 
		 * @return The reason code.
		 */
		public long getCode() {
			return this.code;
		}
	};

	/**
	 * This is a separate set of reason byte values. DcmErrorReasonHelper maps them under the same
	 * error type, and GENERIC_ERROR 0x00 shares its key with the 0x00 reasons above.
	 */
	public enum DcmIllegalArgumentReasonCode {
		GENERIC_ERROR(0x00), CONSTRAINTS_NOT_COMPLIANT(0x02), ILLEGAL_PORT_RANGE(0x03), INVALID_POLICY_PRIORITY(
				0x07), INVALID_POLICY_SCHEDULE(0x08);

		private int _value;

		DcmIllegalArgumentReasonCode(int value) {
			this._value = value;
		}

		public int value() {
			return _value;
		}
	}

	/**
	 * Gives the reason why the exception was thrown
	 * 
	 * @return The reason
	 */
	public DcmIllegalArgumentExceptionReason getReason() {
		return this.reason;
	}

	/**
	 * Default constructor with the message parameter and the reason set to ILLEGAL_FORMAT
	 * 
	 * @param msg
	 *            The message to show to the user.
	 */
	public DcmIllegalArgumentException(String msg) {
		// Defaults to ILLEGAL_FORMAT, whose reason byte is 0x00.
		this(msg, DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
	}

	/**
	 * Default constructor with the message, the original cause and the reason parameter.
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param cause
	 *            The original cause of the exception
	 * @param reason
	 *            The reason why the exception is thrown
	 */
	public DcmIllegalArgumentException(String msg, Throwable cause, DcmIllegalArgumentExceptionReason reason) {
		super(msg, cause, DcmErrorCode.DCM_ILLEGAL_ARGUMENT_ERROR.value());
		this.reason = reason;
		setReasonCode(this.reason.getCode());

	}

	/**
	 * Constructor with the message and the reason parameters
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param reason
	 *            The reason why the exception is thrown
	 */
	public DcmIllegalArgumentException(String msg, DcmIllegalArgumentExceptionReason reason) {
		super(msg, DcmErrorCode.DCM_ILLEGAL_ARGUMENT_ERROR.value());
		this.reason = reason;
		this.reasonCode = this.reason.getCode();

	}

	/**
	 * Constructor with the message, the user error code and the reason parameters
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param reason
	 *            The reason why the exception is thrown
	 * @param reasonCode
	 *            The reason Code
	 */
	public DcmIllegalArgumentException(String msg, DcmIllegalArgumentExceptionReason reason, long reasonCode) {
		this(msg, reason);
		// The caller's code replaces the reason enum's code, for example a
		// DcmIllegalArgumentReasonCode value. It is ORed unmasked, so it must fit in 0x00-0xff.
		this.reasonCode = reasonCode;

	}

	/**
	 * The copy constructor
	 * 
	 * @param originalException
	 *            The original exception
	 */
	public DcmIllegalArgumentException(DcmIllegalArgumentException originalException) {
		// The full error code is split again by the (String, long) constructor, keeping the type,
		// API and reason bytes. The reason field is copied directly and may be null; the cause is
		// not carried over.
		this(originalException.getExternalMessage(), originalException.getErrorCode());
		this.reason = originalException.reason;

	}

	/**
	 * Constructor with the message and the full error code, which is decoded into its parts.
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param errorCode
	 *            The three-byte error code
	 */
	public DcmIllegalArgumentException(String msg, long errorCode) {
		// This path sets no reason, so getReason returns null and the error type comes only from
		// errorCode's bits 16-23.
		super(msg);
		this.setErrorCode(errorCode);
	}

	/**
	 * Returns the message which can be displayed to the user
	 * 
	 */
	@Override
	public String getExternalMessage() {
		if (this.externalMessage != null) {
			return this.externalMessage;
		}
		// A null reason occurs for instances built from a raw error code. They show an empty text
		// unless an external message was set.
		if (this.reason == null) {
			return ""; //$NON-NLS-1$
		}
		switch (this.reason) {
			case ACCESS_DENIED :
				return Messages.getString("DcmIllegalArgumentException.0"); //$NON-NLS-1$
			case ILLEGAL_PORT_NUMBER :
				return Messages.getString("DcmIllegalArgumentException.1"); //$NON-NLS-1$
			case ILLEGAL_ARGUMENT_TYPE :
				return Messages.getString("DcmIllegalArgumentException.2"); //$NON-NLS-1$
			case ILLEGAL_RANGE :
				return Messages.getString("DcmIllegalArgumentException.3"); //$NON-NLS-1$
			case ILLEGAL_VALUE :
				return Messages.getString("DcmIllegalArgumentException.4"); //$NON-NLS-1$
			case ILLEGAL_VAR_TYPE :
				return Messages.getString("DcmIllegalArgumentException.5"); //$NON-NLS-1$
			case NULL_VALUE :
				return Messages.getString("DcmIllegalArgumentException.6"); //$NON-NLS-1$
			case OUT_OF_BOUND :
				return Messages.getString("DcmIllegalArgumentException.7"); //$NON-NLS-1$
			case READING_WRITE_ONLY :
				return Messages.getString("DcmIllegalArgumentException.8"); //$NON-NLS-1$
			case WRITING_READ_ONLY :
				return Messages.getString("DcmIllegalArgumentException.9"); //$NON-NLS-1$
			case TIME_MISMATCH :
				return Messages.getString("DcmIllegalArgumentException.10"); //$NON-NLS-1$
			case ILLEGAL_THRESHOLD :
				return Messages.getString("DcmIllegalArgumentException.11"); //$NON-NLS-1$
			case MISSING_PDU_LIMIT :
				return Messages.getString("DcmIllegalArgumentException.12"); //$NON-NLS-1$
			case ILLEGAL_HOUR_DEFINITION :
				return Messages.getString("DcmIllegalArgumentException.13"); //$NON-NLS-1$
			case ILLEGAL_AGGREGATION_PERIOD :
				return Messages.getString("DcmIllegalArgumentException.14"); //$NON-NLS-1$
			case ILLEGAL_AGGREGATION_LEVEL :
				return Messages.getString("DcmIllegalArgumentException.15"); //$NON-NLS-1$
			case ILLEGAL_ENCRYPTION_ALGORITHM :
				return Messages.getString("DcmIllegalArgumentException.16"); //$NON-NLS-1$
			case UNKNOWN_HOST :
				return Messages.getString("DcmIllegalArgumentException.17"); //$NON-NLS-1$
			case ILLEGAL_FORMAT :
				return Messages.getString("DcmIllegalArgumentException.18"); //$NON-NLS-1$
			case PLUGIN_SPECIFIC :
				// This reason and POWER_UTIL_ILLEGAL pass the detail message into the resource
				// text.
				return Messages.getString("DcmIllegalArgumentException.19", (this.getMessage())); //$NON-NLS-1$
			case ILLEGAL_RESERVE_BUDGET :
				return Messages.getString("DcmIllegalArgumentException.20"); //$NON-NLS-1$
			case THRESHOLD_LESS_THAN_RESERVE_BUDGET :
				return Messages.getString("DcmIllegalArgumentException.21"); //$NON-NLS-1$
			case POWER_UTIL_ILLEGAL :
				return Messages.getString("DcmIllegalArgumentException.22", (this.getMessage())); //$NON-NLS-1$
			case ILLEGAL_EVALUATION_PERIOD :
				return Messages.getString("DcmIllegalArgumentException.23"); //$NON-NLS-1$
			// NONE has no case of its own and yields an empty text.
			default :
				return ""; //$NON-NLS-1$
		}
	}
}
