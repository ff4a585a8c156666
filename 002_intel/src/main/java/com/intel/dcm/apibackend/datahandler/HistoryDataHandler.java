/*
 * Serves policy-threshold history (actual or requested power cap, thermal trigger) for an entity,
 * in slices. The constructor turns the history type into a measurement type and passes
 * INVALID_AGG_PERIOD, so the base constructor takes the earliest raw measurement date as a missing
 * start, and, since the handler is a HistoryDataHandler, the current time as a missing end. The
 * inherited getNextData sizes each slice with the two count methods, then calls getData; each
 * method re-resolves the entity slices and sums or joins per-slice results from DataLogicProxy.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.HistoryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.MeasurementType;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class HistoryDataHandler extends DataHandler{
	
	public HistoryDataHandler(int entityId, HistoryType historyType, AggregationLevel aggLevel, Date startTime, Date endTime) throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException {
		// getMeasurementType is static because an argument to a super() call cannot use instance
		// methods.
		super(entityId, aggLevel, startTime, endTime, INVALID_AGG_PERIOD, getMeasurementType(historyType));
	}
	
	/**
	 * Map history type to measurement type
	 * @param historyType  history type
	 * @return measurement type
	 */
	private static MeasurementType getMeasurementType(HistoryType historyType){
		// Any other history type leaves the switch and reaches the exception below; a null
		// historyType throws NullPointerException at the switch.
		switch (historyType) {
		case POWER_CAP_ACTUAL:
			return MeasurementType.POWER_CAP_ACTUAL;
		case POWER_CAP_REQUESTED:
			return MeasurementType.POWER_CAP_REQUESTED;
		case THERMAL_TRIGGER:
			return MeasurementType.THERMAL_TRIGGER;
		}
		throw new DcmNotSupportedException(String.format("Not supported HistoryType %1$s", historyType));
	}

	/**
	 * get history data from DB
	 */
	@Override
	protected List<PtData> getData(Date endTime) throws DcmDataAccessException, DcmCommunicationException, Exception {
		List<int[]> entitiesList = getQueriedEntities(entityId, aggLevel);
    	int entitiesLength = entitiesList.stream().map(m -> m.length).reduce(0, Integer::sum);
		// With no entities, an empty list is returned and no query is made.
		if (entitiesLength == 0){
			return new LinkedList<>();
		}
		List<PtData> res = new ArrayList<>();
		for (int[] entities: entitiesList) {
			// startTime is the current slice start, which getNextData moves forward after each
			// slice; endTime here is that slice's end.
			res.addAll(DataLogicProxy.getInstance().getPolicyThresholdData(entities, startTime, endTime, measurementType));
		}
		return res;
	}

	/**
	 * get the number of history data records in a period of time.
	 */
	@Override
	protected int getNumRecordsInPeriod(int numSubEntities)
			throws DcmDataAccessException, DcmCommunicationException, Exception {
		List<int[]> entitiesList = getQueriedEntities(entityId, aggLevel);
		int res = 0;
		for (int[] entities: entitiesList) {
			// Counts span the current start to the stored end, so getBaseQueryPeriod can divide
			// the range into intervals.
			res += DataLogicProxy.getInstance().getNumPolicyThresholdData(entities, startTime, endTime, measurementType);
		}
		return res;
	}

	/**
	 * get the number of history data records from DB.
	 */
	@Override
	protected int getNumRecords(Date endTime, int numSubEntities)
			throws DcmDataAccessException, DcmCommunicationException, Exception {
		List<int[]> entitiesList = getQueriedEntities(entityId, aggLevel);
		int res = 0;
		for (int[] entities: entitiesList) {
			// The end is the caller's candidate, so getBaseQueryPeriod's halving loop can test a
			// shorter slice.
			res += DataLogicProxy.getInstance().getNumPolicyThresholdData(entities, startTime, endTime, measurementType);
		}
		return res;
	}
}
