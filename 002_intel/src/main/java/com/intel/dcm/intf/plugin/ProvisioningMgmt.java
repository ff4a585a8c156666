package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

/** Provisioning interface defines a group of methods used for node provisioning operations.
 *         A node can be provisioned with the interface.
 *
 */
public interface ProvisioningMgmt {
    /** Put the install source to the node for acquiring and installing, this operation will restart node automatic.
     *
     * @param nceh
     *            : the handler used to receive and process the operation result.
     * @param isReserved
     *            : tells whether to reserve or reset the un-provisioning configuration parts of node firmware.
     * @param installSource
     *            : indicates the installing source of node.
     * @param isTemporary
     *            : tells whether the operation only temporarily takes into effect for current reboot.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     *             when installSource is null or empty, or install source is invalid.
     */
    void provisionFirmware(NodeCommEventHandler nceh, boolean isReserved, String installSource, boolean isTemporary)
            throws PluginIllegalArgumentException;

    /** Get node provisioning ini file.
     * @param nceh
     *            : the handler used to receive and process the operation result.
     * @param profileName
     *            : the profile name of the template used to generate the ini file.
     * @throws PluginIllegalArgumentException when nceh is null.
     */
    void getIni(NodeCommEventHandler nceh, String profileName) throws PluginIllegalArgumentException;

    /** deploy bios profile on node by putting BIOS ini file and SCP file to node and then restarting node.
     *
     * @param nceh
     *            : the handler used to receive and process the operation result.
     * @param iniOnLocal
     *            : local path of the BIOS ini file to be deployed.
     * @param isTemporary
     *            : tells whether the operation only temporarily takes into effect for current reboot.
     * @throws PluginIllegalArgumentException
     */
    void deployBiosConfig(NodeCommEventHandler nceh, String iniOnLocal, boolean isTemporary)
            throws PluginIllegalArgumentException;

    /**
     * Set a bios option
     *
     * @param nceh
     * @param section
     * @param optionName
     * @param optionValue
     * @throws PluginIllegalArgumentException
     */
    void setBiosOption(NodeCommEventHandler nceh, String section, String optionName, String optionValue)
            throws PluginIllegalArgumentException;

    /** load bios default settings.
    * @param nceh
    *            : the handler used to receive and process the operation result.
    * @throws PluginIllegalArgumentException
    */
    void loadBiosDefaultSettings(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;

    /** Remove a provisioning (or scheduled operation) task in queue
     * @param taskId
     *              : unique id for task.
     * @throws PluginIllegalArgumentException
     */
    void cancelProvisioningTaskInQueue(int taskId) throws PluginIllegalArgumentException;

    /** mount iso image to node virtual media.
    * @param nceh
    *            : the handler used to receive and process the operation result.
    * @param isoLocalPath
    *           :  ISO file's (local) path of the ISO file to be mounted.
    * @param isTemporary
    *           : tells whether the operation only temporarily takes into effect for current reboot.
    * @throws PluginIllegalArgumentException
    */
    void mountISO(NodeCommEventHandler nceh, String isoLocalPath, boolean isTemporary)
            throws PluginIllegalArgumentException;

    /** unmount iso image to node virtual media.
    * @param nceh
    *            : the handler used to receive and process the operation result.
    * @param options
    *           : options for the unmount operation.
    * @param isTemporary
    *           : tells whether the operation only temporarily takes into effect for current reboot.
    * @throws PluginIllegalArgumentException
    */
    void unmountISO(NodeCommEventHandler nceh, String options, boolean isTemporary)
            throws PluginIllegalArgumentException;

    /**
     * This is an optional operation with a default body. Plugins that can redirect the boot target
     * override it, and all others report unsupported. The default never examines target, enable or
     * autoResetSvr.
     */
    default void overrideBootSource(NodeCommEventHandler nceh, String target, String enable, boolean autoResetSvr)
            throws PluginIllegalArgumentException {
        // The null check comes first because the unsupported result itself is delivered through
        // the handler.
        if (nceh == null) {
            throw new PluginIllegalArgumentException();
        }
        // Unsupported is signalled as an event with a null first argument, not thrown. Callers
        // therefore see it as an ordinary result, and only a null handler raises
        // PluginIllegalArgumentException.
        nceh.handleEvent(null, new PluginUnsupportedOperationException());
    }

    /**
     * Same default pattern as overrideBootSource: throw on a null handler, otherwise report
     * PluginUnsupportedOperationException through it.
     */
    default void getLatestFirmwareVersion(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
        if (nceh == null) {
            throw new PluginIllegalArgumentException();
        }
        nceh.handleEvent(null, new PluginUnsupportedOperationException());
    }
}
