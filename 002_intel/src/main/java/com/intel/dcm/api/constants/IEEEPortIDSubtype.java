/*
 * Seven port ID subtypes with codes 1 to 7 read through value(); InterfaceAlias is 1 here, unlike
 * 2 in the chassis subtype enum.
 */
package com.intel.dcm.api.constants;

public enum IEEEPortIDSubtype {
    InterfaceAlias(1),
    PortComponent(2),
    MACAddress(3),
    NetworkAddress(4),
    InterfaceName(5),
    AgentCircuitID(6),
    Local(7);
    
    private int _value;

    private IEEEPortIDSubtype(int value) {
        this._value = value;
    }

    public int value() {
        return _value;
    }

}
