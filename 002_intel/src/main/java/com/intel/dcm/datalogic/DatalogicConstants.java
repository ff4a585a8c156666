/*
 * Shared constants for the data-logic layer: property key strings, sentinel values, time spans in
 * milliseconds, tuning numbers, and two enums for the kind of value a query returns and the level
 * it aggregates at.
 */
package com.intel.dcm.datalogic;

import java.util.TimeZone;

public class DatalogicConstants {
	public static final int GLOBAL_FREQUENCY_ENTITYID = -1;
	public static final String DB_VERSION = "db_version";
	public static final String MACHINE_ID = "machine_id";
	public static final String MANAGED_DCM_SERVER = "isManaged";
	public static final String DCM_SERVER_SIGNATURE = "server_signature";
	public static final String PCC_DATA_CONVERTED_4_0 = "pcc_data_converted_4_0";

	public static final int NO_MEASUREMENT_VALUE = -1;

	/**
	 * Marker value for a group without any measurement value.
	 */
	public static final long GROUP_EMPTY_MEASUREMENT_VALUE = Long.MIN_VALUE;

	public static final int RAW_DATAGRANULARITY_CHANGE_BOUNDARY = 360;
	public static final int COMPRESS_CHECK_RATE = 100;
	/**
	 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
	 */
	public static final long DAY_MILLIS = 86400000;
	/**
	 * 60 min × 60 s × 1000 ms = 3,600,000.
	 */
	public static final long HOUR_MILLIS = 3600000;
	public static final int WS_TIMEOUT_MULTIPLIER = 6;

	/**
	 * Read once when the class is initialized, so it keeps the zone that was the default at that
	 * moment.
	 */
	public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

	/**
	 * Unlike its neighbours this field is not final and can be reassigned at run time.
	 */
	public static int utilizationBulkSize = 100;
	public static final int PEAK_TO_IDLE_RATIO = 2;
	/**
	 * 0.99 selects the 99th percentile.
	 */
	public static final double UTILIZATION_PERCENTILE = 0.99; // 99%
	public static final int UTILIZATION_MULIPLIER = 1000000;

	public static enum ValueType {
		ABSOLUTE_MINIMUM, ABSOLUTE_MAXIMUM, ABSOLUTE_AVERAGE, MINOF_SUMOF_MINIMUM, MAXOF_SUMOF_MAXIMUM, AVGOF_SUMOF_AVERAGE, MINOF_SUMOF_AVERAGE, MAXOF_SUMOF_AVERAGE, GROUP_DERATED_POWER, MAXOF_SUMOF_MAXIMUM_CAP, MAXOF_SUMOF_AVERAGE_CAP, AVGOF_SUMOF_AVERAGE_CAP, GROUP_INLET_THERMAL_SPAN_VALUE, INS_POWER,ENERGY,ESTIMATED_ABSOLUTE_AVERAGE, MAXOF_CPU_GROUP, MAXOF_MEMORY_GROUP, MAXOF_PCH_GROUP, MAXOF_IOH_GROUP, MAXOF_OUTLET_GROUP, MAXOF_CPU_MARGIN_GROUP, MAXOF_MEMORY_MARGIN_GROUP, MAXOF_IOH_MARGIN_GROUP, MINOF_CPU_GROUP, MINOF_MEMORY_GROUP, MINOF_PCH_GROUP, MINOF_IOH_GROUP, MINOF_OUTLET_GROUP, MINOF_CPU_MARGIN_GROUP, MINOF_MEMORY_MARGIN_GROUP, MINOF_IOH_MARGIN_GROUP;

		/**
		 * Only the three ABSOLUTE_* constants return false; every other constant falls to default
		 * and returns true, including INS_POWER, ENERGY and ESTIMATED_ABSOLUTE_AVERAGE.
		 */
		public boolean isSUMOF() {
			switch (this) {
				case ABSOLUTE_MINIMUM:
				case ABSOLUTE_MAXIMUM:
				case ABSOLUTE_AVERAGE:
					return false;
				default:
					return true;
			}
		}
	}

	public enum QueryAggregationLevel {
		SELF, NODES
	}
}
