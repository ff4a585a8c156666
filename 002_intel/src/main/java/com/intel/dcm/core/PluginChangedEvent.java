/*
 * Event that reports a plugin service starting or stopping, carrying its bundle name and its
 * PluginMgmt object; the plugin service tracker builds and dispatches it. pluginMgmt is transient,
 * so after serialization it reads null, which toString handles.
 */
package com.intel.dcm.core;

import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.intf.plugin.PluginMgmt;

public class PluginChangedEvent extends Event {

    public enum PlatformPluginChangedEventType {
        PLUGIN_STARTED,
        PLUGIN_STOPPED
    }

    private static final long serialVersionUID = 2643880927173402762L;

    private PlatformPluginChangedEventType eventType = null;
    /**
     * Being transient, this field is not serialized; a deserialized event returns null from
     * getPluginMgmt.
     */
    private transient PluginMgmt pluginMgmt = null;
    private String serviceName = null;

    public PluginChangedEvent(Object src, String serviceName, PluginMgmt pluginMgmt, PlatformPluginChangedEventType eventType) {
        super(src);
        this.serviceName = serviceName;
        this.pluginMgmt = pluginMgmt;
        this.eventType = eventType;
    }

    public PlatformPluginChangedEventType getEventType() {
        return eventType;
    }

    public PluginMgmt getPluginMgmt() {
        return pluginMgmt;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String toString() {
        // Requires non-null eventType.
        return "[" + eventType.toString() + "] - service name: " + serviceName + ", service class: " + (pluginMgmt == null ? "null" : pluginMgmt.getClass().getName());
    }

}
