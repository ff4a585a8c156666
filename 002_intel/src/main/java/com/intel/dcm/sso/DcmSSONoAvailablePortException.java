package com.intel.dcm.sso;

/**
 * Checked, so every caller must catch or declare it.
 */
public class DcmSSONoAvailablePortException extends Exception {
    private static final long serialVersionUID = 4282803581630956387L;

    /**
     * create an exception
     * 
     * @param msg - description message
     */
    public DcmSSONoAvailablePortException(String msg) {
        super(msg);
    }
}
