package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Firmware inventory result for one node. The list is rebuilt from new FirmwareInventory objects,
 * so the caller's array is not kept.
 */
public class FirmwareInventoryList implements Serializable {
	
	public int entityId;			 				// Node's Internal id for which the request was made.
	public FirmwareInventory[] list; 				// result firmware inventory data
	public int rawReturnCode;						// raw error code is normally stored here for node that does not support AtScaleResponse returns
	public String requestProtocol;					// request protocol used, display the inventory with one of the protocols
	public String rawReturnString;					// raw error string is normally stored here for node that does not support AtScaleResponse returns

	public FirmwareInventoryList(int entityId, int rawReturnCode, String requestProtocol, String rawReturnString, FirmwareInventory[] list){
		this.entityId = entityId;
		this.rawReturnCode = rawReturnCode;
		this.requestProtocol = requestProtocol;
		this.rawReturnString = rawReturnString;
		// A null list throws NullPointerException. Each element is passed to the FirmwareInventory
		// copy constructor, so changes to the caller's array afterwards do not reach this object.
		this.list = new FirmwareInventory[list.length];
		for (int i=0; i<list.length; i++) {
			this.list[i] = new FirmwareInventory(list[i]);
		}
		
	}
	
	/**
	 * The list stays null here, so passing such an instance to the copy constructor throws
	 * NullPointerException at another.list.length.
	 */
	public FirmwareInventoryList() {
		this.entityId = 0;
		this.list = null;
		this.rawReturnCode = 0;					
		this.requestProtocol = null;
		this.rawReturnString = null;
	}

	/**
	 * Strings are shared with the source, but list elements are rebuilt. The source's list must
	 * not be null.
	 */
	public FirmwareInventoryList(FirmwareInventoryList another){
		this.entityId = another.entityId;
		
		this.rawReturnCode = another.rawReturnCode;
		this.requestProtocol = another.requestProtocol;
		this.rawReturnString = another.rawReturnString;
		
		this.list = new FirmwareInventory[another.list.length];
		for (int i=0;i<another.list.length;i++) {
			this.list[i] = new FirmwareInventory(another.list[i]);
		}
	}
	
	public void setEntityId(int Id) {
		this.entityId = Id;
	}

	/**
	 * Copies like the constructor does, and a null argument throws NullPointerException.
	 */
	public void setList(FirmwareInventory[] list) {
		this.list = new FirmwareInventory[list.length];
		for (int i=0;i<list.length;i++) {
			this.list[i] = new FirmwareInventory(list[i]);
		}
		
	}

	public void setRawReturnCode(int rawReturnCode) {
		this.rawReturnCode = rawReturnCode;	
	}
	
	public void setRequestProtocol(String requestProtocol) {
		this.requestProtocol = requestProtocol;	
	}
	
	public void setRawReturnString(String rawReturnString) {
		this.rawReturnString = rawReturnString;	
	}

}
