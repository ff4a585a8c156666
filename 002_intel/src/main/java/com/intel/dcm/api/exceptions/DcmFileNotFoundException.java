package com.intel.dcm.api.exceptions;

/**
 * Exception that is thrown when an error occurs when trying to open a file.
 */
public class DcmFileNotFoundException extends DcmException {
	private static final long serialVersionUID = 1845968763943395930L;

	/**
	 * The reasons for which this exception can be thrown.
	 */
	public enum DcmFileNotFoundExceptionReason {
		/**
		 * The file cannot be opened
		 */
		FILE_CANNOT_OPEN(0x01);

		private long code;

		DcmFileNotFoundExceptionReason(long value) {
			this.code = value;
		}

		/**
		 * Returns the code associated to the exception.
		 * 
		 * @return The reason code.
		 */
		public long getCode() {
			return this.code;
		}
	}

	private DcmFileNotFoundExceptionReason reason;

	/**
	 * Constructor with the reason set to FILE_CANNOT_OPEN
	 * 
	 * @param msg
	 *            The message to show to the user.
	 */
	public DcmFileNotFoundException(String msg) {
		super(msg, DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
		this.reason = DcmFileNotFoundExceptionReason.FILE_CANNOT_OPEN;
		setReasonCode(this.reason.getCode());
	}

	/**
	 * Constructor with the reason set to FILE_CANNOT_OPEN and an original exception parameter
	 * 
	 * @param msg
	 *            The message to show to the user.
	 * @param cause
	 *            The original throwable cause of the exception
	 */
	public DcmFileNotFoundException(String msg, Throwable cause) {
		super(msg, cause, DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
		this.reason = DcmFileNotFoundExceptionReason.FILE_CANNOT_OPEN;
		setReasonCode(this.reason.getCode());
	}

	/**
	 * Constructor with the reason and the message parameters
	 * 
	 * @param msg
	 *            The message to show to the user.
	 * @param reason
	 *            The reason why the exception is thrown.
	 */
	public DcmFileNotFoundException(String msg, DcmFileNotFoundExceptionReason reason) {
		super(msg, DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
		this.reason = reason;
		// The reason must be non-null because getCode is called on it.
		setReasonCode(reason.getCode());
	}

	/**
	 * Constructor with the reason and the message parameters
	 * 
	 * @param msg
	 *            The message to show to the user.
	 * @param reason
	 *            The reason why the exception is thrown.
	 * @param cause
	 *            The original throwable cause of the exception
	 */
	public DcmFileNotFoundException(String msg, Throwable cause, DcmFileNotFoundExceptionReason reason) {
		super(msg, cause, DcmErrorCode.DCM_FILE_NOT_FOUND_ERROR.value());
		this.reason = reason;
		setReasonCode(reason.getCode());
	}

	@Override
	public String getExternalMessage() {
		// An explicitly set message wins; otherwise the text comes from the resource bundle.
		if (externalMessage != null) {
			return externalMessage;
		} else {
			return Messages.getString("DcmFileNotFoundException.0"); //$NON-NLS-1$
		}
	}

	public DcmFileNotFoundExceptionReason getReason() {
		return this.reason;
	}

	public DcmFileNotFoundException(DcmFileNotFoundException ad) {
		// The copy takes the external message and reason only; the cause is not carried over.
		this(ad.getExternalMessage(), ad.getReason());
		// This restores all three bytes of the original error code, including its API code.
		this.setErrorCode(ad.getErrorCode());

	}

}
