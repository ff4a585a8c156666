/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * A system event record.
 */
package com.velvera.ipmi;

public class SELRecord {

	public int recordId;
	/** Seconds since the epoch, SEL clock. */
	public long timestamp;
	public byte sensorNumber;
	public String sensorType;
	public String eventDescription;
	public boolean asserted = true;

	@Override
	public String toString() {
		return recordId + " " + timestamp + " " + sensorType + ": " + eventDescription + (asserted ? " Asserted" : " Deasserted");
	}
}
