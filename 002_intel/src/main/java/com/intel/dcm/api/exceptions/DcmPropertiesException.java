/*
 * Signals a rule violation on properties, carrying a reason from the nested enum and an optional
 * property name along with the error code DCM_PROPERTIES_ERROR. The constructors that take a
 * reason also record that reason's numeric code through setReasonCode. getExternalMessage turns
 * the reason into localized text by looking up a key for each reason through Messages, and passes
 * the property name as the format argument for the reasons whose text names a property. A message
 * set in externalMessage takes precedence over that lookup.
 */
package com.intel.dcm.api.exceptions;

/**
 * 
 * Use this class to indicate that there are a configuration issue with properties
 * (creation, updating)
 *
 */
public class DcmPropertiesException extends DcmException {

    /**
     * Reasons for rules violation
     */
    public enum DcmPropertiesExceptionReason {
        NONE(0L),
        NULL(0L),
        DUPLICATE(0L),
        NOT_ENTITY_PROP(0L),
        READ_ONLY(0L),
        ILLEGAL_PROP_FOR_TYPE(1L),
        MISSING_MANDATORY_PROPERTY(2L),
        DELETING_MANDATORY_PROPERTY(2L),
        PROPERTY_MISMATCH(1L),
        ILLEGAL_VALUE(0L),
        ENTITY_TYPE_MISMATCH(1L),
        PLUGIN_NOT_EXISTED(0L),
        PLUGIN_NOT_SUPPORT_ENTITY_TYPE(0L),
        WRITE_ONCE(0L),
        DUPLICATE_IDENTIFIER_VALUES(0L),
        NOT_IN_SAME_SERVER(0L),
        MONITORING_WITHOUT_DISABLED(0L),
        PROP_NOT_SUPPORT_BY_CONNECTOR(0L);
        
        /**
         * This is the numeric code handed to setReasonCode, and values repeat across reasons:
         * MISSING_MANDATORY_PROPERTY and DELETING_MANDATORY_PROPERTY both give 2, and most reasons
         * give 0. Only getReason tells such reasons apart.
         */
        private long code;
        
        DcmPropertiesExceptionReason(long v)
        {
            code = v;
        }
        
        public long getCode()
        {
            return code;
        }
    }
    
    /**
     * Stays NONE when the message-only constructor is used, so getExternalMessage then returns an
     * empty string unless an external message was set.
     */
    private DcmPropertiesExceptionReason reason = DcmPropertiesExceptionReason.NONE;
    
    public DcmPropertiesExceptionReason getReason() {
        return reason;
    }
    
    /**
     * @param mes A human readable exception comment
     */
    public  DcmPropertiesException(String mes) {
        // No property name or reason code is recorded here.
        super(mes, DcmErrorCode.DCM_PROPERTIES_ERROR.value());
    }
    
    private static final long serialVersionUID = -6325195892475673110L;
    
    private String propertyName;
    
    /**
     *
     * @param comment A human readable exception comment
     * @param propertyName An optional property name for localization
     * @param r Reason for the exception
     */
    public DcmPropertiesException(String comment, String propertyName, DcmPropertiesExceptionReason r) {
        super(comment, DcmErrorCode.DCM_PROPERTIES_ERROR.value());
        this.propertyName = propertyName;
        this.reason = r;
        // r must not be null, because its code is read here.
        setReasonCode(r.getCode());
    }
    
    public String getPropertyName() {
        return propertyName;
    }
    
    /**
     * 
     * @param mes A human readable exception comment
     * @param propertyName An optional property name for localization
     * @param r Reason for the exception
     */
    public DcmPropertiesException(String mes, String propertyName, DcmPropertiesExceptionReason r, Throwable cause) {
        super(mes, cause, DcmErrorCode.DCM_PROPERTIES_ERROR.value());
        this.propertyName = propertyName;
        this.reason = r;
        setReasonCode(r.getCode());
    }
    
    public DcmPropertiesException(DcmPropertiesException e) {
        // The copy takes e's resolved external text as its message and keeps e's property name and
        // reason, but not its cause.
        this(e.getExternalMessage(), e.propertyName, e.reason);
        // Applied after the delegated constructor, so e's error code is the last one set.
        setErrorCode(e.getErrorCode());
    }

    @Override
    public String getExternalMessage() {
        if (externalMessage != null) {
            return externalMessage;
        }
        // Each key is looked up in the messages bundle. Keys 2, 8, 13, 14 and 15 take no property
        // name, and a missing key comes back as the key wrapped in exclamation marks.
        switch(reason) {
        case NULL:
            return Messages.getString("DcmPropertiesException.0", propertyName);
        case DUPLICATE:
            return Messages.getString("DcmPropertiesException.1", propertyName);
        case NOT_ENTITY_PROP:
            return Messages.getString("DcmPropertiesException.2");
        case READ_ONLY:
            return Messages.getString("DcmPropertiesException.3", propertyName);
        case ILLEGAL_PROP_FOR_TYPE:
            return Messages.getString("DcmPropertiesException.4", propertyName);
        case MISSING_MANDATORY_PROPERTY:
            return Messages.getString("DcmPropertiesException.5", propertyName);
        case DELETING_MANDATORY_PROPERTY:
            return Messages.getString("DcmPropertiesException.6", propertyName);
        case ILLEGAL_VALUE:
            return Messages.getString("DcmPropertiesException.7", propertyName);
        case ENTITY_TYPE_MISMATCH:
            return Messages.getString("DcmPropertiesException.8");
        case PLUGIN_NOT_EXISTED:
            return Messages.getString("DcmPropertiesException.9", propertyName);
        case WRITE_ONCE:
            return Messages.getString("DcmPropertiesException.10", propertyName);
        case DUPLICATE_IDENTIFIER_VALUES:
            return Messages.getString("DcmPropertiesException.11", propertyName);
        case PLUGIN_NOT_SUPPORT_ENTITY_TYPE:
            return Messages.getString("DcmPropertiesException.12", propertyName);
        case NOT_IN_SAME_SERVER:
            return Messages.getString("DcmPropertiesException.13");
        case PROPERTY_MISMATCH:
            return Messages.getString("DcmPropertiesException.14");
        case MONITORING_WITHOUT_DISABLED:
            return Messages.getString("DcmPropertiesException.15");
        case PROP_NOT_SUPPORT_BY_CONNECTOR:
            return Messages.getString("DcmPropertiesException.16", propertyName);
        // NONE yields an empty string; every other constant has its own case above.
        case NONE:
        default:
            return "";                          
        }
    }
}
