package com.intel.dcm.intf.plugin.helpers;

/**
 * NodeInfo struct include SystemInfo struct and extended information
 * <p>
 * {@link SystemInfo} is System information
 * <p>
 * {@link NodeCapabilities} includes all NodeCapability
 */
public class NodeInfo extends EntityInfo {

	@Override
	public String toString() {
		// sysInfo and caps are inherited. If either is null, this throws NullPointerException.
		return sysInfo.toString() + ". Node Capabilities:" + caps.toString();
	}
}
