/*
 * Validates free-text properties by length, then leaves the base class's extra checks to decide
 * what else the text may contain. Values are stored exactly as given.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;

public class StringPropertyValidator extends PropertyValidator {

    /**
     * Length limit passed to ValidatorUtilities.validateStringLengthLimited and made visible to
     * callers through getMaxLength.
     */
    private int maxLength;

    public StringPropertyValidator(SupportType supportType, AccessRight accessRight, int maxLength, Check... checks) {
        super(supportType, accessRight, checks);
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateStringLengthLimited(value, maxLength);
    }

    @Override
    public String getCanonicalValue(String value) {
        return value;
    }
}
