package com.intel.dcm.api.exceptions;

/**
 * Expception thrown by the application when the format of the file is not compliant with the application
 * expectation.
 */
public class DcmFileFormatException extends DcmException {
	private static final long serialVersionUID = -2266920253931154726L;

	/**
	 * The different reasons why this exception can be thrown.
	 */
	public enum DcmFileFormatExceptionReason {
		/**
		 * The format of the file is not compliant with the application expectation.
		 */
		FILE_FORMAT_NOT_COMPLIANT(0x01);

		private long code;

		DcmFileFormatExceptionReason(long value) {
			this.code = value;
		}

		/**
		 * Return the reason code associated to the reason.
		 * 
		 * @return The reason code.
		 */
		public long getCode() {
			return this.code;
		}
	};

	private DcmFileFormatExceptionReason reason;

	/**
	 * Default constructor with a reason set to FILE_FORMAT_NOT_COMPLIANT
	 * 
	 * @param msg
	 *            The message to show to the user.
	 * @param cause
	 *            The original throwable cause of the exception.
	 */
	public DcmFileFormatException(String msg, Throwable cause) {
		// With no reason given, the reason is fixed to FILE_FORMAT_NOT_COMPLIANT. Its code 0x01 is
		// also written to the reason byte so getErrorCode carries it.
		super(msg, cause, DcmErrorCode.DCM_FILE_FORMAT_ERROR.value());
		this.reason = DcmFileFormatExceptionReason.FILE_FORMAT_NOT_COMPLIANT;
		setReasonCode(DcmFileFormatExceptionReason.FILE_FORMAT_NOT_COMPLIANT.getCode());
	}

	/**
	 * Constructor with a message.
	 * 
	 * @param msg
	 *            The message to show to the user.
	 */
	public DcmFileFormatException(String msg) {
		super(msg, DcmErrorCode.DCM_FILE_FORMAT_ERROR.value());
		this.reason = DcmFileFormatExceptionReason.FILE_FORMAT_NOT_COMPLIANT;
		setReasonCode(DcmFileFormatExceptionReason.FILE_FORMAT_NOT_COMPLIANT.getCode());
	}

	/**
	 * Constructor with a message and the reason why the exception is thrown.
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param cause
	 *            The original throwable cause of the exception
	 * @param reason
	 *            The reason why the exception is thrown.
	 */
	public DcmFileFormatException(String msg, Throwable cause, DcmFileFormatExceptionReason reason) {
		super(msg, cause, DcmErrorCode.DCM_FILE_FORMAT_ERROR.value());
		this.reason = reason;
		// The reason must be non-null because getCode is called on it.
		setReasonCode(reason.getCode());
	}

	/**
	 * Constructor with a message and the reason why the exception is thrown.
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param reason
	 *            The reason why the exception is thrown.
	 */
	public DcmFileFormatException(String msg, DcmFileFormatExceptionReason reason) {
		super(msg, DcmErrorCode.DCM_FILE_FORMAT_ERROR.value());
		this.reason = reason;
		setReasonCode(reason.getCode());
	}

	public DcmFileFormatException(DcmFileFormatException originalException) {
		// The copy takes the external message, which may be the localized default rather than
		// getMessage(). The cause is not carried over.
		this(originalException.getExternalMessage(), originalException.getReason());
		// This overwrites the type, API and reason bytes with the original's, so the API code
		// survives the copy.
		this.setErrorCode(originalException.getErrorCode());
	}

	/**
	 * Returns the message which can be displayed to a user
	 * 
	 */
	@Override
	public String getExternalMessage() {
		// An explicitly set message wins; otherwise the text comes from the resource bundle.
		if (externalMessage != null) {
			return externalMessage;
		} else {
			return Messages.getString("DcmFileFormatException.0"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the reason why the exception is thrown.
	 * 
	 * @return the reason why the exception is thrown.
	 */
	public DcmFileFormatExceptionReason getReason() {
		return this.reason;
	}

}
