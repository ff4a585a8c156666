package com.intel.dcm.communication;

import com.intel.dcm.infrastructure.Event;

/**
 * SNMP Trap received event
 * 
 */
public class SnmpTrapReceivedEvent extends Event {
	private static final long serialVersionUID = -9217779293502974354L;
	private SnmpTrap incomingTrap;
	
	/**
	 * The trap is stored by reference. The listener's handler passes itself as src.
	 */
	public SnmpTrapReceivedEvent(Object src,SnmpTrap incomingTrap) {
		super(src);
		this.incomingTrap = incomingTrap;
	}
	
	/**
	 * Retrieve the SNMP trap associated with this event instance
	 * @return the incoming SNMP trap 
	 */
	public SnmpTrap getIncomingTrap() {
		return this.incomingTrap;
	}

}
