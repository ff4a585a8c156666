package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/**
 * UPS data access. It inherits snmpWalk, and like it, it rejects a null handler with
 * PluginIllegalArgumentException.
 */
public interface UPSMgmt extends SnmpDeviceMgmt {
    /** Get snmp utility's instantaneous data, such as Load percentage and BatteryStatus etc.
     *
     * @param nceh
     *            the hander used to receive and process the operation result.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException when nceh is null.
     */
    void getInstantaneousData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
