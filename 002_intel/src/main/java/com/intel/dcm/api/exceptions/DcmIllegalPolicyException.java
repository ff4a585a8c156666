/*
 * Signals that a supplied policy was rejected, carrying a reason whose numeric code is stored as
 * the reason code beside the fixed policy error code. Callers pick a reason at construction;
 * getExternalMessage later turns that reason into a localized message unless an explicit message
 * was stored.
 */
package com.intel.dcm.api.exceptions;

/**
 * A DCM exception that indicates Policy provided is illegal.<br>
 *
 */
public class DcmIllegalPolicyException extends DcmException {

    private static final long serialVersionUID = -7492503098186262403L;

    public enum DcmIllegalPolicyExceptionReason {
        NONE(0),
        /**
         * ILLEGAL_THRESHOLD and CONFLICT share code 3, so only getReason, not the numeric reason
         * code, tells them apart.
         */
        ILLEGAL_THRESHOLD(3), NOT_SUPPORTED(1), TYPE_NOT_SUPPORTED(2), CONFLICT(3);

        private long code;

        private DcmIllegalPolicyExceptionReason(long code) {
            this.code = code;
        }

        public long getCode() {
            return code;
        }
    }

    private DcmIllegalPolicyExceptionReason reason = DcmIllegalPolicyExceptionReason.NONE;

    public DcmIllegalPolicyExceptionReason getReason() {
        return reason;
    }

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public DcmIllegalPolicyException(String message, DcmIllegalPolicyExceptionReason reason, Throwable cause) {
        super(message, cause, DcmErrorCode.DCM_ILLEGAL_POLICY_ERROR.value());
        // Dereferences reason before storing it, so a null reason throws NullPointerException
        // here.
        this.setReasonCode(reason.getCode());
        this.reason = reason;
    }

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param message
     *            the DCM external message.
     */
    public DcmIllegalPolicyException(String message, DcmIllegalPolicyExceptionReason reason) {
        super(message, DcmErrorCode.DCM_ILLEGAL_POLICY_ERROR.value());
        this.setReasonCode(reason.getCode());
        this.reason = reason;
    }

    public DcmIllegalPolicyException(DcmIllegalPolicyException e) {
        // Carries over the original's resolved message text and error code; the reason is then
        // copied separately, since this constructor path takes none.
        this(e.getExternalMessage(), e.getErrorCode());
        this.reason = e.reason;
    }

    public DcmIllegalPolicyException(String externalMessage, long errorCode) {
        super(externalMessage);
        this.setErrorCode(errorCode);
    }

    @Override
    public String getExternalMessage() {
        if (externalMessage != null) {
            return externalMessage;
        }
        // Reached only when no explicit message was stored; NONE has no key and falls to the
        // default branch.
        switch (reason) {
            case ILLEGAL_THRESHOLD:
                return Messages.getString("DcmIllegalPolicyException.0");
            case CONFLICT:
                return Messages.getString("DcmIllegalPolicyException.2");
            case NOT_SUPPORTED:
                return Messages.getString("DcmIllegalPolicyException.1");
            case TYPE_NOT_SUPPORTED:
                return Messages.getString("DcmIllegalPolicyException.3");
            default:
                return "";
        }
    }

}
