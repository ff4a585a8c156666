package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntitySystemStatusData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
     * Returns one PtData per entity and aggregation window between startDate and endDate. Each
     * value is the idle or non-idle IT energy in watt-hours, taken from the measurement table
     * chosen for the window size.
     */
    @SuppressWarnings("StringConcatenationMissingWhitespace")
    private List<PtData> getIdleOrNonIdleActualITEnergyData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate, boolean isNode, boolean isIdle)
            throws DcmDataAccessException {

        // reset milliseconds in case we will do query with milliseconds
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        // Both dates are truncated to whole seconds in place, so the caller's Date objects change
        // too. For example, 12:00:00.750 becomes 12:00:00.000, which keeps the query bounds on the
        // same second grid as the aggregated times.
        endDate.setTime((endDate.getTime() / 1000) * 1000);
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.IT_EQP_PWR,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);
        Connection queryConnection = connectionPool.getResource();

        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());
            // This is the offset of the start inside one aggregation window, passed to
            // aggregateDate with the window width. For example, a start of 1000005 s with 60 s
            // windows gives 45. A zero window width throws ArithmeticException here, before any
            // query runs.
            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            // A copy of startDate is passed, so the bound used in the query stays the truncated
            // start whatever the helper does with its argument.
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate,
                    new Date(startDate.getTime()), endDate, numberOfSecondsToAggregate,
                    entitysList.toArray(new Integer[0]));

            // The ids are written into the SQL text rather than bound as parameters. An empty
            // entityIds array yields "in ()", which PostgreSQL rejects, and that surfaces as a
            // GET_DATA exception.
            String idString = Arrays.stream(entityIds).map(String::valueOf).collect(Collectors.joining(","));

            // The range excludes the start and includes the end. The summed watt-seconds are
            // divided by 3600 to give watt-hours, so 7200 watt-seconds become 2. The isIdle flag
            // chooses which energy column is summed.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)"
                    + " as time ,entity_id, "
                    + " cast(sum(" + (isIdle ? "idle_energy_watt_sec" : "non_idle_energy_watt_sec")
                    + ") / 3600 as bigint) as ret_value"
                    + " from \"" + tableName + "\" as t "
                    + "where t.\"measurement_date\">? and t.\"measurement_date\"<=? "
                    + "and \"entity_id\" in (" + idString + ") "
                    + "group by time, entity_id ";

            int index;
            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new java.sql.Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new java.sql.Timestamp(endDate.getTime()));
                try (ResultSet res = statement.executeQuery()) {
                    while (res.next()) {

                        long value = res.getLong("ret_value");
                        // A NULL sum leaves the prepared slot at whatever createNodesData put
                        // there.
                        if (!res.wasNull()) {
                            // The query returns epoch seconds, but the map built by
                            // createNodesData is keyed in milliseconds, hence the factor of 1000.
                            long timeStamp = res.getLong("time") * 1000;
                            // The outer lookup expects every returned bucket time to be a key of
                            // entitysData. The inner lookup may miss an entity id.
                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
                            // Rows for an entity without a prepared slot are ignored.
                            if (measurement != null) {
                                measurement.setValue64(value);
                            }
                        }
                    }
                }
            }
            // The same latestDate instance given to createNodesData is reused here, so both calls
            // see one "now".
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            LinkedList<PtData> resultList = nodesDataToList(entitysData);

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Brings the history, system status and property history tables up to date from the current
     * entity tables, inside one transaction.
     */
    @Override
    public void initEntityHistory() throws DcmDataAccessException {

        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean result = false;
        try {
            openTransaction(conn);

            // init entity history if old data doesn't exist
            String[] sqls = new String[] {
                    "insert into \"T_Entity_History\"(entity_id, entity_type, creation_date, modification_date)"
                            + " select T1.entity_id, entity_type, (case when value is null then creation_date else \"value\"::timestamp end) as creation_date, now() as modification_date"
                            + " from \"T_Entity\" as T1 left join \"T_Entity_Property\" as T2"
                            + " on T1.entity_id=T2.entity_id and T2.property_name='CREATION_DATE'"
                            + " where T1.entity_id not in (select entity_id from \"T_Entity_History\");",
                    String.format(
                            "insert into \"T_Entity_System_Status\"(entity_id, status_date, status) select entity_id, creation_date, %1$d as status"
                                    + " from \"T_Entity_History\" where creation_date is not null and entity_type in ('%2$s', '%3$s')"
                                    + " and entity_id not in (select entity_id from \"T_Entity_System_Status\" where status=%1$d);",
                            EntitySystemStatusReport.DataType.ADDED.ordinal(),
                            EntityType.NODE.name(),
                            EntityType.ENCLOSURE.name()),
                    String.format(
                            "insert into \"T_Entity_System_Status\"(entity_id, status_date, status) select entity_id, removal_date, %1$d as status"
                                    + " from \"T_Entity_History\" where removal_date is not null and entity_type in ('%2$s', '%3$s')"
                                    + " and entity_id not in (select entity_id from \"T_Entity_System_Status\" where status=%1$d);",
                            EntitySystemStatusReport.DataType.REMOVED.ordinal(),
                            EntityType.NODE.name(),
                            EntityType.ENCLOSURE.name()),
                    "INSERT INTO \"T_Entity_Property_History\"(entity_id, property_name, value)"
                            + " SELECT entity_id, property_name, value FROM \"T_Entity_Property\""
                            + " WHERE property_name IN ('BMC_ADDRESS', 'SNMP_ADDRESS', 'SSH_ADDRESS', 'HTTPS_ADDRESS', 'INBAND_ADDRESS', 'ASSET_TAG')"
                            + " ON CONFLICT (entity_id, property_name) DO UPDATE SET value=EXCLUDED.value;"
            };
            
            for (String sql : sqls) {
                try (Statement statement = conn.createStatement()) {
                    int ret = statement.executeUpdate(sql);
                    DataLogic.logger.debug("init entity history inserted rows: " + ret);
                }
            }
            // This is set only after all four statements succeed, so finalizeOperation sees false
            // if any of them threw.
            result = true;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to init entity history table; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            try {
                finalizeOperation(conn, result, "Init Entity History");
            } finally {
                closeTransaction(conn);
                connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Maps entity id to removal date for entities removed before beforeTime. The map is empty when
     * none match.
     */
    @Override
    public Map<Integer, Date> getEntityRemovalHistory(Date beforeTime) throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        Map<Integer, Date> resultMap = new HashMap<>();
        try {
            // Rows with a NULL removal_date never satisfy the comparison, so only removed entities
            // are returned. The bound is strict.
            String query = "select entity_id, removal_date from \"T_Entity_History\" where removal_date < ?;";
            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                statement.setTimestamp(1, new Timestamp(beforeTime.getTime()));
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        // If an entity id appears in several rows, the last one read wins.
                        resultMap.put(rs.getInt("entity_id"), new Date(rs.getTimestamp("removal_date").getTime()));
                    }
                }
            }

            return resultMap;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve entity removal history.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Builds one report per history entity, filled from the property history rows it recognizes.
     * Other property names are ignored.
     */
    @Override
    public Map<Integer, EntitySystemStatusReport> getEntityInfoForSystemStatusReport() throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        Map<Integer, EntitySystemStatusReport> resultMap = new HashMap<>();
        try {
            // The left join keeps entities that have no property history, so they still get a
            // report holding only their id.
            String query = "select T1.entity_id, property_name, value"
                    + " from \"T_Entity_History\" T1 left join \"T_Entity_Property_History\" T2"
                    + " on T1.entity_id = T2.entity_id;";
            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        int entityId = rs.getInt("entity_id");
                        String name = rs.getString("property_name");
                        String value = rs.getString("value");
                        EntitySystemStatusReport report = resultMap.computeIfAbsent(entityId, k -> new EntitySystemStatusReport());
                        report.setEntityId(entityId);
                        if (name != null && value != null) {
                            switch (name) {
                                case "sku":
                                    report.setSku(value);
                                    break;
                                case "uuid":
                                    report.setUuid(value);
                                    break;
                                case "ASSET_TAG":
                                    report.setSerialNumber(value);
                                    break;
                                case "BMC_ADDRESS":
                                case "SNMP_ADDRESS":
                                case "SSH_ADDRESS":
                                case "HTTPS_ADDRESS":
                                // Several address properties map to one field. Without an ORDER
                                // BY, which of them ends up in the report depends on row order.
                                case "INBAND_ADDRESS":
                                    report.setAddress(value);
                                    break;
                                default:
                            }
                        }
                    }
                }
            }

            return resultMap;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve entity info for System status report.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns the latest stored system status per entity, optionally limited to statuses before
     * beforeTime.
     */
    @Override
    public List<EntitySystemStatusData> loadLatestEntitySystemStatusDatas(Date beforeTime) throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        List<EntitySystemStatusData> resultList = new LinkedList<>();
        try {
            // DISTINCT ON together with the descending status_date order keeps only the newest
            // status row per entity.
            String query = String.format(
                    "select distinct on (entity_id) entity_id, status, status_date"
                            + " from \"T_Entity_System_Status\" %s"
                            + " order by entity_id, status_date desc;",
                    beforeTime != null ? "where status_date < ?" : "");

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                if (beforeTime != null) {
                    statement.setTimestamp(1, new Timestamp(beforeTime.getTime()));
                }

                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        EntitySystemStatusData status = new EntitySystemStatusData(rs.getInt("entity_id"),
                                rs.getTimestamp("status_date").getTime(),
                                EntitySystemStatusReport.DataType.values()[rs.getInt("status")]);
                        resultList.add(status);
                    }
                }
            }

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns every system status change between startTime and endTime.
     */
    @Override
    public List<EntitySystemStatusData> loadEntitySystemStatusDatas(Date startTime, Date endTime)
            throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        List<EntitySystemStatusData> resultList = new LinkedList<>();
        try {
            // Both ends are inclusive, and results come back in status_date order.
            String query = "select entity_id, status, status_date from \"T_Entity_System_Status\""
                    + " where status_date >= ? and status_date <= ?"
                    + " order by status_date;";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                statement.setTimestamp(1, new Timestamp(startTime.getTime()));
                statement.setTimestamp(2, new Timestamp(endTime.getTime()));
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        EntitySystemStatusData status = new EntitySystemStatusData(rs.getInt("entity_id"),
                                rs.getTimestamp("status_date").getTime(),
                                EntitySystemStatusReport.DataType.values()[rs.getInt("status")]);
                        resultList.add(status);
                    }
                }
            }

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Inserts every status in one transaction, stored as entity id, timestamp and type ordinal.
     */
    @Override
    public void saveNodeSystemStatus(EntitySystemStatusData[] nodeSystemStatusArray)
            throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean result = false;
        try {
            openTransaction(conn);

            final String sql = "INSERT INTO \"T_Entity_System_Status\""
                    + "(entity_id, status_date, status) VALUES (?, ?, ?);";
            // Flushing every 1000 rows bounds the batch size. For example, 2500 rows run as 1000,
            // 1000, then 500 in the final flush, all within the one transaction.
            final int MaxBatchSize = 1000;
            int currentBatchSize = 0;
            try (PreparedStatement statement = conn.prepareStatement(sql)) {
                for (EntitySystemStatusData d : nodeSystemStatusArray) {
                    statement.setInt(1, d.getEntityId());
                    statement.setTimestamp(2, new Timestamp(d.getTimestamp()));
                    statement.setInt(3, d.getType().ordinal());

                    statement.addBatch();
                    if (++currentBatchSize >= MaxBatchSize) {
                        statement.executeBatch();
                        currentBatchSize = 0;
                    }
                }

                // An empty array executes no batch and still counts as success.
                if (currentBatchSize > 0) {
                    statement.executeBatch(); // insert remaining records
                }
            }
            result = true;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to save node system status; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            try {
                finalizeOperation(conn, result, "Save Node System Status");
            } finally {
                closeTransaction(conn);
                connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Reads the current renewable energy setting without opening a transaction.
     */
    @Override
    public RenewableEnergySetting getRenewableEnergySetting() throws DcmDataAccessException {

        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        // Each save inserts a new row, so the newest row by modification_date is the current
        // setting.
        final String sql = "SELECT high_cef_threshold, low_cef_threshold,"
                + " high_renewable_ratio, medium_renewable_ratio, low_renewable_ratio"
                + " FROM \"T_Renewable_Energy_Setting\" ORDER BY modification_date desc limit 1;";
        try (Statement stat = conn.createStatement();
                ResultSet rs = stat.executeQuery(sql)) {

            // getDouble reads SQL NULL as 0.0.
            if (rs.next()) {
                RenewableEnergySetting setting = new RenewableEnergySetting();
                setting.setHighCefThreshold(rs.getDouble("high_cef_threshold"));
                setting.setLowCefThreshold(rs.getDouble("low_cef_threshold"));
                setting.setHighRenewableRatio(rs.getDouble("high_renewable_ratio"));
                setting.setMediumRenewableRatio(rs.getDouble("medium_renewable_ratio"));
                setting.setLowRenewableRatio(rs.getDouble("low_renewable_ratio"));
                return setting;
            } else {
                // An empty settings table yields null rather than defaults.
                return null;
            }

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to getting renewable energy setting; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(conn);
        }
    }

    /**
     * Appends a new setting row rather than updating one, and keeps the earlier rows as history.
     */
    @Override
    public void setRenewableEnergySetting(RenewableEnergySetting setting) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        final String sql = "INSERT INTO \"T_Renewable_Energy_Setting\""
                + "(entity_id, high_cef_threshold, low_cef_threshold,"
                + " high_renewable_ratio, medium_renewable_ratio, low_renewable_ratio, modification_date)" +
                " VALUES (?, ?, ?, ?, ?, ?, now());";

        boolean success = false;
        try {

            openTransaction(conn);
            try (PreparedStatement stat = conn.prepareStatement(sql)) {

                int index = 1;
                // Every setting row is stored with entity id -2.
                stat.setInt(index++, -2);
                stat.setDouble(index++, setting.getHighCefThreshold());
                stat.setDouble(index++, setting.getLowCefThreshold());
                stat.setDouble(index++, setting.getHighRenewableRatio());
                stat.setDouble(index++, setting.getMediumRenewableRatio());
                stat.setDouble(index++, setting.getLowRenewableRatio());

                stat.executeUpdate();
                success = true;
            }
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to save renewable energy setting; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            try {
                finalizeOperation(conn, success, "save renewable energy setting");
            } finally {
                closeTransaction(conn);
                connectionPool.returnResource(conn);
            }
        }

    }

}
