package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;

/**
 * Base for SNMP devices, extended by PDUMgmt and UPSMgmt. Walk output is delivered through the
 * handler, not returned.
 */
public interface SnmpDeviceMgmt {
    /** This method reads SNMP tree from device and returns the object as String OID:'Type':'Value'
     *
     * @param nceh handler to process operation
     * @param address address of the device, from which this operation will be performed if called from plugin
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException if nceh==null
     */
    void snmpWalk(NodeCommEventHandler nceh, String address) throws PluginIllegalArgumentException;
}
