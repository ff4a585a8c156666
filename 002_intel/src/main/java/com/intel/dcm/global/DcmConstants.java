/*
 * Holds shared constants: sentinel integers, file and lookup names, power and temperature limits,
 * a date format, and precompiled regular expressions for parsing estimator strategy names.
 */
package com.intel.dcm.global;

import java.util.regex.Pattern;

public class DcmConstants 
{
	/**
	 * Many sentinels here share -1 (ILLEGAL_ID, ILLEGAL_PORT, ALL_ENTITIES, NULL_HOUR,
	 * FULL_PERIOD, DONT_UPDATE_VALUE, NO_VALUE, ILLEGAL_POWER_DRAW), so a -1 alone does not tell
	 * which meaning applies.
	 */
	public static final int ILLEGAL_ID = -1;
	public static final int ILLEGAL_PORT = -1;
	public static final int ALL_ENTITIES = -1;
	public static final int CURRENT_SERVER_ID = -2;
	public static final int X_SERVER_ID = -3;
	public static final int ALL_DC = -4;
	public static final int ROOT_ENTITIES = 0;
	public static final int NULL_HOUR = -1;
	public static final int FULL_PERIOD = -1;
	public static final int DEFAULT_PERIOD = 0;
	public static final int DONT_UPDATE_VALUE = -1;
	public static final int DONT_UPDATE_MARGIN_EVENT_VALUE = 1;
	/**
	 * This is null, so testing for it is just a null check.
	 */
	public static final Object DONT_UPDATE_OBJECT = null;
	public static final int NO_VALUE = -1;
	public static final int NO_VALUE_FROM_ENERGYWISE = -5;
	public static final int NO_VALUE_THERMAL_MARGIN_SENSOR = 1;
	public static final int NO_VALUE_THERMAL_SENSOR = -274;
	public static final int MAX_TEMPERATURE = 1000;
	public static final String LOG_FILE_NAME =  "DatacenterManager.log";
	public static final String COMM_DUMP_FILE_NAME = "DcmCommunicationDump.log";
	public static final String DCM_RMI_INTERFACE_INSTANCE = "DcmRmiInterfaceInstance";
	public static final String NO_PLATFORM_ID = "";
	public static final int MIN_POWER_DRAW = 0;
	/**
	 * Equals Short.MAX_VALUE; ILLEGAL_POWER_DRAW sits just below MIN_POWER_DRAW.
	 */
	public static final int MAX_POWER_DRAW = 32767;
	public static final int ILLEGAL_POWER_DRAW = -1;
	public final static int DB_WRITE_DELAY = 180;
	/**
	 * SimpleDateFormat pattern with literal 'T' and 'Z'; the single H leaves hours below ten
	 * unpadded.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'H:mm:ss'Z'";
	public static final String TIMEZONE_GMT = "GMT";
	
	/* Estimator name patterns for power estimated strategies*/
	public static final Pattern pduEstimatorPattern = Pattern.compile("PDUOutletEstimator:(.+)");
	/**
	 * As with the PDU pattern, group 1 captures the non-empty rest after the colon, so
	 * "PowerModelEstimator:7" yields "7".
	 */
	public static final Pattern powermodelEstimatorPattern = Pattern.compile("PowerModelEstimator:(.+)");
	public static final Pattern psuEstimatorPattern = Pattern.compile("PSUEstimator:(.+)");
	
	/* ID,INDEX pattern for power estimated strategies*/
	public static final Pattern idIndexPattern = Pattern.compile("(\\d+),(\\d+)");
}
