/*
 * Holds what discovery learned about one device as a serializable record: its address, connector,
 * type, platform id, model, tags, capabilities, naming, size, location, processor type and vendor.
 * An instance is built either from the full constructor or from the empty one, and may then be
 * filled from plugin-side system or enclosure information through copyFrom. The copyFrom methods
 * overwrite some fields every time and others only when the source has a value. setEmptyStrings
 * normalises three nullable text fields, and clone rebuilds an instance through the full
 * constructor.
 */
package com.intel.dcm.api.helpers;

import com.intel.dcm.intf.plugin.helpers.EnclosureInfo;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.Vendor;

import java.io.Serializable;

/**
 * Contains the discover device info.
 *
 */
public class EntityDiscoverInfo implements Serializable {
	private static final long serialVersionUID = -6950802890054517049L;
	
	protected String address;
	protected String connectorName;
	protected String deviceType;
	protected String platformId;
	protected String model;
	protected String assetTag;
	protected String nodeCaps;
	protected String serialNumber;
	protected String distinguishedName;
	protected String otherInfo;
	protected String name; // may differ from the address, e.g. a DNS entry or user defined name
	protected String deviceSize;
	protected Double dimension;
	protected String location;
	protected String processorType;
	protected Vendor vendor;
	
	/**
	 * The type argument is stored as deviceType and caps as nodeCaps; serialNumber,
	 * distinguishedName and otherInfo are not parameters here and stay null.
	 */
	public EntityDiscoverInfo(String address, String connectorName, String type, String platformId, String model, String assetTag, String caps,
								String name, String deviceSize, Double dimension, String location, String processorType, Vendor vendor) {
		this.address = address;
		this.connectorName = connectorName;
		deviceType = type;
		this.platformId = platformId;
		this.model = model;
		this.assetTag = assetTag;
		this.nodeCaps = caps;
		this.name = name;
		this.deviceSize = deviceSize;
		this.dimension = dimension;
		this.location = location;
		this.processorType = processorType;
		this.vendor = vendor;
	}
	
	/**
	 * Asset tag, capabilities and processor type start as empty strings while the other references
	 * start null; otherInfo is not assigned, so it also defaults to null.
	 */
	public EntityDiscoverInfo() {
		address = null;
		connectorName = null;
		deviceType = null;
		platformId = null;
		model = null;
		assetTag = "";
		nodeCaps = "";
		serialNumber = null;
		distinguishedName = null;
		name = null;
		deviceSize = null;
		dimension = null;
		location = null;
		processorType = "";
		vendor = null;
	}
	
	//Copy-Constructor Method
	@Override
	public EntityDiscoverInfo clone() {
		return new EntityDiscoverInfo(this.address, this.connectorName, this.deviceType, this.platformId, this.model, this.assetTag, this.nodeCaps,
									this.name, this.deviceSize, this.dimension, this.location, this.processorType, this.vendor);
	}

	//Replaces null values with empty strings
	public void setEmptyStrings() {
		// Only these three fields are touched, and a value that is already set, even a blank one,
		// is kept as it is.
		if (assetTag == null) assetTag = "";
		if (nodeCaps == null) nodeCaps = "";
		if (deviceSize == null) deviceSize = "";
	}
	
	/**
	 * sysInfo must be non-null because its fields are read directly. Device type and model are
	 * always overwritten, even with null. Most other fields change only when the source value is
	 * present, so earlier values survive a sparse source.
	 */
	public void copyFrom(NodeSysInfo sysInfo) {
		deviceType = sysInfo.deviceType;
		// Upper-casing gives one form for comparison, e.g. "ab12" becomes "AB12"; a null id stays
		// null.
		platformId = sysInfo.nodePlatformId == null ? null : sysInfo.nodePlatformId.toUpperCase();
		model = sysInfo.deviceModel;
		if (sysInfo.assetTag != null) this.assetTag = sysInfo.assetTag;
		// A blank distinguished name such as "  " is ignored, so an earlier non-blank value is not
		// lost.
		if (sysInfo.distinguishedName != null && !sysInfo.distinguishedName.isBlank()) this.distinguishedName = sysInfo.distinguishedName;
		// The name is taken from this object's own address, not from sysInfo, and replaces any
		// earlier name whenever an address is set, so set the address before calling if the name
		// should follow it.
		if (address != null) this.name = address;

		if (sysInfo.deviceSize != null) this.deviceSize = sysInfo.deviceSize;
		// NaN marks a dimension that was not reported, in which case the previous dimension is
		// kept.
		if (!Double.isNaN(sysInfo.dimension)) this.dimension = sysInfo.dimension;
		if (sysInfo.location != null) this.location = sysInfo.location;
		
		// The management firmware type from the source is what fills processorType here.
		if(sysInfo.mngFirmwareType != null) this.processorType = sysInfo.mngFirmwareType;
	}
	/**
	 * The system-info copy runs first so that the enclosure-specific values set after it take
	 * precedence over what it wrote.
	 */
	public void copyFrom(EnclosureInfo enclosureInfo) {
		copyFrom(enclosureInfo.sysInfo);
		// A non-blank asset tag is used as the serial number as well; the asset tag field itself
		// was already filled by the call above.
		if (enclosureInfo.sysInfo.assetTag != null && !enclosureInfo.sysInfo.assetTag.isBlank()) this.serialNumber = enclosureInfo.sysInfo.assetTag;
		// The vendor is copied with no null check, so a null source vendor clears any earlier one.
		this.vendor = enclosureInfo.sysInfo.vendor;

		// The capabilities object is stored in its toString form, replacing any earlier capability
		// text.
		if(enclosureInfo.caps != null) this.nodeCaps = enclosureInfo.caps.toString();
	}

	public String getDeviceSize() {
		return deviceSize;
	}

	public void setDeviceSize(String deviceSize) {
		this.deviceSize = deviceSize;
	}

	public Double getDimension() {
		return dimension;
	}

	public void setDimension(Double dimension) {
		this.dimension = dimension;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	

	public String getNodeCaps() {
		return nodeCaps;
	}

	public void setNodeCaps(String nodecaps) {
		this.nodeCaps = nodecaps;
	}

	public String getAssetTag() {
		return assetTag;
	}

	public void setAssetTag(String assetTag) {
		this.assetTag = assetTag;
	}


	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getConnectorName() {
		return connectorName;
	}
	
	public void setConnectorName(String connectorName) {
		this.connectorName = connectorName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getDistinguishedName() {
		return distinguishedName;
	}

	public void setDistinguishedName(String distinguishedName) {
		this.distinguishedName = distinguishedName;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getProcessorType() {
		return processorType;
	}

	public void setProcessorType(String processorType) {
		this.processorType = processorType;
	}
	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}
}
