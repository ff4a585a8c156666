package com.intel.dcm.api.exceptions;

/**
 *
 *
 * Exception for enumeration modules.
 */
public class DcmEnumerationException extends DcmException {

    private static final long serialVersionUID = -2934977004032028623L;

    /**
     *
     * Provides the reason for DcmEnumerationException.
     */
    public enum DcmEnumerationExceptionReason {

        /**
         * These codes (0, 254, 255) become the reason code only through the message-and-reason
         * constructor.
         */
        INVALID_ENUMERATION_HANDLE(0),
        GENERIC_ENUMERATION_ERROR(254),
        NONE(255);

        private long code;

        /**
         * Constructs an enumeration exception reason.
         *
         * @param value the code of the reason
         */
        DcmEnumerationExceptionReason(long value) {
            this.code = value;
        }

        /**
         * Gets the code of the enumeration exception reason.
         *
         * @return the code of the enumeration exception reason
         */
        public long getCode() {
            return code;
        }
    };
    /**
     * The default is NONE, but its code 255 is stored as the reason code only when NONE is passed
     * explicitly to the message-and-reason constructor.
     */
    private DcmEnumerationExceptionReason reason = DcmEnumerationExceptionReason.NONE;

    /**
     * Get the reason for the enumeration exception.
     *
     * @return enumeration exception reason
     */
    public DcmEnumerationExceptionReason getReason() {
        return reason;
    }

    /**
     * Construct a DcmEnumerationException instance with the given DcmEnumerationException. The constructed instance
     * has the same message and DcmEnumerationExceptionReason as the dcmException.
     *
     * @param dcmException - the exception with DcmEnumerationExceptionReason
     */
    public DcmEnumerationException(DcmEnumerationException dcmException) {
        // The error code is taken from the source through delegation. After that only the reason
        // is copied; the reason code is not set here.
        this(dcmException.getExternalMessage(), dcmException.getErrorCode());
        this.reason = dcmException.reason;

    }

    /**
     * Constructs a DCMEnumerationException instance with the given message and enumeration exception reason.
     *
     * @param msg message
     * @param reason enumeration exception reason
     */
    public DcmEnumerationException(String msg, DcmEnumerationExceptionReason reason) {
        // reason must not be null, because getCode() is called on it below.
        super(msg, DcmErrorCode.DCM_ENUMERATION_ERROR.value());
        this.reason = reason;
        this.reasonCode = this.reason.getCode();
    }
    
    /**
     * Constructs a DcmEnumerationException instance with the given external message and error code.
     * @param externalMessage - The external message used to override the default one.
     * @param errorCode - The error code internal to data core manager.
     */
    public DcmEnumerationException(String externalMessage, long errorCode) {
        // The error code comes from the argument, and reason stays NONE.
        super(externalMessage);
        this.setErrorCode(errorCode);
    }
    
    /**
     * Gets the string representation of this object.
     *
     * @return the string representation of this object
     */
    @Override
    public String toString() {
        // Behaves exactly as the parent implementation.
        return super.toString();
    }

    @Override
    public String getExternalMessage() {
        if (this.externalMessage != null) {
            return this.externalMessage;
        }
        // Without an external message, every reason gives the same resource text.
        return Messages.getString("DcmEnumerationException.0");
    }
}
