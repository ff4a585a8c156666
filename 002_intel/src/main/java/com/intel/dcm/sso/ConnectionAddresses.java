package com.intel.dcm.sso;

import java.net.InetAddress;

/**
 * This class is used to represent a network connection between a browser and KVM redirection agent
 */
public class ConnectionAddresses {
    public final String fromAddress;
    public final String toAddress;
    public final int fromPort;
    public final int toPort;

    /**
     * create a connection addresses
     * 
     * @param from
     *            - normally this is the browser's address
     * @param fPort
     *            - browser's port
     * @param to
     *            - the KVM redirection agent's address
     * @param tPort
     *            - KVM redirection agent's port
     */
    public ConnectionAddresses(InetAddress from, int fPort, InetAddress to, int tPort) {
        // InetAddress.toString gives "hostname/address". Equality therefore depends on whether a
        // hostname was resolved, not just on the IP.
        fromAddress = from.toString();
        toAddress = to.toString();
        fromPort = fPort;
        toPort = tPort;
    }

    /**
     * get the string description of this object
     * 
     * @return description string
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("from address:");
        builder.append(fromAddress);
        builder.append(":");
        builder.append(Integer.toString(fromPort));
        builder.append(", to address:");
        builder.append(toAddress);
        builder.append(":");
        builder.append(Integer.toString(toPort));
        return builder.toString();
    }

    /**
     * get the hash code of the object
     * 
     * @return hash code of the object
     */
    @Override
    public int hashCode() {
        // The sum of ports is the same in both directions, matching equals: ports 50000 and 443
        // hash to 50443 either way.
        return fromPort + toPort;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other == null || (!(other instanceof ConnectionAddresses))) return false;

        ConnectionAddresses d = (ConnectionAddresses) other;

        // Matches the same or the swapped direction, so traffic both ways maps to one key.
        return (this.fromAddress.equals(d.fromAddress) && this.toAddress.equals(d.toAddress)
                && this.fromPort == d.fromPort && this.toPort == d.toPort)
                || (this.fromAddress.equals(d.toAddress) && this.toAddress.equals(d.fromAddress)
                        && this.fromPort == d.toPort && this.toPort == d.fromPort);
    }
}
