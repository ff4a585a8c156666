package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Class for containing firmware inventory information.
 * 
 *
 */
public class FirmwareInventory implements Serializable {
	
	/**
	 * The fields are public and can be changed directly, not only through the constructors.
	 */
	public int entityId;
	public String firmwareId;
	public String firmwareName;
	public String firmwareVersion;
	/**
	 * This is kept as the text given, not as a boolean.
	 */
	public String firmwareUpdateable;
	
	/**
	 * Constructor
	 * 
	 * @param entityId - entity id
	 * @param firmwareId - firmware id
	 * @param firmwareName - firmware name
	 * @param firmwareVersion - exposed firmware version
	 * @param firmwareUpdateable - whether firmware could be updated
	 */
	public FirmwareInventory(int entityId, String firmwareId, String firmwareName, String firmwareVersion, String firmwareUpdateable) {
		this.entityId = entityId;
		this.firmwareId = firmwareId;
		this.firmwareName = firmwareName;
		this.firmwareVersion = firmwareVersion;
		this.firmwareUpdateable = firmwareUpdateable;
	}
	
	/**
	 * Constructor
	 */
	public FirmwareInventory() {
		entityId = 0;
		firmwareId = null;
		firmwareName = null;
		firmwareVersion = null;
		firmwareUpdateable = null;
	}

    /**
     * Constructor
     * 
     * @param another another instance of {@code FirmwareInventory}
     */
	public FirmwareInventory(FirmwareInventory another) {
		// Copies field by field and shares the strings, whose immutability keeps copies
		// independent; another must not be null.
		this.entityId = another.entityId;
		this.firmwareId = another.firmwareId;
		this.firmwareName = another.firmwareName;
		this.firmwareVersion = another.firmwareVersion;
		this.firmwareUpdateable = another.firmwareUpdateable;
	}
}
