/*
 * Validates floating-point property values with the shared type check and stores them in Java's
 * standard double text form.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;

public class DoublePropertyValidator extends PropertyValidator {

    public DoublePropertyValidator(SupportType supportType, AccessRight accessRight, Check... checks) {
        super(supportType, accessRight, checks);
    }

    @Override
    public void validateFirst(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.DOUBLE);
    }

    @Override
    public String getCanonicalValue(String value) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateType(value, ValidatorUtilities.ValueType.DOUBLE);
        // The type check runs again because this method can be called without validateFirst.
        // Parsing and printing back gives a single spelling, so a value like "5" that passes the
        // check is stored as "5.0".
        return new Double(value).toString();
    }

}
