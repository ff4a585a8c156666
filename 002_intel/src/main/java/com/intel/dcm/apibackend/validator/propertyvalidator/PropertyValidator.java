package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.configuration.InternalProperty;

import java.util.Arrays;

/**
 * Base for all property validators. It combines support state, access right, a per-type format
 * check (validateFirst) and a list of extra checks run by validate.
 */
public abstract class PropertyValidator {

    /**
     * Property support type.
     */
    public static enum SupportType {
        SUPPORTED, NOT_SUPPORTED;
    }

    /**
     * Property access right type.
     */
    public static enum AccessRight {
        // Property can be read and written many times.
        READ_WRITE,
        // Property can be read but not written.
        READ_ONLY,
        // Property can be written but not read.
        WRITE_ONLY,
        // Property can be written only once.
        WRITE_ONCE
    }

    /**
     * Property extra check
     */
    public static enum Check {
        /**
         * Placeholder meaning no extra check; validate passes it by.
         */
        NO_CHECKS,

        // value >= 0
        NON_NEGATIVE,

        // value > 0
        POSITIVE,

        // must be a valid location string
        LOCATION,

        // must be valid ip or alphanumerical name
        VALID_NAME_OR_ADDRESS,

        // port must be in legal range of ports
        PORT_NUMBER_RANGE,

        // must be a non-empty string
        STRING_NOT_EMPTY,

        // must be a boolean string
        STRING_BOOLEAN,

        // must be valid username
        USERNAME,

        // must be valid password
        PASSWORD,

        // Must be an existing directory
        IS_EXISTENT_DIR,

        // Must be a directory the current user can read from
        CAN_READ_FROM_DIR,

        // Must be a directory the current user can write to
        CAN_WRITE_TO_DIR,

        // Must be a directory whose parent is writeable
        //  to by the current user 
        CAN_WRITE_TO_PARENT_DIR,

        // must be a valid hour in format hh:mm
        HOUR,

        // validate node status
        VALID_NODE_STATUS,

        // validate node policy status
        VALID_NODE_POLICY_STATUS,

        VALID_ENCLOSURE_STATUS,

        VALID_IPMI_CIPHER_SUITES,

        // must be divisible by the measurement granularity
        VALID_POWER_SAMPLING,
        /**
         * Must be divisible by the thermal measurement granularity.
         */
        VALID_THERMAL_SAMPLING,
        
        // validate the OS type of the inband kit nodes
        VALID_INBAND_OSTYPE,
        VALID_CAP_DISABLE;
    }

    // Support type.
    private SupportType supportType;

    // Access right.
    private AccessRight accessRight;

    // Extra checks
    private Check[] checks;

    // if set, no validations will be made.
    private boolean ignoreValidations = false;

    public PropertyValidator(SupportType supportType, AccessRight accessRight, Check... checks) {
        this.supportType = supportType;
        this.accessRight = accessRight;
        // The varargs array is stored as-is. With no checks given it is empty, not null. validate
        // later sorts it in place.
        this.checks = checks;
    }

    /**
     * Get property support type.
     *
     * @return property support type.
     */
    public SupportType getSupportType() {
        return supportType;
    }

    /**
     * Get property access right.
     *
     * @return property access right.
     */
    public AccessRight getAccessRight() {
        return accessRight;
    }

    /**
     * Get property checks
     *
     * @return property checks
     */
    public Check[] getChecks() {
        // Returns the internal array, which validate reorders in place.
        return checks;
    }

    /**
     * When set, validate returns at once, even for unsupported properties. The read and write
     * access checks are not affected.
     */
    public void ignoreValidations(boolean ignoreValidations) {
        this.ignoreValidations = ignoreValidations;
    }

    /**
     * Check if a property can and should be read.
     */
    public void validateCanRead() throws DcmIllegalArgumentException {
        validateSupported();
        // READ_ONLY, READ_WRITE and WRITE_ONCE all pass the read check.
        if (accessRight == AccessRight.WRITE_ONLY) {
            throw new DcmIllegalArgumentException("Property is write only", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.READING_WRITE_ONLY);
        }
    }

    /**
     * Check if a value can be written to a property.
     *
     * @throws com.intel.dcm.api.exceptions.DcmIllegalArgumentException
     */
    public void validateCanWrite() throws DcmIllegalArgumentException {
        validateSupported();
        // Only READ_ONLY is rejected here. WRITE_ONCE passes and is reported separately by
        // validateIsWriteOnce.
        if (accessRight == AccessRight.READ_ONLY) {
            throw new DcmIllegalArgumentException("Property is read only or write once", DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.WRITING_READ_ONLY);
        }
    }

    /**
     * Check if a value property can be rwritten only once
     */
    public boolean validateIsWriteOnce() {
        // Throws for an unsupported property instead of returning false.
        validateSupported();
        return accessRight == AccessRight.WRITE_ONCE;
    }

    /**
     * Check if a property can be supported.
     *
     * @throws com.intel.dcm.api.exceptions.DcmNotSupportedException if property is not supported.
     */
    public void validateSupported() {
        if (supportType == SupportType.NOT_SUPPORTED) {
            // This exception is unchecked, since no throws clause is declared. It propagates out
            // of every access and validate call.
            throw new DcmNotSupportedException(String.format("Not supported property %1$s", this));
        }
    }

    /**
     *  Validates the value before the extra checks are run.
     *  This function must be implemented for any property.
     *
     * @param value the value
     * @throws DcmIllegalArgumentException  when the value is illegal
     */
    public abstract void validateFirst(String value) throws DcmIllegalArgumentException;

    /**
     * Returns the normalized string form of a value. Several subclasses repeat their type check
     * here, so it may throw on an invalid value.
     */
    public abstract String getCanonicalValue(String value) throws DcmIllegalArgumentException;

    /**
     * Call after validateCanRead and validateCanWrite
     * @param value the value to validate
     * @throws DcmIllegalArgumentException when the value is illegal
     * @throws DcmCommunicationException
     * @throws DcmPropertiesException when the validation process can not be completed due to properties exceptions
     */
    public void validate(String value) throws DcmIllegalArgumentException, DcmCommunicationException, DcmPropertiesException {
        // Full check, including integer upper bounds.
        validate(value, false);
    }

    /**
     * @param value the value to validate
     * @param skipValidateFromConfig when true, integer properties are validated without their upper bound
     *  and other properties skip validateFirst
     * @throws DcmIllegalArgumentException when the value is illegal
     * @throws DcmCommunicationException
     * @throws DcmPropertiesException when the validation process can not be completed due to properties exceptions
     */
    public void validate(String value, boolean skipValidateFromConfig) throws DcmIllegalArgumentException, DcmCommunicationException, DcmPropertiesException {
        // The ignore flag wins over everything, including the support check.
        if (ignoreValidations) {
            return;
        }

        // The support check comes before the null check, so an unsupported property throws even
        // for a null value.
        validateSupported();

        // A null value is treated as valid, and no format or extra check runs.
        if (value == null) {
            return;
        }

        // Here only IntPropertyValidator gets a format check, without its upper bound. Other types
        // skip validateFirst, but the extra checks below still run.
        if (skipValidateFromConfig) {
            if (this instanceof IntPropertyValidator) {
                ((IntPropertyValidator) this).validateFirstWithoutUpperBound(value);
            }

        } else {
            validateFirst(value);

        }
        // Sorting puts checks in Check declaration order, not constructor order. Reordering the
        // enum constants changes which failure is reported first.
        Arrays.sort(checks);
        for (Check check : checks) {
            switch (check) {
                case NON_NEGATIVE:
                    ValidatorUtilities.validateValueConstraint(value, ValidatorUtilities.ValueConstraint.NON_NEGATIVE);
                    break;
                case POSITIVE:
                    ValidatorUtilities.validateValueConstraint(value, ValidatorUtilities.ValueConstraint.POSITIVE);
                    break;
                case VALID_NAME_OR_ADDRESS:
                    ValidatorUtilities.validateNameOrAdress(value);
                    break;
                case PORT_NUMBER_RANGE:
                    ValidatorUtilities.validatePortNumLegal(value);
                    break;
                case USERNAME:
                    ValidatorUtilities.validateUsername(value);
                    break;
                case PASSWORD:
                    ValidatorUtilities.validatePassword(value);
                    break;
                case IS_EXISTENT_DIR:
                    ValidatorUtilities.validateExistentDir(value);
                    break;
                case CAN_READ_FROM_DIR:
                    ValidatorUtilities.validateCanReadFromPath(value, ValidatorUtilities.FilePath.GIVEN_PATH);
                    break;
                case CAN_WRITE_TO_DIR:
                    ValidatorUtilities.validateCanWriteToPath(value, ValidatorUtilities.FilePath.GIVEN_PATH);
                    break;
                case CAN_WRITE_TO_PARENT_DIR:
                    ValidatorUtilities.validateCanWriteToPath(value, ValidatorUtilities.FilePath.PARENT_PATH);
                    break;
                case VALID_NODE_STATUS:
                // Both node status checks share the same validator.
                case VALID_NODE_POLICY_STATUS:
                    EntityPropertiesValidator.validateNodeStatus(value);
                    break;
                case VALID_IPMI_CIPHER_SUITES:
                     EntityPropertiesValidator.validateIpmiCipherSuites(value);
                    break;
                case VALID_ENCLOSURE_STATUS:
                    EntityPropertiesValidator.validateEnclosureStatus(value);
                    break;
                case STRING_NOT_EMPTY:
                    ValidatorUtilities.validateNotEmptyString(value);
                    break;
                case STRING_BOOLEAN:
                    ValidatorUtilities.validateBooleanString(value);
                    break;
                case LOCATION:
                    ValidatorUtilities.validateLocation(value);
                    break;
                case VALID_POWER_SAMPLING:
                    ValidatorUtilities.validateCanBeDividedExactlyByInternalProperty(value, InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY);
                    break;
                case VALID_THERMAL_SAMPLING:
                    ValidatorUtilities.validateCanBeDividedExactlyByInternalProperty(value, InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY);
                    break;
                case VALID_INBAND_OSTYPE:
                    ValidatorUtilities.validateInbandOstype(value);
                    break;
                case VALID_CAP_DISABLE:
                    ValidatorUtilities.validateCapDisable(value);
                    break;
                // NO_CHECKS and HOUR end up here. HOUR is handled only in
                // DatePropertyValidator.validateFirst.
                default:
                    break;
            }
        }
    }
}
