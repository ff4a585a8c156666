package com.intel.dcm.api.exceptions;

/**
 * A Dcm exception that indicates an id is illegal for any
 * reason.
 */
public class DcmIllegalIdException extends DcmRuntimeException {
    /**
     * Must stay in step with the class shape for serialized instances to remain readable.
     */
    private static final long serialVersionUID = -5553538963069442295L;
    /**
     * Final, so every constructor must assign it; the message-only constructor uses 0.
     */
    private final int id;

    /**
     * Reasons for the exception.
     */
    public enum DcmIllegalIdExceptionReason {
        /**
         * No reason.
         */
        NONE(0),
        /**
         * Entity does not exist.
         */
        ENTITY_DOESNT_EXIST(0),
        /**
         * Scope overlaps with DCM managed scope.
         */
        HIGH_LOW_OVERLAPPING(0),
        /**
         * Problem with accessing the Event handler.
         */
        EVENT_HANDLER(0),
        /**
         * Item does not exist.
         */
        ITEM_DOESNT_EXIST(0),
        /**
         * The supplied ID is illegal.
         */
        ILLEGAL_ID(0),
        /**
         * ID represents entity not of expected type.
         */
        ENTITY_TYPE_MISMATCH(1),
        /**
         * Entity is not contained in expected group.
         */
        ENTITY_ISNT_IN_GROUP(2),
        /**
         * Event does not exist.
         */
        EVENT_DOESNT_EXIST(0),
        /**
         * The Secret key ID is illegal.
         */
        SECRET_KEY_ID(0),

        /**
         * The notification does not exist.
         */
        NOTIFICATION_DOESNT_EXIST(0),
        /**
         * The model does not exist.
         */
        MODEL_DOESNT_EXSIT(0);

        /**
         * Several reasons share code 0, so the code alone does not tell reasons apart; getReason()
         * gives the exact one.
         */
        private long code;

        DcmIllegalIdExceptionReason(long value) {
            this.code = value;
        }

        public long getCode() {
            return code;
        }
    }

    /**
     * Stays NONE with the message-only and error-code constructors, so their fallback message is
     * an empty string.
     */
    private DcmIllegalIdExceptionReason reason = DcmIllegalIdExceptionReason.NONE;

    public DcmIllegalIdException(String msg, int id, DcmIllegalIdExceptionReason reason) {
        super(msg, DcmErrorCode.DCM_ILLEGAL_ID_ERROR.value());
        this.id = id;
        this.reason = reason;
        // A null reason throws NullPointerException here.
        this.setReasonCode(this.reason.getCode());
    }

    public DcmIllegalIdException(String msg, int id, DcmIllegalIdExceptionReason reason, Throwable cause) {
        super(msg, cause, DcmErrorCode.DCM_ILLEGAL_ID_ERROR.value());
        this.id = id;
        this.reason = reason;
        this.setReasonCode(this.reason.getCode());
    }

    public DcmIllegalIdException(DcmIllegalIdException e) {
        // Delegates to the error-code constructor with the already resolved message text. That
        // constructor leaves reason at NONE, so the reason and its code are copied afterwards.
        this(e.getExternalMessage(), e.id, e.getErrorCode());
        this.reason = e.reason;
        this.setReasonCode(this.reason.getCode());
    }

    /**
     * Constructs a new DCM exception with the specified detail message.
     *
     * @param externalMessage
     *            the detail message.
     */
    public DcmIllegalIdException(String externalMessage) {
        super(externalMessage, DcmErrorCode.DCM_ILLEGAL_ID_ERROR.value());
        this.id = 0;
    }

    /**
     * Constructor for DcmIllegalIdException
     *
     * @param externalMessage
     *            the DCM API visible message
     * @param id
     *            the id of the entity that was being looked up
     * @param errorCode
     *            the api level error code
     */
    public DcmIllegalIdException(String externalMessage, int id, long errorCode) {
        // Only the message goes to super; the error code is set afterwards and no reason code is
        // set.
        super(externalMessage);
        this.id = id;
        this.setErrorCode(errorCode);
    }

    /**
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * @see java.lang.Throwable#toString()
     */
    @Override
    public String toString() {
        // For id 42 this appends " ID: 42".
        return super.toString() + " ID: " + this.id; //$NON-NLS-1$
    }

    @Override
    public String getExternalMessage() {
        // A non-null externalMessage always wins over the reason-based text.
        if (externalMessage != null) {
            return externalMessage;
        }
        // ILLEGAL_ID and SECRET_KEY_ID format no id. NONE and any reason without a case here
        // return an empty string.
        switch (reason) {
            case ENTITY_DOESNT_EXIST:
                return Messages.getString("DcmIllegalIdException.0", id);
            case HIGH_LOW_OVERLAPPING:
                return Messages.getString("DcmIllegalIdException.1", id);
            case EVENT_HANDLER:
                return Messages.getString("DcmIllegalIdException.2", id);
            case ITEM_DOESNT_EXIST:
                return Messages.getString("DcmIllegalIdException.3", id);
            case ILLEGAL_ID:
                return Messages.getString("DcmIllegalIdException.4");
            case ENTITY_TYPE_MISMATCH:
                return Messages.getString("DcmIllegalIdException.5", id);
            case EVENT_DOESNT_EXIST:
                return Messages.getString("DcmIllegalIdException.6", id);
            case SECRET_KEY_ID:
                return Messages.getString("DcmIllegalIdException.7");
            case MODEL_DOESNT_EXSIT:
                return Messages.getString("DcmIllegalIdException.8", this.id);
            default:
                return "";
        }
    }

    public DcmIllegalIdExceptionReason getReason() {
        return reason;
    }
}
