package com.intel.dcm.api.exceptions;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.core.Core;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.sql.SQLException;
import java.util.Date;

/**
 * The DcmDataAccessException class represents error state related to Data access.
 */
public class DcmDataAccessException extends DcmException {

    /**
     * All reasons below carry code 0, so the reason code alone cannot tell them apart; callers
     * that need the specific cause must use getReason().
     */
    private static final long serialVersionUID = 2909865405707324413L;

    /**
     * Provides the reason for an DcmDataAccessException.
     */
    public enum DcmDataAccessExceptionReason {

        NONE(0),
        ADD_ENTITY(0),
        DEL_ENTITY(0),
        UPDATE_ENTITY(0),
        ASSOCIATE_ENTITY(0),
        GET_ENTITIES(0),
        INSERT_DATA(0),
        GET_DATA(0),
        INVALID_TYPE(0),
        LOCK(0),
        COMMIT(0),
        DEL_OBJECT(0),
        ADD_OBJECT(0),
        GET_OBJECT(0),
        UPDATE_OBJECT(0),
        ADD_POLICY(0),
        GET_POLICY(0),
        UPDATE_POLICY(0),
        DELETE_POLICY(0),
        ADD_LOG(0),
        DEL_LOG(0),
        GET_LOG(0),
        UPDATE_LOG(0),
        ADD_FREQ(0),
        DEL_FREQ(0),
        GET_FREQ(0),
        ADD_SECRETKEY(0),
        DEL_SECRETKEY(0),
        UPDATE_SECRETKEY(0),
        GET_SECRETKEY(0),
        ADD_EVENTCLIENT(0),
        GET_EVENTCLIENT(0),
        DEL_EVENTCLIENT(0),
        ADD_EVENTHANDLER(0),
        GET_EVENTHANDLER(0),
        ADD_CUSTOM_EVENT(0),
        GET_CUSTOM_EVENT(0),
        DEL_CUSTOM_EVENT(0),
        UPDATE_CUSTOM_EVENT(0),
        DEL_MEASUREMENTS(0),
        COMPRESS_MEASUREMENTS(0),
        ALLOCATE_DATABASE_CONNECTION(0),
        ADD_IDMAPPING(0),
        DEL_IDMAPPING(0),
        UPDATE_IDMAPPING(0),
        GET_IDMAPPING(0),
        STORE_POWERCAPTASK(0),
        DEL_POWERCAPTASK(0),
        GET_POWERCAPTASK(0),
        ADD_POWERSAVING_DATA(0),
        GET_POWESAVING_DATA(0),
        UPDATE_POWERSAVING_DATA(0),
        DELETE_POWERSAVING_DATA(0),
        ADD_POWER_MODEL(0),
        REMOVE_POWER_MODEL(0),
        GET_POWER_MODEL(0),
        GET_SEL_RULES(0),
        ADD_SEL_RULE(0),
        UPDATE_SEL_RULE(0),
        DELETE_SEL_RULE(0);

        private long code;

        /**
         * Constructs the reason.
         *
         * @param value The value of reason
         */
        DcmDataAccessExceptionReason(long value) {
            this.code = value;
        }

        /**
         * Gets the error code.
         *
         * @return the error code
         */
        public long getCode() {
            return code;
        }
    };

    /**
     * Stays NONE for the constructors that take no reason. With NONE and no external message,
     * getExternalMessage() falls to its default branch and returns an empty string.
     */
    private DcmDataAccessExceptionReason reason = DcmDataAccessExceptionReason.NONE;

    /**
     * Get reason.
     *
     * @return reason
     */
    public DcmDataAccessExceptionReason getReason() {
        return reason;
    }

    /**
     * Constructs a DcmDataAccessException instance with the given DcmDataAccessException. The
     * constructed instance has the same message and DcmDataAccessExceptionReason as the dcmException.
     *
     * @param dcmException - the exception with DcmDataAccessExceptionReason
     */
    public DcmDataAccessException(DcmDataAccessException dcmException) {
        // The source's message is resolved through getExternalMessage() before it is passed on.
        // The delegated constructor sets neither reason nor reason code and sends no database
        // error event, so both are copied in the following steps.
        this(dcmException.getExternalMessage(), dcmException.getErrorCode());
        this.reason = dcmException.reason;
        // Must follow the reason assignment, since the code is read from the copied reason.
        setReasonCode(reason.getCode());
    }

    /**
     * Constructs a DcmDataAccessException instance with the given message reason and inner exception.
     *
     * @param message the exception message
     * @param reason the reason
     * @param cause inner exception
     */
    public DcmDataAccessException(String message, DcmDataAccessExceptionReason reason, Throwable cause) {
        // The error code is always DCM_DATA_ACCEESS_ERROR here. reason must not be null, because
        // getCode() is called on it two lines below.
        super(message, cause, DcmErrorCode.DCM_DATA_ACCEESS_ERROR.value());
        this.reason = reason;
        this.reasonCode = this.reason.getCode();
        
        // for SQLException, the corresponding DBErrorEvent should be sent
        if (cause instanceof SQLException) {
            // This runs during construction, so every instance built with an SQLException cause
            // (or a subclass of it) dispatches one event, even if the exception is never thrown.
            sendDBErrorEvent();
        }
    }

    /**
     * Constructs a DcmDataAccessException instance with the given message and reason.
     *
     * @param message the exception message
     * @param reason the reason
     */
    public DcmDataAccessException(String message, DcmDataAccessExceptionReason reason) {
        // No cause is given, so no database error event is sent.
        super(message, DcmErrorCode.DCM_DATA_ACCEESS_ERROR.value());
        this.reason = reason;
        this.reasonCode = this.reason.getCode();
    }

    /**
     * Constructs a DcmDataAccessException instance with the given message.
     *
     * @param message - input message
     */
    public DcmDataAccessException(String message) {
        // reason stays NONE and the reason code is not set by this constructor.
        super(message, DcmErrorCode.DCM_DATA_ACCEESS_ERROR.value());
    }

    /**
     * Constructs a DcmDataAccessException instance with the given external message and error code.
     * @param externalMessage - The external message used to override the default one.
     * @param errorCode - The error code internal to data core manager.
     */
    public DcmDataAccessException(String externalMessage, long errorCode) {
        // The error code comes from the argument rather than DCM_DATA_ACCEESS_ERROR, and reason
        // stays NONE.
        super(externalMessage);
        this.setErrorCode(errorCode);
    }

    /**
     * Sends a database error event.
     */
    public void sendDBErrorEvent() {
        // Any exception raised while building or dispatching the event is caught and dropped, so
        // constructing this exception never fails because of event delivery. Each call dispatches
        // another event.
        try {
            // No space follows the colon: a message "x" gives "Database operation error:x".
            String info = "Database operation error:" + this.getMessage();
            PredefinedEvent eventObject = new PredefinedEvent(this, 
                    PredefinedEventType.INTERNAL_ERROR, -2, new Date(), info, null);
            Core.getInstance().getEventDispatcher().dispatch(eventObject);
        } catch (Exception e) {
        }
    }

    @Override
    public String getExternalMessage() {
        // An external message always wins. Only when it is null is the text chosen by reason.
        if (this.externalMessage != null) {
            return this.externalMessage;
        }
        // A switch on a null enum throws NullPointerException. The reason starts as NONE, and the
        // constructors that accept one dereference it first.
        switch (this.reason) {
            case ADD_ENTITY:
                // Resource keys are numbered independently of the enum order; for example
                // ADD_OBJECT uses key 10 and DEL_OBJECT uses key 11.
                return Messages.getString("DcmDataAccessException.0");
            case DEL_ENTITY:
                return Messages.getString("DcmDataAccessException.1");
            case UPDATE_ENTITY:
                return Messages.getString("DcmDataAccessException.2");
            case ASSOCIATE_ENTITY:
                return Messages.getString("DcmDataAccessException.3");
            case GET_ENTITIES:
                return Messages.getString("DcmDataAccessException.4");
            case INSERT_DATA:
                return Messages.getString("DcmDataAccessException.5");
            case GET_DATA:
                return Messages.getString("DcmDataAccessException.6");
            case INVALID_TYPE:
                return Messages.getString("DcmDataAccessException.7");
            case LOCK:
                return Messages.getString("DcmDataAccessException.8");
            case COMMIT:
                return Messages.getString("DcmDataAccessException.9");
            case ADD_OBJECT:
                return Messages.getString("DcmDataAccessException.10");
            case DEL_OBJECT:
                return Messages.getString("DcmDataAccessException.11");
            case GET_OBJECT:
                return Messages.getString("DcmDataAccessException.12");
            case UPDATE_OBJECT:
                return Messages.getString("DcmDataAccessException.13");
            case ADD_LOG:
                return Messages.getString("DcmDataAccessException.14");
            case UPDATE_LOG:
                return Messages.getString("DcmDataAccessException.15");
            case DEL_LOG:
                return Messages.getString("DcmDataAccessException.16");
            case GET_LOG:
                return Messages.getString("DcmDataAccessException.17");
            case DEL_MEASUREMENTS:
                return Messages.getString("DcmDataAccessException.18");
            case COMPRESS_MEASUREMENTS:
                return Messages.getString("DcmDataAccessException.19");
            case ALLOCATE_DATABASE_CONNECTION:
                return Messages.getString("DcmDataAccessException.20");
            case ADD_POWERSAVING_DATA:
                return Messages.getString("DcmDataAccessException.21");
            case GET_POWESAVING_DATA:
                return Messages.getString("DcmDataAccessException.22");
            case UPDATE_POWERSAVING_DATA:
                return Messages.getString("DcmDataAccessException.23");
            case DELETE_POWERSAVING_DATA:
                return Messages.getString("DcmDataAccessException.24");
            case ADD_POWER_MODEL:
                return Messages.getString("DcmDataAccessException.25");
            case REMOVE_POWER_MODEL:
                return Messages.getString("DcmDataAccessException.26");
            case GET_POWER_MODEL:
                return Messages.getString("DcmDataAccessException.27");
            // Reasons without a case of their own, including NONE and the policy, secret key,
            // event, id mapping, power cap task, frequency and SEL rule reasons, yield an empty
            // string rather than null.
            default:
                return "";
        }
    }
}
