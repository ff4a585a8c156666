package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;

import java.util.Properties;
import java.util.concurrent.ConcurrentMap;

/**
 * Entry point of a plugin. It describes the plugin's properties and capabilities, and creates
 * per-node NodeMgmt or ServerMgmt objects from a Properties set holding the address to manage.
 */
public interface PluginMgmt {
    /** Get plugin properties, these properties will appear when adding plugin through UI and saved in config file.
     *
     * @return a PropertyEx array, which contains several Property
     *         object and some other attribute.
     */
    PropertyEx[] getPluginProperties();

    /** Get the plugin capabilities.
     *
     * @return a NodeCapabilities instance contains the
     *         capabilities of this node.
     */
    NodeCapabilities getPluginCapabilities();

    /** Get a NodeMgmt instance to manage a specific node.
     * @param params
     *            : the parameters used to create a NodeMgmt instance, containing the address to be managed.
     * @return a NodeMgmt instance.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException
     */
    NodeMgmt getNodeMgmtInstance(Properties params) throws PluginIllegalArgumentException, PluginInitializationException;

    /** Get a NodeMgmt instance to manage a specific node.
     * @param nodeProperties
     *            : the parameters used to create a NodeMgmt instance, containing the address to be managed.
     * @param context
     *            : the additional information requested by some plugins
     * @return a NodeMgmt instance.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException
     */
    default NodeMgmt getNodeMgmtInstance(Properties nodeProperties, ConcurrentMap<PluginContextKey, Object> context)
            throws PluginIllegalArgumentException, PluginInitializationException {
        // The default ignores the context and delegates to the single-argument overload, so
        // plugins that need no context implement only that one. A plugin that reads
        // PluginContextKey entries must override this method, or the map is silently dropped.
        return getNodeMgmtInstance(nodeProperties);
    }

    /** get a ServerMgmt instance to manage a specific node
     * @param params:
     *            the parameters used to create a ServerMgmt instance, containing the address to be managed.
     * @return a ServerMgmt instance.
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException
     */
    ServerMgmt getServerMgmtInstance(Properties params) throws PluginIllegalArgumentException,
        PluginInitializationException;
}
