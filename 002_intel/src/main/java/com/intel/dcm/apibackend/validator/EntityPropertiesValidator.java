package com.intel.dcm.apibackend.validator;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.ExtendPoint;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmFileNotFoundException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmPropertiesException.DcmPropertiesExceptionReason;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.AccessRight;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.Check;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty.MandatoryType;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty.ScopeType;
import com.intel.dcm.core.PluginManager;
import com.intel.dcm.dccontrol.DcControlConfiguration;
import com.intel.dcm.dccontrol.DcControlConfiguration.DcControlProperties;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.estimator.ConstantEstimator;
import com.intel.dcm.estimator.PDUOutletEstimator;
import com.intel.dcm.estimator.PSUEstimator;
import com.intel.dcm.estimator.PowerModelEstimator;
import com.intel.dcm.estimator.PowerStateEstimator;
import com.intel.dcm.estimator.UtilizationEstimator;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.OptionType;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Validates different scenarios with entity properties.
 */
public class EntityPropertiesValidator {

    /**
     * To save a copy of the expose property set of each plugin.
     */
    private static Map<String, Map<String, Option[]>> pluginPropertyMap = new HashMap<>();

    /**
     * Placeholder connector name for entities without a connector. It skips the connector lookup
     * and the entity-type support check, and its property map holds only the general properties.
     */
    private static final String GROUP_WITHOUT_PLUGIN = "GroupWithoutPlugin";

    /**
     * Checks if property is valid, if semantic rules are fulfilled and if the value is correct.
     *
     * @param properties               property list to check
     * @param entityType               entity type
     * @param propertyMap              expose property set and general property set map
     * @param forceMandatoryProperties whether mandatory properties must exist
     * @param canDeleteProperties      can property definitions be deleted
     * @param validateAddition         validate the entity add case
     */
    public static void validateProperties(Properties properties,
                                          EntityType entityType,
                                          Map<String, Option[]> propertyMap,
                                          boolean forceMandatoryProperties,
                                          boolean canDeleteProperties,
                                          boolean validateAddition)
            throws DcmPropertiesException, DcmIllegalArgumentException {

        // A null set means nothing to validate, so even mandatory properties are not enforced.
        if (properties == null) {
            return;
        }
        // Missing mandatory properties are reported before any per-property error.
        if (forceMandatoryProperties) {
            validateAllMandatory(properties, propertyMap);
        }
        // stringPropertyNames returns a snapshot that includes defaults, so replacing a value
        // during this loop, as the boolean normalization does, does not disturb the iteration.
        for (String property : properties.stringPropertyNames()) {
            // Every key must be exposed by the connector or be a general property that was added
            // to the map. PLATFORM-scoped properties are never added, so they pass only if the
            // connector exposes them.
            if (!propertyMap.containsKey(property)) {
                throw new DcmPropertiesException(String.format("Property is not %1$s",
                        EntityProperty.class.getSimpleName()),
                        property, DcmPropertiesExceptionReason.PROPERTY_MISMATCH);
            }
            // Connector options are checked before the general-property lookup, so they apply to
            // connector-only names too. They also apply to general names whose options were filled
            // in by addGeneralPropertiesToMap.
            validatePropertyDefinedForPlugin(property, propertyMap.get(property),
                    properties.getProperty(property),
                    canDeleteProperties, validateAddition);

            ValidEntityProperty entityProperty;
            try {
                // Names that are not ValidEntityProperty constants are connector-only properties.
                // They have already passed the connector's option checks above and skip the type,
                // entity-type and value checks below.
                entityProperty = ValidEntityProperty.valueOf(property);
            } catch (IllegalArgumentException e) {
                continue;
            }
            // ENTITY_TYPE is checked before the per-type rules, so a mismatching type is reported
            // as ENTITY_TYPE_MISMATCH rather than as an illegal property for the type.
            if (entityProperty == ValidEntityProperty.ENTITY_TYPE) {
                validateEntityType(entityType, properties.getProperty(property));
            }
            validatePropertyDefinedForType(entityType, entityProperty);
            // An empty value counts as a deletion only when deletes are allowed. Then there is no
            // value to validate or normalize. With canDeleteProperties false, an empty string is
            // validated like any other value.
            if (properties.getProperty(property).length() == 0 && canDeleteProperties) {
                continue;
            }
            isValueCorrectForProperty(entityType, entityProperty, properties.getProperty(property));
            // Normalizing must come after value validation. It turns anything that is not "true"
            // in any case into "false", so a bad value would otherwise be quietly stored as
            // "false". "TRUE" becomes "true" and "False" becomes "false".
            formatBooleanProperty(entityProperty, property, properties);
        }
    }

    /**
     * Normalizes a boolean property value to "true" or "false".
     *
     * @param entityProperty   valid entity property
     * @param property         property name
     * @param properties       property to be formatted
     */
    private static void formatBooleanProperty(
            ValidEntityProperty entityProperty, String property,
            Properties properties) {

        Check[] checks = entityProperty.getPropertyValidator().getChecks();
        String value = properties.getProperty(property);
        for (Check check : checks) {
            // Only the first STRING_BOOLEAN check matters. Properties without one keep their value
            // unchanged.
            if (check == Check.STRING_BOOLEAN) {
                value = "True".equalsIgnoreCase(value)
                        ? "true"
                        : "false";
                // This writes into the caller's Properties. The normalized value is what the
                // caller goes on to use.
                properties.put(property, value);
                break;
            }
        }
    }

    /**
     * Changes the expose property set array to a map, which key is the property name
     * and the value is the property options by which it could be check that the property is valid.
     *
     * @param propertySet expose property set sent from connector
     * @return property map
     */
    private static Map<String, Option[]> propertySetToMap(PropertyEx[] propertySet) {
        Map<String, Option[]> propertyMap = new HashMap<>();
        if (propertySet != null) {
            for (PropertyEx property : propertySet) {
                if (property != null && property.getName() != null) {
                    // Entries with no name are dropped. A name that appears twice keeps the
                    // options of its last occurrence. A null property set gives an empty map.
                    propertyMap.put(property.getName(), property.getOptions());
                }
            }
        }

        return propertyMap;
    }

    /**
     * Add the general properties to the plugin expose property map.
     *
     * @param entityType type of entity
     * @param propertyMap plugin expose property map
     */
    private static void addGeneralPropertiesToMap(
            EntityType entityType,
            Map<String, Option[]> propertyMap) {

        //Add all general properties which do not exist in the plugin expose property map
        for (ValidEntityProperty property : ValidEntityProperty.values()) {
            // Connector definitions take precedence. A general property only fills a name the
            // connector did not expose.
            if (!propertyMap.containsKey(property.toString())) {
                if (property.getScopeType()
                        == ScopeType.PLATFORM) {
                    // PLATFORM-scoped properties get no entry. validateProperties then rejects
                    // them as PROPERTY_MISMATCH unless the connector exposes them itself.
                    continue;
                }
                // Slot 0 holds the MANDATORY option and slot 1 holds the ACCESS_MODE option.
                // Either may stay null, and every reader of these arrays skips null entries.
                Option[] optionList = new Option[2];
                if ((property.getMandatoryType()
                        == MandatoryType.MANDATORY_FOR_NODE)
                        && (entityType
                        == EntityType.NODE)) {
                    // MANDATORY_FOR_NODE applies only to NODE entities. MANDATORY_FOR_GROUP
                    // applies to every other type, including VM and ENCLOSURE.
                    Option opt = new Option(OptionType.MANDATORY, "True");
                    optionList[0] = opt;
                } else if ((property.getMandatoryType()
                        == MandatoryType.MANDATORY_FOR_GROUP)
                        && (entityType
                        != EntityType.NODE)) {
                    Option opt = new Option(OptionType.MANDATORY, "True");
                    optionList[0] = opt;
                }
                // The three access checks overwrite the same slot, so the last one that matches
                // wins: WRITE_ONCE over READ_ONLY, and READ_ONLY over WRITE_ONLY.
                if (!property.canRead()) {
                    Option opt = new Option(OptionType.ACCESS_MODE, "WRITE_ONLY");
                    optionList[1] = opt;
                }
                if (!property.canWrite()) {
                    Option opt = new Option(OptionType.ACCESS_MODE, "READ_ONLY");
                    optionList[1] = opt;
                }
                if (property.isWriteOnce()) {
                    Option opt = new Option(OptionType.ACCESS_MODE, "WRITE_ONCE");
                    optionList[1] = opt;
                }
                propertyMap.put(property.toString(), optionList);
            }
        }
    }

    /**
     * Validate the mandatory option. If a property is created as
     * mandatory, it means that this property should not be deleted.
     *
     * @param property property name
     * @param optionValue option value
     * @param value property value
     * @param canDeleteProperties can property definitions be deleted
     * @throws DcmPropertiesException dcm properties exception
     */
    private static void validateMandatoryOption(String property,
                                                String optionValue,
                                                String value,
                                                boolean canDeleteProperties)
            throws DcmPropertiesException {
        // A mandatory property may be given any non-empty value. Only a deletion, an empty value
        // with deletes allowed, is refused.
        if ((optionValue.equalsIgnoreCase("True"))
                && (value.length() == 0)
                && canDeleteProperties) {
            throw new DcmPropertiesException("Cannot delete mandatory property",
                    property,
                    DcmPropertiesExceptionReason.DELETING_MANDATORY_PROPERTY);
        }
    }

    /**
     * Validate access mode option, if a property has a access mode,
     * certain operations on this property are not allowed.
     *
     * @param property property name
     * @param optionValue option value
     * @param value property value
     * @param canDeleteProperties can property definitions be deleted
     * @param validateAddition validate the entity add case
     * @throws DcmPropertiesException dcm properties exception
     */
    private static void validateAccessModeOption(String property,
                                                 String optionValue,
                                                 String value,
                                                 boolean canDeleteProperties,
                                                 boolean validateAddition)
            throws DcmPropertiesException {
        // A READ_ONLY property is rejected whenever it appears in the input at all. The only
        // difference is the message for a delete versus a set.
        if (optionValue.equals(AccessRight.READ_ONLY.toString())) {
            if (value.length() == 0 && canDeleteProperties) {
                throw new DcmPropertiesException("Cannot delete a read only property",
                        property,
                        DcmPropertiesExceptionReason.READ_ONLY);
            } else {
                throw new DcmPropertiesException("Cannot set a read only property",
                        property,
                        DcmPropertiesExceptionReason.READ_ONLY);
            }
        } else if (!validateAddition
                && optionValue.equals(AccessRight.WRITE_ONCE.toString())) {
            // WRITE_ONCE may be set only while adding an entity. Any later set or delete is
            // rejected. WRITE_ONLY has no branch here, so it never blocks a set.
            if (value.length() == 0 && canDeleteProperties) {
                throw new DcmPropertiesException("Cannot delete a write once property",
                        property,
                        DcmPropertiesExceptionReason.WRITE_ONCE);
            } else {
                throw new DcmPropertiesException("Cannot set a write once property",
                        property,
                        DcmPropertiesExceptionReason.WRITE_ONCE);
            }
        }
    }

    /**
     * Validate selection option. If a property has a selection option,
     * it has allowed values, the property value has to be parsed from the selection option.
     *
     * @param property property name
     * @param optionValue option value
     * @param value property value
     * @throws DcmPropertiesException dcm properties exception
     */
    private static void validateSelectionOption(String property,
                                                String optionValue,
                                                String value)
            throws DcmPropertiesException {
        // The allowed values are separated by "|" and compared ignoring case, so "on|off" accepts
        // "ON". split drops trailing empty items, so an empty value passes only if an empty item
        // sits between or before separators, as in "a||b".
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
                    DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Checks if property is valid, if semantic rules are fulfilled
     * and if the value is valid according to the options provided by the connector.
     * E.g: Users can't set a READ_ONLY property, or delete a mandatory property.
     *
     * @param property            property name
     * @param optionList          property definition option
     * @param value               value to put in required property
     * @param canDeleteProperties can property definitions be deleted
     * @param validateAddition check the entity add case
     */
    private static void validatePropertyDefinedForPlugin(String property,
                                                         Option[] optionList,
                                                         String value,
                                                         boolean canDeleteProperties,
                                                         boolean validateAddition)
            throws DcmPropertiesException {

        // A null option list means the name is known but has no constraints.
        if (optionList == null) {
            return; //Skip the unknown option;
        }

        for (Option option : optionList) {

            // Options with no value carry no rule and are skipped. All other options are applied
            // in order, and the first failure throws.
            if (option == null || option.getValue() == null) {
                continue;
            }

            switch (option.getType()) {

                case MANDATORY:
                    validateMandatoryOption(property, option.getValue(), value, canDeleteProperties);
                    break;
                case ACCESS_MODE:
                    validateAccessModeOption(property, option.getValue(), value, canDeleteProperties, validateAddition);
                    break;
                case SELECTION:
                    validateSelectionOption(property, option.getValue(), value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks if property is defined for the entity type to be created.
     * E.g: A NODE property can't be modified for a GROUP entity.
     *
     * @param entityType entity type
     * @param property   valid entity property
     */
    private static void validatePropertyDefinedForType(EntityType entityType,
                                                       ValidEntityProperty property)
            throws DcmPropertiesException {
        switch (property.getDefinedForType()) {
            case NODE_ONLY:
                if (entityType != EntityType.NODE) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                            entityType),
                            property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            case VM_ONLY:
                if (entityType != EntityType.VM) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                            entityType),
                            property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            case GROUP_ONLY:
                // GROUP_ONLY means any type except NODE, so VM, ENCLOSURE and RACK entities also
                // accept it.
                if (entityType == EntityType.NODE) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                            entityType),
                            property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            case ENCLOSURE_ONLY:
                if (entityType != EntityType.ENCLOSURE) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                            entityType),
                            property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            case NODE_ENCLOSURE:
                if (entityType != EntityType.NODE
                        && entityType != EntityType.ENCLOSURE) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                            entityType),
                            property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            // NODE_RACK accepts NODE, ENCLOSURE and RACK.
            case NODE_RACK:
                if (entityType != EntityType.NODE
                        && entityType != EntityType.ENCLOSURE
                        && entityType != EntityType.RACK) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                            entityType),
                            property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            case DC_ROOM_ROW_RACK:
                if (entityType != EntityType.DATACENTER
                        && entityType != EntityType.ROOM
                        && entityType != EntityType.ROW
                        && entityType != EntityType.RACK) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                                                                  entityType),
                                                     property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            case ROOM_ONLY:
                if (entityType != EntityType.ROOM) {
                    throw new DcmPropertiesException(String.format("Property not defined for the entity type: %1$s",
                            entityType),
                            property.toString(),
                            DcmPropertiesExceptionReason.ILLEGAL_PROP_FOR_TYPE);
                }
                break;
            // Properties with any other definition are allowed for every entity type.
            default:
                break;
        }
    }

    /**
     * Checks if a property that is created as mandatory is being defined.
     *
     * @param properties  property list
     * @param propertyMap expose property set map
     */
    private static void validateAllMandatory(Properties properties,
                                             Map<String, Option[]> propertyMap)
            throws DcmPropertiesException {
        if (propertyMap == null) {
            return;
        }
        for (String property : propertyMap.keySet()) {
            Option[] option = propertyMap.get(property);
            if (option != null) {
                for (Option opt : option) {
                    if (opt == null) {
                        continue;
                    }
                    if ((opt.getType() == OptionType.MANDATORY)
                            && (opt.getValue() != null)
                            && (opt.getValue().equalsIgnoreCase("True"))) {
                        // Presence is enough: an empty string, or a value inherited from the
                        // Properties defaults, satisfies the mandatory rule.
                        if (properties.getProperty(property) == null) {
                            throw new DcmPropertiesException(String
                                    .format("Mandatory property is not defined"),
                                    property,
                                    DcmPropertiesExceptionReason.MISSING_MANDATORY_PROPERTY);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the complete the property map, which
     * contains expose property set and general property set.
     *
     * @param entityType entity type
     * @param properties input properties for get map
     * @return property map
     * @throws DcmPropertiesException        dcm properties exception
     * @throws DcmIllegalArgumentException dcm illegal argument exception
     */
    public static synchronized Map<String, Option[]>
            getPropertyMap(EntityType entityType, Properties properties)
            throws DcmPropertiesException, DcmIllegalArgumentException {

        // Synchronized because pluginPropertyMap is a plain HashMap shared by all callers. A
        // cached map is returned as the same instance, so any change a caller makes to it is seen
        // by later lookups with that key.
        String pluginName = EntityPropertiesValidator
                .validatePluginExistAndSupportEntityType(entityType, properties);

        // The cache key joins the entity type and the connector name, so a NODE entity with
        // connector "C1" uses "NODE_C1". One connector gets a separate map for each type, because
        // the MANDATORY options added from the general properties depend on whether the type is
        // NODE.
        String propertyMapKey = entityType.name() + "_" + pluginName;
        Map<String, Option[]> propertyMap = null;
        if (pluginPropertyMap != null) {
            propertyMap = pluginPropertyMap.get(propertyMapKey);
        }
        if (propertyMap != null) {
            return propertyMap;
        }

        PropertyEx[] propertySet = null;
        if (!pluginName.equals(GROUP_WITHOUT_PLUGIN)) {
            propertySet = PluginManager.getPluginPropertySet(pluginName);
        }
        propertyMap = propertySetToMap(propertySet);

        // Only a map built from a non-null property set, or the one for the no-connector case,
        // gets the general properties and is cached. When a connector returns no property set, the
        // caller gets an empty map, every input property then fails as PROPERTY_MISMATCH, and the
        // next call asks the connector again.
        if (propertySet != null || pluginName.equals(GROUP_WITHOUT_PLUGIN)) {
            EntityPropertiesValidator.addGeneralPropertiesToMap(entityType, propertyMap);
            if (pluginPropertyMap != null) {
                pluginPropertyMap.put(propertyMapKey, propertyMap);
            }
        }

        return propertyMap;
    }

    /**
     * Check if a property is write only.
     *
     * @param propertyMap map of properties with their options list
     * @param property property to check
     * @return true if the property access mode is write only
     */
    public static boolean isPropertyWriteOnly(Map<String, Option[]> propertyMap, String property) {

        Option[] optionList = propertyMap.get(property);
        // A property with no options has no access mode, so it is not write-only.
        if (optionList == null) {
            return false;
        }
        for (Option option : optionList) {
            if (option == null) {
                continue;
            }
            if (option.getType() == OptionType.ACCESS_MODE
                    && option.getValue().equals(AccessRight.WRITE_ONLY.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Validates if the provided value is a correct value for the provided property.
     *
     * @param entityType entity type
     * @param property   valid entity property
     * @param value      property value
     */
    public static void isValueCorrectForProperty(EntityType entityType,
                                                 ValidEntityProperty property,
                                                 String value)
            throws DcmPropertiesException, DcmIllegalArgumentException {
        try {
            property.getPropertyValidator().validate(value);
        } catch (DcmIllegalArgumentException e) {
            // The validator's own message is dropped. Callers see only ILLEGAL_VALUE for this
            // property name.
            throw new DcmPropertiesException("Illegal value for property",
                    property.toString(),
                    DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        } catch (DcmCommunicationException e) {
            // A communication failure during validation, such as a host lookup, is reported as
            // UNKNOWN_HOST with the property name prefixed.
            throw new DcmIllegalArgumentException(property.toString() + ": " + e.getMessage(),
                    DcmIllegalArgumentExceptionReason.UNKNOWN_HOST);
        }
    }

    /**
     * Validates if value is "on" (power on) "off" (power off).
     */
    public static void validateNodeStatus(String value) throws DcmIllegalArgumentException {
        // The match is exact and case-sensitive. null, "ON" and "Off" are all rejected.
        if (!"on".equals(value) && !"off".equals(value)) {
            throw new DcmIllegalArgumentException("Value is not \"on\" or \"off\"",
                    DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }

    }

    /**
     * Validates if value is "online".
     */
    public static void validateEnclosureStatus(String value) throws DcmIllegalArgumentException {
        if (!"online".equals(value)) {
            throw new DcmIllegalArgumentException("Value is not \"online\"",
                    DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Validates if value is "0", "1", "2", "3" or "AUTO" case insensitive. IPMI cipher suites options.
     */
    public static void validateIpmiCipherSuites(String value) throws DcmIllegalArgumentException {
        // The digits must match exactly, while "AUTO" is matched ignoring case. null is rejected.
        if (!"0".equals(value) && !"1".equals(value) && !"2".equals(value) &&
                !"3".equals(value) && !"AUTO".equalsIgnoreCase(value)) {
            throw new DcmIllegalArgumentException("Value is not \"0,1,2,3\" or \"AUTO\"",
                    DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Validates that the value names an entity type.
     *
     * @param value entity type
     */
    public static EntityType validateEntityType(String value) throws DcmPropertiesException {
        try {
            // Enum.valueOf is case-sensitive and throws NullPointerException for a null name. Both
            // cases are mapped to DcmPropertiesException here.
            return EntityType.valueOf(value);
        } catch (NullPointerException e) {
            throw new DcmPropertiesException("Value is null",
                    value,
                    DcmPropertiesExceptionReason.NULL);
        } catch (IllegalArgumentException e) {
            throw new DcmPropertiesException(String
                    .format("Value is not %1$s", EntityType.class.getSimpleName()),
                    value,
                    DcmPropertiesExceptionReason.NOT_ENTITY_PROP);
        }
    }

    /**
     * Validate entityType, for example specified as node property.
     *
     * @param entityType type of entity
     * @param value      entity type value
     * @throws DcmPropertiesException dcm properties exception
     */
    private static void validateEntityType(EntityType entityType, String value)
            throws DcmPropertiesException {
        // This rejects null and unknown names first. A value such as "node" fails as
        // NOT_ENTITY_PROP, while a valid but different type fails below as ENTITY_TYPE_MISMATCH.
        validateEntityType(value);
        if (! value.equals(entityType.toString())) {
            throw new DcmPropertiesException(String
                    .format("Illegal entity type, expected: %1$s found: %2$s", entityType, value),
                    value,
                    DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
        }
    }

    public static void validateSearchString(EntityProperty property, String searchString)
            throws DcmIllegalArgumentException {
        // The length limit is checked before the format check.
        ValidatorUtilities.validateStringLengthLimited(searchString, 65536);
        if (property == EntityProperty.CUSTOMIZED_PROPERTY) {
            // For customized properties the string must hold a ':' that is not its first non-blank
            // character. "name:value" passes, while " :x" and "abc" fail. A colon guarantees the
            // trimmed string is not empty, so charAt(0) is in range.
            if (!searchString.contains(":") || searchString.trim().charAt(0) == ':') {
                throw new DcmIllegalArgumentException(String
                        .format("search string %1$s format is illegal", searchString),
                        DcmIllegalArgumentExceptionReason.ILLEGAL_FORMAT);
            }
        }
    }

    /**
     * Verifies that File exists at indicated path, that filepath size isnot exceeded and that service user can read it.
     *
     * @param filePath    import file path
     */
    public static void validateImportFilePath(String filePath)
            throws DcmIllegalArgumentException, DcmFileNotFoundException {
        ValidatorUtilities.validateStringLengthLimited(filePath, ValidatorUtilities.PATH_LENGTH);
        ValidatorUtilities.validateExistentFile(filePath);
        ValidatorUtilities.validateCanReadFromPath(filePath, ValidatorUtilities.FilePath.GIVEN_PATH);
    }

    /**
     * Verifies that filepath size isnot exceeded and that service user can write to target location.
     *
     * @param filePath    export file path
     */
    public static void validateExportFilePath(String filePath) throws DcmIllegalArgumentException {
        ValidatorUtilities.validateStringLengthLimited(filePath, ValidatorUtilities.PATH_LENGTH);
        try {
            ValidatorUtilities.validateExistentFile(filePath);
            ValidatorUtilities.validateCanWriteToPath(filePath, ValidatorUtilities.FilePath.GIVEN_PATH);
        } catch (DcmFileNotFoundException e) {
            // A file that does not exist yet is acceptable if its parent directory is writable. An
            // existing file must be writable itself.
            ValidatorUtilities.validateCanWriteToPath(filePath, ValidatorUtilities.FilePath.PARENT_PATH);
        }
    }

    private static String getPluginName(EntityType entityType, Properties properties)
            throws DcmPropertiesException {
        // CONNECTOR_NAME always wins. Only NODE falls back to the configured default. ENCLOSURE
        // and DCM_SERVER must name a connector, and every other case, including a NODE with no
        // default configured, uses GROUP_WITHOUT_PLUGIN.
        String pluginName = properties.getProperty(EntityProperty.CONNECTOR_NAME.toString());
        if (pluginName == null && entityType == EntityType.NODE) {
            pluginName = DcControlConfiguration.getInstance()
                    .getProperty(DcControlProperties.DEFAULT_PLUGIN_NAME);
        }
        if (pluginName == null && entityType == EntityType.ENCLOSURE) {
            throw new DcmPropertiesException("ENCLOSURE without plugin is invalid",
                    "CONNECTOR_NAME",
                    DcmPropertiesExceptionReason.MISSING_MANDATORY_PROPERTY);
        }
        if (pluginName == null && entityType == EntityType.DCM_SERVER) {
            throw new DcmPropertiesException("DCM Server without plugin is invalid",
                                             "CONNECTOR_NAME",
                    DcmPropertiesExceptionReason.MISSING_MANDATORY_PROPERTY);
        }
        if (pluginName == null) {
            pluginName = GROUP_WITHOUT_PLUGIN;
        }
        return pluginName;
    }

    /**
     * Bundle types are cached by connector name and never evicted. A concurrent map is used
     * because the method that fills it is not synchronized. Two threads that miss at the same time
     * both look up the type and store the same value.
     */
    private static final ConcurrentHashMap<String, String> pluginBundleTypeTable = new ConcurrentHashMap<>();

    /**
     * Validates different scenarios for Power Estimator check.
     *
     * @param estimator  estimator name to validate
     * @param entityType entity type
     * @param properties Properties
     * @throws DcmPropertiesException dcm properties exception
     */
    public static void validatePowerEstimatorCompatible(
            String estimator, EntityType entityType,
            Properties properties) throws DcmPropertiesException {
        Boolean nodeOnly = false;
        Boolean enclosureOnly = false;
        //Case 1 show error in case that pwr estimator found isn't in this list
        if (estimator == null) {
            throw new DcmPropertiesException("Invalide power estimator format",
                    "",
                    DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
        }
        // Estimators are matched by substring on the simple class name, and the first branch that
        // matches decides. Anything that names none of these classes is rejected.
        if (estimator.contains(PowerModelEstimator.class.getSimpleName())
                || estimator.contains(PowerStateEstimator.class.getSimpleName())
                || estimator.contains(UtilizationEstimator.class.getSimpleName())) {
            if (entityType != EntityType.NODE) {
                String message = String
                        .format("%1$s doesn't support this type of PWR_ESTIMATOR",
                                entityType);
                DcmApi.logger.debug(message);
                throw new DcmPropertiesException(message, EntityProperty.PWR_ESTIMATOR.name(),
                        DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
            } else {
                // nodeOnly and enclosureOnly pick the bundle-type rule applied below. PDU outlet
                // and constant estimators set neither.
                nodeOnly = true;
            }
        } else if (estimator.contains(PDUOutletEstimator.class.getSimpleName())
                || estimator.contains(ConstantEstimator.class.getSimpleName())) {
            if (entityType != EntityType.ENCLOSURE && entityType != EntityType.NODE) {
                String message = String
                        .format("%1$s doesn't support this type of PWR_ESTIMATOR",
                                entityType);
                DcmApi.logger.debug(message);
                throw new DcmPropertiesException(message, EntityProperty.PWR_ESTIMATOR.name(),
                        DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
            } //else no action needed
        } else if (estimator.contains(PSUEstimator.class.getSimpleName())) {
            if (entityType != EntityType.ENCLOSURE) {
                String message = String
                        .format("%1$s doesn't support this type of PWR_ESTIMATOR",
                                entityType);
                DcmApi.logger.debug(message);
                throw new DcmPropertiesException(message, EntityProperty.PWR_ESTIMATOR.name(),
                        DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
            } else {
                enclosureOnly = true;
            }
        } else {
            throw new DcmPropertiesException("Invalide power estimator format",
                    "",
                    DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
        }
        //Case 2 check the estimator against the connector's bundle type
        String pluginName = getPluginName(entityType, properties);
        String pluginBundleType = pluginBundleTypeTable.get(pluginName);
        if (pluginBundleType == null) {
            ConnectorInfo plugin = PluginManager.getConnectorInfoByName(pluginName);
            pluginBundleType = plugin.getType();
            pluginBundleTypeTable.put(pluginName, pluginBundleType);
        }
        // Unknown and Generic bundles accept every estimator that passed the entity-type check
        // above.
        if ("Unknown".equalsIgnoreCase(pluginBundleType)
                || "Generic".equalsIgnoreCase(pluginBundleType)) {
            return;
        }

        // when bundle type is specified for node power estimator, verify
        // that proper power estimator was assigned for corresponding bundle type.
        if (nodeOnly) {
            // Node-only estimators need a Server bundle.
            if (!"Server".equalsIgnoreCase(pluginBundleType)) {
                String message = String
                        .format("%1$s doesn't support PWR_ESTIMATOR", pluginBundleType);
                DcmApi.logger.debug(message);
                throw new DcmPropertiesException(message,
                        pluginName,
                        DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
            }
        } else if (enclosureOnly) {
            // A PSU estimator needs an Enclosure bundle.
            if (!("Enclosure".equalsIgnoreCase(pluginBundleType))
                    && !("Unknown".equalsIgnoreCase(pluginBundleType))
                    && !("Generic".equalsIgnoreCase(pluginBundleType))) {
                String message = String
                        .format("%1$s doesn't support PWR_ESTIMATOR", pluginBundleType);
                DcmApi.logger.debug(message);
                throw new DcmPropertiesException(message,
                        pluginName,
                        DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
            }
        } else if (!("Server".equalsIgnoreCase(pluginBundleType)
                || "Enclosure".equalsIgnoreCase(pluginBundleType))) {
            // applicable to all other ESTIMATOR types
            String message = String
                    .format("%1$s doesn't support PWR_ESTIMATOR", pluginBundleType);
            DcmApi.logger.debug(message);
            throw new DcmPropertiesException(message,
                    pluginName,
                    DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
        }
    }

    /**
     * Validates if the property has a valid plugin name associate and
     * if it supports the entity type that is going to be created.
     * If it is not a NODE entity type, plugin is not set.
     *
     * @param entityType     type of entity
     * @param properties     properties
     * @throws DcmPropertiesException dcm properties exception
     */
    public static String validatePluginExistAndSupportEntityType(
            EntityType entityType, Properties properties)
            throws DcmPropertiesException {

        String pluginName = getPluginName(entityType, properties);
        // Entities without a connector skip the connector lookup entirely.
        if (GROUP_WITHOUT_PLUGIN.equals(pluginName)) {
            return pluginName;
        }
        ConnectorInfo plugin = PluginManager.getConnectorInfoByName(pluginName);
        // The connector must have at least one extension point that supports this entity type.
        for (ExtendPoint ep : plugin.getExtendPoints()) {
            if (ep.support(entityType)) {
                return pluginName;
            }
        }
        String message = String
                .format("Connector %1$s doesn't support %2$s", pluginName, entityType);
        DcmApi.logger.debug(message);
        throw new DcmPropertiesException(message,
                pluginName,
                DcmPropertiesExceptionReason.PLUGIN_NOT_SUPPORT_ENTITY_TYPE);
    }

    /**
     * Only ADD entity cares about this specific case.
     * Verify entity type and plugin, verify properties are legal for the entity,
     * verify whether mandatory properties are included,
     * verify values of properties of proper format or value range.
     */
    public static void validateAddEntity(EntityType entityType,
                                         Properties properties)
            throws DcmPropertiesException, DcmIllegalArgumentException {

        if (properties == null) {
            String message = "Properties is null";
            DcmApi.logger.debug(message);
            throw new DcmIllegalArgumentException(message,
                    DcmIllegalArgumentExceptionReason.NULL_VALUE);
        }

        Map<String, Option[]> propertyMap = EntityPropertiesValidator
                .getPropertyMap(entityType, properties);
        // For an add, mandatory properties must be present, empty values are validated as values
        // rather than treated as deletions, and WRITE_ONCE properties may be set.
        EntityPropertiesValidator.validateProperties(properties, entityType,
                propertyMap, true, false, true);
    }

    /**
     * Add inband entity. Allow HTTPS_PORT property for get inventory.
     */
    public static void validateDiscoveryInbandEntity(EntityType entityType,
                                                     Properties properties)
            throws DcmPropertiesException, DcmIllegalArgumentException {
        if (properties == null) {
            String message = "Properties is null";
            DcmApi.logger.debug(message);
            throw new DcmIllegalArgumentException(message,
                    DcmIllegalArgumentExceptionReason.NULL_VALUE);
        }

        // A copy, so the HTTPS_PORT entry below stays out of the cached map of plain adds.
        Map<String, Option[]> propertyMap = new HashMap<>(EntityPropertiesValidator
                .getPropertyMap(entityType, properties));
        // Add HTTPS_PORT property for get inventory.
        Option[] optionList = new Option[1];
        Option option = new Option(OptionType.ACCESS_MODE, "WRITE_ONLY");
        optionList[0] = option;
        // This replaces any options the connector exposes for HTTPS_PORT. WRITE_ONLY is not
        // rejected by the access-mode check, so a value is accepted.
        propertyMap.put("HTTPS_PORT", optionList);

        EntityPropertiesValidator.validateProperties(properties, entityType,
                propertyMap, true, false, true);
    }

    /**
     * Check to make sure the minimum power budget does not exceed the maximum power budget.
     *
     * @param entityProperties properties of the entity
     * @throws DcmPropertiesException
     */
    public static void validatePowerBudgetRange(Properties entityProperties,
                                                Properties oldProperties)
            throws DcmPropertiesException {
        String minPowerBudget = entityProperties.getProperty(EntityProperty.MIN_PWR_BUDGET.toString());
        String maxPowerBudget = entityProperties.getProperty(EntityProperty.MAX_PWR_BUDGET.toString());
        // When only one bound is in the update, it is checked against the other bound's stored
        // value. With no stored properties there is nothing to compare, so nothing is checked.
        if (minPowerBudget == null || minPowerBudget.isEmpty()
                || maxPowerBudget == null || maxPowerBudget.isEmpty()) {
            //Handel the MIN_PWR_BUDGET and MAX_PWR_BUDGET are separately to update later
            if (oldProperties != null) {
                if (minPowerBudget != null && !minPowerBudget.isEmpty()) {
                    maxPowerBudget = oldProperties.getProperty(EntityProperty.MAX_PWR_BUDGET.toString());
                    validateRange(minPowerBudget, maxPowerBudget, EntityProperty.MIN_PWR_BUDGET.toString());
                }
                if (maxPowerBudget != null && !maxPowerBudget.isEmpty()) {
                    minPowerBudget = oldProperties.getProperty(EntityProperty.MIN_PWR_BUDGET.toString());
                    validateRange(minPowerBudget, maxPowerBudget, EntityProperty.MAX_PWR_BUDGET.toString());
                }
            }
        } else {
            validateRange(minPowerBudget, maxPowerBudget, EntityProperty.MIN_PWR_BUDGET.name());
        }
    }

    private static void validateRange(String minPowerBudget, String maxPowerBudget, String propertyName)
            throws DcmPropertiesException {
        int minRange;
        int maxRange;
        // A missing bound means there is no range to check yet.
        if (minPowerBudget == null || minPowerBudget.isEmpty()
                || maxPowerBudget == null || maxPowerBudget.isEmpty()) {
            return;
        }
        // Both bounds must be decimal integers. Otherwise Integer.valueOf throws an unchecked
        // NumberFormatException, which is not turned into a property error.
        minRange = Integer.valueOf(minPowerBudget);
        maxRange = Integer.valueOf(maxPowerBudget);
        // Equal bounds are allowed. A min of 200 with a max of 200 passes, while 300 with 200
        // fails.
        if (minRange <= maxRange) {
            return;
        } else {
            throw new DcmPropertiesException("The minimum budget is bigger than max budget",
                    propertyName,
                    DcmPropertiesExceptionReason.ILLEGAL_VALUE);
        }
    }

    /**
     * Validate PDU/UPS outlet estimator.
     *
     * @param pduEntity    PDU/UPS entity
     * @param outletNumber PDU/UPS outlet number to be associated with the target entity
     * @throws DcmPropertiesException       dcm properties exception
     * @throws DcmIllegalArgumentException dcm illegal argument exception
     */
    public static void validatePduOutletEstimator(Entity pduEntity,
                                                  int outletNumber)
            throws DcmPropertiesException, DcmIllegalArgumentException {
        // Only a NODE whose device type supports outlet management can carry an outlet estimator.
        // Outlet numbers start at 1, so 0 and negative values are rejected.
        if (pduEntity.getEntityType() == EntityType.NODE
                && DeviceType.isOutletManagementSupported(pduEntity.getDeviceType())) {
            if (outletNumber <= 0) { //starts from 1
                throw new DcmIllegalArgumentException(
                        "the parameter is not a positive integer",
                        DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
            }
        } else {
            throw new DcmPropertiesException("Cannot set PDU/UPS outlet estimator to a node which is not a PDU/UPS.",
                    "PWR_ESTIMATOR",
                    DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
        }

    }

    /**
     * Validate PSU estimator.
     *
     * @param serverEntity server entity
     * @throws DcmPropertiesException dcm properties exception
     * @throws DcmIllegalArgumentException dcm illegal argument exception
     */
    public static void validatePSUEstimator(Entity serverEntity)
            throws DcmPropertiesException, DcmIllegalArgumentException {
        // Only a NODE whose device type is a server can carry a PSU estimator.
        if (serverEntity.getEntityType() == EntityType.NODE
                && DeviceType.isServer(serverEntity.getDeviceType())) {
            // no special validation needed.
        } else {
            throw new DcmPropertiesException("Cannot set PSU estimator to a node which is not a server.",
                    "PWR_ESTIMATOR",
                    DcmPropertiesExceptionReason.ENTITY_TYPE_MISMATCH);
        }
    }
    /**
     * Validate the time property is of ISO8601 format .
     */
    private static boolean validateDate(String date) {
        try {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
            // parse(String) needs only a leading match, and the default lenient mode rolls over
            // out-of-range fields instead of rejecting them.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
            formatter.parse(date);
        } catch (ParseException ex) {
            return false;
        }
        return true;
    }

    public static void validateCreationDate(Properties entityProperties) throws DcmPropertiesException {

        String create_date = entityProperties.getProperty(EntityProperty.CREATION_DATE.name());
        // A null or blank value skips the format check, so the property can be cleared.
        if (create_date != null && !create_date.trim().isEmpty()) {
            if (!validateDate(create_date)) {
                throw new DcmPropertiesException("The format of property CREATION_DATE is illegal",
                        EntityProperty.CREATION_DATE.name(),
                        DcmPropertiesExceptionReason.ILLEGAL_VALUE);
            }
        }

    }

    public static void validateBirthday(Properties entityProperties) throws DcmPropertiesException {

        String birthday = entityProperties.getProperty(EntityProperty.BIRTHDAY.name());
        // A null or blank value skips the format check, so the property can be cleared.
        if (birthday != null && !birthday.trim().isEmpty()) {
            if (!validateDate(birthday)) {
                throw new DcmPropertiesException("The format of property BIRTHDAY is illegal",
                        EntityProperty.BIRTHDAY.name(),
                        DcmPropertiesExceptionReason.ILLEGAL_VALUE);
            }
        }
    }
}
