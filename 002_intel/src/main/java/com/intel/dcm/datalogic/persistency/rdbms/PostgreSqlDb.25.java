package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.CPUTelemetry;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.SiAASMeteredTelemetry;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * PostgreSQL database implementation.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
     * {@inheritDoc}
     */
    @Override
    public void storeSiAASMeteredTelemetries(List<SiAASMeteredTelemetry> siaasTelemetries) throws DcmDataAccessException {
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null)
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);

        // Upsert keyed on (component_id, feature_id, interval). On a conflict the incoming count
        // is added to the stored one, but only when the incoming update_time is strictly newer.
        // Otherwise the row is left unchanged and the incoming count is dropped, so resending the
        // same batch does not double-count.
        String sql = "INSERT INTO \"T_SIAAS_Metered_Telemetry\"(" +
                "component_id, feature_id, feature_count, update_time, \"interval\")" +
                "VALUES (?, ?, ?, ?, ?) " +
                "ON CONFLICT(component_id,feature_id,\"interval\") DO UPDATE " +
                "SET feature_count=\"T_SIAAS_Metered_Telemetry\".feature_count + EXCLUDED.feature_count, " +
                "update_time=EXCLUDED.update_time " +
                "WHERE EXCLUDED.update_time > \"T_SIAAS_Metered_Telemetry\".update_time;";
        
        int batchCount = 0;
        try (PreparedStatement statement = storeConnection.prepareStatement(sql)) {
            for (SiAASMeteredTelemetry t : siaasTelemetries) {
                int i = 1;

                statement.setInt(i++, t.cpuId);
                statement.setString(i++, t.featureId);
                statement.setInt(i++, t.featureCount);
                statement.setTimestamp(i++, new Timestamp(t.updateTime.getTime()));
                statement.setInt(i++, t.interval);

                statement.addBatch();
                batchCount++;
            }

            // The whole list goes out as one batch at the end. An empty list sends nothing to the
            // database.
            if (batchCount > 0) {
                statement.executeBatch();
                statement.clearBatch();
                batchCount = 0;
            }

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to store SiAAS metered telemetries.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);

        } finally {
            // The connection goes back to the pool on both the success and the failure path.
            connectionPool.returnResource(storeConnection);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initSiAASMasterMeterReferenceCounter() throws DcmDataAccessException {
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null)
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);

        // Inserts one 'MMRC' row for each (component_id, interval) group. Its count is the sum of
        // feature_count over the group's rows, and its time is the group's latest update_time.
        // dumpSiAASTelemetry reads these rows as the master meter reference count, not as a
        // feature.
        String sql = "INSERT INTO \"T_SIAAS_Metered_Telemetry\"(" +
                "component_id, feature_id, feature_count, update_time, \"interval\")" +
                "select component_id, 'MMRC', sum(feature_count), max(update_time), \"interval\"" +
                "from \"T_SIAAS_Metered_Telemetry\" group by component_id, interval;";

        try (Statement statement = storeConnection.createStatement()) {
            statement.execute(sql);

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to init SiAAS Master Meter Reference Counter.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);

        } finally {
            connectionPool.returnResource(storeConnection);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        PreparedStatement statementSelect = null;
        PreparedStatement statementQuery = null;
        ResultSet rsSelect = null;
        ResultSet rsQuery = null;

        HashMap<Integer, ServerCPUTelemetry> snapshotList = new HashMap<>();

        try {

            // Each bound is optional. The start bound is exclusive and the end bound is inclusive.
            // With both null, every measurement is counted.
            String timeRange = "";
            if (startTime != null)
                timeRange += "\"measurement_date\" > ? and ";
            if (endTime != null)
                timeRange += "\"measurement_date\" <= ? and ";

            String sqlSelect = "select T1.entity_id, T1.snapshot_id, "
                            + " name, "
                            + " device_model, "
                            + " asset_tag, interval, max(measurement_date)"
                            + " as last_measurement_date, count(measurement_date) as sample_count "
                            + " from \"T_CPU_Telemetry_Measurement\" as T1, \"T_CPU_Telemetry_Snapshot\" as T2 where "
                            + timeRange + " T1.snapshot_id = T2.snapshot_id\r\n"
                            + " group by T1.entity_id, T1.snapshot_id, "
                            + " name, device_model,  asset_tag,  interval order by entity_id, snapshot_id;";

            statementSelect = conn.prepareStatement(sqlSelect);
            // Parameter positions depend on which bounds are present. With only endTime given, it
            // binds to position 1.
            int paramIndex = 1;
            if (startTime != null)
                statementSelect.setTimestamp(paramIndex++, new Timestamp(startTime.getTime()));
            if (endTime != null)
                statementSelect.setTimestamp(paramIndex, new Timestamp(endTime.getTime()));

            rsSelect = statementSelect.executeQuery();
            StringBuilder snapshot_ids = new StringBuilder();
            while (rsSelect.next()) {
                ServerCPUTelemetry serverData = new ServerCPUTelemetry();
                int snapshot_id = rsSelect.getInt("snapshot_id");
                serverData.setEntityId(rsSelect.getInt("entity_id"));
                serverData.setSampleCount(rsSelect.getInt("sample_count"));
                serverData.setTime(rsSelect.getTimestamp("last_measurement_date"));
                serverData.setSampleInterval(rsSelect.getInt("interval"));
                serverData.setName(rsSelect.getString("name"));
                serverData.setDeviceModel(rsSelect.getString("device_model"));
                serverData.setAssetTag(rsSelect.getString("asset_tag"));
                // Ids are joined as "id ,". For ids 4 and 7 the text becomes "4 ,7 ,", and
                // removing the final character gives "4 ,7 ", which is a valid IN list.
                snapshot_ids.append(snapshot_id + " ,");
                snapshotList.put(snapshot_id, serverData);

            }

            // No snapshot matched the time range, so an empty array is returned and the raw-data
            // query is never built.
            if (snapshot_ids.length() <= 1)
                return snapshotList.values().toArray(new ServerCPUTelemetry[0]);
            snapshot_ids.delete(snapshot_ids.length() - 1, snapshot_ids.length());

            // The grouping loop below depends on this ORDER BY. Rows must arrive grouped by
            // snapshot and then by CPU index, or CPUs get split into duplicate entries.
            String sqlQuery = "select cpu_index, telemetry_name, value, snapshot_id"
                                + " from \"T_CPU_Telemetry_Snapshot_Rawdata\"  "
                                + "where snapshot_id in ("
                    + snapshot_ids.toString() + ") order by snapshot_id, cpu_index;";

            statementQuery = conn.prepareStatement(sqlQuery);
            rsQuery = statementQuery.executeQuery();

            int curSnapshotId = -1;
            int curCpuIndex = -1;
            String telemetry_name = null;
            String value = null;

            ArrayList<CPUTelemetry> cpuList = null;
            ServerCPUTelemetry curServerData = null;
            CPUTelemetry curCPUData = null;
            while (rsQuery.next()) {
                int snapshot_id = rsQuery.getInt("snapshot_id");
                // When the snapshot changes, the CPU list collected for the previous snapshot is
                // stored on that snapshot's server entry.
                if (curSnapshotId != snapshot_id) {
                    if (curServerData != null) {
                        curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));
                    }
                    curServerData = snapshotList.get(snapshot_id);
                    // Raw rows whose snapshot was not returned by the first query are skipped.
                    if (curServerData == null)
                        continue;

                    cpuList = new ArrayList<>();
                    curSnapshotId = snapshot_id;
                    curCpuIndex = -1;
                }

                int cpu_index = rsQuery.getInt("cpu_index");

                if (curCpuIndex != cpu_index) {
                    curCPUData = new CPUTelemetry();
                    curCPUData.setCpuIndex(cpu_index);
                    HashMap<String,String> telemetryList = new HashMap<>();
                    curCPUData.setTelemetryList(telemetryList);
                    cpuList.add(curCPUData);
                    curCpuIndex = cpu_index;
                }
                telemetry_name = rsQuery.getString("telemetry_name");
                value = rsQuery.getString("value");
                // "cpuBrand" goes into its own field. Every other telemetry name goes into the
                // per-CPU map, and a repeated name keeps the last value read.
                if (telemetry_name.equals("cpuBrand"))
                    curCPUData.setCpuBrand(value);
                else
                    curCPUData.getTelemetryList().put(telemetry_name, value);

            }

            // The loop only stores a list when the snapshot changes, so the last snapshot's CPU
            // list is stored here.
            if (curServerData != null)
                curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));

            // Closing here and setting each variable to null keeps the finally block from closing
            // them again.
            rsQuery.close();
            rsQuery = null;
            statementQuery.close();
            statementQuery = null;
            rsSelect.close();
            rsSelect = null;
            statementSelect.close();
            statementSelect = null;

            // The result order follows the HashMap, not the ORDER BY of the first query.
            return snapshotList.values().toArray(new ServerCPUTelemetry[0]);

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to dump server CPU telemetry data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            // Query failures are logged and turned into an empty result. This method does not
            // throw them.
            return new ServerCPUTelemetry[0];

        } finally {
            // Each resource is closed in its own try block, so a failure closing one does not stop
            // the others from closing or the connection from going back to the pool.
            try {
                if (rsSelect != null) {
                    rsSelect.close();
                }
            } catch (SQLException rsException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementSelect != null) {
                    statementSelect.close();
                }
            } catch (SQLException smException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }
            try {
                if (rsQuery != null) {
                    rsQuery.close();
                }
            } catch (SQLException rsException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementQuery != null) {
                    statementQuery.close();
                }
            } catch (SQLException smException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }

            connectionPool.returnResource(conn);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SiAASTelemetry[] dumpSiAASTelemetry() throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null)
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);

        // The loop below depends on this ORDER BY. Rows for one (component_id, interval) pair must
        // be next to each other to end up in a single SiAASTelemetry.
        String sql = "select T1.component_id, identifier, feature_id, feature_count, interval from \"T_SIAAS_Component\" as T1, \"T_SIAAS_Metered_Telemetry\" as T2 "
                + "where T1.component_id=T2.component_id "
                + "order by component_id, interval, feature_id;";

        List<SiAASTelemetry> dataList = new LinkedList<>();
        try (Statement stat = connection.createStatement()) {
            try (ResultSet rs = stat.executeQuery(sql)) {
                int curCpuId = -1;
                int curInterval = -1;
                SiAASTelemetry curTelemetry = null;
                while (rs.next()) {
                    int cpuId = rs.getInt("component_id");
                    String identifier = rs.getString("identifier");
                    String featureId = rs.getString("feature_id");
                    int featureCount = rs.getInt("feature_count");
                    int interval = rs.getInt("interval");

                    // A new entry starts whenever the component or the interval changes. A
                    // component with two intervals gives two entries.
                    if ((cpuId != curCpuId) || (curInterval != interval)) {
                        curCpuId = cpuId;
                        curInterval = interval;
                        curTelemetry = new SiAASTelemetry();
                        curTelemetry.setComponentType(SiAASTelemetry.ComponentType.CPU);
                        // An identifier containing "|" is typed CUSTOM. Any other identifier is
                        // typed PPIN.
                        if (identifier.contains("|"))
                            curTelemetry.setHardwareIdType(SiAASTelemetry.IdType.CUSTOM);
                        else
                            curTelemetry.setHardwareIdType(SiAASTelemetry.IdType.PPIN);

                        curTelemetry.setHardwareId(identifier);
                        // The unit is interval times 1000, so an interval of 60 gives 60000.
                        curTelemetry.setMeterCounterUnit(interval * 1000);
                        curTelemetry.setTelemetryData(new LinkedList<>());
                        dataList.add(curTelemetry);
                    }

                    // The aggregate row written by initSiAASMasterMeterReferenceCounter sets the
                    // master count instead of being listed as feature data.
                    if ("MMRC".equals(featureId)) {
                        curTelemetry.setMasterMeterRefCount(featureCount);
                    } else {
                        curTelemetry.getTelemetryData().add(new SiAASTelemetry.TelemetryData(featureId, featureCount));
                    }
                }
            }
            // When no rows match, an empty array is returned.
            return dataList.toArray(SiAASTelemetry[]::new);

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to dump SiAAS telemetry data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            // Query failures are logged and turned into an empty result. This method does not
            // throw them.
            return new SiAASTelemetry[0];

        } finally {
            connectionPool.returnResource(connection);

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int addUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                                            DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        int sensorThresholdId;
        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            // The insert and the id lookup run on the same connection inside one transaction.
            openTransaction(connection);
            String query = "INSERT INTO \"T_Sensor_Threshold\"(sensor_name, sensor_type, condition, threshold) VALUES "
                                + "(?, ?, ?, ?);";
            statement = connection.prepareStatement(query);
            int index = 1;
            statement.setString(index++, data.getSensorName());
            statement.setString(index++, data.getSensorType());
            statement.setString(index++, data.getCondition());
            statement.setDouble(index++, data.getThreshold());
            statement.executeUpdate();

            // The generated key is read back right after the insert and written into the caller's
            // object. The caller's data is changed as a side effect.
            sensorThresholdId = getLastAutoGeneratedID(statement, "T_Sensor_Threshold", "sensor_threshold_id");
            data.setSensorThresholdId(sensorThresholdId);
            // The operation is finished successfully.
            operationSuccess = true;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to store sensor threshold";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            // The catch always throws, so sensorThresholdId is always assigned by the time the
            // method returns.
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                // No action needed.
            } finally {
                try {
                    // finalizeOperation receives operationSuccess, which stays false on every
                    // failure path.
                    finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
                } finally {
                    // These steps are in a nested finally, so the transaction is closed and the
                    // connection returned even if finalizeOperation throws.
                    closeTransaction(connection);
                    connectionPool.returnResource(connection);
                }
            }
        }
        // This is the database-generated id, the same value that was just stored into data.
        return sensorThresholdId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int updateUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                            DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            openTransaction(connection);
            // The id identifies the row to change. The other four fields are bound as parameters
            // in the order of the SET list.
            String query = "update \"T_Sensor_Threshold\"set sensor_name = ?, sensor_type = ?, condition = ?,threshold = "
                    + "? where sensor_threshold_id = " + data.getSensorThresholdId();
            statement = connection.prepareStatement(query);
            int index = 1;
            statement.setString(index++, data.getSensorName());
            statement.setString(index++, data.getSensorType());
            statement.setString(index++, data.getCondition());
            statement.setDouble(index++, data.getThreshold());
            statement.executeUpdate();

            // The operation is finished successfully.
            operationSuccess = true;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to store sensor threshold";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                // No action needed.
            } finally {
                try {
                    // The transaction follows the same pattern as in addUnhealthySensorThreshold:
                    // it is finalized with the success flag, then closed and the connection
                    // returned.
                    finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
                } finally {
                    closeTransaction(connection);
                    connectionPool.returnResource(connection);
                }
            }
        }

        // The id is returned exactly as supplied by the caller. It is not read back from the
        // database.
        return data.getSensorThresholdId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteUnhealthySensorThreshold(int id) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                            DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            openTransaction(connection);
            String query = "delete from \"T_Sensor_Threshold\" where sensor_threshold_id = ?";
            statement = connection.prepareStatement(query);
            // An id that matches no row deletes nothing and raises no error, because the
            // affected-row count is not checked.
            statement.setInt(1, id);
            statement.executeUpdate();

            // The operation is finished successfully.
            operationSuccess = true;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to store sensor threshold";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                // No action needed.
            } finally {
                try {
                    // The success flag decides the outcome passed to finalizeOperation. The
                    // connection is released even if finalizeOperation throws.
                    finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
                } finally {
                    closeTransaction(connection);
                    connectionPool.returnResource(connection);
                }
            }
        }

    }

}
