/*
 * Lists the kinds of node component, each with a fixed integer code from 1 to 21.
 */
package com.intel.dcm.intf.plugin.helpers;

/**
 * An enum to all the types of components
 */
public enum Component {
    SYSTEM(1),
    TEMPERATURE(2),
    FAN(3),
    POWER_SUPPLY(4),
    MEMORY(5),
    STORAGE(6),
    PROCESSOR(7),
    VOLTAGE(8),
    BATTERY(9),
    IO_MODULE(10),
    MANAGEMENT_MODULE(11),
    BLADE(12),
    FPGA(13),
    STORAGE_CONTROLLER(14),
    OPTANE_DIMM(15),
    NIC(16),
    DISK(17),
    VOLUME(18),
    MODULE(19),
    POE(20),
    WATCHDOG(21);

    private final int value;

    /**
     * The code is stored explicitly, so reordering the constants leaves getValue unchanged, unlike
     * ordinal().
     */
    Component(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
