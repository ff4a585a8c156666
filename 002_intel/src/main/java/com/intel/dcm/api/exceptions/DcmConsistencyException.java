/*
 * Exception carrying a reason code; its external message is an explicitly held one when present,
 * else text derived from the reason.
 */
package com.intel.dcm.api.exceptions;

public class DcmConsistencyException extends DcmException {

    private static final long             serialVersionUID = 4857874486314686880L;

    public enum DcmConsistencyExceptionReason
    {
        NONE, TIER2_INCONSISTENT
    }

    /**
     * NONE by default, so the message-only constructor derives an empty external message when none
     * is held.
     */
    private DcmConsistencyExceptionReason reason = DcmConsistencyExceptionReason.NONE;

    /**
     * Constructor
     * 
     * @param message
     */
    public DcmConsistencyException(String message) {
        super(message);
    }

    /**
     * Constructor
     * 
     * @param msg
     * @param cause
     */
    public DcmConsistencyException(String msg, DcmConsistencyExceptionReason reason, Throwable cause) {
        super(msg, cause);
        this.reason = reason;
    }

    /**
     * Constructor
     * 
     * @param msg
     */
    public DcmConsistencyException(String msg, DcmConsistencyExceptionReason reason) {
        super(msg);
        this.reason = reason;
    }

    /**
     * Copies the source's resolved external message and its reason; the source's cause is not
     * carried over.
     */
    public DcmConsistencyException(DcmConsistencyException e) {
        this(e.getExternalMessage(), e.reason);
    }

    public DcmConsistencyExceptionReason getReason() {
        return reason;
    }

    @Override
    public String getExternalMessage() {
        if (externalMessage != null) {
            return externalMessage;
        }
        // TIER2_INCONSISTENT maps to a string looked up through Messages; NONE and any other
        // reason give an empty string.
        switch (reason) {
        case TIER2_INCONSISTENT:
            return Messages.getString("DcmConsistencyException.0"); //$NON-NLS-1$
        default:
            return ""; //$NON-NLS-1$
        }
    }
}
