package com.intel.dcm.datalogic.persistency.rdbms;
import static com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.datalogic.MeasurementType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class PostgreSqlDb extends BaseSQLDbImpl {

    private List<PtData> getEntityMeasurementsData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate, boolean isNode, MeasurementType measurementType,
            ValueType valueType) throws DcmDataAccessException {

        // Each entity id becomes its own bind parameter in the IN list, so the count is capped at
        // Short.MAX_VALUE (32767). The message attributes this limit to PostgreSQL. Queries that
        // add an estimate union check a tighter cap further down.
        if (entityIds.length > Short.MAX_VALUE) {
            throw new DcmDataAccessException(
                    "The entity count exceeds the limitation of postgresql:" + Short.MAX_VALUE,
                    GET_DATA);
        }

        // These types are dispatched before any of the checks below, so the energy and CPU_UTIL
        // restrictions never apply to them.
        if (measurementType == MeasurementType.CPU_USED || measurementType == MeasurementType.MEMORY_USED || measurementType == MeasurementType.DISK_USED
            || measurementType == MeasurementType.NETWORK_USED || measurementType == MeasurementType.CUPS) {
            return getEntityCupsMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode,
                    measurementType, valueType);
        }

        if(measurementType == MeasurementType.AIRFLOW  || measurementType == MeasurementType.OUTLET_THERMAL) {
            return this.getEntityOutletThermalMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode, measurementType, valueType);
        }

        String tableName="";

        // This is checked before the POWER energy path, so estimated power is never routed to
        // getEnergyWithAvgPower.
        if ((measurementType == MeasurementType.ESTIMATED_PWR)
                && (valueType == ValueType.ENERGY)) {
            throw new DcmDataAccessException("Getting energy with estimation power is not implemented",
                    GET_DATA);
        }

        if ((measurementType == MeasurementType.POWER) && (valueType == ValueType.ENERGY)) {
            return getEnergyWithAvgPower(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode);
        }

        if ((measurementType == MeasurementType.CPU_UTIL) && (valueType != ValueType.ABSOLUTE_AVERAGE)) {
            throw new DcmDataAccessException(
                    "Getting CPU Utilization data only support average value aggregation", GET_DATA);
        }

        // Only the average of DISK_IO has its own query. Other DISK_IO value types fall through to
        // the generic table query.
        if (measurementType == MeasurementType.DISK_IO && (valueType == ValueType.ABSOLUTE_AVERAGE)) {
            return this.getEntityDiskIoMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode, measurementType, valueType);
        }

        // The table is chosen from the bucket length and the start time in epoch seconds. Any
        // estimate or raw-table decision below is keyed off the returned name.
        tableName = DataLogicUtil.MeasurementTable.selectName(isNode, measurementType,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        // cutting down to second (it is time for milliseconds)
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        // Together with the line above, this truncates the caller's own Date objects in place. For
        // example, 12:00:05.750 becomes 12:00:05.000, and the caller keeps the truncated value.
        endDate.setTime((endDate.getTime() / 1000) * 1000);
        String entitysQueryValueTypeSelect = "";
        // The result loop reads this alias back by name. In the union queries only the first
        // select's alias names the column.
        final String resultValueColumn = "ret_value";
        String entitysQueryValue = "";
        String estimatedQueryValue = null;
        String estimatedQueryValueTypeSelect = null;
        switch (valueType) {
            case ABSOLUTE_MINIMUM:
                entitysQueryValueTypeSelect = "min(\"min_value\") as \"" + resultValueColumn + "\"";
                // The CASE maps -1 to NULL, which min ignores. Values {-1, 5, 3} give 3, and an
                // all -1 group gives NULL, which the result loop skips.
                estimatedQueryValueTypeSelect = "min(CASE WHEN \"min_value\" > -1 THEN \"min_value\" END)";
                entitysQueryValue = "\"min_value\"";
                break;
            case ABSOLUTE_MAXIMUM:
                entitysQueryValueTypeSelect = "max(\"max_value\") as \"" + resultValueColumn + "\"";
                entitysQueryValue = "\"max_value\"";
                break;

            case ABSOLUTE_AVERAGE:
                entitysQueryValue = "\"avg_value\"";
                // A stored -1 marks a missing reading, which is replaced by the estimated column.
                // Tables whose names contain Thermal, CPU_Power, Memory or MIC get no estimate, so
                // they leave the estimated select null and take the plain query.
                if (!tableName.contains("Thermal") && !tableName.contains("CPU_Power") && !tableName.contains("Memory") && !tableName.contains("MIC")) {
                    // Table may need to include estimated value
                    estimatedQueryValue = "(CASE WHEN \"avg_value\" = -1 THEN \"estimated_avg_value\" ELSE \"avg_value\" END)";
                }
                if (tableName.endsWith("_Raw")) {
                    // On raw tables each row is weighted by its measurement_freq. For example, 100
                    // (freq 10) and 200 (freq 30) give (1000 + 6000) / 40 = 175, truncated to
                    // bigint.
                    entitysQueryValueTypeSelect =
                            "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\") / sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    if (estimatedQueryValue != null) {
                        estimatedQueryValueTypeSelect =
                            "CAST(sum(" + estimatedQueryValue + " * \"measurement_freq\") / sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    }
                } else {
                    entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    if (estimatedQueryValue != null) {
                        estimatedQueryValueTypeSelect = "CAST(avg(" + estimatedQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    }
                }

                break;
            case MINOF_SUMOF_MINIMUM:
                entitysQueryValueTypeSelect = "min(\"group_total_min\") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "min(CASE WHEN \"group_total_min\" > -1 THEN \"group_total_min\" END)";
                entitysQueryValue = "\"group_total_min\"";
                break;
            case MAXOF_SUMOF_MAXIMUM:
                entitysQueryValueTypeSelect = "max(\"group_total_max\") as \"" + resultValueColumn + "\"";
                entitysQueryValue = "\"group_total_max\"";
                break;
            case MINOF_SUMOF_AVERAGE:
                entitysQueryValueTypeSelect = "min(\"group_min_avg\") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "min(CASE WHEN \"group_min_avg\" > -1 THEN \"group_min_avg\" END)";
                entitysQueryValue = "\"group_min_avg\"";
                break;
            case MAXOF_SUMOF_AVERAGE:
                entitysQueryValue = "\"group_max_avg\"";
                // Raw table may need to include estimated value
                estimatedQueryValue = "(CASE WHEN \"group_max_avg\" = -1 THEN \"estimated_group_max_avg\" ELSE \"group_max_avg\" END)";
                entitysQueryValueTypeSelect = "max(" + entitysQueryValue + ") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "max(" + estimatedQueryValue + ") as \"" + resultValueColumn + "\"";
                break;
            case AVGOF_SUMOF_AVERAGE:
                if (measurementType == MeasurementType.ESTIMATED_PWR) {
                    // Look for non-group values
                    // but fall back to estimated values
                    // if either the min or max is not there.
                    valueType = ValueType.ABSOLUTE_AVERAGE;
                    entitysQueryValue = "\"avg_value\"";
                    // Raw table may need to include estimated value
                    estimatedQueryValue = "(CASE WHEN \"avg_value\" = -1 THEN \"estimated_avg_value\" ELSE \"avg_value\" END)";

                } else {
                    entitysQueryValue = "\"group_total_avg\"";
                    estimatedQueryValue = "(CASE WHEN \"group_total_avg\" = -1 THEN \"estimated_group_total_avg\" ELSE \"group_total_avg\" END)";
                }
                if (tableName.endsWith("_Raw")) {
                    entitysQueryValueTypeSelect = "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect = "CAST(sum(" + estimatedQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                } else {
                    entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect = "CAST(avg(" + estimatedQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                }

                break;

            case MAXOF_SUMOF_MAXIMUM_CAP:
                entitysQueryValueTypeSelect = "max(\"group_total_max_cap\") as \"" + resultValueColumn + "\"";
                entitysQueryValue = "\"group_total_max_cap\"";
                break;
            case MAXOF_SUMOF_AVERAGE_CAP:
                entitysQueryValue = "\"group_max_avg_cap\"";
                // Raw table may need to include estimated value
                estimatedQueryValue =
                    "(CASE WHEN \"group_max_avg_cap\" = -1 THEN \"estimated_group_max_avg_cap\" ELSE \"group_max_avg_cap\" END)";
                entitysQueryValueTypeSelect = "max(" + entitysQueryValue + ") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "max(" + estimatedQueryValue + ") as \"" + resultValueColumn + "\"";
                break;
            case AVGOF_SUMOF_AVERAGE_CAP:
                entitysQueryValue = "\"group_total_avg_cap\"";
                estimatedQueryValue =
                    "(CASE WHEN \"group_total_avg_cap\" = -1 THEN \"estimated_group_total_avg_cap\" ELSE \"group_total_avg_cap\" END)";
                if (tableName.endsWith("_Raw")) {
                    entitysQueryValueTypeSelect =
                        "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect =
                        "CAST(sum(" + estimatedQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                } else {
                    entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect = "CAST(avg(" + estimatedQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                }
                break;
            case GROUP_DERATED_POWER:
                if(!isNode) {
                    entitysQueryValue = "\"group_derated_power\"";
                    if (tableName.endsWith("_Raw")) {
                        entitysQueryValueTypeSelect =
                                "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\") / sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    } else {
                        entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    }
                    break;
                }
                else
                {
                    // case of node, no derated power so return 0
                    entitysQueryValueTypeSelect = "0 as \"" + resultValueColumn + "\"";
                    entitysQueryValue = "\"avg_value\"";
                    break;
                }
            default:
                // This is an unchecked exception, so callers handling only DcmDataAccessException
                // will not catch an unsupported value type.
                throw new RuntimeException(String.format("Not supported for QueryLel=Nodes and valueType: %1$s", valueType));
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        // The connection is taken before the try, and every path after it must stay inside the try
        // so the finally block returns it to the pool. A null connection is thrown out before
        // that, so nothing is returned for it.
        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        String queryLevelNode;



        try {
            final LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);
            }
            // The same instant is passed both to createNodesData and to updateNodesDataEndDate, so
            // the two calls agree on "now".
            Date latestDate = new Date();

            // create data for all times and all entities
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData =
                    createNodesData(latestDate, startDate, endDate, numberOfSecondsToAggregate,
                            entitysList.toArray(new Integer[0]));

            // the time delta in the start measurement.
            long startDateDelta = (startDate.getTime()/1000) % numberOfSecondsToAggregate;

            String idsPlaceHoldes = getIdsPlaceHolders(entitysList.size());

            boolean needEstimate = false;
            // A null estimated select means the value type has no estimate form, so the single
            // grouped select is used.
            if (tableName.endsWith("_Raw")) {
                if (estimatedQueryValueTypeSelect == null ||
                        measurementType == MeasurementType.HYPERVISOR_STATUS || measurementType == MeasurementType.HUMIDITY ) {
                    queryLevelNode =
                        "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id," + entitysQueryValueTypeSelect
                            + " from \"" + tableName
                            + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                            + ") group by time, entity_id ;";
                } else {
                    // The union query repeats the entity id list, so the count is held to 16383.
                    // That gives 2 * 16383 = 32766 id placeholders, just under the Short.MAX_VALUE
                    // cap applied above.
                    if (entityIds.length > 16383) {
                        throw new DcmDataAccessException(
                                "The entity count exceeds the limitation of postgresql:16383",
                                GET_DATA);
                    }

                    // The two halves of the union split the (time, entity_id) groups by their -1
                    // markers, assuming stored values are never below -1. Groups with no -1 value,
                    // or with only -1 values, take the measured aggregate, so an all-missing
                    // bucket yields -1. Groups that mix -1 with real readings take the
                    // estimate-substituted aggregate. For example, a bucket holding {-1, 200, 210}
                    // goes to the second half.
                    queryLevelNode =
                        "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id," + entitysQueryValueTypeSelect
                            + " from \"" + tableName
                            + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                            + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") <> -1 or max(" + entitysQueryValue
                            + ") = -1 union "
                            + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id,"
                            + estimatedQueryValueTypeSelect + " from \"" + tableName
                            + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                            + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") = -1 and max(" + entitysQueryValue + ") > -1 ;";
                    needEstimate = true;
                }
            } else {
                // Only these hourly and daily tables, and only for averages, are summed by
                // duration instead of averaged per row.
                if (valueType == ValueType.ABSOLUTE_AVERAGE
                        && (tableName.equalsIgnoreCase("T_Power_1Hour")
                        || tableName.equalsIgnoreCase("T_Power_24Hour")
                        || tableName.equalsIgnoreCase("T_Group_Power_1Hour")
                        || tableName.equalsIgnoreCase("T_Estimation_1Hour")
                        || tableName.equalsIgnoreCase("T_Group_Estimation_1Hour")
                        || tableName.equalsIgnoreCase("T_Estimation_24Hour")
                        || tableName.equalsIgnoreCase("T_Group_Estimation_24Hour")
                        || tableName.equalsIgnoreCase("T_CPU_Util_1Hour")
                        || tableName.equalsIgnoreCase("T_CPU_Util_24Hour")
                        || tableName.equalsIgnoreCase("T_VM_Power_1Hour")
                        || tableName.equalsIgnoreCase("T_VM_Power_24Hour")
                        || tableName.equalsIgnoreCase("T_VMGroup_Power_1Hour"))) {

                    String measurement_freq;
                    if (tableName.equalsIgnoreCase("T_Power_1Hour")
                            || tableName.equalsIgnoreCase("T_Group_Power_1Hour")
                            || tableName.equalsIgnoreCase("T_Estimation_1Hour")
                            || tableName.equalsIgnoreCase("T_Group_Estimation_1Hour")
                            || tableName.equalsIgnoreCase("T_CPU_Util_1Hour")
                            || tableName.equalsIgnoreCase("T_VM_Power_1Hour")
                            || tableName.equalsIgnoreCase("T_VMGroup_Power_1Hour")) {
                        // This is the duration in seconds that one row of a 1Hour table covers.
                        // The 24Hour tables use 86400.
                        measurement_freq = "60 * 60";
                    } else {
                        measurement_freq = "24 * 60 * 60";
                    }

                    if (measurementType == MeasurementType.HYPERVISOR_STATUS || measurementType == MeasurementType.HUMIDITY) {
                        // On hourly and daily tables each row stands for measurement_freq seconds,
                        // so the sum is spread over the bucket length. With 24 hourly rows of 100
                        // in an 86400 s bucket the result is 100*3600*24/86400 = 100. Only 12 such
                        // rows give 50, because missing hours count as zero.
                        queryLevelNode =
                            "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)"
                                + " as time, entity_id, CAST(sum(\"avg_value\" * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                + resultValueColumn + "\" from \"" + tableName
                                + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes
                                + ") group by time, entity_id ";
                    } else {
                        if (entityIds.length > 16383) {
                            throw new DcmDataAccessException(
                                    "The entity count exceeds the limitation of postgresql:16383",
                                    GET_DATA);
                        }
                        queryLevelNode =
                            "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)"
                                + " as time, entity_id, CAST(sum(\"avg_value\" * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                + resultValueColumn + "\" from \"" + tableName
                                + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes
                                + ") group by time, entity_id HAVING min(\"avg_value\") <> -1 or max(\"avg_value\") = -1 union "
                                + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time,"
                                + "entity_id, CAST(sum(" + estimatedQueryValue + " * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                + resultValueColumn + "\" from \"" + tableName
                                + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                                + ") group by time, entity_id HAVING min(\"avg_value\") = -1 and max(\"avg_value\") > -1;";
                        needEstimate = true;
                    }
                } else if (valueType == ValueType.AVGOF_SUMOF_AVERAGE && tableName.equalsIgnoreCase("T_Group_Power_1Hour")) {
                    // need to add estimated values
                    if (entityIds.length > 16383) {
                        throw new DcmDataAccessException(
                                "The entity count exceeds the limitation of postgresql:16383",
                                GET_DATA);
                    }
                    String measurement_freq = "60 * 60";
                    queryLevelNode =
                            "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)" + " as time, entity_id, CAST(sum("
                                    + entitysQueryValue + " * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \"" + resultValueColumn
                                    + "\" from \"" + tableName
                                    + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes
                                    + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") <> -1 or max(" + entitysQueryValue + ") = -1 union "
                                    + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id, CAST(sum("
                                    + estimatedQueryValue + " * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                    + resultValueColumn + "\" from \"" + tableName
                                    + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                                    + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") = -1 and max(" + entitysQueryValue + ") > -1;";
                    needEstimate = true;
                } else if (estimatedQueryValueTypeSelect == null ||
                        measurementType == MeasurementType.HYPERVISOR_STATUS
                        || measurementType == MeasurementType.HUMIDITY) {
                    queryLevelNode =
                            "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ," + "entity_id,"
                                    + entitysQueryValueTypeSelect + " from \"" + tableName + "\" as t where t.\"measurement_date\" > ? "
                                    + "and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes + ") group by time, entity_id ;";
                } else {
                    // remaining cases that need estimated values
                    if (entityIds.length > 16383) {
                        throw new DcmDataAccessException(
                                "The entity count exceeds the limitation of postgresql:16383",
                                GET_DATA);
                    }
                    queryLevelNode =
                            "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ," + "entity_id,"
                                    + entitysQueryValueTypeSelect + " from \"" + tableName + "\" as t where t.\"measurement_date\">? "
                                    + "and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes + ") group by time, entity_id "
                                    + "HAVING min(" + entitysQueryValue + ") <> -1 or max(" + entitysQueryValue + ") = -1 union "
                                    + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ," + "entity_id,"
                                    + estimatedQueryValueTypeSelect + " from \"" + tableName + "\" as t where t.\"measurement_date\">? "
                                    + "and t.\"measurement_date\"<=? and \"entity_id\" in (" + idsPlaceHoldes + ") group by time, entity_id "
                                    + "HAVING min(" + entitysQueryValue + ") = -1 and max(" + entitysQueryValue + ") > -1;";
                    needEstimate = true;
                }
            }

            //Handle special case: raw queries need to divide by the seconds bucket, not the measurementFreq
            if ((tableName.equalsIgnoreCase("T_Power_Raw")
                    || tableName.equalsIgnoreCase("T_Group_Power_Raw")
                    || tableName.equalsIgnoreCase("T_VM_Power_Raw")
                    || tableName.equalsIgnoreCase("T_VMGroup_Power_Raw"))
                    && (valueType == ValueType.ABSOLUTE_AVERAGE || valueType == ValueType.AVGOF_SUMOF_AVERAGE)
                || tableName.equalsIgnoreCase("T_Estimation_Raw")
                || tableName.equalsIgnoreCase("T_Group_Estimation_Raw")
                || tableName.equalsIgnoreCase("T_CPU_Util_Raw")
                ) {
                //Divide by the aggregation period instead of the summed frequency
                queryLevelNode = queryLevelNode.replace("/ sum(\"measurement_freq\")", "/ " + numberOfSecondsToAggregate);
            }

            statement = queryConnection.prepareStatement(queryLevelNode);

            // Bind order follows the SQL text: bucket length and start delta for aggregateDate,
            // then the exclusive start and inclusive end of the date range, then one int per
            // entity.
            int index = 1;
            statement.setLong(index++, numberOfSecondsToAggregate);
            statement.setLong(index++, startDateDelta);
            statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
            statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
            for (Integer entityId : entitysList) {
                statement.setInt(index, entityId);
                index++;
            }
            // HYPERVISOR_STATUS and HUMIDITY are meant to take only single-select queries, so no
            // second parameter set is bound for them.
            if (measurementType == MeasurementType.HYPERVISOR_STATUS || measurementType == MeasurementType.HUMIDITY) {
                // overriding if user for some reason sent power valueType.
                needEstimate = false;
            }
            // This must match the query text exactly. The union form needs a second run of the
            // same parameters, in the same order, after the first id list.
            if (needEstimate == true) {
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
                for (Integer entityId : entitysList) {
                    statement.setInt(index, entityId);
                    index++;
                }
            }

            res = statement.executeQuery();
            // fill the list of measurements

            long timeStamp = 0L;
            while (res.next()) {
                long value = res.getLong(resultValueColumn);
                // A NULL aggregate leaves the bucket's pre-built entry untouched.
                if (!res.wasNull()) {
                    // Bucket times come back in epoch seconds and must equal the millisecond keys
                    // built by createNodesData.
                    timeStamp = res.getLong("time") * 1000;
                    PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
                    // Rows for an entity missing from that bucket's map are ignored.
                    if (measurement != null) {
                        measurement.setValue64(value);
                    }
                }
            }
            // The grid is only adjusted after all rows are applied, so values set above may be
            // affected by the end-date update.
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            LinkedList<PtData> resultList = nodesDataToList(entitysData);
            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
        } finally {
            // Closing order is result set, then statement, then connection. The pool return sits
            // in the innermost finally, so it runs even if either close throws. A close failure
            // thrown here replaces any exception already leaving the try block.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }

    }

}
