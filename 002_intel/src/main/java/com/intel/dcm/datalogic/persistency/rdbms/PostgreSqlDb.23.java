package com.intel.dcm.datalogic.persistency.rdbms;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
     * A single shared mapper serves all JSON conversion of Inventory in both directions.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    public EntityDumpingSelLog[] getAllDumpingSelLogAction(Connection conn, int entityId) throws DcmDataAccessException {
        ResultSet rs = null;
        PreparedStatement statement = null;
        EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1];
        ret[0] = new EntityDumpingSelLog();
        try {
			String sql = "SELECT a.entity_id, a.dumping_dcm_end_timestamp, a.dumping_entity_end_timestamp, a.dumping_timerange_secs, (unnest(a.log_array))."
					+ "\"entity_id\", (unnest(a.log_array))." + "\"seq\", " + "(unnest(a.log_array))." + "\"createTime\", "
					+ "(unnest(a.log_array))." + "\"platform\", " + "(unnest(a.log_array))." + "\"logCategory\",  "
					+ "(unnest(a.log_array))." + "\"logMessageBody\", " + "(unnest(a.log_array))."
					+ "\"logMessageSeverity\", " + "(unnest(a.log_array))." + "\"rawRedfishLogBody\" "
					+ "FROM \"T_Entity_Dumping_Sel_Log\" AS a "
					+ "WHERE entity_id = ? ORDER BY dumping_dcm_end_timestamp DESC, seq ASC;";

			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			statement.addBatch();
			rs = statement.executeQuery();
			ret = fillDumpingSelLog(conn, entityId, rs);

			// Clean up
			rs.close();
			rs = null;
			statement.close();
			statement = null;
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getAllDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
				// Do not throw here
			}
		}                   
        return ret;  
    }
    
    public EntityDumpingSelLog[] fillDumpingSelLog(Connection conn, int entityId, ResultSet rs) throws DcmDataAccessException {        
    	ZonedDateTime dumpingDcmEndTimestamp = null;         
    	ZonedDateTime preDumpingDcmEndTimestamp = null;
    	EntityDumpingSelLog tempDumpingSelLog = null;
    	ArrayList<EntityDumpingSelLog> dumpingSelLogList = new ArrayList<EntityDumpingSelLog>();
    	ArrayList<LogEntry> LogEntryList = new ArrayList<LogEntry>();
    	
		// A null connection or result set is not an error here. It returns a single empty record
		// instead of throwing.
		if (conn == null || rs == null) {
			EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1];
			ret[0] = new EntityDumpingSelLog();
			return ret;
		}
				
 		try {
 			while(rs.next()) {
 	   			 		
 				// The timestamp is shifted to the JVM's default zone, so grouping and the stored
 				// values depend on the host zone setting. A null timestamp raises an exception
 				// that the catch below turns into DcmDataAccessException.
 				dumpingDcmEndTimestamp = ZonedDateTime.ofInstant(rs.getTimestamp("dumping_dcm_end_timestamp").toInstant(), ZoneId.systemDefault());
 				
 				// Rows for one dump are adjacent only because the query orders by
 				// dumping_dcm_end_timestamp first. A new record starts whenever that timestamp
 				// changes. For example, timestamps T2, T2, T1 give two records, the first holding
 				// two log entries and the second holding one.
 				if ((preDumpingDcmEndTimestamp == null) || (dumpingDcmEndTimestamp.compareTo(preDumpingDcmEndTimestamp) != 0)) {	
 					preDumpingDcmEndTimestamp = dumpingDcmEndTimestamp;
 					
 					if (tempDumpingSelLog != null) {
 						tempDumpingSelLog.setLogArray(LogEntryList.toArray(new LogEntry[0]));
 						// The finished group is added as a copy before tempDumpingSelLog is
 						// replaced by a fresh object for the next timestamp.
 						dumpingSelLogList.add(new EntityDumpingSelLog(tempDumpingSelLog));
 					}
 					
 					tempDumpingSelLog = new EntityDumpingSelLog();
 					LogEntryList = new ArrayList<LogEntry>();
 					
 					// Column 1 is the dump row's entity_id, while column 5 is the entity_id inside
 					// the unnested log element. Both share the name "entity_id", so they are read
 					// by position, and reordering the SELECT list breaks both reads.
 					tempDumpingSelLog.setEntityId((int)rs.getLong(1));
 					tempDumpingSelLog.setDumpingDcmEndTimestamp(dumpingDcmEndTimestamp);
 					tempDumpingSelLog.setDumpingEntityEndTimestamp(ZonedDateTime.ofInstant(rs.getTimestamp("dumping_entity_end_timestamp").toInstant(), ZoneId.systemDefault()));
 					tempDumpingSelLog.setDumpingTimeRangeSec(rs.getLong("dumping_timerange_secs"));  					
 					
 				} 
 				
 				Long selLogEntityId = rs.getLong(5);
 				int selLogSeq = rs.getInt("seq");
 				String selLogCreateTime = rs.getString("createTime");
 				String selLogPlatform = rs.getString("platform");
 				String selLogCategory = rs.getString("logCategory");
 				String selLogMessageBody = rs.getString("logMessageBody");
 				String selLogMessageSeverity = rs.getString("logMessageSeverity");
 				String selRawRedfishLogBody = rs.getString("rawRedfishLogBody");
 				
 				LogEntryList.add(new LogEntry(selLogEntityId.intValue(), selLogCreateTime, selLogPlatform, selLogCategory, selLogSeq, selLogMessageBody, selLogMessageSeverity, selRawRedfishLogBody));

 			}
 			
 			if (tempDumpingSelLog != null) {
 				// A final group whose only entry has a null rawRedfishLogBody keeps no log array.
 				// Any other final group gets all of its entries.
 				if ((LogEntryList.size() == 1) && (LogEntryList.get(0).rawRedfishLogBody == null)) {

 				} else {
 					tempDumpingSelLog.setLogArray(LogEntryList.toArray(new LogEntry[0]));
 				}
				dumpingSelLogList.add(new EntityDumpingSelLog(tempDumpingSelLog));
				// tempDumpingSelLog may be changed after add, so new a object or deep copy is needed
				
				// clean up
				LogEntryList = null;
				tempDumpingSelLog = null;
			} else { 
				// No rows still yields a one-element array holding an empty record, the same shape
				// as the null-argument return above, so callers always get at least one element.
				dumpingSelLogList.add(new EntityDumpingSelLog()); 
			}             

 		} catch (Exception e) {
 			String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while fillDumpingSelLog";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_OBJECT, e);
        } 
        
        return dumpingSelLogList.toArray(new EntityDumpingSelLog[0]);
    }
    @Override
    public ArrayList<FailureStatisticData> getFailureIndicator(FailureIndicatorBasedOn baseOn,
			FailureType failureType) throws DcmDataAccessException {
		Connection conn = connectionPool.getResource();
		PreparedStatement statement = null;
		ResultSet rs = null;
		ArrayList<FailureStatisticData> ret = new ArrayList<>();
		try {
			PropertiesModuleConfiguration config = (PropertiesModuleConfiguration) (Core.getInstance()
					.getConfigurationManager().getModuleConfiguration("props"));
			// A non-numeric sampling frequency throws NumberFormatException. That is not caught as
			// SQLException, but the finally block still returns the connection.
			int sampleInterval = Integer
					.parseInt(config.getProperty(InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY));
			String components;
			// STORAGE is widened to every storage-related component name. Any other type matches
			// only its own enum name.
			if (failureType == FailureType.STORAGE) {
				components = "'STORAGE','DISK','DRIVE','STORAGE_CONTROLLER','VOLUME'";
			} else {
				components = "'" + failureType.name() + "'";
			}
				String sql;
			// MODEL aggregates across both NODE and ENCLOSURE rows per component model. Other
			// bases filter entity_type by the enum name and aggregate per entity_id.
			if (baseOn == FailureIndicatorBasedOn.MODEL) {
				sql = "select " + "\"component_model\"," + "sum(\"failure_count\") as failure_count,"
						+ "sum(\"node_count\") as node_count," + "sum(\"total_sample_count\") as total_sample_count"
						+ " from \"T_Entity_Failure_Statistic\"" + " where "
						+ "(\"entity_type\"='NODE' or \"entity_type\"='ENCLOSURE') and " + "\"component\""
						+ " in (" + components + ") " + "group by \"component_model\";";
				
				statement = conn.prepareStatement(sql);
				rs = statement.executeQuery();
				while (rs.next()) {
					FailureStatisticData data = new FailureStatisticData();
					data.setNodeCount(rs.getLong("node_count"));
					data.setTotalSampleCount(rs.getLong("total_sample_count"));
					data.setFailureCount(rs.getInt("failure_count"));
					data.setComponentModel(rs.getString("component_model"));
					data.setComponent(failureType.name());
					data.setSampleInterval(sampleInterval);
					ret.add(data);
				}
				rs.close();
				rs = null;
				statement.close();
				statement = null;
			} else {
				sql = "select " + "\"entity_id\"," + "sum(\"failure_count\") as failure_count,"
						+ "sum(\"node_count\") as node_count," + "sum(\"total_sample_count\") as total_sample_count"
						+ " from \"T_Entity_Failure_Statistic\"" + " where " + "\"entity_type\"='" + baseOn.name()
						+ "' and " + "\"component\"" + " in (" + components + ") " + "group by \"entity_id\";";
				
				statement = conn.prepareStatement(sql);
				rs = statement.executeQuery();
				while (rs.next()) {
					FailureStatisticData data = new FailureStatisticData();
					data.setNodeCount(rs.getLong("node_count"));
					data.setTotalSampleCount(rs.getLong("total_sample_count"));
					data.setFailureCount(rs.getInt("failure_count"));
					// Per-entity results carry no model. Only the MODEL branch fills
					// componentModel.
					data.setComponentModel(null);
					data.setComponent(failureType.name());
					data.setSampleInterval(sampleInterval);
					data.setEntityId(rs.getInt("entity_id"));
					ret.add(data);
				}
				rs.close();
				rs = null;
				statement.close();
				statement = null;
			}
		} catch (SQLException e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while trying to get model failure indicator data";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
		}
			finally {
				// Close failures are collected and thrown only after the connection is returned.
				// If both closes fail, the statement failure replaces the result-set failure.
				DcmDataAccessException e = null;
				try {
					if (rs != null) {
						rs.close();
					}
				} catch (SQLException rsException) {
					String msg = "Error while trying to get model failure indicator data";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
					e = new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, rsException);
				}
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException smException) {
					String msg = "Error while trying to get a failure indicator data";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
					e = new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, smException);
				}
				// The connection is returned before any close failure is rethrown, so the pool
				// gets it back on every path.
				connectionPool.returnResource(conn);
				if (e != null) {
					throw e;
				}
			}
		return ret;
	}

    @Override
	public ConcurrentHashMap<Integer, Inventory> loadInventory() {
		ConcurrentHashMap<Integer, Inventory> ret = new ConcurrentHashMap<>();
		Connection conn = connectionPool.getResource();
		// With no connection the method returns an empty map instead of throwing.
		if (conn == null) {
			DataLogic.logger.error("Failed getting a connection from connedction pool");
			return ret;
		}
		PreparedStatement statement = null;
		ResultSet res = null;
		// SQL errors are logged and not rethrown. The caller receives whatever rows were read
		// before the failure, possibly an empty map.
		try {
			String sqlSelect = "select entity_id, inventory from \"T_Inventory\"";

			statement = conn.prepareStatement(sqlSelect);
			res = statement.executeQuery();
			while (res.next()) {
				int entity_id = res.getInt("entity_id");
				String strInventory = res.getString("inventory");
				Inventory inventory = json2Inventory(strInventory);
				ret.put(entity_id, inventory);
			}
		} catch (SQLException e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while trying to load inventory";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));

		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException rsException) {
				String msg = "Error while trying to load inventory";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
				// Do not throw here
			}
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException smException) {
				String msg = "Error while trying to load inventory";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
				// Do not throw here
			}

			connectionPool.returnResource(conn);
		}
		return ret;
	}

	/**
	 * Unparseable JSON becomes an empty Inventory, so the entity still appears in the loaded map.
	 */
	private static Inventory json2Inventory(String json) {
		try {
			return (Inventory) mapper.readValue(json, Inventory.class);
		} catch (IOException e) {
			e.printStackTrace();
			return new Inventory();
		}
	}

	@Override
	public void updateInventory(HashMap<Integer, Inventory> inventoryTable) throws DcmDataAccessException {

		// An empty table returns before a pooled connection is taken, so nothing is opened or
		// committed.
		if (inventoryTable.isEmpty()) {
			return;
		}
		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			DataLogic.logger.debug("Failed getting a connection from the pool");
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		// The statement sits in a one-element array because it is assigned inside try, and the
		// lambda below can only capture effectively final locals.
		PreparedStatement[] statement = new PreparedStatement[1];
		try {
			openTransaction(storeConnection);

			String sqlupdate = "update \"T_Inventory\" set inventory = ? where entity_id = ?";

			statement[0] = storeConnection.prepareStatement(sqlupdate);

			// Consumer cannot throw checked exceptions, so a failure binding one entry is logged
			// and that entry is skipped. The remaining entries still go into the batch.
			inventoryTable.entrySet().stream().forEach(entry -> {
				try {
					statement[0].setString(1, inventory2Json(entry.getValue()));
					// Parameter 1 is the JSON and parameter 2 is the id, matching the order of
					// placeholders in the UPDATE.
					statement[0].setInt(2, entry.getKey());
					statement[0].addBatch();
				} catch (SQLException e) {
					DataLogic.logger.error("Failed to update inventory of entity " + entry.getKey());
				}
			});
			statement[0].executeBatch();
			// operationSuccess is handed to finalizeOperation in finally, so it must become true
			// only after executeBatch returns without throwing.
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);

			String msg = String.format("Error while trying to update batch inventory.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			if (statement[0] != null) {
				try {
					statement[0].close();
				} catch (Exception e) {
				}
			}
			// This runs on both success and failure. The connection goes back to the pool only
			// after the transaction is finalized and closed.
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			// Return connection to pool
			connectionPool.returnResource(storeConnection);
		}
	}

	/**
	 * A serialization failure yields an empty string, which is then written as the inventory
	 * value.
	 */
	private String inventory2Json(Inventory value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void storeInventory(HashMap<Integer, Inventory> inventoryTable) throws DcmDataAccessException {

		if (inventoryTable.isEmpty()) {
			return;
		}
		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			DataLogic.logger.debug("Failed getting a connection from the pool");
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement[] statement = new PreparedStatement[1];
		try {
			openTransaction(storeConnection);

			String sqladd = "INSERT INTO \"T_Inventory\" " + "(\"entity_id\" , "
					+ "\"inventory\") " + "VALUES (?, ?)";

			statement[0] = storeConnection.prepareStatement(sqladd);

			inventoryTable.entrySet().stream().forEach(entry -> {
				try {
					statement[0].setInt(1, entry.getKey());
					statement[0].setString(2, inventory2Json(entry.getValue()));
					statement[0].addBatch();
				} catch (SQLException e) {
					DataLogic.logger.error("Failed to store inventory of entity " + entry.getKey());
				}
			});
			statement[0].executeBatch();
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);

			String msg = String.format("Error while trying to store batch inventory.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			if (statement[0] != null) {
				try {
					statement[0].close();
				} catch (Exception e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			// Return connection to pool
			connectionPool.returnResource(storeConnection);
		}
	}

	/**
	 * Unlike store and update, an empty ids array still takes a connection and runs an empty
	 * batch.
	 */
	@Override
	public void removeInventory(int[] ids) throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			DataLogic.logger.debug("Failed getting a connection from the pool");
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement[] statement = new PreparedStatement[1];
		try {
			openTransaction(storeConnection);

			String sqladd = "DELETE FROM \"T_Inventory\" WHERE (entity_id = ?)";

			statement[0] = storeConnection.prepareStatement(sqladd);

			// The same capture rule applies here: a failed bind for one id is logged and skipped,
			// not propagated.
			IntStream.range(0, ids.length).forEach(index -> {
				try {
					statement[0].setInt(1, ids[index]);
					statement[0].addBatch();
				} catch (SQLException e) {
					DataLogic.logger.error("Failed to delete inventory of entity " + ids[index]);
				}
			});
			statement[0].executeBatch();
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);

			String msg = String.format("Error while trying to store batch inventory.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			if (statement[0] != null) {
				try {
					statement[0].close();
				} catch (Exception e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			// Return connection to pool
			connectionPool.returnResource(storeConnection);
		}
	}
}
