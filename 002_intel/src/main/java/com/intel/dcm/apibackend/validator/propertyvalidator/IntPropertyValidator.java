/*
 * Validates integer properties against a range. validateFirst applies both bounds and the default
 * value through ValidatorUtilities. validateFirstWithoutUpperBound is reached from
 * PropertyValidator.validate when skipValidateFromConfig is true, and drops only the upper bound.
 * getCanonicalValue checks the type and prints the parsed number back.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;

public class IntPropertyValidator extends PropertyValidator {

    /**
     * Range bounds and default value, all passed unchanged to ValidatorUtilities.validateRange.
     */
    private Integer minRange;

    private Integer maxRange;

    private Integer defaultValue;

    public IntPropertyValidator(SupportType supportType, AccessRight accessRight, Integer minRange, Integer maxRange, Integer defaultValue, Check... checks) {
        super(supportType, accessRight, checks);
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.defaultValue = defaultValue;
    }

    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.INTEGER);
        // The type check runs first, so the range check only sees text that is a valid integer.
        ValidatorUtilities.validateRange(value, minRange, maxRange, defaultValue);
    }


    public void validateFirstWithoutUpperBound(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.INTEGER);
        // Passes null in place of maxRange, so values read from configuration are checked only
        // against the lower bound.
        ValidatorUtilities.validateRange(value, minRange, null, defaultValue);
    }


    @Override
    public String getCanonicalValue(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.INTEGER);
        // The same number always gets the same text, so if "007" passes the type check it is
        // stored as "7".
        return new Integer(value).toString();
    }

}
