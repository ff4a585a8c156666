/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * Sensor data repository and sensor readings.
 */
package com.velvera.ipmi;

import java.io.IOException;
import java.util.ArrayList;

public class IPMISDRCommand extends IPMICommand {

	/** Bytes a full sensor record takes in the repository. */
	private static final int RECORD_SIZE = 64;
	private static final int REPOSITORY_SIZE = 4096;

	public IPMISDRCommand(IPMIInterface iface) {
		super(iface);
	}

	public SDRInfo getSDRRepositoryInfoModal() {
		if (bmcOrNull() == null) {
			return null;
		}
		SDRInfo info = new SDRInfo();
		info.version = "51h";
		info.recordCount = SimulatedBMC.SENSORS.length;
		info.freeSpace = REPOSITORY_SIZE - RECORD_SIZE * SimulatedBMC.SENSORS.length;
		return info;
	}

	/** The first length records (all when length is below 1). */
	public ArrayList<SDRRecord> getSDRsEx(int length) throws IOException, IPMIException {
		iface.bmc();
		ArrayList<SDRRecord> records = new ArrayList<SDRRecord>();
		for (Object[] sensor : SimulatedBMC.SENSORS) {
			if (length >= 1 && records.size() >= length) {
				break;
			}
			SDRRecord record = new SDRRecord();
			record.recordId = records.size() + 1;
			record.sensorNumber = (Byte) sensor[0];
			record.sensorName = (String) sensor[1];
			record.sensorType = (String) sensor[2];
			record.unit = (String) sensor[3];
			record.m = (Integer) sensor[4];
			records.add(record);
		}
		return records;
	}

	/** Raw reading; -1 (0xFF) for an unknown sensor or a closed session. */
	public byte getSensorReading(byte sensorNumber) {
		SimulatedBMC bmc = bmcOrNull();
		return (bmc == null) ? -1 : (byte) bmc.reading(sensorNumber);
	}

	/**
	 * Get Sensor Reading answer: raw reading, flags (0xC0 event messages and scanning enabled, 0x20
	 * reading unavailable), threshold state (0 all normal); null when the session is closed.
	 */
	public byte[] getFullSensorValue(byte sensorNumber) {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return null;
		}
		int reading = bmc.reading(sensorNumber);
		return new byte[] {(byte) Math.max(reading, 0), (byte) (reading < 0 ? 0x20 : 0xC0), 0};
	}
}
