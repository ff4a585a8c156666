/*
 * Exception whose message-only constructor sets the DCM_CANNOT_IDENTIFY_THE_NODE error code, while
 * the copy constructor takes the error code of the source. Both constructors set reason code 1,
 * the only reason in the nested enum.
 */
package com.intel.dcm.api.exceptions;

public class DcmCannotIdentifyException extends DcmException {
    private static final long serialVersionUID = -7193915851929814142L;

    public static enum DcmCannotIdentifyExceptionReason {
        NONE(1L);

        private long code;

        private DcmCannotIdentifyExceptionReason(long value) {
            code = value;
        }

        public long getCode() {
            return code;
        }
    }

    /**
     * This constructor is used for copy CTOR
     * 
     * @param e
     *            Exception to be used as source for copy
     */
    public DcmCannotIdentifyException(DcmCannotIdentifyException e) {
        // Builds from the source's external message rather than its getMessage text.
        super(e.getExternalMessage());
        this.setErrorCode(e.getErrorCode());
        this.setReasonCode(DcmCannotIdentifyExceptionReason.NONE.getCode());
    }

    public DcmCannotIdentifyException(String message) {
        super(message, DcmErrorCode.DCM_CANNOT_IDENTIFY_THE_NODE.value());
        this.setReasonCode(DcmCannotIdentifyExceptionReason.NONE.getCode());
    }

    @Override
    public String getExternalMessage() {
        // A non-null externalMessage wins; otherwise the localized text under the key
        // DcmCannotIdentifyException.0 is returned.
        if (this.externalMessage != null) {
            return this.externalMessage;
        }
        return Messages.getString("DcmCannotIdentifyException.0");
    }
}
