package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntityFailureStatistic;
import com.intel.dcm.datalogic.DataLogic;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes the entity failure records and failure statistics in PostgreSQL. Table and
 * column names are double-quoted because PostgreSQL folds unquoted identifiers to lower case, and
 * "T_Entity_Failure_Record" is mixed-case.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {
	
    @Override
    public HashMap<Integer, HashMap<String, EntityFailureRecord>> getEntityFailureRecordLatestForAll() throws DcmDataAccessException {
        HashMap<Integer, HashMap<String, EntityFailureRecord>> ret = new HashMap<Integer, HashMap<String, EntityFailureRecord>>();
        Connection conn = connectionPool.getResource();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            ArrayList<Integer> entity_ids = new ArrayList<Integer>();
            // The id list is fully read and closed before the loop, so the per-entity queries can
            // reuse the variables rs and statement. The finally block then only has to close
            // whatever was opened last.
            statement = conn.prepareStatement("select distinct(\"entity_id\") from \"T_Entity_Failure_Record\";");
            rs = statement.executeQuery();
            while(rs.next()) {
                entity_ids.add(rs.getInt("entity_id"));
            }
            rs.close();
            statement.close();
            for(Integer entityId : entity_ids) {
                HashMap<String, EntityFailureRecord> componentMap = ret.get(entityId);
                if (componentMap == null) {
                    componentMap = new HashMap<String, EntityFailureRecord>();
                    ret.put(entityId, componentMap);
                }
                statement = conn.prepareStatement("select distinct(\"component\") from \"T_Entity_Failure_Record\" where \"entity_id\"=?;");
                statement.setInt(1, entityId);
                rs = statement.executeQuery();
                while(rs.next()) {
                    String component = rs.getString("component");
                    // Passes this connection on, so the helper does not borrow a second pooled
                    // connection or return this one.
                    EntityFailureRecord record = getEntityFailureRecordLatest(conn, entityId, component);
                    componentMap.put(component, record);
                }
                rs.close();
                statement.close();
            }
            return ret;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while getEntityFailureRecordLatestForAll()";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                String msg = "Error while trying to close result set";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                String msg = "Error while trying to close statement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            connectionPool.returnResource(conn);
        }
    }

	@Override
	public EntityFailureRecord getEntityFailureRecordLatest(int entityId, String component) throws DcmDataAccessException {
	    return getEntityFailureRecordLatest(null, entityId, component);
	}

    /**
     * When connInput is null, a connection is borrowed from the pool and returned here. Otherwise
     * the caller owns the connection and it is left open. Returns null when the pair has no rows.
     */
    public EntityFailureRecord getEntityFailureRecordLatest(Connection connInput, int entityId, String component) throws DcmDataAccessException {
		// Ordering by time_failure DESC with limit 1 picks the most recent failure for the entity
		// and component.
		String sql = "select \"id\",\"entity_type\",\"component_model\",\"description\",\"time_failure\",\"time_recovery\" from \"T_Entity_Failure_Record\" where \"entity_id\"=? and \"component\"=? order by \"time_failure\" DESC limit 1;";
		Connection conn = connInput == null ? connectionPool.getResource() : connInput;
		PreparedStatement statement = null;
		ResultSet rs = null;
		EntityFailureRecord ret = null;
		try {
			statement = conn.prepareStatement(sql);
			statement.setInt(1, entityId);
			statement.setString(2, component);
			rs = statement.executeQuery();
			if(rs.next()) {
				ret = new EntityFailureRecord();
				ret.setId(rs.getLong("id"));
				ret.setEntity_id(entityId);
				ret.setEntity_type(rs.getString("entity_type"));
				ret.setComponent(component);
				ret.setComponent_model(rs.getString("component_model"));
				ret.setDescription(rs.getString("description"));
				// time_failure is read without a null check, but time_recovery may be null. A null
				// time_recovery leaves the field unset, and saveHealthRecordToDatabase treats that
				// record as still open.
				ret.setTime_failure(new Date(rs.getTimestamp("time_failure").getTime()));
				Timestamp time_recovery = rs.getTimestamp("time_recovery");
				if (time_recovery != null) {
				    ret.setTime_recovery(new Date(time_recovery.getTime()));	
				}
			}
		} catch (SQLException e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getEntityFailureRecordLatest(entityId=" + entityId + ",component=" + component + ")";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
				String msg = "Error while trying to close result set";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
			// Only a connection borrowed in this method goes back to the pool. A caller's
			// connection stays with the caller.
			if (connInput == null) {
			    connectionPool.returnResource(conn);
			}
		}
		return ret;
	}

	@Override
    public EntityFailureRecord[] getEntityFailureRecordsForAll(int[] ids, Date begin, Date end) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        PreparedStatement statement = null;
        ResultSet rs = null;
        EntityFailureRecord ret = null;
        ArrayList<EntityFailureRecord> list = new ArrayList<EntityFailureRecord>();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(" select \"id\",\"entity_id\",\"entity_type\",\"component\",\"component_model\",\"description\",\"time_failure\",\"time_recovery\" from \"T_Entity_Failure_Record\" ");
            // The WHERE clause and the bindings below must use the same conditions in the same
            // order: ids, then begin, then end. For example, ids {3, 7} with only begin set gives
            // entity_id in ( ?,? ) and time_failure > ?, bound at indexes 1, 2 and 3.
            if ((ids != null && ids.length > 0) || begin != null || end != null) {
                boolean isAddCondition = false;
                sb.append(" where ");
                if (ids != null && ids.length > 0) {
                    isAddCondition = true;
                    sb.append(" \"entity_id\" in ( ");
                    for (int i = 0; i < ids.length; i++) {
                        // The last placeholder gets no trailing comma. Three ids produce ?,?,?.
                        sb.append((i == (ids.length - 1)) ? "?" : "?,");
                    }
                    sb.append(" ) ");
                }
                if (begin != null) {
                    if (isAddCondition) {
                        sb.append(" and ");
                    }
                    isAddCondition = true;
                    // begin is exclusive and end is inclusive. Back-to-back windows therefore
                    // never return a failure twice.
                    sb.append(" \"time_failure\" > ? ");
                }
                if (end != null) {
                    if (isAddCondition) {
                        sb.append(" and ");
                    }
                    isAddCondition = true;
                    sb.append(" \"time_failure\" <= ? ");
                }
            }
            sb.append(" order by \"time_failure\" ASC; ");
            String sql = sb.toString();
            
            statement = conn.prepareStatement(sql);
            // JDBC parameter indexes start at 1 and advance once per bound value.
            int ii = 1;
            if ((ids != null && ids.length > 0) || begin != null || end != null) {
                if (ids != null && ids.length > 0) {
                    for (int i = 0; i < ids.length; i++) {
                        statement.setInt(ii++, ids[i]);
                    }
                }
                if (begin != null) {
                    statement.setTimestamp(ii++, new Timestamp(begin.getTime()));
                }
                if (end != null) {
                    statement.setTimestamp(ii++, new Timestamp(end.getTime()));
                }
            }
            rs = statement.executeQuery();
            while(rs.next()) {
                ret = new EntityFailureRecord();
                ret.setId(rs.getLong("id"));
                ret.setEntity_id(rs.getInt("entity_id"));
                ret.setEntity_type(rs.getString("entity_type"));
                ret.setComponent(rs.getString("component"));
                ret.setComponent_model(rs.getString("component_model"));
                ret.setDescription(rs.getString("description"));
                ret.setTime_failure(new Date(rs.getTimestamp("time_failure").getTime()));
                Timestamp time_recovery = rs.getTimestamp("time_recovery");
                if (time_recovery!=null) {
                    ret.setTime_recovery(new Date(time_recovery.getTime()));    
                }
                list.add(ret);
            }
            return list.toArray(new EntityFailureRecord[0]);
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while getEntityFailureRecordsForAll(ids=" + ids + ",begin=" + begin + ",end=" + end + ")";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (SQLException e) {
                String msg = "Error while trying to close result set";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                String msg = "Error while trying to close statement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            connectionPool.returnResource(conn);
        }
    }
	
    @Override
    public EntityFailureStatistic getEntityFailureStatistic(int entityId, String component, String componentModel) throws DcmDataAccessException {
        return getEntityFailureStatistic(null, entityId, component, componentModel);
    }
	
	/**
	 * Matches entity, component and model exactly and reads only the first row. Returns null when
	 * nothing matches. Connection ownership follows the same rule as getEntityFailureRecordLatest.
	 */
	public EntityFailureStatistic getEntityFailureStatistic(Connection connInput, int entityId, String component, String componentModel) throws DcmDataAccessException {
	    String sql = "select \"id\",\"entity_type\",\"failure_count\",\"node_count\",\"total_sample_count\",\"parent_id\",\"creation_date\" from \"T_Entity_Failure_Statistic\" where \"entity_id\"=? and \"component\"=? and \"component_model\"=?;";
	    Connection conn = connInput == null ? connectionPool.getResource() : connInput;
	    PreparedStatement statement = null;
	    ResultSet rs = null;
	    EntityFailureStatistic ret = null;
	    try {
	        statement = conn.prepareStatement(sql);
	        statement.setInt(1, entityId);
	        statement.setString(2, component);
	        statement.setString(3, componentModel);
	        rs = statement.executeQuery();
	        if(rs.next()) {
	            ret = new EntityFailureStatistic();
	            ret.setId(rs.getLong("id"));
	            ret.setEntity_id(entityId);
	            ret.setEntity_type(rs.getString("entity_type"));
	            ret.setComponent(component);
	            ret.setComponent_model(componentModel);
	            ret.setFailure_count(rs.getLong("failure_count"));
	            ret.setNode_count(rs.getLong("node_count"));
	            ret.setTotal_sample_count(rs.getLong("total_sample_count"));
	            // A SQL NULL parent_id is read as 0, because getLong returns 0 for NULL.
	            ret.setParent_id(rs.getLong("parent_id"));
	            ret.setCreation_date(new Date(rs.getTimestamp("creation_date").getTime()));
	        }
	    } catch (SQLException e) {
	        String exceptionDesc = getSQLExceptionDesc(e);
	        String msg = "Error while getEntityFailureStatistic(entityId=" + entityId + ",component=" + component + ",componentModel=" + componentModel + ")";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
	        throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
	    } finally {
	        try {
	            if (rs != null)
	                rs.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close result set";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
	        try {
	            if (statement != null)
	                statement.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close statement";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
            if (connInput == null) {
                connectionPool.returnResource(conn);
            }
	    }
	    return ret;
	}

	@Override
	public EntityFailureStatistic getEntityFailureStatisticOldest(int entityId) throws DcmDataAccessException {
	    return getEntityFailureStatisticOldest(null, entityId);
	}
	
	public EntityFailureStatistic getEntityFailureStatisticOldest(Connection connInput, int entityId) throws DcmDataAccessException {
	    // "Oldest" means the lowest id, not the earliest creation_date.
	    String sql = "select \"id\",\"entity_type\",\"component\",\"component_model\",\"failure_count\",\"node_count\",\"total_sample_count\",\"parent_id\",\"creation_date\" from \"T_Entity_Failure_Statistic\" where \"entity_id\"=? order by id ASC limit 1;";
	    Connection conn = connInput == null ? connectionPool.getResource() : connInput;
	    PreparedStatement statement = null;
	    ResultSet rs = null;
	    EntityFailureStatistic ret = null;
	    try {
	        statement = conn.prepareStatement(sql);
	        statement.setInt(1, entityId);
	        rs = statement.executeQuery();
	        if(rs.next()) {
	            ret = new EntityFailureStatistic();
	            ret.setId(rs.getLong("id"));
	            ret.setEntity_id(entityId);
	            ret.setEntity_type(rs.getString("entity_type"));
	            ret.setComponent(rs.getString("component"));
	            ret.setComponent_model(rs.getString("component_model"));
	            ret.setFailure_count(rs.getLong("failure_count"));
	            ret.setNode_count(rs.getLong("node_count"));
	            ret.setTotal_sample_count(rs.getLong("total_sample_count"));
	            ret.setParent_id(rs.getLong("parent_id"));
	            ret.setCreation_date(new Date(rs.getTimestamp("creation_date").getTime()));
	        }
	    } catch (SQLException e) {
	        String exceptionDesc = getSQLExceptionDesc(e);
	        String msg = "Error while getEntityFailureStatisticOldest(entityId=" + entityId + ")";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
	        throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
	    } finally {
	        try {
	            if (rs != null)
	                rs.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close result set";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
	        try {
	            if (statement != null)
	                statement.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close statement";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
            if (connInput == null) {
                connectionPool.returnResource(conn);
            }
	    }
	    return ret;
	}
	
    @Override
    public void saveHealthDataToDatabase(ConcurrentHashMap<Integer, HashMap<String, HashMap<String, EntityFailureStatistic>>> entityFailureStaticMap, ConcurrentHashMap<Integer, HashMap<String, EntityFailureRecord>> entityFailureRecordMap) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        try {
            openTransaction(conn);
            // Records are saved before statistics, on the same connection, so the lookups inside
            // see this transaction's state.
            saveHealthRecordToDatabase(conn, entityFailureRecordMap);
            saveHealthStaticToDatabase(conn, entityFailureStaticMap);
            conn.commit();
        } catch (Exception e) {
            try {
                conn.rollback();
            } catch(SQLException e1) {
            }
            String msg = "Error while saveHealthDataToDatabase";
            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.ADD_OBJECT, e);
        } finally {
            connectionPool.returnResource(conn);
        }
    }
    
    /**
     * Uses the caller's connection and never commits or returns it. Transaction control stays with
     * the caller.
     */
    public void saveHealthRecordToDatabase(Connection conn, ConcurrentHashMap<Integer, HashMap<String, EntityFailureRecord>> entityFailureRecordMap) throws DcmDataAccessException {
        PreparedStatement statement = null;
        try {
            // Taken once, so every record closed without its own recovery time in this call gets
            // the same recovery timestamp.
            Date now = new Date();
            LinkedList<EntityFailureRecord> listUpdate = new LinkedList<EntityFailureRecord>();
            LinkedList<EntityFailureRecord> listInsert = new LinkedList<EntityFailureRecord>();
            // All reads happen before any write. Each decision is based on the table as it was
            // before this call, and each (entity, component) key in the map is considered once.
            for(Integer entityId : entityFailureRecordMap.keySet()) {
                HashMap<String, EntityFailureRecord> compoentMap = entityFailureRecordMap.get(entityId);
                for(String component : compoentMap.keySet()) {
                    EntityFailureRecord newData = compoentMap.get(component);
                    EntityFailureRecord oldData = getEntityFailureRecordLatest(conn, entityId, component);
                    // No earlier record, or an earlier one that has already recovered, means a new
                    // failure, so the incoming record is inserted. An earlier record still open
                    // (no recovery time) is closed instead. It takes the incoming recovery time,
                    // or now if there is none, and the incoming record itself is not inserted.
                    if (oldData == null || oldData.getTime_recovery() != null) {
                        listInsert.add(newData);
                    } else {
                        oldData.setTime_recovery((newData.getTime_recovery() != null) ? newData.getTime_recovery() : now);
                        listUpdate.add(oldData);
                    }
                }
            }
            // Updates are batched by row id, so only the recovery time of the existing open record
            // changes.
            if (listUpdate.size() > 0) {
                String sql = "update \"T_Entity_Failure_Record\" set \"time_recovery\"=? where \"id\"=?;";
                statement = conn.prepareStatement(sql);
                for(EntityFailureRecord data : listUpdate) {
                    int i=1;
                    statement.setTimestamp(i++, new Timestamp(data.getTime_recovery().getTime()));
                    statement.setLong(i++, data.getId());
                    statement.addBatch();
                }
                statement.executeBatch();
                statement.close();
                // Set to null after the explicit close, so the finally block does not close the
                // same statement again.
                statement = null;
            }
            if (listInsert.size() > 0) {
                // time_recovery is not among the inserted columns, so a newly inserted record
                // starts with no recovery time.
                String sql = "INSERT INTO \"T_Entity_Failure_Record\"(\"entity_id\", \"entity_type\", \"component\", \"component_model\", \"description\", \"time_failure\") VALUES (?, ?, ?, ?, ?, ?);";
                statement = conn.prepareStatement(sql);
                for(EntityFailureRecord data : listInsert) {
                    int i=1;
                    // entity_id is bound with setLong, while reads elsewhere use getInt.
                    statement.setLong(i++, data.getEntity_id());
                    statement.setString(i++, data.getEntity_type());
                    statement.setString(i++, data.getComponent());
                    statement.setString(i++, data.getComponent_model());
                    statement.setString(i++, data.getDescription());
                    statement.setTimestamp(i++, new Timestamp(data.getTime_failure().getTime()));
                    statement.addBatch();
                }
                statement.executeBatch();
                statement.close();
                statement = null;
            }
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while saveHealthRecordToDatabase";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                String msg = "Error while trying to close statement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
        }
    }
	
}
