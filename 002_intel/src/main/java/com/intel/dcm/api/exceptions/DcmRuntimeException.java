package com.intel.dcm.api.exceptions;

/**
 *
 * Base class of all DCM runtime exceptions.
 */
public abstract class DcmRuntimeException extends RuntimeException { 

    private static final long serialVersionUID = 2013145391999534826L;
    /**
     * String description of the exception
     */
    protected String externalMessage;
    
    /**
     * Error type of the exception
     */
    protected long errorType = 0L;
    
    /**
     * API intfId associated with the exception.
     * This parameter will be modified by corresponding intfId class.
     */
    protected long apiCode = 0L;

    /**
     * The reason to describe the exception. It will be different according to different error case.
     */
    protected long reasonCode = 0L;
    
    public long getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(long reasonCode) {
        this.reasonCode = reasonCode;
    }
    
    public void setAPICode(long intfId){
        apiCode = intfId;
    }
    
    public long getAPICode(){
        return apiCode;
    }
    

    public long getErrorCode() {
        // The code packs three bytes over the generic base: errorType in bits 16-23, apiCode in
        // 8-15 and reasonCode in 0-7. For example, setErrorCode(0x012345) gives errorType
        // 0x010000, apiCode 0x2300 and reasonCode 0x45. Values set through the constructors or
        // setters are not masked, so an oversized one spills into its neighbours.
        return DcmErrorCode.GENERIC_DCM_ERROR.value() | errorType | apiCode | reasonCode;
    }
    
    public void setErrorCode(long error) {
    	// Any bits above 23 are dropped here. getErrorCode always ORs the generic base back in.
    	errorType = error & 0xff0000L;
        apiCode = error & 0xff00L;
        reasonCode = error & 0xffL;
    }
    
    /**
     * Holds the original cause (if passed to the constructor); the superclass cause
     * is left null. Refers to this exception itself when no cause was given.
     */
    private transient Throwable dcmCause = this;
    
    public DcmRuntimeException(String m) {
        super(m);
    }
    
    public DcmRuntimeException(String m, long errorType) {
    	super(m);
    	this.errorType = errorType;
    }
    
    /**
     * Initialize Runtime Exception
     */
    public DcmRuntimeException(String m, Throwable cause) {
        // The superclass cause is set to null and the real cause is kept in dcmCause, which
        // getCause returns.
        super(m, null);
        dcmCause = cause;
    }
    
    public DcmRuntimeException(String m, Throwable cause, long errorType) { 
        super(m, null);
        dcmCause = cause;
        this.errorType = errorType;
    }
    
    /**
     * Returns an exception message that is more public friendly,
     * and can be used in GUI, console
     */
    public abstract String getExternalMessage();
    
    public void setExternalMessage(String msg) {
        externalMessage = msg;
    }
    
    @Override
    public Throwable getCause() {
        // The self-reference means no cause was given. After deserialization the transient field
        // is null, which also reports no cause.
        return dcmCause == this ? null : dcmCause;
    }
}
