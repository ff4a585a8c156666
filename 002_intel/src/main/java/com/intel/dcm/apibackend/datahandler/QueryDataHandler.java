/*
 * Runs metric queries for an entity by turning each QueryType into the measurement type and value
 * type the datalogic layer reads, using a static table. The constructor passes those types to the
 * parent handler. It then swaps aggregate power queries for their plain forms when the level is
 * NODE, or SELF on a node or VM entity, and recomputes the value type. getData, which the parent
 * invokes per page, fetches measurements for every queried entity group between startTime and the
 * given end time. For recent end times it sets the end-time record of entities whose newest
 * measurement lags behind to -1.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementDateWithId;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class QueryDataHandler extends QueryMetricDataHandler {

	protected boolean noData = false;

	/**
	 * Pairs the measurement type with the value type for one query type; both are fixed once
	 * built.
	 */
	private static class QueryFeatures {

		private final MeasurementType measurementType;
		private final ValueType valueType;

		public QueryFeatures(MeasurementType measurementType, ValueType valueType) {
			this.measurementType = measurementType;
			this.valueType = valueType;
		}

	}

	protected QueryType queryType;

	ArrayList<AggregationPeriod> aggregationPeriod;
	/**
	 * Filled once by the static block and only read afterwards. A query type without an entry
	 * makes getMeasurementType and getValueType throw NullPointerException, including inside the
	 * constructor's super call.
	 */
	private static HashMap<QueryType, QueryFeatures> queryFeatures = new HashMap<>();

	static {
		queryFeatures.put(QueryType.TOTAL_MAX_PWR_CAP, new QueryFeatures(MeasurementType.POWER, ValueType.MAXOF_SUMOF_MAXIMUM_CAP));
		queryFeatures.put(QueryType.MAX_AVG_PWR_CAP, new QueryFeatures(MeasurementType.POWER, ValueType.MAXOF_SUMOF_AVERAGE_CAP));
		queryFeatures.put(QueryType.TOTAL_AVG_PWR_CAP, new QueryFeatures(MeasurementType.POWER, ValueType.AVGOF_SUMOF_AVERAGE_CAP));

		queryFeatures.put(QueryType.MAX_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.ABSOLUTE_MAXIMUM));
		queryFeatures.put(QueryType.INS_PWR, new QueryFeatures(MeasurementType.INS_POWER, ValueType.INS_POWER));
      queryFeatures.put(QueryType.PDU_PWR, new QueryFeatures(MeasurementType.PDU_POWER, ValueType.INS_POWER));
      queryFeatures.put(QueryType.OBSV_MAX_PDU_PWR, new QueryFeatures(MeasurementType.PDU_POWER, ValueType.ABSOLUTE_MAXIMUM));
		// for node
		queryFeatures.put(QueryType.AVG_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.MIN_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.ABSOLUTE_MINIMUM));
		queryFeatures.put(QueryType.MAX_CPU_PWR, new QueryFeatures(MeasurementType.CPU_POWER, ValueType.ABSOLUTE_MAXIMUM));
		queryFeatures.put(QueryType.AVG_CPU_PWR, new QueryFeatures(MeasurementType.CPU_POWER, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.MIN_CPU_PWR, new QueryFeatures(MeasurementType.CPU_POWER, ValueType.ABSOLUTE_MINIMUM));
		queryFeatures.put(QueryType.MAX_MEM_PWR, new QueryFeatures(MeasurementType.MEM_POWER, ValueType.ABSOLUTE_MAXIMUM));
		queryFeatures.put(QueryType.AVG_MEM_PWR, new QueryFeatures(MeasurementType.MEM_POWER, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.MIN_MEM_PWR, new QueryFeatures(MeasurementType.MEM_POWER, ValueType.ABSOLUTE_MINIMUM));
		queryFeatures.put(QueryType.MIC_PWR, new QueryFeatures(MeasurementType.MIC_POWER, ValueType.ABSOLUTE_AVERAGE));

		// for all groups
		queryFeatures.put(QueryType.TOTAL_MAX_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.MAXOF_SUMOF_MAXIMUM));
		queryFeatures.put(QueryType.TOTAL_AVG_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.AVGOF_SUMOF_AVERAGE));
		queryFeatures.put(QueryType.TOTAL_MIN_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.MINOF_SUMOF_MINIMUM));
		queryFeatures.put(QueryType.MAX_AVG_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.MAXOF_SUMOF_AVERAGE));
		queryFeatures.put(QueryType.MIN_AVG_PWR, new QueryFeatures(MeasurementType.POWER, ValueType.MINOF_SUMOF_AVERAGE));

		queryFeatures.put(QueryType.MAX_INLET_TEMP, new QueryFeatures(MeasurementType.THERMAL, ValueType.ABSOLUTE_MAXIMUM));
		queryFeatures.put(QueryType.AVG_INLET_TEMP, new QueryFeatures(MeasurementType.THERMAL, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.MIN_INLET_TEMP, new QueryFeatures(MeasurementType.THERMAL, ValueType.ABSOLUTE_MINIMUM));

		queryFeatures.put(QueryType.CPU_USED, new QueryFeatures(MeasurementType.CPU_USED, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.MEMORY_USED, new QueryFeatures(MeasurementType.MEMORY_USED, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.IO_USED, new QueryFeatures(MeasurementType.DISK_USED, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.ESTIMATED_CPU_USED, new QueryFeatures(MeasurementType.CPU_USED, ValueType.ESTIMATED_ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.ESTIMATED_MEMORY_USED, new QueryFeatures(MeasurementType.MEMORY_USED, ValueType.ESTIMATED_ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.ESTIMATED_DISK_USED, new QueryFeatures(MeasurementType.DISK_USED, ValueType.ESTIMATED_ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.NETWORK_USED, new QueryFeatures(MeasurementType.NETWORK_USED, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.CUPS, new QueryFeatures(MeasurementType.CUPS, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.AIRFLOW, new QueryFeatures(MeasurementType.AIRFLOW, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.AVG_OUTLET_TEMP, new QueryFeatures(MeasurementType.OUTLET_THERMAL, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.ESTIMATED_PWR, new QueryFeatures(MeasurementType.ESTIMATED_PWR, ValueType.ABSOLUTE_AVERAGE));

		queryFeatures.put(QueryType.CPU_UTIL, new QueryFeatures(MeasurementType.CPU_UTIL, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.DISK_IO, new QueryFeatures(MeasurementType.DISK_IO, ValueType.ABSOLUTE_AVERAGE));
		queryFeatures.put(QueryType.HUMIDITY, new QueryFeatures(MeasurementType.HUMIDITY, ValueType.ABSOLUTE_AVERAGE));
	}

   /**
    * Instantiates a new data handler for metric queries.
    *
    * @param entityId  - the entity whose data is queried
    * @param query     - the type of data being requested
    * @param aggLevel  - the aggregation level of the query
    * @param startTime - the desired start time for the metric data
    * @param endTime   - the end time for the metric data
    * @param aggPeriod - the desired aggregation period for the metric requested
    * @throws DcmDataAccessException
    * @throws DcmIllegalQueryException
    * @throws DcmCommunicationException
    * @throws DcmIllegalArgumentException
    */
	public QueryDataHandler(int entityId, QueryType query, AggregationLevel aggLevel, Date startTime, Date endTime, int aggPeriod)
			throws DcmDataAccessException, DcmIllegalQueryException, DcmCommunicationException, DcmIllegalArgumentException {

		// The super call must come first, so it receives the types of the query as passed, and
		// only valueType is recomputed below. The measurement type needs no update because
		// modifyQueryType maps power queries only to power queries.
		super(entityId, aggLevel, startTime, endTime, aggPeriod, getMeasurementType(query), getValueType(query));

		QueryType queryGot = query;

		// For a single node, a VM, or node-level aggregation the data is not aggregated, so the
		// total query types are turned into the plain metric.
		if (entityId == -4 || entityId == -1) {
			if (this.aggLevel == AggregationLevel.NODE) {
				queryGot = modifyQueryType(queryGot);
			}
		} else { //determine if the query needs to be modified based on entity type
			// The entity is fetched only to read its type for the SELF checks.
			Entity tmpEntity = dcc.getExternalEntity(this.entityId);
			if (this.aggLevel == AggregationLevel.NODE
					|| (this.aggLevel == AggregationLevel.SELF && tmpEntity.getEntityType() == EntityType.NODE)
					|| (this.aggLevel == AggregationLevel.SELF && tmpEntity.getEntityType() == EntityType.VM)) {
				queryGot = modifyQueryType(queryGot);
			} 
		}
		
		// Example: TOTAL_AVG_PWR at NODE level becomes AVG_PWR, so valueType changes from
		// AVGOF_SUMOF_AVERAGE to ABSOLUTE_AVERAGE. queryType keeps the modified type, and that is
		// the value the switch in getData tests.
		valueType = getValueType(queryGot);
		queryType = queryGot;
	}

	/**
	 * Convert a type of TOTAL etc to simply the metric requested
	 * 
	 * @param queryGot
	 *					   - The query type
	 * @return - The type modified if a total query was requested
	 */
	public static QueryType modifyQueryType(QueryType queryGot) {
		// Only these five power types change; every other type, including the power cap totals, is
		// returned as is.
		if (queryGot == QueryType.TOTAL_MAX_PWR) {
			queryGot = QueryType.MAX_PWR;
		} else if (queryGot == QueryType.TOTAL_AVG_PWR || queryGot == QueryType.MAX_AVG_PWR || queryGot == QueryType.MIN_AVG_PWR) {
			queryGot = QueryType.AVG_PWR;
		} else if (queryGot == QueryType.TOTAL_MIN_PWR) {
			queryGot = QueryType.MIN_PWR;
		}

		return queryGot;
	}

	/**
	 * Reads the measurements of the queried entities up to the given end time; for recent end times
	 * the last record of entities without up-to-date data is marked invalid.
	 */
	@Override
	protected List<PtData> getData(Date endTime) throws DcmDataAccessException, DcmCommunicationException, DcmIllegalQueryException, Exception {
		// Entities come as several ID arrays, and each array is queried separately below.
		List<int[]> entitiesList = getQueriedEntities(entityId, aggLevel);

		// Sums the lengths of all arrays; with no entities at all, an empty list is returned
		// without any datalogic call.
		int count = entitiesList.stream().map(entities -> entities.length).reduce(0, Integer::sum);
		if (count == 0) {
			return new LinkedList<>();
		}

		Calendar tempEndTime = Calendar.getInstance();
		tempEndTime.setTime(endTime);
		// Example: endTime 12:00:00 and now 12:02:00 give 12:03:00, which is after now, so the
		// staleness check runs. With now 12:04:00 it is skipped and every record is kept as
		// fetched.
		tempEndTime.add(Calendar.SECOND, 180);
		Date now = new Date();

		// To determine the endTime is within 3 minutes
		Hashtable<Integer, Boolean> lastRecordInvalid = null;
		if (tempEndTime.getTime().after(now)) {
			// Only these query types get the check, and they are tested after any reduction made
			// in the constructor. AVG_INLET_TEMP is not among them, so the cooling indicator's
			// data is never marked here.
			switch (queryType) {
			case AVG_PWR:
			case TOTAL_AVG_PWR:
			case CPU_USED:
			case MEMORY_USED:
			case IO_USED:
			case NETWORK_USED:
			case CUPS:
            case ESTIMATED_PWR:
			case CPU_UTIL:
			case DISK_IO:
			case HUMIDITY:
				lastRecordInvalid = new Hashtable<>();
				int timeSpan = calculateTimeSpan(startTime, aggPeriod);
				for (int[] entityIds : entitiesList) {
					// Each group's IDs go with the span from calculateTimeSpan to
					// getLatestMeasurementDate, which yields a latest time per entity ID; a null
					// result flags nothing for that group.
					MeasurementDateWithId[] latestDate = DataLogicProxy.getInstance().getLatestMeasurementDate(entityIds, measurementType, timeSpan);
					if (latestDate != null) {
						// Milliseconds are cut in place on the Date argument, so the before test
						// and the later equality test against record times use whole seconds. The
						// caller's Date object changes too.
						endTime.setTime(endTime.getTime() / 1000 * 1000); // Set milliseconds to 0
						for (MeasurementDateWithId data : latestDate) {
							// An entity whose newest measurement is earlier than the end time has
							// nothing at that time yet, so it is flagged.
							if (data.getTime().before(endTime)) {
								lastRecordInvalid.put(data.getEntityId(), true);
							}
						}
					}
				}
				break;
			default: // Mark as valid for all the other metrics
				break;
			}
		}

		// Results of all ID groups are appended in group order into one list. The start time comes
		// from the field, while the end time is the argument.
		List<PtData> ret = new ArrayList<>();
		for (int[] entityIds : entitiesList) {
			ret.addAll(DataLogicProxy.getInstance().getMeasurementsData(entityIds, startTime, endTime, aggPeriod, measurementType, valueType));
		}

		// Only records stamped exactly at endTime are touched, and only those of flagged entities.
		// Their value becomes -1, the marker QueryCoolingIndicatorHandler skips, and all other
		// records stay as returned.
		if (lastRecordInvalid != null && lastRecordInvalid.size() != 0 && ret.size() != 0) {
			for (PtData data : ret) {
				if (data.getTime().equals(endTime)) {
					Boolean invalid = lastRecordInvalid.get(data.getEntityId());
					if (invalid != null && invalid.equals(true)) {
						data.setValue64(-1);
					}
				}
			}
		}
		return ret;
	}

	public static MeasurementType getMeasurementType(QueryType query) {
		// A plain table lookup; see queryFeatures for what happens with unmapped types.
		return queryFeatures.get(query).measurementType;
	}

	public static DatalogicConstants.ValueType getValueType(QueryType query) {
		return queryFeatures.get(query).valueType;
	}
}
