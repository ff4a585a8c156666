package com.intel.dcm.api.exceptions;

/**
 * This class describes an exception that is designed to be thrown when a DCM API method tries to get or set a property that is not
 * supported.
 *
 */
public class DcmNotSupportedException extends DcmRuntimeException {

    /**
     * Reasons for the exception
     */
    public enum DcmNotSupportedExceptionReason {
        /**
         * DCM Core does not support an action on property
         */
        PROPERTY(0),

        /**
         * type of entity mismatches type which supports this operation
         */
        ENTITY_TYPE_MISMATCH(1),

        /**
         * plugin implementation specific not supported property
         */
        PLUGIN_SPECIFIC(1),

        /**
         * hierarchy is not empty
         */
        HIERARCHY_ISNT_EMPTY(2),

        /**
         * device type mismatches API specific device type
         */
        DEVICE_TYPE_MISMATCH(0),

        /**
         * service without specific capability does not support expected
         * operation
         */
        WITHOUT_CAPABILITY(0),

        /**
         * operation is not supported by given Dcm API version
         */
        API_NOT_SUPPORT(3),

        /**
         * service without capability GET_SERVER_HEALTH_TEMPERATURE does not
         * support query computer temperature
         */
        WITHOUT_SERVER_COMPONENT_TEMP_HEALTH_MONITORING_CAPABILITY(0),

        /**
         * room does not support get room inlet temp
         */
        ENTITY_IS_NOT_ROOM(0),

        /**
         * datacenter does not support get datacenter power use
         */
        ENTITY_IS_NOT_DATACENTER(0),

        /**
         * server does not support Fan speed monitoring
         */
        WITHOUT_FAN_SPEED_MONITORING_CAPABILITY(0),

        /**
         * fan speed monitoring is disabled by filter
         */
        FAN_SPEED_MONITORING_DISABLED(0),
        /**
         * Reason: service without capability GET_FAN_SPEED_MONITORING does not
         * support query fan failure model
         *
         */
        CANNOT_BUILD_FAN_FAILURE_MODEL_TEMPORARILY(0),

        /**
         * service without specific capability does not support health status
         * monitoring while querying status
         */
        WITHOUT_HEALTH_MONITORING_CAPABILITY(0),

        /**
         * Entity (host or network) does not support port status monitoring.
         * Reason : Failure to obtain status change information from entity's
         * supervising component i.e. host or KN.
         */
        WITHOUT_PORT_STATUS_MONITORING_CAPABILITY(0),

        /**
         * service without capability GET_SMART_MONITORING does not support
         * monitoring disks health status
         */
        WITHOUT_SMART_MONITORING_CAPABILITY(0);

        /**
         * code
         */
        private long code;

        /**
         * Codes repeat across reasons, so compare getReason() for the exact cause.
         */
        DcmNotSupportedExceptionReason(long value) {
            this.code = value;
        }

        public long getCode() {
            return code;
        }

    }

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -528017553709490427L;

    /**
     * propertyName
     */
    private final String propertyName;

    /**
     * Reason
     */
    private DcmNotSupportedExceptionReason reason = DcmNotSupportedExceptionReason.PROPERTY;

    /**
     * Constructs a new Dcm exception with the specified detail external
     * message.
     *
     * @param externalMessage
     *            the detail externalMessage.
     * @param reason
     *            the reason of this exception
     */
    public DcmNotSupportedException(String externalMessage, DcmNotSupportedExceptionReason reason) {
        // Delegation must come first, and it assigns the final propertyName (null here). The given
        // reason and its code then replace PROPERTY.
        this(externalMessage, DcmNotSupportedExceptionReason.PROPERTY, null);
        this.reason = reason;
        this.setReasonCode(this.reason.getCode());
    }

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param msg
     *            the detail message.
     */
    public DcmNotSupportedException(String msg) {
        // Reason is PROPERTY with no property name, so the fallback text is formatted with a null
        // name.
        this(msg, DcmNotSupportedExceptionReason.PROPERTY, null);
    }

    /**
     * Constructs a new Dcm exception with the specified machine message.
     *
     * @param msg
     *            the detail message.
     * @param propertyName
     *            property name
     */
    public DcmNotSupportedException(String msg, String propertyName) {
        // Keeps the default PROPERTY reason, whose fallback text formats this property name.
        this(msg, DcmNotSupportedExceptionReason.PROPERTY, propertyName);
    }

    /**
     * copying constructor
     *
     * @param e
     *            the instance to be copied
     */
    public DcmNotSupportedException(DcmNotSupportedException e) {
        // Uses the (String, String, long) overload so the error code and property name carry over.
        // That constructor leaves reason at PROPERTY, so the reason and its code are restored
        // afterwards.
        this(e.getExternalMessage(), e.getPropertyName(), e.getErrorCode());
        this.reason = e.reason;
        this.setReasonCode(this.reason.getCode());
    }

    /**
     * Constructs a new Dcm exception with the specified detail message and
     * factors.
     *
     * @param msg
     *            the detail message.
     * @param propertyName
     *            property name
     * @param reason
     *            Reason property is not supported
     */
    public DcmNotSupportedException(String msg, DcmNotSupportedExceptionReason reason, String propertyName) {
        // Every reason-based constructor ends here. A null reason throws when its code is read,
        // before propertyName is assigned.
        super(msg, DcmErrorCode.DCM_NOT_SUPPORT_ERROR.value());
        this.reason = reason;
        this.setReasonCode(this.reason.getCode());
        this.propertyName = propertyName;
    }

    /**
     * Constructor for DcmNotSupportedException
     *
     * @param msg
     *            the message
     * @param propertyName
     *            property name
     * @param errorCode
     *            the api level error code
     */
    public DcmNotSupportedException(String msg, String propertyName, long errorCode) {
        // Only the message goes to super. Reason stays PROPERTY and no reason code is set.
        super(msg);
        this.propertyName = propertyName;
        this.setErrorCode(errorCode);
    }

    public String getPropertyName() {
        return propertyName;
    }

    public DcmNotSupportedExceptionReason getReason() {
        return reason;
    }

    @Override
    public String getExternalMessage() {
        // A non-null externalMessage always wins over the reason-based text.
        if (this.externalMessage != null) {
            return this.externalMessage;
        }

        // PROPERTY and reasons without a case (ENTITY_TYPE_MISMATCH, HIERARCHY_ISNT_EMPTY,
        // WITHOUT_PORT_STATUS_MONITORING_CAPABILITY) use the property-name default, so this never
        // returns a literal empty string.
        switch (reason) {

            case PLUGIN_SPECIFIC:
                // Only this case and the default format propertyName, which may be null.
                return Messages.getString("DcmNotSupportedException.1", propertyName);
            case DEVICE_TYPE_MISMATCH:
                return Messages.getString("DcmNotSupportedException.2");
            case WITHOUT_CAPABILITY:
                return Messages.getString("DcmNotSupportedException.3");
            case API_NOT_SUPPORT:
                return Messages.getString("DcmNotSupportedException.4");
            case WITHOUT_SERVER_COMPONENT_TEMP_HEALTH_MONITORING_CAPABILITY:
                return Messages.getString("DcmNotSupportedException.5");
            case ENTITY_IS_NOT_ROOM:
                return Messages.getString("DcmNotSupportedException.6");

            case ENTITY_IS_NOT_DATACENTER:
                return Messages.getString("DcmNotSupportedException.7");

            case WITHOUT_FAN_SPEED_MONITORING_CAPABILITY:
                return Messages.getString("DcmNotSupportedException.8");

            case FAN_SPEED_MONITORING_DISABLED:
                return Messages.getString("DcmNotSupportedException.9");

            case CANNOT_BUILD_FAN_FAILURE_MODEL_TEMPORARILY:
                return Messages.getString("DcmNotSupportedException.10");

            case WITHOUT_HEALTH_MONITORING_CAPABILITY:
                return Messages.getString("DcmNotSupportedException.11");

            case WITHOUT_SMART_MONITORING_CAPABILITY:
                return Messages.getString("DcmNotSupportedException.12");
            default:
                return Messages.getString("DcmNotSupportedException.0", propertyName);

        }

    }
}
