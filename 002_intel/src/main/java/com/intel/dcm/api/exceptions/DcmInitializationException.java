package com.intel.dcm.api.exceptions;

/**
 * An exception that indicates that the DCM API itself was not initialized properly.  This can occur for reasons such as the static fields to
 * the class not being initialized, a security error when trying to initialize the RMI registry, or an error occurring in the
 * Remote Method Invocation (RMI) registry.
 */
public class DcmInitializationException extends DcmException {

    /**
     * Describes Reason for exception
     */
    public enum DcmInitializationExceptionReason {
        /**
         * Initialization has not completed
         */
        INIT_NOT_COMPLETED,
        /**
         * Error reading initialization file
         */
        CONFIG_ERROR,
        /**
         * Initialization of some module/plugin has failed
         */
        MODULE,
        /**
         * Error with SNMP port being used
         */
        SNMP_PORT,
        /**
         * Remote Method Invocation (RMI) error
         */
        RMI,
        /**
         * Illegal arguments passed to initialization method
         */
        ARGUMENTS,
        /**
         * Dcm has do not permit to initialize security
         */
        SECURITY,
        /**
         * Use this value, if there is no reason for the initialization
         */
        NONE,
        /**
         * Unexpected Error
         */
        UNEXPECTED
    }

    private static final long serialVersionUID = 7529305064742991616L;
    /**
     * Has no default and is left null by the message-only constructor.
     */
    private DcmInitializationExceptionReason reason;
    /**
     * Free-text module name. It may be null, and it is the argument formatted into the reason
     * text.
     */
    private String location;

    /**
     * Constructs a new DCM exception with the specified detail message.
     *
     * @param message
     *            the detail message.
     */

    public DcmInitializationException(String message) {
        super(message, DcmErrorCode.DCM_INITIALIZATION_ERROR.value());
    }

    /**
     * Constructs a new DCM exception with the specified detail message and
     * cause.
     *
     * @param message
     *            the detail message
     * @param reason
     *            specific reason for exception
     * @param module
     *            the module / location of the problem
     * @param cause
     *            the cause
     */
    public DcmInitializationException(String message, DcmInitializationExceptionReason reason, String module,
            Throwable cause) {
        super(message, cause, DcmErrorCode.DCM_INITIALIZATION_ERROR.value());
        this.reason = reason;
        // module is stored as location, which fills the message argument when no external message
        // is set.
        this.location = module;
    }

    /**
     * Constructs a new DCM exception with the specified detail message and
     * module where error occurred
     *
     * @param message
     *            the detail message
     * @param reason
     *            specific reason for exception
     * @param module
     *            the module / location of the problem
     */
    public DcmInitializationException(String message, DcmInitializationExceptionReason reason, String module) {
        super(message, DcmErrorCode.DCM_INITIALIZATION_ERROR.value());
        this.reason = reason;
        this.location = module;
    }

    /**
     * Constructs a new DCM exception with default message.
     *
     * @param reason
     *            Reason for exception
     * @param module
     *            Module in which this exception was initialized
     */
    public DcmInitializationException(DcmInitializationExceptionReason reason, String module) {
        // The helper is static so it can run inside this(...) before the instance exists. The
        // default text is built with the module as location, and module is also stored for
        // getLocation().
        this(getExternalMessage(reason, module), reason, module);
    }

    /**
     * Copy constructor
     *
     * @param e
     *            another instance
     */
    public DcmInitializationException(DcmInitializationException e) {
        // Copies the resolved message text, so the copy's message does not depend on its own
        // reason lookup.
        this(e.getExternalMessage(), e.reason, e.location);
    }

    /**
     * Get module/location where issue occurred
     *
     * @return module location or null if not set
     */
    public String getLocation() {
        return location;
    }

    @Override
    public String getExternalMessage() {
        // A non-null externalMessage always wins over the reason-based text.
        if (externalMessage != null) {
            return externalMessage;
        }
        // Formats with the stored location.
        return getExternalMessage(reason, location);
    }

    private static String getExternalMessage(DcmInitializationExceptionReason reason, String location) {
        // NONE gives an empty string; every other listed reason formats the location into its
        // message.
        switch (reason) {
            case INIT_NOT_COMPLETED:
                return Messages.getString("DcmInitializationException.0", location);
            case CONFIG_ERROR:
                return Messages.getString("DcmInitializationException.1", location);
            case MODULE:
                return Messages.getString("DcmInitializationException.2", location);
            case SNMP_PORT:
                return Messages.getString("DcmInitializationException.3", location);
            case RMI:
                return Messages.getString("DcmInitializationException.4", location);
            case ARGUMENTS:
                return Messages.getString("DcmInitializationException.5", location);
            case SECURITY:
                return Messages.getString("DcmInitializationException.6", location);
            case NONE:
                return "";
            case UNEXPECTED:
                return Messages.getString("DcmInitializationException.7", location);
            default:
                return "";
        }
    }

}
