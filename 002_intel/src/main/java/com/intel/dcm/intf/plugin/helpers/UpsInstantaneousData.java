/*
 * Collects one snapshot of UPS readings in public fields and in per-line input, output and bypass
 * tables, then converts it to the API's RealTimeUpsData. Callers set the scalar fields, add rows
 * through the add methods, and then call toRealTimeUpsData. That call maps the nested enums to
 * their API types and copies each row by position. Scalars start at -1 and enums at NA until
 * filled in.
 */
package com.intel.dcm.intf.plugin.helpers;

import com.intel.dcm.api.constants.UPSBatteryStatus;
import com.intel.dcm.api.constants.UPSOutputSource;
import com.intel.dcm.api.helpers.RealTimeUpsData;
import com.intel.dcm.api.helpers.UPSBypassEntry;
import com.intel.dcm.api.helpers.UPSInputEntry;
import com.intel.dcm.api.helpers.UPSOutputEntry;

import java.util.ArrayList;

/**
 * UPS Monitoring real time data class
 * 
 *
 */
public class UpsInstantaneousData {

	/**
	 * The indication of the capacity remaining in the UPS system's battery(s)
	 * <ul>
	 * <li>UPS battery operating normally. Not exhausted. Not using its battery.
	 * Typically this would be considered the normal state.
	 * <li>LOW: UPS battery is low prior to its going to a depleted state.
	 * <li>DEPLETED: UPS will be unable to sustain the present load when and if
	 * the utility power is lost.
	 * </ul>
	 *
	 */
	public enum BatteryStatus {
		/**
		 * not supported
		 */
		NA(-1),// For unsupported OS, not matched with supported input values
		/**
		 * unknown state,
		 */
		UNKNOWN(1),
		/**
		 * ok state
		 */
		NORMAL(2),
		/**
		 * warning state
		 */
		LOW(3),
		/**
		 * critical state
		 */
		DEPLETED(4);
		/**
		 * Numeric code of the status; NA uses -1 and is kept out of the lookup table.
		 */
		private final int _index;

		private BatteryStatus(int index) {
			_index = index;
		}

		/**
		 * Null or blank text gives NA. Text that names no constant after uppercasing gives
		 * UNKNOWN, so "low" becomes LOW and "full" becomes UNKNOWN.
		 */
		public static BatteryStatus valueOfString(String str) {
			if (str == null || str.isBlank()) {
				return BatteryStatus.NA;
			}
			try {
				return BatteryStatus.valueOf(str.toUpperCase());
			} catch (Exception e) {
				return BatteryStatus.UNKNOWN;
			}
		}

		private static final BatteryStatus enums[];

		static {
			// The array is sized by the number of constants, five, so codes 1 to 4 fit and slot 0
			// stays null.
			final BatteryStatus[] values = BatteryStatus.values();
			enums = new BatteryStatus[values.length];
			for (final BatteryStatus bs : values) {
				if (bs != NA) {
					enums[bs._index] = bs;
				}
			}
		}

		/**
		 * Zero or a negative value gives NA, and 1 to 4 give the matching constant. A value of 5
		 * or more runs past the array, and the caught exception yields UNKNOWN. For example, 3
		 * gives LOW and 7 gives UNKNOWN.
		 */
		public static BatteryStatus valueOf(int intValue) {
			if (intValue <= 0) {
				return NA;
			}
			try {
				return enums[intValue];
			} catch (Exception e) {
				return BatteryStatus.UNKNOWN;
			}
		}

		/**
		 * Converts by constant name into UPSBatteryStatus. NA maps to null, and a name that type
		 * lacks maps to its UNKNOWN.
		 */
		public UPSBatteryStatus upsBatteryStatusValue() {
			if (this == NA) {
				return null;
			}
			try {
				return UPSBatteryStatus.valueOf(toString());
			} catch (Exception e) {
				return UPSBatteryStatus.UNKNOWN;
			}
		}

		public static UPSBatteryStatus upsBatteryStatusValue(BatteryStatus osValue) {
			if (osValue == null || osValue == NA) {
				return null;
			}
			return osValue.upsBatteryStatusValue();
		}
	};

	/**
	 * Source of the UPS output, with numeric codes 1 to 9 and NA for unsupported input.
	 */
	public enum OutputSource {
		/**
		 * not supported
		 */
		NA(-1),// For unsupported OS, not matched with supported input values
		/**
		 * unknown state,
		 */
		OTHER(1),
		NONE(2),
		NORMAL(3),
		BYPASS(4),
		BATTERY(5),
		/**
		 * Automatic Voltage Regulation
		 */
		BOOSTER(6),
		/**
		 * Automatic Voltage Regulation
		 */
		REDUCER(7),
		SECOND(8),
		ECONOMY(9);
		private final int _index;

		private OutputSource(int index) {
			_index = index;
		}

		/**
		 * Null, blank or unmatched text all give NA here, unlike BatteryStatus, which returns
		 * UNKNOWN for unmatched text.
		 */
		public static OutputSource valueOfString(String str) {
			if (str == null || str.isBlank()) {
				return OutputSource.NA;
			}
			try {
				return OutputSource.valueOf(str.toUpperCase());
			} catch (Exception e) {
				return OutputSource.NA;
			}
		}

		private static final OutputSource enums[];

		static {
			// Ten constants make a ten-slot array, so codes 1 to 9 fill slots 1 to 9 and slot 0
			// stays null.
			final OutputSource[] values = OutputSource.values();
			enums = new OutputSource[values.length];
			for (final OutputSource os : values) {
				if (os != NA) {
					enums[os._index] = os;
				}
			}
		}

		/**
		 * A negative value gives NA, and 1 to 9 give the matching constant. A value of 10 or more
		 * is an out-of-range access, caught and returned as NA. For example, 5 gives BATTERY.
		 */
		public static OutputSource valueOf(int intValue) {
			if (intValue < 0) {
				return OutputSource.NA;
			}
			try {
				return enums[intValue];
			} catch (Exception e) {
				return OutputSource.NA;
			}
		}

		/**
		 * Converts by constant name into UPSOutputSource; NA, or a name that type lacks, gives
		 * null.
		 */
		public UPSOutputSource upsOutputSourceValue() {
			if (this == NA) {
				return null;
			}
			try {
				return UPSOutputSource.valueOf(toString());
			} catch (Exception e) {
				return null;
			}
		}

		public static UPSOutputSource upsOutSourceValue(OutputSource osValue) {
			if (osValue == null || osValue == NA) {
				return null;
			}
			return osValue.upsOutputSourceValue();
		}
	};

	/**
	 * Row for one input line. The constructor takes frequency before voltage, current and power,
	 * which differs from the field order.
	 */
	static class InputEntry {
		int index = 0;
		int power = 0;
		int voltage = 0;
		int current = 0;
		int frequency = 0;

		public InputEntry(int index, int frequency, int voltage, int current, int power) {

			this.index = index;
			this.power = power;
			this.voltage = voltage;
			this.current = current;
			this.frequency = frequency;

		}

		public InputEntry() {
		}
	}

	static class OutputEntry {
		int index = 0;
		int power = 0;
		int voltage = 0;
		int current = 0;
		int percentLoad = 0;

		public OutputEntry(int index, int voltage, int current, int power, int percentLoad) {

			this.index = index;
			this.power = power;
			this.voltage = voltage;
			this.current = current;
			this.percentLoad = percentLoad;
		}

		public OutputEntry() {

		}
	}

	static class BypassEntry {
		int index = 0;
		int power = 0;
		int voltage = 0;
		int current = 0;

		public BypassEntry(int index, int voltage, int current, int power) {

			this.index = index;
			this.power = power;
			this.voltage = voltage;
			this.current = current;

		}

		public BypassEntry() {

		}
	}

	// Battery Group
	public BatteryStatus upsBatteryStatus = BatteryStatus.NA;
	public int upsSecondsOnBattery = -1;
	public int upsEstimatedMinutesRemaining = -1;
	public int upsEstimatedChargeRemaining = -1;
	public int upsBatteryVoltage = -1;
	public int upsBatteryCurrent = -1;
	public int upsBatteryTemperature = -1;

	// Output Group
	public OutputSource upsOutputSource = OutputSource.NA;
	public int upsOutputFrequency = -1;

	// Bypass Group
	public int upsBypassFrequency = -1;
	/**
	 * These row counts are kept equal to the table sizes by the add methods. toRealTimeUpsData
	 * loops up to these counts rather than the list sizes, so rows added straight to the public
	 * lists are not copied.
	 */
	public int inputLineNum = 0;
	public int outputLineNum = 0;
	public int bypassLineNum = 0;

	// Configuration Group
	public int upsMaxLoad = -1;

	public ArrayList<InputEntry> inputTable = new ArrayList<InputEntry>();
	public ArrayList<OutputEntry> outputTable = new ArrayList<OutputEntry>();
	public ArrayList<BypassEntry> bypassTable = new ArrayList<BypassEntry>();

	public UpsInstantaneousData() {

	}

	/**
	 * Appends a row and increments the matching count; both must change together for the
	 * conversion loops to see the row.
	 */
	public void addInputEntry(int index, int frequency, int voltage, int current, int power) {
		InputEntry i = new InputEntry(index, frequency, voltage, current, power);
		inputTable.add(i);
		inputLineNum++;
	}

	public void addOutputEntry(int index, int voltage, int current, int power, int percentLoad) {
		OutputEntry i = new OutputEntry(index, voltage, current, power, percentLoad);
		outputTable.add(i);
		outputLineNum++;
	}

	/**
	 * index is the list position, not the row's own index field; a position outside the table
	 * throws IndexOutOfBoundsException from ArrayList.get.
	 */
	public UPSInputEntry retrieveInputEntry(int index) {
		InputEntry i = inputTable.get(index);
		return new UPSInputEntry(i.index, i.frequency, i.voltage, i.current, i.power);
	}

	public UPSOutputEntry retrieveOutputEntry(int index) {
		OutputEntry o = outputTable.get(index);
		return new UPSOutputEntry(o.index, o.voltage, o.current, o.power, o.percentLoad);
	}

	public void addBypassEntry(int index, int voltage, int current, int power) {
		BypassEntry i = new BypassEntry(index, voltage, current, power);
		bypassTable.add(i);
		bypassLineNum++;
	}

	public UPSBypassEntry retrieveBypassEntry(int index) {
		BypassEntry o = bypassTable.get(index);
		return new UPSBypassEntry(o.index, o.voltage, o.current, o.power);
	}

	/**
	 * Scalars go straight into the constructor, with the enums mapped so that NA becomes null.
	 * Each table row is then copied at its list position: with inputLineNum 2, rows 0 and 1 are
	 * added.
	 */
	public RealTimeUpsData toRealTimeUpsData() {
		final RealTimeUpsData upsData = new RealTimeUpsData(BatteryStatus.upsBatteryStatusValue(upsBatteryStatus),
		    upsSecondsOnBattery, upsEstimatedMinutesRemaining, upsEstimatedChargeRemaining, upsBatteryVoltage,
		    upsBatteryCurrent, upsBatteryTemperature, OutputSource.upsOutSourceValue(upsOutputSource), upsOutputFrequency,
		    upsBypassFrequency, inputLineNum, outputLineNum, bypassLineNum, upsMaxLoad);

		for (int i = 0; i < inputLineNum; i++) {
			upsData.addInputEntry(retrieveInputEntry(i), i);
		}
		for (int o = 0; o < outputLineNum; o++) {
			upsData.addOutputEntry(retrieveOutputEntry(o), o);
		}
		for (int b = 0; b < bypassLineNum; b++) {
			upsData.addBypassEntry(retrieveBypassEntry(b), b);
		}
		return upsData;
	}
}
