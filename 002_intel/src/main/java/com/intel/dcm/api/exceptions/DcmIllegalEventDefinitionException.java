package com.intel.dcm.api.exceptions;

/**
 * Exception that is thrown when an Event Definition is badly defined.
 */
public class DcmIllegalEventDefinitionException extends DcmException {

	private static final long serialVersionUID = -718313950422954367L;

	/**
	 * Constructor with the message and the original cause parameters
	 * 
	 * @param msg
	 *            The message to show to the user
	 * @param cause
	 *            The original cause of the exception
	 */
	public DcmIllegalEventDefinitionException(String msg, Throwable cause) {
		// This exception has no reason enum, so its reason byte stays 0.
		super(msg, cause, DcmErrorCode.DCM_ILLEGAL_EVENT_DEFINITION_ERROR.value());

	}

	/**
	 * Constructor with the message only.
	 * 
	 * @param msg
	 *            The message to show to the user.
	 */
	public DcmIllegalEventDefinitionException(String msg) {
		super(msg, DcmErrorCode.DCM_ILLEGAL_EVENT_DEFINITION_ERROR.value());
	}

	/**
	 * Copy Constructor
	 * 
	 * @param originalException
	 *            The original Exception
	 */
	public DcmIllegalEventDefinitionException(DcmIllegalEventDefinitionException originalException) {
		// The copy keeps only the external message. The original's API and reason bytes and its
		// cause are not carried over; the error type comes from this constructor.
		this(originalException.getExternalMessage());

	}

	/**
	 * returns the message which can be displayed to a user
	 * 
	 */
	@Override
	public String getExternalMessage() {
		// An explicitly set message wins; otherwise the text comes from the resource bundle.
		if (externalMessage != null) {
			return externalMessage;
		} else {
			return Messages.getString("DcmIllegalEventDefinitionException.0"); //$NON-NLS-1$
		}
	}

}
