package com.intel.dcm.api.exceptions;

/**
 * This is an exception thrown when an abnormal power reading is detected.
 */

public class DcmAbnPowerReadingException extends DcmException {

    /**
     * Sets no error or reason code of its own, and getExternalMessage always returns null, so
     * callers must supply their own text.
     */
    public DcmAbnPowerReadingException(String message) {
        super(message);
    }

    /* (non-Javadoc)
     * @see com.intel.dcm.api.exceptions.DcmException#getExternalMessage()
     */
    @Override
    public String getExternalMessage() {
        // No external message is provided at this level.
        return null;
    }

}
