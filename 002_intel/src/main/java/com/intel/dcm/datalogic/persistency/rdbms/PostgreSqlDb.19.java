package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.CoolingDetectionMetaData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.ThermalDataVector;
import com.intel.dcm.datalogic.measurementdata.EntityDeviceStatisticData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PostgreSQL-specific storage and queries on top of BaseSQLDbImpl. Table names are double-quoted
 * because PostgreSQL folds unquoted identifiers to lower case.
 */
public class PostgreSqlDb extends BaseSQLDbImpl
{
    /**
     * Inserts one row per entry into the hourly device statistic table, all in a single
     * transaction and batch.
     */
    @Override
    public void storeDeviceStatisticData(HashMap<Integer, EntityDeviceStatisticData> result, Date sampleCycleTime)
            throws DcmDataAccessException
    {
        // A null connection fails before the try, so nothing needs to be returned to the pool.
        Connection conn = this.connectionPool.getResource();
        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean isSuccessfullyFinished = false;
        PreparedStatement stmt = null;
        try
        {
            openTransaction(conn);
            String query = "INSERT INTO " + "\"" + "T_Group_Device_Statistic_1Hour" + "\""
                    + "(\"entity_id\", \"measurement_date\", \"server_count\", \"processor_count\", "
                    + "\"chassis_count\", \"network_device_count\", \"storgae_deivce_count\", "
                    + "\"ups_count\", \"pdu_count\", \"cdu_count\" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            stmt = conn.prepareStatement(query);
            // HashMap iteration order is unspecified, so rows are batched in no particular order.
            // The map keys are not used, only each value's entity id.
            for (EntityDeviceStatisticData data : result.values())
            {
                int index = 1;
                stmt.setInt(index++, data.getEntityId());
                // All rows in one call share the same sample cycle timestamp.
                stmt.setTimestamp(index++, new Timestamp(sampleCycleTime.getTime()));
                stmt.setInt(index++, data.getServerCount());
                stmt.setInt(index++, data.getProcessorCount());
                stmt.setInt(index++, data.getChassisCount());
                stmt.setInt(index++, data.getNetworkDeviceCount());
                stmt.setInt(index++, data.getStorgaeDeivceCount());
                stmt.setInt(index++, data.getUpsCount());
                stmt.setInt(index++, data.getPduCount());
                stmt.setInt(index++, data.getCduCount());
                stmt.addBatch();
            }
            stmt.executeBatch();
            // Set only after executeBatch returns, so any SQLException leaves it false when
            // finalizeOperation runs.
            isSuccessfullyFinished = true;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to storeDeviceStatisticData(sampleCycleTime="
                    + sampleCycleTime
                    + ")");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            isSuccessfullyFinished = false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                finalizeOperation(conn, isSuccessfullyFinished, "Store Measurement");
            }
            catch (SQLException sqlException)
            {
                String msg = String.format("Error while trying to finalizeOperation");
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
            }
            finally
            {
                // Called after finalizeOperation and before the connection is returned, whether
                // the store succeeded or not.
                closeTransaction(conn);
                this.connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Inserts one utilization row per entity into the table chosen by isNode and is24Hour, as a
     * single batch inside one transaction.
     */
    @Override
    public void storeDeviceUtilizationData(boolean isNode, boolean is24Hour,
            ConcurrentHashMap<Integer, UtilizationMetric> result,
            long currentSampleCycleTime) throws DcmDataAccessException
    {
        Connection conn = this.connectionPool.getResource();
        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean isSuccessfullyFinished = false;
        PreparedStatement stmt = null;
        try
        {
            openTransaction(conn);
            String tableName = DataLogicUtil.getTableNameForDeviceUtilization(isNode, is24Hour);
            String query = "INSERT INTO " + "\"" + tableName + "\""
                    + "(\"entity_id\", \"measurement_date\", \"average_util\",\"percentile_util\", \"device_count\") VALUES (?, ?, ?, ?, ?)";
            // Node tables take no device_count column. The placeholder count here must match the
            // optional setInt on device count further down.
            if (isNode)
            {
                query = "INSERT INTO " + "\"" + tableName + "\""
                        + "(\"entity_id\", \"measurement_date\", \"average_util\",\"percentile_util\" ) VALUES (?, ?, ?, ?)";

            }
            stmt = conn.prepareStatement(query);
            for (UtilizationMetric data : result.values())
            {
                // Entries with a negative average are left out of the batch. If every entry is
                // skipped, an empty batch is executed.
                if (data.getAverageUtil() < 0)
                {
                    continue;
                }
                int index = 1;

                stmt.setInt(index++, data.getEntityId());
                stmt.setTimestamp(index++, new Timestamp(currentSampleCycleTime));
                stmt.setDouble(index++, data.getAverageUtil());
                stmt.setDouble(index++, data.getPercentileUtil());

                if (!isNode)
                {
                    stmt.setInt(index++, data.getDeviceCount());
                }
                stmt.addBatch();
            }

            stmt.executeBatch();

            isSuccessfullyFinished = true;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to storeDeviceUtilizationData(isNode=" + isNode
                    + ",is24Hour=" + is24Hour + ",result=" + result + ")");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            isSuccessfullyFinished = false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                finalizeOperation(conn, isSuccessfullyFinished, "Store Measurement");
            }
            catch (SQLException sqlException)
            {
                String msg = String.format("Error while trying to finalizeOperation");
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
            }
            finally
            {
                closeTransaction(conn);
                this.connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Returns IT equipment power samples grouped by entity id. Every requested id maps to a list,
     * possibly empty. The second RawPtData argument is always null here.
     */
    @Override
    public HashMap<Integer, List<RawPtData>> getEntitiesRawItEquipmentPowerData(int[] entityIds, Date dateBegin, Date dateEnd)
            throws DcmDataAccessException
    {
        HashMap<Integer, List<RawPtData>> result = new HashMap<Integer, List<RawPtData>>();

        // in case of empty list we don't need to perform a SQL query
        if (entityIds.length == 0)
        {
            return result;
        }

        StringBuilder sql = new StringBuilder(
                "select " +
                        "entity_id, " +
                        "it_equipment_power, " +
                        "frequency " +
                        "from \"T_IT_Equipment_Power_Raw\" where entity_id in(");

        for (int id : entityIds)
        {
            // Every requested id gets an empty list up front, so ids with no rows still appear in
            // the result. Rows can only carry ids from the in-list, so result.get(id) below always
            // finds a list.
            result.put(id, new ArrayList<RawPtData>());
            // Ids are written into the SQL text rather than bound. Being ints, they contribute
            // only digits and a minus sign.
            sql.append(id);
            sql.append(',');
        }

        // Every id was followed by a comma, so the last comma becomes the closing parenthesis. For
        // ids {3, 7}, "in(3,7," becomes "in(3,7)". This relies on the empty-array return above,
        // since with no ids the character replaced would be the opening parenthesis.
        sql.setCharAt(sql.length() - 1, ')');

        // Placeholders are appended in the same order they are bound below, so "i" stays in step
        // when only one bound is given. The range excludes dateBegin and includes dateEnd, and a
        // null bound leaves that side open.
        if (dateBegin != null)
        {
            sql.append(" and \"measurement_date\" > ?");
        }
        if (dateEnd != null)
        {
            sql.append(" and \"measurement_date\" <= ?");
        }

        PreparedStatement stmt = null;
        ResultSet res = null;
        // The connection is taken only after the SQL is built, so the empty-array return never
        // touches the pool.
        Connection conn = this.connectionPool.getResource();

        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try
        {
            stmt = conn.prepareStatement(sql.toString());

            int i = 1;
            if (dateBegin != null)
            {
                stmt.setTimestamp(i++, new Timestamp(dateBegin.getTime()));
            }
            if (dateEnd != null)
            {
                stmt.setTimestamp(i++, new Timestamp(dateEnd.getTime()));
            }
            res = stmt.executeQuery();

            while (res.next())
            {
                int id = res.getInt(1);
                result.get(id).add(new RawPtData(res.getInt(2), null, res.getInt(3)));
            }
            return result;
        }
        catch (SQLException sqlException)
        {
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (res != null)
                {
                    res.close();
                }

            }
            catch (SQLException sqlException)
            {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally
            {
                try
                {
                    if (stmt != null)
                    {
                        stmt.close();
                    }
                }
                catch (SQLException sqlException)
                {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }
                finally
                {
                    this.connectionPool.returnResource(conn);
                }
            }
        }
    }

    /**
     * Returns per-entity samples whose value is the largest of the CPU, memory and disk figures.
     * It has the same keying and date-range rules as getEntitiesRawItEquipmentPowerData.
     */
    @Override
    public HashMap<Integer, List<RawPtData>> getEntitiesCupsData(int[] entityIds, Date dateBegin, Date dateEnd)
            throws DcmDataAccessException
    {
        HashMap<Integer, List<RawPtData>> result = new HashMap<Integer, List<RawPtData>>();

        // in case of empty list we don't need to perform a SQL query
        if (entityIds.length == 0)
        {
            return result;
        }

        //Fetch the highest utilization from the 3 metric - CPU, Memory, Disk
        StringBuilder sql = new StringBuilder("select entity_id, GREATEST(cpu_used, mem_used, disk_used), measurement_freq "
                + "from \"T_Cups_Raw\" where entity_id in(");

        for (int id : entityIds)
        {
            result.put(id, new ArrayList<RawPtData>());
            sql.append(id);
            sql.append(',');
        }

        sql.setCharAt(sql.length() - 1, ')');

        if (dateBegin != null)
        {
            sql.append(" and \"measurement_date\" > ?");

        }

        if (dateEnd != null)
        {
            sql.append(" and \"measurement_date\" <= ?");
        }

        PreparedStatement stmt = null;
        ResultSet res = null;
        Connection conn = this.connectionPool.getResource();

        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try
        {
            stmt = conn.prepareStatement(sql.toString());

            int i = 1;

            if (dateBegin != null)
            {
                sql.append(" and \"measurement_date\" > ?");
                stmt.setTimestamp(i++, new Timestamp(dateBegin.getTime()));
            }

            if (dateEnd != null)
            {
                stmt.setTimestamp(i++, new Timestamp(dateEnd.getTime()));
            }

            res = stmt.executeQuery();

            while (res.next())
            {
                int id = res.getInt(1);
                result.get(id).add(new RawPtData(res.getInt(2), null, res.getInt(3)));
            }

            return result;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (res != null)
                {
                    res.close();
                }

            }
            catch (SQLException sqlException)
            {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally
            {
                try
                {
                    if (stmt != null)
                    {
                        stmt.close();
                    }
                }
                catch (SQLException sqlException)
                {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }
                finally
                {
                    this.connectionPool.returnResource(conn);
                }
            }
        }
    }

    /**
     * Replaces the stored time span for one entity. The delete and insert are committed or failed
     * together through finalizeOperation.
     */
    @Override
    public void storeCoolingAnomalyMeta(int entityId, long timeSpan) throws DcmDataAccessException
    {
        String deleteSql = "delete from \"T_Cooling_Detection_Meta\" where entity_id = ?";
        // There is no column list, so values bind by table column order: entity id first, then
        // time span.
        String insertSql = "insert into \"T_Cooling_Detection_Meta\" values (?,?)";
        Connection conn = connectionPool.getResource();
        // Starts true and is cleared only in the catch, so finalizeOperation receives false only
        // after an SQLException.
        boolean success = true;
        PreparedStatement stmt = null;
        try
        {
            openTransaction(conn);
            try
            {
                // The delete and insert share one transaction, leaving at most one meta row per
                // entity.
                stmt = conn.prepareStatement(deleteSql);
                stmt.setInt(1, entityId);
                stmt.executeUpdate();
                stmt.close();
                stmt = conn.prepareStatement(insertSql);
                stmt.setInt(1, entityId);
                stmt.setLong(2, timeSpan);
                stmt.executeUpdate();
            }
            finally
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            }
        }
        catch (SQLException e)
        {
            String exceptionDesc = getSQLExceptionDesc(e);
            success = false;
            String msg = "Error while trying to store a cooling anomaly meta";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        }
        finally
        {
            finalizeOperation(conn, success, "Store Cooling Anomaly Meta");
            connectionPool.returnResource(conn);
        }
    }

    /**
     * Stores all thermal vectors as one batch in one transaction. An empty list executes an empty
     * batch.
     */
    @Override
    public void storeCoolingAnomalyData(ArrayList<ThermalDataVector> v) throws DcmDataAccessException
    {
        // There is no column list, so the eight values must follow the table's column order. The
        // date goes last.
        String sql = "insert into \"T_Cooling_Detection_Data\" values (?,?,?,?,?,?,?,?)";
        Connection conn = connectionPool.getResource();
        PreparedStatement stmt = null;
        boolean success = true;
        try
        {
            openTransaction(conn);
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < v.size(); i++)
            {
                ThermalDataVector data = v.get(i);
                stmt.setInt(1, data.getEntityId());
                stmt.setInt(2, data.getTmax());
                stmt.setInt(3, data.getTmin());
                stmt.setDouble(4, data.getTavg());
                stmt.setInt(5, data.getDtmax());
                stmt.setInt(6, data.getDtmin());
                stmt.setDouble(7, data.getDtavg());
                stmt.setTimestamp(8, new Timestamp(data.getDate().getTime()));
                stmt.addBatch();
            }
            stmt.executeBatch();
            // Clearing stmt after closing it keeps the finally block from closing it a second
            // time.
            stmt.close();
            stmt = null;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            success = false;
            String msg = "Error while trying to store a cooling anomaly data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            }
            catch (SQLException sqlException)
            {
                String msg = "Error while trying to store a cooling anomaly data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally
            {
                finalizeOperation(conn, success, "Store Cooling Anomaly Data");
                connectionPool.returnResource(conn);
            }
        }
    }
    
    /**
     * Reads every cooling detection meta row. It does no transaction handling, unlike the store
     * methods.
     */
    @Override
    public ArrayList<CoolingDetectionMetaData> getCoolingAnomalyMeta() throws DcmDataAccessException
    {
        ArrayList<CoolingDetectionMetaData> ret = new ArrayList<CoolingDetectionMetaData>();
        String sql = "select * from \"T_Cooling_Detection_Meta\"";
        Connection conn = connectionPool.getResource();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                // "select *" reads by position: column 1 is the entity id and column 2 is the time
                // span.
                ret.add(new CoolingDetectionMetaData(rs.getInt(1), rs.getInt(2)));
            }
            // The statement is cleared after closing so the finally block skips it. The result set
            // is still closed there.
            stmt.close();
            stmt = null;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get cooling anomaly meta";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
            }
            catch (SQLException sqlException)
            {
                String msg = "Error while trying to get cooling anomaly meta";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally {
                try
                {
                    if (stmt != null)
                    {
                        stmt.close();
                    }
                }
                catch (SQLException sqlException)
                {
                    String msg = "Error while trying to get cooling anomaly meta";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }
                finally
                {
                    connectionPool.returnResource(conn);
                }
            }
        }
        return ret;
    }
}
