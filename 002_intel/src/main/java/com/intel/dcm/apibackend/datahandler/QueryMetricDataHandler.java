package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.apibackend.BackendModuleConfiguration;
import com.intel.dcm.apibackend.validator.DataAccessValidator;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;

import java.util.Calendar;
import java.util.Date;

/**
 * The query metric data handler to query data after applying different metric
 * type such as sum, average.
 *
 */
public abstract class QueryMetricDataHandler extends DataHandler {
	
	// In the query, aggregation level can be node, enclosure, rack etc. 
	// values in queried data set can be: average for AggregationLevel.NODE, or sum for the rest of AggregationLevel.
	// value type is used to indicate if queried data is average or sum for further processing.
	protected DatalogicConstants.ValueType valueType;
	// aggPeriod will be updated (if needed) in constructor for further processing.
	protected int aggPeriod;
    
	/**
	 * Instantiates a new query data handler.
	 *  @param targetId
	 *            the target id
	 * @param targetType
	 *            the target type
	 * @param startTimeParam
	 *            the start time param
	 * @param endTimeParam
	 *            the end time param
	 * @param aggPeriodParam
	 *            the agg period param
	 * @param measurementType
	 *            the measurement type
	 * @param valueTypeParam
	 * 			  valueType
	 * @throws DcmDataAccessException
	 *             the dcm data access exception
	 */
    public QueryMetricDataHandler(int targetId, AggregationLevel targetType, Date startTimeParam, Date endTimeParam,
    		int aggPeriodParam, MeasurementType measurementType, DatalogicConstants.ValueType valueTypeParam) 
    				throws DcmDataAccessException, DcmIllegalQueryException, DcmCommunicationException, 
    				DcmIllegalArgumentException {
    	// The base constructor sets startTime, endTime and measurementType, and adjustAggPeriod
    	// reads all three, so this call must come first.
    	super(targetId, targetType, startTimeParam, endTimeParam, aggPeriodParam, measurementType);
    	this.valueType = valueTypeParam;
    	
    	// aggPeriod must be resolved before the trim below, which takes a remainder by it when it
    	// is nonzero.
    	aggPeriod = adjustAggPeriod(aggPeriodParam);
    	
    	// adjust the endTime based on aggPeriod, so the aggPeriod be dividend of time span
		int duration = DataHandler.secondsDifference(startTime, endTime);
		// check agg period with start and end date
		if (aggPeriod != 0) {
			duration -= duration % aggPeriod;
		}
		// Trims the span to a whole number of aggregation periods, e.g. a 3700 s span with
		// aggPeriod 600 becomes 3600 s, so endTime = startTime + 3600 s.
		endTime.setTime(startTime.getTime() + duration * 1000L);
		// The validators run after the trim, so they see the shortened range.
		DataAccessValidator.validateDataAccessTime(startTime, endTime);
		
		DataAccessValidator.validateAggPeriod(aggPeriod, startTime, endTime, this.measurementType);
		
		BackendModuleConfiguration config = (BackendModuleConfiguration) 
				Core.getInstance().getConfigurationManager().getModuleConfiguration(BackendModuleConfiguration.BACKEND_MODULE_NAME);
		// Maximum number of records involved for further processing.
		String prop = config.getProperty(InternalProperty.MAX_NUM_RECORDS_INVOLVED);
		// Integer.parseInt throws NumberFormatException if the property is missing or not an
		// integer.
		MAX_NUM_RECORDS_INVOLVED = Integer.parseInt(prop);
    }
    
    /**
     * Returns the page length in seconds that keeps the rows touched per page at or below
     * MAX_NUM_RECORDS_INVOLVED. For example, 10000 rows, 60 s raw rows and 10 sub entities give
     * 60000 s on the raw table.
     */
    private long calculatePeriodInEachPage(int numSubEntities) {
    	// raw data granularity
		int rawDataGranularity = 60; // in seconds, 1 min
		
		double maxPeriod = MAX_NUM_RECORDS_INVOLVED * (double)rawDataGranularity / (double)numSubEntities;
    	// depending on the measurement table, one record covers a longer time, so the period of each page
    	// can be extended while the number of records stays below MAX_NUM_RECORDS_INVOLVED
    	
    	// The table is selected as for node power data, regardless of the actual measurement type and value type
		switch (DataLogicUtil.MeasurementTable.select(true, MeasurementType.POWER, aggPeriod, (startTime.getTime() / 1000))) {
    	// The fall through is needed: a 24 hour table multiplies by 24 * 60 = 1440 raw minutes per
    	// row, and a 1 hour table by 60.
    	case T_Power_24Hour:
    		maxPeriod *= 24;
    	case T_Power_1Hour:
    		maxPeriod *= 60;
    		/*
    		 * FALL THROUGH
    		 */
    	default:
    		break; // nothing to do
    	}
    	return (long)maxPeriod;
    }
    
	@Override
	protected int getBaseQueryPeriod(int numSubEntities) 
    		throws DcmDataAccessException {
		// There are 2 dimension to calculate the query period.
		// record number
		// query period should make the records in every page less then allowed records
		// CALCULATION START ===============================
		// 1.  estimate the period of each page from the number of records involved
		// 2.  estimate the period from the number of records returned over the whole time range
		long ret = 0; // in seconds
		long returnedPeriod = 0; // in seconds
		long involvedPeriod = 0;
		
		// calculate base on MAX_NUM_RECORDS_INVOLVED, don't query the data
		
		// PERIOD CALCULATION START ======================================
		involvedPeriod = calculatePeriodInEachPage(numSubEntities);
		
		// CALCULATION START ==============================
		// n = T(start, end) / T(base query period)
		// n records for one sub entity, if the n is less then MAX_NUM_RECORDS_RETURN, no change to base period
		// if n > MAX_NUM_RECORDS_RETURN , try to reduce the base period
		int numRecordsInPeriod = getNumRecordsInPeriod(numSubEntities);
		// All records fit in one response, so this limit allows the whole span in one page.
		if(numRecordsInPeriod <= MAX_NUM_RECORDS_RETURN){
			returnedPeriod = DataHandler.secondsDifference(startTime, endTime);
			
		} else {
			// how many queries at least for the whole query, we don't really start these queries,
			// but we can know how many queries for the whole query 
			int numIntervals = (int)Math.ceil((double)numRecordsInPeriod / (double)MAX_NUM_RECORDS_RETURN);
			// For example, 2500 records with a limit of 1000 need 3 intervals, so the first guess
			// is span / 3.
			returnedPeriod = DataHandler.secondsDifference(startTime, endTime) / numIntervals;
			// A page may exceed MAX_NUM_RECORDS_RETURN by up to one record per sub entity before
			// it is halved.
			int offset = numSubEntities; // offset for the range (MAX_NUM_RECORDS_RETURN, MAX_NUM_RECORDS_RETURN + numSubEntities)
			long queryPeriod = returnedPeriod;
			Calendar currEndTime = Calendar.getInstance();
			currEndTime.setTime(startTime);
			currEndTime.add(Calendar.SECOND, (int)queryPeriod);
			// halve the period until the records in one page fit
			while(getNumRecords(currEndTime.getTime(), numSubEntities) > MAX_NUM_RECORDS_RETURN + offset) {
				// Ends once the estimated count fits. Period 0 gives 0 records, so the loop always
				// stops.
				queryPeriod /= 2;
				currEndTime.setTime(startTime);
				currEndTime.add(Calendar.SECOND, (int)queryPeriod);
			}
			returnedPeriod = queryPeriod;
		}
		
		// Get the min period
		ret = involvedPeriod < returnedPeriod ? involvedPeriod : returnedPeriod;
		// A page is never shorter than one aggregation period.
		if(ret < aggPeriod) {
			ret = aggPeriod;
		}
		
		// If the period is shorter than the whole time span, set hasMoreData be true. 
		long period = (endTime.getTime() - startTime.getTime()) / 1000;
		if(ret < period) {
			hasMoreData = true;
			
			// if the base query period can not be divided by aggregation period,
			// round it down to a multiple of the aggregation period
			if(ret > aggPeriod) {
				// For example, ret 1000 with aggPeriod 300 becomes 900, so every page boundary
				// falls on an aggregation boundary.
				ret -= ret % aggPeriod;
			}
		} else {
			// One page covers the whole trimmed range.
			hasMoreData = false;
		}
		
		return (int)ret;
	}

	/**
	 * Calculate aggregation period. If provided aggregationPeriod is -1 (spot),
	 * then assign the aggregation period equal to the time span (end time minus
	 * start time). If provided aggregationPeriod is 0 (standard), then assign
	 * the minimum aggregation period of the collected raw data, or the configured
	 * raw data granularity of the measurement type. Otherwise, assign the
	 * aggregationPeriod as provided.
	 * 
	 * @param aggregationPeriod
	 *            the aggregation period
	 * @return the int
	 * @throws DcmIllegalQueryException 
	 */
    protected int adjustAggPeriod(int aggregationPeriod) throws DcmIllegalQueryException {
    	// Returns -1 (spot) and 0 (standard) resolved to seconds. Every other value, including
    	// other negatives, is returned unchanged.
    	int aggPeriod = aggregationPeriod;
    	ConfigurationReader config = Core.getInstance().getConfigurationReader();
    	// Boolean.parseBoolean gives true only for "true", ignoring case. Any other value turns
    	// the check off.
    	boolean forceCheck = Boolean.parseBoolean(config.getProperty(null, InternalProperty.FORCE_ACCURACY_QUERY_CHECK.toString(), true));
    	// A minAggPeriod of 0 is treated as unknown by both cases below.
    	int minAggPeriod = RawDataFrequencyTracker.getInstance().getMinAggPeriod(startTime, endTime, measurementType);
    	int rawDataGranularity;
    	// Thermal, outlet thermal and airflow use the thermal granularity. Every other type uses
    	// the power granularity.
    	if(MeasurementType.THERMAL == measurementType || MeasurementType.OUTLET_THERMAL == measurementType || 
    			MeasurementType.AIRFLOW == measurementType) {
    		rawDataGranularity = Integer.parseInt(config.getProperty(null, 
    				InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY.toString(), true));	// in seconds
    	} else {
    		// get raw data granularity
    		rawDataGranularity = Integer.parseInt(config.getProperty(null, 
    				InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY.toString(), true));	// in seconds
    	}

		switch (aggPeriod){
			case -1: // spot
				// assign the aggregation period equal to the time span (end time minus start time),
				// because exact time is not required in this request.
				aggPeriod = DataHandler.secondsDifference(startTime, endTime);
				// For example, a 3700 s span with minAggPeriod 600 becomes 3600. A span shorter
				// than minAggPeriod rounds to 0 and is rejected.
				if(forceCheck && minAggPeriod != 0) {
					// need to check between minAggPeriod and aggPeriod
					aggPeriod -= aggPeriod % minAggPeriod;
					if(aggPeriod == 0) {
						throw new DcmIllegalQueryException(
								String.format("Mismatch between aggregation period: %1$s and time range: start time: %2$s, end time: %3$s", 
										minAggPeriod, startTime, endTime), DcmIllegalQueryException.DcmIllegalQueryExceptionReason.TIME_MISMATCH);
					}
				}
				break;
			case 0: // standard
			    // Assign aggPeriod equal to the minimum aggregation period of the collected data,
			    // or to the raw data granularity
				if(forceCheck && minAggPeriod != 0) {
					aggPeriod = minAggPeriod;
				} else {
					aggPeriod = rawDataGranularity;
				}
				break;
			default:
				break;
			}
		return aggPeriod;
	}
    
    /**
     * Calculate time span for processing thermal data. 
     * From the startTime and aggregationPeriod calculate time span for thermal data points.
     * Time span is required to be multiple of aggregation peirod value and 
     * both startTime and timeSpan values must be divided by the timeSpan without return value.
     * 
     *  @param startTime
     *            the start time
     *  @param aggregationPeriod
     *  		  the aggregation period  
     *  @return time span to be used for thermal data calculations, 60 seconds if no larger span fits
     *  @throws DcmIllegalQueryException the dcm illegal query exception
     */
	public int calculateTimeSpan(Date startTime, int aggregationPeriod) throws DcmIllegalQueryException {
		
		// Shifts to local seconds in DEFAULT_TIME_ZONE so that a 86400 s span lines up with local
		// midnight, not UTC.
		long startTimeSeconds = startTime.getTime() / 1000;
		startTimeSeconds += ( ((long)DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(startTimeSeconds * 1000)) / 1000 );
		
		// Non-positive times are clamped to 1, which no span divides, so the result is 60.
		if (startTimeSeconds <= 0) {
			startTimeSeconds = 1;
		}
		
		int[] timeSpans = {86400, 3600, 60}; // 24 hours, 1 hour, 1 minute
		
		for (int i = 0; i < timeSpans.length; i++) {
			// Picks the largest span that divides both the period and the local start. For
			// example, aggPeriod 7200 starting at local 10:00:00 gives 3600.
			if (aggregationPeriod >= timeSpans[i] && 
					aggregationPeriod % timeSpans[i] == 0 &&
					startTimeSeconds >= timeSpans[i] &&
					startTimeSeconds % timeSpans[i] == 0) {
				return timeSpans[i];
			}
		}
		
		// If we reach this point no larger time span was found
		return 60;
	}

    @Override
	protected int getNumRecordsInPeriod(int numSubEntities) {
		// Integer division happens before the multiply. For example, 3600 s, aggPeriod 600 and 5
		// sub entities give 30.
		return (DataHandler.secondsDifference(startTime, endTime) / aggPeriod * numSubEntities);
	}

	@Override
	protected int getNumRecords(Date endTime, int numSubEntities) throws DcmDataAccessException {
		// The endTime parameter hides the field, so this counts records for [startTime, the given
		// end].
		return (DataHandler.secondsDifference(startTime, endTime) / aggPeriod * numSubEntities);
	}
    
}
