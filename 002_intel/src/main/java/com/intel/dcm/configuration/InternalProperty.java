/*
 * Defines a fixed catalogue of named configuration settings, each pairing a default value string
 * and a description text with a validator object, plus a mandatory flag that defaults to false.
 * Callers read the settings through the BaseProperty accessors at the end, and getName yields the
 * constant's own identifier, so each Java constant name doubles as the property key. Every
 * validator and every allowed-value array is created with its own new expression when the enum
 * class initializes, so no two constants share one instance. The constants are grouped under the
 * comment headings: sampling intervals, node management and logging, energy cost, database
 * retention and connection, and internal service switches, ports and keys.
 */
package com.intel.dcm.configuration;

import com.intel.dcm.apibackend.validator.propertyvalidator.BoolPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.DatePropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.DoublePropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.IntArrayPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.IntPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.AccessRight;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.Check;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.SupportType;
import com.intel.dcm.apibackend.validator.propertyvalidator.StringArrayPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.StringPropertyValidator;

/**
 * Each constant is built by one of the two private constructors below. Only four entries pass a
 * trailing boolean (DB_USER_PASSWD, DB_USER_PASSWD_KEY, DCM_ROOT_KEY and DCM_ROOT_KEY_BACKUP).
 * Every other entry uses the three-argument form, which sets mandatory to false. Every validator
 * here is created with SupportType.SUPPORTED.
 */
public enum InternalProperty implements BaseProperty {

    // Data intervals and sampling frequency
    NODE_POWER_SAMPLING_FREQUENCY
            ("60", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{0, 30, 60, 180, 300, 360, 600}, Check.NO_CHECKS)
            ),
    /**
     * Has the same default and allowed list as the node power entry above, but builds its own
     * Integer array. Editing one list therefore leaves the others unchanged.
     */
    NODE_CPU_POWER_SAMPLING_FREQUENCY
            ("60", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{0, 30, 60, 180, 300, 360, 600}, Check.NO_CHECKS)
            ),
    NODE_THERMAL_SAMPLING_FREQUENCY
            ("60", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{0, 30, 60, 180, 300, 360, 600}, Check.NO_CHECKS)
            ),
    /**
     * This is one of four entries built with AccessRight.READ_ONLY. The others are
     * SERIAL_NUMBER_AS_HYPERVISOR_PLATFORM_ID, ENFORCE_SECURE_IPMI and VERIFY_CERT_HOSTNAME. It
     * passes two nulls, then 15, then Check.NON_NEGATIVE, while its default string is "2000".
     */
    NODE_AMORTIZED_MEASUREMENT_SCALE_THRESHOLD
            ("2000", "global",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_ONLY, null, null, 15, Check.NON_NEGATIVE)
            ),
    /**
     * This amortized list starts at 60 and reaches 3600, without the 0 that the power and thermal
     * lists above begin with. The default 180 is the second listed value.
     */
    NODE_AMORTIZED_MEASUREMENT_SAMPLING_FREQUENCY
            ("180", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{60, 180, 300, 360, 600, 1800, 3600}, Check.NO_CHECKS)
            ),
    NODE_AMORTIZED_SEL_SAMPLING_FREQUENCY
            ("180", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{60, 180, 300, 360, 600, 1800, 3600}, Check.NO_CHECKS)
            ),
    /**
     * The granularity lists start at 30 with no 0 entry and run to 3600. The default 180 appears
     * in the list.
     */
    NODE_POWER_MEASUREMENT_GRANULARITY
            ("180", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{30, 60, 180, 300, 360, 600, 1800, 3600}, Check.NO_CHECKS)
            ),
    NODE_THERMAL_MEASUREMENT_GRANULARITY
            ("180", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{30, 60, 180, 300, 360, 600, 1800, 3600}, Check.NO_CHECKS)
            ),
    /**
     * Unlike its neighbours, health sampling uses a plain integer validator rather than a fixed
     * list. It passes 60 and null, followed by 1800, and that last number equals the default
     * string.
     */
    NODE_HEALTH_SAMPLING_FREQUENCY
            ("1800", "global",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 60, null, 1800, Check.NO_CHECKS)
            ),
    /**
     * The inventory and SEL interval lists include 0 and extend to 86400. This entry's default
     * 86400 is the last listed value, while the SEL entry below defaults to 3600.
     */
    NODE_INVENTORY_QUERYING_INTERVAL
            ("86400", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{0, 30, 60, 180, 300, 360, 600, 1800, 3600, 21600, 43200, 86400}, Check.NO_CHECKS)
            ),
    NODE_SEL_PULLING_INTERVAL
            ("3600", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{0, 30, 60, 180, 300, 360, 600, 1800, 3600, 21600, 43200, 86400}, Check.NO_CHECKS)
            ),
    /**
     * The CPU telemetry sampling and save entries reuse the same twelve-value list as the
     * inventory and SEL intervals. Their defaults are 60 and 3600, and both appear in that list.
     */
    NODE_CPU_TELEMETRY_SAMPLING_FREQUENCY
            ("60", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{0, 30, 60, 180, 300, 360, 600, 1800, 3600, 21600, 43200, 86400}, Check.NO_CHECKS)
            ),
    NODE_CPU_TELEMETRY_SAVE_FREQUENCY
            ("3600", "global",
             new IntArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new Integer[]{0, 30, 60, 180, 300, 360, 600, 1800, 3600, 21600, 43200, 86400}, Check.NO_CHECKS)
            ),
    /**
     * Passes two nulls and then 15, which equals the default string, with Check.NON_NEGATIVE. The
     * node status monitoring entry below follows the same shape with 3.
     */
    NODE_BMC_SEL_MONITORING_FREQUENCY
            ("15", "global",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 15, Check.NON_NEGATIVE)
            ),
    // Node management
    NODE_STATUS_MONITORING_FREQUENCY
            ("3", "global",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 3, Check.NON_NEGATIVE)
            ),
    /**
     * The validator receives 1 and 90 with a null third number. The default of 7 days lies between
     * them.
     */
    ACTION_LOG_BACK_TRACKING_PERIOD
            ("7", "global - time, in days, to keep action logs",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 90, null, Check.NO_CHECKS)
            ),
    /**
     * The action log count passes a null first number with Check.NON_NEGATIVE. The application log
     * count below passes 1 with Check.POSITIVE, although both default to 500000.
     */
    ACTION_LOG_MAX_ITEM_COUNT
            ("500000", "global - count, the maximum item count for the action logs in database",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 500000, Check.NON_NEGATIVE)
            ),
    APP_LOG_MAX_ITEM_COUNT
            ("500000", "global - number, The maximum item count for the action log in database",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, null, 500000, Check.POSITIVE)
            ),
    /**
     * Passes 1 and 1000 with a null third number. The default 20 falls inside that span.
     */
    APP_LOG_MAX_SIZE
            ("20", "global",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 1000, null, Check.NO_CHECKS)
            ),
    /**
     * The allowed strings are capitalised as "Info", "Debug" and "Trace", and the default "Info"
     * matches the first of them exactly. The description lists the same levels in lower case.
     */
    APP_LOG_LEVEL
            ("Info", "global - application log level (info, debug, trace)",
             new StringArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new String[]{"Info", "Debug", "Trace"}, Check.NO_CHECKS)
            ),
    // Energy cost
    COOLING_MULT
            ("1.5", "global",
             new DoublePropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.POSITIVE)
            ),
    /**
     * The double validators take only an access right and a check, with no numeric arguments.
     * COOLING_MULT above is checked as POSITIVE, while this cost uses NON_NEGATIVE, which admits
     * its zero default.
     */
    COST_PER_KW_HR
            ("0.0", "global",
             new DoublePropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NON_NEGATIVE)
            ),

    // Database settings
    MAX_NUM_RECORDS_INVOLVED
            ("200000", "global - number of records involved in each query page(>=10000, default 200000)",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 10000, null, null, Check.NO_CHECKS)
            ),
    /**
     * The three compression entries each pass 1 and 14 with a null third number, and each defaults
     * to 7.
     */
    TIME_UNTIL_DB_COMPRESSION
            ("7", "global - days until raw data is being deleted(1-14, default 7). 0 - no delete",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 14, null, Check.NO_CHECKS)
            ),
    TIME_UNTIL_NODE_DATA_COMPRESSION
            ("7", "global - days until raw data is being deleted(1-14, default 7). 0 - no delete",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 14, null, Check.NO_CHECKS)
            ),
    TIME_UNTIL_GROUP_DATA_COMPRESSION
            ("7", "global - days until raw data is being deleted(1-14, default 7). 0 - no delete",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 14, null, Check.NO_CHECKS)
            ),
    /**
     * Passes 1 and 365, the same span its description text states, and defaults to 365.
     */
    TIME_UNTIL_DB_DELETION
            ("365", "global - days until db deletion(1-365, default 365)",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 365, null, Check.NO_CHECKS)
            ),
    TIME_UNTIL_NODE_DATA_DELETION
            ("365", "global - days until db deletion(1-365, default 365)",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 2000, null, Check.NO_CHECKS)
            ),
    TIME_UNTIL_GROUP_DATA_DELETION
            ("365", "global - days until db deletion(1-365, default 365)",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 2000, null, Check.NO_CHECKS)
            ),
    TIME_UNTIL_GROUP_DATA_DELTION_IN_TIER2
            ("1", "internal - days until group data is being deleted(1-14, default 1) in tier 2 server. 0 - no delete",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 14, null, Check.NO_CHECKS)
            ),
    /**
     * Passes 1 and 3650 with a default of 365, matching the span in its description.
     */
    TIME_UNTIL_PCC_DATA_DELETION
            ("365", "global - days until pcc row data db deletion(1-3650, default 365)",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 3650, null, Check.NO_CHECKS)
            ),
    /**
     * The value is kept as an "hh:mm" string and checked through DatePropertyValidator with
     * Check.HOUR. The default "23:00" follows that pattern.
     */
    DB_MAINTENANCE_HOUR
            ("23:00", "global - the hour to run daily database maintenance (hh:mm), (default: 23:00)",
             new DatePropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.HOUR)
            ),
    /**
     * Boolean entries pass only an access right and Check.NO_CHECKS. The default strings in this
     * enum are spelled either "True"/"False" or "true"/"false".
     */
    DB_STORE_MEASUREMENT
            ("True", "global",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    DB_STORE_TIER2_NODE_DATA_IN_CENTRAL
            ("False", "global",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    // Manager Admin Resource settings
    LOG_FILES_DIR
            ("./logs", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1024, Check.IS_EXISTENT_DIR, Check.CAN_WRITE_TO_DIR)
            ),
    /**
     * Passes 1 and 30000 with a null third number. The default 10000 and the description's range
     * both agree with those bounds.
     */
    DUMP_FILES_MAX_NUMBER
            ("10000", "internal - the maximum number of dump files, can be 1~30000, default is 10000",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 30000, null, Check.NO_CHECKS)
            ),
    /**
     * The allowed list has a single element, so "PostgreSQL" is both the default and the only
     * listed choice.
     */
    DB_TYPE
            ("PostgreSQL", "Data Base Type to use: PostgreSQL (default)",
             new StringArrayPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, new String[]{"PostgreSQL"}, Check.NO_CHECKS)
            ),
    // Database server settings
    DB_SERVER_NAME
            ("localhost", "internal - default is localhost",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.VALID_NAME_OR_ADDRESS)
            ),
    /**
     * No numbers are passed, so the only constraint given here is Check.PORT_NUMBER_RANGE.
     * RMI_REGISTRY_PORT, WEB_SERVICE_PORT and ALERT_LISTENING_PORT use the same shape.
     */
    DB_SERVER_PORT
            ("6443", "internal - for PostgreSQL default is 6443",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, null, Check.PORT_NUMBER_RANGE)
            ),
    DB_DATABASE_NAME
            ("dcm", "internal - the name of database DCM uses",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    DB_USER_NAME
            ("dcmdba", "internal - the database account user name",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.USERNAME)
            ),
    /**
     * This is the first of three entries flagged mandatory with true. It is WRITE_ONLY, checked
     * with Check.PASSWORD, and has an empty default string.
     */
    DB_USER_PASSWD
            ("", "internal - the database account password",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.PASSWORD), true
            ),
    /**
     * The password key uses the same WRITE_ONLY, PASSWORD-checked validator shape as the password
     * above, and is also mandatory.
     */
    DB_USER_PASSWD_KEY
            ("", "internal - the database password key",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.PASSWORD), true
            ),
    DB_SUPER_USER_NAME
            ("dcmdba", "internal - the database account user name",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.USERNAME)
            ),
    /**
     * The super-user password and key entries mirror the ordinary user ones in access right and
     * check. They pass no boolean, so the three-argument constructor leaves them non-mandatory.
     */
    DB_SUPER_USER_PASSWD
            ("", "internal - the database account password",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.PASSWORD)
            ),
    DB_SUPER_USER_PASSWD_KEY
            ("", "internal - the database password key",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.PASSWORD)
            ),
    // Internal properties
    MONITORING_ACTIVE
            ("false", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    SILENT_MODE
            ("false", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    MONITORING_IMMEDIATE
            ("false", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    /**
     * The three monitoring-server timing entries each pass three numbers and Check.NON_NEGATIVE.
     * For the compress-frequency entry, the third number 3600 equals its default string.
     */
    MONITORING_SERVER_GROUP_DATA_DELAY
            ("25", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 30, 10, Check.NON_NEGATIVE)
            ),
    MONITORING_SERVER_COMPRESS_DATA_DELAY
            ("300", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 600, 60, Check.NON_NEGATIVE)
            ),
    MONITORING_SERVER_COMPRESS_DATA_FREQUENCY
            ("3600", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 7200, 3600, Check.NON_NEGATIVE)
            ),
    FORCE_ACCURACY_QUERY_CHECK
            ("true", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    RMI_REGISTRY_PORT
            ("1099", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, null, Check.PORT_NUMBER_RANGE)
            ),
    RMI_AUTHENTICATION
            ("true", "internal - is RMI authentication enabled",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    WEB_SERVICE_ADDRESS
            ("127.0.0.1", "internal - address the SOAP server listens on",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.VALID_NAME_OR_ADDRESS)
            ),
    WEB_SERVICE_PORT
            ("8688", "internal - port the SOAP server listens on",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, null, Check.PORT_NUMBER_RANGE)
            ),
    ALERT_LISTENING_PORT
            ("162", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, null, Check.PORT_NUMBER_RANGE)
            ),
    REDFISH_EVENT_LISTENING_PORT
            ("65536", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, null, Check.POSITIVE)
            ),
    /**
     * Passes 1000 and 10000 with a null third number. The default of 2500 milliseconds lies
     * between them.
     */
    NODE_RECEIVE_TIMEOUT_MS
            ("2500", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1000, 10000, null, Check.NO_CHECKS)
            ),
    /**
     * Passes 0 and 1800 as its two numbers. The default of 60 seconds falls inside that span.
     */
    SERVER_REQUEST_TIMEOUT_SECOND
            ("60", "internal -- timeout setting to wait for server's response",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 0, 1800, null, Check.NO_CHECKS)
            ),
    /**
     * This is the third and last mandatory entry. It is WRITE_ONLY with Check.NO_CHECKS and an
     * empty default.
     */
    DCM_ROOT_KEY
            ("", "root key",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.NO_CHECKS), true
            ),
    /**
     * The backup passes false explicitly, which gives the same result as the three-argument
     * constructor, so it is not mandatory.
     */
    DCM_ROOT_KEY_BACKUP
            ("", "root key",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.NO_CHECKS), false
            ),
    DCM_SERVER_TAG
            ("", "internal - server tag",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    /**
     * Both keystore password entries are WRITE_ONLY but use Check.NO_CHECKS rather than
     * Check.PASSWORD, and neither is mandatory.
     */
    DCM_KEYSOTRE_PASSWD
            ("", "internal - key store password",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.NO_CHECKS)
            ),
    DCM_KEYSOTRE_PASSWD_BACKUP
            ("", "internal - key store password backup",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.WRITE_ONLY, 255, Check.NO_CHECKS)
            ),
    USING_DYNAMIC_WSDL
            ("true", "internal - use dynamic or static WSDL",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    AUTO_ACCEPT_CERT
            ("false", "internal - auto accept certification for TLS",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    /**
     * Passes 1 and null, followed by 45, which equals the default, with Check.POSITIVE.
     * IDLE_SERVER_THRESHOLD and IDLE_BLADE_THRESHOLD below repeat this shape with 45 and 20.
     */
    MIN_ACTIVE_IDLE_POWER
            ("45", "global - the minimum value of active idle power value",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, null, 45, Check.POSITIVE)
            ),
    ENABLE_POWER_APPROXIMATION
            ("true", "permit power approximation",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_SENSOR_MONITORING
            ("false", "permit monitor server sensors",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_CPU_TELEMETRY_MONITORING
            ("false", "permit monitor server cpu telemetry",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_REDFISH_MONITORING
            ("true", "permit monitor node by Redfish",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_INVENTORY_MONITORING
            ("true", "permit monitor node's inventory",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_SEL_MONITORING
            ("true", "permit monitor node's SEL",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_TEMP_HEALTH_SENSOR_MONITORING
            ("false", "monitor temperature health sensor",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_HEALTH_MONITORING
            ("true", "enable health monitoring",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_FAN_FAILURE_MONITORING
            ("false", "monitor fan failure",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    SNMP_TRAP_LISTENING
            ("true", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    SSO_FEATURE_ENABLE
            ("false", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    SSO_MULTI_HOSTNAME_ENABLE
            ("false", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    /**
     * The starting port passes 10000, equal to its default, with Check.PORT_NUMBER_RANGE. The
     * range size and idle-seconds entries that follow use Check.NO_CHECKS.
     */
    MITM_STARTING_PORT
            ("10000", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 10000, Check.PORT_NUMBER_RANGE)
            ),
    MITM_PORT_RANGE
            ("100", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 100, Check.NO_CHECKS)
            ),
    MITM_MAX_IDLE_SECONDS
            ("600", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 600, Check.NO_CHECKS)
            ),
    VGTW_RMI_ENABLED
            ("false", "internal",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    VGTW_RMI_PORT
            ("2099", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 1100, Check.PORT_NUMBER_RANGE)
            ),
    /**
     * Passes 1, null and 60000 with Check.POSITIVE. The third number equals the default string.
     */
    VGTW_RMI_TIMEOUT
            ("60000", "internal",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, null, 60000, Check.POSITIVE)
            ),
    DISCARD_INVALID_POWER_ENABLED
            ("false", "Indicate whether to discard invalid power data",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    GLOBAL_UPPER_LIMIT_TEMPERATURE
            ("100", "global upper limit of temperature",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, null, null, 100, Check.POSITIVE)
            ),
    IDLE_SERVER_THRESHOLD("45", "global - the minimum power of the idle server",
            new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, null, 45, Check.POSITIVE)),
    IDLE_BLADE_THRESHOLD("20", "global - the minimum power of the idle blade",
            new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, null, 20, Check.POSITIVE)),
    ENABLE_COMMUNICATION_DUMP
            ("false", "Dump communication to log",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    COUNT_RACK_FOR_GROUP_IT_EQP_PWR
            ("false", "Calculate rack for logical group",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    /**
     * This flag and ENFORCE_SECURE_IPMI are both READ_ONLY booleans defaulting to "false".
     */
    SERIAL_NUMBER_AS_HYPERVISOR_PLATFORM_ID
            ("false", "Use serial number as hypervisor platform ID",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_ONLY, Check.NO_CHECKS)
            ),
    ENFORCE_SECURE_IPMI
            ("false", "Onl use ipmi cipher scuit 3 ",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_ONLY, Check.NO_CHECKS)
            ),
    MEASUREMENT_DATA_DIRECTION
            ("database", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    ZK_NODE_PATH
            ("/dcm/intel", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    ZK_NODE_NAME
            ("name", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    /**
     * Although its default "30" looks numeric, this entry is declared with a
     * StringPropertyValidator and Check.NO_CHECKS, as ZK_SESSION_TIMEOUT is with "60".
     */
    ZK_WATCHER_RESPONSE_TIME
            ("30", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    ZK_SERVER_LIST
            ("", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    ZK_SESSION_TIMEOUT
            ("60", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),
    /**
     * Passes 1 as the first number, with the other two null. The default 400000 lies above it, as
     * the description's ">=1" states.
     */
    EVENT_QUEUE_SIZE
            ("400000", "global - size of event queue (>=1, default 400000)",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, null, null, Check.NO_CHECKS)
            ),
    VERIFY_CERT_HOSTNAME
            ("true", "Control whether to verify certificate hostname",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_ONLY, Check.NO_CHECKS)
            ),
    /**
     * Passes 1, 8760 and then 24, and the third number equals the default string.
     */
    DISCONNECTED_HOURS
            ("24", "global - the time to trigger device communication lost",
             new IntPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 1, 8760, 24, Check.NO_CHECKS)
            ),
    AUTHENTICATE_ENTITY_BY_DEFAULT
            ("True", "global",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    EVENT_USING_TCP_LONG_CONNECTION
            ("False", "internal - default is False",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ENABLE_OPTANE_DIMM_HEALTH_MONITORING
            ("False", "internal - default is False",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    ASSET_CHANGE_WHEN_POWER_OFF
            ("True", "global",
             new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)
            ),
    /**
     * This property is used to configure the absolute path of ipmitool
     */
    IPMITOOL_ABSOLUTE_PATH
            ("", "internal",
             new StringPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, 255, Check.NO_CHECKS)
            ),;
    /**
     * Every default is stored as text whatever the validator type, so booleans, numbers and times
     * are all kept as strings. This class converts none of them.
     */
    private String defaultValue;
    private String description;
    /**
     * Holds the validator that getPropertyValidator returns. The field and accessor are named
     * differently but refer to the same object.
     */
    private PropertyValidator valueDescription;
    /**
     * Stays false unless the four-argument constructor receives true, which happens for exactly
     * three constants.
     */
    private boolean mandatory;

    /**
     * Delegates to the full constructor with mandatory set to false, so every constant without a
     * trailing boolean becomes non-mandatory.
     */
    private InternalProperty(String defaultValue, String description, PropertyValidator valueDescription) {
        this(defaultValue, description, valueDescription, false);
    }

    /**
     * Only assigns the four arguments. No method in this enum writes these fields afterwards.
     */
    private InternalProperty(String defaultValue, String description, PropertyValidator valueDescription, boolean mandatory) {

        this.defaultValue = defaultValue;
        this.description = description;
        this.valueDescription = valueDescription;
        this.mandatory = mandatory;
    }

    /**
     * Returns the declared identifier through name(), so DB_SERVER_PORT.getName() yields
     * "DB_SERVER_PORT". Renaming a constant therefore changes its property key.
     */
    @Override
    public String getName() {
        return name();
    }

    /**
     * Returns the raw default text unparsed. For example, DB_SERVER_PORT gives the string "6443",
     * and DB_USER_PASSWD gives an empty string.
     */
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns the one validator instance created for this constant, and each call returns the same
     * object.
     */
    @Override
    public PropertyValidator getPropertyValidator() {
        return valueDescription;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Returns true only for DB_USER_PASSWD, DB_USER_PASSWD_KEY and DCM_ROOT_KEY, and false for
     * every other constant.
     */
    @Override
    public boolean isMandatory() {
        return mandatory;
    }
}
