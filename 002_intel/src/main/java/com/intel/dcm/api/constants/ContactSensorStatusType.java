/*
 * Contact sensor states as SensorStatusType values, plus a check of how the state moved between
 * two readings. Each constant holds an int code and a message; the codes also index the stateTrans
 * table, so Normal and DoorClosed share 1 and Alarmed and DoorOpen share 2. A static map keyed by
 * lowercased constant name backs case-insensitive parsing.
 */
package com.intel.dcm.api.constants;

import java.util.HashMap;

public enum ContactSensorStatusType implements SensorStatusType {
    Unknown(0, ""),
    Normal(1, "alarm dismissed"),
    Alarmed(2, "alarmed"),
    DoorClosed(1, "door closed"),
    DoorOpen(2, "door open");

    private final int _intValue;
    private final String _message;

    private static final HashMap<String, ContactSensorStatusType> AllSensorTypes = new HashMap<String, ContactSensorStatusType>();

    public enum StatusChanged {
        NotChanged,
        CloseToOpen,
        OpenToClose,
        Unknown
    }

    // Indexed by [previous int value][current int value]
    private static final StatusChanged[][] stateTrans =
        new StatusChanged[][] {
            { StatusChanged.Unknown,    StatusChanged.Unknown,      StatusChanged.Unknown },
            { StatusChanged.Unknown,    StatusChanged.NotChanged,   StatusChanged.CloseToOpen},
            { StatusChanged.Unknown,    StatusChanged.OpenToClose,  StatusChanged.NotChanged }
        };

    public static StatusChanged getStatusChanged(ContactSensorStatusType prev, ContactSensorStatusType now) {
        if (prev == null || now == null) {
            return StatusChanged.Unknown;
        }
        // Lookup goes by code, not by constant, so Alarmed after Normal gives CloseToOpen just as
        // DoorOpen after DoorClosed does; Unknown on either side gives Unknown.
        return stateTrans[prev._intValue][now._intValue];
    }

    static {
        for (ContactSensorStatusType ct : ContactSensorStatusType.values()) {
           AllSensorTypes.put(ct.name().toLowerCase(), ct);
        }
    }

    public static ContactSensorStatusType valueOfString(String text) {
        if (text == null) {
            return null;
        }

        // Example: "dooropen" and "DOOROPEN" both find DoorOpen; unmatched text yields Unknown,
        // and only null yields null.
        ContactSensorStatusType ct = AllSensorTypes.get(text.toLowerCase());

        if (ct != null) {
            return ct;
        } else {
            return Unknown;
        }
    }

    private ContactSensorStatusType(int value, String msg) {
        _intValue = value;
        _message = msg;
    }

    @Override
    public double getDoubleValue() {
        return _intValue;
    }

    @Override
    public boolean isUnknown() {
        return this == Unknown;
    }

    public String getMessage() {
        return _message;
    }
}
