package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

/**
 * Location information of the entity: data center, room, rack and slot in the rack
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 266859463139654889L;
	
	/** Name of the data center */
	public String dataCenterName;
	/** Room name */
	public String roomName;
	/** Aisle name */
	public String aisleName;
	/** Rack name */
	public String rackName;
	/** Chassis name */
	public String chassisName;
	/** Slot number in the rack */
	public int rackSlot;

	/**
	 * Get formated location string.
	 * @return location string. Format: "DC name/Room name/Aisle name/rack name/slot number"
	 */
	public String getLocationString() {
		// Null names become empty segments and a rackSlot of 0 becomes empty, so slot 0 cannot be
		// shown. For example, only dataCenterName "DC1" set gives "DC1////". chassisName is not
		// part of the string.
		return String.format("%s/%s/%s/%s/%s", 
				dataCenterName != null ? dataCenterName : "",
				roomName != null ? roomName : "",
				aisleName != null ? aisleName : "",
				rackName != null ? rackName : "", 
				(rackSlot != 0) ? rackSlot : "");
	}
	
	/**
	 * Builds exactly the same string as getLocationString; chassisName is left out here too.
	 */
	public String getCMCLocationString() {
		return String.format("%s/%s/%s/%s/%s", 
				dataCenterName != null ? dataCenterName : "",
				roomName != null ? roomName : "",
				aisleName != null ? aisleName : "",
				rackName != null ? rackName : "", 
				(rackSlot != 0) ? rackSlot : "");
	}
		
}
