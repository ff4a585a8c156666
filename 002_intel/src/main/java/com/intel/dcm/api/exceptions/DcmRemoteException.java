package com.intel.dcm.api.exceptions;

/**
 *
 * This class is used to indicate that there was a problem while accessing objects that are
 * outside of the scope of the local DCM Api.
 */
public class DcmRemoteException extends DcmException {

    private static final long serialVersionUID = -2975979211925701395L;
    
    public DcmRemoteException(String m, Throwable cause) {
        super(m, cause);
    }

    public DcmRemoteException(String m) {
        super(m);
    }

    /**
     * No reason mapping exists here, so the constructor message is shown as is and should be fit
     * for display.
     */
    @Override
    public String getExternalMessage() {
        return getMessage();
    }
    
}
