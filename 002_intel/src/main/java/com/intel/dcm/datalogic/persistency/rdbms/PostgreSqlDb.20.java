package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.PredictiveFanFailureSensorData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.ExternalHealthData;
import com.intel.dcm.datalogic.FanFailureModel;
import com.intel.dcm.datalogic.ThermalDataVector;
import com.intel.dcm.datalogic.measurementdata.FanFailureData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PostgreSQL specific storage for cooling anomaly, fan failure and external health data. Array
 * columns are written with createArrayOf and read back with getArray.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

    @Override
    public ArrayList<ThermalDataVector> getCoolingAnomalyData(int entityId) throws DcmDataAccessException {
        ArrayList<ThermalDataVector> ret = new ArrayList<ThermalDataVector>();

        // Quoted identifiers keep the mixed-case table name. PostgreSQL folds unquoted names to
        // lower case.
        String sql = "select * from \"T_Cooling_Detection_Data\" where entity_id = ? order by date asc";

        Connection conn = connectionPool.getResource();

        PreparedStatement statement = null;
        ResultSet rs = null;
        DcmDataAccessException e = null;
        try {
            statement = conn.prepareStatement(sql);
            // add the entity id for the query
            statement.setInt(1, entityId);
            rs = statement.executeQuery();
            while (rs.next()){
                // Columns are read by position, so the table's column order must match this
                // constructor. Column 1 is not read because it equals entityId from the filter.
                ret.add(new ThermalDataVector(entityId, rs.getInt(2), rs.getInt(3),
                    rs.getDouble(4), rs.getInt(5), rs.getInt(6), rs.getDouble(7), rs.getTimestamp(8)));
            }
            // Statement is nulled after closing, so the finally block does not close it a second
            // time.
            statement.close();
            statement = null;
        } catch (SQLException e1) {
            String exceptionDesc = getSQLExceptionDesc(e1);
            String msg = String.format("Error while trying to get cooling anomaly data");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
        } finally {
            // Result set and statement close failures are each caught. The connection is returned
            // before any of them is rethrown, and the last failure recorded is the one thrown.
            try {
                if (rs != null) {
                     rs.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get cooling anomaly data");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get cooling anomaly data");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            connectionPool.returnResource(conn);
            if (e!=null){
                throw e;
            }
        }
        return ret;
    }

    @Override
    public ConcurrentHashMap<Integer, FanFailureModel> getFanFailureModels() throws DcmDataAccessException {
        String metaSql = "select * from \"T_Fan_Failure_Meta\"";
        String dataSql = "select * from \"T_Fan_Failure_Data\"";

        Connection conn = connectionPool.getResource();

        PreparedStatement statement = null;
        ConcurrentHashMap<Integer, FanFailureModel> ret = new ConcurrentHashMap<Integer, FanFailureModel>();

        ResultSet rs = null;
        ResultSet rs1 = null;
        try {
            try {
                statement = conn.prepareStatement(metaSql);
                rs = statement.executeQuery();

                while (rs.next()){
                    // The map key and the model's first argument both come from column 1. The cast
                    // holds only while column 3 is an integer array, which the driver returns as
                    // Integer[].
                    ret.put(rs.getInt(1),
                        new FanFailureModel(rs.getInt(1),
                            rs.getInt(2),
                            (Integer[]) rs.getArray(3).getArray(),
                            rs.getInt(4),
                            rs.getTimestamp(5),
                            rs.getTimestamp(6),
                            rs.getInt(7)));
                }
                statement.close();

                // Meta rows must be loaded first, because each data row is attached to the model
                // found under its entity id in ret. Every data row therefore needs a meta row with
                // the same entity id.
                statement = conn.prepareStatement(dataSql);
                rs1 = statement.executeQuery();

                while(rs1.next()) {
                    FanFailureModel model = ret.get(rs1.getInt(1));
                    // The cast holds only while column 5 is a float8 array, which the driver
                    // returns as Double[].
                    model.insertData(rs1.getInt(2), rs1.getInt(3), rs1.getDouble(4), (Double[]) rs1.getArray(5).getArray());
                }
                // initFromDatabase runs only after every data row has been inserted into its
                // model.
                for (Map.Entry<Integer, FanFailureModel> entry: ret.entrySet() ) {
                    entry.getValue().initFromDatabase();
                }
                statement.close();
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = String.format("Error while trying to get fan failure model");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            DcmDataAccessException e = null;
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if (rs1 != null) {
                    rs1.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            // The connection is returned before a close failure is thrown, so it never leaks on
            // that path.
            connectionPool.returnResource(conn);
            if (e!=null){
                throw e;
            }
        }

        return ret;
    }

    @Override
    public void storeFanFailureModel(int entityId, FanFailureModel model) throws DcmDataAccessException {
        // The old meta row is deleted and the new one inserted inside one transaction. Each entity
        // keeps at most one meta row from this method.
        String deleteSql = "delete from \"T_Fan_Failure_Meta\" where entity_id = ?";
        String insertMetaSql = "insert into \"T_Fan_Failure_Meta\" values (?,?,?,?,?,?,?)";
        String insertDataSql = "insert into \"T_Fan_Failure_Data\" values (?,?,?,?,?)";

        Connection conn = connectionPool.getResource();
        boolean success = true;

        PreparedStatement statement = null;
        try {
            // All statements up to the end of the try run in the transaction opened here. The
            // success flag is handed to finalizeOperation in the finally block.
            openTransaction(conn);

            statement = conn.prepareStatement(deleteSql);
            statement.setInt(1, entityId);
            statement.executeUpdate();
            statement.close();

            statement = conn.prepareStatement(insertMetaSql);

            statement.setInt(1, entityId);
            statement.setInt(2, model.getCompleteDataCount());
            // "integer", "float8" and "text" are PostgreSQL element type names for createArrayOf.
            statement.setArray(3, conn.createArrayOf("integer", model.getSensorIds()));
            statement.setInt(4, model.getN());
            // Dates are converted through epoch milliseconds. The first and last data dates must
            // be non-null.
            statement.setTimestamp(5, new Timestamp(model.getFirstDataDate().getTime()));
            statement.setTimestamp(6, new Timestamp(model.getLastDataDate().getTime()));
            statement.setInt(7, model.getDataCount());

            statement.executeUpdate();
            statement.close();

            statement = conn.prepareStatement(insertDataSql);

            // Writes an N by (N-1) grid of rows in one batch. With N=4 that is 12 rows, i in 0..3
            // and j in 0..2. With N of 0 or 1 the batch is empty and only the meta row is stored.
            for (int i=0; i< model.getN(); i++){
                for (int j=0; j< model.getN()-1; j++){
                    statement.setInt(1, entityId);
                    statement.setInt(2, i);
                    statement.setInt(3, j);
                    statement.setDouble(4, model.getSumY(i,j));
                    statement.setArray(5, conn.createArrayOf("float8", model.getSumYiYj(i,j)));
                    statement.addBatch();
                }
            }
            statement.executeBatch();
            statement.close();
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            success = false;
            String msg = String.format("Error while trying to store a fan failure model");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            // A close failure sets success to false, finalizes and returns the connection, then
            // throws. On every path the connection goes back to the pool exactly once. Closing an
            // already closed statement has no effect in JDBC.
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    success = false;
                    finalizeOperation(conn, success, "Store Fan Failure Model");
                    connectionPool.returnResource(conn);
                    String msg = String.format("Error while trying to store fan failure model");
                    DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
                }
            }
            finalizeOperation(conn, success, "Store Fan Failure Model");
            connectionPool.returnResource(conn);

        }

    }

    @Override
    public void storeLatestFanFailure(FanFailureData data) throws DcmDataAccessException {
        // Delete and insert run in one transaction, so each entity keeps a single latest row.
        String deleteSql = "delete from \"T_Fan_Failure_Latest\" where entity_id = ?";
        String insertSql = "insert into \"T_Fan_Failure_Latest\" values (?,?,?,?)";

        Connection conn = connectionPool.getResource();
        boolean success = true;

        PreparedStatement statement = null;
        try {
            openTransaction(conn);

            statement = conn.prepareStatement(deleteSql);
            statement.setInt(1, data.getEntityId());
            statement.executeUpdate();
            statement.close();

            statement = conn.prepareStatement(insertSql);

            statement.setInt(1, data.getEntityId());
            // Values and sensor names are stored as two parallel arrays of equal order.
            // getLatestFanFailure pairs them by position.
            statement.setArray(2, conn.createArrayOf("float8", data.getData()));
            statement.setTimestamp(3, new Timestamp(data.getDate().getTime()));
            statement.setArray(4, conn.createArrayOf("text", data.getNames()));

            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            success = false;
            String msg = String.format("Error while trying to store the latest fan failure");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);

        } finally {
            if ( statement != null ) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    success = false;
                    finalizeOperation(conn, success, "Store Latest Fan Failure");
                    connectionPool.returnResource(conn);
                    String msg = String.format("Error while trying to store latest fan failure");
                    DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
                }
            }
            finalizeOperation(conn, success, "Store Latest Fan Failure");
            connectionPool.returnResource(conn);

        }

    }

    @Override
    public ArrayList<PredictiveFanFailureInfo> getLatestFanFailure()
            throws DcmDataAccessException {
        String sql = "select * from \"T_Fan_Failure_Latest\"";

        Connection conn = connectionPool.getResource();

        PreparedStatement statement = null;
        ArrayList<PredictiveFanFailureInfo> ret = new ArrayList<PredictiveFanFailureInfo>();

        ResultSet rs = null;
        try {
            statement = conn.prepareStatement(sql);
            rs = statement.executeQuery();

            while (rs.next()) {
                PredictiveFanFailureInfo item = new PredictiveFanFailureInfo();
                item.setEntityId(rs.getInt(1));
                item.setTime(rs.getTimestamp(3));
                // The data and name columns are read as parallel arrays paired by index. The name
                // array must have at least as many entries as the data array.
                Double[] data = (Double[]) rs.getArray(2).getArray();
                String[] name = (String[]) rs.getArray(4).getArray();
                PredictiveFanFailureSensorData[] allSensorData = new PredictiveFanFailureSensorData[data.length];
                for (int i = 0; i < data.length; i ++) {
                    PredictiveFanFailureSensorData sensorData = new PredictiveFanFailureSensorData();
                    sensorData.setSensorName(name[i]);
                    sensorData.setValue(data[i]);
                    allSensorData[i] = sensorData;
                }
                item.setData(allSensorData);
                ret.add(item);
            }
            statement.close();

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = String.format("Error while trying to get the latest fan failure");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            DcmDataAccessException e = null;
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get the latest fan failure");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get the latest fan failure");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            connectionPool.returnResource(conn);
            if (e != null) {
                throw e;
            }
        }

        return ret;
    }

    @Override
    public void deleteFanFailureModel(int entityId) throws DcmDataAccessException {
        // Deletes only the meta row, without opening a transaction.
        String sql = "delete from \"T_Fan_Failure_Meta\" where entity_id = ?";

        Connection conn = connectionPool.getResource();
        PreparedStatement statement = null;

        try {
            statement = conn.prepareStatement(sql);
            statement.setInt(1, entityId);
            statement.executeUpdate();
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = String.format("Error while trying to delete fan failure model");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e) {
                connectionPool.returnResource(conn);
                String msg = String.format("Error while trying to delete fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
            }
            connectionPool.returnResource(conn);
        }
    }

    @Override
    public void storeExternalHealthData(int entityId, List<ExternalHealthData> externalData) throws DcmDataAccessException {
        // A null or empty list returns before a connection is taken. This also keeps the delete
        // below from being built with an empty "in ()" list, which PostgreSQL rejects as a syntax
        // error.
        if ((externalData==null) || (externalData.size()==0))
            return;
        Connection storeConnection = connectionPool.getResource();

        if (storeConnection==null){
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        // This stays false unless executeBatch completes. finalizeOperation receives false on
        // every failure path.
        boolean operationSuccess=false;
        PreparedStatement statement=null;


        try {
            openTransaction(storeConnection);

            // Builds one placeholder per item. For three items this gives "(?,?,?)", so the
            // statement always has exactly size()+1 parameters.
            StringBuilder componentSlots = new StringBuilder();
            componentSlots.append("(");
            for (int i=0; i<externalData.size(); i++) {
                componentSlots.append("?");
                if (i!=externalData.size()-1) {
                    componentSlots.append(",");
                }
            }
            componentSlots.append(")");

            // Only the components being written are deleted before the insert. Other components of
            // the same entity keep their rows. A component listed twice gets two inserted rows.
            String query = "delete from \"T_External_Health\" where entity_id=? and \"component\" in "
                    + componentSlots.toString();
            statement = storeConnection.prepareStatement(query);
            statement.setInt(1, entityId);
            // Parameter 1 is the entity id, so the component of item i goes to parameter i+2. With
            // three items, components fill parameters 2, 3 and 4.
            for (int i=0; i<externalData.size(); i++) {
                //set parameters of the query
                statement.setString(i+1+1, externalData.get(i).getComponent());
            }
            statement.executeUpdate();
            statement.close();

            //add the external data
            query = "insert into \"T_External_Health\"(\"entity_id\",\"component\",\"status\",\"description\",\"data_time\",\"force_overwrite\") values(?,?,?,?,?,?)";

            statement = storeConnection.prepareStatement(query);

            //batch up insert statements
            for (ExternalHealthData data: externalData) {
                int index = 1;
                statement.setInt(index++, entityId);
                statement.setString(index++, data.getComponent());
                statement.setString(index++, data.getStatus());
                statement.setString(index++, data.getDesc());
                statement.setTimestamp(index++,new java.sql.Timestamp(data.getTime().getTime()));
                statement.setBoolean(index++, data.isForceOverwrite());
                statement.addBatch();
            }

            statement.executeBatch();
            operationSuccess=true;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to store external health data");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            operationSuccess=false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally
        {
            try
            {
                if ( statement != null)
                    statement.close();
                finalizeOperation(storeConnection, operationSuccess, "Store external health data");
            } catch (SQLException sqlException) {
                String msg = String.format("Error while trying to store batch external health data");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA,
                        sqlException);
            } finally {
                // return connection to pool
                try
                {
                    // closeTransaction runs even when close or finalizeOperation throws. The
                    // connection is returned in the innermost finally, so it always goes back to
                    // the pool.
                    closeTransaction(storeConnection);

                } finally {
                    connectionPool.returnResource(storeConnection);
                }
            }
        }
    }

    @Override
    public List<ExternalHealthData> loadExternalHealthData() throws DcmDataAccessException {
        Connection queryConnection = connectionPool.getResource();
        PreparedStatement statement = null;
        ResultSet res = null;
        List<ExternalHealthData> ret = new LinkedList<ExternalHealthData>();
        if (queryConnection==null){
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        try {
            String query = "select * from \"T_External_Health\"";
            statement = queryConnection.prepareStatement(query);
            res = statement.executeQuery();
            while(res.next())
            {
                ExternalHealthData healthData = new ExternalHealthData();
                // Columns here are read by name, unlike the other methods, so column order in the
                // table does not matter.
                healthData.setEntityId(res.getInt("entity_id"));
                healthData.setComponent(res.getString("component"));
                healthData.setStatus(res.getString("status"));
                healthData.setDesc(res.getString("description"));
                // Every row needs a non-null data_time. Otherwise the whole load fails through the
                // catch below.
                healthData.setTime(new Date(res.getTimestamp("data_time").getTime()));
                healthData.setForceOverwrite(res.getBoolean("force_overwrite"));
                ret.add(healthData);
            }
            // Returning from inside the try still runs the finally blocks, which close the result
            // set and statement and return the connection.
            return ret;
        }catch(Exception e)
        {
            // The original exception is logged here with its stack trace. The thrown exception
            // carries only its message.
            DataLogic.logger.error("Failed to load external health data:" + e.getMessage(), e);
            throw new DcmDataAccessException("Exception when loadExternalHealthData: " + e.getMessage());
        } finally {
            try {
                if ( res != null )
                    res.close();
            } catch (SQLException e) {
                throw new DcmDataAccessException("Exception when release resource" + e.getMessage());
            } finally {
                try {
                    if ( statement != null )
                        statement.close();
                } catch (SQLException e) {
                    throw new DcmDataAccessException("Exception when release resource" + e.getMessage());
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }
}
