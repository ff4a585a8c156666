package com.intel.dcm.api.exceptions;

/**
 * The Class DcmOperationFailedException to indicate that operation failed to
 * execute. Internal use only. Not to be visible externally.
 *
 */
public class DcmOperationFailedException extends DcmException {

    private static final long serialVersionUID = -8259440442795928646L;

    public enum DcmOperationFailedExceptionReason {
        // generic reason
        GENERIC(1);

        private long code;

        private DcmOperationFailedExceptionReason(long value) {
            this.code = value;
        }

        public long getCode() {
            return code;
        }
    }

    /**
     * GENERIC is the only reason, so it is also the default.
     */
    private DcmOperationFailedExceptionReason reason = DcmOperationFailedExceptionReason.GENERIC;

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param message
     *            the detail message.
     */
    public DcmOperationFailedException(String message, DcmOperationFailedExceptionReason reason) {
        // reason must be non-null; its code is read right after it is stored.
        super(message, DcmErrorCode.DCM_OPERATION_FAILED_ERROR.value());
        this.reason = reason;
        this.setReasonCode(reason.getCode());
    }

    public DcmOperationFailedException(DcmOperationFailedException e) {
        // Passes e's getMessage() text and error code to super, then copies the reason and its
        // code.
        super(e.getMessage(), e.getErrorCode());
        this.reason = e.getReason();
        this.setReasonCode(this.reason.getCode());
    }

    public DcmOperationFailedExceptionReason getReason() {
        return reason;
    }

    @Override
    public String getExternalMessage() {
        if (this.externalMessage != null) {
            return this.externalMessage;
        }

        // The fallback text is the same for every reason.
        return Messages.getString("DcmOperationFailedException.0");
    }

}
