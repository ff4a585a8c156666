package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;

public class DatePropertyValidator extends PropertyValidator {

    public static final String HOUR_DELIMITER = ":";

    public DatePropertyValidator(SupportType supportType, AccessRight accessRight, Check... checks) {
        super(supportType, accessRight, checks);
    }

    /**
     * Validate the format of the value according to the properties check
     */
    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {
        // Only the HOUR check triggers a format check here. Without it, any value passes this
        // step.
        for (Check check : getChecks()) {
            if (check.equals(Check.HOUR)) {
                isHour(value);
                return;
            }
        }
    }

    /**
     * Is the value a legal hour in format hh:mm
     *
     * @param value - the value to check
     * @throws DcmIllegalArgumentException if the value is not a legal hour
     */
    private void isHour(String value) throws DcmIllegalArgumentException {
        // split drops trailing empty parts, so "12:" gives one element and is rejected by the
        // length check.
        String[] values = value.split(HOUR_DELIMITER);

        //check that the value has one ":"
        if (values.length != 2) {
            throw new DcmIllegalArgumentException("Value is not legal hour, format is hh:mm",
                DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.TIME_MISMATCH);
        }

        //check that the values in the format are integers and the values are in range
        try {
            // A non-numeric part throws NumberFormatException. The catch below turns it into the
            // same TIME_MISMATCH error.
            int hour = Integer.parseInt(values[0]);
            int minute = Integer.parseInt(values[1]);
            // Accepted range is 0:00 to 23:59 on both parts.
            if ((hour < 0 || hour > 23) || (minute < 0 || minute > 59)) {
                throw new DcmIllegalArgumentException("Value is not legal hour, format is hh:mm",
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.TIME_MISMATCH);
            }
        } catch (Exception ex) {
            // This catch also traps the range exception thrown just above. Every failure therefore
            // surfaces as one TIME_MISMATCH message.
            throw new DcmIllegalArgumentException("Value is not legal hour, format is hh:mm",
                DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.TIME_MISMATCH);
        }

    }

    @Override
    public String getCanonicalValue(String value) {
        // Hours are stored exactly as written; "7:05" is not padded to "07:05".
        return value;
    }
}
