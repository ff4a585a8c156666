package com.intel.dcm.intf.plugin.helpers;

/** data structure to store node's power capability information. */
public class PowerDrawRange {
	/** minimum value of power capability. */
	public int minPowerDraw = 0;
	/** maximum value of power capability. */
	public int maxPowerDraw = 32767;
	/** efficient power draw.*/
	public int efficientPowerDraw = -1;
	@Override
	public String toString() {
		// The default range prints as "0-32767".
		return minPowerDraw + "-" + maxPowerDraw;
	}
	
	/** set the power capability range to maximum range.*/
	public void clearToDefault() {
		// The field efficientPowerDraw is left unchanged.
		minPowerDraw = 0;
		maxPowerDraw = 32767;
	}
	
}
