package com.intel.dcm.intf.plugin.helpers;

public class NodeDetectInfo {
	/**
	 * address, domain, ip address or netbios name
	 */
	public String address;

	@Override
	public String toString() {
		// A null address prints as "node address is null".
		return "node address is " + address;
	}
}
