package com.intel.dcm.intf.plugin.helpers;

/** data structure to store node system information. */
public class NodeSysInfo {
	// Basic Information
	/** node description, a textual description of node's type, version etc.*/
	public String nodeDesc;
	/** node firmware version.*/
	public String nodeFirmwareVer;
	/** node ME firmware version.*/
	public String nodeMeFirmwareVer;
	/** node SDR firmware version.*/
	public String nodeSdrFirmwareVer;
	/** node bios firmware version.*/
	public String nodeBiosFirmwareVer;
	/** node MAC address.*/
	public String nodeMacAddress;
	/** node platform id, which represents node's manufacturer.*/
	public String nodePlatformId;
	/** type of node's management processor(iDRAC, BMC etc.).*/
	public String deviceType;
	/** model of node management processor(iDRAC, BMC etc.).*/
	public String deviceModel;
	/** asset tag of the node chassis.*/
	public String assetTag;
	/** user defined tag of the node chassis.*/
	public String userDefinedTag;
	/** the management console URL. */
	public String mngConsoleURL;
	/** the management console IP Address*/
	public String mngConsoleIp;
	/** the management firmware type (e.g., BMC, iDRAC, etc.) */
	public String mngFirmwareType;
	/** iDRAC Service Tag*/
	public String iDracTag;
	/** system UUID*/
	public String systemGuid;
	/** type of iDRAC.*/
	public String iDracType;
	/** last configured iDRAC location */
	public String idracLocation;
	/** node size*/
	public String deviceSize;
	/** Distinguished Name for VMM*/
	public String distinguishedName;
	/** vendor.*/
	public Vendor vendor = null;
	
	/** Product Name as per SMBIOS Spec*/
	public String productName;
	/** dimension, in case of blade server the dimension is the slot number.*/
	public double dimension = Double.NaN;
	
	/** location detail */
	public String location;
	/** blade chassis service tag.*/
	public String bladeChassisServiceTag;
	/** blade form factor, the value can be one of Blade_Form_Factor defined in enums.*/
	public int bladeFormFactor;
	/** blade slot number.*/
	public int bladeSlotNumber;
	/** mpcm related information.*/
	public boolean mpcmCapable;
	/**
	 * Read and written through the boolean accessors with MPCM_ENABLED, like mpcmCapable.
	 */
	public boolean mpcmEnabled;
	/** whether the enclosure is assigned TMM license*/
	public boolean hasTMMLicense;
	// PDU related information
	/** PDU outlet number.*/
	public int outletNumber = -1;
	/** PDU rating.*/
	public int pduRating = -1;
	/** Port Id in case of PEC Pdu*/
	public int port = -1;
	/** PDU phase number, in case of Enhanced Pdu support.*/
	public int phaseNumber = -1;
	/**
	 * Not covered by toString, isEmpty or any of the EntityProperty accessors.
	 */
	public TLVSystemInfomation local;
	@Override
	public String toString() {
		// Lists only identity and version strings. Fields such as productName, location, vendor,
		// dimension, distinguishedName and the blade and PDU numbers are left out. Unset fields
		// print as "null".
		return "node description is " + nodeDesc + "\n"
			+ "node firmware version is " + nodeFirmwareVer + "\n"
			+ "node bios firmware version is " + nodeBiosFirmwareVer + "\n"
			+ "node ME firmware version is " + nodeMeFirmwareVer + "\n"
			+ "node SDR firmware version is " + nodeSdrFirmwareVer + "\n"
			+ "node MAC address is " + nodeMacAddress + "\n"
			+ "node platform ID is " + nodePlatformId + "\n"
			+ "device type is " + deviceType + "\n"
			+ "device model is " + deviceModel + "\n"
			+ "asset tag is " + assetTag + "\n"
			+ "management console URL is " + mngConsoleURL + "\n"
			+ "Idrac tag is " + iDracTag + "\n"
			+ " BMC guid is " + systemGuid + "\n"
			+ " iDRAC Location is " + idracLocation + "\n"
			+ " device size is " + deviceSize + "\n"
			+ " user defined tag is " + userDefinedTag;
	}
	
	/** resets the PDU outlet number and rating to their defaults. */
	public void clearPduInfo() {
		// Only outlet number and rating go back to -1. The fields port and phaseNumber keep their
		// current values.
		this.outletNumber = -1;
		this.pduRating = -1;
	}
	
	/**
	 * Properties with no string field here fall to the default branch, which prints a message and
	 * returns null. So null means either "unset" or "not a string property". A null propertyName
	 * throws NullPointerException at the switch.
	 */
	public String getStringValueOf(EntityProperty propertyName) {
		switch(propertyName) {
		case ASSET_TAG:
			return assetTag;
		case BMC_GUID:
			return systemGuid;
		case BMC_MAC_ADDRESS:
			return nodeMacAddress;
		case DEVICE_MODEL:
			return deviceModel;
		case DEVICE_SIZE:
			return deviceSize;
		case DEVICE_TYPE:
			return deviceType;
		case LOCATION: 
			return location;
		case MGMT_CONSOLE_URL:
			return mngConsoleURL;
		case MGMT_PROCESSOR_TYPE:
			return mngFirmwareType;
		case PLATFORM_ID:
			return nodePlatformId;
		case PRODUCT_NAME:
			return productName;
		case VENDOR:
			// vendor starts null, so it is checked before name() is called.
			return vendor == null ? null : vendor.name();
		case NODE_IDRAC_TYPE:
			return iDracType;
		case IDRAC_LOCATION:
			return idracLocation;
			
		case IDRAC_TAG:
			return iDracTag;
		case FIRMWARE_VERSION:
			return nodeFirmwareVer;
		case ME_FIRMWARE_VERSION:
			return nodeMeFirmwareVer;
		case BIOS_FIRMWARE_VERSION:
			return nodeBiosFirmwareVer;
		case SDR_FIRMWARE_VERSION:
			return nodeSdrFirmwareVer;
		default:
			// Reports on standard output instead of throwing, so callers only ever see null.
			System.out.println("Property name " + propertyName.toString() + " is not valid for getStringValueOf(EntityProperty) of NodeSysInfo.");
			return null;
		}
	}

	/**
	 * Accepts fewer properties than getStringValueOf. BMC_GUID, PRODUCT_NAME, VENDOR and
	 * NODE_IDRAC_TYPE are readable there but reach the default branch here, which only prints. The
	 * field distinguishedName is not reachable through either method.
	 */
	public void setValueFor(EntityProperty propertyName, String value) {
		switch(propertyName) {
		case ASSET_TAG:
			assetTag = value;
			break;
		case BMC_MAC_ADDRESS:
			nodeMacAddress = value;
			break;
		case DEVICE_MODEL:
			deviceModel = value;
			break;
		case DEVICE_SIZE:
			deviceSize = value;
			break;
		case DEVICE_TYPE:
			deviceType = value;
			break;
		case LOCATION: 
			location = value;
			break;
		case MGMT_CONSOLE_URL:
			mngConsoleURL = value;
			break;
		case MGMT_PROCESSOR_TYPE:
			mngFirmwareType = value;
			break;
		case PLATFORM_ID:
			nodePlatformId = value;
			break;
		case IDRAC_LOCATION:
			idracLocation = value;
			break;
		case IDRAC_TAG:
			iDracTag = value;
			break;
		case FIRMWARE_VERSION:
			nodeFirmwareVer = value;
			break;
		case ME_FIRMWARE_VERSION:
			nodeMeFirmwareVer = value;
			break;
		case BIOS_FIRMWARE_VERSION:
			nodeBiosFirmwareVer = value;
			break;
		case SDR_FIRMWARE_VERSION:
			nodeSdrFirmwareVer = value;
			break;
		default:
			System.out.println("Property name " + propertyName.toString() + " is not valid for setValueFor(EntityProperty, String) of NodeSysInfo.");
			break;
		}
	}
	
	/**
	 * Only DIMENSION is supported. Other properties return NaN, the same value an unset dimension
	 * holds, so NaN cannot tell the two cases apart.
	 */
	public double getDoubleValueOf(EntityProperty propertyName) {
		switch(propertyName) {
		case DIMENSION:
			return dimension;
		default:
			System.out.println("Property name " + propertyName.toString() + " is not valid for getDoubleValueOf(EntityProperty) of NodeSysInfo.");
			return Double.NaN;
		}
	}

	public void setValueFor(EntityProperty propertyName, double value) {
		switch(propertyName) {
		case DIMENSION:
			dimension = value;
			break;
		default:
			System.out.println("Property name " + propertyName.toString() + " is not valid for setValueFor(EntityProperty, double) of NodeSysInfo.");
			break;
		}
	}
	
	/**
	 * Unsupported properties return -1, the same as the PDU field defaults. The fields
	 * bladeSlotNumber and port have no case and are reached only directly.
	 */
	public int getIntegerValueOf(EntityProperty propertyName) {
		switch(propertyName) {
		case BLADE_FORM_FACTOR:
			return bladeFormFactor;
		case OUTLET_NUM:
			return outletNumber;
		case PDU_RATING:
			return pduRating;
		case PHASE_NUM:
			return phaseNumber;
		default:
			System.out.println("Property name " + propertyName.toString() + " is not valid for getIntegerValueOf(EntityProperty) of NodeSysInfo.");
			return -1;
		}
	}

	public void setValueFor(EntityProperty propertyName, int value) {
		switch(propertyName) {
		case BLADE_FORM_FACTOR:
			bladeFormFactor = value;
			break;
		case OUTLET_NUM:
			outletNumber = value;
			break;
		case PDU_RATING:
			pduRating = value;
			break;
		case PHASE_NUM:
			phaseNumber = value;
			break;
		default:
			System.out.println("Property name " + propertyName.toString() + " is not valid for setValueFor(EntityProperty, int) of NodeSysInfo.");
			break;
		}
	}

	/**
	 * Unsupported properties return false, which cannot be told apart from a flag that is cleared.
	 */
	public boolean getBooleanValueOf(EntityProperty propertyName) {
		switch(propertyName) {
		case TMM_LICENSE:
			return hasTMMLicense;
		case MPCM_CAPABLE:
			return mpcmCapable;
		case MPCM_ENABLED:
			return mpcmEnabled;
		default:
			System.out.println("Property name " + propertyName.toString() + " is not valid for getBooleanValueOf(EntityProperty) of NodeSysInfo.");
			return false;
		}
	}

	public void setValueFor(EntityProperty propertyName, boolean value) {
		switch(propertyName) {
		case TMM_LICENSE:
			hasTMMLicense = value;
			break;
		case MPCM_CAPABLE:
			mpcmCapable = value;
			break;
		case MPCM_ENABLED:
			mpcmEnabled = value;
			break;
		default:
			System.out.println("Property name " + propertyName.toString() + " is not valid for setValueFor(EntityProperty, boolean) of NodeSysInfo.");
			break;
		}
	}
	
	/**
	 * Returns whether or not this NodeSysInfo object is empty - checks whether the
	 * identifying elements(asset tag, platform id and distinguished name) are all blank.
	 * @return true if the object is not populated, false otherwise
	 */
	public boolean isEmpty() {
		// Whitespace-only strings count as blank (String.isBlank). The object is empty only when
		// all three fields are null or blank.
		return (nodePlatformId == null || nodePlatformId.isBlank()) &&
				(assetTag == null || assetTag.isBlank()) &&
				  (distinguishedName == null || distinguishedName.isBlank());
	}
	
}
