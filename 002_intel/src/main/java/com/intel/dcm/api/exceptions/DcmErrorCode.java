/*
 * Maps numeric DCM error codes to named constants and back. A full error code packs a module code
 * in its third byte (0x00FF0000) and an API code in its second byte (0xFF00). Exception classes
 * pass value() of a module constant such as DCM_DATA_ACCEESS_ERROR to their constructors. At class
 * load, a static map from each value to its constant is built and duplicates are rejected. getType
 * and getApi then mask one byte out of a combined code, look it up in that map and return the
 * constant's name.
 */
package com.intel.dcm.api.exceptions;

import java.util.HashMap;

public enum DcmErrorCode {

    //API error codes occupy the 0xFF00 bits
    GENERIC_DCM_ERROR(0x8EEC0000L),
    /**
     * Every value in the enum must be unique, API or module alike, because all of them share one
     * lookup map.
     */
    DCM_API_GLOBAL_PROPERTY(0x0100),
    DCM_API_ADD_ENTITY(0x0200),
    DCM_API_REMOVE_ENTITY(0x0300),
    DCM_API_ASSOCIATE_ENTITY(0x0400),
    DCM_API_DISASSOCIATE_ENTITY(0x0500),
    DCM_API_SET_ENTITY_PROPERTIES(0x0600),
    DCM_API_GET_ENTITY_PROPERTIES(0x0700),
    DCM_API_ENUMERATE_ENTITIES(0x0800),
    DCM_API_FIND_ENTITIES(0x0900),
    DCM_API_REDISCOVER_ENTITIES(0x0A00),
    DCM_API_CLEAR_NODE_POLICIES(0xB00),
    DCM_API_GET_PARENT(0x0C00),
    DCM_API_EXPORT_HIERARCHY(0x0D00),
    DCM_API_IMPORT_HIERARCHY(0x0E00),
    DCM_API_GET_ENCLOSURE_AND_BLADE_INFO(0x0F00),
    DCM_API_IDENTIFY_ENTITY(0x1000),
    DCM_API_DISCOVER_ENTITIES(0x1100),
    DCM_API_GET_STATICCUPS_DATA(0x1200),

    /**
     * These sit out of numeric order; declaration order has no effect because lookups go through
     * the value map, not through ordinal.
     */
    DCM_API_GET_ENTITY_PROPERTY(0x5300),
    DCM_API_PULL_HIERARCHY(0x5400),

    DCM_API_GET_QUERY_METRIC_AGGREGATION_LIST(0x1700),
    DCM_API_GET_QUERY_METRIC_DATA(0x1300),
    DCM_API_DUMP_MEASUREMENT_DATA(0x1400),
    DCM_API_GET_NEXT_DATA(0x1500),
    DCM_API_GET_LATEST_QUERY_DATA(0x1600),
    DCM_API_GET_MONITORED_DEVICES(0x5200),
    DCM_API_GET_ENTITY_INVENTORY(0x1800),
    DCM_API_GET_INSTANTANEOUS_DATA(0x1900),
    DCM_API_GET_OUTLET_STATE(0x1A00),
    DCM_API_POWER_ONOFF_OUTLET(0x1B00),
    DCM_API_GET_PSU_POWER(0x1C00),
    DCM_API_GET_REAL_TIME_SENSOR_DATA(0x1D00),

    DCM_API_SET_POLICY(0x2000),
    DCM_API_UPDATE_POLICY(0x2100),
    DCM_API_SCHEDULE_POLICY(0x2200),
    DCM_API_REMOVE_POLICY(0x2300),
    DCM_API_POLICY_MISC(0x2400),
    DCM_API_SET_POLICY_STATE(0x2500),
    DCM_API_ENUMERATE_POLICIES(0x2600),
    DCM_API_DISABLE_CORE(0x2700),

    DCM_API_POWER_ON_SERVER(0x2800),

    DCM_API_POWER_OFF_SERVER(0x2900),

    DCM_API_SUBSCRIBE_EVENT_HANLDER(0x2A00),
    DCM_API_GET_EVENT_HANDLER(0x2B00),
    DCM_API_UNSUBSCRIBE_EVENT_HANLDER(0x2C00),
    DCM_API_DEFINE_EVENT_NOTIFICATION(0x2D00),
    DCM_API_UPDATE_EVENT_NOTIFICATION(0x2E00),
    DCM_API_SET_EVENT_NOTIFICATION_STATE(0x2F00),
    DCM_API_ENUMERATE_EVENT_NOTIFICATION(0x3000),
    DCM_API_GET_EVENT_NOTIFICATION_DATA(0x3100),
    DCM_API_REMOVE_EVENT_NOTIFICATION(0x3200),
    DCM_API_SUBSCRIBE_OR_UNSUBSCRIBE_PREDEFINED_EVENT(0x3300),
    DCM_API_SET_LOCATION_INFO(0x3400),
    DCM_API_GET_LATEST_METRIC_DATA(0x3500),

    DCM_API_GET_COOLING_INDICATOR(0x3600),
    
    DCM_API_GET_MULTIPLE_LATEST_METRIC_DATA(0x3700),
    DCM_API_GET_MULTIPLE_LATEST_QUERY_DATA(0x3800),
    
    DCM_API_DETECT_ENTITIES(0x3900),
    DCM_API_START_COLLECTING_POWER_DISTRIBUTION(0x3a00),
    DCM_API_STOP_COLLECTING_POWER_DISTRIBUTION(0x3b00),
    DCM_API_GET_POWER_DISTRIBUTION(0x3c00),

    DCM_API_GET_INNET_TEMPERATURE_DISTRIBUTION(0x3d00),
    DCM_API_ANALYZE_COOLING_STATUS(0x3e00),
    DCM_API_GET_POWEREDGE_BLADE_INFO(0x3f00),
    DCM_API_GET_OVER_COOLING_INDICATOR(0x4000),
    
    DCM_API_GET_TEMPERATURE_RISE(0x4100),
    DCM_API_LAUNCH_PTU(0x4200),
    
    DCM_API_GET_WORKLOAD_PATTERN(0x4300),
    DCM_API_EVALUATE_SERVER_FOR_WORKLOAD(0x4400),
    DCM_API_RANK_SERVERS_FOR_WORKLOAD(0x4500),
    
    DCM_API_EVALUATE_SERVER_FOR_MIGRATION(0x4600),
    DCM_API_RANK_SERVERS_FOR_MIGRATION(0x4700),
    
    DCM_API_ADD_POWER_MODEL(0x4800),
    DCM_API_ENUMERATE_POWER_MODELS(0x4900),
    DCM_API_REMOVE_POWER_MODEL(0x4A00),
    DCM_API_PREDICT_POWER(0x4B00),
    
    DCM_API_POWER_ON_SERVER_WITH_CREDENTIAL(0x4C00),
    DCM_API_POWER_OFF_SERVER_WITH_CREDENTIAL(0x4D00),
    DCM_API_POWER_CYCLE_SERVER_WITH_CREDENTIAL(0x4E00),
    DCM_API_RESET_SERVER_WITH_CREDENTIAL(0x4F00),
    
    DCM_API_ADD_PROFILE(0x5000),
    DCM_API_UPDATE_PROFILE(0x5100),
        
    //Data Core Manager
    DCM_COMMUNICATION_ERROR(0x00010000),
    /**
     * getType masks with 0x00FF0000, so a combined code such as 0x00020305 resolves to this
     * constant.
     */
    DCM_DATA_ACCEESS_ERROR(0x00020000),
    DCM_ENTITY_ALREADY_DEFINED_ERROR(0x00030000),
    DCM_ENUMERATION_ERROR(0x00040000),
    DCM_FILE_FORMAT_ERROR(0x00050000),
    DCM_FILE_NOT_FOUND_ERROR(0x00060000),
    DCM_HIERARCHY_ERROR(0x00070000),
    DCM_ILLEGAL_ARGUMENT_ERROR(0x00080000),
    DCM_ILLEGAL_EVENT_DEFINITION_ERROR(0x00090000),
    DCM_ILLEGAL_ID_ERROR(0x000A0000),
    DCM_ILLEGAL_POLICY_ERROR(0x000B0000),
    DCM_ILLEGAL_QUERY_ERROR(0x000C0000),
    DCM_ILLEGAL_STATE_ERROR(0x000D0000),
    DCM_INITIALIZATION_ERROR(0x000E0000),
    DCM_INTERNAL_ERROR(0x000F0000),
    DCM_INVALID_URL_ERROR(0x00100000),
    DCM_IO_ERROR(0x00110000),
    DCM_NOT_SUPPORT_ERROR(0x00120000),
    DCM_PROPERTIES_ERROR(0x00130000),
    DCM_SECURITY_ERROR(0x00140000),
    DCM_OPERATION_FAILED_ERROR(0x00150000),
    DCM_CANNOT_IDENTIFY_THE_NODE(0x00160000);


    private final long _value;
    /**
     * Filled once in the static initializer and only read afterwards by getType and getApi.
     */
    private final static HashMap<Long, DcmErrorCode> _map;

    static {
        _map = new HashMap<>();
        for (DcmErrorCode result : DcmErrorCode.values()) {
            DcmErrorCode old;
            // put returns the constant already stored under that value, so a non-null result means
            // two constants share one code.
            old = _map.put(result.value(), result);
            if (old != null) {
                // Throwing here fails class initialization, so any later use of the enum fails
                // too; a clash is caught on first load rather than producing a wrong lookup.
                throw new RuntimeException(String.format("Duplicate error code defined for value 0x%08X, %s and %s",
                        result.value(), old.name(), result.name()));
            }
        }
    }

    public long value() {
        return _value;
    }

    /**
     * Int literals such as 0x0200 widen to long, so every key in the map is a Long.
     */
    DcmErrorCode(long value) {
        this._value = value;
    }

    public static String getType(long typeID) throws DcmEnumerationException {
        // The mask keeps the module byte and drops the API and low bytes; the result is a long, so
        // it boxes to a Long that can match the map keys. Example: 0x00020305 gives 0x00020000,
        // which returns "DCM_DATA_ACCEESS_ERROR".
        DcmErrorCode ret = _map.get(typeID & 0x00FF0000);

        if (ret != null) {
            return ret.name();
        } else {
            String msg = String.format("Failed to convert %1$s to DcmErrorCode", typeID);
            // Unknown codes are reported as a DcmEnumerationException with error code
            // DCM_ENUMERATION_ERROR and reason GENERIC_ENUMERATION_ERROR (code 254).
            throw new DcmEnumerationException(msg,
                    DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
        }

    }

    public static String getApi(long apiId) throws DcmEnumerationException {
        // Keeps only the API byte: 0x00020305 gives 0x0300, which returns "DCM_API_REMOVE_ENTITY".
        // A code whose second byte is zero, such as 0x00020000, gives key 0, which no constant
        // holds, so it throws.
        DcmErrorCode ret = _map.get(apiId & 0x0000FF00);

        if (ret != null) {
            return ret.name();
        } else {
            String msg = String.format("Failed to convert %1$s to DcmErrorCode", apiId);
            throw new DcmEnumerationException(msg,
                    DcmEnumerationException.DcmEnumerationExceptionReason.GENERIC_ENUMERATION_ERROR);
        }
    }
}
