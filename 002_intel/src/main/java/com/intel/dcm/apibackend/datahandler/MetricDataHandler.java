/*
 * Computes per-entity metric time series for a queried entity. A static table maps each MetricType
 * to a measurement type, a value type, which entities to read, and a chain of scalar operations.
 * getData resolves the queried entity groups through the inherited getQueriedEntities. When the
 * requested end time is less than 180 seconds before now (or after it), it flags entities whose
 * latest measurement is older than that end time. Each entity id then goes through
 * calculateMetrics, which builds a multiplier with calcMultiplier and scales the rows fetched by
 * getEntityMetrics. Rows at the end time for flagged entities are set to -1, and isLastRecordValid
 * reports those flags afterwards.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicProxy;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityPropertyHistoryData;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.estimator.EstimatorFactory;
import com.intel.dcm.global.MeasurementDateWithId;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Supplies getData for its superclass. The fields entityId, aggLevel, startTime, aggPeriod,
 * measurementType, valueType and dcc used below are not declared here, so they come from
 * QueryMetricDataHandler.
 */
public class MetricDataHandler extends QueryMetricDataHandler {

    /**
     * Key for every metricFeatures lookup in this handler. A metric with no table entry, or null,
     * makes the constructor's getMeasurementType call throw NullPointerException.
     */
    protected MetricType metric;
    // real metric multiplied by this constant value mean invalid data
    private static final double ILLEGAL_MULLTIPLIER = -1;
    // marks entities whose latest measurement is older than the requested
    // endTime, so their last record is invalid
    Hashtable<Integer, Boolean> lastRecordInvalid = null;

    /**
     * The constructor to create an instance of MetricDataHandler.
     *
     * @param entityId the id of the entity we fetch metric data for
     * @param metric the metric we fetch data for
     * @param aggLevel the aggregation level
     * @param startTime Start time for metric data.
     * @param endTime End time for metric data.
     * @param aggPeriod aggregation period
     * @throws DcmDataAccessException
     * @throws DcmIllegalQueryException
     * @throws DcmCommunicationException
     * @throws DcmIllegalArgumentException
     */
    public MetricDataHandler(int entityId, MetricType metric, AggregationLevel aggLevel,
            Date startTime, Date endTime, int aggPeriod)
            throws DcmDataAccessException, DcmIllegalQueryException,
            DcmCommunicationException, DcmIllegalArgumentException {
        // The measurement and value types are read from the table before this.metric is set,
        // because super must run first; that is why the static lookups take the metric as an
        // argument.
        super(entityId, aggLevel, startTime, endTime, aggPeriod,
                getMeasurementType(metric),
                getValueType(metric));
        this.metric = metric;
    }

    // which meetring should be included in the calculation: managed node,
    // unmanaged node or both.
    private enum Include {

        /**
         * DERATED_ONLY routes to getDeratedPowerData and also skips the latest-measurement check
         * in getData. MANAGED_ONLY and MANAGED_AND_DERATED both end in the same
         * getMeasurementsData call for the single entity.
         */
        DERATED_ONLY, MANAGED_ONLY, MANAGED_AND_DERATED
    };
    // which calculation should be done on the input data
    private enum Calculation {

        /**
         * REGULAR is the only case calculateMetrics handles: the fetched rows are scaled by the
         * multiplier.
         */
        REGULAR
    }
    // another operation needed to be performed
    private enum Operation {

        /**
         * Each operation scales one running double in calcMultiplier, in the order listed in the
         * entry. DO_NOTHING has no case there, so it leaves the value the dependency produced.
         */
        DO_NOTHING, MULTIPLY_BY_COST, MULTIPLY_BY_COOLING_MULT,
        MULTIPLY_BY_AGGREGATION_PERIOD, CONVERT_WATTS_TO_KW, CONVERT_SEC_TO_HR,
        DEVIDE_BY_DIMENTION
    }

    /**
     * Immutable row of the metric table. measurementType and valueType feed the superclass and the
     * data-logic queries. includedEntities picks the fetch path, and calculation picks how rows
     * are combined. dependsOnMetric names a metric whose multiplier is computed first, and
     * operations scale that multiplier further.
     */
    private static class MetricFeature {

        private final MeasurementType measurementType;
        private final ValueType valueType;
        private final Include includedEntities;
        private final Calculation calculation;
        /**
         * Null ends the recursion in calcMultiplier. Any non-null value must itself have a table
         * entry, or the recursive lookup throws NullPointerException.
         */
        private final MetricType dependsOnMetric;
        /**
         * Every entry in the static block passes at least one operation, so the loop in
         * calcMultiplier always has something to visit.
         */
        private final Operation[] operations;

        public MetricFeature(MeasurementType measurementType,
                ValueType valueType, Include includedEntities,
                Calculation calculation, MetricType dependsOnMetric,
                Operation... operations) {
            this.measurementType = measurementType;
            this.valueType = valueType;
            this.includedEntities = includedEntities;
            this.calculation = calculation;
            this.dependsOnMetric = dependsOnMetric;
            this.operations = operations;
        }
    }
    /**
     * Filled once by the static block and only read afterwards. Every lookup dereferences the
     * result of get directly, so a metric missing here fails with NullPointerException rather than
     * a domain exception.
     */
    private static HashMap<MetricType, MetricFeature> metricFeatures = new HashMap<MetricType, MetricFeature>();

    static {
        // Multiplier trace: no dependency, and DO_NOTHING, so the multiplier stays 1 and stored
        // energy values pass through unchanged.
        metricFeatures.put(MetricType.MNGED_NODES_ENERGY, new MetricFeature(
                MeasurementType.POWER, ValueType.ENERGY, Include.MANAGED_ONLY,
                Calculation.REGULAR, null, Operation.DO_NOTHING));
        // Multiplier trace: the dependency MNGED_NODES_ENERGY yields 1. MULTIPLY_BY_COST with a
        // cost of 0.12 gives 0.12, and CONVERT_WATTS_TO_KW gives 0.00012. A stored value of
        // 5000000 therefore becomes 600.
        metricFeatures.put(MetricType.MNGED_NODES_ENERGY_BILL,
                new MetricFeature(MeasurementType.POWER, ValueType.ENERGY,
                Include.MANAGED_ONLY, Calculation.REGULAR,
                MetricType.MNGED_NODES_ENERGY, Operation.MULTIPLY_BY_COST,
                Operation.CONVERT_WATTS_TO_KW));
        metricFeatures.put(MetricType.IT_EQPMNT_ENERGY, new MetricFeature(
                MeasurementType.IT_EQP_PWR, ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.IT_EQPMNT_ENERGY_BILL,
                new MetricFeature(MeasurementType.IT_EQP_PWR, ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR,
                MetricType.IT_EQPMNT_ENERGY, Operation.MULTIPLY_BY_COST,
                Operation.CONVERT_WATTS_TO_KW));
        // The dependency IT_EQPMNT_ENERGY yields 1, so the multiplier is just the configured
        // cooling multiplier; with 1.5, a value of 2000 becomes 3000.
        metricFeatures.put(MetricType.CALC_COOLING_ENERGY,
                new MetricFeature(MeasurementType.IT_EQP_PWR, ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR,
                MetricType.IT_EQPMNT_ENERGY, Operation.MULTIPLY_BY_COOLING_MULT));
        // The dependency chain is two levels deep. IT_EQPMNT_ENERGY gives 1, CALC_COOLING_ENERGY
        // multiplies by the cooling multiplier, then cost and the 1/1000 factor follow. With
        // cooling 1.5 and cost 0.1, the multiplier is 0.00015.
        metricFeatures.put(MetricType.CALC_COOLING_ENERGY_BILL,
                new MetricFeature(MeasurementType.IT_EQP_PWR, ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR,
                MetricType.CALC_COOLING_ENERGY, Operation.MULTIPLY_BY_COST,
                Operation.CONVERT_WATTS_TO_KW));
        metricFeatures.put(MetricType.MNGED_NODES_PWR, new MetricFeature(
                MeasurementType.POWER, ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_ONLY, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.IT_EQPMNT_PWR, new MetricFeature(
                MeasurementType.IT_EQP_PWR,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        // Same source and entities as IT_EQPMNT_PWR, but with the MAXOF_SUMOF_MAXIMUM value type,
        // so only the data-logic aggregation differs and the multiplier stays 1.
        metricFeatures.put(MetricType.MAX_AVG_IT_EQPMNT_PWR, new MetricFeature(
                MeasurementType.IT_EQP_PWR, ValueType.MAXOF_SUMOF_MAXIMUM,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        // Reuses IT_EQPMNT_PWR's multiplier of 1 and applies the cooling multiplier, so power is
        // scaled exactly like CALC_COOLING_ENERGY scales energy.
        metricFeatures.put(MetricType.CALC_COOLING_PWR, new MetricFeature(
                MeasurementType.IT_EQP_PWR, ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR,
                MetricType.IT_EQPMNT_PWR, Operation.MULTIPLY_BY_COOLING_MULT));
        // The multiplier is 1 divided by the entity's DIMENSION property, so a dimension of 4
        // turns an average of 800 into 200. Without the property, the whole series becomes -1
        // constants.
        metricFeatures.put(MetricType.AVG_PWR_PER_DIMENSION,
                new MetricFeature(MeasurementType.IT_EQP_PWR,
                ValueType.AVGOF_SUMOF_AVERAGE, Include.MANAGED_AND_DERATED,
                Calculation.REGULAR, null, Operation.DEVIDE_BY_DIMENTION));
        // The only DERATED_ONLY entry. It alone reads getDeratedPowerData and never gets the
        // latest-measurement check in getData.
        metricFeatures.put(MetricType.DERATED_PWR, new MetricFeature(
                MeasurementType.POWER,
                ValueType.AVGOF_SUMOF_AVERAGE, Include.DERATED_ONLY,
                Calculation.REGULAR, null, Operation.DO_NOTHING));
        // Its value type GROUP_INLET_THERMAL_SPAN_VALUE is the other case excluded from the
        // last-record check in getData, even though it is MANAGED_ONLY.
        metricFeatures.put(MetricType.INLET_TEMPERATURE_SPAN,
                new MetricFeature(MeasurementType.THERMAL,
                ValueType.GROUP_INLET_THERMAL_SPAN_VALUE,
                Include.MANAGED_ONLY, Calculation.REGULAR, null, Operation.DO_NOTHING));
        // From here to the end of the block, each metric reads the measurement type of the same
        // name with no dependency and DO_NOTHING, so values are returned unscaled.
        metricFeatures.put(MetricType.CARBON_EMISSION, new MetricFeature(
                MeasurementType.CARBON_EMISSION, ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.ACTUAL_TOTAL_ENERGY, new MetricFeature(
                MeasurementType.ACTUAL_TOTAL_ENERGY,
                ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.ACTUAL_IT_EQPMNT_ENERGY, new MetricFeature(
                MeasurementType.ACTUAL_IT_EQPMNT_ENERGY,
                ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(
                MetricType.ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY,
                new MetricFeature(
                MeasurementType.ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY,
                ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.IDLE_CARBON_EMISSION, new MetricFeature(
                MeasurementType.IDLE_CARBON_EMISSION,
                ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.IDLE_ACTUAL_IT_EQPMNT_ENERGY, new MetricFeature(
                MeasurementType.IDLE_ACTUAL_IT_EQPMNT_ENERGY,
                ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NON_IDLE_CARBON_EMISSION, new MetricFeature(
                MeasurementType.NON_IDLE_CARBON_EMISSION,
                ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY, new MetricFeature(
                MeasurementType.NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY,
                ValueType.ENERGY,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        // The utilization and count metrics use AVGOF_SUMOF_AVERAGE like the power metrics, rather
        // than the ENERGY value type of the entries above.
        metricFeatures.put(MetricType.DEVICE_AVG_UTILIZATION, new MetricFeature(
                MeasurementType.DEVICE_AVG_UTILIZATION,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.DEVICE_99PERCENT_UTILIZATION, new MetricFeature(
                MeasurementType.DEVICE_99PERCENT_UTILIZATION,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_SERVER_COUNT, new MetricFeature(
                MeasurementType.NODE_SERVER_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_PROCESSOR_COUNT, new MetricFeature(
                MeasurementType.NODE_PROCESSOR_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_CHASSIS_COUNT, new MetricFeature(
                MeasurementType.NODE_CHASSIS_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_NETWORK_DEVICE_COUNT, new MetricFeature(
                MeasurementType.NODE_NETWORK_DEVICE_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_STORAGE_DEVICE_COUNT, new MetricFeature(
                MeasurementType.NODE_STORAGE_DEVICE_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_UPS_COUNT, new MetricFeature(
                MeasurementType.NODE_UPS_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_PDU_COUNT, new MetricFeature(
                MeasurementType.NODE_PDU_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
        metricFeatures.put(MetricType.NODE_CDU_COUNT, new MetricFeature(
                MeasurementType.NODE_CDU_COUNT,
                ValueType.AVGOF_SUMOF_AVERAGE,
                Include.MANAGED_AND_DERATED, Calculation.REGULAR, null,
                Operation.DO_NOTHING));
    }

    /**
     * Gets the {@link MeasurementType} implied by the given {@link MetricType}.
     *
     * @param metric the metric to look up
     * @return the measurement type of the metric
     */
    public static MeasurementType getMeasurementType(MetricType metric) {
        // Throws NullPointerException for a metric with no table entry, including null, because
        // get returns null and is dereferenced.
        return metricFeatures.get(metric).measurementType;
    }

    /**
     * Gets the {@link DatalogicConstants.ValueType} implied by the given {@link MetricType}.
     *
     * @param metric the metric to look up
     * @return the value type of the metric
     */
    public static ValueType getValueType(MetricType metric) {
        // Same lookup and same failure on unknown metrics as getMeasurementType.
        return metricFeatures.get(metric).valueType;
    }

    @Override
    protected List<PtData> getData(Date endTime)
            throws DcmDataAccessException, DcmCommunicationException,
            Exception {
        // Each int[] is one group of entity ids. Both passes below walk the same groups: first a
        // whole group at once for the latest-measurement query, then id by id.
        List<int[]> queriedEntitiesList
                = getQueriedEntities(entityId, aggLevel);
        // calculate valid data, if required
        Calendar tempEndTime = Calendar.getInstance();
        tempEndTime.setTime(endTime);
        // Adding 180 seconds lets a range that ended slightly in the past still count as reaching
        // now. For example, endTime 12:00:00 with now at 12:02:00 gives 12:03:00, which is after
        // now, so the check runs.
        tempEndTime.add(Calendar.SECOND, 180);
        Date now = new Date();
        // When this is false, lastRecordInvalid keeps whatever it already held, which is null on a
        // fresh handler; the final validation pass then does nothing.
        if (tempEndTime.getTime().after(now)
                && metricFeatures.get(metric).includedEntities
                != Include.DERATED_ONLY
                && metricFeatures.get(metric).valueType
                != ValueType.GROUP_INLET_THERMAL_SPAN_VALUE) {
            // A fresh table on each qualifying call, so flags from an earlier getData call are
            // dropped.
            lastRecordInvalid = new Hashtable<Integer, Boolean>();
            // The window passed to getLatestMeasurementDate comes from the inherited
            // calculateTimeSpan, using startTime and aggPeriod.
            int timeSpan = calculateTimeSpan(
                    startTime, aggPeriod);

            for (int[] queriedEntities : queriedEntitiesList) {
                MeasurementDateWithId[] ret = null;
                ret = DataLogicProxy.getInstance().getLatestMeasurementDate(queriedEntities, measurementType, timeSpan);
                if (ret != null) {
                    // This modifies the caller's Date in place, rounding it down to whole seconds,
                    // e.g. 12:00:00.750 becomes 12:00:00. The same object is then used for the
                    // before test, for calculateMetrics and for the equals match at the end. It
                    // happens only when some group returned a non-null result.
                    endTime.setTime(endTime.getTime() / 1000 * 1000); //truncate millisec

                    for (MeasurementDateWithId data : ret) {
                        // Only a newest sample strictly before the end time flags the entity. A
                        // sample exactly at endTime leaves it unflagged, so its final row stays as
                        // computed.
                        if (data.getTime().before(endTime)) {
                            lastRecordInvalid.put(data.getEntityId(), true);
                        }
                    }
                }
            }
        }

        List<PtData> metricDataList = new java.util.LinkedList<PtData>();
        for (int[] queriedEntities : queriedEntitiesList) {
            for (int queriedEntityId : queriedEntities) {
                // endTime is the possibly truncated Date, so the fetched range and the later
                // equals test use the same instant.
                List<PtData> entityMetricData = calculateMetrics(queriedEntityId, endTime);
                if (entityMetricData != null) {
                    metricDataList.addAll(entityMetricData);
                }
            }
        }

        // validate last records, if required
        if (lastRecordInvalid != null && lastRecordInvalid.size() != 0) {
            if (metricDataList.size() != 0) {
                for (PtData data : metricDataList) {
                    // Only the row stamped exactly at endTime is touched; earlier rows of a
                    // flagged entity keep their values. Matching needs the PtData time to equal
                    // the truncated end time to the millisecond.
                    if (data.getTime().equals(endTime)) {
                        Boolean invalid = lastRecordInvalid.get(data.getEntityId());
                        if (invalid != null && invalid.equals(true)) {
                            // -1 is the same invalid marker that regularCalculation leaves
                            // unscaled and that constValueMetrics is asked to fill.
                            data.setValue64(-1);
                        }
                    }
                }
            }
        }
        return metricDataList;

    }

    private List<PtData> calculateMetrics(int queriedEntityId, Date endTime)
            throws DcmDataAccessException, DcmCommunicationException,
            Exception {

        Calculation calculation;
        calculation = metricFeatures.get(this.metric).calculation;
        // Computed per entity because DEVIDE_BY_DIMENTION reads that entity's own DIMENSION
        // property. The configuration-based factors are re-read on every call.
        double multiplier = calcMultiplier(queriedEntityId, this.metric);
        // On the invalid marker no measurements are fetched. A series of -1 values over the same
        // start, end and aggregation period is returned instead.
        if (multiplier == ILLEGAL_MULLTIPLIER) {
            return DataLogicUtil.constValueMetrics(
                    queriedEntityId, startTime, endTime, aggPeriod, -1);
        }
        List<PtData> entityMetricData = null;
        // A Calculation without a case here leaves the result null, and getData then adds no rows
        // for the entity.
        switch (calculation) {
            case REGULAR:
                entityMetricData = regularCalculation(queriedEntityId, endTime, multiplier);
                break;

        }
        return entityMetricData;
    }

    private List<PtData> regularCalculation(
            int queriedEntityId, Date endTime, double multiplier)
            throws DcmDataAccessException, DcmCommunicationException,
            Exception {
        // The fetch path depends on the metric's Include setting; a null result yields an empty
        // list below, not null.
        List<PtData> dataList = getEntityMetrics(queriedEntityId, startTime, endTime, aggPeriod);

        List<PtData> multipliedData = new java.util.LinkedList<PtData>();
        if (dataList != null) {
            for (PtData data : dataList) {
                // Rows already at -1 stay -1; scaling them would turn the marker into another
                // value. With multiplier 0.5, for example, -1 would become 0 after the long cast.
                if (data.getValue64() != -1) {
                    // The cast truncates toward zero: 1999 with multiplier 0.001 gives 1.999,
                    // stored as 1.
                    data.setValue64((long) (data.getValue64() * multiplier));
                }
                // Rows are changed in place and re-added, so the returned list holds the same
                // PtData objects the data-logic call produced.
                multipliedData.add(data);
            }
        }
        return multipliedData;
    }

    private List<PtData> getEntityMetrics(int queriedEntityId, Date startTime, Date endTime,
            int aggPeriod) throws DcmDataAccessException, DcmCommunicationException, Exception {
        List<PtData> entityMetricData = null;
        Include includedEntities;
        includedEntities = metricFeatures.get(this.metric).includedEntities;
        // Every Include value has a case, so the result is whatever the chosen fetch returns.
        switch (includedEntities) {
            case DERATED_ONLY:
                entityMetricData = getDeratedOnlyEntityMetrics(queriedEntityId, startTime, endTime, aggPeriod);
                break;
            case MANAGED_ONLY:
                entityMetricData = getManagedOnlyEntityMatrics(queriedEntityId, startTime, endTime, aggPeriod);
                break;
            case MANAGED_AND_DERATED:
                entityMetricData = getManagedAndDeratedEntityMetrics(queriedEntityId, startTime, endTime, aggPeriod);
                break;
        }
        return entityMetricData;
    }

    private List<PtData> getDeratedOnlyEntityMetrics(int queriedEntityId, Date startTime, Date endTime,
            int aggPeriod) throws DcmDataAccessException, DcmCommunicationException, Exception {
        // Derated power has its own data-logic query, and the handler's measurementType and
        // valueType are not passed to it.
        return DataLogicProxy.getInstance().getDeratedPowerData(queriedEntityId, startTime, endTime, aggPeriod);
    }

    private List<PtData> getManagedOnlyEntityMatrics(int queriedEntityId, Date startTime, Date endTime,
            int aggPeriod) throws DcmDataAccessException, DcmCommunicationException, Exception {
        List<PtData> dataArray = null;

        // Wraps the single id in a one-element array and uses the measurement and value types
        // fixed by the table at construction.
        dataArray = DataLogicProxy.getInstance().
                getMeasurementsData(new int[]{queriedEntityId}, startTime, endTime, aggPeriod,
                measurementType, valueType);
        return dataArray;
    }

    private List<PtData> getManagedAndDeratedEntityMetrics(int queriedEntityId, Date startTime, Date endTime,
            int aggPeriod) throws DcmDataAccessException, DcmCommunicationException, Exception {

        // Returns exactly the managed-only result for this entity; no other data is merged in.
        List<PtData> actualNodeMetric = getManagedOnlyEntityMatrics(
                queriedEntityId, startTime, endTime, aggPeriod);

        return actualNodeMetric;
    }

    private double calcMultiplier(int queriedEntityId, MetricType metric) {
        // Starts at 1, or at the dependency's multiplier. Each operation below then multiplies or
        // divides it.
        double multiplier = 1; // default multiplier
        Operation[] operations;
        MetricType dependsOnMetric;
        operations = metricFeatures.get(metric).operations;
        dependsOnMetric = metricFeatures.get(metric).dependsOnMetric;
        if (dependsOnMetric != null) {
            // The recursion evaluates the dependency for the same entity, so the dependency's
            // operations are applied before this metric's own. For a chain A→B→C, C's factors come
            // first.
            multiplier = calcMultiplier(queriedEntityId, dependsOnMetric);
        }

        for (Operation operation : operations) {
            switch (operation) {
                // COST_PER_KW_HR is read and parsed on each call. Double.parseDouble throws
                // NumberFormatException for non-numeric text and NullPointerException for null.
                case MULTIPLY_BY_COST:
                    // apply cost
                    double cost = Double.parseDouble(
                            Core.getInstance().getConfigurationReader().getProperty(null,
                            InternalProperty.COST_PER_KW_HR.toString(), true));
                    multiplier *= cost;
                    break;
                // COOLING_MULT is read and parsed the same way as the cost, with the same
                // exceptions on bad or null text.
                case MULTIPLY_BY_COOLING_MULT:
                    // apply cooling multiplier
                    double coolingMult = Double.parseDouble(
                            Core.getInstance().getConfigurationReader().getProperty(null,
                            InternalProperty.COOLING_MULT.toString(), true));
                    multiplier *= coolingMult;
                    break;
                case MULTIPLY_BY_AGGREGATION_PERIOD:
                    // multiply by aggregation period
                    multiplier *= aggPeriod;
                    break;
                case CONVERT_WATTS_TO_KW:
                    // divide the value by 1000 to convert from watts to kw
                    multiplier /= 1000;
                    break;
                case CONVERT_SEC_TO_HR:
                    // divide the value by 3600 to convert from sec to hr
                    multiplier /= 3600;
                    break;
                case DEVIDE_BY_DIMENTION:
                    // dcc is inherited. The DIMENSION property is read as text and parsed, so
                    // "2.5" divides the multiplier by 2.5.
                    String dimensionValue = dcc.getExternalEntity(queriedEntityId).getEntityPropertyString(EntityProperty.DIMENSION.toString());
                    // When the property is absent, the marker replaces any factor built so far.
                    // calculateMetrics then returns a constant -1 series instead of fetching data.
                    if (dimensionValue != null) {
                        multiplier /= Double.parseDouble(dimensionValue);
                    } else {
                        // dimension undefined so cannot calculate metric
                        multiplier = ILLEGAL_MULLTIPLIER;
                    }
                    break;
            }
        }
        return multiplier;
    }

    /**
     * Reads the flags left by the most recent getData run that performed the check. Before such a
     * run, or when no entity was flagged, every id counts as valid.
     */
    public boolean isLastRecordValid(int entityId) {

        if (lastRecordInvalid == null || lastRecordInvalid.size() == 0) {
            return true;
        }
        // The int id is boxed for Hashtable.get. Ids that were never flagged return null and count
        // as valid.
        Boolean invalid = lastRecordInvalid.get(entityId);
        if (invalid != null && invalid.equals(true)) {
            return false;
        }

        return true;
    }

    /**
     * Builds a node with the POWER_ESTIMATION capability and two in-memory property-history lists
     * from fixed calendar instants.
     */
    public static void main(String[] args) {
        Calendar[] deratedTimes = {
            new GregorianCalendar(2011 /*year*/, 11 /*month*/, 1 /*day*/, 1,
            0, 0), // 1:00
            new GregorianCalendar(2011, 11, 1, 2, 0, 0), // 2:00
            new GregorianCalendar(2011, 11, 1, 2, 20, 0), // 2:20
            new GregorianCalendar(2011, 11, 1, 3, 0, 0), // 3:00
            new GregorianCalendar(2011, 11, 1, 4, 0, 0), // 4:00
        };

        Calendar[] capTimes = {
            new GregorianCalendar(2011 /*year*/, 11 /*month*/, 1 /*day*/, 1,
            30, 0), // 1:30
            new GregorianCalendar(2011, 11, 1, 1, 35, 0), // 1:35
            new GregorianCalendar(2011, 11, 1, 2, 40, 0), // 2:40
        };

        try {
            // Any exception from EstimatorFactory.init is caught and ignored, so the rest runs
            // either way.
            EstimatorFactory.init();
        } catch (Exception e) {
        }

        Entity entity = new Node();
        entity.setId(100);
        NodeCapabilities capabilities = new NodeCapabilities();
        capabilities.addCapability(NodeCapabilityType.POWER_ESTIMATION);
        entity.setEntityCapabilities(capabilities);

        List<EntityPropertyHistoryData> deratedHistoryList
                = new java.util.ArrayList<EntityPropertyHistoryData>();
        List<EntityPropertyHistoryData> capHistoryList
                = new java.util.ArrayList<EntityPropertyHistoryData>();

        for (int i = 0; i < deratedTimes.length; i++) {
            EntityPropertyHistoryData data = new EntityPropertyHistoryData();
            data.setEntityId(entity.getId());
            data.setPorperty(EntityProperty.DERATED_PWR.toString());
            data.setChangeTime(deratedTimes[i].getTime());
            // Derated values step by 100: change i goes from i*100 to (i+1)*100. The five records
            // therefore run 0→100, 100→200, up to 400→500.
            data.setOldValue(Integer.toString(i * 100));
            data.setNewValue(Integer.toString((i + 1) * 100));
            deratedHistoryList.add(data);
        }

        for (int i = 0; i < capTimes.length; i++) {
            EntityPropertyHistoryData data = new EntityPropertyHistoryData();
            data.setEntityId(entity.getId());
            data.setPorperty(EntityProperty.CAPABILITIES.toString());
            data.setChangeTime(capTimes[i].getTime());
            // Capability changes alternate. Even indexes add POWER_ESTIMATION with an empty old
            // value, and odd indexes remove it, giving add, remove, add at the three cap times.
            data.setOldValue(i % 2 == 0 ? "" : NodeCapabilityType.POWER_ESTIMATION.toString());
            data.setNewValue(i % 2 == 0 ? NodeCapabilityType.POWER_ESTIMATION.toString() : "");
            capHistoryList.add(data);
        }
    }
}
