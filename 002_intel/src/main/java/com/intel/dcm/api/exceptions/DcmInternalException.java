package com.intel.dcm.api.exceptions;

/**
 * Specific attention is needed for the class not to use other dcm
 * or dcm.impl classes since we don't want the class under-initialization issues
 * while throwing the exception.
 */
public class DcmInternalException extends DcmRuntimeException {

    /**
     * Resolved once, when the class initializes, and shared by every instance.
     */
    private static final String DEFAULT_EXTERNAL_MESSAGE = Messages.getString("DcmInternalException.0");
    private static final long serialVersionUID = -528017553709490427L;

    /**
     * Reasons for the exception.
     */
    public enum DcmInternalExceptionReason {
        NONE,
        SERVER_LOCK_FAILED
    }
    /**
     * NONE yields the default message; serverId only matters with SERVER_LOCK_FAILED.
     */
    private DcmInternalExceptionReason reason = DcmInternalExceptionReason.NONE;
    /**
     * Set only by the reason constructor, otherwise 0.
     */
    private int serverId;

    /**
     * Constructs a new DCM exception with the specified detail message and
     * cause.
     *
     * @param message  the detail message.
     * @param cause    the cause.
     */
    public DcmInternalException(String message, Throwable cause) {
        super(message, cause, DcmErrorCode.DCM_INTERNAL_ERROR.value());
    }

    /**
     * Constructs a new DCM exception with the specified detail message.
     *
     * @param message  the detail message.
     */
    public DcmInternalException(String message) {
        super(message, DcmErrorCode.DCM_INTERNAL_ERROR.value());
    }

    /**
     * Constructs a new DCM exception using the error message from the original
     * exceptions.
     *
     * @param e
     *            original exception
     */
    public DcmInternalException(Exception e) {
        // Reuses the external message only when e is itself a DcmInternalException. Null or any
        // other type gets the default text, and e becomes the cause even when null.
        this((null != e) && e instanceof DcmInternalException ?
                ((DcmInternalException) e).getExternalMessage() : DEFAULT_EXTERNAL_MESSAGE,
                e);
    }

    public DcmInternalException(String message, DcmInternalExceptionReason reason, int serverId) {
        super(message, DcmErrorCode.DCM_INTERNAL_ERROR.value());
        this.reason = reason;
        this.serverId = serverId;
    }

    @Override
    public String getExternalMessage() {
        if (this.externalMessage != null) {
            return this.externalMessage;
        }
        // Every path returns a message resource, never a literal empty string.
        switch (reason) {
            case NONE:
                return DEFAULT_EXTERNAL_MESSAGE;
            case SERVER_LOCK_FAILED:
                return Messages.getString("DcmInternalException.1", serverId);
            default:
                return DEFAULT_EXTERNAL_MESSAGE;
        }
    }

}
