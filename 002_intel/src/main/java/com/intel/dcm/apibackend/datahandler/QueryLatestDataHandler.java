/*
 * Produces the latest value of one measurement for one entity, or an empty point when none is
 * found. The constructor does all checking and setup: it rejects VMs and VM groups, checks that a
 * node entity has the capability the query type needs, and maps the query type to a measurement
 * type and value type pair. It then tries a fast cached lookup and, if that finds nothing, derives
 * a one-period time window ending at the latest measurement date. getLatestData reads the fields
 * the constructor set, returning the cached point if there is one and otherwise querying that
 * window.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException.DcmIllegalQueryExceptionReason;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QueryLatestDataHandler {

	/**
	 * Query window bounds, set only when the fast lookup in the constructor returns nothing; while
	 * a cached point exists they stay null and are never read.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * Aggregation period length in seconds, since it is multiplied by 1000 before being subtracted
	 * from a millisecond time.
	 */
	private int aggPeriod;
	private int entityId;
	private MeasurementType measurementType;
	private ValueType valueType;
	private QueryType type;
	/**
	 * Cached latest point from the fast lookup; when non-null, getLatestData returns it unchanged
	 * and no window query is made.
	 */
	private RawPtData data;

	/**
	 * Any failed check throws, so a constructed handler always has a valid measurement and value
	 * type pair and either a cached point or a computed window.
	 */
	public QueryLatestDataHandler(int entityId, QueryType queryType, DcControlInterface dcc)
			throws DcmDataAccessException, DcmIllegalQueryException, DcmCommunicationException,
			DcmIllegalArgumentException {
		ArrayList<AggregationPeriod> periods;
		this.entityId = entityId;
		this.type = queryType;

		Entity entity = null;
		// For entity id -4 no entity is looked up, so entity stays null and both the VM rejection
		// and the capability checks below are skipped; only the query type mapping and the data
		// lookup apply.
		if (entityId != -4) {
			entity = dcc.getExternalEntity(entityId);

			// VMs and VM groups are rejected for every query type, before any capability is
			// checked.
			if (entity.isVm() || entity.isVmGroup()) {
				throw new DcmIllegalQueryException(String.format(
						"Do not support latest query data for this entity id: %1$s", entityId),
						DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
			}
		}
		if (entity != null && entity.isNode()) {
			// Each query type is tied to the node capability it needs, and a missing capability
			// throws with reason NONE; query types not listed here pass unchecked and are dealt
			// with by the mapping switch further down.
			switch (queryType) {
				case AVG_PWR:
				case MIN_PWR:
				case MAX_PWR:
				case TOTAL_MIN_PWR:
				case TOTAL_AVG_PWR:
				case TOTAL_MAX_PWR:
					if (!entity.isCapabilitySupported(NodeCapabilityType.POWER)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case INS_PWR:
					if (!entity.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case ESTIMATED_PWR:
					if (!entity.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case AVG_CPU_PWR:
				case MAX_CPU_PWR:
				case MIN_CPU_PWR:
					if (!entity.isCapabilitySupported(NodeCapabilityType.CPU_POWER)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case AVG_MEM_PWR:
				case MAX_MEM_PWR:
				case MIN_MEM_PWR:
					if (!entity.isCapabilitySupported(NodeCapabilityType.MEM_POWER)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case MIC_PWR:
					if (!entity.isCapabilitySupported(NodeCapabilityType.MIC_POWER)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case AVG_INLET_TEMP:
				case MAX_INLET_TEMP:
				case MIN_INLET_TEMP:
					if (!entity.isCapabilitySupported(NodeCapabilityType.THERMAL)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case CPU_UTIL:
					if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_NODE_CPU_UTIL)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case DISK_IO:
					if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_NODE_DISK_IO)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case AVG_OUTLET_TEMP:
					if (!entity.isCapabilitySupported(NodeCapabilityType.OUTLET_THERMAL)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case AIRFLOW:
					if (!entity.isCapabilitySupported(NodeCapabilityType.AIRFLOW)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case HUMIDITY:
					if (!entity.isCapabilitySupported(NodeCapabilityType.HUMIDITY_MONITORING)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
				case CPU_USED:
				case MEMORY_USED:
				case IO_USED:
					if (!entity.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA)) {
						throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", queryType,
								entityId), DcmIllegalQueryExceptionReason.NONE);
					}
					break;
			}
		}
		else if (entity != null && !entity.isNode()
				&& (queryType == QueryType.CPU_UTIL || queryType == QueryType.DISK_IO)) {
			throw new DcmIllegalQueryException(String.format(
					"No %1$s data for entity %2$d since it is not a node", queryType, entityId),
					DcmIllegalQueryExceptionReason.QUERY_TYPE_UNSUPPORTED);
		}
		// Splits each query type into what is measured and how it is aggregated, e.g.
		// TOTAL_AVG_PWR becomes POWER with AVGOF_SUMOF_AVERAGE and IO_USED becomes DISK_USED with
		// ABSOLUTE_AVERAGE; any type not listed throws QUERY_TYPE_UNSUPPORTED.
		switch (queryType) {
			case AVG_PWR:
				measurementType = MeasurementType.POWER;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case MIN_PWR:
				measurementType = MeasurementType.POWER;
				valueType = ValueType.ABSOLUTE_MINIMUM;
				break;
			case MAX_PWR:
				measurementType = MeasurementType.POWER;
				valueType = ValueType.ABSOLUTE_MAXIMUM;
				break;
			case TOTAL_MIN_PWR:
				measurementType = MeasurementType.POWER;
				valueType = ValueType.MINOF_SUMOF_MINIMUM;
				break;
			case TOTAL_AVG_PWR:
				measurementType = MeasurementType.POWER;
				valueType = ValueType.AVGOF_SUMOF_AVERAGE;
				break;
			case TOTAL_MAX_PWR:
				measurementType = MeasurementType.POWER;
				valueType = ValueType.MAXOF_SUMOF_MAXIMUM;
				break;
			case INS_PWR:
				measurementType = MeasurementType.INS_POWER;
				valueType = ValueType.INS_POWER;
				break;
			case ESTIMATED_PWR:
				measurementType = MeasurementType.ESTIMATED_PWR;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case AVG_CPU_PWR:
				measurementType = MeasurementType.CPU_POWER;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case MAX_CPU_PWR:
				measurementType = MeasurementType.CPU_POWER;
				valueType = ValueType.ABSOLUTE_MAXIMUM;
				break;
			case MIN_CPU_PWR:
				measurementType = MeasurementType.CPU_POWER;
				valueType = ValueType.ABSOLUTE_MINIMUM;
				break;
			case AVG_MEM_PWR:
				measurementType = MeasurementType.MEM_POWER;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case MAX_MEM_PWR:
				measurementType = MeasurementType.MEM_POWER;
				valueType = ValueType.ABSOLUTE_MAXIMUM;
				break;
			case MIN_MEM_PWR:
				measurementType = MeasurementType.MEM_POWER;
				valueType = ValueType.ABSOLUTE_MINIMUM;
				break;
			case MIC_PWR:
				measurementType = MeasurementType.MIC_POWER;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case AVG_INLET_TEMP:
				measurementType = MeasurementType.THERMAL;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case MAX_INLET_TEMP:
				measurementType = MeasurementType.THERMAL;
				valueType = ValueType.ABSOLUTE_MAXIMUM;
				break;
			case MIN_INLET_TEMP:
				measurementType = MeasurementType.THERMAL;
				valueType = ValueType.ABSOLUTE_MINIMUM;
				break;
			case CPU_UTIL:
				measurementType = MeasurementType.CPU_UTIL;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case DISK_IO:
				measurementType = MeasurementType.DISK_IO;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case AVG_OUTLET_TEMP:
				measurementType = MeasurementType.OUTLET_THERMAL;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case AIRFLOW:
				measurementType = MeasurementType.AIRFLOW;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case HUMIDITY:
				measurementType = MeasurementType.HUMIDITY;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case CPU_USED:
				measurementType = MeasurementType.CPU_USED;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case MEMORY_USED:
				measurementType = MeasurementType.MEMORY_USED;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			case IO_USED:
				measurementType = MeasurementType.DISK_USED;
				valueType = ValueType.ABSOLUTE_AVERAGE;
				break;
			default:
				throw new DcmIllegalQueryException(String.format("Invalid query type: %1$s", queryType),
						DcmIllegalQueryExceptionReason.QUERY_TYPE_UNSUPPORTED);
		}

		// Fast path: when this returns a point, no window is computed and startTime, endTime and
		// aggPeriod keep their defaults.
		this.data = DataLogicProxy.getInstance()
				.getLatestMeasurementDataFast(entityId, measurementType, valueType);

		// Fallback: with no cached point, the latest measurement date becomes the end of the
		// window; if even that is missing, the entity has no data of this type and the query
		// fails.
		if (this.data == null) {
			MeasurementDate latestDate = DataLogicProxy.getInstance().getLatestMeasurementDateFast(
					entityId, measurementType);
			if (latestDate == null) {
				throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", measurementType,
						entityId), DcmIllegalQueryExceptionReason.NONE);
			}
			this.endTime = latestDate.getTime();

			if (queryType == QueryType.INS_PWR) {
				// Instantaneous power takes the last aggregation period the frequency tracker
				// reports up to endTime.
				periods = RawDataFrequencyTracker.getInstance().getArrayOfAggPeriod(null, endTime,
						measurementType);
				// An empty period list means no aggregation period covers the latest measurement
				// time, which is reported as a TIME_MISMATCH.
				if (periods.size() == 0) {
					throw new DcmIllegalQueryException(String.format(
							"Date on Tier2 server and central server are mismatch.", queryType),
							DcmIllegalQueryExceptionReason.TIME_MISMATCH);
				}
				this.aggPeriod = periods.get(periods.size() - 1).getValue();
				// Instantaneous power uses a zero-length window, with start equal to end; a new
				// Date is made so that start and end are separate objects.
				startTime = new Date(endTime.getTime());
			}
			else {
				this.aggPeriod = latestDate.getPeriod();
				// Window spans exactly one period back from the latest date, e.g. end 1,000,000 ms
				// with a period of 60 gives start 940,000 ms.
				startTime = new Date(this.endTime.getTime() - (this.aggPeriod * 1000));
			}
		}
		else if (measurementType == MeasurementType.INS_POWER) {
			// A cached instantaneous power point is reported with period 0, matching what
			// getLatestData returns for uncached INS_POWER results.
			data.setPeriod(0);
		}
	}

	/**
	 * Only the first element of the query result is used; a value64 of -1 marks no data and yields
	 * an empty RawPtData, as does a null or empty list.
	 */
	public RawPtData getLatestData() throws DcmDataAccessException, DcmCommunicationException, Exception {
		if (this.data != null) {
			return this.data;
		}

		List<PtData> list = DataLogicProxy.getInstance().getMeasurementsData(new int[] { entityId }, startTime,
				endTime, aggPeriod, measurementType, valueType);
		if (list != null && !list.isEmpty()) {
			PtData data = list.get(0);
			if (data.getValue64() == -1) {
				return new RawPtData();
			}
			if (measurementType == MeasurementType.INS_POWER) {
				// Sets the field itself, so aggPeriod stays 0 for any later call on this handler.
				aggPeriod = 0;
			}
			return new RawPtData(data.getValue(), data.getTime(), aggPeriod);
		}

		return new RawPtData();
	}

	public int getEntityId() {
		return entityId;
	}

	public QueryType getQueryType() {
		return type;
	}
}
