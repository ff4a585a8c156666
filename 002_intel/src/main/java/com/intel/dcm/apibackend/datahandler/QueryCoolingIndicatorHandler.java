/*
 * Computes a cooling score for an entity from node-level average inlet temperatures over one
 * thermal aggregation interval. The constructor picks that interval from the thermal aggregation
 * periods and builds a QueryDataHandler for AVG_INLET_TEMP. getCoolingIndicator then reads pages
 * with getNextData for as long as hasMoreData is set. The score is 100 when no reading exceeds the
 * recommended temperature, and it drops as readings climb toward the allowed temperature.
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
import java.util.List;

/**
 * Helper class to calculate Cooling Indicator
 */
public class QueryCoolingIndicatorHandler {

	DataHandler dataHandler;
	private int aggPeriod;
	Date startTime;
	Date endTime;
	int allowedTemperature;
	int recommendedTemperature;
	
	public QueryCoolingIndicatorHandler(int entity, int allowedTemperature, int recommendedTemperature) throws DcmDataAccessException, DcmCommunicationException, DcmIllegalArgumentException, DcmIllegalQueryException {
		Date current = new Date();
		RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
		ArrayList<AggregationPeriod> periods = tracker.getArrayOfAggPeriod(null, current, MeasurementType.THERMAL);
		// With no thermal periods up to now, no query window can be chosen, so construction fails
		// before any data handler exists.
		if (periods == null || periods.isEmpty()) {
			throw new DcmIllegalQueryException("Cannot determine start time and end time because there is no thermal metric aggregation period",
					DcmIllegalQueryException.DcmIllegalQueryExceptionReason.CANNOT_DETERMINE_START_END_TIME);
		} else {
			// The newest period sets the interval length in seconds, hence the factor 1000. Its
			// end moved back by one interval becomes the query end.
			aggPeriod = periods.get(periods.size() - 1).getValue();
			endTime = periods.get(periods.size() - 1).getEnd();
			endTime = new Date(endTime.getTime() - 1000 * this.aggPeriod);
			// Walking back from the second-newest period, the first one that ends at or after the
			// new endTime supplies the interval length instead. Example: newest value 60 ending
			// 12:00:00 gives endTime 11:59:00, and an older period of 300 ending 11:59:30 makes
			// aggPeriod 300.
			for (int pos = periods.size() - 2; pos >= 0; pos--) {
				if (!endTime.after(periods.get(pos).getEnd())) {
					this.aggPeriod = periods.get(pos).getValue();
					break;
				}
			}
			// The window spans exactly one interval and ends at endTime.
			startTime = new Date(endTime.getTime() - 1000 * this.aggPeriod);
		}
		this.dataHandler = new QueryDataHandler(entity, QueryType.AVG_INLET_TEMP, AggregationLevel.NODE, startTime, endTime, aggPeriod);
		this.allowedTemperature = allowedTemperature;
		this.recommendedTemperature = recommendedTemperature;
	}

	public int getCoolingIndicator() throws DcmDataAccessException, DcmCommunicationException, Exception {
		int coolingIndicator = 100;
		int numberOfValidData = 0;
		double totalOverTemp = 0;
		boolean hasData = true;
		List<PtData> dataList = dataHandler.getNextData();
		
		while (hasData && dataList != null && !dataList.isEmpty()) {
			for (int i = 0; i < dataList.size(); i++) {
				// -1 is the invalid-sample marker that QueryDataHandler.getData writes; such
				// samples are neither counted nor summed.
				if (dataList.get(i).getValue64() != -1) {
					numberOfValidData++;
					long over = dataList.get(i).getValue64() - recommendedTemperature;
					if (over > 0) {
						totalOverTemp += over;
					}
				}
			}
			
			if (dataHandler.hasMoreData) {
				dataList = dataHandler.getNextData();
			} else {
				hasData = false;
			}
		}

		// Example: recommended 25, allowed 35, readings 30 and 20 give a total excess of 5 and a
		// budget of 2*10=20, so the score is round(75.0)=75. An excess larger than the budget
		// gives a negative score.
		double maxAllowedOverTemp = numberOfValidData * (allowedTemperature - recommendedTemperature);
		// With no valid readings, or with allowed equal to recommended, the budget is zero, and
		// returning 100 here avoids dividing by it.
		if (maxAllowedOverTemp == 0) {
			return coolingIndicator;
		} 
		coolingIndicator = (int) Math.round((1 - totalOverTemp / maxAllowedOverTemp) * 100);

		return coolingIndicator;
	}

}
