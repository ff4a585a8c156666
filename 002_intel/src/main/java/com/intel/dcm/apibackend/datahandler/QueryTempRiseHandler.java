/*
 * Computes an airflow-weighted average temperature rise, outlet minus inlet, for a target. The
 * constructor picks one thermal aggregation period and a window exactly one period long. It then
 * builds three node-level query handlers for inlet temperature, outlet temperature and airflow
 * over that same window. getTemperatureRise drains each handler page by page into maps keyed by
 * entity id and combines them per entity.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * QueryTempRisehandler
 *
 *
 */
public class QueryTempRiseHandler {
    private int aggPeriod;
    private DataHandler dlInlet;
    private DataHandler dlOutlet;
    private DataHandler dlAirflow;
    private Date startTime;
    private Date endTime;
    
    public QueryTempRiseHandler(int targetID) 
			throws DcmIllegalQueryException, DcmDataAccessException, 
			DcmCommunicationException, DcmIllegalArgumentException {
		//get the latest inlet data
		RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
		Date current = new Date();
		ArrayList<AggregationPeriod> periods = tracker.getArrayOfAggPeriod(null, current, MeasurementType.THERMAL);
		if (periods == null || periods.isEmpty()) {
			throw new DcmIllegalQueryException(
					"Cannot determine start time and end time because there is no thermal metric aggregation period",
					DcmIllegalQueryException.DcmIllegalQueryExceptionReason.CANNOT_DETERMINE_START_END_TIME);
		}

		// Walks the tracked periods from newest to oldest. The newest is anchored at the current
		// time and older ones at their own end time. The loop takes the first period whose
		// one-period window starts no earlier than that period's start. If no period fits, it
		// throws "No data is collected".
		for(int i = periods.size(); ; ) {
			if (i == 0) {
				throw new DcmIllegalQueryException("No data is collected",
						DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE);
			}
			i--;
	    		aggPeriod = periods.get(i).getValue();
	    		if (i != periods.size() - 1)
	    			current = periods.get(i).getEnd();
	    		// Round the time down, which will make the time be set by aggPeriod
	    		// This should make sure the start and end time will be valid.
	    		endTime = DataHandler.getRoundedTime(current, aggPeriod, false);
			startTime = new Date(endTime.getTime() - aggPeriod * 1000);
			if(!startTime.before(periods.get(i).getStart()))
				break;
		}
		
		dlInlet = new QueryDataHandler(targetID, QueryType.AVG_INLET_TEMP, AggregationLevel.NODE,
		                startTime, endTime, aggPeriod);
		dlOutlet = new QueryDataHandler(targetID, QueryType.AVG_OUTLET_TEMP, AggregationLevel.NODE,
                startTime, endTime, aggPeriod);
		dlAirflow = new QueryDataHandler(targetID, QueryType.AIRFLOW, AggregationLevel.NODE,
                startTime, endTime, aggPeriod);
}

	public int getTemperatureRise() throws Exception {
        // Keyed by entity id; if an id appears on more than one page, the later value replaces the
        // earlier one.
        Hashtable<Integer, Long> outletData = new Hashtable<Integer, Long> ();
        Hashtable<Integer, Long> inletData = new Hashtable<Integer, Long> ();
        Hashtable<Integer, Long> airflowData = new Hashtable<Integer, Long>();

        List<PtData> ptData;
        // A do-while fetches at least one page before hasMoreData is checked.
        do {
        	ptData = dlInlet.getNextData();
        	for (PtData ptd : ptData)  
        		inletData.put(ptd.getEntityId(), ptd.getValue64());
        } while (dlInlet.hasMoreData());
        
        do {
        	ptData = dlOutlet.getNextData();
        	for (PtData ptd : ptData)  
        		outletData.put(ptd.getEntityId(), ptd.getValue64());
        } while (dlOutlet.hasMoreData());
        
        do {
        	ptData = dlAirflow.getNextData();
        	for (PtData ptd : ptData)  
        		airflowData.put(ptd.getEntityId(), ptd.getValue64());
        } while (dlAirflow.hasMoreData());

        long tempRise = 0;
        long totalAirflow = 0;
        Integer key = null;
        long value = 0;
        // Calculate sum(Airflow * (outlet - inlet))/ sum(Airflow), remove the invalid item from the calculation.
        for (Map.Entry<Integer, Long> keyValue : airflowData.entrySet()) {
        	value = keyValue.getValue();
        	// Negative airflow values are skipped. An entity also needs both inlet and outlet
        	// present and non-negative, or it adds to neither sum.
        	if (value < 0)
        		continue;
        	key = keyValue.getKey();
        	Long inletValue = inletData.get(key);
        	Long outletValue = outletData.get(key);
        	if (inletValue != null && inletValue >= 0 && outletValue != null && outletValue >= 0) {
            	// Example: airflow 10, inlet 20, outlet 30 adds 100 to tempRise and 10 to
            	// totalAirflow. Airflow 30, inlet 22, outlet 26 adds 120 and 30. The result is 220
            	// / 40 = 5.5, which rounds to 6.
            	tempRise += (outletValue - inletValue) * value;
            	totalAirflow += value;   		
        	}
        }
	// No entity had a full valid set of readings, so -1 is returned in place of dividing by zero.
	if (totalAirflow == 0) {
		return -1;
	}

        // The float division keeps the fraction so that Math.round rounds to the nearest degree.
        return Math.round(tempRise / (float)totalAirflow);
    }
}
