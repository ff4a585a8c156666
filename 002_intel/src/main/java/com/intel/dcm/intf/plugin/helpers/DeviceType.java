/*
 * Classifies managed devices: each constant carries a display string plus flags for server
 * handling, unmanaged default, evaluation support, outlet management, custom-info checks and
 * IT-equipment power. The static block builds a lookup map once all constants exist. valueOfString
 * uses that map to turn a display string back into a constant, ignoring case. The static
 * predicates read the flags, and each returns a fixed answer for a null type.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.util.HashMap;

public enum DeviceType {

    /**
     * Five-flag form, in order: isServer, supportsEvaluation, outletManagement, checkCustomInfo,
     * isITEquipmentPower; Server and Blade are the only constants with evaluation support.
     */
    Server(true, true, false, false, true),
    Blade(true, true, false, false, true),
    /**
     * CDU, PDU and UPS are the only constants whose power is not counted as IT equipment power;
     * PDU and UPS also enable outlet management.
     */
    CDU(false, false, false, false, false),
    PDU(false, false, true, false, false),
    UPS(false, false, true, false, false),
    /**
     * The display string differs from the constant name here, so valueOfString matches "network
     * device" but not "Network".
     */
    Network("Network device"),
    Storage("Storage device"),
    /**
     * Three-flag form is isServer, unmanaged, checkCustomInfo, so Chassis and Enclosure only turn
     * on the custom-info check.
     */
    Chassis(false, false, true),
    UnmanagedServer("Unmanaged server", true),
    UnmanagedNetwork("Unmanaged network device", true),
    UnmanagedStorage("Unmanaged storage device", true),
    UnmanagedChassis("Unmanaged chassis", true),
    Unsupported("Unsupported", true),
    Enclosure(false, false, true),
    /**
     * Unknown is treated as a server, as unmanaged by default and as needing a custom-info check.
     */
    Unknown(true, true, true),
    Generic;
    private final String _value;
    private final boolean _unmanaged;
    private final boolean _isServer;
    private final boolean _supportsEvaluation;
    private final boolean _outletManagement;
    private final boolean _checkCustomInfo;
    private final boolean _isITEquipmentPower;
    /**
     * Keys are lower-cased display strings; the map is filled once in the static block and only
     * read afterwards.
     */
    private static final HashMap<String, DeviceType> deviceTypeMap;

    static {
        deviceTypeMap = new HashMap<String, DeviceType>();
        // Enum static initialisation runs after every constant is constructed, so each _value is
        // already set here; a later constant with the same lower-cased string would overwrite an
        // earlier entry.
        for (DeviceType dt : DeviceType.values()) {
            deviceTypeMap.put(dt._value.toLowerCase(), dt);
        }
        // Remaps the "enclosure" key, so parsing "Enclosure" yields Chassis rather than Enclosure.
        deviceTypeMap.put(Enclosure._value.toLowerCase(), Chassis);
        // Generic is removed, so its name cannot be parsed back into a constant.
        deviceTypeMap.remove(Generic._value.toLowerCase());
    }

    DeviceType() {
        _value = name();
        _unmanaged = false;
        _isServer = false;
        _supportsEvaluation = false;
        _outletManagement = false;
        _checkCustomInfo = false;
        _isITEquipmentPower = true;
    }

    DeviceType(boolean isServer, boolean supportsEvaluation, boolean outletManagement, boolean checkCustomInfo, boolean isITEquipmentPower) {
        _value = name();
        _unmanaged = false;
        _isServer = isServer;
        _supportsEvaluation = supportsEvaluation;
        _outletManagement = outletManagement;
        _checkCustomInfo = checkCustomInfo;
        _isITEquipmentPower = isITEquipmentPower;
    }

    DeviceType(String value) {
        _value = value;
        _unmanaged = false;
        _isServer = false;
        _supportsEvaluation = false;
        _outletManagement = false;
        _checkCustomInfo = false;
        _isITEquipmentPower = true;
    }

    DeviceType(boolean isServer, boolean unmanaged, boolean checkCustomInfo) {
        _value = name();
        _unmanaged = unmanaged;
        _isServer = isServer;
        _supportsEvaluation = false;
        _outletManagement = false;
        _checkCustomInfo = checkCustomInfo;
        _isITEquipmentPower = true;
    }

    DeviceType(String value, boolean unmanaged) {
        _value = value;
        _unmanaged = unmanaged;
        _isServer = false;
        _supportsEvaluation = false;
        _outletManagement = false;
        _checkCustomInfo = false;
        _isITEquipmentPower = true;
    }

    /**
     * Lookup ignores case: "SERVER" lowers to "server" and returns Server, and "Enclosure" returns
     * Chassis; null, an unknown string or "Generic" gives null.
     */
    public static DeviceType valueOfString(String value) {
        if (value == null) return null;

        try {
            DeviceType ret = deviceTypeMap.get(value.toLowerCase());
            if (ret == null) return null;
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether devices of this type are assumed to be unmanaged devices by default.
     *
     * @return false for a null type
     */
    public static boolean isUnmanaged(DeviceType deviceType) {
        if (deviceType == null) return false;
        return deviceType._unmanaged;
    }

    public static boolean isEvaluationSupported(DeviceType deviceType) {
        if (deviceType == null) return false;
        return deviceType._supportsEvaluation;
    }

    public static boolean isServer(DeviceType deviceType) {
        if (deviceType == null) return false;
        return deviceType._isServer;
    }

    public static boolean isOutletManagementSupported(DeviceType deviceType) {
        if (deviceType == null) return false;
        return deviceType._outletManagement;
    }

    /**
     * A null type returns true here, so callers check custom info when the type is unknown; the
     * other predicates return false for null, except isITEquipmentPower.
     */
    public static boolean needToCheckCustomInfo(DeviceType deviceType) {
        if (deviceType == null) return true;
        return deviceType._checkCustomInfo;
    }

    /**
     * Whether the power of this device type counts as IT equipment power.
     *
     * @return true for a null type
     */
    public static boolean isITEquipmentPower(DeviceType deviceType) {
        if (deviceType == null) return true;
        return deviceType._isITEquipmentPower;
    }

    /**
     * Returns the display string, for example "Unmanaged server" for UnmanagedServer; where no
     * string was given, it returns the constant name.
     */
    public String getStringValue() {
        return _value;
    }
}
