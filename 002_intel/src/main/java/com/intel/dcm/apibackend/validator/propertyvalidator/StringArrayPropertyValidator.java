/*
 * Restricts a string property to a fixed list of words, matched without regard to case. The
 * canonical value is the input unchanged, so the stored value keeps the caller's casing.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;

/**
 *
 * String array property validator
 *
 */
public class StringArrayPropertyValidator extends PropertyValidator {

    /**
     * Allowed words as given to the constructor. An empty array makes validateFirst reject every
     * value.
     */
    private String[] legalValues;

    /**
     * Ctor
     *
     * @param supportType - property's supported state
     * @param accessRight - property's access right
     * @param values - array of possible string values.
     */
    public StringArrayPropertyValidator(SupportType supportType, AccessRight accessRight, String[] values, Check... checks) {
        super(supportType, accessRight, checks);
        legalValues = values;
    }

    @Override
    public String getCanonicalValue(String value) throws DcmIllegalArgumentException {
        // Casing is not normalized here, so with a legal value "ON" the input "on" passes
        // validation and is stored as "on".
        return value;
    }

    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {
        for (int i = 0; i < this.legalValues.length; i++) {
            // A null value never matches here, but PropertyValidator.validate returns on null
            // before calling validateFirst.
            if (this.legalValues[i].equalsIgnoreCase(value)) {
                return;
            }
        }
        throw new DcmIllegalArgumentException("Illegal value", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
    }
}
