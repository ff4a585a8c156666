package com.intel.dcm.intf.plugin;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.GlobalPropertyItem;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;

import java.util.Properties;

/**
 * Connection-level management of one server: connecting, disconnecting, property and role updates,
 * and event subscription. Unlike the handler-based interfaces, these methods return results
 * directly or throw checked exceptions on failure. Per the method docs, setCollectionState is to
 * be called before connecting, and disconnect before the server is handed to a special service.
 * setServerProperties returns whether the existing connection remains in use after the update.
 */
public interface ServerMgmt {

    /**
     * Try to connect the server, some servers do not need to connect because they are pinged when in use
     * @param isReconnect : node need to force reconnect (do not use cahced information)
     * @return the response text
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException when connect fail
     */
    String connect(boolean isReconnect) throws PluginCommunicationException;

    /** Try to disconnect the server, some servers need to disconnect
     *      * before being managed by special service. Calling this method before adding these servers. */
    void disconnect(boolean forced) throws PluginCommunicationException, DcmDataAccessException;

    /** Inform Server that it should enable or disable collecting data (should be called before connection process starts)
     * @param enabled: Server's state
     */
    void setCollectionState(boolean enabled) throws PluginCommunicationException;

    /** Try to set old server properties, usually used to update rootCredentials when they are changed at PluginServices
     * @param serverProperties: updated server properties
     * @return If the same connection is still in use
     * @throws com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException
     */
    boolean setServerProperties(Properties serverProperties) throws PluginIllegalArgumentException, PluginInitializationException, PluginCommunicationException;

    /** Set properties that should be shared among all plugins
     * using the same system
     * @param items array of Global properties items
     * @throws com.intel.dcm.api.exceptions.DcmIllegalArgumentException if input values are invalid
     * @throws PluginCommunicationException if can't communicate with a device
     */
    void setGlobalProperties(GlobalPropertyItem[] items) throws DcmIllegalArgumentException, PluginCommunicationException;

    /** If using dual-role server management changes it's role, otherwise invalid operation
     * @param setSlave true if role should be set to slave
     * @throws PluginCommunicationException if can't communicate with a device, or if it is not topmost recognized slave
     */
    void tryChangeRole(boolean setSlave) throws PluginCommunicationException;

    /** This method subscribe to alert notifications from the server using event listener
     * @param eventHandlerDestinationAddress Address that will receive alert notifications
     * @throws PluginCommunicationException if server doesn't support event subscription
     * @throws DcmDataAccessException if no event handler address is provided
     */
    void subscribeEventHandler(String eventHandlerDestinationAddress) throws PluginCommunicationException, DcmDataAccessException, DcmSecurityException;

    /** This method returns event handler destination address for the given server
     * @return eventHandlerDestinationAddress
     */
    String getEventHandlerAddress();
}
