/*
 * Produces the latest value of one metric for one entity, or an empty point when none is found.
 * The constructor chooses the value type from the metric type, switches VMs and VM groups to
 * hypervisor status data, and tries a fast cached lookup. If that finds nothing, it derives a
 * window from the latest measurement date and loads the POWER aggregation periods as of the
 * current time. getLatestData queries that window through a MetricDataHandler and, when that
 * handler reports the last record invalid, queryLastSecondData moves startTime, endTime and
 * aggPeriod back one period and queries again, so these fields are shared and changed between
 * calls.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException.DcmIllegalQueryExceptionReason;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QueryLatestMetricHandler {

	/**
	 * Package-visible fields; dataHandler is replaced on every query, and getLatestData reads the
	 * handler from the most recent query.
	 */
	MetricType metricType;
	MetricDataHandler dataHandler;
	/**
	 * Bounds of the current query window; queryLastSecondData changes these Date objects in place
	 * rather than replacing them.
	 */
	Date startTime, endTime;
	/**
	 * After construction, holds the POWER aggregation periods as of construction time, used to
	 * choose the period of the earlier window.
	 */
	ArrayList<AggregationPeriod> periods;
	private int aggPeriod;
	private int entityId;
	private RawPtData data;

	public QueryLatestMetricHandler(int entityId, MetricType metricType) throws DcmDataAccessException,
			DcmCommunicationException, DcmIllegalArgumentException, DcmIllegalQueryException {

		this.entityId = entityId;
		this.metricType = metricType;

		Entity entity = null;
		// For entity id -4 no entity is looked up, so the VM rejection and the hypervisor status
		// switch are both skipped.
		if (entityId != -4) {
			entity = Core.getInstance().getDcControl().getExternalEntity(entityId);

			// VMs and VM groups may only ask for IT_EQPMNT_PWR; any other metric throws
			// QUERY_TYPE_MISMATCH.
			if ((entity.isVm() || entity.isVmGroup()) && metricType != MetricType.IT_EQPMNT_PWR) {
				throw new DcmIllegalQueryException(String.format(
						"Do not support latest metric data for this entity id: %1$s", entityId),
						DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
			}
		}

		ValueType valueType = null;
		MeasurementType measurementType = MetricDataHandler.getMeasurementType(metricType);
		// Only latest IT_EQPMNT_PWR, IT_EQPMNT_ENERGY, CARBON_EMISSION, ACTUAL_IT_EQPMNT_ENERGY,
		// etc. and MAX_AVG_IT_EQPMNT_PWR are supported.
		if (metricType != MetricType.IT_EQPMNT_PWR && metricType != MetricType.IT_EQPMNT_ENERGY &&
				metricType != MetricType.CARBON_EMISSION && metricType != MetricType.ACTUAL_IT_EQPMNT_ENERGY &&
				metricType != MetricType.ACTUAL_TOTAL_ENERGY &&
				metricType != MetricType.ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY &&
				metricType != MetricType.IDLE_ACTUAL_IT_EQPMNT_ENERGY && metricType != MetricType.IDLE_CARBON_EMISSION
				&&
				metricType != MetricType.NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY &&
				metricType != MetricType.NON_IDLE_CARBON_EMISSION) {
			if (metricType == MetricType.MAX_AVG_IT_EQPMNT_PWR) {
				valueType = ValueType.ABSOLUTE_MAXIMUM;
			}
			else {
				throw new DcmIllegalQueryException(String.format("Illegal metric type %1$s for entity %2$d",
						measurementType, entityId), DcmIllegalQueryExceptionReason.NONE);
			}
		}
		else {
			valueType = ValueType.ABSOLUTE_AVERAGE;
		}

		//VM and VM group data is read from the hypervisor status.
		if (entity != null && (entity.isVm() || entity.isVmGroup())) {
			measurementType = MeasurementType.HYPERVISOR_STATUS;
		}

		// Returns early on a cached point, leaving the window and periods unset; getLatestData
		// never reads them in that case.
		this.data = DataLogicProxy.getInstance().getLatestMeasurementDataFast(entityId, measurementType, valueType);
		if (this.data != null) {
			return;
		}

		MeasurementDate latestDate = DataLogicProxy.getInstance().getLatestMeasurementDateFast(entityId,
				measurementType);
		if (latestDate == null) {
			throw new DcmIllegalQueryException(String.format("No %1$s data for entity %2$d", measurementType, entityId),
					DcmIllegalQueryExceptionReason.NONE);
		}

		this.endTime = latestDate.getTime();
		// For instantaneous power the period list is loaded here only to take its last period; the
		// field is overwritten with POWER periods below.
		if (measurementType == MeasurementType.INS_POWER) {
			this.periods = RawDataFrequencyTracker.getInstance().getArrayOfAggPeriod(null, endTime, measurementType);
			if (this.periods.size() == 0) {
				throw new DcmIllegalQueryException(String.format(
						"Date on Tier2 server and central server are mismatch.", measurementType),
						DcmIllegalQueryExceptionReason.TIME_MISMATCH);
			}
			this.aggPeriod = this.periods.get(periods.size() - 1).getValue();
			this.startTime = new Date(endTime.getTime());
		}
		else {
			this.aggPeriod = latestDate.getPeriod();
			// Window spans one period back from the latest date, e.g. end 1,000,000 ms with a
			// period of 300 gives start 700,000 ms.
			this.startTime = new Date(this.endTime.getTime() - (this.aggPeriod * 1000));
		}

		Date now = new Date();//Current date to decide aggregation period.
		/*
		 * The POWER aggregation periods are used for every entity, including
		 * entities without power and other measurements.
		 */
		RawDataFrequencyTracker rawDataFrequencyTracker;
		rawDataFrequencyTracker = RawDataFrequencyTracker.getInstance();
		// POWER periods are loaded as of the current time regardless of the metric's own
		// measurement type; without any, no earlier window could be chosen, so construction fails.
		this.periods = rawDataFrequencyTracker.getArrayOfAggPeriod(null, now, MeasurementType.POWER);
		if (this.periods == null || this.periods.isEmpty()) {
			throw new DcmIllegalQueryException(
					"Cannot determine start time and end time because there is no power metric aggregation"
							+ " period", DcmIllegalQueryExceptionReason.CANNOT_DETERMINE_START_END_TIME);
		}

	}

	public RawPtData getLatestData() throws DcmDataAccessException, DcmCommunicationException, Exception {
		if (this.data != null) {
			return this.data;
		}

		PtData lastPtData = null;
		RawPtData ret = null;
		try {
			// queryLastData also replaces dataHandler, so isLastRecordValid below is asked of the
			// handler that produced lastPtData; that call is skipped when lastPtData is null.
			lastPtData = queryLastData();
		}
		catch (DcmDataAccessException | DcmCommunicationException e) {
			throw e;
		}
		catch (Exception e) {
			return new RawPtData();
		}
		// The last point is used only when the MetricDataHandler created in queryLastData reports
		// the last record valid; otherwise the previous window is queried. A -1 last value gives
		// an empty result with no fallback. Any other exception from queryLastData gives an empty
		// result, but data access and communication errors, and any from queryLastSecondData, propagate.
		if ((lastPtData != null) && (this.dataHandler.isLastRecordValid(entityId))) {
			if (lastPtData.getValue64() == -1) {
				ret = null;
			}
			else {
				ret = new RawPtData(lastPtData.getValue(), lastPtData.getTime(), aggPeriod);
			}
		}
		else {
			// This moves the window back in place, so each later call on the same handler starts
			// from the already shifted window.
			PtData secondPtData = queryLastSecondData();
			if ((secondPtData != null) && (secondPtData.getValue64() != -1)) {
				ret = new RawPtData(secondPtData.getValue(), secondPtData.getTime(), aggPeriod);
			}
		}
		return (ret == null) ? new RawPtData() : ret;
	}

	public int getEntityId() {
		return entityId;
	}

	public MetricType getMetricType() {
		return metricType;
	}

	/**
	 * Builds a MetricDataHandler at SELF level over the current window and keeps it in dataHandler
	 * for the validity check in getLatestData; only the first returned point is used.
	 */
	private PtData queryLastData() throws DcmDataAccessException, DcmIllegalQueryException,
			DcmCommunicationException, DcmIllegalArgumentException, Exception {

		dataHandler = new MetricDataHandler(entityId, this.metricType, AggregationLevel.SELF, startTime, endTime,
				aggPeriod);
		List<PtData> list = dataHandler.getNextData();
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

	private PtData queryLastSecondData() throws DcmDataAccessException, DcmIllegalQueryException,
			DcmCommunicationException, DcmIllegalArgumentException, Exception {

		//Get second latest aggregation period
		for (int i = periods.size() - 2; i >= 0; i--) {
			if (!startTime.after(periods.get(i).getEnd())) {
				aggPeriod = periods.get(i).getValue();
				break;
			}
		}
		// endTime must take the old start before startTime is recomputed, e.g. start 700,000 ms
		// with a period of 60 gives end 700,000 and start 640,000; swapping the two lines would
		// produce a zero-length window.
		endTime.setTime(startTime.getTime());
		startTime.setTime(endTime.getTime() - (aggPeriod * 1000));
		dataHandler = new MetricDataHandler(entityId, this.metricType, AggregationLevel.SELF, startTime, endTime,
				aggPeriod);

		List<PtData> list = dataHandler.getNextData();
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

}
