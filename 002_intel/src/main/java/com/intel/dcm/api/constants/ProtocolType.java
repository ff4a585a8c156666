package com.intel.dcm.api.constants;

/**
 * Constants have no explicit code, so renaming or reordering them changes how they are identified.
 */
public enum ProtocolType {
    IPMI,
    SNMPv1v2c,
    SNMPv3,
    WS_MAN,
    SSH,
    // for Inband plugin
    INBAND_PROTOCOL,
    // for inband Linux endpoint plug-in type
    INBAND_SSH,
    // for inband windows endpoint plug-in type
    INBAND_WMI,
    // for http plugin
    HTTPS;

}
