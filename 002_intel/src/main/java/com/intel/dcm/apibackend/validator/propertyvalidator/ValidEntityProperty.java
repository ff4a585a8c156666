/*
 * Lists the entity properties the API backend knows as enum constants. Each constant pairs a scope
 * (GENERIC or PLATFORM), a mandatory rule, the kind of entity it applies to, and a
 * PropertyValidator that is built once when the enum class initialises. Callers pick a constant,
 * read its attributes through the getters, and hand values to its validator. The validator holds
 * the access right, the length limit or fixed value array, and the checks. canRead, canWrite and
 * isWriteOnce turn the validator's access checks into booleans, so callers need not catch
 * exceptions. Nothing here changes a constant's fields after construction.
 */
package com.intel.dcm.apibackend.validator.propertyvalidator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;

/**
 * Declaration order sets ordinal() and the order of values(). Adding a constant anywhere but the
 * end shifts the ordinal of every constant after it, so any code that keys on ordinals or iterates
 * values() sees a different order.
 */
public enum ValidEntityProperty {

    // Common
    NAME(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    
    /**
     * Declared with the same arguments as NAME except WRITE_ONCE in place of READ_WRITE.
     * isWriteOnce asks the validator about exactly this setting, so callers can tell this property
     * apart from the freely writable name.
     */
    CONNECTOR_NAME(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    
    /**
     * Same 255 limit and node-or-group reach as NAME, but passes NO_CHECKS instead of
     * STRING_NOT_EMPTY. No emptiness check is requested for a description.
     */
    DESCRIPTION(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * READ_ONLY for nodes and groups, with no length limit and no checks. ORIGINAL_CAPABILITY
     * further down is declared with the same validator arguments.
     */
    CAPABILITIES(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    -1, // unchecked length
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * The only constant whose getDefinedForType returns NODE_RACK. It is one of two
     * DoublePropertyValidator entries; AGGREGATION_MULTIPLIER is the other and uses NON_NEGATIVE
     * where this one uses POSITIVE.
     */
    DIMENSION(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_RACK,
            new DoublePropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.POSITIVE)),
    
    /**
     * Passes the dedicated LOCATION check instead of a length limit. What a valid location looks
     * like is decided inside the validator, not in this table.
     */
    LOCATION(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE, 
                    -1, // unchecked length
                    PropertyValidator.Check.LOCATION)),
    
    /**
     * READ_ONLY with no checks. Whether canWrite returns false for it depends only on how the
     * validator treats READ_ONLY.
     */
    ENTITY_TYPE(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    -1, // unchecked length
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * For IntPropertyValidator, the three nulls mean none of the optional int arguments are given.
     * Only BMC_PORT, CAPABILITY_DISABLED and SNMP_PORT fill them in.
     */
    NAMEPLATE_PWR(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),
    
    /**
     * The only constant for which getMandatoryType returns MANDATORY_FOR_NODE. Every other
     * constant except DCM_SERVER_ADDRESS returns NOT_MANDATORY.
     */
    DERATED_PWR(ScopeType.GENERIC,
            MandatoryType.MANDATORY_FOR_NODE,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),
    
    /**
     * GROUP_ONLY counterpart of the node-level NAMEPLATE_PWR, declared with NON_NEGATIVE where
     * NAMEPLATE_PWR uses POSITIVE.
     */
    NAMEPLATE_PWR_UNMNGD_EQPMNT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.NON_NEGATIVE)),
    
    /**
     * Group-only int limit using POSITIVE and no explicit int arguments.
     */
    PDU_PWR_LIMIT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),
    
    /**
     * The only int constant declared WRITE_ONCE. It also passes NO_CHECKS, so the access right is
     * the only constraint this entry adds.
     */
    DCM_SERVER_ID(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    null, null, null,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * All three status constants share this shape: READ_ONLY, no length limit, and a
     * status-specific check. They differ in the check and in the entity kind.
     */
    NODE_STATUS(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    // unchecked for length, but based on enumeration of authorized values
                    -1,
                    PropertyValidator.Check.VALID_NODE_STATUS)),
    
    /**
     * Declared for GROUP_ONLY with its own VALID_ENCLOSURE_STATUS check. Changing the accepted
     * statuses means changing that check, not this entry.
     */
    ENCLOSURE_STATUS(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    // unchecked for length, but based on enumeration of authorized values
                    -1,
                    PropertyValidator.Check.VALID_ENCLOSURE_STATUS)),
    
    /**
     * NODE_ONLY like NODE_STATUS, but validated against VALID_NODE_POLICY_STATUS.
     */
    NODE_POLICY_STATUS(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    // unchecked for length, but based on enumeration of authorized values
                    -1, 
                    PropertyValidator.Check.VALID_NODE_POLICY_STATUS)),

    // Platform
    SSH_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),
    
    /**
     * NODE_ONLY, unlike SSH_ADDRESS, which applies to nodes and groups. Like every host address
     * constant here, it passes STRING_NOT_EMPTY followed by VALID_NAME_OR_ADDRESS through the
     * validator's trailing check arguments.
     */
    ENCLOSURE_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),
    
    /**
     * User-name entries use the USERNAME check with a 255 limit. INBAND_USERNAME is the one
     * user-name entry that passes STRING_NOT_EMPTY instead.
     */
    SSH_USER(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.USERNAME)),
    
    /**
     * Secrets are declared WRITE_ONLY with the PASSWORD check. INBAND_PASSWORD is the one
     * WRITE_ONLY constant that passes STRING_NOT_EMPTY instead.
     */
    SSH_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),
    
    /**
     * Most port entries pass null int arguments and rely on PORT_NUMBER_RANGE. BMC_PORT and
     * SNMP_PORT instead pass explicit int arguments with POSITIVE, and INBAND_REST_PORT uses
     * NON_NEGATIVE.
     */
    SSH_PORT(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.PORT_NUMBER_RANGE)),
    
    /**
     * Same validator arguments as SSH_ADDRESS, for nodes and groups.
     */
    HTTPS_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),
    
    /**
     * Same validator arguments as SSH_PORT.
     */
    HTTPS_PORT(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.PORT_NUMBER_RANGE)),
    
    /**
     * Same shape as SSH_USER: READ_WRITE, 255 limit, USERNAME check.
     */
    HTTP_BASIC_USER(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.USERNAME)),
    
    /**
     * WRITE_ONLY secret paired with HTTP_BASIC_USER. canRead reports whatever validateCanRead
     * decides for WRITE_ONLY.
     */
    HTTP_BASIC_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),
    
    /**
     * Applies to NODE_ENCLOSURE, where the SSH and HTTP credential entries apply to NODE_GROUP.
     */
    UCS_USER(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.USERNAME)),
    
    /**
     * WRITE_ONLY secret paired with UCS_USER, for the same NODE_ENCLOSURE reach.
     */
    UCS_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),
    
    /**
     * The 1024 limit is above the 255 used by most string entries. Only CUSTOMIZED_INFO and
     * PWR_ESTIMATOR, at 65536, allow longer values.
     */
    DISTINGUISHED_NAME(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    1024,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    
    /**
     * Host address entry for nodes and enclosures, with both address checks.
     */
    BMC_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),
    
    /**
     * Passes 1, 65535 and 623 as the three optional int arguments where most int entries pass
     * null. SNMP_PORT repeats the first two values with a different third one.
     */
    BMC_PORT(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    1, 65535, 623,
                    PropertyValidator.Check.POSITIVE)),

            
    /**
     * WRITE_ONCE and NODE_ONLY with STRING_NOT_EMPTY. VM_UUID is a separate constant: READ_ONLY,
     * VM_ONLY and unchecked.
     */
    UUID(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    
    /**
     * Same shape as the other USERNAME entries, scoped to nodes and enclosures.
     */
    BMC_USER(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.USERNAME)),
    
    /**
     * WRITE_ONLY with PASSWORD, paired with BMC_USER.
     */
    BMC_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),

    /**
     * Read-write, unlike the read-only status entries that also skip the length limit in favour of
     * a value check. Callers may set it, but only to values VALID_IPMI_CIPHER_SUITES accepts.
     */
    IPMI_CIPHER_SUITE(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    // unchecked for length, but based on enumeration of authorized values
                    -1,
                    PropertyValidator.Check.VALID_IPMI_CIPHER_SUITES)),
    
    /**
     * Declared exactly like BMC_PASSWORD, so the validator treats the key with the same WRITE_ONLY
     * access and PASSWORD check.
     */
    BMC_KEY(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),
    
    /**
     * READ_ONLY, with no length limit and no checks. PDU_MAC_ADDRESS, by contrast, is WRITE_ONCE
     * with STRING_NOT_EMPTY and a 255 limit.
     */
    BMC_MAC_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    -1, // unchecked length
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * Host address entry for SNMP, with both address checks.
     */
    SNMP_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),
    
    /**
     * READ_WRITE with no length limit and NO_CHECKS, so this entry passes nothing that restricts
     * the value. The protocol arrays below are the constrained SNMP settings.
     */
    SNMP_PROTOCOL(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    -1, // unchecked length
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * READ_WRITE with STRING_NOT_EMPTY, not WRITE_ONLY with PASSWORD like the SNMP passwords
     * below. Readability through canRead therefore follows READ_WRITE.
     */
    SNMP_COMMUNITY_STRING(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    
    /**
     * USERNAME check, same as the other credential users.
     */
    SNMP_USER(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.USERNAME)),
    
    /**
     * StringArrayPropertyValidator receives a fixed array of names plus NO_CHECKS, so that array
     * is the only value constraint this entry supplies. Supporting another protocol means editing
     * this array.
     */
    SNMP_AUTHENTICATION_PROTOCOL(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringArrayPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    new String[]{"AuthMD5", "AuthSHA1", "AuthHMAC128SHA224", "AuthHMAC192SHA256", "AuthHMAC256SHA384", "AuthHMAC384SHA512"},
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * WRITE_ONLY secret with PASSWORD, paired with SNMP_AUTHENTICATION_PROTOCOL.
     */
    SNMP_AUTHENTICATION_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),
    
    /**
     * Same pattern as SNMP_AUTHENTICATION_PROTOCOL, with its own fixed array of names. The two
     * arrays are separate objects.
     */
    SNMP_ENCRYPTION_PROTOCOL(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringArrayPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    new String[]{"PrivDES", "Priv3DES", "PrivAES128", "PrivAES192", "PrivAES256"},
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * WRITE_ONLY secret with PASSWORD, paired with SNMP_ENCRYPTION_PROTOCOL.
     */
    SNMP_ENCRYPTION_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),

    /**
     * The only constant for which getMandatoryType returns MANDATORY_FOR_GROUP. It is GROUP_ONLY
     * and carries both address checks.
     */
    DCM_SERVER_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.MANDATORY_FOR_GROUP,
            DefinedForType.GROUP_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),
    
    /**
     * GROUP_ONLY port using PORT_NUMBER_RANGE with null int arguments.
     */
    DCM_SERVER_PORT(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.PORT_NUMBER_RANGE)),
    
    /**
     * GROUP_ONLY host address with both address checks.
     */
    EVENT_HANDLER_HOST_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),

    /**
     * GROUP_ONLY port, declared like DCM_SERVER_PORT.
     */
    EVENT_HANDLER_PORT(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.PORT_NUMBER_RANGE)),

    /**
     * IntArrayPropertyValidator receives a fixed Integer array and its own VALID_POWER_SAMPLING
     * check. The thermal entry below builds an equal but separate array, so editing one leaves the
     * other unchanged.
     */
    SERVER_POWER_SAMPLING_PERIOD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new IntArrayPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    new Integer[]{0, 30, 60, 180, 300, 360, 600},
                    PropertyValidator.Check.VALID_POWER_SAMPLING)),

    /**
     * Same values as the power sampling entry, held in its own array and validated with
     * VALID_THERMAL_SAMPLING.
     */
    SERVER_THERMAL_SAMPLING_PERIOD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new IntArrayPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    new Integer[]{0, 30, 60, 180, 300, 360, 600},
                    PropertyValidator.Check.VALID_THERMAL_SAMPLING)),

    /**
     * BoolPropertyValidator takes only support type, access right and checks; there is no length
     * limit or value array to set.
     */
    ENABLE_TLS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * Passes STRING_NOT_EMPTY and then VALID_INBAND_OSTYPE, so the accepted OS types live in that
     * check.
     */
    INBAND_OS_TYPE(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_INBAND_OSTYPE)),

    /**
     * Node-only host address with both address checks.
     */
    INBAND_ADDRESS(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY,
                    PropertyValidator.Check.VALID_NAME_OR_ADDRESS)),

    /**
     * Uses STRING_NOT_EMPTY rather than USERNAME. INBAND_REST_USERNAME below uses USERNAME.
     */
    INBAND_USERNAME(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),

    /**
     * WRITE_ONLY, but checked with STRING_NOT_EMPTY rather than PASSWORD. INBAND_REST_PASSWORD
     * below uses PASSWORD.
     */
    INBAND_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),

    /**
     * Node-only port using PORT_NUMBER_RANGE.
     */
    INBAND_SSH_PORT(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.PORT_NUMBER_RANGE)),

    /**
     * Node-only user name with the USERNAME check.
     */
    INBAND_REST_USERNAME(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.USERNAME)),

    /**
     * WRITE_ONLY secret with PASSWORD, paired with INBAND_REST_USERNAME.
     */
    INBAND_REST_PASSWORD(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),

    /**
     * Port entry that uses NON_NEGATIVE instead of PORT_NUMBER_RANGE.
     */
    INBAND_REST_PORT(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.NON_NEGATIVE)),

    /**
     * From here on, GENERIC and PLATFORM constants are mixed under the Platform heading. The
     * scopeType argument, not the position under the section comments, decides what getScopeType
     * returns. This entry allows up to 65536 with no checks.
     */
    CUSTOMIZED_INFO(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    65536,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * Same 65536 limit and NO_CHECKS as CUSTOMIZED_INFO, but scoped to nodes and enclosures.
     */
    PWR_ESTIMATOR(ScopeType.GENERIC, 
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE, 
                    65536,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * READ_ONLY int with POSITIVE, using no explicit int arguments.
     */
    NODE_PWR_LIMIT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, 
                    PropertyValidator.AccessRight.READ_ONLY,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),

    /**
     * GENERIC scope, WRITE_ONCE for nodes and groups, and STRING_NOT_EMPTY.
     */
    PLATFORM_ID(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),

    /**
     * READ_ONLY, yet it still passes STRING_NOT_EMPTY and a 255 limit.
     */
    NODE_IDRAC_TYPE(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    
    /**
     * READ_ONLY int array validator with a fixed four-value array and NON_NEGATIVE.
     */
    BLADE_FORM_FACTOR(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntArrayPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    new Integer[] {0, 1, 2, 3},
                    PropertyValidator.Check.NON_NEGATIVE)),

    /**
     * Boolean for nodes and groups with no checks.
     */
    AUTHENTICATE_ENTITY(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * Int using NON_NEGATIVE with no explicit int arguments.
     */
    REQUESTED_TIMEOUT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.NON_NEGATIVE)),

    //Aggregation multiplier override
    AGGREGATION_MULTIPLIER(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.GROUP_ONLY,
            new DoublePropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.NON_NEGATIVE)),


    //Minimum power draw
    MIN_POWER_DRAW(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    null, null, null,
                    PropertyValidator.Check.NO_CHECKS)),
    
    //Maximum power draw
            MAX_POWER_DRAW(ScopeType.GENERIC,
                    MandatoryType.NOT_MANDATORY,
                    DefinedForType.NODE_ONLY,
                    new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                            PropertyValidator.AccessRight.READ_ONLY,
                            null, null, null,
                            PropertyValidator.Check.NO_CHECKS)),
    
    //Asset Tag
    ASSET_TAG(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * A READ_WRITE string for ENCLOSURE_ONLY that passes STRING_BOOLEAN before STRING_NOT_EMPTY.
     * That is the reverse of the address entries, which list STRING_NOT_EMPTY first.
     */
    GROUP_LIMIT_ON_ENCLOSURE(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.ENCLOSURE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_BOOLEAN,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),

    /**
     * READ_ONLY with NO_CHECKS. CUSTOMIZED_CONSOLE_URL is the READ_WRITE entry with the same
     * limit.
     */
    MGMT_CONSOLE_URL(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * Int for nodes and enclosures with POSITIVE. MIN_PWR_BUDGET has the same arguments, and
     * nothing here compares the two values.
     */
    MAX_PWR_BUDGET(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),

    /**
     * Same validator arguments as MAX_PWR_BUDGET.
     */
    MIN_PWR_BUDGET(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),
    
    /**
     * PLATFORM scope, although it sits among GENERIC entries. WRITE_ONCE with STRING_NOT_EMPTY.
     */
    SERVICE_TAG(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    /**
     * The only constant for which getDefinedForType returns DC_ROOM_ROW_RACK.
     */
    PDU_PWR_AS_IT_EQPMNT_PWR(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.DC_ROOM_ROW_RACK,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * The only ROOM_ONLY constant. IntArrayPropertyValidator gets a fixed four-value array and
     * NON_NEGATIVE.
     */
    TEMPERATURE_UPPER_LIMIT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.ROOM_ONLY,
            new IntArrayPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    new Integer[] {27, 32, 35, 40},
                    PropertyValidator.Check.NON_NEGATIVE)),

    /**
     * PLATFORM scope, READ_WRITE, with STRING_NOT_EMPTY.
     */
    SERIAL_NUMBER(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),

    /**
     * Declared as a string validated with STRING_BOOLEAN, like GROUP_LIMIT_ON_ENCLOSURE but
     * without STRING_NOT_EMPTY.
     */
    HARD_CAPPING(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_BOOLEAN)),

    /**
     * A BoolPropertyValidator given STRING_BOOLEAN. Every other Bool entry here passes NO_CHECKS.
     */
    REPORT_INLET_TEMP(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.STRING_BOOLEAN)),

    /**
     * READ_WRITE with STRING_NOT_EMPTY. The matching secret is SOL_SECRET.
     */
    SOL_INFO(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),

    /**
     * Same arguments as SOL_INFO.
     */
    VNC_INFO(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
            		PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),

    /**
     * WRITE_ONLY with PASSWORD, paired with SOL_INFO.
     */
    SOL_SECRET(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),

    /**
     * WRITE_ONLY with PASSWORD, paired with VNC_INFO.
     */
    VNC_SECRET(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
            		PropertyValidator.AccessRight.WRITE_ONLY,
                    255,
                    PropertyValidator.Check.PASSWORD)),

    /**
     * READ_ONLY boolean, PLATFORM scope, node-only.
     */
    TMM_LICENSE(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * The three MPCM booleans share scope and entity kind. Two are READ_ONLY, and only
     * MPCM_REQUESTED is READ_WRITE.
     */
    MPCM_CAPABLE(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.ENCLOSURE_ONLY,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * READ_ONLY, like MPCM_CAPABLE.
     */
    MPCM_ENABLED(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.ENCLOSURE_ONLY,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * The one writable MPCM flag.
     */
    MPCM_REQUESTED(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.ENCLOSURE_ONLY,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * Passes 0, 15 and 0 as the three optional int arguments together with VALID_CAP_DISABLE. It
     * is one of only three int entries that do not pass nulls.
     */
    CAPABILITY_DISABLED(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    0,
                    15,
                    0,
                    PropertyValidator.Check.VALID_CAP_DISABLE)),
    
    /**
     * Declared with the same validator arguments as CAPABILITIES. The two differ only by constant
     * name.
     */
    ORIGINAL_CAPABILITY(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    -1,
                    PropertyValidator.Check.NO_CHECKS)),

    /**
     * READ_ONLY and unchecked, with PLATFORM scope.
     */
    IDRAC_LOCATION(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    -1, // unchecked length
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * Same validator arguments as IDRAC_LOCATION.
     */
    DEVICE_SIZE(ScopeType.PLATFORM,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    -1, // unchecked length
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * READ_ONLY int with POSITIVE.
     */
    OUTLET_NUM(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),

    /**
     * Same validator arguments as OUTLET_NUM.
     */
    PDU_RATING(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    null, null, null,
                    PropertyValidator.Check.POSITIVE)),
    
    /**
     * WRITE_ONCE with STRING_NOT_EMPTY, where BMC_MAC_ADDRESS is READ_ONLY and unchecked.
     */
    PDU_MAC_ADDRESS(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.STRING_NOT_EMPTY)),
    
    /**
     * GENERIC and NODE_ONLY. It passes 1, 65535 and 161 as the optional int arguments, matching
     * BMC_PORT's first two values.
     */
    SNMP_PORT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ONLY,
            new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    1, 65535, 161,
                    PropertyValidator.Check.POSITIVE)),
    
    /**
     * The only VM_ONLY constant. READ_ONLY with no length limit and no checks.
     */
    VM_UUID(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.VM_ONLY,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    -1, // unchecked length
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * READ_WRITE string with NO_CHECKS. No date format is requested here.
     */
    BIRTHDAY(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * WRITE_ONCE with no checks, like CREATION_DATE.
     */
    VM_CREATION_DATE(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * Same validator arguments as VM_CREATION_DATE.
     */
    CREATION_DATE(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_GROUP,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * READ_ONLY for nodes and enclosures, with a 255 limit and no checks.
     */
    USER_DEFINED_TAG(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * The read-write counterpart of MGMT_CONSOLE_URL.
     */
    CUSTOMIZED_CONSOLE_URL(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * READ_WRITE boolean with no checks.
     */
    OFFLINE(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * Same arguments as OFFLINE.
     */
    RECEIVE_SNMP_ALERT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_WRITE,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * WRITE_ONCE with no checks. VENDOR below is the READ_ONLY entry.
     */
    VENDOR_HINT(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.WRITE_ONCE,
                    255,
                    PropertyValidator.Check.NO_CHECKS)),
    
    /**
     * The semicolon after this constant ends the constant list. New constants go before it, and
     * the nested enums, fields and methods must stay after it.
     */
    VENDOR(ScopeType.GENERIC,
            MandatoryType.NOT_MANDATORY,
            DefinedForType.NODE_ENCLOSURE,
            new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                    PropertyValidator.AccessRight.READ_ONLY,
                    255,
                    PropertyValidator.Check.NO_CHECKS));
                    
    
    /**
     * getMandatoryType returns one of these values. In this table MANDATORY_FOR_NODE is used only
     * by DERATED_PWR and MANDATORY_FOR_GROUP only by DCM_SERVER_ADDRESS.
     */
    public enum MandatoryType {
        MANDATORY_FOR_NODE,
        MANDATORY_FOR_GROUP,
        NOT_MANDATORY;
    }
    
    /**
     * Only two scopes exist. Each constant carries exactly one, regardless of which section
     * comment it sits under.
     */
    public enum ScopeType {
        GENERIC,
        PLATFORM;
    }

    /**
     * The kinds of entity a property may be set on. Several values are used by a single constant:
     * VM_ONLY, NODE_RACK, DC_ROOM_ROW_RACK and ROOM_ONLY.
     */
    public enum DefinedForType {
        NODE_ONLY,
        VM_ONLY,
        GROUP_ONLY,
        ENCLOSURE_ONLY,
        NODE_GROUP,
        NODE_ENCLOSURE,
        NODE_RACK,
        DC_ROOM_ROW_RACK,
        ROOM_ONLY;
    }
    
    /**
     * Per-constant attributes assigned only by the constructor. No method here changes them, so
     * each constant's answers stay fixed for the life of the class.
     */
    private ScopeType scopeType;
    private MandatoryType mandatoryType;
    private DefinedForType definedForType;
    /**
     * Every constant passes a newly built, non-null validator, so canRead, canWrite and
     * isWriteOnce always have one to call.
     */
    private PropertyValidator propertyValidator;
    
    /**
     * Enum constructors are implicitly private and run once per constant when the class
     * initialises. If a validator constructor throws, class initialisation fails with
     * ExceptionInInitializerError and the enum cannot be used at all.
     */
    private ValidEntityProperty(ScopeType scopeType, 
            MandatoryType mandatoryType, 
            DefinedForType definedForType,
            PropertyValidator propertyValidator) {
        this.scopeType = scopeType;
        this.mandatoryType = mandatoryType;
        this.definedForType = definedForType;
        
        this.propertyValidator = propertyValidator;
    }
    
    /**
     * Returns the scope fixed at construction.
     */
    public ScopeType getScopeType() {
        return this.scopeType;
    }
    
    /**
     * Returns the mandatory rule fixed at construction.
     */
    public MandatoryType getMandatoryType() {
        return this.mandatoryType;
    }
    
    /**
     * Returns the entity kind fixed at construction.
     */
    public DefinedForType getDefinedForType() {
        return this.definedForType;
    }
    
    /**
     * Returns the same validator instance on every call. It is shared by everyone using this
     * constant, so any state the validator keeps is shared too.
     */
    public PropertyValidator getPropertyValidator() {
        return this.propertyValidator;
    }
    
    /**
     * Turns a DcmIllegalArgumentException from validateCanRead into false, and a normal return
     * into true. Any other exception the validator throws is not caught and reaches the caller.
     */
    public boolean canRead() {
        try {
            this.propertyValidator.validateCanRead();
        }
        catch(DcmIllegalArgumentException e) {
            return false;
        }
        return true;
    }
    
    /**
     * Same pattern as canRead, using validateCanWrite. Only DcmIllegalArgumentException is mapped
     * to false.
     */
    public boolean canWrite() {
        try {
            this.propertyValidator.validateCanWrite();
        }
        catch(DcmIllegalArgumentException e) {
            return false;
        }
        return true;
    }
    
    /**
     * Unlike canRead and canWrite there is no try/catch. The validator's boolean is returned as
     * is, and any exception it throws propagates.
     */
    public boolean isWriteOnce() {
        return this.propertyValidator.validateIsWriteOnce();
    }
}
