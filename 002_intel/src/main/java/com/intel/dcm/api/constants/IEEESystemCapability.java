/*
 * System capabilities with codes 0 to 10, plus a parser that turns comma-separated constant names
 * into a set.
 */
package com.intel.dcm.api.constants;

import java.util.HashSet;

public enum IEEESystemCapability {
    Other(0),
    Repeater(1),
    Bridge(2),
    WLANAccessPoint(3),
    Router(4),
    Telephone(5),
    DOCSISCableDevice(6),
    StationOnly(7),
    CVLANComponent(8),
    SVLANComponent(9),
    TMMR(10);
    private final int _value;
    
    IEEESystemCapability(int value) {
        this._value = value;
    }

    /**
     * Parsing is lenient: items are matched by exact, case-sensitive name with no trimming,
     * unknown names are skipped, and duplicates collapse in the set. Example: "Bridge,Router,foo"
     * gives Bridge and Router, but "Bridge, Router" gives only Bridge, since " Router" keeps its
     * leading space.
     */
    public static HashSet<IEEESystemCapability> setValueOf(String valueStr) {
        HashSet<IEEESystemCapability> res = new HashSet<IEEESystemCapability>();
        if(valueStr == null || valueStr.isBlank()) {
            return res;
        }
        String[] enumStrs = valueStr.split(",");
        for(String enumStr: enumStrs) {
            if(enumStr == null || enumStr.isBlank()) {
                continue;
            }
            IEEESystemCapability sysCap = null;
            try {
                sysCap = IEEESystemCapability.valueOf(enumStr);
            } catch(Exception e){
                sysCap = null;
            }
            if(sysCap != null) {
                res.add(sysCap);
            }
        }
        return res;
    }
}
