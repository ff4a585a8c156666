package com.intel.dcm.api.exceptions;

/**
 * Expection thrown when associating a logical group to a logical group of the same or lower hierarchy level.
 */
public class DcmHierarchyException extends DcmException {
	private static final long serialVersionUID = 1363363228102049516L;

	/**
	 * The different reason why this exception can be thrown.
	 */
	public enum DcmHierarchyExceptionReason {
		/** No reason defined, default value */
		NONE(0x00),
		/** Associating group to a lower hierarchy level */
		ASSOCIATE_WITH_LOWER_LEVEL(0x01),
		/** Associating group with itself */
		ASSOCIATE_WITH_ITSELF(0x02),
		/** Associating group to a circular hierarchy level */
		ASSOCIATE_WITH_CIRCULAR(0x03),
		/** Associating a logical group to a physical one */
		ASSOCIATE_LOGICAL_WITH_PHYSICAL(0x04);

		private long code;

		DcmHierarchyExceptionReason(long value) {
			this.code = value;
		}

		/**
		 * Returns the reason code associated to the reason.
		 * 
		 * @return The reason code.
		 */
		public long getCode() {
			return this.code;
		}
	};

	private DcmHierarchyExceptionReason reason;

	/**
	 * The default constructor.
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param cause
	 *            The original throwable cause of the exception
	 */
	public DcmHierarchyException(String msg, Throwable cause) {
		super(msg, cause, DcmErrorCode.DCM_HIERARCHY_ERROR.value());
		// NONE has code 0x00, matching the default reason code of 0, so no setReasonCode call is
		// needed here.
		this.reason = DcmHierarchyExceptionReason.NONE;
	}

	/**
	 * Constructor with the reason set.
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param cause
	 *            The original throwable cause of the exception
	 * @param reason
	 *            The reason why the exception is thrown.
	 */
	public DcmHierarchyException(String msg, Throwable cause, DcmHierarchyExceptionReason reason) {
		super(msg, cause, DcmErrorCode.DCM_HIERARCHY_ERROR.value());
		this.reason = reason;
		// The reason must be non-null because getCode is called on it.
		setReasonCode(reason.getCode());
	}

	/**
	 * Constructor with the message parameter.
	 * 
	 * @param msg
	 *            The message to show to the user
	 */
	public DcmHierarchyException(String msg) {
		super(msg, DcmErrorCode.DCM_HIERARCHY_ERROR.value());
		this.reason = DcmHierarchyExceptionReason.NONE;
	}

	/**
	 * Constructor with the message parameter and the reason.
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param reason
	 *            The reason of the exception
	 */
	public DcmHierarchyException(String msg, DcmHierarchyExceptionReason reason) {
		super(msg, DcmErrorCode.DCM_HIERARCHY_ERROR.value());
		this.reason = reason;
		setReasonCode(reason.getCode());
	}

	/**
	 * Copy constructor
	 * 
	 * @param originalException
	 *            The original exception
	 */
	public DcmHierarchyException(DcmHierarchyException originalException) {
		this(originalException.getExternalMessage());
		// This copies the type, API and reason bytes. The reason byte is then reset from the
		// reason enum below, so the enum's code wins over the original reason byte.
		this.setErrorCode(originalException.getErrorCode());
		this.reason = originalException.getReason();
		// Runs after setErrorCode so the reason byte always matches the copied reason. The cause
		// is not carried over.
		setReasonCode(this.reason.getCode());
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
			return Messages.getString("DcmHierarchyException.0"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the reason why the exception is thrown.
	 * 
	 * @return The reason why the exception is thrown.
	 */
	public DcmHierarchyExceptionReason getReason() {
		return this.reason;
	}

}
