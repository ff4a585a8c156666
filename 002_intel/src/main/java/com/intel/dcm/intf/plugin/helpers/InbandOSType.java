/*
 * Lists in-band operating system kinds, each carrying the string that value() returns.
 */
package com.intel.dcm.intf.plugin.helpers;

public enum InbandOSType {

	UNKNOW("unknow"), WINDOWS("Windows"), LINUX("Linux"), XEN("Xen"), ESX(
			"ESX"), HYPERV("HYPERV"), WSESX("WSESX");

	private String value;

	InbandOSType(String value) {
		this.value = value;
	}

	public String value() {
		return this.value;
	}
}
