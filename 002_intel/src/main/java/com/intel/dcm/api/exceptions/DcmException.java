package com.intel.dcm.api.exceptions;

/**
 * Base abstract class for exception in DCM. It contains 3 bytes error code whereby:
 * <ul>
 * <li>the first byte represents the error code class, e.g. IOException, CommunicationException, etc.
 * <li>the second byte represents the API specific error code
 * <li>the last byte represents the specific reason of failure as per the particular API call
 * </ul>
 */
public abstract class DcmException extends Exception {

	private static final long serialVersionUID = 2912759668534866358L;
	protected String externalMessage;

	/*
	 * Class Error Code ( most sig byte) + API Code (second byte) + Reason code (least sig byte)
	 */
	protected long errorType = 0;
	/**
	 * The three parts are stored already in their bit positions, not shifted down. getErrorCode
	 * ORs them together as they are.
	 */
	protected long apiCode = 0;
	protected long reasonCode = 0;

	/**
	 * Returns the specific reason of failure as per the particular API call. It is encoded into the third byte of the
	 * 3 bytes error code. This is used when multiple instances of the same DCM error thrown.
	 * 
	 * @return the reason code of the exception
	 */
	public long getReasonCode() {
		return reasonCode;
	}

	/**
	 * Sets the specific reason of failure as per the particular API call. It is encoded into the third byte of the 3
	 * bytes error code. Used most of the time when multiple instances of the same DCM error thrown.
	 * 
	 * @param reasonCode
	 *            the reason code of the exception
	 */
	public void setReasonCode(long reasonCode) {
		// The value is stored unmasked and later ORed directly, so it must stay within 0x00-0xff
		// or it spills into the API byte.
		this.reasonCode = reasonCode;
	}

	/**
	 * Sets the API code, which is encoded into the 2nd byte of the error code.
	 * 
	 * @param apiCode
	 *            the API code in which the exception is thrown
	 */
	public void setAPICode(long apiCode) {
		// The API code must already sit in bits 8-15, e.g. 0x3400 rather than 0x34, because
		// getErrorCode ORs it without shifting.
		this.apiCode = apiCode;
	}

	/**
	 * Returns the API code of the exception, which represents the API call in which the exception is thrown
	 * 
	 * @return the API code of the DCM exception object
	 * 
	 */
	public long getAPICode() {
		return this.apiCode;
	}

	/**
	 * Returns the three-byte error code. The most significant byte must equal 0x00, the second byte represents the type
	 * of failure (i.e. IOException, URLException, etc.). The last byte represents the specific reason of failure as per
	 * the particular API call (if applicable).
	 * 
	 * @return the three-byte error code
	 */
	public long getErrorCode() {
		// The parts are merged with OR, not replaced. For example, errorType 0x120000, apiCode
		// 0x3400 and reasonCode 0x01 give 0x123401, plus any bits set in the generic value.
		long dcmErrorCode = DcmErrorCode.GENERIC_DCM_ERROR.value();
		dcmErrorCode = dcmErrorCode | errorType;
		dcmErrorCode = dcmErrorCode | apiCode;
		dcmErrorCode = dcmErrorCode | reasonCode;
		return dcmErrorCode;
	}

	/**
	 * Set the three-byte error code. The most significant byte must equal 0x00, the second byte represents the type of
	 * failure (i.e. IOException, URLException, etc.). The last byte represents the specific reason of failure as per
	 * the particular API call (if applicable).
	 * 
	 * @param errorCode
	 *            the three-byte error code. The most significant byte must equal 0x00, the second byte represents the
	 *            type of failure (i.e. IOException, URLException, etc.). The last byte represents the specific reason
	 *            of failure as per the particular API call (if applicable)
	 */
	public void setErrorCode(long errorCode) {
		// The masks keep each part in place and drop bits above 23. Any bits from the generic
		// value end up split across these fields.
		errorType = errorCode & 0x00ff_0000; // select 2nd byte
		apiCode = errorCode & 0x0000_ff00; // select 3rd byte
		reasonCode = errorCode & 0x0000_00ff; // select 4th byte
	}

	/*
	 * Cause of the exception; refers to this object when no cause is set
	 */
	private transient Throwable dcmCause = this;

	/**
	 * The error type stays 0 with this constructor.
	 */
	public DcmException(String message) {
		super(message);
	}

	public DcmException(String message, long errorType) {
		super(message);
		this.errorType = errorType;
	}

	public DcmException(String message, Throwable cause) {
		// The superclass receives null; the real cause is kept in dcmCause and reported only
		// through the getCause override.
		super(message, null);
		this.dcmCause = cause;
	}

	public DcmException(String message, Throwable cause, long errorType) {
		super(message, null);
		this.dcmCause = cause;
		this.errorType = errorType;
	}

	/**
	 * Returns the message, which can be displayed to a user
	 * 
	 * @return the message, which can be displayed to a user
	 */
	public abstract String getExternalMessage();

	/**
	 * Sets the message, which can be displayed to a user
	 * 
	 * @param msg
	 *            displayable message
	 */
	public void setExternalMessage(String msg) {
		// When non-null, this message takes precedence over each subclass's default resource
		// message.
		externalMessage = msg;
	}

	@Override
	public Throwable getCause() {
		// The self-reference marks "no cause set" and is reported as null. A cause passed as null
		// is also returned as null.
		return (dcmCause == this ? null : dcmCause);
	}

}
