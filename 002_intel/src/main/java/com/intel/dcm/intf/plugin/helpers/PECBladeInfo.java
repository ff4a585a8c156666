/*
 * Holds a blade's chassis service tag and slot number as one serializable pair, and toString
 * prints both.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class PECBladeInfo implements Serializable {
	private static final long serialVersionUID = -216426084173739953L;
	public int slotNumber;
	public String chassisServiceTag;
	
	@Override
	public String toString() {
		return "BladeInfo [chassisServiceTag=" + chassisServiceTag + ", slotNumber="
				+ slotNumber + "]";
	}
}
