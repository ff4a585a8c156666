/*
 * Checked exception holding just an optional message; unlike the communication and operation
 * exceptions, it carries no failure reason.
 */
package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

public class PluginInitializationException extends Exception {

    /**
     * serial number
     */
    private static final long serialVersionUID = -8239658581728262165L;

    public PluginInitializationException(String msg) {
        super(msg);
    }

    public PluginInitializationException() {
        super();
    }

}
