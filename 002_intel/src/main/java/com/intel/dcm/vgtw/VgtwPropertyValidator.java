/*
 * Filters the property list a gateway returns for an entity so that only acceptable entries are
 * kept. validate builds the allowed-name map for the entity type, then drops ignored names and
 * names missing from that map. It runs the plugin's mandatory and selection options, then the
 * property's own validator, and rewrites boolean strings to lower case. A failing property is
 * logged through VgtwStub's logger and dropped, while a DcmIllegalArgumentException from
 * isValueCorrectForProperty ends the whole call.
 */
package com.intel.dcm.vgtw;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.apibackend.validator.EntityPropertiesValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.vkvm.bean.NVProperty;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Validator ensuring properties received from KVMs are valid
 */
public class VgtwPropertyValidator {

    /**
     * Names that validate drops without checks. The set is filled once, at class load, from each
     * ALL_IGNORE_PROPERTY constant passed through EntityProperty.valueOf, so it holds the same
     * string form that NVProperty names are matched against.
     */
    private static Set<String> ignoreSet = new HashSet<String>();
    static{
        for (ALL_IGNORE_PROPERTY prop : ALL_IGNORE_PROPERTY.values()) {
            ignoreSet.add(EntityProperty.valueOf(prop.toString()).toString());
        }
    }

    /**
     * Returns a new array holding the kept properties in input order, with their value possibly
     * rewritten. For example, an input of {ignored name, unknown name, valid "TRUE" boolean}
     * yields one entry whose value has become "true".
     */
    public static NVProperty[] validate(EntityType entityType, Properties entityProperties, NVProperty[] kvmProperties) throws DcmPropertiesException, DcmIllegalArgumentException {
        LinkedList<NVProperty> ret = new LinkedList<NVProperty>();
        // Keys are the property names allowed for this entity, and each maps to that property's
        // plugin options, which may be null.
        Map<String, Option[]> propertyMap = EntityPropertiesValidator.getPropertyMap(entityType, entityProperties);
        for (NVProperty property : kvmProperties) {
            try {
                if (property != null) {
                    // An ignored name is skipped before the map check, so it is dropped even when
                    // the map does not list it.
                    if (ignoreSet.contains(property.getName())) {
                        VgtwStub.logger.info("validate VGTW return property:"
                                + property.getName() + " and this field is ignored");
                        continue;
                    }
                    // An unknown name raises PROPERTY_MISMATCH, which the catch at the bottom of
                    // the loop turns into a log line and a dropped property.
                    if (!propertyMap.containsKey(property.getName())) {
                        throw new DcmPropertiesException(String.format(
                                "Property is not %1$s", EntityProperty.class.getSimpleName()),
                                property.getName(),
                                DcmPropertiesException.DcmPropertiesExceptionReason.PROPERTY_MISMATCH);
                    }
                    // Runs before the null-value branch, so deleting a mandatory property is
                    // rejected here rather than passed on as a deletion.
                    validatePropertyDefinedForPlugin(property.getName(), propertyMap.get(property.getName()), property.getValue());
                    if (property.getValue() == null) {
                        //always add deleted property to return
                        ret.add(property);
                    } else {
                        ValidEntityProperty entityProperty;
                        try {
                            // Names allowed by the map but absent from ValidEntityProperty skip
                            // value checks and boolean rewriting.
                            entityProperty = ValidEntityProperty.valueOf(property.getName());
                        } catch (IllegalArgumentException e) {
                            //property not on enum list so pass it on
                            ret.add(property);
                            continue;
                        }
                        // An illegal value is rethrown as DcmPropertiesException and dropped by
                        // the catch below, but a DcmIllegalArgumentException is not caught in this
                        // loop and aborts validate.
                        isValueCorrectForProperty(entityType, entityProperty, property.getValue());
                        String newValue = formatBooleanProperty(entityProperty, property.getName(),property.getValue());
                        // Overwrites the value on the caller's NVProperty object rather than on a
                        // copy.
                        property.setValue(newValue);
                        ret.add(property);
                    }
                }
            } catch (DcmPropertiesException e) {
                VgtwStub.logger.info("validate VGTW return property:"
                        + property.getName() + " met exception:" + e.getMessage()
                        + " and this field is ignored");
            }
        }
        return ret.toArray(new NVProperty[ret.size()]);
    }

    /**
     * Checks the value against each non-null option that has a value, and throws at the first
     * failure.
     */
    private static void validatePropertyDefinedForPlugin(String property, Option[] optionList, String value) throws DcmPropertiesException {
        //no options defined for this property, nothing to check
        if (optionList == null)
            return;
        for (Option option : optionList) {
            if ((option == null) || (option.getValue() == null)) {
                continue;
            }
            // Only MANDATORY and SELECTION options have checks; any other type is passed over.
            switch (option.getType()) {
                case MANDATORY:
                    validateMandatoryOption(property, option.getValue(), value);
                    break;
                case SELECTION:
                    validateSelectionOption(property, option.getValue(), value);
                    break;
            }
        }
    }

    private static void validateMandatoryOption(String property, String optionValue, String value) throws DcmPropertiesException {
        // Only an option value of "True", in any case, makes the property required. A null or
        // empty value then counts as a deletion and is refused, while a value of "x" passes.
        if (optionValue.equalsIgnoreCase("True") && (value == null || value.length() == 0)) {
            throw new DcmPropertiesException("Cannot delete mandatory property",
                    property,
                    DcmPropertiesException.DcmPropertiesExceptionReason.DELETING_MANDATORY_PROPERTY);
        }
    }

    private static void validateSelectionOption(String property, String optionValue, String value) throws DcmPropertiesException {
        // Allowed values are pipe-separated and compared ignoring case. For example, "On|Off"
        // accepts "on" and "OFF". The pipe is escaped because split takes a regex.
        //a null value is a deletion, no selection to check
        if (value == null)
            return;
        String[] valueList = optionValue.split("\\|");
        boolean inList = false;
        for (String valueItem : valueList) {
            if (valueItem.compareToIgnoreCase(value) == 0) {
                inList = true;
                break;
            }
        }
        if (!inList) {
            throw new DcmPropertiesException("Illegal value for property",
                property,
                DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Checks if value is correct for property
     *
     * @param entityType
     * @param property
     * @param value
     * @throws com.intel.dcm.api.exceptions.DcmPropertiesException
     * @throws com.intel.dcm.api.exceptions.DcmIllegalArgumentException
     */
    public static void isValueCorrectForProperty(EntityType entityType, ValidEntityProperty property,
        String value) throws DcmPropertiesException, DcmIllegalArgumentException {
        // Maps the validator's failures onto two outcomes. A bad value becomes ILLEGAL_VALUE,
        // which validate drops per property, and a communication failure becomes UNKNOWN_HOST,
        // which validate lets escape.
        try {
            property.getPropertyValidator().validate(value);
        } catch (DcmIllegalArgumentException e) {
            throw new DcmPropertiesException("Illegal value for property", property.toString(),
                    DcmPropertiesException.DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        } catch (DcmCommunicationException e) {
            throw new DcmIllegalArgumentException(property.toString() + ": " + e.getMessage(),
                    DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.UNKNOWN_HOST);
        }
    }

     private static String formatBooleanProperty(ValidEntityProperty entityProperty, String property, String value) {
        String newValue = value;
        // Rewrites only when the property's validator carries a STRING_BOOLEAN check. Then "True"
        // in any case becomes "true" and every other string becomes "false", so "yes" turns into
        // "false".
        for (PropertyValidator.Check check : entityProperty.getPropertyValidator().getChecks()) {
            if (check == PropertyValidator.Check.STRING_BOOLEAN) {
                newValue = "True".equalsIgnoreCase(value) ? "true" : "false";
                break;
            }
        }
        return newValue;
    }    
}
