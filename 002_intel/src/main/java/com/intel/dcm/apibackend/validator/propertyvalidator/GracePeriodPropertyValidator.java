/*
 * Handles grace-period values written as a unit prefix followed by a count, either time-based or
 * cycle-based. validateFirst and getValue both use getPureStrValue to strip the prefix, so they
 * accept the same strings. validateFirst checks only that the remaining text is non-negative.
 * Other code can use the static prefix getters and the isTimeValue/isCycleValue tests to find the
 * unit, then call getValue for the number. The canonical value is the input unchanged.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;

public class GracePeriodPropertyValidator extends PropertyValidator {

    public static String getCongifPreString_Time() {
        return congifValuePreString_Time;
    }

    public static String getCongifPreString_Cycles() {
        return congifValuePreString_Cycles;
    }

    /**
     * Neither prefix starts with the other, so at most one of isTimeValue and isCycleValue is true
     * for any value.
     */
    private static String congifValuePreString_Time = "time_";
    private static String congifValuePreString_Cycles = "cycles_";

    public GracePeriodPropertyValidator(SupportType supportType, AccessRight accessRight) {
        super(supportType, accessRight, Check.NO_CHECKS);
    }

    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {

        String strNumValue = null;
        strNumValue = getPureStrValue(value);
        ValidatorUtilities.validateValueConstraint(strNumValue, ValidatorUtilities.ValueConstraint.NON_NEGATIVE);
    }

    /**
     * Removes whichever prefix is present, so "time_30" gives "30" and "cycles_5" gives "5". A
     * value with neither prefix is rejected with ILLEGAL_VALUE.
     */
    private static String getPureStrValue(String value) throws DcmIllegalArgumentException {
        String strNumValue;
        if (isTimeValue(value)) {
            strNumValue = value.substring(congifValuePreString_Time.length());
        } else if (isCycleValue(value)) {
            strNumValue = value.substring(congifValuePreString_Cycles.length());
        } else {
            throw new DcmIllegalArgumentException("value: '" + value + "' must starts with '"
                + congifValuePreString_Time + "' or '" + congifValuePreString_Cycles + "'",
                DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
        return strNumValue;
    }

    @Override
    public String getCanonicalValue(String value) throws DcmIllegalArgumentException {
        return value;
    }

    /**
     * Gives the number only, with the unit dropped. A missing prefix, text that is not an integer
     * such as "cycles_abc", or a null value is wrapped in an unchecked RuntimeException, so
     * callers should pass values that have already been validated.
     */
    public static int getValue(String value) {
        try {
            String strNumValue = getPureStrValue(value);
            return Integer.parseInt(strNumValue);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isTimeValue(String value) {
        if (value.startsWith(congifValuePreString_Time)) {
            return true;
        }
        return false;
    }

    public static boolean isCycleValue(String value) {
        if (value.startsWith(congifValuePreString_Cycles)) {
            return true;
        }
        return false;
    }
}
