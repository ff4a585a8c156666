/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * System event log commands. Times are SEL clock seconds since the epoch.
 */
package com.velvera.ipmi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IPMISELCommand extends IPMICommand {

	public IPMISELCommand(IPMIInterface iface) {
		super(iface);
	}

	public boolean clearSEL() {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return false;
		}
		bmc.clearSel();
		return true;
	}

	public SELInfo getSELInfoModal() {
		SimulatedBMC bmc = bmcOrNull();
		return (bmc == null) ? null : bmc.selInfo();
	}

	/** The first length records (all when length is below 1); null when the session is closed. */
	public ArrayList<SELRecord> getSELEntries(int length) {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null) {
			return null;
		}
		List<SELRecord> sel = bmc.getSel();
		return new ArrayList<SELRecord>((length < 1 || length >= sel.size()) ? sel : sel.subList(0, length));
	}

	/** The SEL clock as yyyy/MM/dd HH:mm:ss (UTC). */
	public String getSELTimeWithFormat() {
		SimulatedBMC bmc = bmcOrNull();
		return (bmc == null) ? null : SimulatedBMC.format(bmc.selTime());
	}

	/** Sets the SEL clock from 4 bytes, seconds least significant first. */
	public boolean setSELTime(byte[] time) {
		SimulatedBMC bmc = bmcOrNull();
		if (bmc == null || time == null || time.length < 4) {
			return false;
		}
		bmc.setSelTime(ByteUtility.bytes4ToLong(time, 0));
		return true;
	}

	public boolean setSELTimeByCalendar(Calendar calendar) {
		byte[] time = new byte[4];
		ByteUtility.longTo4Bytes(time, 0, calendar.getTimeInMillis() / 1000);
		return setSELTime(time);
	}
}
