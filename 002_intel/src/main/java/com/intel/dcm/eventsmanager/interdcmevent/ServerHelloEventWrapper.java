package com.intel.dcm.eventsmanager.interdcmevent;

import com.intel.dcm.eventsmanager.InterDcmEvent;

/**
 * ServerHello event wrapper class.
 *
 * Informing DCM data manager a certain node responded.
 */
public class ServerHelloEventWrapper extends InterDcmEvent {
    private static final long serialVersionUID = 2245072974944033832L;
    /**
     * The constructor always overwrites this initializer, so the value is whatever the caller
     * passed, null included.
     */
    private String machineId = null;

    /**
     * ServerHello wrapping constructor.
     *
     * @param src
     *            Java's EventObject src member.
     * @param serverId
     *            server ID
     * @param machineId
     *            machine ID
     */
    public ServerHelloEventWrapper(final Object src, final int serverId, final String machineId) {
        super(src, serverId);
        this.machineId = machineId;
    }

    public String getMachineId() {
        return machineId;
    }

    @Override
    public String toString() {
        return super.toString() + ", machineId:" + machineId;
    }
}
