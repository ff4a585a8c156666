/*
 * Finds the ids of devices that reported power data recently. The constructor fixes a window that
 * ends at construction time and spans twice the newest aggregation period known to the frequency
 * tracker; for example, a 300 second period gives a 600 second window. runQuery asks the data
 * logic proxy for the devices monitored in that window, scoped by groupId, and copies the set into
 * an int array. When the tracker has no period, startTime stays null and runQuery returns an empty
 * array.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class QueryMonitoredDevices {
	
	Date startTime;
	Date endTime;
	int groupId = -1;
	
	public QueryMonitoredDevices() {
		endTime = new Date();

		RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
		ArrayList<AggregationPeriod> periods = tracker.getArrayOfAggPeriod(null, endTime, MeasurementType.POWER);
		int pSize = periods.size();
		if (pSize == 0) {
			startTime = null;
		} else {
			// use a time range which covers two most recent aggregation periods.
			startTime = new Date(endTime.getTime() - periods.get(pSize - 1).getValue() * 2000);			
		}
	}
	
	public QueryMonitoredDevices(int groupId){
		// this() runs first, so the time window is set before the group is stored.
		this();
		this.groupId = groupId;		
	}
	
	
	/**
	 * Query the Monitored devices
	 * @return int [] monitored devices 
	 */
	public int [] runQuery() throws  DcmDataAccessException  {
		/*
		 * For the empty datacenter, no data stored.  Return directly.
		 */
		if (startTime == null) {
			return new int [0];
		}

		HashSet<Integer> deviceIds = DataLogicProxy.getInstance().getMonitoredDevices(startTime, endTime, groupId);
		int [] result = new int[deviceIds.size()];
		int index = 0;
		for (Integer deviceId : deviceIds) {
			result[index++]=deviceId;
		}
		return result;
	}
}
