/*
 * Stand-in for the BMC a server carries (a device, not rebuilt): the ipmi and redfish stand-ins
 * answer every command from the SimulatedBMC of the command's address instead of speaking RMCP+ or
 * HTTPS. A BMC answers at each loopback address (one BMC per address, made on first use); other
 * addresses have none. Its account is the system properties velvera.bmc.user and
 * velvera.bmc.password (both ADMIN when unset, the usual factory account), administrator
 * privilege; it holds at most MAX_SESSIONS open sessions.
 * State: chassis power, SEL (with its own clock), management log (MEL), UID LED, sensors whose
 * readings follow the power state, FRU and identity derived from the address.
 */
package com.velvera.ipmi;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SimulatedBMC {

	public static final int MAX_SESSIONS = 4;
	public static final byte ADMINISTRATOR = 4;
	public static final int SEL_CAPACITY = 512;
	public static final int SEL_RECORD_SIZE = 16;
	/** Cipher suite 3, the one IPMI 2.0 requires. */
	public static final CipherSuite CIPHER_SUITE = new CipherSuite(3, "RAKP-HMAC-SHA1", "HMAC-SHA1-96", "AES-CBC-128");
	/** Vendor mark in bytes 2..5 of the system GUID. */
	static final byte[] VENDOR_MARK = {0x30, 0x31, 0x4D, 0x53};
	static final int PRODUCT_ID = 0x0001;

	private static final Map<String, SimulatedBMC> BMCS = new ConcurrentHashMap<String, SimulatedBMC>();

	/** The BMC at this address, or null when none answers there. */
	public static SimulatedBMC find(String address) {
		if (address == null) {
			return null;
		}
		try {
			InetAddress inetAddress = InetAddress.getByName(address);
			if (!inetAddress.isLoopbackAddress()) {
				return null;
			}
			return BMCS.computeIfAbsent(inetAddress.getHostAddress(), SimulatedBMC::new);
		} catch (UnknownHostException e) {
			return null;
		}
	}

	final String address;
	final byte[] guid;
	private final Set<Integer> sessions = new HashSet<Integer>();
	private int nextSessionId = 1;
	private boolean powerOn = true;
	private boolean uidLed;
	private final List<SELRecord> sel = new ArrayList<SELRecord>();
	private int nextRecordId = 1;
	private long selClockOffset;
	private long lastAddTime;
	private long lastEraseTime;
	private final List<Object[]> mel = new ArrayList<Object[]>();

	private SimulatedBMC(String address) {
		this.address = address;
		UUID uuid = UUID.nameUUIDFromBytes(address.getBytes(StandardCharsets.UTF_8));
		guid = new byte[16];
		for (int i = 0; i < 8; i++) {
			guid[i] = (byte) (uuid.getMostSignificantBits() >> (8 * (7 - i)));
			guid[8 + i] = (byte) (uuid.getLeastSignificantBits() >> (8 * (7 - i)));
		}
		System.arraycopy(VENDOR_MARK, 0, guid, 2, 4);
		guid[6] = 0; // product family: stand-alone server board
		addMel("BMC started");
	}

	// sessions

	synchronized int open(String user, String password, byte privilege) {
		if (!System.getProperty("velvera.bmc.user", "ADMIN").equals(user)
				|| !System.getProperty("velvera.bmc.password", "ADMIN").equals(password)
				|| privilege > ADMINISTRATOR || sessions.size() >= MAX_SESSIONS) {
			return -1;
		}
		int id = nextSessionId++;
		sessions.add(id);
		return id;
	}

	synchronized boolean close(int sessionId) {
		return sessions.remove(sessionId);
	}

	synchronized boolean isOpen(int sessionId) {
		return sessions.contains(sessionId);
	}

	/** Whether user and password are the BMC's account (for the web interface). */
	public boolean authenticate(String user, String password) {
		return System.getProperty("velvera.bmc.user", "ADMIN").equals(user)
				&& System.getProperty("velvera.bmc.password", "ADMIN").equals(password);
	}

	// chassis

	synchronized boolean isPowerOn() {
		return powerOn;
	}

	synchronized void setPower(boolean on, String cause) {
		if (powerOn != on) {
			powerOn = on;
			addSel((byte) 0x01, "System ACPI Power State", on ? "S0/G0: working (" + cause + ")" : "S5/G2: soft-off (" + cause + ")");
		}
	}

	synchronized void restart(String cause) {
		addSel((byte) 0x02, "System Boot/Restart Initiated", cause);
		powerOn = true;
	}

	synchronized void setUidLed(boolean on) {
		uidLed = on;
		addMel("UID LED " + (on ? "on" : "off"));
	}

	synchronized boolean isUidLed() {
		return uidLed;
	}

	synchronized void coldReset() {
		addMel("BMC cold reset");
	}

	// SEL

	/** The SEL clock, seconds since the epoch. */
	synchronized long selTime() {
		return System.currentTimeMillis() / 1000 + selClockOffset;
	}

	synchronized void setSelTime(long seconds) {
		selClockOffset = seconds - System.currentTimeMillis() / 1000;
	}

	synchronized void addSel(byte sensorNumber, String sensorType, String description) {
		if (sel.size() >= SEL_CAPACITY) {
			return;
		}
		SELRecord record = new SELRecord();
		record.recordId = nextRecordId++;
		record.timestamp = selTime();
		record.sensorNumber = sensorNumber;
		record.sensorType = sensorType;
		record.eventDescription = description;
		sel.add(record);
		lastAddTime = record.timestamp;
	}

	synchronized List<SELRecord> getSel() {
		return new ArrayList<SELRecord>(sel);
	}

	synchronized void clearSel() {
		sel.clear();
		lastEraseTime = selTime();
		addSel((byte) 0x03, "Event Logging Disabled", "Log area reset/cleared");
	}

	synchronized SELInfo selInfo() {
		SELInfo info = new SELInfo();
		info.version = "51h";
		info.entries = sel.size();
		info.freeSpace = (SEL_CAPACITY - sel.size()) * SEL_RECORD_SIZE;
		info.lastAddTime = lastAddTime;
		info.lastEraseTime = lastEraseTime;
		return info;
	}

	// management event log

	synchronized void addMel(String message) {
		mel.add(new Object[] {mel.size() + 1, format(System.currentTimeMillis() / 1000), message});
	}

	synchronized List<Object[]> getMel() {
		return new ArrayList<Object[]>(mel);
	}

	synchronized void clearMel() {
		mel.clear();
	}

	// sensors: number, name, type, unit, multiplier

	static final Object[][] SENSORS = {
		{(byte) 0x01, "Inlet Temp", "Temperature", "degrees C", 1},
		{(byte) 0x02, "CPU Temp", "Temperature", "degrees C", 1},
		{(byte) 0x03, "System Power", "Current", "Watts", 4},
		{(byte) 0x04, "FAN1", "Fan", "RPM", 100}};

	/** Raw reading of a sensor; they follow the power state. -1 for an unknown sensor. */
	synchronized int reading(byte sensorNumber) {
		switch (sensorNumber) {
		case 0x01:
			return powerOn ? 24 : 21;
		case 0x02:
			return powerOn ? 48 : 21;
		case 0x03:
			return powerOn ? 45 : 2;
		case 0x04:
			return powerOn ? 52 : 0;
		default:
			return -1;
		}
	}

	// identity

	String serialNumber() {
		return String.format("SN%08X", address.hashCode());
	}

	String assetTag() {
		return "AT-" + address;
	}

	/** Redfish log entries of the host (SEL) or of the management controller (MEL). */
	public synchronized List<HashMap<String, String>> redfishEntries(boolean host) {
		List<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
		if (host) {
			for (SELRecord record : sel) {
				HashMap<String, String> entry = new HashMap<String, String>();
				entry.put("Id", String.valueOf(record.recordId));
				entry.put("EntryType", "SEL");
				entry.put("Created", iso(record.timestamp));
				entry.put("SensorType", record.sensorType);
				entry.put("Message", record.eventDescription);
				entry.put("Severity", "OK");
				entries.add(entry);
			}
		} else {
			for (Object[] row : mel) {
				HashMap<String, String> entry = new HashMap<String, String>();
				entry.put("Id", String.valueOf(row[0]));
				entry.put("EntryType", "Oem");
				entry.put("Created", String.valueOf(row[1]));
				entry.put("Message", String.valueOf(row[2]));
				entry.put("Severity", "OK");
				entries.add(entry);
			}
		}
		return entries;
	}

	static String format(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}

	private static String iso(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(seconds * 1000));
	}
}
