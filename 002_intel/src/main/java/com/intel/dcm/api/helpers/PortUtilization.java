/*
 * Holds one port's traffic counters: octets, unicast, multicast and broadcast packets, discards
 * and errors. The same type serves both as a raw counter snapshot and as the per-interval
 * difference between two snapshots. Every field starts at -1, meaning not available, and
 * resetToNoThroughputs returns the object to that state. calculateThroughputs fills this object
 * from two other snapshots, and PortStatusRaw then reads getOctets from the result to derive
 * utilization.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class PortUtilization implements Serializable {
	private static final long serialVersionUID = 7633627835658133660L;
	/**
	 * The -1 default matters because PortStatusRaw.calculateThroughput treats any negative count
	 * as missing and returns -1 for that field.
	 */
	private long octets = -1;
    private long ucastPackets = -1;
    private long multicastPackets = -1;
    private long broadcastPackets = -1;
    private int discards = -1;
    private int errors = -1;
    
	public long getOctets() {
		return octets;
	}
	public void setOctets(long octets) {
		this.octets = octets;
	}
	public long getUcastPackets() {
		return ucastPackets;
	}
	public void setUcastPackets(long ucastPackets) {
		this.ucastPackets = ucastPackets;
	}
	public long getMulticastPackets() {
		return multicastPackets;
	}
	public void setMulticastPackets(long multicastPackets) {
		this.multicastPackets = multicastPackets;
	}
	public long getBroadcastPackets() {
		return broadcastPackets;
	}
	public void setBroadcastPackets(long broadcastPackets) {
		this.broadcastPackets = broadcastPackets;
	}
	public int getDiscards() {
		return discards;
	}
	public void setDiscards(int discards) {
		this.discards = discards;
	}
	public int getErrors() {
		return errors;
	}
	public void setErrors(int errors) {
		this.errors = errors;
	}
    
    public void resetToNoThroughputs () { 
    	octets = -1;
        ucastPackets = -1;
        multicastPackets = -1;
        broadcastPackets = -1;
        discards = -1;
        errors = -1;
    }
    
    /**
     * Each field becomes curr minus prev. For example, prev.octets 1000 and curr.octets 1500 give
     * 500, while a -1 on either side gives -1. Both arguments must be non-null.
     */
    public void calculateThroughputs (PortUtilization prev, 
    		PortUtilization curr) { 
    	octets = PortStatusRaw.calculateThroughput(prev.octets, curr.octets);
    	ucastPackets = PortStatusRaw.calculateThroughput(prev.ucastPackets, curr.ucastPackets);
    	multicastPackets = PortStatusRaw.calculateThroughput(prev.multicastPackets, curr.multicastPackets);
    	broadcastPackets = PortStatusRaw.calculateThroughput(prev.broadcastPackets, curr.broadcastPackets);
    	// Discards and errors are ints, so they use the int overload of calculateThroughput.
    	discards =PortStatusRaw.calculateThroughput(prev.discards, curr.discards);
    	errors = PortStatusRaw.calculateThroughput(prev.errors, curr.errors);
    }
}
