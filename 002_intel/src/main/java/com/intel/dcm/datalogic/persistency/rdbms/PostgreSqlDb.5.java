package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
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

/**
 * PostgreSQL DB implementation.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {
    /**
     * Build the SQL expression and query for instant-based measurements. PDU and
     * INS power
     */
    private List<PtData> getInsData(Integer[] entityIds,
            Date startDate,
            Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode,
            MeasurementType measurementType,
            DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException {

        // Energy is rejected before a connection is taken, so nothing has to be returned to the
        // pool.
        if (valueType == DatalogicConstants.ValueType.ENERGY) {
            throw new DcmDataAccessException("Getting energy with instant power is not implemented",
                    DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA);
        }

        // The connection is returned in the innermost finally below, so it goes back to the pool
        // even when closing the result set or the statement throws.
        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        // Truncates to whole seconds by mutating the caller's Date objects, so the caller sees the
        // change too. For example, 1500123456789 ms becomes 1500123456000. The bucket keys and the
        // query bounds rely on this second alignment.
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);
        // The table is chosen with INS_POWER for both measurement types, and it depends on the
        // interval and the start time in seconds.
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.INS_POWER,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        PreparedStatement statement = null;
        ResultSet res = null;

        try {
            String idsPlaceHoldes = getIdsPlaceHolders(entityIds.length);
            LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);

            }
            // get from db
            if (valueType == DatalogicConstants.ValueType.ABSOLUTE_MAXIMUM
                    || valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {

                // offset of the start date within an aggregation interval
                long startDateDelta = (startDate.getTime() / 1000 % numberOfSecondsToAggregate);

                // create empty node array data for aggregation -> the current
                // date, this will be fixed with query results
                Date latestDate = new Date();
                TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(
                        startDate.getTime()), endDate, numberOfSecondsToAggregate,
                        entitysList.toArray(new Integer[] {}));

                String query = "";
                boolean needEstimate = false;
                if ((measurementType == MeasurementType.INS_POWER)
                        && (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE)) {
                    // Time-weighted average over one interval: each row's average is weighted by
                    // its measurement_freq and then divided by the interval length. For example,
                    // rows (100, 30) and (200, 30) in a 60 s interval give (3000 + 6000) / 60 =
                    // 150. The range excludes startDate and includes endDate.
                    query =
                            "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) "
                                    + "as time,entity_id, CAST(sum(\"avg_ins_value\" * \"measurement_freq\") / "
                                    + numberOfSecondsToAggregate + " as bigint ) as \"ret_value\" from "
                                    + "\"" + tableName + "\" as t where t.\"measurement_date\">? and "
                                    + "t.\"measurement_date\"<=? and \"entity_id\" in "
                                    + "(" + idsPlaceHoldes + ")"
                                    + "group by time, entity_id;";
                } else if ((measurementType == MeasurementType.PDU_POWER)
                        && (valueType == DatalogicConstants.ValueType.ABSOLUTE_MAXIMUM)) { // PDU measurements uses same table as
                                                              // node
                    query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) "
                            + "as time,entity_id, "
                            + "max(max_ins_pdu_value) as \"ret_value\" from "
                            + "\"" + tableName + "\" as t "
                            + "where t.\"measurement_date\">? and "
                            + "t.\"measurement_date\"<=? and \"entity_id\" in "
                            + "(" + idsPlaceHoldes + ") group by time, entity_id HAVING min(\"max_ins_pdu_value\") <> -1 or max(\"max_ins_pdu_value\") = -1 "

                            + // check if all values are calculated values
                            "union "

                            // same query for estimated valued
                            + "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) "
                            + "as time,entity_id, "
                            + "max((CASE WHEN \"max_ins_pdu_value\" = -1 "
                            + "THEN \"estimated_max_ins_pdu_value\" "
                            + "ELSE \"max_ins_pdu_value\" "
                            + "END)) as \"ret_value\" from "
                            + "\"" + tableName + "\" as t "
                            + "where t.\"measurement_date\">? and "
                            + "t.\"measurement_date\"<=? and \"entity_id\" in "
                            + "(" + idsPlaceHoldes + ") group by time, entity_id HAVING min(\"max_ins_pdu_value\") = -1 and max(\"max_ins_pdu_value\") > -1"
                            + ";";
                    // The union repeats every placeholder, so the interval, delta, dates and ids
                    // are bound a second time below.
                    needEstimate = true;
                } else {
                    // An unsupported measurement and value combination yields only the empty
                    // buckets and runs no query. The finally block still returns the connection.
                    return nodesDataToList(entitysData);
                }

                // Binding order must match the placeholders: interval, start delta, start date,
                // end date, then one id per entity.
                statement = queryConnection.prepareStatement(query);
                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                // Example: a start at 1000 s with a 300 s interval gives a delta of 100. A zero
                // interval has already thrown ArithmeticException when the delta was computed.
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                for (int entityIndex = 0; entityIndex < entityIds.length; entityIndex++) {
                    statement.setInt(index, entityIds[entityIndex]);
                    index++;
                }

                // The second half of the union takes the same bindings in the same order. It
                // returns only groups that mix -1 rows with real values, and in those groups the
                // -1 rows use estimated_max_ins_pdu_value. The first half keeps groups with no -1
                // rows or only -1 rows, so each time and entity pair comes from exactly one half.
                if (needEstimate) {
                    statement.setLong(index++, numberOfSecondsToAggregate);
                    statement.setLong(index++, startDateDelta);
                    statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                    statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
                    for (int estimateEntityIndex = 0; estimateEntityIndex < entityIds.length; estimateEntityIndex++) {
                        statement.setInt(index, entityIds[estimateEntityIndex]);
                        index++;
                    }
                }

                res = statement.executeQuery();
                long timeStamp = 0;

                while (res.next()) {
                    long value = res.getInt("ret_value");
                    if (!res.wasNull()) // because set int will set the value to
                                        // 0 if the value is null
                    {
                        // The query returns seconds, and the bucket keys are milliseconds.
                        timeStamp = res.getLong("time") * 1000;
                        PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                        if (measurement != null) {
                            measurement.setValue64(value);
                        }
                    }
                }

                // Buckets are created using the current time, and this call reconciles them with
                // the requested end date.
                updateNodesDataEndDate(entitysData, latestDate, endDate);
                LinkedList<PtData> resultList = nodesDataToList(entitysData);

                return resultList;
            } else if (valueType == DatalogicConstants.ValueType.INS_POWER) {
                // create empty node array data for aggregation -> the current
                // date, this will be fixed with query results
                Date latestDate = new Date();
                // In this branch the buckets start one interval before startDate, unlike the
                // average/maximum branch.
                TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(
                        startDate.getTime() - (numberOfSecondsToAggregate * 1000)), endDate,
                        numberOfSecondsToAggregate, entitysList.toArray(new Integer[] {}));

                String query = "";
                // Unlike the aggregated queries, this range includes startDate.
                if (measurementType == MeasurementType.INS_POWER) {
                    query =
                            "select entity_id,measurement_date as time,ins_value as ret_value from "
                                    + "\"" + tableName + "\" where \"measurement_date\" "
                                    + ">= ? and \"measurement_date\" <= ? "
                                    + " and \"entity_id\" in (" + idsPlaceHoldes + ") "
                                    + " order by \"measurement_date\" asc";
                } else if (measurementType == MeasurementType.PDU_POWER) {
                    query =
                            "select entity_id,measurement_date as time,ins_pdu_value as ret_value from "
                                    + "\"" + tableName + "\" where \"measurement_date\" "
                                    + ">= ? and \"measurement_date\" <= ? "
                                    + " and \"entity_id\" in (" + idsPlaceHoldes + ") "
                                    + " order by \"measurement_date\" asc";
                } else {
                    // An unsupported measurement type yields the empty buckets without a query.
                    return nodesDataToList(entitysData);
                }

                statement = queryConnection.prepareStatement(query);
                statement.setTimestamp(1, new Timestamp(startDate.getTime()));
                statement.setTimestamp(2, new Timestamp(endDate.getTime()));

                // The entity ids follow the two timestamp parameters, so they start at index 3.
                for (int i = 0; i < entityIds.length; i++) {
                    statement.setInt(3 + i, entityIds[i]);
                }

                res = statement.executeQuery();

                while (res.next()) {
                    long value = res.getLong("ret_value");
                    if (!res.wasNull()) {
                        // The timestamp must equal a bucket key exactly. Rows that fall between
                        // keys are dropped.
                        long timeStamp = res.getTimestamp("time").getTime();
                        if (entitysData.get(timeStamp) != null) {
                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }
                        } // skip time not started yet (data was fetch
                          // 'numberOfSecondsToAggregate' seconds before)
                    }
                }

                LinkedList<PtData> resultList = nodesDataToList(entitysData);
                DataLogic.logger.debug("Succeed while trying to retrieve a measurement.");
                return resultList;
            } else { // for the other value types no query is made, the
                // empty node data is returned

                // create empty node array data for aggregation -> the current
                // date
                Date latestDate = new Date();
                // Other value types never touch the database, but a connection has already been
                // taken from the pool and is returned in the finally block.
                TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(
                        startDate.getTime() - (numberOfSecondsToAggregate * 1000)), endDate,
                        numberOfSecondsToAggregate, entitysList.toArray(new Integer[] {}));

                LinkedList<PtData> resultList = nodesDataToList(entitysData);
                return resultList;
            }
        } catch (SQLException sqlException) {
            // Every SQL failure is logged and rethrown as GET_DATA, with the original exception
            // kept as the cause.
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to retrieve a measurement.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            // Each close runs in its own try so a failure in one does not skip the others. An
            // exception thrown here replaces any exception already propagating from the try block.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                        sqlException);
            } finally {
                try {
                    if (statement != null)
                        statement.close();

                } catch (SQLException sqlException) {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

                    throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                            sqlException);
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }

    /**
     * Group queries always pass false as the node flag to the data getters.
     */
    @Override
    public List<PtData> getGroupMeasurementsData(Integer[] entityIds,
            Date startDate,
            Date endDate,
            int numberOfSecondsToAggregate,
            DatalogicConstants.QueryAggregationLevel queryAggregationLevel,
            MeasurementType measurementType,
            DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException {

        // INS_POWER and PDU_POWER share getInsData. Any measurement type not listed falls through
        // to getEntityMeasurementsData, which is also the only path besides getInsData that uses
        // valueType.
        switch (measurementType) {
        case INS_POWER:
        case PDU_POWER:
            return getInsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false, measurementType,
                    valueType);
        case IT_EQP_PWR:
            return getITEquipmentData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false, valueType);
        case CARBON_EMISSION:
            return getCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false);
        case ACTUAL_IT_EQPMNT_ENERGY:
        case ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY:
        case ACTUAL_TOTAL_ENERGY:
            // All three actual-energy types share one getter and are told apart by
            // measurementType.
            return getActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType);
        case IDLE_CARBON_EMISSION:
            // The trailing boolean selects idle (true) or non-idle (false) data.
            return getIdleOrNonIdleCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, true);
        case IDLE_ACTUAL_IT_EQPMNT_ENERGY:
            return getIdleOrNonIdleActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, true);
        case NON_IDLE_CARBON_EMISSION:
            return getIdleOrNonIdleCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, false);
        case NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY:
            return getIdleOrNonIdleActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, false);
        case DEVICE_AVG_UTILIZATION:
        case DEVICE_99PERCENT_UTILIZATION:
            return getDeviceUtilizationData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType);
        case NODE_SERVER_COUNT:
        case NODE_PROCESSOR_COUNT:
        case NODE_CHASSIS_COUNT:
        case NODE_NETWORK_DEVICE_COUNT:
        case NODE_STORAGE_DEVICE_COUNT:
        case NODE_UPS_COUNT:
        case NODE_PDU_COUNT:
        case NODE_CDU_COUNT:
            return getDeviceStatisticData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType);
        default:
            return getEntityMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType, valueType);
        }
    }

}
