package com.intel.dcm.api.exceptions;

/**
 * A Dcm exception that indicates url provided is invalid for any
 * reason.
 */
public class DcmInvalidUrlException extends DcmException {

    private static final long serialVersionUID = 6209123091621090039L;

    /**
     * Reasons for the exception.
     */
    public enum DcmInvalidUrlExceptionReason {
        /**
         * no reason
         */
        NONE(0),

        /**
         * protocol is not supported
         */
        NOT_SUPPORTED_PROTOCOL(1),

        /**
         * malformed URL
         */
        MALFORMED_URL(1);

        /**
         * Both reasons other than NONE carry code 1.
         */
        private long code;

        DcmInvalidUrlExceptionReason(long value) {
            this.code = value;
        }

        public long getCode() {
            return code;
        }
    }

    /**
     * Stays NONE with the message-only and error-code constructors, so their fallback text is
     * empty.
     */
    private DcmInvalidUrlExceptionReason reason = DcmInvalidUrlExceptionReason.NONE;

    public DcmInvalidUrlExceptionReason getReason() {
        return reason;
    }

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public DcmInvalidUrlException(String message) {
        super(message, DcmErrorCode.DCM_INVALID_URL_ERROR.value());
    }

    /**
     * Constructs a new DCM exception with the specified detail message and
     * cause.
     *
     * @param msg
     *            the detail message.
     * @param reason
     *            the reason
     * @param cause
     *            the cause.
     */
    public DcmInvalidUrlException(String msg, DcmInvalidUrlExceptionReason reason, Throwable cause) {
        super(msg, cause, DcmErrorCode.DCM_INVALID_URL_ERROR.value());
        this.reason = reason;
    }

    /**
     * Constructor for DcmInvalidUrlException
     *
     * @param msg
     *            the message
     * @param errorCode
     *            the api level error code
     */
    public DcmInvalidUrlException(String msg, long errorCode) {
        super(msg);
        // Only the message reaches super; the error code is set afterwards.
        this.setErrorCode(errorCode);
    }

    /**
     * Constructor
     *
     * @param msg
     *            the message
     * @param reason
     *            the reason
     */
    public DcmInvalidUrlException(String msg, DcmInvalidUrlExceptionReason reason) {
        super(msg, DcmErrorCode.DCM_INVALID_URL_ERROR.value());
        this.reason = reason;
    }

    public DcmInvalidUrlException(DcmInvalidUrlException e) {
        // Delegates with the resolved message text and error code, then copies the reason, which
        // the delegated constructor left at NONE.
        this(e.getExternalMessage(), e.getErrorCode());
        this.reason = e.reason;
    }

    @Override
    public String getExternalMessage() {
        // A non-null externalMessage always wins over the reason-based text.
        if (this.externalMessage != null) {
            return this.externalMessage;
        }

        // NONE returns an empty string.
        switch (reason) {
            case MALFORMED_URL:
                return Messages.getString("DcmInvalidUrlException.0");
            case NOT_SUPPORTED_PROTOCOL:
                return Messages.getString("DcmInvalidUrlException.1");
            default:
                return "";
        }
    }

}
