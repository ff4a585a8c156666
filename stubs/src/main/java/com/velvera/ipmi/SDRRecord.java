/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * A full sensor record: reading = raw * m, in unit.
 */
package com.velvera.ipmi;

public class SDRRecord {

	public int recordId;
	public byte sensorNumber;
	public String sensorName;
	public String sensorType;
	public String unit;
	public int m;

	@Override
	public String toString() {
		return recordId + " #" + (sensorNumber & 0xFF) + " " + sensorName + " (" + sensorType + ", " + unit + ")";
	}
}
