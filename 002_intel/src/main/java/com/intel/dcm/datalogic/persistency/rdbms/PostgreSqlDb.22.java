package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.EntityFailureStatistic;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.datalogic.DataLogic;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class PostgreSqlDb extends BaseSQLDbImpl {

	/**
	 * Merges the in-memory statistics, keyed by entity id, component and component model, into the
	 * table. Existing rows get the new counts added, for example a failure_count of 3 plus 2
	 * becomes 5. Rows not yet stored are inserted. The caller owns the connection, and it is never
	 * closed here.
	 */
	public void saveHealthStaticToDatabase(Connection conn,
			ConcurrentHashMap<Integer, HashMap<String, HashMap<String, EntityFailureStatistic>>> entityFailureStaticMap)
			throws DcmDataAccessException {
		PreparedStatement statement = null;
		try {
			LinkedList<EntityFailureStatistic> listUpdate = new LinkedList<>();
			LinkedList<EntityFailureStatistic> listInsert = new LinkedList<>();
			for (Iterator<Integer> iter = entityFailureStaticMap.keySet().iterator(); iter.hasNext();) {
				Integer entityId = iter.next();
				HashMap<String, HashMap<String, EntityFailureStatistic>> compoentMap = entityFailureStaticMap.get(entityId);
				for (Iterator<String> iter2 = compoentMap.keySet().iterator(); iter2.hasNext();) {
					String component = iter2.next();
					HashMap<String, EntityFailureStatistic> compoentModelMap = compoentMap.get(component);
					for (Iterator<String> iter3 = compoentModelMap.keySet().iterator(); iter3.hasNext();) {
						String componentModel = iter3.next();
						EntityFailureStatistic newData = compoentModelMap.get(componentModel);

						// One lookup query runs per innermost entry, so the number of round trips
						// grows with the size of the map.
						EntityFailureStatistic oldData = getEntityFailureStatistic(conn, entityId, component,
								componentModel);
						if (oldData != null) {
							oldData.setFailure_count(oldData.getFailure_count() + newData.getFailure_count());
							oldData.setTotal_sample_count(oldData.getTotal_sample_count() + newData.getTotal_sample_count());
							// parent_id is replaced rather than summed, so the most recent parent
							// wins.
							oldData.setParent_id(newData.getParent_id());
							// NODE and ENCLOSURE statistics always keep node_count at 1, while
							// other types add the counts, for example 4 stored plus 2 new gives 6.
							// The type is read from the stored row, not from the new data.
							if (oldData.getEntity_type().equalsIgnoreCase(EntityType.NODE.name())
									|| oldData.getEntity_type().equalsIgnoreCase(EntityType.ENCLOSURE.name())) {
								oldData.setNode_count(1L);
							} else {
								oldData.setNode_count(oldData.getNode_count()+newData.getNode_count());
							}

							listUpdate.add(oldData);
						} else {
							if (newData.getEntity_type().equalsIgnoreCase(EntityType.NODE.name())
									|| newData.getEntity_type().equalsIgnoreCase(EntityType.ENCLOSURE.name())) {
								newData.setNode_count(1L);
							}

							listInsert.add(newData);
						}
					}
				}
			}

			// When the list is empty, no statement is prepared.
			if (listUpdate.size() > 0) {
				String sql = "update \"T_Entity_Failure_Statistic\" set \"failure_count\"=?,\"node_count\"=?,\"total_sample_count\"=?,\"parent_id\"=? where \"id\"=?;";
				statement = conn.prepareStatement(sql);
				for (EntityFailureStatistic data : listUpdate) {
					int i = 1;
					statement.setLong(i++, data.getFailure_count());
					statement.setLong(i++, data.getNode_count());
					statement.setLong(i++, data.getTotal_sample_count());
					statement.setLong(i++, data.getParent_id());
					statement.setLong(i++, data.getId());
					statement.addBatch();
				}
				statement.executeBatch();
				statement.close();
				// Nulling the variable keeps finally from closing the statement a second time, and
				// it lets the insert branch reuse the variable.
				statement = null;
			}

			if (listInsert.size() > 0) {
				String sql = "INSERT INTO \"T_Entity_Failure_Statistic\"(\"entity_id\", \"entity_type\", \"component\", \"component_model\", "
						+ "\"failure_count\", \"node_count\", \"total_sample_count\", \"parent_id\", \"creation_date\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";
				statement = conn.prepareStatement(sql);

				for (EntityFailureStatistic data : listInsert) {
					int i = 1;

					statement.setLong(i++, data.getEntity_id());
					statement.setString(i++, data.getEntity_type());
					statement.setString(i++, data.getComponent());
					statement.setString(i++, data.getComponent_model());
					statement.setLong(i++, data.getFailure_count());
					statement.setLong(i++, data.getNode_count());
					statement.setLong(i++, data.getTotal_sample_count());
					statement.setLong(i++, data.getParent_id());
					// creation_date must be set on every new statistic, because it is converted
					// through its millisecond value.
					statement.setTimestamp(i++, new Timestamp(data.getCreation_date().getTime()));
					statement.addBatch();
				}
				statement.executeBatch();
				statement.close();
				statement = null;
			}
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while saveHealthStaticToDatabase";
			DataLogic.logger
					.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg,
					DcmDataAccessExceptionReason.GET_DATA, e);
		} finally {
			// A failure to close is only logged at debug level, so it never replaces the exception
			// being thrown.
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

	/**
	 * Old dumps are pruned before the insert, so after the call an entity holds at most 9 rows.
	 * For example, 10 stored rows become 8 after the prune, and the new dump makes 9. The pooled
	 * connection is returned in finally even when either step fails.
	 */
	@Override
	public void saveDumpingSelLogToDatabase(int entityId, ZonedDateTime dcmEndTimeStamp, ZonedDateTime entityEndTimeStamp, long timeRangeSec,
			LogEntry[] logArray) throws DcmDataAccessException {
		// The helper methods use this connection without closing it, so returning it to the pool
		// stays the job of this method.
		Connection conn = this.connectionPool.getResource();
		try {
			recycleDumpingSelLogRecord(conn, entityId);
			saveDumpingSelLogRecord(conn, entityId, dcmEndTimeStamp,entityEndTimeStamp, timeRangeSec, logArray);
		} catch (Exception e) {
			String msg = "Error while saveDumpingSelLogToDatabase";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.ADD_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	public void recycleDumpingSelLogRecord(Connection conn, int entityId) throws DcmDataAccessException {
		PreparedStatement statement = null;
		try {
			// keeps only the 8 most recent dumps of the entity
			String sql = "delete from \"T_Entity_Dumping_Sel_Log\" where entity_id = ? and id not in (select id from \"T_Entity_Dumping_Sel_Log\" where entity_id = ? order by dumping_dcm_end_timestamp desc limit ?);";
			statement = conn.prepareStatement(sql);
			// The entity id is bound twice because both the outer delete and the subquery filter
			// on it.
			statement.setLong(1, entityId);
			statement.setLong(2, entityId);
			// The retention count is bound as a parameter of the limit.
			statement.setInt(3, 8);
			statement.addBatch();
			statement.executeBatch();
			statement.close();
			statement = null;

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while recycleDumpingSelLogRecord";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_ENTITY, e);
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

	public void saveDumpingSelLogRecord(Connection conn, int entityId, ZonedDateTime dcmEndTimeStamp,
			ZonedDateTime entityEndTimeStamp, long timeRangeSec,
			LogEntry[] logArray) throws DcmDataAccessException {
		// An empty array stores nothing and raises no error. This check sits outside the try, so a
		// null array fails with a NullPointerException that is not wrapped.
		if (logArray.length == 0)
			return;
		
		try {
			String sql = "insert into \"T_Entity_Dumping_Sel_Log\" (entity_id, dumping_dcm_end_timestamp,dumping_entity_end_timestamp,dumping_timerange_secs,log_array) values(?,?,?,?,?);";
			try (PreparedStatement statement = conn.prepareStatement(sql);) {
				statement.setLong(1, entityId);

				if (dcmEndTimeStamp != null) {
					// The calendar carries the zone of the ZonedDateTime, so the driver does not
					// fall back to the JVM default zone.
					Calendar cal = GregorianCalendar.from(dcmEndTimeStamp);
					statement.setTimestamp(2, Timestamp.from(dcmEndTimeStamp.toInstant()), cal);
				} else {
					// A missing timestamp is stored as the epoch instant, never as SQL NULL.
					statement.setTimestamp(2, new Timestamp(0L));
				}
				
				if (entityEndTimeStamp != null) {
					Calendar cal = GregorianCalendar.from(entityEndTimeStamp);
					statement.setTimestamp(3, Timestamp.from(entityEndTimeStamp.toInstant()), cal);
				} else {
					statement.setTimestamp(3, new Timestamp(0L));
				}
				statement.setLong(4, timeRangeSec);
				// The type name must match the composite type used by the log_array column.
				Array array = conn.createArrayOf("logEntity", logArray);
				statement.setArray(5, array);
				statement.execute();
			}
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while saveDumpingSelLogRecord";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.ADD_OBJECT, e);
		}
	}

	/**
	 * Removes the single dump with the newest dcm end timestamp.
	 */
	@Override
	public void clearLatestDumpingSelLog(int entityId) throws DcmDataAccessException {
		Connection conn = this.connectionPool.getResource();

		try {
			clearDumpingSelLog(conn, entityId, "desc");

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearLatestDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	/**
	 * Removes the single dump with the oldest dcm end timestamp.
	 */
	@Override
	public void clearOldestDumpingSelLog(int entityId) throws DcmDataAccessException {
		Connection conn = this.connectionPool.getResource();

		try {
			clearDumpingSelLog(conn, entityId, "asc");

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearLatestDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	@Override
	public void clearAllDumpingSelLog(int entityId) throws DcmDataAccessException {
		Connection conn = this.connectionPool.getResource();

		try {
			clearDumpingSelLogAction(conn, entityId);

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearAllDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	/**
	 * Removes every dump of the entity. An entity with no dumps is a no-op.
	 */
	public void clearDumpingSelLogAction(Connection conn, int entityId)
			throws DcmDataAccessException {
		PreparedStatement statement = null;
		
		try {
			String sql = "delete from \"T_Entity_Dumping_Sel_Log\" where entity_id = ?;";
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			statement.addBatch();

			statement.executeBatch();
			statement.close();
			statement = null;
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		}
		finally {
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
	/**
	 * Deletes at most one dump, the first one in the given timestamp order. If the entity has no
	 * dumps, nothing is deleted. If several dumps share a timestamp, only one of them goes.
	 */
	public void clearDumpingSelLog(Connection conn, int entityId, String option1)
			throws DcmDataAccessException {
		PreparedStatement statement = null;
		
		try {
			// option1 is the sort direction ("asc" or "desc") that picks the dump to delete
			String sql = "delete from \"T_Entity_Dumping_Sel_Log\" where id in (select id from \"T_Entity_Dumping_Sel_Log\" where entity_id = ? order by dumping_dcm_end_timestamp "
					+ option1 + " limit 1);";
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			statement.addBatch();

			statement.executeBatch();
			statement.close();
			statement = null;
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		}
		finally {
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
	
	/**
	 * timeStamp is text that must match a stored dcm end timestamp exactly. The result is the
	 * first element built from the query rows.
	 */
	@Override
	public EntityDumpingSelLog getDumpingSelLog(int entityId, String timeStamp) throws DcmDataAccessException {

		EntityDumpingSelLog[]  ret = new EntityDumpingSelLog[1];
		ret[0] = new EntityDumpingSelLog();
		Connection conn = this.connectionPool.getResource();

		try {

			ret = getDumpingSelLogActionEx(conn,entityId,timeStamp,null);
		} catch (Exception e) {
			String msg = "Error while getDumpingSelLog";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
		return ret[0];
	}

	@Override
	public EntityDumpingSelLog getLatestDumpingSelLog(int entityId) throws DcmDataAccessException {

		EntityDumpingSelLog[]  ret = new EntityDumpingSelLog[1];
		ret[0] = new EntityDumpingSelLog();
		Connection conn = this.connectionPool.getResource();
		try {
			
			// MAX picks the dump with the newest dcm end timestamp.
			ret = getDumpingSelLogAction(conn, entityId, "MAX(dumping_dcm_end_timestamp) ");
		} catch (Exception e) {
			String msg = "Error while getDumpingSelLog";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
		return ret[0];
	}

	
	/**
	 * Reads one dump of the entity, selected by its exact dcm end timestamp.
	 */
	public EntityDumpingSelLog[] getDumpingSelLogActionEx(Connection conn, int entityId, String timeStamp, String option1)
			throws DcmDataAccessException {
		ResultSet rs = null;
		PreparedStatement statement = null;
		EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1]; 
		ret[0] = new EntityDumpingSelLog();

		try {
			// Each unnest call in the select list expands the same log_array, and PostgreSQL
			// advances them together, so every result row holds the fields of one log entry. A
			// dump with an empty array yields no rows, and entries come back in ascending seq
			// order.
			String sql = "SELECT a.entity_id, a.dumping_dcm_end_timestamp,a.dumping_entity_end_timestamp,a.dumping_timerange_secs, (unnest(a.log_array)).\"entity_id\", (unnest(a.log_array)).\"seq\", (unnest(a.log_array)).\"createTime\", (unnest(a.log_array)).\"platform\", (unnest(a.log_array)).\"logCategory\", (unnest(a.log_array)).\"logMessageBody\", (unnest(a.log_array)).\"logMessageSeverity\", (unnest(a.log_array)).\"rawRedfishLogBody\" FROM \"T_Entity_Dumping_Sel_Log\" AS a "
					+ "WHERE a.entity_id = ? AND a.dumping_dcm_end_timestamp = ? " + "ORDER BY a.dumping_dcm_end_timestamp DESC,  (unnest(a.log_array)).\"seq\" ASC;"; 
			
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			// untyped so that the server converts the text to the column's timestamp type
			statement.setObject(2, timeStamp, Types.OTHER);

			statement.addBatch();

			rs = statement.executeQuery();
			ret = fillDumpingSelLog(conn, entityId, rs);
			rs.close();
			rs = null;

			statement.close();
			statement = null;
			
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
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
		return ret;
	}
	/**
	 * The grouped subquery finds the chosen timestamp for each entity, and the join keeps only the
	 * rows of the requested entity that match it. If several dumps share that timestamp, the rows
	 * of all of them are returned.
	 */
	public EntityDumpingSelLog[] getDumpingSelLogAction(Connection conn, int entityId, String option1)
			throws DcmDataAccessException {
		ResultSet rs = null;
		PreparedStatement statement = null;
		EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1]; 
		ret[0] = new EntityDumpingSelLog();

		try {
			// option1 is the aggregate that selects which dump of the entity is read
			String sql = "SELECT a.entity_id, a.dumping_dcm_end_timestamp,a.dumping_entity_end_timestamp,a.dumping_timerange_secs, (unnest(a.log_array)).\"entity_id\", (unnest(a.log_array)).\"seq\", (unnest(a.log_array)).\"createTime\", (unnest(a.log_array)).\"platform\", (unnest(a.log_array)).\"logCategory\", (unnest(a.log_array)).\"logMessageBody\", (unnest(a.log_array)).\"logMessageSeverity\", (unnest(a.log_array)).\"rawRedfishLogBody\" FROM \"T_Entity_Dumping_Sel_Log\" AS a "
					+ "INNER JOIN " + "(SELECT entity_id," + option1
					+ " AS compared_dcm_timestamp FROM \"T_Entity_Dumping_Sel_Log\" GROUP BY entity_id) AS b "
					+ "ON a.entity_id = b.entity_id AND compared_dcm_timestamp = a.dumping_dcm_end_timestamp " + "WHERE a.entity_id = ? "
					+ "ORDER BY a.dumping_dcm_end_timestamp DESC, (unnest(a.log_array)).\"seq\" ASC;"; 
			
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);

			statement.addBatch();

			rs = statement.executeQuery();
			ret = fillDumpingSelLog(conn, entityId, rs);
			rs.close();
			rs = null;

			statement.close();
			statement = null;
			
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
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
		return ret;
	}

	/**
	 * Errors are logged at debug level and rethrown with reason GET_OBJECT. The pooled connection
	 * is always returned.
	 */
	@Override
	public EntityDumpingSelLog[] getAllDumpingSelLog(int entityId) throws DcmDataAccessException {
		EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1];
		ret[0] = new EntityDumpingSelLog();
		Connection conn = this.connectionPool.getResource();

		try {

			ret = getAllDumpingSelLogAction(conn, entityId);
		} catch (Exception e) {
			String msg = "Error while getAllDumpingSelLog";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
		return ret;
	}

	
}
