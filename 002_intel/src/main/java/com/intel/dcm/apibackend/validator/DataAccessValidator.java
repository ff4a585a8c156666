/*
 * Static checks that reject ill-formed data-access queries before they run. Each check throws
 * DcmIllegalArgumentException or DcmIllegalQueryException with a reason code, and returns normally
 * otherwise. Fixed tables built in static initializers decide which aggregation levels each entity
 * type allows and which query and metric types the latest-value queries accept; the other checks
 * are hard-coded enum comparisons. The aggregation-period check also reads a configuration flag
 * and asks RawDataFrequencyTracker about the requested time range, so its outcome depends on
 * runtime state. Nothing in the class changes the tables after class initialization, and the
 * checks do not depend on one another's call order.
 */
package com.intel.dcm.apibackend.validator;

import com.intel.dcm.api.constants.AggregationLevel;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException;
import com.intel.dcm.api.exceptions.DcmIllegalQueryException.DcmIllegalQueryExceptionReason;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.RawDataFrequencyTracker;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.intf.plugin.helpers.DeviceType;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The Class validates the input parameters for data access.
 */
public class DataAccessValidator {
    /**
     * Holds the aggregation levels one entity type may be queried at; validateAggTypeMatch reads
     * it through the supportedAggregations map.
     */
    private static class SupportedAggregations {
        private List<AggregationLevel> supportedAggregations;

        public SupportedAggregations(AggregationLevel... supportedAggregations) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, so the list
            // cannot grow or shrink. Levels are matched with contains, so their order has no
            // effect.
            this.supportedAggregations = Arrays.asList(supportedAggregations);
        }

        public List<AggregationLevel> getSupportedAggregations() {
            return supportedAggregations;
        }
    }
    /**
     * Maps an entity type to the aggregation levels it accepts; a type with no entry fails every
     * validateAggTypeMatch call. Every entry includes SELF. For example, RACK allows SELF, NODE,
     * ENCLOSURE, DCM_SERVER and IMMEDIATE_CHILDREN, but not ROW or ROOM.
     */
    private static HashMap<EntityType, SupportedAggregations> supportedAggregations = new HashMap<EntityType, DataAccessValidator.SupportedAggregations>();
    static {
        // NODE accepts only its own level and its immediate children.
        supportedAggregations.put(EntityType.NODE, new SupportedAggregations(
                AggregationLevel.SELF, AggregationLevel.IMMEDIATE_CHILDREN));
        supportedAggregations
                .put(EntityType.ENCLOSURE, new SupportedAggregations(
                        AggregationLevel.SELF, AggregationLevel.NODE,
                        AggregationLevel.IMMEDIATE_CHILDREN));

        supportedAggregations.put(EntityType.RACK, new SupportedAggregations(
                AggregationLevel.SELF, AggregationLevel.NODE,
                AggregationLevel.ENCLOSURE, AggregationLevel.DCM_SERVER,
                AggregationLevel.IMMEDIATE_CHILDREN));

        supportedAggregations.put(EntityType.ROW, new SupportedAggregations(
                AggregationLevel.SELF, AggregationLevel.NODE,
                AggregationLevel.ENCLOSURE, AggregationLevel.DCM_SERVER,
                AggregationLevel.RACK, AggregationLevel.IMMEDIATE_CHILDREN));

        supportedAggregations.put(EntityType.ROOM, new SupportedAggregations(
                AggregationLevel.SELF, AggregationLevel.NODE,
                AggregationLevel.ENCLOSURE, AggregationLevel.DCM_SERVER,
                AggregationLevel.RACK, AggregationLevel.ROW,
                AggregationLevel.IMMEDIATE_CHILDREN));

        supportedAggregations.put(EntityType.DATACENTER,
                new SupportedAggregations(AggregationLevel.SELF,
                        AggregationLevel.NODE, AggregationLevel.RACK,
                        AggregationLevel.ENCLOSURE, AggregationLevel.DCM_SERVER,
                        AggregationLevel.ROW, AggregationLevel.ROOM,
                        AggregationLevel.IMMEDIATE_CHILDREN));

        // LOGICAL_GROUP is the only entry listing all nine levels used in this table.
        supportedAggregations.put(EntityType.LOGICAL_GROUP,
                new SupportedAggregations(AggregationLevel.SELF,
                        AggregationLevel.NODE, AggregationLevel.ENCLOSURE,
                        AggregationLevel.RACK, AggregationLevel.DCM_SERVER,
                        AggregationLevel.ROW, AggregationLevel.ROOM,
                        AggregationLevel.DATACENTER,
                        AggregationLevel.IMMEDIATE_CHILDREN));

        // DCM_SERVER allows every level in LOGICAL_GROUP's list except DCM_SERVER itself.
        supportedAggregations.put(EntityType.DCM_SERVER,
                new SupportedAggregations(AggregationLevel.SELF,
                        AggregationLevel.NODE, AggregationLevel.ENCLOSURE,
                        AggregationLevel.RACK, AggregationLevel.ROW,
                        AggregationLevel.ROOM, AggregationLevel.DATACENTER,
                        AggregationLevel.IMMEDIATE_CHILDREN));

        supportedAggregations.put(EntityType.VM_GROUP, new SupportedAggregations(
                AggregationLevel.SELF, AggregationLevel.NODE,
                AggregationLevel.IMMEDIATE_CHILDREN));
        
        // VM allows only SELF, so any other level, IMMEDIATE_CHILDREN included, fails
        // validateAggTypeMatch.
        supportedAggregations.put(EntityType.VM, new SupportedAggregations(
                AggregationLevel.SELF));
    }

    /**
     * Query types accepted by validateLatestQueryType and copied out by
     * getSupportedLatestQueryType; filled in the static block below.
     */
    private static HashSet<QueryType> supportedLatestQueryTypes = new HashSet<QueryType>();
    /**
     * Metric types accepted by validateLatestMetricType and copied out by
     * getSupportedLatestMetricType.
     */
    private static HashSet<MetricType> supportedLatestMetricTypes = new HashSet<MetricType>();

    static {
        supportedLatestQueryTypes.add(QueryType.AVG_PWR);
        supportedLatestQueryTypes.add(QueryType.AVG_CPU_PWR);
        supportedLatestQueryTypes.add(QueryType.MIN_CPU_PWR);
        supportedLatestQueryTypes.add(QueryType.MAX_CPU_PWR);
        supportedLatestQueryTypes.add(QueryType.AVG_MEM_PWR);
        supportedLatestQueryTypes.add(QueryType.MIN_MEM_PWR);
        supportedLatestQueryTypes.add(QueryType.MAX_MEM_PWR);
        supportedLatestQueryTypes.add(QueryType.MIC_PWR);
        supportedLatestQueryTypes.add(QueryType.TOTAL_AVG_PWR);
        supportedLatestQueryTypes.add(QueryType.AVG_INLET_TEMP);
        supportedLatestQueryTypes.add(QueryType.INS_PWR);
        supportedLatestQueryTypes.add(QueryType.MIN_PWR);
        supportedLatestQueryTypes.add(QueryType.MAX_PWR);
        supportedLatestQueryTypes.add(QueryType.TOTAL_MAX_PWR);
        supportedLatestQueryTypes.add(QueryType.TOTAL_MIN_PWR);
        supportedLatestQueryTypes.add(QueryType.ESTIMATED_PWR);
        supportedLatestQueryTypes.add(QueryType.CPU_UTIL);
        supportedLatestQueryTypes.add(QueryType.MAX_INLET_TEMP);
        supportedLatestQueryTypes.add(QueryType.MIN_INLET_TEMP);
        supportedLatestQueryTypes.add(QueryType.AVG_OUTLET_TEMP);
        supportedLatestQueryTypes.add(QueryType.AIRFLOW);

        supportedLatestMetricTypes.add(MetricType.IT_EQPMNT_PWR);
        supportedLatestMetricTypes.add(MetricType.IT_EQPMNT_ENERGY);
        supportedLatestMetricTypes.add(MetricType.CARBON_EMISSION);
        supportedLatestMetricTypes.add(MetricType.IDLE_ACTUAL_IT_EQPMNT_ENERGY);
        supportedLatestMetricTypes.add(MetricType.IDLE_CARBON_EMISSION);
        supportedLatestMetricTypes.add(MetricType.NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY);
        supportedLatestMetricTypes.add(MetricType.NON_IDLE_CARBON_EMISSION);
        supportedLatestMetricTypes.add(MetricType.MAX_AVG_IT_EQPMNT_PWR);
        supportedLatestMetricTypes.add(MetricType.ACTUAL_IT_EQPMNT_ENERGY);
        supportedLatestMetricTypes.add(MetricType.ACTUAL_TOTAL_ENERGY);
        supportedLatestMetricTypes.add(MetricType.ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY);
        supportedLatestMetricTypes.add(MetricType.DEVICE_AVG_UTILIZATION);

        // More query types are added after the metric set is filled; a HashSet keeps no order, so
        // their place in the block does not matter.
        supportedLatestQueryTypes.add(QueryType.DISK_IO);
        supportedLatestQueryTypes.add(QueryType.CPU_USED);
        supportedLatestQueryTypes.add(QueryType.MEMORY_USED);
        supportedLatestQueryTypes.add(QueryType.IO_USED);
        supportedLatestQueryTypes.add(QueryType.HUMIDITY);
    }

    /**
     * Validates if aggPeriod is valid.
     * @param aggPeriod the aggPeriod
     * @param startTime the start time
     * @param endTime the end time
     * @param measurementType the measurement type
     * @throws DcmIllegalArgumentException
     * @throws DcmIllegalQueryException
     */
    public static void validateAggPeriod(int aggPeriod, Date startTime,
            Date endTime, MeasurementType measurementType)
            throws DcmIllegalArgumentException, DcmIllegalQueryException {
        // -1 is the only negative value allowed; for example -5 throws ILLEGAL_AGGREGATION_PERIOD.
        // Both -1 and 0 also skip the multiple-of-minimum check below.
        if (aggPeriod < 0 && aggPeriod != -1) {
            throw new DcmIllegalArgumentException(
                    "Aggregation period cannot be negative",
                    DcmIllegalArgumentExceptionReason.ILLEGAL_AGGREGATION_PERIOD);
        }

        // The two accuracy checks run only when this property equals "true", ignoring case; any
        // other string goes straight to the range check at the end.
        String forceCheck = Core
                .getInstance()
                .getConfigurationReader()
                .getProperty(
                        null,
                        InternalProperty.FORCE_ACCURACY_QUERY_CHECK.toString(),
                        true);

        if (forceCheck.equalsIgnoreCase("true")) {
            // The tracker reports a minimum aggregation period for this window and measurement
            // type. A result of 0, or a null startTime, skips both checks below.
            int minAggPeriod = RawDataFrequencyTracker.getInstance()
                    .getMinAggPeriod(startTime, endTime, measurementType);
            if (minAggPeriod != 0 && startTime != null) {
                // Validate if aggPeriod is a multiple of minimum aggPeriod in
                // the time frame
                if ((aggPeriod != -1) && (aggPeriod != 0)
                        && (aggPeriod % minAggPeriod != 0)) {
                    // Example: with minAggPeriod 60, aggPeriod 300 passes (300 % 60 == 0), but 90
                    // leaves a remainder of 30 and throws.
                    throw new DcmIllegalQueryException(
                            "Aggregation period must be multiple of min aggregation period",
                            DcmIllegalQueryExceptionReason.AGGPERIOD_NOT_MULTIMPLE_OF_MIN_AGGPERIOD);
                }

                // Start time must be aligned to the min aggregation period,
                // capped at one hour
                int timeToAlign = (int) (startTime.getTime() / 1000 - startTime
                        .getTimezoneOffset() * 60) % 3600;

                // timeToAlign is the number of seconds into the local-time hour. getTimezoneOffset
                // returns minutes as UTC minus local time, so subtracting it times 60 moves epoch
                // seconds to local wall-clock time before the % 3600.
                int boundary = minAggPeriod > 3600 ? 3600 : minAggPeriod;
                // Example: with minAggPeriod 300, a start at 10:07:00 local gives 420, and 420 %
                // 300 = 120, so it throws; 10:05:00 gives 300 and passes. With minAggPeriod 7200
                // the boundary is 3600, so only starts on the hour pass.
                if (timeToAlign % boundary != 0) {
                    throw new DcmIllegalQueryException(
                            "Starttime is not aligned with the min aggregation period",
                            DcmIllegalQueryExceptionReason.STARTTIME_NOT_ALIGN);
                }
            }
        }

        if (startTime != null && endTime != null) {
            // Length of the range in whole seconds. This check runs whether or not the accuracy
            // checks ran, but only when both ends are given. For example, a one-hour range gives
            // 3600, so aggPeriod 7200 throws TIME_MISMATCH.
            int maxAggPeriod = (int) ((endTime.getTime() - startTime.getTime()) / 1000);
            if (aggPeriod > maxAggPeriod) {
                throw new DcmIllegalQueryException(
                        String.format(
                                "Mismatch between aggregation period: %1$s and time range: start time: %2$s, end time: %3$s",
                                aggPeriod, startTime, endTime),
                        DcmIllegalQueryExceptionReason.TIME_MISMATCH);
            }
        }
    }

    /**
     * Validates if time range is a valid time range.
     * @param startTime the start time
     * @param endTime the end time
     * @throws DcmIllegalQueryException
     */
    public static void validateDataAccessTime(Date startTime, Date endTime)
            throws DcmIllegalQueryException {
        // Equal times also fail, because before is strict. A null at either end skips the check
        // entirely.
        if ((startTime != null) && (endTime != null)
                && (!startTime.before(endTime))) {
            throw new DcmIllegalQueryException(
                    "Start time is not before end time",
                    DcmIllegalQueryExceptionReason.TIME_MISMATCH);
        }
    }

    /**
     * Validates if the aggregation level is allowed for entity type.
     * @param entityType the entity type
     * @param aggLevel the aggregation level
     * @throws DcmIllegalQueryException
     */
    public static void validateAggTypeMatch(EntityType entityType,
            AggregationLevel aggLevel) throws DcmIllegalQueryException {
        // A null or unmapped entity type yields null here, and a null aggLevel never matches, so
        // both lead to TYPE_AGGR_MISMATCH. Example: RACK with ROW fails because ROW is not in
        // RACK's list.
        SupportedAggregations aggregations = supportedAggregations
                .get(entityType);
        List<AggregationLevel> supportedAggs = null;
        if (aggregations != null) {
            supportedAggs = aggregations.getSupportedAggregations();
        }
        if (supportedAggs == null || !supportedAggs.contains(aggLevel)) {
            throw new DcmIllegalQueryException(
                    String.format(
                            "Mismatch between entity type: %1$s and aggregation level: %2$s",
                            entityType, aggLevel),
                    DcmIllegalQueryExceptionReason.TYPE_AGGR_MISMATCH);
        }
    }

    /**
     * Validates if query type is supported for entity.
     * @param entity the entity
     * @param queryType the query type
     * @throws DcmIllegalQueryException
     */
    public static void validateQueryTypeMatch(Entity entity,
            QueryType queryType) throws DcmIllegalQueryException {
        // The checks run in sequence, and the first one that matches throws; a query type that
        // passes all of them is accepted. VM and VM_GROUP get allow-lists, every non-NODE type is
        // barred from the node-only query types, and a node that is not a PDU device is barred
        // from the PDU query types.
        EntityType entityType = entity.getEntityType();
        // None of the four types VM allows is in the non-NODE list below, so a VM query that
        // survives this check also survives that one.
        if (entityType == EntityType.VM) {
            if ((queryType != QueryType.AVG_PWR)
            && (queryType != QueryType.MAX_PWR)
            && (queryType != QueryType.MIN_PWR)
            && (queryType != QueryType.TOTAL_AVG_PWR)) {
                throw new DcmIllegalQueryException(
                        String.format(
                                "Mismatch between entity type: %1$s and query type: %2$s",
                                entityType, queryType),
                        DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
            }
        }
        // VM_GROUP has its own allow-list of three types. For example, AVG_PWR is accepted for a
        // VM but throws for a VM_GROUP.
        if (entityType == EntityType.VM_GROUP) {
            if ((queryType != QueryType.TOTAL_AVG_PWR)
            && (queryType != QueryType.MAX_AVG_PWR)
            && (queryType != QueryType.MIN_AVG_PWR)) {
                throw new DcmIllegalQueryException(
                        String.format(
                                "Mismatch between entity type: %1$s and query type: %2$s",
                                entityType, queryType),
                        DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
            }
        }
        // The EntityType overload below rejects the same nine query types and applies only this
        // rule.
        if (entityType != EntityType.NODE) {
            if ((queryType == QueryType.AVG_CPU_PWR)
                    || (queryType == QueryType.MIN_CPU_PWR)
                    || (queryType == QueryType.MAX_CPU_PWR)
                    || (queryType == QueryType.AVG_MEM_PWR)
                    || (queryType == QueryType.MIN_MEM_PWR)
                    || (queryType == QueryType.MAX_MEM_PWR)
                    || (queryType == QueryType.CPU_UTIL)
                    || (queryType == QueryType.MIC_PWR)
                    || (queryType == QueryType.DISK_IO)) {
                throw new DcmIllegalQueryException(
                        String.format(
                                "Mismatch between entity type: %1$s and query type: %2$s",
                                entityType, queryType),
                        DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
            }
        }
        
        // The cast to Node is reached only after isNode returns true. A PDU node, or any entity
        // for which isNode is false, passes this check.
        if (entity.isNode() && !((Node) entity).isDeviceType(DeviceType.PDU)) {
            if ((queryType == QueryType.PDU_PWR)
                    || (queryType == QueryType.OBSV_MAX_PDU_PWR)) {
                throw new DcmIllegalQueryException(
                        String.format(
                                "Mismatch between entity type: %1$s and query type: %2$s",
                                entityType, queryType),
                        DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
            }
        }
    }

    /**
     * Validates if query type is supported for entity type.
     * @param entityType the entity type
     * @param queryType the query type
     * @throws DcmIllegalQueryException
     */
    public static void validateQueryTypeMatch(EntityType entityType,
            QueryType queryType) throws DcmIllegalQueryException {
        // Only the node-only rule applies here, so unlike the Entity overload this accepts
        // MAX_AVG_PWR for a VM and PDU_PWR for any node. The VM allow-lists and the device-type
        // check need the Entity overload.
        if (entityType != EntityType.NODE) {
            if ((queryType == QueryType.AVG_CPU_PWR)
                    || (queryType == QueryType.MIN_CPU_PWR)
                    || (queryType == QueryType.MAX_CPU_PWR)
                    || (queryType == QueryType.AVG_MEM_PWR)
                    || (queryType == QueryType.MIN_MEM_PWR)
                    || (queryType == QueryType.MAX_MEM_PWR)
                    || (queryType == QueryType.CPU_UTIL)
                    || (queryType == QueryType.MIC_PWR)
                    || (queryType == QueryType.DISK_IO)) {
                throw new DcmIllegalQueryException(
                        String.format(
                                "Mismatch between entity type: %1$s and query type: %2$s",
                                entityType, queryType),
                        DcmIllegalQueryExceptionReason.QUERY_TYPE_MISMATCH);
            }
        }
    }

    /**
     * Validates if the query type is a supported latest query type.
     * @param queryType the query type
     * @throws DcmIllegalQueryException
     */
    public static void validateLatestQueryType(QueryType queryType)
            throws DcmIllegalQueryException {
        // Membership test against the static set. A null query type is not contained, so it throws
        // QUERY_TYPE_UNSUPPORTED.
        if (!supportedLatestQueryTypes.contains(queryType)) {
            throw new DcmIllegalQueryException(
                    String.format("Invalid query type: %1$s", queryType),
                    DcmIllegalQueryExceptionReason.QUERY_TYPE_UNSUPPORTED);
        }
    }

    /**
     * Validates if the metric type is a supported latest metric type.
     * @param metricType the metric type
     * @throws DcmIllegalQueryException
     */
    public static void validateLatestMetricType(MetricType metricType)
            throws DcmIllegalQueryException {
        // Same membership test as for query types; a null metric type also throws
        // QUERY_TYPE_UNSUPPORTED.
        if (!supportedLatestMetricTypes.contains(metricType)) {
            throw new DcmIllegalQueryException(
                    String.format("Invalid metric type: %1$s", metricType),
                    DcmIllegalQueryExceptionReason.QUERY_TYPE_UNSUPPORTED);
        }
    }

    /**
     * A deny-list: every query type except the three cap types passes, and those three throw
     * QUERY_TYPE_UNSUPPORTED.
     */
    public static void validateDumpQueryType(QueryType queryType) throws DcmIllegalQueryException, DcmIllegalArgumentException {
        // Null is rejected first because a switch on a null enum throws NullPointerException.
        if (queryType == null) {
            throw new DcmIllegalArgumentException(
                    "Query type should not be null.",
                    DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
        }
        switch (queryType) {
        case TOTAL_AVG_PWR_CAP:
        case TOTAL_MAX_PWR_CAP:
        case MAX_AVG_PWR_CAP: {
            throw new DcmIllegalQueryException(
                    String.format("Invalid query type: %1$s", queryType),
                    DcmIllegalQueryExceptionReason.QUERY_TYPE_UNSUPPORTED);
        }
        default:
            break;
        }
    }

    /**
     * Returns the supported latest metric types.
     * @return the array of supported metric types
     */
    public static MetricType[] getSupportedLatestMetricType() {
        // Returns a new array on each call, so callers can change it without touching the set.
        // Element order follows HashSet iteration, not the insertion order above.
        return supportedLatestMetricTypes.toArray(new MetricType[] {});
    }

    /**
     * An array of the supported latest query types.
     * @return an array of the supported latest query types
     */
    public static QueryType[] getSupportedLatestQueryType() {
        // Also a fresh array, in HashSet iteration order rather than the order the types were
        // added.
        return supportedLatestQueryTypes.toArray(new QueryType[] {});
    }

    /**
     * Unlike validateDumpQueryType, this is an allow-list. Only IT_EQPMNT_PWR and
     * MAX_AVG_IT_EQPMNT_PWR pass; every other metric throws METRIC_TYPE_UNSUPPORTED, and null is
     * caught before the switch.
     */
    public static void validateDumpMetricType(MetricType metricType)
            throws DcmIllegalArgumentException, DcmIllegalQueryException {
        if (metricType == null) {
            throw new DcmIllegalArgumentException(
                    "Query type should not be null.",
                    DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
        }
        switch (metricType) {
        case IT_EQPMNT_PWR:
        case MAX_AVG_IT_EQPMNT_PWR:
            break;
        default: {
            throw new DcmIllegalQueryException(
                    String.format("Invalid metric type: %1$s", metricType),
                    DcmIllegalQueryExceptionReason.METRIC_TYPE_UNSUPPORTED);
        }
        }
    }

    /**
     * Rejects the eight device-count metrics when isCheck holds and accepts every other metric.
     * Any combination outside isCheck returns without looking at the metric.
     */
    public static void validateMetricTypeAggTypeForNode(EntityType type,
            MetricType metricType, AggregationLevel aggregationLevel)
            throws DcmIllegalArgumentException, DcmIllegalQueryException {
        // IMMEDIATE_CHILDREN queries on RACK, ENCLOSURE and LOGICAL_GROUP skip the check. Other
        // IMMEDIATE_CHILDREN queries go through the count check below, as do NODE queries at SELF
        // and other types at NODE level.
        boolean isCheck = (type == EntityType.NODE
                && aggregationLevel == AggregationLevel.SELF)
                || (type != EntityType.NODE
                        && aggregationLevel == AggregationLevel.NODE)
                || (type != EntityType.RACK
                        && type != EntityType.ENCLOSURE
                        && type != EntityType.LOGICAL_GROUP
                        && aggregationLevel == AggregationLevel.IMMEDIATE_CHILDREN);
        // Examples: ROOM at NODE with NODE_SERVER_COUNT throws; RACK at IMMEDIATE_CHILDREN returns
        // at once; NODE at IMMEDIATE_CHILDREN is checked through the third clause; ROW at SELF
        // returns because no clause holds.
        if (!isCheck) {
            return;
        }

        // metricType is examined only when isCheck holds. A null metric therefore returns quietly
        // for an unchecked combination, but reaches the switch for a checked one.
        switch (metricType) {
        case NODE_SERVER_COUNT:
        case NODE_PROCESSOR_COUNT:
        case NODE_CHASSIS_COUNT:
        case NODE_NETWORK_DEVICE_COUNT:
        case NODE_STORAGE_DEVICE_COUNT:
        case NODE_UPS_COUNT:
        case NODE_PDU_COUNT:
        case NODE_CDU_COUNT:
            throw new DcmIllegalQueryException(
                    String.format(
                            "Invalid metric type: %1$s for entity type: %2$s",
                            metricType, type),
                    DcmIllegalQueryExceptionReason.METRIC_TYPE_UNSUPPORTED);
        default:
            break;
        }
    }

    /**
     * Restricts metrics only for VM and VM_GROUP, which may use the nineteen listed metrics; any
     * other metric throws METRIC_TYPE_UNSUPPORTED. Every other entity type returns before the
     * metric is examined.
     */
    public static void validateMetricType(EntityType type,
            MetricType metricType)
            throws DcmIllegalArgumentException, DcmIllegalQueryException {
        boolean isCheck = (type == EntityType.VM || type == EntityType.VM_GROUP);
        if (!isCheck) {
            return;
        }

        // Example: MAX_AVG_IT_EQPMNT_PWR is not listed, so it throws for a VM even though
        // validateLatestMetricType accepts it. The device-count metrics pass here;
        // validateMetricTypeAggTypeForNode applies its own check on them by aggregation level.
        switch (metricType) {
        case IT_EQPMNT_PWR:
        case NODE_SERVER_COUNT:
        case NODE_PROCESSOR_COUNT:
        case NODE_CHASSIS_COUNT:
        case NODE_NETWORK_DEVICE_COUNT:
        case NODE_STORAGE_DEVICE_COUNT:
        case NODE_UPS_COUNT:
        case NODE_PDU_COUNT:
        case NODE_CDU_COUNT:
        case CARBON_EMISSION:
        case ACTUAL_TOTAL_ENERGY:
        case ACTUAL_IT_EQPMNT_ENERGY:
        case ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY:
        case IDLE_CARBON_EMISSION:
        case IDLE_ACTUAL_IT_EQPMNT_ENERGY:
        case NON_IDLE_CARBON_EMISSION:
        case NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY:
        case DEVICE_AVG_UTILIZATION:
        case DEVICE_99PERCENT_UTILIZATION:
            return;
        default:
            throw new DcmIllegalQueryException(
                    String.format(
                            "Invalid metric type: %1$s for entity type: %2$s",
                            metricType, type),
                    DcmIllegalQueryExceptionReason.METRIC_TYPE_UNSUPPORTED);
        }
    }
}
