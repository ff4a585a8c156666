/*
 * Signals that query parameters were rejected, pairing the fixed query error code with a reason
 * and, optionally, an API code. Each constructor stores the reason's numeric code directly in the
 * inherited reasonCode field. When no explicit message exists, getExternalMessage maps the reason
 * to a localized message.
 */
package com.intel.dcm.api.exceptions;

/**
 * A DCM exception that indicates query parameter provided is illegal. <br>
 *
 */
public class DcmIllegalQueryException extends DcmException {

    private static final long serialVersionUID = -5574192949633776061L;

    public enum DcmIllegalQueryExceptionReason {
        NONE(0),
        /**
         * Codes are not unique: TIME_MISMATCH, STARTTIME_NOT_ALIGN,
         * CANNOT_DETERMINE_START_END_TIME and STARTTIME_IN_FUTURE all map to 1, so the reason, not
         * the code, identifies the cause.
         */
        TIME_MISMATCH(1),
        TYPE_AGGR_MISMATCH(2),
        STARTTIME_NOT_ALIGN(1),
        AGGPERIOD_NOT_MULTIMPLE_OF_MIN_AGGPERIOD(0),
        QUERY_TYPE_UNSUPPORTED(3),
        METRIC_TYPE_UNSUPPORTED(3),
        CANNOT_DETERMINE_START_END_TIME(1),
        STARTTIME_IN_FUTURE(1),
        QUERY_TYPE_MISMATCH(0);

        private long code;

        DcmIllegalQueryExceptionReason(long value) {
            this.code = value;
        }

        public long getCode() {
            return code;
        }
    }

    private DcmIllegalQueryExceptionReason reason = DcmIllegalQueryExceptionReason.NONE;

    public DcmIllegalQueryExceptionReason getReason() {
        return reason;
    }

    /**
     * Constructs a new Dcm exception with the specified detail message.
     *
     * @param message
     *            the detail message.
     */

    public DcmIllegalQueryException(String message, DcmIllegalQueryExceptionReason reason) {
        super(message, DcmErrorCode.DCM_ILLEGAL_QUERY_ERROR.value());
        this.reason = reason;
        // Must follow the reason assignment because the code is read from it; a null reason throws
        // NullPointerException.
        this.reasonCode = this.reason.getCode();
    }

    public DcmIllegalQueryException(String message, DcmIllegalQueryExceptionReason reason, long apiCode) {
        super(message, DcmErrorCode.DCM_ILLEGAL_QUERY_ERROR.value());
        this.reason = reason;
        this.reasonCode = this.reason.getCode();
        // Only this constructor sets apiCode; the two-argument form leaves it at whatever the
        // superclass holds.
        this.apiCode = apiCode;
    }

    public DcmIllegalQueryException(DcmIllegalQueryException e) {
        // Rebuilds from the original's resolved message, reason and apiCode; the error code comes
        // from DCM_ILLEGAL_QUERY_ERROR rather than from the original.
        this(e.getExternalMessage(), e.reason, e.apiCode);
    }

    @Override
    public String getExternalMessage() {

        if (this.externalMessage != null) {
            return this.externalMessage;

        }

        // Every reason except NONE has its own key; for example QUERY_TYPE_MISMATCH selects the
        // key ending in .5, while NONE takes the default.
        switch (this.reason) {

            case TIME_MISMATCH:
                return Messages.getString("DcmIllegalQueryException.0");
            case TYPE_AGGR_MISMATCH:
                return Messages.getString("DcmIllegalQueryException.1");

            case QUERY_TYPE_UNSUPPORTED:
                return Messages.getString("DcmIllegalQueryException.2");

            case CANNOT_DETERMINE_START_END_TIME:
                return Messages.getString("DcmIllegalQueryException.3");
            case STARTTIME_IN_FUTURE:
                return Messages.getString("DcmIllegalQueryException.4");
            case QUERY_TYPE_MISMATCH:
                return Messages.getString("DcmIllegalQueryException.5");
            case AGGPERIOD_NOT_MULTIMPLE_OF_MIN_AGGPERIOD:
                return Messages.getString("DcmIllegalQueryException.6");
            case STARTTIME_NOT_ALIGN:
                return Messages.getString("DcmIllegalQueryException.7");
            case METRIC_TYPE_UNSUPPORTED:
                return Messages.getString("DcmIllegalQueryException.8");
            default:
                return "";
        }

    }

}
