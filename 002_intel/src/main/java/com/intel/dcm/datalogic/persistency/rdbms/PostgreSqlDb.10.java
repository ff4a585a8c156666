package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * PostgreSQL implementation of the database persistency layer.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {
    
    /**
     * get the latest derated power for the given entity
     *
     * @param entityID the entity ID
     * @return {@link PtData}, or null when the entity has no derated power
     * @throws DcmDataAccessException when no connection can be obtained from the pool or the query fails
     */
    @Override
    public PtData getLatestEntityDeratedPower(int entityID) throws DcmDataAccessException {
        // Every path that obtains a connection returns it to the pool in the innermost finally
        // block below.
        Connection connection = connectionPool.getResource();

        // This check runs before the try block, so a null connection is never handed back to the
        // pool.
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        PtData data = null;
        try {
            // Sorting newest first with limit 1 picks the single latest row; when the entity has
            // no rows, data stays null, which is the documented null return.
            String query = "select entity_id, value, set_timestamp from \"T_Entity_Derated_Power\" where entity_id = ? "
                    + "order by set_timestamp desc limit 1";
            statement = connection.prepareStatement(query);
            statement.setInt(1, entityID);
            res = statement.executeQuery();
            if (res.next()) {
                data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue(res.getInt("value"));
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get latest entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            // The nested finally blocks return the connection even when closing the ResultSet or
            // the Statement throws. Close failures are only logged at debug level, so they never
            // replace the result or the exception thrown from the catch block.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return data;
    }

    /**
     * get the latest derated power for the given entities
     *
     * @param ids the entity IDs
     * @return map of entity ID to {@link PtData}
     * @throws DcmDataAccessException when no connection can be obtained from the pool or the query fails
     */
    @Override
    public Map<Integer, PtData> getLatestEntityDeratedPower(int[] ids) throws DcmDataAccessException {
        Map<Integer, PtData> ret = new HashMap<>();
        // A null or empty array returns an empty map without taking a connection. An empty list
        // would also build "in ()", which PostgreSQL rejects.
        if (ids == null || ids.length == 0)
            return ret;
        Connection connection = connectionPool.getResource();

        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        PtData data = null;
        try {
            // The IN list is written into the SQL text instead of being bound. Because the ids are
            // ints, the text holds only digits, minus signs and commas; for example, {3, 7, 12}
            // gives "(3,7,12)".
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            for (int i = 0; i < ids.length; i++) {
                if (i > 0)
                    sb.append(",");
                sb.append(ids[i]);
            }
            sb.append(")");
            // The subquery finds each entity's newest timestamp, and the join takes back the row
            // holding it. Requested ids that have no rows are absent from the returned map.
            String query = "select a.entity_id, a.value,a.set_timestamp from \"T_Entity_Derated_Power\" a,"
                    + "(select entity_id, max(set_timestamp) as lastTime from \"T_Entity_Derated_Power\" "
                    + "where entity_id in " + sb.toString()
                    + " group by entity_id) b "
                    + "where a.entity_id=b.entity_id and a.set_timestamp = b.lastTime";
            statement = connection.prepareStatement(query);
            res = statement.executeQuery();
            while (res.next()) {
                data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue64(res.getInt("value"));
                // If two rows share an entity's newest timestamp, both match the join and the map
                // keeps whichever one is read last.
                ret.put(data.getEntityId(), data);
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get latest entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return ret;
    }    
    
    /**
     * Returns every derated power row for the entity, oldest first, as a list that may be empty
     * but is never null.
     */
    @Override
    public List<PtData> getEntityDeratedPower(int entityID, Date from, Date to) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();

        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        List<PtData> deratedPowers = new LinkedList<>();
        PreparedStatement statement = null;
        ResultSet res = null;

        try {
            String query = "select entity_id, value, set_timestamp from \"T_Entity_Derated_Power\" where entity_id = ? "
                    + "order by set_timestamp asc";  // TODO: add range
            statement = connection.prepareStatement(query);
            statement.setInt(1, entityID);
            res = statement.executeQuery();
            while (res.next()) {
                PtData data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue(res.getInt("value"));
                deratedPowers.add(data);
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get all entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return deratedPowers;
    }
        
    /**
     * Returns the newest derated power row for every entity in the table, keyed by entity id; the
     * map is empty when the table has no rows.
     */
    @Override
    public Map<Integer, PtData> getAllEntityLatestDeratedPower() throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();

        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        Map<Integer, PtData> latestDeratedPowers = new HashMap<>();
        PreparedStatement statement = null;
        ResultSet res = null;

        try {
            // This is the same newest-per-entity join as the array overload, without an id filter.
            // Ties on the newest timestamp likewise leave the row read last in the map.
            String query = "select tt.entity_id, value, tt.set_timestamp "
                    + "from \"T_Entity_Derated_Power\" as tt, "
                    + "(select entity_id, max(set_timestamp) as set_timestamp from \"T_Entity_Derated_Power\" "
                    + "group by entity_id) as latest where "
                    + "tt.entity_id = latest.entity_id and tt.set_timestamp = latest.set_timestamp;";
            statement = connection.prepareStatement(query);
            res = statement.executeQuery();
            while (res.next()) {
                PtData data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue(res.getInt("value"));
                latestDeratedPowers.put(data.getEntityId(), data);
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get all entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return latestDeratedPowers;
    }
}
