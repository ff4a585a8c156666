/*
 * Maps measurement types to database tables of raw, hourly and daily resolution, and supplies
 * helpers that build or merge time series of PtData points. MeasurementTable lists tables per type
 * and per node or group scope, coarsest first, each linked to the coarser table it compresses
 * into. Its select methods pick a table either by alignment or by resolution. The
 * constValueMetrics and constTimedValueMetrics methods lay out one point per aggregation period,
 * stamp it at the period's end and clip the last stamp to the end time. Other helpers read the
 * measurement granularity from configuration, round the current time to a period, drop rows with
 * entity id -1 and merge per-entity readings into one span per timestamp.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.MeasurementData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class DataLogicUtil {
	
	/**
	 * 3600 seconds, the alignment of hourly tables; selectHourlyTableName compares against it
	 * exactly.
	 */
	public static final int SECONDS_PER_HOUR = 60 * 60;
	/**
	 * 86400 seconds, the alignment of daily tables.
	 */
	public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;	
	
	/**
	 * 
	 * This is all measurement tables, each row represent one table in database 
	 * 
	 * Each row has whether it is a node table, the type of the measurement, the time aligned to the table,
	 * the table to which the table has to be compressed and the compression that is done 
	 * 
	 * */
	public enum MeasurementTable
	{
		/**
		 * Within each type and scope the daily table is declared before the hourly and raw ones.
		 * Because select scans values() in declaration order, it returns the coarsest table whose
		 * alignment fits both the period and the start time. Daily tables use the three-argument
		 * constructor and so have no compress target.
		 */
		T_Power_24Hour(true, MeasurementType.POWER, SECONDS_PER_DAY),
		T_Power_1Hour(true, MeasurementType.POWER, SECONDS_PER_HOUR, T_Power_24Hour, 1440),
		/**
		 * Raw tables have alignment 1, so any whole-second period and start time satisfies them;
		 * they are the fallback in select and the only matches for selectRawTableName.
		 */
		T_Power_Raw(true, MeasurementType.POWER, 1, T_Power_1Hour, 60),
		
		T_CPU_Power_24Hour(true, MeasurementType.CPU_POWER, SECONDS_PER_DAY),
		T_CPU_Power_1Hour(true, MeasurementType.CPU_POWER, SECONDS_PER_HOUR, T_CPU_Power_24Hour, 1440),
		T_CPU_Power_Raw(true, MeasurementType.CPU_POWER, 1, T_CPU_Power_1Hour, 60),
		
		T_Memory_Power_24Hour(true, MeasurementType.MEM_POWER, SECONDS_PER_DAY),
		T_Memory_Power_1Hour(true, MeasurementType.MEM_POWER, SECONDS_PER_HOUR, T_Memory_Power_24Hour, 1440),
		T_Memory_Power_Raw(true, MeasurementType.MEM_POWER, 1, T_Memory_Power_1Hour, 60),
		
		T_MIC_Power_24Hour(true, MeasurementType.MIC_POWER, SECONDS_PER_DAY),
		T_MIC_Power_1Hour(true, MeasurementType.MIC_POWER, SECONDS_PER_HOUR, T_MIC_Power_24Hour, 1440),
		T_MIC_Power_Raw(true, MeasurementType.MIC_POWER, 1, T_MIC_Power_1Hour, 60),
		
		T_Ins_Power_24Hour(true, MeasurementType.INS_POWER, SECONDS_PER_DAY),
		T_Ins_Power_1Hour(true, MeasurementType.INS_POWER, SECONDS_PER_HOUR, T_Ins_Power_24Hour, 1440),
		T_Ins_Power_Raw(true, MeasurementType.INS_POWER, 1, T_Ins_Power_1Hour, 60),
		
		T_Group_Ins_Power_24Hour(false, MeasurementType.INS_POWER, SECONDS_PER_DAY),
		T_Group_Ins_Power_1Hour(false, MeasurementType.INS_POWER, SECONDS_PER_HOUR, T_Group_Ins_Power_24Hour, 1440),
		T_Group_Ins_Power_Raw(false, MeasurementType.INS_POWER, 1, T_Group_Ins_Power_1Hour, 60),
		
		T_Thermal_24Hour(true, MeasurementType.THERMAL, SECONDS_PER_DAY),
		T_Thermal_1Hour(true, MeasurementType.THERMAL, SECONDS_PER_HOUR, T_Thermal_24Hour, 1440),
		T_Thermal_Raw(true, MeasurementType.THERMAL, 1, T_Thermal_1Hour, 60),
		
		T_Outlet_Thermal_24Hour(true, MeasurementType.OUTLET_THERMAL, SECONDS_PER_DAY),
		T_Outlet_Thermal_1Hour(true, MeasurementType.OUTLET_THERMAL, SECONDS_PER_HOUR, T_Outlet_Thermal_24Hour, 1440),
		T_Outlet_Thermal_Raw(true, MeasurementType.OUTLET_THERMAL, 1, T_Outlet_Thermal_1Hour, 60),
		
		/**
		 * Some group types have no daily table, so for them the hourly table is the coarsest one
		 * select can return.
		 */
		T_Group_Outlet_Thermal_1Hour(false, MeasurementType.OUTLET_THERMAL, SECONDS_PER_HOUR),
		T_Group_Outlet_Thermal_Raw(false, MeasurementType.OUTLET_THERMAL, 1, T_Group_Outlet_Thermal_1Hour, 60),
		
		T_Group_Power_1Hour(false, MeasurementType.POWER, SECONDS_PER_HOUR),
		T_Group_Power_Raw(false, MeasurementType.POWER, 1, T_Group_Power_1Hour, 60),
		
		T_Group_Thermal_1Hour(false, MeasurementType.THERMAL, SECONDS_PER_HOUR),
		T_Group_Thermal_Raw(false, MeasurementType.THERMAL, 1, T_Group_Thermal_1Hour, 60),
	
		
		T_Cups_24Hour(true, MeasurementType.DYNAMIC_CUPS_DATA, SECONDS_PER_DAY),
		T_Cups_1Hour(true, MeasurementType.DYNAMIC_CUPS_DATA, SECONDS_PER_HOUR, T_Cups_24Hour, 1440),
		T_Cups_Raw(true, MeasurementType.DYNAMIC_CUPS_DATA, 1, T_Cups_1Hour, 60),
		
		T_Estimation_24Hour(true, MeasurementType.ESTIMATED_PWR, SECONDS_PER_DAY),
		T_Estimation_1Hour(true, MeasurementType.ESTIMATED_PWR, SECONDS_PER_HOUR, T_Estimation_24Hour, 1440),
		T_Estimation_Raw(true, MeasurementType.ESTIMATED_PWR, 1, T_Estimation_1Hour, 60),
		
		
		T_Group_Estimation_24Hour(false, MeasurementType.ESTIMATED_PWR, SECONDS_PER_DAY),
		T_Group_Estimation_1Hour(false, MeasurementType.ESTIMATED_PWR, SECONDS_PER_HOUR, T_Group_Estimation_24Hour, 1440),
		T_Group_Estimation_Raw(false, MeasurementType.ESTIMATED_PWR, 1, T_Group_Estimation_1Hour, 60),
		
		T_IT_Equipment_Power_24Hour(true, MeasurementType.IT_EQP_PWR, SECONDS_PER_DAY),
		T_IT_Equipment_Power_1Hour(true, MeasurementType.IT_EQP_PWR, SECONDS_PER_HOUR, T_IT_Equipment_Power_24Hour, 1440),
		T_IT_Equipment_Power_Raw(true, MeasurementType.IT_EQP_PWR, 1, T_IT_Equipment_Power_1Hour, 60),
		
		T_Group_IT_Equipment_Power_24Hour(false, MeasurementType.IT_EQP_PWR, SECONDS_PER_DAY),
		T_Group_IT_Equipment_Power_1Hour(false, MeasurementType.IT_EQP_PWR, SECONDS_PER_HOUR, T_Group_IT_Equipment_Power_24Hour, 1440),
		T_Group_IT_Equipment_Power_Raw(false, MeasurementType.IT_EQP_PWR, 1, T_Group_IT_Equipment_Power_1Hour, 60),
	
		T_CPU_Util_24Hour(true, MeasurementType.CPU_UTIL, SECONDS_PER_DAY),
		T_CPU_Util_1Hour(true, MeasurementType.CPU_UTIL, SECONDS_PER_HOUR, T_CPU_Util_24Hour, 1440),
		T_CPU_Util_Raw(true, MeasurementType.CPU_UTIL, 1, T_CPU_Util_1Hour, 60),
		
		T_DISK_IO_24Hour(true, MeasurementType.DISK_IO, SECONDS_PER_DAY),
		T_DISK_IO_1Hour(true, MeasurementType.DISK_IO, SECONDS_PER_HOUR, T_DISK_IO_24Hour, 1440),
		T_DISK_IO_Raw(true, MeasurementType.DISK_IO, 1, T_DISK_IO_1Hour, 60),
		
		T_VM_Power_24Hour(true, MeasurementType.HYPERVISOR_STATUS, SECONDS_PER_DAY),
		T_VM_Power_1Hour(true, MeasurementType.HYPERVISOR_STATUS, SECONDS_PER_HOUR, T_VM_Power_24Hour, 1440),
		T_VM_Power_Raw(true, MeasurementType.HYPERVISOR_STATUS, 1, T_VM_Power_1Hour, 60),
		
		T_VMGroup_Power_1Hour(false, MeasurementType.HYPERVISOR_STATUS, SECONDS_PER_HOUR),
		T_VMGroup_Power_Raw(false, MeasurementType.HYPERVISOR_STATUS, 1, T_VMGroup_Power_1Hour, 60),
		
		T_HUMIDITY_24Hour(true, MeasurementType.HUMIDITY, SECONDS_PER_DAY),
		T_HUMIDITY_1Hour(true, MeasurementType.HUMIDITY, SECONDS_PER_HOUR, T_HUMIDITY_24Hour, 1440),
		T_HUMIDITY_Raw(true, MeasurementType.HUMIDITY, 1, T_HUMIDITY_1Hour, 60),
		
		T_GROUP_HUMIDITY_1Hour(false, MeasurementType.HUMIDITY, SECONDS_PER_HOUR),
		T_GROUP_HUMIDITY_Raw(false, MeasurementType.HUMIDITY, 1, T_GROUP_HUMIDITY_1Hour, 60),

		T_Device_Utilization_24Hour(true, MeasurementType.DEVICE_AVG_UTILIZATION, SECONDS_PER_DAY),
		
		/**
		 * The device utilization and group statistic tables named 1Hour use an alignment of 60
		 * seconds, not SECONDS_PER_HOUR, so select treats them as minute-aligned and
		 * selectHourlyTableName does not match them. These types have no raw table, so
		 * selectRawTableName throws for them.
		 */
		T_Device_Utilization_1Hour(true, MeasurementType.DEVICE_AVG_UTILIZATION, 60, T_Device_Utilization_24Hour,
				1440),
		
		T_Group_Device_Utilization_24Hour(false, MeasurementType.DEVICE_AVG_UTILIZATION, SECONDS_PER_DAY),
		T_Group_Device_Utilization_1Hour(false, MeasurementType.DEVICE_AVG_UTILIZATION, 60, T_Group_Device_Utilization_24Hour, 1440),
		
		
		T_Group_Device_Statistic_24Hour(false, MeasurementType.NODE_SERVER_COUNT, SECONDS_PER_DAY),
		T_Group_Device_Statistic_1Hour(false, MeasurementType.NODE_SERVER_COUNT, 60, T_Group_Device_Statistic_24Hour, 1440);
		
		
		
		/**
		 * True for per-node tables, false for group tables; select and the name lookups require an
		 * exact match.
		 */
		private boolean isNode;
		private MeasurementType type;
		/**
		 * Alignment in seconds: for select to choose this table, both the aggregation period and
		 * the zone-adjusted start time must be whole multiples of it and at least as large.
		 */
		private int requiredTimeAlignment;
		/**
		 * The coarser table this one compresses into, with compressRate holding the value given
		 * for it; these are null and 0 for tables built with the three-argument constructor.
		 */
		private MeasurementTable compressTarget;
		private int compressRate;
		
		public int getCompressRate() {
			return compressRate;
		}

		public MeasurementTable getCompressTarget()
		{
			return compressTarget;
		}
		
		MeasurementTable(boolean isNode,MeasurementType type,int requiredTimeAlignment,MeasurementTable compressTarget,int compressRate)
		{
			this.isNode = isNode;
			this.type = type;
			this.requiredTimeAlignment = requiredTimeAlignment;
			this.compressTarget = compressTarget;
			this.compressRate = compressRate;
		}
		
		MeasurementTable(boolean isNode,MeasurementType type,int requiredTimeAlignment)
		{
			this(isNode,type,requiredTimeAlignment,null, 0);
		}
		
		/**
		 * Returns the first table in declaration order that matches scope and type and fits the
		 * alignment rule, or null when none fits. Example with a zero offset: a 7200-second period
		 * starting at 3600 fails the daily table (7200 < 86400) and takes the hourly one, while a
		 * 90-second period falls through to raw.
		 */
		public static MeasurementTable select(boolean isNode,MeasurementType type,int numberOfSecondsToAggregate,long startTimeSeconds)
		{
			//for proper alignment adjust the start time by the default time zone offset
			startTimeSeconds += (long)(DatalogicConstants.DEFAULT_TIME_ZONE.
           			getOffset(startTimeSeconds * 1000) /1000);
			//sanity check
			if (startTimeSeconds <= 0)
			{
				startTimeSeconds = 1;
			}

			for (MeasurementTable table : MeasurementTable.values())
			{
				// A period of 0 or a negative period is smaller than every alignment, so nothing
				// matches and the result is null.
				if (table.isNode == isNode && table.type == type && 
						numberOfSecondsToAggregate >= table.requiredTimeAlignment &&
						numberOfSecondsToAggregate % table.requiredTimeAlignment == 0 && 
						startTimeSeconds >= table.requiredTimeAlignment &&
						startTimeSeconds % table.requiredTimeAlignment == 0)
				{
					return table;
				}
			}
			return null;
		}

		/**
		 * Makes the same choice as select, but throws DcmInternalException instead of returning
		 * null, so callers get either a name or an exception.
		 */
		public static String selectName(boolean isNode,MeasurementType type,int numberOfSecondsToAggregate,long startTime)
		{
			MeasurementTable table = select(isNode, type, numberOfSecondsToAggregate, startTime);
			if (table != null)
			{
				return table.name();
			}
			throw  new DcmInternalException("no table for "+type+", isNode: "+isNode+", numberOfSecondsToAggregate: "+numberOfSecondsToAggregate);
		}
		
		/**
		 * Looks for the table of this scope and type whose alignment is exactly 1; throws when
		 * there is none.
		 */
		public static String selectRawTableName(boolean isNode,MeasurementType type)
		{
			for (MeasurementTable table : MeasurementTable.values())
			{
				if (table.isNode == isNode && table.type == type &&
					table.requiredTimeAlignment == 1)
				{
					return table.name();
				}
			}
			throw  new DcmInternalException("no raw table for "+type+", isNode: "+isNode);
		}
		
		/**
		 * Matches only an alignment of exactly SECONDS_PER_HOUR and throws when no table of this
		 * scope and type has it.
		 */
		public static String selectHourlyTableName(boolean isNode,MeasurementType type)
		{
			for (MeasurementTable table : MeasurementTable.values())
			{
				if (table.isNode == isNode && table.type == type &&
					table.requiredTimeAlignment == SECONDS_PER_HOUR)
				{
					return table.name();
				}
			}
			throw  new DcmInternalException("no hourly table for "+type+", isNode: "+isNode);
		}
		
		/**
		 * Matches only an alignment of exactly SECONDS_PER_DAY; throws for types with no daily
		 * table, such as the group thermal ones.
		 */
		public static String selectDailyTableName(boolean isNode,MeasurementType type)
		{
			for (MeasurementTable table : MeasurementTable.values())
			{
				if (table.isNode == isNode && table.type == type &&
					table.requiredTimeAlignment == SECONDS_PER_DAY)
				{
					return table.name();
				}
			}
			throw  new DcmInternalException("no daily table for "+type+", isNode: "+isNode);
		}
		
		}
	
	/**
	 * Concatenates the single-id series in the collection's iteration order; an empty collection
	 * gives an empty list.
	 */
	public static List<PtData> constValueMetrics(Collection<Integer> queriedEntityIds, Date startTime, Date endTime, int aggPeriod, int value) {
		ArrayList<PtData> ret = new ArrayList<PtData>();
		for (Integer id : queriedEntityIds) {
			List<PtData> one = constValueMetrics(id, startTime, endTime, aggPeriod, value);
			ret.addAll(one);
		}
		return ret;
	}
	
	/**
	 * Emits one point per period, each stamped at its period's end with the same value, until the
	 * period start reaches endTime. Example: start 0, end 150, aggPeriod 60 gives period starts 0,
	 * 60, 120 and stamps 60, 120, 180, with the last clipped to 150. aggPeriod must be positive
	 * for the loop to advance, and a start not before the end gives an empty list.
	 */
	public static List<PtData> constValueMetrics(int queriedEntityId, Date startTime, Date endTime, int aggPeriod, int value) {
		List<PtData> metricDataList = new LinkedList<PtData>();
		Calendar currMetricTime = Calendar.getInstance();
		currMetricTime.setTime(startTime);
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(endTime);
		Calendar valueTime = Calendar.getInstance();
		valueTime.setTime(startTime);
		valueTime.add(Calendar.SECOND, aggPeriod);
		
		while (currMetricTime.before(endDate)) {
			metricDataList.add(new PtData(queriedEntityId, valueTime.getTime(), value));
			currMetricTime.add(Calendar.SECOND, aggPeriod);
			valueTime.add(Calendar.SECOND, aggPeriod);
		}
		if(metricDataList.size() > 0){
		    // setTime changes the last PtData in place, so a final partial period ends exactly at
		    // endTime instead of overshooting it.
		    metricDataList.get(metricDataList.size() - 1).setTime(endTime);
        }
		return metricDataList;
	}
	
	/**
	 * Builds the same period grid as constValueMetrics, but fills each point from timedValues read
	 * as a step function. A point takes the latest timed value not after its stamp, or noDataValue
	 * if that stamp comes before the first value. timedValues must be in ascending time order,
	 * because the scan only moves forward.
	 */
	public static List<PtData> constTimedValueMetrics(int queriedEntityId, Date startTime, Date endTime, int aggPeriod, List<PtData> timedValues, int noDataValue) {
		List<PtData> metricDataList = new LinkedList<PtData>();
		Calendar currMetricTime = Calendar.getInstance();
		currMetricTime.setTime(startTime);
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(endTime);
		Calendar valueTime = Calendar.getInstance();
		valueTime.setTime(startTime);
		valueTime.add(Calendar.SECOND, aggPeriod);
		
		
		// current and next form a sliding pair over timedValues; next stays null when there are
		// fewer than two values.
		Iterator<PtData> timedValueIterator = timedValues.iterator();
		PtData currentTimedValue = null;
		PtData nextTimedValueValue = null;
		if(timedValueIterator.hasNext()) {
			currentTimedValue = timedValueIterator.next();
		}
		if(timedValueIterator.hasNext()) {
			nextTimedValueValue = timedValueIterator.next();
		}
		while (currMetricTime.before(endDate)) {
			int value = noDataValue;
			// Advances while the next timed value's time is not after the period's end stamp, so
			// several values inside one period collapse to the last of them. Once next is null,
			// the current value carries on to every later point.
			while (currentTimedValue != null && nextTimedValueValue != null 
					&& !valueTime.before(currentTimedValue.getTime()) 
					&& !valueTime.getTime().before(nextTimedValueValue.getTime())) {
				currentTimedValue = nextTimedValueValue;
				if(timedValueIterator.hasNext()) {
					nextTimedValueValue = timedValueIterator.next();
				} else {
					nextTimedValueValue = null;
				}
			}
			// Example: values at 100 (5) and 200 (7), with start 0, aggPeriod 60 and end 300, give
			// stamps 60, 120, 180, 240, 300 the values noDataValue, 5, 5, 7, 7.
			if (currentTimedValue == null) {
				value = noDataValue;
			} else if (valueTime.getTime().before(currentTimedValue.getTime())) {
				value = noDataValue;
			} else {
				value = currentTimedValue.getValue();
			}
			metricDataList.add(new PtData(queriedEntityId, valueTime.getTime(), value));
			currMetricTime.add(Calendar.SECOND, aggPeriod);
			valueTime.add(Calendar.SECOND, aggPeriod);
		}
		// As in constValueMetrics, the last stamp is moved to endTime in place.
		if(!metricDataList.isEmpty()) {
			metricDataList.get(metricDataList.size() - 1).setTime(endTime);
		}
		return metricDataList;
	}
	
	/**
	 * Unboxes each element into a new int array of the same size and order; a null element throws
	 * NullPointerException when unboxed.
	 */
	public static int[] convertFromArraryListToArray(ArrayList<Integer> entityIdsForQuery) {
		int[] queryIds = new int[entityIdsForQuery.size()];
		int i=0;
		for (Integer id : entityIdsForQuery) {
			queryIds[i] = id;
			i++;
		}
		return queryIds;
	}
	
	
	/**
	 * Removes every element whose entity id is -1 through the iterator, changing the given
	 * collection in place; its iterator must support remove.
	 */
	public static void filterIllegalIDData(
			Collection<MeasurementData> collection) {
		Iterator<MeasurementData> iter = collection.iterator();
		while (iter.hasNext()) {
			MeasurementData data = iter.next();
			if (data.getEntityId() == -1) {
				iter.remove();
			}
		}
	}

	/**
	 * return current global flush to db time from DCM configuration beans
	 */
	public static int getCurrentGlobalFlushDBFrequencyFromConfig(MeasurementType type) {
		// Stays 0 for types outside the power and thermal groups below, and when the property is
		// absent; a value that is not an integer makes parseInt throw NumberFormatException.
		int ret = 0;
		ConfigurationReader api = Core.getInstance().getConfigurationReader();
		String prop = null; 
		// Power, CPU power, memory power and MIC power share the node power granularity property;
		// thermal, outlet thermal and airflow share the thermal one.
		if (type == MeasurementType.POWER || type == MeasurementType.CPU_POWER || type == MeasurementType.MEM_POWER || type == MeasurementType.MIC_POWER) {
			prop = api.getProperty("", InternalProperty.NODE_POWER_MEASUREMENT_GRANULARITY.toString(), false);
			
		} else if (type == MeasurementType.THERMAL || type == MeasurementType.OUTLET_THERMAL || type == MeasurementType.AIRFLOW) {
			prop = api.getProperty("", InternalProperty.NODE_THERMAL_MEASUREMENT_GRANULARITY.toString(), false);
		}
		if (prop != null) { 	
			ret = Integer.parseInt(prop);		
		}
		return ret;	
	}
	
	/**
	 * return time which is rounded according to roundSeconds and isAdd
	 * 
	 */
	public static Date getNowRoundTime(int roundSeconds, boolean isAdd) {
		Date now = new Date();
		// Floors epoch seconds to a multiple of roundSeconds and, with isAdd, moves on to the next
		// boundary. Example: at 1000 seconds with roundSeconds 300 the result is 900, or 1200 with
		// isAdd. Boundaries here have no zone offset, unlike MeasurementTable.select, and a
		// roundSeconds of 0 throws ArithmeticException.
		long time = now.getTime() / 1000;
		time -= (time % roundSeconds);
		if (isAdd) {
			time += roundSeconds;
		}
		return new Date(time * 1000);	
	}
	
	/**
	 * merge group inlet thermal span to one data by per timestamp 
	 * @param queriedEntityId
	 * @param dataArray group inlet thermal array
	 * @return the merged data, sorted
	 */
	public static List<PtData> mergeGroupInletThermalSpanValue(int queriedEntityId, List<PtData> dataArray) {
		// Groups readings by timestamp in milliseconds, so readings from several entities at the
		// same instant share one list.
		Hashtable<Long, ArrayList<PtData>> allQueryResultIndex = new Hashtable<Long, ArrayList<PtData>>();
		for (PtData data : dataArray) {
			ArrayList<PtData> entityData = allQueryResultIndex.get(data.getTime().getTime());
			if (entityData == null) {
				entityData = new ArrayList<PtData>();
				allQueryResultIndex.put(data.getTime().getTime(), entityData);
			}
			entityData.add(data);
		}
		
		// The Hashtable's iteration order is unspecified, so the TreeSet puts the merged points
		// into PtData's natural ordering.
		TreeSet<PtData> treeSet = new TreeSet<>();

		for (Map.Entry<Long, ArrayList<PtData>> entry : allQueryResultIndex.entrySet()) {
		    Date date = new Date(entry.getKey());
		    ArrayList<PtData> entityData = entry.getValue();
		    PtData groupData = mergeGroupInletThermalSpanValueAtOneTime(queriedEntityId, date, entityData);
		    treeSet.add(groupData);
		}
		return new ArrayList<PtData>(treeSet);
	}

	public static PtData mergeGroupInletThermalSpanValueAtOneTime(int queriedEntityId, Date date, List<PtData> entityData) {
		//make -1 represent no data
		PtData groupData = new PtData(queriedEntityId, date, -1);
		if (entityData != null && entityData.size() != 0) {
			// 0 serves as the unset marker for both max and min, so the first reading other than
			// -1 and 0 initialises them.
			int max = 0;
			int min = 0;
			boolean hasData = false;
			for (PtData data : entityData) {
				int value = data.getValue();
				
				if (value == -1) {
					continue;
				}
				hasData = true;
				if (max == 0) {
					max = value;
				} else {
					max = max >= value ? max : value;
				}
				if (min == 0) {
					min = value;
				} else {
					min = min <= value ? min : value;
				}
			}
			// The result is the spread, max minus min. For example, readings 30, -1, 25, 28 give
			// 30 - 25 = 5, a single reading gives 0, and readings that are all -1 keep -1.
			if (hasData && max >= min) {
				groupData.setValue(max - min);
			} 
		}	
		return groupData;
	}
	
	 /**
     * method to get with device utilization table
     * 
     *@param isNode
     *@param is24Hour
     * @return the table name
     */
	public static String getTableNameForDeviceUtilization(boolean isNode,
			boolean is24Hour) {
		// Returns the device utilization MeasurementTable names as literal strings, so they must
		// stay in step with those enum constants.
		String tableName;
		if (isNode) {
			if (is24Hour) {
				tableName = "T_Device_Utilization_24Hour";
			} else {
				tableName = "T_Device_Utilization_1Hour";
			}
		} else {
			if (is24Hour) {
				tableName = "T_Group_Device_Utilization_24Hour";
			} else {
				tableName = "T_Group_Device_Utilization_1Hour";
			}
		}
		return tableName;
	}
}
