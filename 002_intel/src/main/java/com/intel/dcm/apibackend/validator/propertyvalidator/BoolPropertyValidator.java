/*
 * Validates boolean property values and turns them into a fixed spelling, using ValidatorUtilities
 * to check the type both before the extra checks run and again before the canonical form is built.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;

public class BoolPropertyValidator extends PropertyValidator {

    public BoolPropertyValidator(SupportType supportType, AccessRight accessRight, Check... checks) {
        super(supportType, accessRight, checks);
    }

    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.BOOLEAN);
    }

    @Override
    public String getCanonicalValue(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.BOOLEAN);
        // Once the type check passes, any casing of "true" becomes "True" and every other accepted
        // value becomes "False", so "TRUE" gives "True".
        return value.toLowerCase().equals("true") ? "True" : "False";
    }

}
