package com.intel.dcm.api.exceptions;

/**
 * A Dcm exception that indicates DCM is in a wrong state
 *
 */
public class DcmIllegalStateException extends DcmRuntimeException {

    private static final long serialVersionUID = -8325402931237910418L;

    public enum DcmIllegalStateExceptionReason {
        NONE(0),
        POLICY(1),
        HIERARCHY(1),
        EVENT(1),
        INIT(1),
        NODE(1),
        DCM_SERVER(1),
        /**
         * Every reason except NONE carries code 1, so the code only says whether a reason was
         * given; getReason() tells which one.
         */
        CLOSE(1);

        private long code;

        private DcmIllegalStateExceptionReason(long code) {
            this.code = code;
        }

        public long getCode() {
            return code;
        }

    }

    /**
     * Stays NONE with the message-only, error-code and copy paths unless copied over, so their
     * fallback text is empty.
     */
    private DcmIllegalStateExceptionReason reason = DcmIllegalStateExceptionReason.NONE;

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param message
     *            the DCM external message.
     */
    public DcmIllegalStateException(String message, DcmIllegalStateExceptionReason reason) {
        super(message, DcmErrorCode.DCM_ILLEGAL_STATE_ERROR.value());
        // reason must be non-null, since getCode() runs before the field is set.
        this.setReasonCode(reason.getCode());
        this.reason = reason;
    }

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param message
     *            the DCM external message.
     */
    public DcmIllegalStateException(String message, DcmIllegalStateExceptionReason reason, Throwable cause) {
        super(message, cause, DcmErrorCode.DCM_ILLEGAL_STATE_ERROR.value());
        this.setReasonCode(reason.getCode());
        this.reason = reason;
    }

    /**
     * Constructor for DcmIllegalStateException
     *
     * @param externalMessage
     *            the DCM API visible message
     * @param errorCode
     *            the api level error code
     */
    public DcmIllegalStateException(String externalMessage, long errorCode) {
        super(externalMessage);
        // Only the message reaches super. The error code is applied afterwards, and no reason code
        // is set.
        this.setErrorCode(errorCode);
    }

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param externalMessage
     *            the detail externalMessage.
     */
    public DcmIllegalStateException(String externalMessage) {
        super(externalMessage, DcmErrorCode.DCM_ILLEGAL_STATE_ERROR.value());
    }

    public DcmIllegalStateException(DcmIllegalStateException e) {
        // Passes the resolved message text and error code, then copies the reason the delegated
        // constructor left at NONE.
        this(e.getExternalMessage(), e.getErrorCode());
        this.reason = e.reason;
    }

    @Override
    public String getExternalMessage() {

        // A non-null externalMessage always wins over the reason-based text.
        if (this.externalMessage != null) {
            return this.externalMessage;

        }

        // NONE falls to the default and returns an empty string.
        switch (reason) {

            case POLICY:
                return Messages.getString("DcmIllegalStateException.0");
            case HIERARCHY:
                return Messages.getString("DcmIllegalStateException.1");
            case EVENT:
                return Messages.getString("DcmIllegalStateException.2");
            case INIT:
                return Messages.getString("DcmIllegalStateException.3");
            case NODE:
                return Messages.getString("DcmIllegalStateException.4");
            case DCM_SERVER:
                return Messages.getString("DcmIllegalStateException.5");
            case CLOSE:
                return Messages.getString("DcmIllegalStateException.6");
            default:
                return "";
        }

    }

    public DcmIllegalStateExceptionReason getReason() {
        return reason;
    }

}
