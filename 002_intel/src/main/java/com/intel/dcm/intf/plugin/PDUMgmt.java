package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

/**
 * PDU control extends SnmpDeviceMgmt, so every PDU implementation must also provide snmpWalk.
 */
public interface PDUMgmt extends SnmpDeviceMgmt{

    /** Get outlet numbers.
     *
     * @param nceh
     *            : the handler used to receive and process node operation.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException
     */
    void getOutletNumber(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
        PluginInitializationException;

    /** Get a outlet's state.
     *
     * @param outletId
     *            : the outlet id (index start from 1).
     * @param nceh
     *            : the handler used to receive and process this operation.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException
     */
    void getOutletState(int outletId, NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
        PluginInitializationException;

    /** Set a outlet state/status.
     *
     * @param outletId
     *            : the outlet id (index start from 1).
     * @param state
     *            : the state to be set, could be 'Off' or 'On'.
     * @param nceh
     *            : the handler used to receive and process the operation result.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException
     */
    void setOutletState(int outletId, String state, NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
        PluginInitializationException;

    /** Get PDU status, when starting to collect connected rack infomation.
     *
     * @param nceh
     *            : the handler used to receive and process this real time PDU data.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException
     */
    void getRealTimePduData(NodeCommEventHandler nceh) throws PluginIllegalArgumentException,
        PluginInitializationException;

    /**
     * This method will enumerate single outlet
     *
     * @param outletId
     * @return int
     * @throws PluginIllegalArgumentException
     * @throws PluginInitializationException
     */
    int getOutletPower(int outletId) throws PluginIllegalArgumentException, PluginInitializationException;

    /**
     * Get PDU contactSensor state
     *
     * @param nceh : the handler used to receive and process this real time PDU data.
     * @throws PluginIllegalArgumentException
     */
    default void getContactSensorState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
        // A null handler is rejected by throwing, because the unsupported result below can only be
        // delivered through the handler.
        if (nceh == null) {
            throw new PluginIllegalArgumentException();
        }
        // This is the default for PDUs without a contact sensor. Unsupported is reported as an
        // event with a null first argument, not thrown, so only a null handler leads to an
        // exception. Implementations that can read the sensor override this method and report the
        // state through the same handler.
        nceh.handleEvent(null, new PluginUnsupportedOperationException());
    }

    /** Get PDU humidity status
     *
     * @param nceh: the handler used to receive and process humidity data
     */
    void getPDUHumidity(NodeCommEventHandler nceh) throws  PluginIllegalArgumentException;


    /** Check if current PDU is a slave PDU, ignore this method if structure is independent
     *
     * @return true if the PDU is a slave PDU
     */
    boolean isSlave();
}
