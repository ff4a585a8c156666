package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.WorkloadPattern;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Give a workload pattern by querying data from underlying DB
 *
 *
 */
public class QueryWorkloadPatternHandler{
	
	private DataHandler dlCPU, dlDisk, dlMem;
	
	/**
	 * 
	 * @param serverId
	 *            The server id for which to fetch data
	 * @param queryAggregetionPeriod
	 *            The aggregation period for the query. If the aggPeriod is
	 *            greater than the pod aggPeriod it is going to calculate
	 *            averages of values because there are more points than required
	 *            in a single vlue for the query aggregation period.
	 * @throws DcmDataAccessException 
	 * @throws DcmIllegalArgumentException 
	 * @throws DcmIllegalQueryException
	 */
	public QueryWorkloadPatternHandler(int serverId, int queryAggregetionPeriod) 
			throws DcmIllegalQueryException, DcmIllegalArgumentException, DcmDataAccessException, DcmCommunicationException{
		// get aggPeriod
		RawDataFrequencyTracker tracker = RawDataFrequencyTracker.getInstance();
		Date current = new Date();
		// Aggregation periods for the CUPS measurement up to now, with the latest last in the
		// list.
		ArrayList<AggregationPeriod> periods = 
				tracker.getArrayOfAggPeriod(null, current, MeasurementType.CUPS);
		int i, aggPeriod = -1;
		Date endTime =null;
		Date startTime = null;
		if(periods==null || periods.isEmpty())
			throw new DcmIllegalQueryException(
					"Cannot determine start time and end time because there is no thermal metric aggregation period",
					DcmIllegalQueryException.DcmIllegalQueryExceptionReason.CANNOT_DETERMINE_START_END_TIME
					);
		// Walk back from the latest period until one holds a full aggPeriod window. The latest
		// period ends now; earlier ones end at their own end time. If even the first period is too
		// short, "No data is collected" is thrown.
		i=periods.size();
		do {
			if(i==0)
				throw new DcmIllegalQueryException(
						"No data is collected",
						DcmIllegalQueryException.DcmIllegalQueryExceptionReason.NONE
						);
			i--;
			aggPeriod = (periods.get(i)).getValue();
			if(i!=(periods.size()-1))
				current = (periods.get(i)).getEnd();
			endTime = DataHandler.getRoundedTime(current, aggPeriod, false);
			startTime = new Date(endTime.getTime() - aggPeriod * 1000);
			
			// If start time is before actual start time, use one aggPeriod less
		} while(startTime.before((periods.get(i)).getStart()));
		
		// Must be a whole multiple of the collection period and at most 3600 seconds. With
		// aggPeriod 60, 120 is accepted and 90 or 30 are rejected.
		if(queryAggregetionPeriod<aggPeriod || queryAggregetionPeriod%aggPeriod!=0 || queryAggregetionPeriod>3600)
			throw new DcmIllegalArgumentException(
					"Invalid aggregation period",
					DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_AGGREGATION_PERIOD
					);
		
		// Widen the window to the requested period, measured back from the same end time.
		startTime = new Date(endTime.getTime() - queryAggregetionPeriod * 1000);
		// If start time is before actual start time, use actual start time 
		if(startTime.before((periods.get(i)).getStart())==true)
			startTime = (periods.get(i)).getStart();
		
		// correct aggPeriod in terms of query time
		aggPeriod = (int)((endTime.getTime() - startTime.getTime()) / 1000);
		
		// Each handler covers the whole window with one aggPeriod.
		dlCPU = new QueryDataHandler(
				serverId, QueryType.ESTIMATED_CPU_USED,
				AggregationLevel.SELF, startTime, endTime, aggPeriod);
		dlDisk = new QueryDataHandler(
				serverId, QueryType.ESTIMATED_DISK_USED,
				AggregationLevel.SELF, startTime, endTime, aggPeriod);
		dlMem = new QueryDataHandler(
				serverId, QueryType.ESTIMATED_MEMORY_USED,
				AggregationLevel.SELF, startTime, endTime, aggPeriod);
	}
	
	/**
	 * @return the workload pattern built from the last value of each measurement
	 * @throws Exception 
	 * @throws DcmIllegalQueryException 
	 * @throws DcmCommunicationException 
	 * @throws DcmDataAccessException 
	 */
	public WorkloadPattern getWorkloadPattern() throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException, Exception{
		List<PtData> lptCPU = dlCPU.getNextData();
		List<PtData> lptDisk = dlDisk.getNextData();
		List<PtData> lptMem = dlMem.getNextData();
		
		// -1 marks a measurement with no data. Otherwise the last point is used, cast from long to
		// int.
		int cpuData = -1, diskData = -1, memData = -1;
		if(lptCPU!=null && lptCPU.size()!=0)
			cpuData = (int)(lptCPU.get(lptCPU.size()-1)).getValue64();
		if(lptDisk!=null && lptDisk.size()!=0)
			diskData = (int)(lptDisk.get(lptDisk.size()-1)).getValue64();
		if(lptMem!=null && lptMem.size()!=0)
			memData = (int)(lptMem.get(lptMem.size()-1)).getValue64();
		
		// Argument order is cpu, memory, disk, which differs from the fetch order above.
		return new WorkloadPattern(cpuData, memData, diskData);
	}
}
