package com.intel.dcm.api.exceptions;

/**
 * Exception that is thrown when an IO error occurs (other than not found exception). Can be thrown also when a target
 * file for an IO Operation already exists.
 */
public class DcmIOException extends DcmException {

	public enum DcmIOExceptionReason {
		/**
		 * GENERIC has code 0x00, matching the default reason code of 0, so the constructors
		 * without a reason skip setReasonCode.
		 */
		GENERIC(0x00), TARGET_FILE_EXISTS(0x01);

		private long code;

		DcmIOExceptionReason(long value) {
			this.code = value;
		}

		/**
		 * returns the code associated to the reason.
		 * 
		 * @return The reason code.
		 */
		public long getCode() {
			return this.code;
		}
	};

	private static final long serialVersionUID = -8921861930857901344L;
	private DcmIOExceptionReason reason;

	/**
	 * The constructor with the message parameter.
	 * 
	 * @param msg
	 *            The message to showed to the user
	 */
	public DcmIOException(String msg) {
		super(msg, DcmErrorCode.DCM_IO_ERROR.value());
		this.reason = DcmIOExceptionReason.GENERIC;
	}

	/**
	 * The constructor with an original throwable parameter
	 * 
	 * @param msg
	 *            The message to showed to the user
	 * @param cause
	 *            The original cause of the exception
	 */
	public DcmIOException(String msg, Throwable cause) {
		super(msg, cause, DcmErrorCode.DCM_IO_ERROR.value());
		this.reason = DcmIOExceptionReason.GENERIC;

	}

	/**
	 * Copy Constructor
	 * 
	 * @param originalException
	 *            The original DcmIOException
	 */
	public DcmIOException(DcmIOException originalException) {
		// The copy takes the external message and reason. setErrorCode then restores the
		// original's API and reason bytes. The cause is not carried over.
		this(originalException.getExternalMessage(), originalException.getReason());
		this.setErrorCode(originalException.getErrorCode());

	}

	/**
	 * Constructor with the message and the reason parameters.
	 * 
	 * @param msg
	 *            the message to show to the user
	 * @param reason
	 *            reason the reason why the exception is thrown.
	 */
	public DcmIOException(String msg, DcmIOExceptionReason reason) {
		super(msg, DcmErrorCode.DCM_IO_ERROR.value());
		this.reason = reason;
		// The reason must be non-null because getCode is called on it.
		setReasonCode(reason.getCode());

	}

	/**
	 * Constructor with the message, the original cause and the reason parameters
	 * 
	 * @param msg
	 *            the message to show to the user
	 * @param cause
	 *            the original cause of the exception
	 * @param reason
	 *            the reason why the exception is thrown
	 */
	public DcmIOException(String msg, Throwable cause, DcmIOExceptionReason reason) {
		super(msg, cause, DcmErrorCode.DCM_IO_ERROR.value());
		this.reason = reason;
		setReasonCode(reason.getCode());
	}

	/**
	 * Returns the message which can be displayed to a user.
	 * 
	 */
	@Override
	public String getExternalMessage() {
		// An explicitly set message wins; otherwise the text comes from the resource bundle.
		if (externalMessage != null) {
			return externalMessage;
		} else {
			return Messages.getString("DcmIOException.0"); //$NON-NLS-1$
		}
	}

	public DcmIOExceptionReason getReason() {
		return this.reason;
	}

}
