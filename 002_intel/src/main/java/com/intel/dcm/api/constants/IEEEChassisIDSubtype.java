/*
 * Seven chassis ID subtypes, each storing a code from 1 to 7, one above its ordinal.
 */
package com.intel.dcm.api.constants;

public enum IEEEChassisIDSubtype {
    ChassisComponent(1),
    InterfaceAlias(2),
    PortComponent(3),
    MACAddress(4),
    NetworkAddress(5),
    InterfaceName(6),
    Local(7);
    
    private int _value;
    
    private IEEEChassisIDSubtype(int value) {
        this._value = value;
    }
    
}
