package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
     * Returns the utilization rows per entity id. A null entityIds means all entities, and an
     * empty array returns an empty map without touching the database. Each date bound is applied
     * only when non-null, with the begin excluded and the end included. Device-level rows also
     * carry device_count.
     */
    @Override
    public ConcurrentHashMap<Integer, List<UtilizationMetric>> getDeviceUtilizationData(boolean isNode,
            boolean is24Hour, int[] entityIds,
            Date dateBegin, Date dateEnd) throws DcmDataAccessException {
        boolean isAll = (entityIds == null);
        ConcurrentHashMap<Integer, List<UtilizationMetric>> result
                = new ConcurrentHashMap<Integer, List<UtilizationMetric>>();

        // An empty id list would otherwise build "in)" after the comma replacement below.
        if (!isAll && (entityIds.length == 0)) {
            return result;
        }

        String tableName = DataLogicUtil.getTableNameForDeviceUtilization(isNode, is24Hour);

        StringBuilder sql = new StringBuilder();

        String tmp;
        if (!isAll) {
            if (isNode) {
                tmp = "select entity_id, average_util, percentile_util from \"" + tableName
                        + "\" where entity_id in(";
            } else {
                tmp = "select entity_id, average_util, percentile_util,device_count from \"" + tableName
                        + "\" where entity_id in(";
            }

            sql.append(tmp);
            for (int id : entityIds) {
                sql.append(id);
                sql.append(',');
            }
            // This overwrites the trailing comma with the closing parenthesis, so ids {3, 7}
            // become "in(3,7)". It relies on the array being non-empty, which the early return
            // above guarantees.
            sql.setCharAt(sql.length() - 1, ')');

            if (dateBegin != null) {
                sql.append(" and \"measurement_date\" > ?");
            }
            if (dateEnd != null) {
                sql.append(" and \"measurement_date\" <= ?");
            }

        } else {
            if (isNode) {
                tmp = "select entity_id, average_util, percentile_util from \"" + tableName + "\" ";
            } else {
                tmp = "select entity_id, average_util, percentile_util,device_count from \"" + tableName + "\" ";
            }

            sql.append(tmp);
            // This picks "where" for the first date condition and "and" for the second.
            boolean isWhereSet = false;
            if (dateBegin != null) {
                sql.append(" where \"measurement_date\" > ?");
                isWhereSet = true;
            }
            if (dateEnd != null) {
                if (isWhereSet) {
                    sql.append(" and \"measurement_date\" <= ?");
                } else {
                    sql.append(" where \"measurement_date\" <= ?");
                }
            }

        }

        PreparedStatement statement = null;
        ResultSet res = null;

        // Every path after a successful getResource must reach returnResource in the finally block
        // below.
        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            statement = queryConnection.prepareStatement(sql.toString());

            // Placeholders are numbered in the order they were appended, begin before end. Binding
            // must follow the same order and skip the same null dates.
            int i = 1;
            if (dateBegin != null) {
                statement.setTimestamp(i++, new java.sql.Timestamp(dateBegin.getTime()));
            }
            if (dateEnd != null) {
                statement.setTimestamp(i++, new java.sql.Timestamp(dateEnd.getTime()));
            }

            res = statement.executeQuery();

            while (res.next()) {
                int entityId = res.getInt(1);
                UtilizationMetric data = new UtilizationMetric();
                data.setEntityId(entityId);
                data.setAverageUtil(res.getDouble(2));
                data.setPercentileUtil(res.getDouble(3));
                // Column 4 exists only in the device-level select.
                if (!isNode) {
                    data.setDeviceCount(res.getInt(4));
                }

                // One entity can return several rows, so rows are collected into a list per id in
                // result-set order.
                List<UtilizationMetric> list = result.get(entityId);
                if (list == null) {
                    list = new ArrayList<UtilizationMetric>();
                    result.put(entityId, list);
                }

                list.add(data);

            }

            return result;
        } catch (SQLException sqlException) {
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger
                    .debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            // The nested finally blocks make sure the statement is closed and the connection is
            // returned even when closing the result set throws.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger
                        .debug(String.format("%1$s; sqlException: %2$s",
                                msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg,
                        DcmDataAccessExceptionReason.GET_DATA,
                        sqlException);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger
                            .debug(String.format("%1$s; sqlException: %2$s",
                                    msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg,
                            DcmDataAccessExceptionReason.GET_DATA,
                            sqlException);
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }

    /**
     * Returns bucketed average or percentile utilization for the given entities over (startDate,
     * endDate], with one PtData per bucket and entity.
     */
    private List<PtData> getDeviceUtilizationData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, MeasurementType measurementType) throws DcmDataAccessException {

        // This truncates to whole seconds, so 1500123 ms becomes 1500000 ms. It changes the
        // caller's Date objects in place.
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.DEVICE_AVG_UTILIZATION,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            // This is the start's offset in seconds within the bucket grid, passed to
            // aggregateDate along with the bucket size. For example, a start of 1000000 s with
            // 3600 s buckets gives 1000000 % 3600 = 2800.
            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            // The same "now" is captured once and handed to both createNodesData and
            // updateNodesDataEndDate so that they agree.
            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            // Any type other than DEVICE_AVG_UTILIZATION reads the percentile column.
            String metric = (measurementType == MeasurementType.DEVICE_AVG_UTILIZATION) ? "average_util"
                    : "percentile_util";
            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            String query;
            if (isNode) {
                // The averaged utilization is scaled by 100000 and cast to bigint so it fits the
                // long taken by setValue64. For example, 0.42 becomes 42000.
                query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(avg("
                        + metric
                        + ")*100000 as bigint) as ret_value from \""
                        + tableName
                        + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                        + idString
                        + ") group by time, entity_id ";
            } else {
                // This takes a device-count-weighted average across rows, scaled by 100000. For
                // example, rows (0.5, 2) and (0.2, 8) give (1.0 + 1.6) / 10 = 0.26, which becomes
                // 26000. If a bucket's device counts sum to zero, PostgreSQL raises a division
                // error, which arrives here as SQLException.
                query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast((sum(\""
                        + metric
                        + "\" * \"device_count\") / sum(\"device_count\"))*100000 as bigint) as ret_value from \""
                        + tableName
                        + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                        + idString
                        + ") group by time, entity_id ";
            }

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {

                int index = 1;
                // The binding order must match the placeholders: the bucket size and start offset
                // for aggregateDate come first, then the two time bounds.
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                // The range excludes the start and includes the end, matching "> ?" and "<= ?" in
                // the query.
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        // getLong returns 0 for SQL NULL, so wasNull is what tells an empty
                        // aggregate apart from a real zero. Buckets with NULL keep whatever value
                        // createNodesData gave them.
                        if (!res.wasNull()) {

                            // aggregateDate yields epoch seconds, while the pre-built map is keyed
                            // in milliseconds. Each returned time must already be a key there for
                            // the lookup below to find a bucket.
                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            // Rows for entities that have no slot in the bucket are ignored.
                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            // This runs only after the query results have been written into the buckets.
            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            LinkedList<PtData> resultList = nodesDataToList(entitysData);

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns bucketed device counts per entity. Only non-node queries are accepted.
     */
    private List<PtData> getDeviceStatisticData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, MeasurementType measurementType) throws DcmDataAccessException {

        // The type is rejected before any connection is taken from the pool.
        if (isNode) {
            throw new DcmDataAccessException("Don't support node level query for (" + measurementType + ")",
                    DcmDataAccessExceptionReason.GET_DATA);
        }

        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        // The table is always chosen with NODE_SERVER_COUNT, so every count column is read from
        // the same table.
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.NODE_SERVER_COUNT,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            // Types not listed in the switch fall back to server_count.
            String metric = "server_count";
            switch (measurementType) {
                case NODE_SERVER_COUNT:
                    metric = "server_count";
                    break;
                case NODE_PROCESSOR_COUNT:
                    metric = "processor_count";
                    break;
                case NODE_CHASSIS_COUNT:
                    metric = "chassis_count";
                    break;
                case NODE_NETWORK_DEVICE_COUNT:
                    metric = "network_device_count";
                    break;
                case NODE_STORAGE_DEVICE_COUNT:
                    metric = "storgae_deivce_count";
                    break;
                case NODE_UPS_COUNT:
                    metric = "ups_count";
                    break;
                case NODE_PDU_COUNT:
                    metric = "pdu_count";
                    break;
                case NODE_CDU_COUNT:
                    metric = "cdu_count";
                    break;
                default:
            }
            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            // Counts are not scaled. The cast to bigint turns a fractional average into a whole
            // number.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(avg("
                    + metric
                    + ") as bigint) as ret_value from \""
                    + tableName
                    + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                    + idString
                    + ") group by time, entity_id ";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {

                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        if (!res.wasNull()) {

                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            LinkedList<PtData> resultList = nodesDataToList(entitysData);

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns bucketed idle or non-idle carbon emission per entity, read from the IT equipment
     * power table.
     */
    private List<PtData> getIdleOrNonIdleCarbonEmissionData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, boolean isIdle) throws DcmDataAccessException {
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.IT_EQP_PWR,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            // The emission sum is scaled by 1000 before the cast, so 0.75 is stored as 750.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(sum("
                    + (isIdle ? "idle_carbon_emission" : "non_idle_carbon_emission")
                    + ")*1000 as bigint) as ret_value from \""
                    + tableName
                    + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                    + idString
                    + ") group by time, entity_id ";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {

                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        if (!res.wasNull()) {

                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            LinkedList<PtData> resultList = nodesDataToList(entitysData);

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }

    }

    /**
     * Returns bucketed energy per entity for the requested energy type.
     */
    private List<PtData> getActualITEnergyData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, MeasurementType measurementType) throws DcmDataAccessException {
        //aligh to second
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.IT_EQP_PWR,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            String metric;
            switch (measurementType) {
                case ACTUAL_IT_EQPMNT_ENERGY:
                    metric = "energy_watt_sec";
                    break;
                case ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY:
                    metric = "renewable_energy_watt_sec";
                    break;
                case ACTUAL_TOTAL_ENERGY:
                    metric = "total_energy_watt_sec";
                    break;
                // Unknown types read total energy.
                default:
                    metric = "total_energy_watt_sec";
                    break;
            }

            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            // Summed watt-seconds are divided by 3600 to give watt-hours, so 7200 Ws becomes 2.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(sum("
                    + metric
                    + ") /3600 as bigint) as ret_value from \""
                    + tableName
                    + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                    + idString
                    + ") group by time, entity_id ";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                // satement for get value
                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new java.sql.Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new java.sql.Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        if (!res.wasNull()) {

                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            LinkedList<PtData> resultList = nodesDataToList(entitysData);

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }
    }
}
