/*
 * Signals a security problem, tagged with a reason from the nested enum. The two constructors that
 * take a reason also attach the error code DCM_SECURITY_ERROR. getExternalMessage prefers an
 * explicitly set external message and otherwise maps the reason to localized text through
 * Messages, treating a missing reason as NONE.
 */
package com.intel.dcm.api.exceptions;

/**
 *
 * This class is to indicate that there was a problem concerning to security.
 */
public class DcmSecurityException extends DcmException {

    private static final long serialVersionUID = 8505981989462081503L;

    /**
     * The origin of the exception with a human readable descriptions, and codes
     */
    public enum DcmSecurityExceptionReason {
        NONE(0L),
        KEY_STORAGE(0L),
        KEY_ALREADY_EXISTS(0L),
        ILLEGAL_METHOD(3L),
        INIT(3L),
        DEC_ENC_NAME(0L),
        ATTEMPT_OVERWRITE_NON_DCM_FILE(0L),
	SSL_PROTOCOL(0L),        
        KEY_INVALID(3L),
        DB_STORAGE(0L);
        
        private long code;
        
        DcmSecurityExceptionReason(long v) {
            code = v;
        }
        
        public long getCode()
        {
            return code;
        }
    }
    
    /**
     * Has no default, so it is null after the constructor that takes a raw error code, unless the
     * copy constructor then copies one in.
     */
    private DcmSecurityExceptionReason reason;
    
    public DcmSecurityExceptionReason getReason() {
        return reason;
    }

    public DcmSecurityException(String msg, DcmSecurityExceptionReason r, Throwable cause) {
        super(msg, cause, DcmErrorCode.DCM_SECURITY_ERROR.value());
        reason = r;
    }
    
    public DcmSecurityException(String msg, DcmSecurityExceptionReason r) {
        super(msg, DcmErrorCode.DCM_SECURITY_ERROR.value());
        reason = r;
    }

    public DcmSecurityException(String msg, long errorCode) {
        super(msg);
        setErrorCode(errorCode);
    }
    
    public DcmSecurityException(DcmSecurityException e) {
        // The copy gets e's resolved external text as its message and e's combined error code; the
        // cause is not carried over.
        this(e.getExternalMessage(), e.getErrorCode());
        reason = e.reason;
    }

    @Override
    public String getExternalMessage() {
        if (externalMessage != null) {
            return externalMessage;
        }
        switch (reason == null ? DcmSecurityExceptionReason.NONE : reason) {
        case KEY_STORAGE:
            return Messages.getString("DcmSecurityException.0");
        case ILLEGAL_METHOD:
            return Messages.getString("DcmSecurityException.1");
        case INIT:
            return Messages.getString("DcmSecurityException.2");
        case KEY_ALREADY_EXISTS:
            return Messages.getString("DcmSecurityException.3");
        case DEC_ENC_NAME:
            return Messages.getString("DcmSecurityException.4");
        case ATTEMPT_OVERWRITE_NON_DCM_FILE:
            return Messages.getString("DcmSecurityException.5");
        // NONE, SSL_PROTOCOL, KEY_INVALID and DB_STORAGE have no case and yield an empty string.
        default:
                return "";                          
        }
    }
}
