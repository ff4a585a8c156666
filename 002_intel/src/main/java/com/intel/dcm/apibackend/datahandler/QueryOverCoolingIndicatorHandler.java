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
import java.util.List;

/**
 * QueryOverCoolingIndicatorHandler
 *
 *
 */
public class QueryOverCoolingIndicatorHandler {

    private int aggPeriod;
    private DataHandler dataHandler;

    private Date startTime;
    private Date endTime;

    private int allowedTemperature;
    private int recommendedTemperature;

    public QueryOverCoolingIndicatorHandler(int targetID,
            int allowedTemperature, int recommendedTemperature)
            throws DcmDataAccessException, DcmCommunicationException,
            DcmIllegalArgumentException, DcmIllegalQueryException {
        Date current = new Date();
        RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
        ArrayList<AggregationPeriod> periods = tracker.getArrayOfAggPeriod(null, current,
				MeasurementType.THERMAL);

		if (periods == null || periods.isEmpty()) {
			throw new DcmIllegalQueryException(
					"Cannot determine start time and end time because there is no thermal metric aggregation period",
					DcmIllegalQueryException.DcmIllegalQueryExceptionReason.CANNOT_DETERMINE_START_END_TIME);
		}
		
		// The following steps are used to find the longest aggregation period, which the end time is not later than
		// the most recent data.
    	aggPeriod = periods.get(periods.size() - 1).getValue();
    	// endTime of last period is later than current time some time, which is not desired.
		endTime = periods.get(periods.size() - 1).getEnd();
    	// Adjust the endtime to the latest valid aggregation period end time.
    	endTime = new Date(endTime.getTime() - aggPeriod * 1000);
    	// Walks back to the nearest earlier period whose end is not before the adjusted end, and
    	// takes its length.
    	for (int pos = periods.size() - 2; pos >= 0; pos--) {
    		// Find the longest aggregation period between the adjusted end time and end time of the aggregation period
    		// overlapped with the adjusted end time.
    		if (!endTime.after(periods.get(pos).getEnd())) {
    			aggPeriod = periods.get(pos).getValue();
    			break;
    		}
    	}
		// The window is exactly one aggregation period ending at endTime.
		startTime = new Date(endTime.getTime() - aggPeriod * 1000);

        dataHandler = new QueryDataHandler(targetID,
                QueryType.AVG_INLET_TEMP, AggregationLevel.NODE,
                startTime, endTime, aggPeriod);

        this.allowedTemperature = allowedTemperature;
        this.recommendedTemperature = recommendedTemperature;
    }

    /**
     *
     * @return int of over cooling indicator
     * @throws DcmDataAccessException
     *             the dcm data access exception
     * @throws DcmCommunicationException
     *             the dcm communication exception
     * @throws Exception
     *             the exception
     */
    public int getData() throws DcmDataAccessException,
            DcmCommunicationException, Exception {
        int indicator = 0;
        int numberOfData = 0;
        double totalUnderTemperature = 0;
        long delta = 0L;
        boolean hasData = true;

        List<PtData> ptData = dataHandler.getNextData();
        while (hasData && ptData != null && !ptData.isEmpty()) {
            for (int i = 0; i < ptData.size(); i++) {
                // A value of -1 marks a missing reading and is not counted.
                if (ptData.get(i).getValue64() != -1) {
                    numberOfData++;
                    delta = recommendedTemperature - ptData.get(i).getValue64();
                    // Only readings below the recommended temperature add to the total. Warmer
                    // readings add nothing.
                    if (delta > 0) {
                        totalUnderTemperature += delta;
                    }
                }
            }
            if (dataHandler.hasMoreData) {
                ptData = dataHandler.getNextData();;
            } else {
                hasData = false;
            }
        }

        //formula to calculate overcooling indicator
        double maxAllowedUnderTemperature = numberOfData * (recommendedTemperature - allowedTemperature);
        // For example, 4 readings with recommended 27 and allowed 18 give a maximum of 36. A total
        // of 9 under gives round((1 - 0.25) * 100) = 75. A maximum of 0 gives 100.
        indicator = (int) (Math.round((1-(maxAllowedUnderTemperature == 0 ? 0 : (totalUnderTemperature/maxAllowedUnderTemperature))) * 100));

        return indicator;
    }

}
