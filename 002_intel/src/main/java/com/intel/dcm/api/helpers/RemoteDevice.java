package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.IEEEChassisIDSubtype;
import com.intel.dcm.api.constants.IEEEPortIDSubtype;

import java.io.Serializable;

/**
 * Neighbour record built from what the remote device reports. The display methods turn its fields
 * into labels and return null when nothing usable is set.
 */
public class RemoteDevice implements Serializable {
	
	private static final long serialVersionUID = -5162009176275421206L;
	/**
	 * Stays -1 until setEntityId is called.
	 */
	protected int entityId = -1;
    protected String entityName = null;
    protected IEEEChassisIDSubtype chassisIdType = null;
    protected String chassisId = null;
    protected String portName = null;
    protected String portMAC;
    protected IEEEPortIDSubtype portIdType = null;
    protected String portId = null;
        
    /**
     * Entity ID of the discovered remote device
     */
    public int getEntityId() {
		return entityId;
	}

	/**
     * Entity ID of the discovered remote device
     */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}
	
	/**
	 * Name of system entity which has been discovered
	 * as provided by the discovered remote device
	 */
    public String getEntityName() {
		return entityName;
	}

	/**
	 * Name of system entity which has been discovered
	 * as provided by the discovered remote device
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

    /**
     * Indication of what format the chassisId field is in
     */
    public IEEEChassisIDSubtype getChassisIdType() {
		return chassisIdType;
	}

    /**
     * Indication of what format the chassisId field is in
     */
	public void setChassisIdType(IEEEChassisIDSubtype chassisIdType) {
		this.chassisIdType = chassisIdType;
	}

	/**
	 * Chassis ID as advertised by the remote device discovered
	 */
    public String getChassisId() {
		return chassisId;
	}

    /**
	 * Chassis ID as advertised by the remote device discovered
	 */
	public void setChassisId(String chassisId) {
		this.chassisId = chassisId;
	}
	
	/**
	 * Name of port on the discovered system
	 * as provided by the discovered remote device
	 */
    public String getPortName() {
		return portName;
	}

	/**
	 * Name of port on the discovered system
	 * as provided by the discovered remote device
	 */
	public void setPortName(String portName) {
		this.portName = portName;
	}
	
	/**
	 * MAC address of the port
	 * as provided by the discovered remote device
	 */
	public String getPortMAC() {
		return portMAC;
	}

	/**
	 * MAC address of the port
	 * as provided by the discovered remote device
	 */
	public void setPortMAC(String portMAC) {
		this.portMAC = portMAC;
	}

	/**
     * Indication of what format the portId field is in
     */
	public IEEEPortIDSubtype getPortIdType() {
		return portIdType;
	}

	/**
     * Indication of what format the portId field is in
     */
	public void setPortIdType(IEEEPortIDSubtype portIdType) {
		this.portIdType = portIdType;
	}

	/**
	 * Port ID as advertised by the remote device discovered
	 */
	public String getPortId() {
		return portId;
	}

	/**
	 * Port ID as advertised by the remote device discovered
	 */
	public void setPortId(String portId) {
		this.portId = portId;
	}
	
	/**
	 * Display name for the discovered remote system
	 */
	public String displayDeviceName() {
		
		// if entity name is found, return
		if ((entityName != null) && !entityName.isBlank()) {
			return entityName;
		}
		
		// if no chassis ID is found, or the ID type is not set, return
		if ((chassisId == null) || chassisId.isBlank() || (chassisIdType == null)) {
			return null;
		}
		
		// Every listed subtype returns directly, so no case falls through. A subtype not listed
		// reaches the final return null.
		switch (chassisIdType) {
		
			case ChassisComponent:
				return "Chassis:" + chassisId;
			
			// network address is shown without prefix
			case NetworkAddress:
				return chassisId;
				
			case InterfaceAlias:
				return "InterfaceAlias:" + chassisId;
				
			case PortComponent:
				return "Port:" + chassisId;				
				
			// MAC address
			case MACAddress:
				// anything over 17 characters is likely WWN, not MAC
				if (chassisId.length() > 17) {
					// A colon-separated MAC such as 00:1a:2b:3c:4d:5e is exactly 17 characters, so
					// only longer strings get the WWN label. displayPortDetails uses the same
					// cutoff.
					return "WWN:" + chassisId;
				} else {
					return "MAC:" + chassisId;
				}
				
			case InterfaceName:
				return "Interface:" + chassisId;
			
			case Local:				
				return "Local:" + chassisId;
		}
		
		return null;
	}
	
	/**
	 * Port information for the discovered remote system
	 */
	public String displayPortDetails() {
		
		String interfaceName = null;
		String interfaceAddress = null;
		
		// if port name is found, set interface name
		if ((portName != null) && !portName.isBlank()) {
			interfaceName = portName;
		}
		
		// if port MAC is found, set address
		if ((portMAC != null) && !portMAC.isBlank()) {
			// anything over 17 characters is likely WWN, not MAC
			if (portMAC.length() > 17) {
				interfaceAddress = "WWN:" + portMAC;
			} else {
				interfaceAddress = "MAC:" + portMAC;
			}
		}
		
		// if a port ID and its type are set, use them for name or address
		if ((portId != null) && !portId.isBlank() && (portIdType != null)) {
		
			switch (portIdType) {

				case PortComponent:
					interfaceAddress = "Component:" + portId;
					break;

				case NetworkAddress:					
					interfaceAddress = "IP:" + portId;
					break;

				case InterfaceAlias:
					if (interfaceName == null) {
						interfaceName = "Alias:" + portId;
					}
					break;

				case AgentCircuitID:
					interfaceAddress = "Agent:" + portId;
					break;

				// MAC address
				case MACAddress:
					// anything over 17 characters is likely WWN, not MAC
					if (portId.length() > 17) {
						interfaceAddress = "WWN:" + portId;
					} else {
						interfaceAddress = "MAC:" + portId;
					}
					break;

				case InterfaceName:
					if (interfaceName == null) {
						interfaceName = portId;
					}
					break;

				case Local:
					if (interfaceName == null) {
						interfaceName = portId;
					}
					break;
			}
		}
		
		// if there is an interface name, print name and address if available
		if (interfaceName != null) {
			
			// if there is an interface address, print name and address
			if (interfaceAddress != null) {
				return interfaceName + ", " + interfaceAddress;
			}
			
			// if no interface address, print name
			return interfaceName;
		}
		
		// at this point, no interface name, so just print interface address
		if (interfaceAddress != null) {			
			// if interface address is the same as displayName, don't print
			if (interfaceAddress.equalsIgnoreCase(displayDeviceName())) {
				// Only an address is known here. When it matches the device label ignoring case,
				// for example both "MAC:00:1a:2b:3c:4d:5e", returning null keeps the same text
				// from showing twice.
				return null;
			}
			else {
				return interfaceAddress;	
			}
		}		
		
		// interfaceAddress is always null on this path.
		return interfaceAddress;
	}
}
