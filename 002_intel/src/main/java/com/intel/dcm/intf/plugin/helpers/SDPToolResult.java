/*
 * Pairs a success flag with its message in one mutable result.
 */
package com.intel.dcm.intf.plugin.helpers;

public class SDPToolResult {
	public SDPToolResult(boolean result, String resultMsg) {
		this.result = result;
		this.resultMsg = resultMsg;
	}

	public boolean result;
	public String resultMsg;
}
