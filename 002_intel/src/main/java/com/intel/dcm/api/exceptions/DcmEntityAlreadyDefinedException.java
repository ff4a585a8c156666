package com.intel.dcm.api.exceptions;

/**
 *
 * DcmEntityAlreadyDefinedException.
 */
public class DcmEntityAlreadyDefinedException extends DcmRuntimeException {

    /**
     * SerialVersionId.
     */
    private static final long serialVersionUID = 4800802221631330256L;

    /**
     * Null when built with a message only. This value is passed into the resource message by
     * getExternalMessage().
     */
    private String id;

    /**
     * Provides the reason for a DcmEntityAlreadyDefinedException.
     */
    public enum DcmEntityAlreadyDefinedExceptionReason {

        /**
         * The only reason, with code 1. Every constructor sets the reason code to this value.
         */
        NONE(1);

        private long code;

        /**
         * Creates a/the dcm entity already defined exception reason.
         *
         * @param value data center manager entity already defined exception reason
         */
        DcmEntityAlreadyDefinedExceptionReason(long value) {
            this.code = value;
        }

        /**
         * @return the code
         */
        public long getCode() {
            return code;
        }

    }

    /**
     * Constructs a DcmEntityAlreadyDefinedException instance with the given message.
     *
     * @param message logged message
     */
    public DcmEntityAlreadyDefinedException(String message) {
        // Extends DcmRuntimeException, so callers are not forced to declare or catch it.
        super(message, DcmErrorCode.DCM_ENTITY_ALREADY_DEFINED_ERROR.value());
        this.setReasonCode(DcmEntityAlreadyDefinedExceptionReason.NONE.getCode());
    }

    /**
     * Constructs a DcmEntityAlreadyDefinedException instance with the given message, id and inner Throwable object.
     *
     * @param message logged message
     * @param id4Link logged object id
     * @param cause the inner Throwable object that represents the cause of this exception
     */
    public DcmEntityAlreadyDefinedException(String message, String id4Link, Throwable cause) {
        super(message, cause, DcmErrorCode.DCM_ENTITY_ALREADY_DEFINED_ERROR.value());
        this.id = id4Link;
        this.setReasonCode(DcmEntityAlreadyDefinedExceptionReason.NONE.getCode());
    }

    /**
     * Constructs a DcmEntityAlreadyDefinedException instance with the given message, intId and inner Throwable object.
     *
     * @param message logged message
     * @param intId4Link logged object int id
     * @param cause the inner Throwable object that represents the cause of this exception
     */
    public DcmEntityAlreadyDefinedException(String message, int intId4Link, Throwable cause) {
        super(message, cause, DcmErrorCode.DCM_ENTITY_ALREADY_DEFINED_ERROR.value());
        // The int is stored as its decimal string, e.g. -7 becomes "-7", so getId() always returns
        // a String.
        this.id = String.valueOf(intId4Link);
        this.setReasonCode(DcmEntityAlreadyDefinedExceptionReason.NONE.getCode());
    }

    /**
     * Constructs a DcmEntityAlreadyDefinedException instance with the given message and id.
     *
     * @param message logged message
     * @param id4Link logged object id
     */
    public DcmEntityAlreadyDefinedException(String message, String id4Link) {
        super(message, DcmErrorCode.DCM_ENTITY_ALREADY_DEFINED_ERROR.value());
        this.id = id4Link;
        this.setReasonCode(DcmEntityAlreadyDefinedExceptionReason.NONE.getCode());
    }

    /**
     * Constructs a DcmEntityAlreadyDefinedException instance with the given message and intId.
     *
     * @param message logged message
     * @param intId4Link logged object int id
     */
    public DcmEntityAlreadyDefinedException(String message, int intId4Link) {
        super(message, DcmErrorCode.DCM_ENTITY_ALREADY_DEFINED_ERROR.value());
        this.id = String.valueOf(intId4Link);
        this.setReasonCode(DcmEntityAlreadyDefinedExceptionReason.NONE.getCode());
    }

    /**
     * Constructs a DcmEntityAlreadyDefinedException instance with the given DcmEntityAlreadyDefinedException. The constructed
     * instance has the same message, id, error code and reason code as the specified exception.
     *
     * @param dmce the entity already defined exception
     */
    public DcmEntityAlreadyDefinedException(DcmEntityAlreadyDefinedException dmce) {
        // Delegates to the message-and-id constructor, which sets this type's default error code
        // and reason code. Both are then overwritten with the source's values. The cause is not
        // carried over.
        this(dmce.getExternalMessage(), dmce.id);
        this.setErrorCode(dmce.getErrorCode());
        this.setReasonCode(dmce.getReasonCode());
    }

    /**
     * Gets the id of DcmEntityAlreadyDefinedException.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }


    /**
     * Gets a message from resource file if no external message specified, otherwise the external message is
     * returned.
     */
    @Override
    public String getExternalMessage() {
        if (this.externalMessage != null) {
            return this.externalMessage;
        }
        // The id is filled into the resource text, so two instances with different ids give
        // different messages.
        return Messages.getString("DcmEntityAlreadyDefinedException.0", this.id);
    }
}
