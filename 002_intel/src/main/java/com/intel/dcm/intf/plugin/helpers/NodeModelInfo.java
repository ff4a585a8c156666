package com.intel.dcm.intf.plugin.helpers;

/**
 * Node model info includes manfufacturer, model name and etc.
 */
public class NodeModelInfo {
	/**
	 * Manufacturer
	 */
	public String manufacturer;
	/**
	 * Model info
	 */
	public String model;
	/**
	 * FW version info
	 */
	public String upsSoftwareVersion;
	/**
	 * SW version info
	 */
	public String upsAgentSoftwareVersion;
	/**
	 * UPS name
	 */
	public String name;
}
