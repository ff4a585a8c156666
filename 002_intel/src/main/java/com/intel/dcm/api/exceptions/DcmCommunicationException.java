package com.intel.dcm.api.exceptions;

/**
 * This Exception should be thrown in case of Communication failure with the Node/Server.
 */
public class DcmCommunicationException extends DcmException {

    private static final long serialVersionUID = 4857874486314686889L;

    /**
     * Codes are not unique: most reasons share 1 and the server reasons share 2. The reason code
     * therefore only groups failures, and getReason() gives the exact constant.
     */
    public static enum DcmCommunicationExceptionReason {
        NONE(1L),
        ERROR_COMPLETION_CODE(1L),
        BAD_INTEGRITY_CODE(1L),
        MISSING_USER_OR_PASSWORD(1L),
        SET_SESSION_PRIVILEGE_LEVEL_FAILED(1L),
        CIPHER_SUITE_NOT_ALLOWED(1L),
        NO_RESPONSE(1L),
        WRONG_BMC_KEY(1L),
        WRONG_USER_OR_PASSWORD(4L),
        UNAUTHORIZED_NAME(1L),
        PLUGIN_SPECIFIC(1L),
        SERVER_CLOSING(2L),
        SERVER_DISCONNECTED(2L),
        SERVER_PLUGIN_SPECIFIC(2L),
        DEVICE_CERTIFICATE_NOT_VERIFIABLE(3L),
        INSUFFICIENT_RESOURCES(5L);

        private long code;

        private DcmCommunicationExceptionReason(long value) {
            code = value;
        }

        public long getCode() {
            return code;
        }
    }

    /**
     * Defaulting to NONE keeps the switch in getExternalMessage from seeing null when a
     * constructor sets no reason. Constructors that take a reason call reason.getCode(), so that
     * argument must not be null.
     */
    private DcmCommunicationExceptionReason reason = DcmCommunicationExceptionReason.NONE;

    /** The completion code. */
    private final byte completionCode;
    /** The command code. */
    private final byte commandCode;
    /** The IP address of the communication source. */
    private final String ip;

    /**
     * Member ctor.
     * 
     * @param msg
     *            the msg
     * @param ip
     *            the ip
     * @param reason
     *            the reason
     * @param completionCode
     *            the completion code
     * @param commandCode
     *            the command code
     * @param cause
     *            the cause
     */
    public DcmCommunicationException(String msg, String ip, DcmCommunicationExceptionReason reason, byte completionCode,
            byte commandCode, Throwable cause) {
        super(msg, cause, DcmErrorCode.DCM_COMMUNICATION_ERROR.value());
        this.ip = ip;
        this.reason = reason;
        this.reasonCode = this.reason.getCode();
        this.completionCode = completionCode;
        this.commandCode = commandCode;
        this.setReasonCode(reason.getCode());
    }

    /**
     * 
     * @param message
     */
    public DcmCommunicationException(String message) {
        super(message, DcmErrorCode.DCM_COMMUNICATION_ERROR.value());
        this.ip = null;
        // -1 and 0 mark the completion and command codes as not supplied. Formatted with %X, -1
        // prints as 0xFF.
        this.completionCode = (byte) -1;
        this.commandCode = 0;
    }

    /**
     * 
     * @param message
     * @param reason
     */
    public DcmCommunicationException(String message, DcmCommunicationExceptionReason reason) {
        super(message, DcmErrorCode.DCM_COMMUNICATION_ERROR.value());
        this.ip = null;
        this.completionCode = (byte) -1;
        this.commandCode = 0;
        this.reason = reason;
        this.setReasonCode(reason.getCode());
    }

    /**
     * Ctor (no completion code, command code).
     * 
     * @param msg
     *            the msg
     * @param ip
     *            the ip
     * @param reason
     *            the reason
     */
    public DcmCommunicationException(String msg, String ip, DcmCommunicationExceptionReason reason) {
        this(msg, ip, reason, (byte) -1, (byte) 0);
        this.setReasonCode(reason.getCode());
    }

    /**
     * Ctor.
     * 
     * @param msg
     *            the msg
     * @param ip
     *            the ip
     * @param reason
     *            the reason
     * @param completionCode
     *            the completion code
     * @param commandCode
     *            the command code
     */
    public DcmCommunicationException(String msg, String ip, DcmCommunicationExceptionReason reason, byte completionCode,
            byte commandCode) {
        super(msg, DcmErrorCode.DCM_COMMUNICATION_ERROR.value());
        this.ip = ip;
        this.reason = reason;
        this.reasonCode = this.reason.getCode();
        this.completionCode = completionCode;
        this.commandCode = commandCode;
        this.setReasonCode(reason.getCode());
    }

    /**
     * Copy CTOR.
     * 
     * @param e
     *            the e
     */
    public DcmCommunicationException(DcmCommunicationException e) {
        // A message starting with "Unable to negotiate key exchange" is kept verbatim instead of
        // being replaced by the localized text. The delegated constructor copies ip, both codes
        // and the error code, but passes no cause.
        this((e.getMessage() != null && e.getMessage().startsWith("Unable to negotiate key exchange")) ? e
                .getMessage() : e.getExternalMessage(), e.ip, e.completionCode, e.commandCode, e
                .getErrorCode());
        // This must follow this(...), which leaves reason at NONE. The reason code is then
        // recomputed from the copied reason.
        this.reason = e.reason;
        this.setReasonCode(reason.getCode());
    }

    /**
     * Member ctor
     * 
     * @param msg
     *            Message with reason
     * @param ip
     *            the IP
     * @param reason
     *            the reason
     * @param cause
     *            the cause
     */
    public DcmCommunicationException(String msg, String ip, DcmCommunicationExceptionReason reason, Throwable cause) {
        super(msg, cause, DcmErrorCode.DCM_COMMUNICATION_ERROR.value());
        this.ip = ip;
        this.reason = reason;
        this.reasonCode = this.reason.getCode();
        this.completionCode = (byte) -1;
        this.commandCode = 0;
        this.setReasonCode(reason.getCode());
    }

    /**
     * Special constuctor for external message reconstruction
     * 
     * @param externalMessage
     * @param ip
     * @param commandCode
     * @param completionCode
     * @param errorCode
     */
    public DcmCommunicationException(String externalMessage, String ip, byte completionCode, byte commandCode,
            long errorCode) {
        // Reason stays NONE and no reason code is set here. The error code comes from the argument
        // instead of DCM_COMMUNICATION_ERROR. Argument order is completion code before command
        // code.
        super(externalMessage);
        this.setErrorCode(errorCode);
        this.ip = ip;
        this.commandCode = commandCode;
        this.completionCode = completionCode;
    }

    /**
     * @return the ip
     */
    public String getIp() {
        return this.ip;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#toString()
     */
    @Override
    public String toString() {
        // A missing ip prints as " IP: null".
        return super.toString() + " IP: " + this.ip;
    }

    public DcmCommunicationExceptionReason getReason() {
        return reason;
    }

    @Override
    public String getExternalMessage() {
        // An external message that is already set overrides every reason-based text below.
        if (this.externalMessage != null) {
            return this.externalMessage;
        }
        // INSUFFICIENT_RESOURCES, SERVER_PLUGIN_SPECIFIC and NONE have no case of their own, so
        // they get the generic text.
        switch (this.reason) {
            case BAD_INTEGRITY_CODE:
                return Messages.getString("DcmCommunicationException.1", this.ip);

            case MISSING_USER_OR_PASSWORD:
                return Messages.getString("DcmCommunicationException.2", this.ip);

            case WRONG_USER_OR_PASSWORD:
                return Messages.getString("DcmCommunicationException.3", this.ip);

            case WRONG_BMC_KEY:
                return Messages.getString("DcmCommunicationException.4", this.ip);

            case SET_SESSION_PRIVILEGE_LEVEL_FAILED:
                // Formatter prints a negative byte as unsigned, so a completion code of (byte)
                // 0xC1 renders as "0xC1", not a signed value.
                return Messages.getString("DcmCommunicationException.5",
                        String.format("0x%X", this.completionCode), this.ip);

            case CIPHER_SUITE_NOT_ALLOWED:
                return Messages.getString("DcmCommunicationException.6", this.ip);

            case NO_RESPONSE:
                return Messages.getString("DcmCommunicationException.7", this.ip);

            case ERROR_COMPLETION_CODE:
                return Messages.getString("DcmCommunicationException.8", String.format("0x%X", this.commandCode),
                        String.format("0x%X", this.completionCode), this.ip);

            case UNAUTHORIZED_NAME:
                return Messages.getString("DcmCommunicationException.9", this.ip);

            case PLUGIN_SPECIFIC:
                // Embeds the raw getMessage() text alongside the ip.
                return Messages.getString("DcmCommunicationException.10", this.getMessage(), this.ip);

            case SERVER_CLOSING:
                return Messages.getString("DcmCommunicationException.11", this.ip);

            case SERVER_DISCONNECTED:
                return Messages.getString("DcmCommunicationException.12", this.ip);

            case DEVICE_CERTIFICATE_NOT_VERIFIABLE:
                return Messages.getString("DcmCommunicationException.13", this.ip);

            default: // NONE: Communication error.
                return Messages.getString("DcmCommunicationException.0", this.ip);
        }
    }

}
