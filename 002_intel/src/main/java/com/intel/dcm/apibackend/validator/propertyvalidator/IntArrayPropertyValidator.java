/*
 * Restricts an integer property to a fixed set of allowed values. validateFirst checks the type
 * and then looks for a match in the set, while getCanonicalValue only checks the type before
 * printing the parsed number back.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;

/**
 *
 * Integer array property validator
 *
 */
public class IntArrayPropertyValidator extends PropertyValidator {

    /**
     * Set by the constructor from the caller's array. If it is empty, validateFirst rejects every
     * value.
     */
    private Integer[] legalValues;

    /**
     * Ctor
     *
     * @param supportType - property's supported state
     * @param accessRight - property's access right
     * @param values - array of possible integer values.
     */
    public IntArrayPropertyValidator(SupportType supportType, AccessRight accessRight, Integer[] values, Check... checks) {
        super(supportType, accessRight, checks);
        legalValues = values;
    }

    @Override
    public String getCanonicalValue(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.INTEGER);
        // Parsing and printing back gives one spelling for every equal number.
        return new Integer(value).toString();
    }

    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.INTEGER);
        // Numbers are compared by value rather than as text, so with legal values {1, 2, 4} the
        // value "4" passes and "3" falls through to the exception.
        for (int i = 0; i < this.legalValues.length; i++) {
            if (this.legalValues[i].compareTo(new Integer(value)) == 0) {
                return;
            }
        }
        throw new DcmIllegalArgumentException("Illegal value", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
    }
}
