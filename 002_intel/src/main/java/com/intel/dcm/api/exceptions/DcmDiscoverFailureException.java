package com.intel.dcm.api.exceptions;

/*
 * The DcmDiscoverFailureException for discover module to identify and fix the problems
 */
public class DcmDiscoverFailureException extends DcmException {

    private static final long serialVersionUID = 6127839814506590441L;

    /**
     * Provides the reason for an DcmDiscoverFailureException.
     */
    public enum DcmDiscoverFailureExceptionReason {

        NONE,
        INIT,
        SYNCHRONIZATION,
        CONNECT,
        AUTHTICATION,
        TIMEOUT;
    }

    /**
     * Remains NONE unless the two-argument constructor is used. The reason never affects the
     * message text.
     */
    private DcmDiscoverFailureExceptionReason reason = DcmDiscoverFailureExceptionReason.NONE;

    /**
     * Constructs a DcmDiscoverFailureException instance with the given message.
     * @param msg - The specific message
     */
    public DcmDiscoverFailureException(String msg) {
        super(msg);
    }

    /**
     * The reason is stored as given. A null reason is accepted and is returned by getReason().
     */
    public DcmDiscoverFailureException(DcmDiscoverFailureExceptionReason reason, String msg) {
        super(msg);
        this.reason = reason;
    }

    /**
     * Gets the reason of the exception
     * @return reason
     */
    public DcmDiscoverFailureExceptionReason getReason() {
        return reason;
    }

    /**
     * Gets a message from resource file if no external message specified, otherwise the external message is returned.
     */
    @Override
    public String getExternalMessage() {
        if (this.externalMessage != null) {
            return this.externalMessage;
        }
        // Without an external message, every discover failure gets this same resource text,
        // whatever its reason.
        return Messages.getString("DcmCannotIdentifyException.0");
    }
}
