package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.constants.PriorityLevel;
import com.intel.dcm.api.exceptions.DcmEnumerationException;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException;
import com.intel.dcm.api.helpers.CustomAttributeDef;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.api.helpers.PolicyDataEx;
import com.intel.dcm.apibackend.eventhandler.DcmUrlEventHandler;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.datalogic.ClientPredefinedEvent;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.datalogic.FrequncyData;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.MeasurementMappingData;
import com.intel.dcm.eventsmanager.InternalCustomEventData;
import com.intel.dcm.policycontrol.Policy;
import com.intel.dcm.policycontrol.PolicyDataExtended;
import com.intel.dcm.policycontrol.powersaving.PowerSavingData;
import com.intel.dcm.policycontrol.powersaving.PowerSavingEstimateData;
import com.intel.dcm.policycontrol.powersaving.PowerSavingNode;
import com.intel.dcm.api.constants.CustomAttributeType;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.PDDataRegion;
import com.intel.dcm.datalogic.PDStatisticsData;
import com.intel.dcm.global.EntityMeasurementEarliestTimeData;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.IDMappingData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.EntityFactory;
import com.intel.dcm.global.DcmDatabaseException;
import com.intel.dcm.global.ResourceFactory;
import com.intel.dcm.global.ResourcePool;
import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.infrastructure.security.SecurityManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The engine-independent part of the relational persistency: connections, transactions and the
 * PersistencyInterface methods written in plain SQL. A subclass supplies the connections and the
 * engine specific hooks.
 */
public abstract class BaseSQLDbImpl implements PersistencyInterface {

	/** Whether an entity row is there and active, there but removed (kept for its data), or absent. */
	protected enum EntityExistenceState {
		Exists, Zombie, NotExists
	}

	/** Exclusive mode (the server) opens the larger pool and the four extra dedicated connections. */
	protected boolean exclusiveDb;
	protected ResourceFactory<Connection> connectionFactory;
	protected ResourcePool<Connection> connectionPool;

	protected Connection configureEntityConnection;
	protected Connection objectsPersistenceConnection;
	protected Connection logsPersistenceConnection;
	protected Connection measurementsConnection;
	protected Connection pingConnection;
	protected Connection IDMappingPersistenceConnection;
	protected Connection powerSavingConnection;

	/** Each dedicated connection is used by one thread at a time, under its lock. */
	protected final Object entityLockObject = new Object();
	protected final Object objectsPersistenceLockObject = new Object();
	protected final Object logsPersistenceLockObject = new Object();

	public BaseSQLDbImpl(boolean exclusiveDb) throws DcmDatabaseException {
		this.exclusiveDb = exclusiveDb;
		try {
			initDBConnection();
		} catch (SQLException | DcmSecurityException e) {
			throw new DcmDatabaseException(e);
		}
	}

	/** The code the engine reports (as SQLState) when an insert hits an existing key. */
	protected abstract int getErrorCode_DUPLICATE_KEY();

	protected abstract Connection getNewConnection() throws Exception;

	protected abstract void initDBConnection() throws SQLException, DcmSecurityException;

	protected abstract int getLastAutoGeneratedID(Statement statement, String table, String column) throws SQLException;

	protected abstract void linkRecursiveChild(Integer parentID, Integer childId) throws SQLException;

	protected abstract void createNewEntityAttempt(Entity entity) throws SQLException, DcmPropertiesException, DcmDataAccessException;

	protected abstract void removeEntityAttempt(Entity entity, boolean softRemove) throws SQLException;

	// ------------------------------------------------------------------------------------------
	// Connections, transactions and statement helpers
	// ------------------------------------------------------------------------------------------

	protected String getSQLExceptionDesc(Exception ex) {
		if (ex == null) {
			return null;
		}
		if (!(ex instanceof SQLException)) {
			return ex.getMessage();
		}
		SQLException e = (SQLException) ex;
		StringBuilder sb = new StringBuilder();
		sb.append(" SQLState: ").append(e.getSQLState());
		sb.append(" Error Code: ").append(e.getErrorCode());
		sb.append(" Error Message: ").append(e.getMessage()).append(" ");
		for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
			sb.append(t);
		}
		return sb.toString();
	}

	protected boolean isDuplicateKey(SQLException e) {
		return String.valueOf(getErrorCode_DUPLICATE_KEY()).equals(e.getSQLState());
	}

	protected void openTransaction(Connection connection) throws DcmDataAccessException {
		try {
			openTransactionEx(connection);
		} catch (SQLException e) {
			throw new DcmDataAccessException("Failed to open a transaction", DcmDataAccessExceptionReason.COMMIT, e);
		}
	}

	protected void openTransactionEx(Connection connection) throws SQLException {
		connection.setAutoCommit(false);
	}

	/** Back to auto-commit; a failure is only logged. */
	protected void closeTransaction(Connection connection) {
		try {
			connection.setAutoCommit(true);
		} catch (SQLException e) {
			DataLogic.logger.debug("Error while closing a transaction: " + getSQLExceptionDesc(e));
		}
	}

	/** Commits when the operation succeeded, else rolls back. */
	protected void finalizeOperation(Connection connection, boolean operationSuccess, String operationName) throws DcmDataAccessException {
		try {
			finalizeOperationEx(connection, operationSuccess, operationName);
		} catch (SQLException e) {
			throw new DcmDataAccessException("Failed to finalize " + operationName, DcmDataAccessExceptionReason.COMMIT, e);
		}
	}

	protected void finalizeOperationEx(Connection connection, boolean operationSuccess, String operationName) throws SQLException {
		if (operationSuccess) {
			connection.commit();
		} else {
			DataLogic.logger.debug("Rolling back " + operationName);
			connection.rollback();
		}
	}

	/** "?, ?, ?" with count marks. */
	protected String getIdsPlaceHolders(int count) {
		return String.join(", ", Collections.nCopies(count, "?"));
	}

	protected EntityExistenceState getEntityExistenceState(int entityId, Connection connection) throws SQLException {
		List<String> active = query(connection, "SELECT \"is_active\" FROM \"T_Entity\" WHERE \"entity_id\" = ?", res -> res.getString(1), entityId);
		if (active.isEmpty()) {
			return EntityExistenceState.NotExists;
		}
		return DataLogic.DatabaseBooleanFlag.Y.toString().equals(active.get(0)) ? EntityExistenceState.Exists : EntityExistenceState.Zombie;
	}

	/** The dedicated ping connection in exclusive mode, else one from the pool. */
	protected Connection getPingConnection() throws DcmDataAccessException {
		Connection connection = exclusiveDb ? pingConnection : connectionPool.getResource();
		if (connection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		return connection;
	}

	protected void returnPingConnection(Connection connection) {
		if (!exclusiveDb) {
			connectionPool.returnResource(connection);
		}
	}

	protected interface RowReader<T> {
		T read(ResultSet res) throws SQLException;
	}

	protected interface SqlWork<T> {
		T run(Connection connection) throws SQLException, DcmDataAccessException;
	}

	private static void setParameters(PreparedStatement statement, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			Object p = params[i];
			if (p instanceof Date && !(p instanceof Timestamp)) {
				p = new Timestamp(((Date) p).getTime());
			}
			statement.setObject(i + 1, p);
		}
	}

	protected static int update(Connection connection, String sql, Object... params) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			setParameters(statement, params);
			return statement.executeUpdate();
		}
	}

	protected static <T> List<T> query(Connection connection, String sql, RowReader<T> reader, Object... params) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			setParameters(statement, params);
			try (ResultSet res = statement.executeQuery()) {
				List<T> list = new ArrayList<>();
				while (res.next()) {
					list.add(reader.read(res));
				}
				return list;
			}
		}
	}

	/** Runs the work as one transaction on the dedicated connection, holding its lock. */
	protected <T> T execute(Connection connection, Object lock, String operationName, DcmDataAccessExceptionReason reason, SqlWork<T> work) throws DcmDataAccessException {
		synchronized (lock) {
			boolean operationSuccess = false;
			openTransaction(connection);
			try {
				T result = work.run(connection);
				operationSuccess = true;
				return result;
			} catch (SQLException e) {
				String msg = "Error while trying to " + operationName;
				DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, getSQLExceptionDesc(e)));
				throw new DcmDataAccessException(msg, reason, e);
			} finally {
				try {
					finalizeOperation(connection, operationSuccess, operationName);
				} finally {
					closeTransaction(connection);
				}
			}
		}
	}

	/** Runs the work as one transaction on a connection of the pool. */
	protected <T> T execute(String operationName, DcmDataAccessExceptionReason reason, SqlWork<T> work) throws DcmDataAccessException {
		Connection connection = connectionPool.getResource();
		if (connection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try {
			return execute(connection, connection, operationName, reason, work);
		} finally {
			connectionPool.returnResource(connection);
		}
	}

	// ------------------------------------------------------------------------------------------
	// [1] Infrastructure: connection validity, reset, close, version
	// ------------------------------------------------------------------------------------------

	@Override
	public boolean pingDatabase() {
		return isConnectionValid();
	}

	@Override
	public void resetConnection() throws SQLException, DcmSecurityException {
		close();
		initDBConnection();
	}

	@Override
	public void close() {
		for (Connection c : new Connection[] { configureEntityConnection, objectsPersistenceConnection, logsPersistenceConnection,
				measurementsConnection, pingConnection, IDMappingPersistenceConnection, powerSavingConnection }) {
			try {
				if (c != null) {
					c.close();
				}
			} catch (SQLException e) {
				DataLogic.logger.debug("Error while closing a connection: " + getSQLExceptionDesc(e));
			}
		}
		if (connectionPool != null) {
			connectionPool.close();
		}
	}

	@Override
	public boolean versionExists(double version) {
		try {
			String value = getConfiguration("db_version");
			return value != null && Double.parseDouble(value) == version;
		} catch (DcmDataAccessException | NumberFormatException e) {
			return false;
		}
	}

	// ------------------------------------------------------------------------------------------
	// [1] Configuration and per-server configuration
	// ------------------------------------------------------------------------------------------

	@Override
	public void storeConfiguration(String name, String value) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store configuration", DcmDataAccessExceptionReason.ADD_OBJECT,
				c -> update(c, "INSERT INTO \"T_Configuration\" (\"name\", \"value\") VALUES (?, ?) ON CONFLICT (\"name\") DO UPDATE SET \"value\" = EXCLUDED.\"value\"", name, value));
	}

	@Override
	public String getConfiguration(String name) throws DcmDataAccessException {
		List<String> values = execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get configuration", DcmDataAccessExceptionReason.GET_OBJECT,
				c -> query(c, "SELECT \"value\" FROM \"T_Configuration\" WHERE \"name\" = ?", res -> res.getString(1), name));
		return values.isEmpty() ? null : values.get(0);
	}

	@Override
	public void deleteServerConfig(int serverId, String key) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "delete server config", DcmDataAccessExceptionReason.DEL_OBJECT,
				c -> update(c, "DELETE FROM \"T_Server_Config\" WHERE \"server_id\" = ? AND \"name\" = ?", serverId, key));
	}

	@Override
	public void storeServerConfig(int serverId, String key, String value) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store server config", DcmDataAccessExceptionReason.ADD_OBJECT,
				c -> update(c, "INSERT INTO \"T_Server_Config\" (\"server_id\", \"name\", \"value\") VALUES (?, ?, ?) ON CONFLICT (\"server_id\", \"name\") DO UPDATE SET \"value\" = EXCLUDED.\"value\"", serverId, key, value));
	}

	@Override
	public Hashtable<Integer, Hashtable<String, String>> getAllServerConfig() throws DcmDataAccessException {
		Hashtable<Integer, Hashtable<String, String>> all = new Hashtable<>();
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get server config", DcmDataAccessExceptionReason.GET_OBJECT,
				c -> query(c, "SELECT \"server_id\", \"name\", \"value\" FROM \"T_Server_Config\"",
						res -> all.computeIfAbsent(res.getInt(1), k -> new Hashtable<>()).put(res.getString(2), res.getString(3))));
		return all;
	}

	@Override
	public String getServerConfig(int serverId, String name) throws DcmDataAccessException {
		List<String> values = execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get server config", DcmDataAccessExceptionReason.GET_OBJECT,
				c -> query(c, "SELECT \"value\" FROM \"T_Server_Config\" WHERE \"server_id\" = ? AND \"name\" = ?", res -> res.getString(1), serverId, name));
		return values.isEmpty() ? null : values.get(0);
	}

	// ------------------------------------------------------------------------------------------
	// [1] Action log (storeLog and updateLogMaxCount are in the subclass)
	// ------------------------------------------------------------------------------------------

	/** A null or ALL type matches every type; a null date leaves that side open. */
	private static String logFilter(ActionLogType logType, Date begin, Date end, List<Object> params) {
		StringBuilder where = new StringBuilder(" WHERE 1 = 1");
		if (logType != null && logType != ActionLogType.ALL) {
			where.append(" AND \"log_type\" = ?");
			params.add(logType.toString());
		}
		if (begin != null) {
			where.append(" AND \"modification_date\" >= ?");
			params.add(begin);
		}
		if (end != null) {
			where.append(" AND \"modification_date\" <= ?");
			params.add(end);
		}
		return where.toString();
	}

	@Override
	public String loadLog(int logId) throws DcmDataAccessException {
		List<String> messages = execute(logsPersistenceConnection, logsPersistenceLockObject, "load log", DcmDataAccessExceptionReason.GET_LOG,
				c -> query(c, "SELECT \"message\" FROM \"T_ActionLog\" WHERE \"log_id\" = ?", res -> res.getString(1), logId));
		return messages.isEmpty() ? null : messages.get(0);
	}

	@Override
	public String[] loadLogs(ActionLogType logType, Date begin, Date end) throws DcmDataAccessException {
		List<Object> params = new ArrayList<>();
		String sql = "SELECT \"message\" FROM \"T_ActionLog\"" + logFilter(logType, begin, end, params) + " ORDER BY \"modification_date\", \"log_id\"";
		List<String> messages = execute(logsPersistenceConnection, logsPersistenceLockObject, "load logs", DcmDataAccessExceptionReason.GET_LOG,
				c -> query(c, sql, res -> res.getString(1), params.toArray()));
		return messages.toArray(new String[0]);
	}

	@Override
	public void updateLog(int logId, ActionLogType logType, String data) throws DcmDataAccessException {
		execute(logsPersistenceConnection, logsPersistenceLockObject, "update log", DcmDataAccessExceptionReason.UPDATE_LOG,
				c -> update(c, "UPDATE \"T_ActionLog\" SET \"log_type\" = ?, \"modification_date\" = ?, \"message\" = ? WHERE \"log_id\" = ?", logType.toString(), new Date(), data, logId));
	}

	@Override
	public void deleteLog(int logId) throws DcmDataAccessException {
		execute(logsPersistenceConnection, logsPersistenceLockObject, "delete log", DcmDataAccessExceptionReason.DEL_LOG,
				c -> update(c, "DELETE FROM \"T_ActionLog\" WHERE \"log_id\" = ?", logId));
	}

	@Override
	public void deleteLogs(ActionLogType logType, Date begin, Date end) throws DcmDataAccessException {
		List<Object> params = new ArrayList<>();
		String sql = "DELETE FROM \"T_ActionLog\"" + logFilter(logType, begin, end, params);
		execute(logsPersistenceConnection, logsPersistenceLockObject, "delete logs", DcmDataAccessExceptionReason.DEL_LOG,
				c -> update(c, sql, params.toArray()));
	}

	// ------------------------------------------------------------------------------------------
	// [1] Secret keys: stored as written (Base64 of the key encrypted with the root key)
	// ------------------------------------------------------------------------------------------

	private static SecretKey toSecretKey(String secret, String algorithm) throws SQLException {
		try {
			return new SecretKeySpec(SecurityManager.decryptSecretWithRootkey(Base64Utils.base64Decode(secret)), algorithm);
		} catch (DcmSecurityException e) {
			throw new SQLException("Failed to decrypt a secret key", e);
		}
	}

	@Override
	public void deleteSecretKey(String name) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "delete secret key", DcmDataAccessExceptionReason.DEL_SECRETKEY,
				c -> update(c, "DELETE FROM \"T_SecretKey\" WHERE \"key_name\" = ?", name));
	}

	@Override
	public int storeSecretKey(String name, String key, String algorithm) throws DcmDataAccessException {
		return execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store secret key", DcmDataAccessExceptionReason.ADD_SECRETKEY,
				c -> query(c, "INSERT INTO \"T_SecretKey\" (\"key_name\", \"secret_key\", \"algorithm\", \"modification_date\") VALUES (?, ?, ?, now()) RETURNING \"secret_id\"",
						res -> res.getInt(1), name, key, algorithm).get(0));
	}

	@Override
	public void updateSecretKey(String name, String key, String algorithm) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "update secret key", DcmDataAccessExceptionReason.UPDATE_SECRETKEY,
				c -> update(c, "UPDATE \"T_SecretKey\" SET \"secret_key\" = ?, \"algorithm\" = ?, \"modification_date\" = now() WHERE \"key_name\" = ?", key, algorithm, name));
	}

	@Override
	public SecretKey getSecretKey(String name) throws DcmDataAccessException {
		List<SecretKey> keys = execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get secret key", DcmDataAccessExceptionReason.GET_SECRETKEY,
				c -> query(c, "SELECT \"secret_key\", \"algorithm\" FROM \"T_SecretKey\" WHERE \"key_name\" = ? ORDER BY \"secret_id\"",
						res -> toSecretKey(res.getString(1), res.getString(2)), name));
		return keys.isEmpty() ? null : keys.get(0);
	}

	@Override
	public Hashtable<String, SecretKey> getAllSecretKey() throws DcmDataAccessException {
		Hashtable<String, SecretKey> keys = new Hashtable<>();
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get secret keys", DcmDataAccessExceptionReason.GET_SECRETKEY,
				c -> query(c, "SELECT \"key_name\", \"secret_key\", \"algorithm\" FROM \"T_SecretKey\" ORDER BY \"secret_id\" DESC",
						res -> keys.put(res.getString(1), toSecretKey(res.getString(2), res.getString(3)))));
		return keys;
	}

	// ------------------------------------------------------------------------------------------
	// [1] Entities, hierarchy and history
	// ------------------------------------------------------------------------------------------

	private static final int SERVER_ROOT_ID = -2;

	private void writeEntityProperties(Connection c, int entityId, Properties properties) throws SQLException {
		for (String name : properties.stringPropertyNames()) {
			update(c, "INSERT INTO \"T_Entity_Property\" (\"entity_id\", \"property_name\", \"value\") VALUES (?, ?, ?) ON CONFLICT (\"entity_id\", \"property_name\") DO UPDATE SET \"value\" = EXCLUDED.\"value\"",
					entityId, name, properties.getProperty(name));
		}
	}

	/** Attribute values are kept as text: a date as its milliseconds. */
	private void writeEntityAttributes(Connection c, Entity entity) throws SQLException {
		update(c, "DELETE FROM \"T_Entity_Attribute\" WHERE \"entity_id\" = ?", entity.getId());
		if (entity.getEntityAttributes() == null) {
			return;
		}
		for (Map.Entry<Integer, Object> attribute : entity.getEntityAttributes().entrySet()) {
			Object value = attribute.getValue();
			if (value != null) {
				update(c, "INSERT INTO \"T_Entity_Attribute\" (\"entity_id\", \"attribute_id\", \"value\") VALUES (?, ?, ?)", entity.getId(), attribute.getKey(),
						value instanceof Date ? String.valueOf(((Date) value).getTime()) : value.toString());
			}
		}
	}

	private void touchEntityHistory(Connection c, Entity entity) throws SQLException {
		update(c, "INSERT INTO \"T_Entity_History\" (\"entity_id\", \"entity_type\", \"creation_date\", \"modification_date\") VALUES (?, ?, now(), now()) "
				+ "ON CONFLICT (\"entity_id\") DO UPDATE SET \"modification_date\" = now()", entity.getId(), entity.getEntityType().toString());
	}

	@Override
	public void addEntity(Entity entity) throws DcmDataAccessException, DcmPropertiesException {
		execute(configureEntityConnection, entityLockObject, "add entity", DcmDataAccessExceptionReason.ADD_ENTITY, c -> {
			if (entity.getId() == SERVER_ROOT_ID) {
				// the server root keeps its fixed id, which is how a restart recognises it
				update(c, "INSERT INTO \"T_Entity\" (\"entity_id\", \"creation_date\", \"is_active\", \"entity_type\") VALUES (?, now(), ?, ?) "
						+ "ON CONFLICT (\"entity_id\") DO UPDATE SET \"is_active\" = EXCLUDED.\"is_active\"",
						SERVER_ROOT_ID, DataLogic.DatabaseBooleanFlag.Y.toString(), entity.getEntityType().toString());
			} else {
				try {
					createNewEntityAttempt(entity);
				} catch (DcmPropertiesException e) {
					throw new SQLException(e);
				}
			}
			writeEntityProperties(c, entity.getId(), entity.getEntityProperties(false));
			writeEntityAttributes(c, entity);
			touchEntityHistory(c, entity);
			return null;
		});
	}

	@Override
	public void addEntity(Entity entity, IDMappingData localToRemoteEntityMapping) throws DcmDataAccessException, DcmPropertiesException {
		addEntity(entity);
		if (localToRemoteEntityMapping != null) {
			storeEntityIdMapping(entity.getId(), localToRemoteEntityMapping.getChildServerId(), localToRemoteEntityMapping.getChildId(),
					localToRemoteEntityMapping.getMappingDate());
		}
	}

	@Override
	public void updateEntity(Entity entity) throws DcmDataAccessException {
		execute(configureEntityConnection, entityLockObject, "update entity", DcmDataAccessExceptionReason.UPDATE_ENTITY, c -> {
			update(c, "DELETE FROM \"T_Entity_Property\" WHERE \"entity_id\" = ?", entity.getId());
			writeEntityProperties(c, entity.getId(), entity.getEntityProperties(false));
			touchEntityHistory(c, entity);
			return null;
		});
	}

	@Override
	public void updateEntityAttributes(Entity entity, boolean updateInSyncFlag) throws DcmDataAccessException {
		execute(configureEntityConnection, entityLockObject, "update entity attributes", DcmDataAccessExceptionReason.UPDATE_ENTITY, c -> {
			writeEntityAttributes(c, entity);
			return null;
		});
	}

	@Override
	public void updateEntityProperties(Entity entity, Properties properties) throws DcmDataAccessException, DcmPropertiesException {
		execute(configureEntityConnection, entityLockObject, "update entity properties", DcmDataAccessExceptionReason.UPDATE_ENTITY, c -> {
			writeEntityProperties(c, entity.getId(), properties);
			return null;
		});
	}

	@Override
	public void removeEntityProperty(Entity entity, String name) throws DcmDataAccessException, DcmPropertiesException {
		execute(configureEntityConnection, entityLockObject, "remove entity property", DcmDataAccessExceptionReason.UPDATE_ENTITY,
				c -> update(c, "DELETE FROM \"T_Entity_Property\" WHERE \"entity_id\" = ? AND \"property_name\" = ?", entity.getId(), name));
	}

	/**
	 * DcControl passes its softRemove flag here. A soft-removed entity stays as a zombie (inactive,
	 * its measurements kept); either way its links go and the history gets its removal date.
	 */
	@Override
	public void removeEntity(Entity entity, boolean softRemove) throws DcmDataAccessException {
		execute(configureEntityConnection, entityLockObject, "remove entity", DcmDataAccessExceptionReason.DEL_ENTITY, c -> {
			removeEntityAttempt(entity, softRemove);
			if (!softRemove) {
				update(c, "DELETE FROM \"T_Entity_Property\" WHERE \"entity_id\" = ?", entity.getId());
			}
			update(c, "DELETE FROM \"T_Entity_Mapping\" WHERE \"parent_id\" = ? OR \"child_id\" = ?", entity.getId(), entity.getId());
			update(c, "UPDATE \"T_Entity_History\" SET \"removal_date\" = now(), \"modification_date\" = now() WHERE \"entity_id\" = ?", entity.getId());
			rebuildRecursiveMapping(c);
			return null;
		});
	}

	/** T_Recursive_Mapping holds every (ancestor, descendant) pair of T_Entity_Mapping. */
	private static void rebuildRecursiveMapping(Connection c) throws SQLException {
		update(c, "DELETE FROM \"T_Recursive_Mapping\"");
		update(c, "INSERT INTO \"T_Recursive_Mapping\" (\"parent_id\", \"node_id\") "
				+ "WITH RECURSIVE r(parent_id, node_id) AS (SELECT \"parent_id\", \"child_id\" FROM \"T_Entity_Mapping\" "
				+ "UNION SELECT r.parent_id, m.\"child_id\" FROM r JOIN \"T_Entity_Mapping\" m ON m.\"parent_id\" = r.node_id) "
				+ "SELECT parent_id, node_id FROM r");
	}

	@Override
	public void linkEntities(Entity parent, Entity child) throws DcmDataAccessException, DcmIllegalStateException {
		linkEntities(parent, Collections.singletonList(child));
	}

	@Override
	public void linkEntities(Entity parent, Collection<Entity> children) throws DcmDataAccessException, DcmIllegalStateException {
		execute(configureEntityConnection, entityLockObject, "link entities", DcmDataAccessExceptionReason.ASSOCIATE_ENTITY, c -> {
			List<Integer> ancestors = query(c, "SELECT \"parent_id\" FROM \"T_Recursive_Mapping\" WHERE \"node_id\" = ?", res -> res.getInt(1), parent.getId());
			ancestors.add(parent.getId());
			for (Entity child : children) {
				Savepoint savepoint = c.setSavepoint();
				try {
					update(c, "INSERT INTO \"T_Entity_Mapping\" (\"parent_id\", \"child_id\") VALUES (?, ?)", parent.getId(), child.getId());
				} catch (SQLException e) {
					if (!isDuplicateKey(e)) {
						throw e;
					}
					c.rollback(savepoint); // linked already
				}
				List<Integer> below = query(c, "SELECT \"node_id\" FROM \"T_Recursive_Mapping\" WHERE \"parent_id\" = ?", res -> res.getInt(1), child.getId());
				below.add(child.getId());
				for (int ancestor : ancestors) {
					for (int descendant : below) {
						linkRecursiveChild(ancestor, descendant);
					}
				}
			}
			return null;
		});
	}

	@Override
	public void unLinkEntities(Entity parent, Entity child) throws DcmDataAccessException {
		unLinkEntities(parent, Collections.singletonList(child));
	}

	@Override
	public void unLinkEntities(Entity parent, Collection<Entity> children) throws DcmDataAccessException {
		execute(configureEntityConnection, entityLockObject, "unlink entities", DcmDataAccessExceptionReason.ASSOCIATE_ENTITY, c -> {
			for (Entity child : children) {
				update(c, "DELETE FROM \"T_Entity_Mapping\" WHERE \"parent_id\" = ? AND \"child_id\" = ?", parent.getId(), child.getId());
			}
			rebuildRecursiveMapping(c);
			return null;
		});
	}

	@Override
	public List<Integer> getDescendants(Entity entity) throws DcmDataAccessException {
		return execute(configureEntityConnection, entityLockObject, "get descendants", DcmDataAccessExceptionReason.GET_ENTITIES,
				c -> query(c, "SELECT \"node_id\" FROM \"T_Recursive_Mapping\" WHERE \"parent_id\" = ? ORDER BY \"node_id\"", res -> res.getInt(1), entity.getId()));
	}

	/** Active entities with their properties and attributes (typed by their attribute's definition). */
	@Override
	public Iterable<Entity> getAllEntities() throws DcmDataAccessException {
		return execute(configureEntityConnection, entityLockObject, "get all entities", DcmDataAccessExceptionReason.GET_ENTITIES, c -> {
			Map<Integer, Properties> properties = new HashMap<>();
			query(c, "SELECT \"entity_id\", \"property_name\", \"value\" FROM \"T_Entity_Property\"",
					res -> properties.computeIfAbsent(res.getInt(1), k -> new Properties()).setProperty(res.getString(2), res.getString(3) == null ? "" : res.getString(3)));
			Map<Integer, Map<Integer, Object>> attributes = new HashMap<>();
			query(c, "SELECT a.\"entity_id\", a.\"attribute_id\", a.\"value\", d.\"type\" FROM \"T_Entity_Attribute\" a JOIN \"T_Custom_Attribute\" d ON d.\"attribute_id\" = a.\"attribute_id\"",
					res -> {
						String value = res.getString(3);
						Object typed = value;
						if (CustomAttributeType.Date.name().equals(res.getString(4))) {
							typed = new Date(Long.parseLong(value));
						} else if (CustomAttributeType.Number.name().equals(res.getString(4))) {
							typed = Double.valueOf(value);
						}
						return attributes.computeIfAbsent(res.getInt(1), k -> new HashMap<>()).put(res.getInt(2), typed);
					});
			return query(c, "SELECT \"entity_id\", \"entity_type\" FROM \"T_Entity\" WHERE \"is_active\" = ? ORDER BY \"entity_id\"",
					res -> EntityFactory.createEntity(res.getInt(1), EntityType.valueOf(res.getString(2)),
							properties.getOrDefault(res.getInt(1), new Properties()), attributes.get(res.getInt(1))),
					DataLogic.DatabaseBooleanFlag.Y.toString());
		});
	}

	/** Each entry is (parent id, child id). */
	@Override
	public Iterable<Map.Entry<Integer, Integer>> getAllMappings() throws DcmDataAccessException {
		return execute(configureEntityConnection, entityLockObject, "get all mappings", DcmDataAccessExceptionReason.GET_ENTITIES,
				c -> query(c, "SELECT \"parent_id\", \"child_id\" FROM \"T_Entity_Mapping\" ORDER BY \"parent_id\", \"child_id\"",
						res -> new AbstractMap.SimpleImmutableEntry<>(res.getInt(1), res.getInt(2))));
	}

	// ------------------------------------------------------------------------------------------
	// [1] VM to server mapping and hypervisor binding
	// ------------------------------------------------------------------------------------------

	@Override
	public ConcurrentHashMap<Integer, Integer> getAllVmMapping() throws DcmDataAccessException {
		ConcurrentHashMap<Integer, Integer> mapping = new ConcurrentHashMap<>();
		execute("get VM mapping", DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"vm_id\", \"server_id\" FROM \"T_VM_Mapping\"", res -> mapping.put(res.getInt(1), res.getInt(2))));
		return mapping;
	}

	@Override
	public void storeNewVmMapping(HashMap<Integer, Integer> vmMapping) throws DcmDataAccessException {
		updateVmMapping(vmMapping);
	}

	@Override
	public void updateVmMapping(HashMap<Integer, Integer> vmMapping) throws DcmDataAccessException {
		execute("store VM mapping", DcmDataAccessExceptionReason.INSERT_DATA, c -> {
			for (Map.Entry<Integer, Integer> entry : vmMapping.entrySet()) {
				update(c, "INSERT INTO \"T_VM_Mapping\" (\"vm_id\", \"server_id\") VALUES (?, ?) ON CONFLICT (\"vm_id\") DO UPDATE SET \"server_id\" = EXCLUDED.\"server_id\"",
						entry.getKey(), entry.getValue());
			}
			return null;
		});
	}

	@Override
	public void bindHypervisorWithServer(int hypervisorId, int parentId) throws DcmDataAccessException {
		execute("bind hypervisor", DcmDataAccessExceptionReason.INSERT_DATA,
				c -> update(c, "INSERT INTO \"T_Hypervisor_Binding\" (\"hypervisor_id\", \"server_id\") VALUES (?, ?) ON CONFLICT (\"hypervisor_id\") DO UPDATE SET \"server_id\" = EXCLUDED.\"server_id\"",
						hypervisorId, parentId));
	}

	@Override
	public void unbindHypervisorWithServer(int hypervisorId) throws DcmDataAccessException {
		execute("unbind hypervisor", DcmDataAccessExceptionReason.DEL_OBJECT,
				c -> update(c, "DELETE FROM \"T_Hypervisor_Binding\" WHERE \"hypervisor_id\" = ?", hypervisorId));
	}

	@Override
	public HashMap<Integer, Integer> getAllBindHypervisor() throws DcmDataAccessException {
		HashMap<Integer, Integer> binding = new HashMap<>();
		execute("get hypervisor binding", DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"hypervisor_id\", \"server_id\" FROM \"T_Hypervisor_Binding\"", res -> binding.put(res.getInt(1), res.getInt(2))));
		return binding;
	}

	// ------------------------------------------------------------------------------------------
	// [2] Policies and their priorities; sub-policies are kept under negative ids
	// ------------------------------------------------------------------------------------------

	private static int daysMask(Day[] days) {
		int mask = 0;
		if (days != null) {
			for (Day day : days) {
				mask |= (1 << day.value());
			}
		}
		return mask;
	}

	private static Day[] daysOf(int mask) {
		List<Day> days = new ArrayList<>();
		for (Day day : Day.values()) {
			if ((mask & (1 << day.value())) != 0) {
				days.add(day);
			}
		}
		return days.toArray(new Day[0]);
	}

	/** Writes the policy row under policyId (a new id from the sequence when null) and its priorities. */
	private int writePolicy(Connection c, Integer policyId, PolicyDataExtended policyData) throws SQLException {
		Object[] values = { policyData.getPolicyType().value(), policyData.getEntityId(), policyData.getThreshold(), policyData.getReserveBudget(),
				policyData.isEnable() ? 1 : 0, policyData.getStartTime(), policyData.getEndTime(), policyData.getStartHour(), policyData.getEndHour(),
				daysMask(policyData.getDays()), policyData.getPolicyDescription() };
		String columns = "\"policy_type\", \"entity_id\", \"threshold\", \"reserve_budget\", \"enable\", \"start_date\", \"end_date\", \"time_start\", \"time_end\", \"days\", \"description\"";
		int id;
		if (policyId == null) {
			id = query(c, "INSERT INTO \"T_Policy\" (" + columns + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING \"policy_id\"", res -> res.getInt(1), values).get(0);
		} else {
			id = policyId;
			Object[] withId = new Object[values.length + 1];
			withId[0] = id;
			System.arraycopy(values, 0, withId, 1, values.length);
			update(c, "DELETE FROM \"T_Policy\" WHERE \"policy_id\" = ?", id);
			update(c, "INSERT INTO \"T_Policy\" (\"policy_id\", " + columns + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", withId);
		}
		update(c, "DELETE FROM \"T_Policy_Priority\" WHERE \"policy_id\" = ?", id);
		if (policyData.getPriorityList() != null) {
			for (EntityPriority priority : policyData.getPriorityList()) {
				update(c, "INSERT INTO \"T_Policy_Priority\" (\"entity_id\", \"priority\", \"policy_id\") VALUES (?, ?, ?)", priority.getEntityId(),
						priority.getPriority().getValue(), id);
			}
		}
		return id;
	}

	private static void deletePolicyRows(Connection c, String where, Object... params) throws SQLException {
		update(c, "DELETE FROM \"T_Policy_Priority\" WHERE \"policy_id\" IN (SELECT \"policy_id\" FROM \"T_Policy\" WHERE " + where + ")", params);
		update(c, "DELETE FROM \"T_Policy_Mapping\" WHERE \"policy_id\" IN (SELECT \"policy_id\" FROM \"T_Policy\" WHERE " + where + ")", params);
		update(c, "DELETE FROM \"T_Policy\" WHERE " + where, params);
	}

	private static Hashtable<Integer, PolicyDataExtended> readPolicies(Connection c, String where, Object... params) throws SQLException {
		Map<Integer, List<EntityPriority>> priorities = new HashMap<>();
		query(c, "SELECT \"policy_id\", \"entity_id\", \"priority\" FROM \"T_Policy_Priority\" ORDER BY \"policy_id\", \"entity_id\"", res -> {
			try {
				return priorities.computeIfAbsent(res.getInt(1), k -> new ArrayList<>()).add(new EntityPriority(res.getInt(2), PriorityLevel.getType(res.getInt(3))));
			} catch (DcmEnumerationException e) {
				throw new SQLException(e);
			}
		});
		Hashtable<Integer, PolicyDataExtended> policies = new Hashtable<>();
		query(c, "SELECT \"policy_id\", \"policy_type\", \"entity_id\", \"threshold\", \"reserve_budget\", \"enable\", \"start_date\", \"end_date\", \"time_start\", \"time_end\", \"days\", \"description\" FROM \"T_Policy\" WHERE " + where,
				res -> {
					try {
						int id = res.getInt(1);
						PolicyDataEx data = new PolicyDataEx(res.getInt(3), PolicyType.getType(res.getInt(2)), res.getInt(4), res.getInt(5),
								priorities.getOrDefault(id, new ArrayList<>()).toArray(new EntityPriority[0]), res.getString(12),
								res.getTimestamp(7) == null ? null : new Date(res.getTimestamp(7).getTime()),
								res.getTimestamp(8) == null ? null : new Date(res.getTimestamp(8).getTime()), res.getInt(9), res.getInt(10), daysOf(res.getInt(11)));
						return policies.put(id, new PolicyDataExtended(data, res.getInt(6) == 1));
					} catch (DcmEnumerationException e) {
						throw new SQLException(e);
					}
				}, params);
		return policies;
	}

	@Override
	public void clearSubPolicyData() throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "clear sub-policies", DcmDataAccessExceptionReason.DELETE_POLICY, c -> {
			deletePolicyRows(c, "\"policy_id\" < 0");
			return null;
		});
	}

	@Override
	public ArrayList<Integer> storeSubPolicyData(ArrayList<PolicyDataExtended> policyDatas) throws DcmDataAccessException {
		return execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store sub-policies", DcmDataAccessExceptionReason.ADD_POLICY, c -> {
			ArrayList<Integer> ids = new ArrayList<>();
			for (PolicyDataExtended policyData : policyDatas) {
				int id = query(c, "SELECT LEAST(COALESCE(MIN(\"policy_id\"), 0), 0) - 1 FROM \"T_Policy\"", res -> res.getInt(1)).get(0);
				ids.add(writePolicy(c, id, policyData));
			}
			return ids;
		});
	}

	/** Stores the policies' data as sub-policies, first clearing the stored ones when overriding. */
	@Override
	public ArrayList<Integer> convertPolicyData(ArrayList<Policy> policies, boolean policyOverride) throws DcmDataAccessException {
		if (policyOverride) {
			clearSubPolicyData();
		}
		ArrayList<PolicyDataExtended> policyDatas = new ArrayList<>();
		for (Policy policy : policies) {
			policyDatas.add(policy.getPolicyDataExtended());
		}
		return storeSubPolicyData(policyDatas);
	}

	@Override
	public int storePolicyData(PolicyDataExtended policyData) throws DcmDataAccessException {
		return execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store policy", DcmDataAccessExceptionReason.ADD_POLICY,
				c -> writePolicy(c, null, policyData));
	}

	@Override
	public int storePolicyData(PolicyDataExtended policyData, IDMappingData localToRemoteEntityMapping) throws DcmDataAccessException {
		int id = storePolicyData(policyData);
		if (localToRemoteEntityMapping != null) {
			storePolicyIdMapping(id, localToRemoteEntityMapping.getChildServerId(), localToRemoteEntityMapping.getChildId());
		}
		return id;
	}

	@Override
	public PolicyDataExtended getPolicyData(int localPolicyId) throws DcmDataAccessException {
		return execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get policy", DcmDataAccessExceptionReason.GET_POLICY,
				c -> readPolicies(c, "\"policy_id\" = ?", localPolicyId).get(localPolicyId));
	}

	@Override
	public void deletePolicyData(int localPolicyId) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "delete policy", DcmDataAccessExceptionReason.DELETE_POLICY, c -> {
			deletePolicyRows(c, "\"policy_id\" = ?", localPolicyId);
			return null;
		});
	}

	@Override
	public void updatePolicyData(int localPolicyId, PolicyDataExtended policyData) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "update policy", DcmDataAccessExceptionReason.UPDATE_POLICY,
				c -> writePolicy(c, localPolicyId, policyData));
	}

	@Override
	public Hashtable<Integer, PolicyDataExtended> getAllPolicyDatas() throws DcmDataAccessException {
		return execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get policies", DcmDataAccessExceptionReason.GET_POLICY,
				c -> readPolicies(c, "1 = 1"));
	}

	/** Stores each policy under its id, replacing a stored one. */
	@Override
	public void syncPolicyDatas(Hashtable<Integer, PolicyDataExtended> policies) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "sync policies", DcmDataAccessExceptionReason.UPDATE_POLICY, c -> {
			for (Map.Entry<Integer, PolicyDataExtended> policy : policies.entrySet()) {
				writePolicy(c, policy.getKey(), policy.getValue());
			}
			return null;
		});
	}

	/** Drops what was synchronised from the given sub-server: its policies, events and their id mappings. */
	@Override
	public void removeDirtySyncData(int serverId) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "remove sync data", DcmDataAccessExceptionReason.DELETE_POLICY, c -> {
			deletePolicyRows(c, "\"policy_id\" IN (SELECT \"local_policy_id\" FROM \"T_PolicyID_Mapping\" WHERE \"server_id\" = ?)", serverId);
			update(c, "DELETE FROM \"T_Custom_Event\" WHERE \"event_id\" IN (SELECT \"local_event_id\" FROM \"T_EventID_Mapping\" WHERE \"server_id\" = ?)", serverId);
			update(c, "DELETE FROM \"T_PolicyID_Mapping\" WHERE \"server_id\" = ?", serverId);
			update(c, "DELETE FROM \"T_EventID_Mapping\" WHERE \"server_id\" = ?", serverId);
			return null;
		});
	}

	// ------------------------------------------------------------------------------------------
	// [2] Events: clients, handlers, predefined and custom events
	// ------------------------------------------------------------------------------------------

	@Override
	public void storeEventClient(int clientId, String clientAddress) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store event client", DcmDataAccessExceptionReason.ADD_EVENTCLIENT,
				c -> update(c, "INSERT INTO \"T_Event_Client\" (\"client_id\", \"client_name\") VALUES (?, ?) ON CONFLICT (\"client_id\") DO UPDATE SET \"client_name\" = EXCLUDED.\"client_name\"",
						clientId, clientAddress));
	}

	@Override
	public Hashtable<String, Integer> getAllEventClients() throws DcmDataAccessException {
		Hashtable<String, Integer> clients = new Hashtable<>();
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get event clients", DcmDataAccessExceptionReason.GET_EVENTCLIENT,
				c -> query(c, "SELECT \"client_name\", \"client_id\" FROM \"T_Event_Client\"", res -> clients.put(res.getString(1), res.getInt(2))));
		return clients;
	}

	@Override
	public void deleteEventClient(int clientId) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "delete event client", DcmDataAccessExceptionReason.DEL_EVENTCLIENT, c -> {
			update(c, "DELETE FROM \"T_Event_Client_Handler\" WHERE \"client_id\" = ?", clientId);
			update(c, "DELETE FROM \"T_Predefined_Event\" WHERE \"client_id\" = ?", clientId);
			return update(c, "DELETE FROM \"T_Event_Client\" WHERE \"client_id\" = ?", clientId);
		});
	}

	@Override
	public void storeEventClientHandler(EventsClientData clientHandler) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store event handlers", DcmDataAccessExceptionReason.ADD_EVENTHANDLER, c -> {
			update(c, "DELETE FROM \"T_Event_Client_Handler\" WHERE \"client_id\" = ?", clientHandler.clientId);
			for (Map.Entry<Integer, DcmUrlEventHandler> handler : clientHandler.handlersTable.entrySet()) {
				update(c, "INSERT INTO \"T_Event_Client_Handler\" (\"client_id\", \"handler_id\", \"event_handler_url\", \"security_key\") VALUES (?, ?, ?, ?)",
						clientHandler.clientId, handler.getKey(), handler.getValue().getURL().toString(), handler.getValue().getSecurityKey());
			}
			return null;
		});
	}

	@Override
	public EventsClientData getEventClientHandler(int clientId) throws DcmDataAccessException {
		EventsClientData clientData = new EventsClientData();
		clientData.clientId = clientId;
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get event handlers", DcmDataAccessExceptionReason.GET_EVENTHANDLER,
				c -> query(c, "SELECT \"handler_id\", \"event_handler_url\", \"security_key\" FROM \"T_Event_Client_Handler\" WHERE \"client_id\" = ? ORDER BY \"handler_id\"", res -> {
					try {
						DcmUrlEventHandler handler = new DcmUrlEventHandler(res.getString(2));
						handler.setSecurityKey(res.getString(3));
						clientData.lastHandlerId = Math.max(clientData.lastHandlerId, res.getInt(1));
						return clientData.handlersTable.put(res.getInt(1), handler);
					} catch (DcmInvalidUrlException e) {
						throw new SQLException(e);
					}
				}, clientId));
		return clientData;
	}

	@Override
	public void storePredefinedEvent(ClientPredefinedEvent predefinedEvent) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store predefined events", DcmDataAccessExceptionReason.ADD_OBJECT, c -> {
			update(c, "DELETE FROM \"T_Predefined_Event\" WHERE \"client_id\" = ?", predefinedEvent.getClientId());
			for (Map.Entry<PredefinedEventType, Boolean> event : predefinedEvent.getSubscribedPredefinedEvents().entrySet()) {
				update(c, "INSERT INTO \"T_Predefined_Event\" (\"client_id\", \"predefined_event\", \"subscribed\") VALUES (?, ?, ?)", predefinedEvent.getClientId(),
						event.getKey().value(), Boolean.TRUE.equals(event.getValue()) ? 1 : 0);
			}
			return null;
		});
	}

	/** The predefined event subscriptions of the client with this id; null when it has none. */
	@Override
	public ClientPredefinedEvent getPredefinedEvent(int clientId) throws DcmDataAccessException {
		HashMap<PredefinedEventType, Boolean> subscribed = new HashMap<>();
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get predefined events", DcmDataAccessExceptionReason.GET_OBJECT,
				c -> query(c, "SELECT \"predefined_event\", \"subscribed\" FROM \"T_Predefined_Event\" WHERE \"client_id\" = ?", res -> {
					try {
						return subscribed.put(PredefinedEventType.getType(res.getInt(1)), res.getInt(2) == 1);
					} catch (DcmEnumerationException e) {
						throw new SQLException(e);
					}
				}, clientId));
		if (subscribed.isEmpty()) {
			return null;
		}
		ClientPredefinedEvent event = new ClientPredefinedEvent();
		event.setClientId(clientId);
		event.setSubscribedPredefinedEvents(subscribed);
		return event;
	}

	private static Object[] customEventValues(InternalCustomEventData e) {
		return new Object[] { e.getClient(), e.getEntityId(), e.getEventType().getValue(), e.getConditionOperator().getValue(), e.getThreshold(),
				e.getEvalPeriod(), e.isEnabled() ? 1 : 0, e.getEventDescription(), e.getEvalCycle(), e.getNotification(), e.getSubtargetId() };
	}

	private static final String CUSTOM_EVENT_COLUMNS = "\"client_id\", \"entity_id\", \"event_type\", \"condition\", \"threshold\", \"grace_period\", \"enable\", \"description\", \"eval_cycle\", \"is_notification\", \"subtarget_id\"";

	@Override
	public int storeCustomEvent(InternalCustomEventData customEvent) throws DcmDataAccessException {
		return execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store custom event", DcmDataAccessExceptionReason.ADD_CUSTOM_EVENT,
				c -> query(c, "INSERT INTO \"T_Custom_Event\" (" + CUSTOM_EVENT_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING \"event_id\"",
						res -> res.getInt(1), customEventValues(customEvent)).get(0));
	}

	@Override
	public int storeCustomEvent(InternalCustomEventData customEvent, IDMappingData localToRemoteEntityMapping) throws DcmDataAccessException {
		int id = storeCustomEvent(customEvent);
		if (localToRemoteEntityMapping != null) {
			storeEventIdMapping(id, localToRemoteEntityMapping.getChildServerId(), localToRemoteEntityMapping.getChildId());
		}
		return id;
	}

	@Override
	public Hashtable<Integer, InternalCustomEventData> getCustomEvents(int clientId) throws DcmDataAccessException {
		Hashtable<Integer, InternalCustomEventData> events = new Hashtable<>();
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "get custom events", DcmDataAccessExceptionReason.GET_CUSTOM_EVENT,
				c -> query(c, "SELECT \"event_id\", " + CUSTOM_EVENT_COLUMNS + " FROM \"T_Custom_Event\" WHERE \"client_id\" = ?", res -> {
					try {
						InternalCustomEventData event = new InternalCustomEventData(res.getInt(2), res.getInt(1), res.getInt(8) == 1, res.getInt(3),
								CustomEventType.getType(res.getInt(4)), ConditionOperator.getType(res.getInt(5)), res.getInt(6), res.getInt(7), res.getString(9),
								res.getBoolean(11), res.getString(12));
						event.setEvalCycle(res.getInt(10));
						return events.put(res.getInt(1), event);
					} catch (DcmEnumerationException e) {
						throw new SQLException(e);
					}
				}, clientId));
		return events;
	}

	@Override
	public void deleteCustomEvent(int eventId) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "delete custom event", DcmDataAccessExceptionReason.DEL_CUSTOM_EVENT, c -> {
			update(c, "DELETE FROM \"T_Event_Mapping\" WHERE \"event_id\" = ?", eventId);
			return update(c, "DELETE FROM \"T_Custom_Event\" WHERE \"event_id\" = ?", eventId);
		});
	}

	@Override
	public void updateCustomEvent(InternalCustomEventData customEvent) throws DcmDataAccessException {
		Object[] values = customEventValues(customEvent);
		Object[] params = Arrays.copyOf(values, values.length + 1);
		params[values.length] = customEvent.getId();
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "update custom event", DcmDataAccessExceptionReason.UPDATE_CUSTOM_EVENT,
				c -> update(c, "UPDATE \"T_Custom_Event\" SET (" + CUSTOM_EVENT_COLUMNS + ") = (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) WHERE \"event_id\" = ?", params));
	}

	/** Stores each event under its id, replacing a stored one. */
	@Override
	public void syncCustomEvents(Collection<InternalCustomEventData> remoteCustomEventData) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "sync custom events", DcmDataAccessExceptionReason.UPDATE_CUSTOM_EVENT, c -> {
			for (InternalCustomEventData event : remoteCustomEventData) {
				Object[] values = customEventValues(event);
				Object[] params = new Object[values.length + 1];
				params[0] = event.getId();
				System.arraycopy(values, 0, params, 1, values.length);
				update(c, "DELETE FROM \"T_Custom_Event\" WHERE \"event_id\" = ?", event.getId());
				update(c, "INSERT INTO \"T_Custom_Event\" (\"event_id\", " + CUSTOM_EVENT_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", params);
			}
			return null;
		});
	}

	// ------------------------------------------------------------------------------------------
	// [2] Monitoring frequencies (entity -1 holds the global list)
	// ------------------------------------------------------------------------------------------

	@Override
	public void deleteFrequency(int entityId) throws DcmDataAccessException {
		execute("delete frequency", DcmDataAccessExceptionReason.DEL_FREQ, c -> update(c, "DELETE FROM \"T_Entity_Frequency\" WHERE \"entity_id\" = ?", entityId));
	}

	@Override
	public void deleteFrequencyByFreqID(int freqId) throws DcmDataAccessException {
		execute("delete frequency", DcmDataAccessExceptionReason.DEL_FREQ, c -> update(c, "DELETE FROM \"T_Entity_Frequency\" WHERE \"freq_id\" = ?", freqId));
	}

	@Override
	public void deleteAllFrequency() throws DcmDataAccessException {
		execute("delete frequencies", DcmDataAccessExceptionReason.DEL_FREQ, c -> update(c, "DELETE FROM \"T_Entity_Frequency\""));
	}

	private static int insertFrequency(Connection c, FrequncyData freq, MeasurementType type) throws SQLException {
		int id = query(c, "INSERT INTO \"T_Entity_Frequency\" (\"entity_id\", \"set_timestamp\", \"freq_value\", \"measurement_type\") VALUES (?, ?, ?, ?) RETURNING \"freq_id\"",
				res -> res.getInt(1), freq.getEntityId(), freq.getSetTime(), freq.getFreqeuncyValue(), type.getIndex()).get(0);
		freq.setDBId(id);
		return id;
	}

	@Override
	public int storeFrequency(FrequncyData freq, MeasurementType measurementType) throws DcmDataAccessException {
		return execute("store frequency", DcmDataAccessExceptionReason.ADD_FREQ, c -> insertFrequency(c, freq, measurementType));
	}

	@Override
	public void storeFrequencies(Collection<FrequncyData> freqs, MeasurementType type) throws DcmDataAccessException {
		execute("store frequencies", DcmDataAccessExceptionReason.ADD_FREQ, c -> {
			for (FrequncyData freq : freqs) {
				insertFrequency(c, freq, type);
			}
			return null;
		});
	}

	/** Per entity, an ArrayList in time order. */
	private HashMap<Integer, Collection<FrequncyData>> readFrequencies(String where, Object... params) throws DcmDataAccessException {
		HashMap<Integer, Collection<FrequncyData>> all = new HashMap<>();
		execute("get frequencies", DcmDataAccessExceptionReason.GET_FREQ,
				c -> query(c, "SELECT \"freq_id\", \"entity_id\", \"set_timestamp\", \"freq_value\" FROM \"T_Entity_Frequency\" WHERE \"measurement_type\" = ?" + where
						+ " ORDER BY \"set_timestamp\", \"freq_id\"", res -> {
							FrequncyData freq = new FrequncyData(res.getInt(2), res.getInt(4), new Date(res.getTimestamp(3).getTime()));
							freq.setDBId(res.getInt(1));
							return all.computeIfAbsent(res.getInt(2), k -> new ArrayList<>()).add(freq);
						}, params));
		return all;
	}

	@Override
	public HashMap<Integer, Collection<FrequncyData>> getFrequencyDatas(MeasurementType type, Date begin, Date end) throws DcmDataAccessException {
		return readFrequencies(" AND \"set_timestamp\" >= ? AND \"set_timestamp\" <= ?", type.getIndex(), begin, end);
	}

	@Override
	public HashMap<Integer, Collection<FrequncyData>> getAllFrequencyDatas(MeasurementType type) throws DcmDataAccessException {
		return readFrequencies("", type.getIndex());
	}

	// ------------------------------------------------------------------------------------------
	// [2] ID mappings (entities, policies, events) and measurement-data location mappings
	// ------------------------------------------------------------------------------------------

	@Override
	public void deleteEntityIdMapping(int localEntityId) throws DcmDataAccessException {
		execute("delete entity id mapping", DcmDataAccessExceptionReason.DEL_OBJECT,
				c -> update(c, "DELETE FROM \"T_EntityID_Mapping\" WHERE \"local_entity_id\" = ?", localEntityId));
	}

	@Override
	public int storeEntityIdMapping(int localEntityId, int serverId, int remoteEntityId, Date lastSyncTime) throws DcmDataAccessException {
		return execute("store entity id mapping", DcmDataAccessExceptionReason.ADD_OBJECT,
				c -> query(c, "INSERT INTO \"T_EntityID_Mapping\" (\"local_entity_id\", \"server_id\", \"remote_entity_id\", \"last_sync_time\") VALUES (?, ?, ?, ?) RETURNING \"id\"",
						res -> res.getInt(1), localEntityId, serverId, remoteEntityId, lastSyncTime).get(0));
	}

	/** Per local entity its mappings, oldest first; latestOnly keeps the latest one. */
	private Hashtable<Integer, Collection<IDMappingData>> readEntityIdMappings(boolean latestOnly, String where, Object... params) throws DcmDataAccessException {
		Hashtable<Integer, Collection<IDMappingData>> all = new Hashtable<>();
		execute("get entity id mapping", DcmDataAccessExceptionReason.GET_OBJECT,
				c -> query(c, "SELECT \"local_entity_id\", \"server_id\", \"remote_entity_id\", \"last_sync_time\" FROM \"T_EntityID_Mapping\"" + where
						+ " ORDER BY \"local_entity_id\", \"last_sync_time\", \"id\"", res -> {
							Collection<IDMappingData> list = all.computeIfAbsent(res.getInt(1), k -> new ArrayList<>());
							if (latestOnly) {
								list.clear();
							}
							Timestamp time = res.getTimestamp(4);
							return list.add(new IDMappingData(res.getInt(2), res.getInt(3), time == null ? null : new Date(time.getTime())));
						}, params));
		return all;
	}

	@Override
	public Collection<IDMappingData> getEntityIdMapping(int localEntityId) throws DcmDataAccessException {
		return readEntityIdMappings(false, " WHERE \"local_entity_id\" = ?", localEntityId).getOrDefault(localEntityId, new ArrayList<>());
	}

	@Override
	public Collection<IDMappingData> getEntityLatestIdMapping(int localEntityId) throws DcmDataAccessException {
		return readEntityIdMappings(true, " WHERE \"local_entity_id\" = ?", localEntityId).getOrDefault(localEntityId, new ArrayList<>());
	}

	@Override
	public Hashtable<Integer, Collection<IDMappingData>> getAllEntityIdMapping() throws DcmDataAccessException {
		return readEntityIdMappings(false, "");
	}

	@Override
	public Hashtable<Integer, Collection<IDMappingData>> getAllEntityLatestIdMapping() throws DcmDataAccessException {
		return readEntityIdMappings(true, "");
	}

	/** Policy and event id mappings: table and column prefix ("policy" or "event"). */
	private void deleteIdMapping(String table, String prefix, int localId) throws DcmDataAccessException {
		execute("delete " + prefix + " id mapping", DcmDataAccessExceptionReason.DEL_OBJECT,
				c -> update(c, "DELETE FROM \"" + table + "\" WHERE \"local_" + prefix + "_id\" = ?", localId));
	}

	private int storeIdMapping(String table, String prefix, int localId, int serverId, int remoteId) throws DcmDataAccessException {
		execute("store " + prefix + " id mapping", DcmDataAccessExceptionReason.ADD_OBJECT,
				c -> update(c, "INSERT INTO \"" + table + "\" (\"local_" + prefix + "_id\", \"server_id\", \"remote_" + prefix + "_id\") VALUES (?, ?, ?) "
						+ "ON CONFLICT (\"local_" + prefix + "_id\", \"server_id\") DO UPDATE SET \"remote_" + prefix + "_id\" = EXCLUDED.\"remote_" + prefix + "_id\"",
						localId, serverId, remoteId));
		return localId;
	}

	private Hashtable<Integer, IDMappingData> readIdMappings(String table, String prefix, String where, Object... params) throws DcmDataAccessException {
		Hashtable<Integer, IDMappingData> all = new Hashtable<>();
		execute("get " + prefix + " id mapping", DcmDataAccessExceptionReason.GET_OBJECT,
				c -> query(c, "SELECT \"local_" + prefix + "_id\", \"server_id\", \"remote_" + prefix + "_id\" FROM \"" + table + "\"" + where, res -> all.put(res.getInt(1),
						new IDMappingData(res.getInt(2), res.getInt(3), null)), params));
		return all;
	}

	/** The remote id on that server, -1 when there is none. */
	private int getRemoteId(String table, String prefix, int localId, int serverId) throws DcmDataAccessException {
		IDMappingData mapping = readIdMappings(table, prefix, " WHERE \"local_" + prefix + "_id\" = ? AND \"server_id\" = ?", localId, serverId).get(localId);
		return mapping == null ? -1 : mapping.getChildId();
	}

	@Override
	public void deletePolicyIdMapping(int localPolicyId) throws DcmDataAccessException {
		deleteIdMapping("T_PolicyID_Mapping", "policy", localPolicyId);
	}

	@Override
	public int storePolicyIdMapping(int localPolicyId, int serverId, int remotePolicyId) throws DcmDataAccessException {
		return storeIdMapping("T_PolicyID_Mapping", "policy", localPolicyId, serverId, remotePolicyId);
	}

	@Override
	public IDMappingData getPolicyIdMapping(int localPolicyId) throws DcmDataAccessException {
		return readIdMappings("T_PolicyID_Mapping", "policy", " WHERE \"local_policy_id\" = ?", localPolicyId).get(localPolicyId);
	}

	@Override
	public int getPolicyIdMapping(int localPolicyId, int serverId) throws DcmDataAccessException {
		return getRemoteId("T_PolicyID_Mapping", "policy", localPolicyId, serverId);
	}

	@Override
	public Hashtable<Integer, IDMappingData> getAllPolicyIdMapping() throws DcmDataAccessException {
		return readIdMappings("T_PolicyID_Mapping", "policy", "");
	}

	@Override
	public void deleteEventIdMapping(int localEventId) throws DcmDataAccessException {
		deleteIdMapping("T_EventID_Mapping", "event", localEventId);
	}

	@Override
	public int storeEventIdMapping(int localEventId, int serverId, int remoteEventId) throws DcmDataAccessException {
		return storeIdMapping("T_EventID_Mapping", "event", localEventId, serverId, remoteEventId);
	}

	@Override
	public IDMappingData getEventIdMapping(int localEventId) throws DcmDataAccessException {
		return readIdMappings("T_EventID_Mapping", "event", " WHERE \"local_event_id\" = ?", localEventId).get(localEventId);
	}

	@Override
	public int getEventIdMapping(int localEventId, int serverId) throws DcmDataAccessException {
		return getRemoteId("T_EventID_Mapping", "event", localEventId, serverId);
	}

	@Override
	public Hashtable<Integer, IDMappingData> getAllEventIdMapping() throws DcmDataAccessException {
		return readIdMappings("T_EventID_Mapping", "event", "");
	}

	@Override
	public void deleteMeasurementDataMapping(int entityId) throws DcmDataAccessException {
		execute("delete measurement data mapping", DcmDataAccessExceptionReason.DEL_OBJECT, c -> {
			update(c, "DELETE FROM \"T_GroupData_Mapping\" WHERE \"entity_id\" = ?", entityId);
			return update(c, "DELETE FROM \"T_NodeCompressData_Mapping\" WHERE \"entity_id\" = ?", entityId);
		});
	}

	/** Group data mappings go to T_GroupData_Mapping, the others to T_NodeCompressData_Mapping. */
	@Override
	public void storeMeasurementDataMapping(Collection<MeasurementMappingData> mappingDatas, DataLogicInterface.MeasurementDataType type) throws DcmDataAccessException {
		String table = type == DataLogicInterface.MeasurementDataType.GroupData ? "T_GroupData_Mapping" : "T_NodeCompressData_Mapping";
		execute("store measurement data mapping", DcmDataAccessExceptionReason.ADD_OBJECT, c -> {
			for (MeasurementMappingData mapping : mappingDatas) {
				update(c, "INSERT INTO \"" + table + "\" (\"entity_id\", \"mapping_date\", \"child_server_id\", \"measurement_type\") VALUES (?, ?, ?, ?)",
						mapping.getEntityId(), mapping.getMappingBeginDate(), mapping.getServerId(), mapping.getMeasurementType().getIndex());
			}
			return null;
		});
	}

	// ------------------------------------------------------------------------------------------
	// [2] Power saving
	// ------------------------------------------------------------------------------------------

	@Override
	public void getAllPowerSavingNode(DataLogicInterface dataLogic, ConcurrentMap<Integer, PowerSavingNode> powerSavingNodes) throws DcmDataAccessException {
		List<Object[]> rows = execute("get power saving nodes", DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"entity_id\", \"min_capping\", \"max_capping\", \"performance_weight\" FROM \"T_Power_Saving\"",
						res -> new Object[] { res.getInt(1), res.getInt(2), res.getInt(3), res.getDouble(4) }));
		for (Object[] row : rows) {
			powerSavingNodes.put((Integer) row[0], new PowerSavingNode((Integer) row[0], (Integer) row[1], (Integer) row[2], (Double) row[3], dataLogic));
		}
	}

	private static void writeEstimates(Connection c, PowerSavingData data, boolean changedOnly) throws SQLException {
		if (data.getAllEstimateData() == null) {
			return;
		}
		for (Hashtable<Integer, PowerSavingEstimateData> estimates : data.getAllEstimateData().values()) {
			for (PowerSavingEstimateData estimate : estimates.values()) {
				if (changedOnly && !estimate.getChanged()) {
					continue;
				}
				update(c, "INSERT INTO \"T_Power_Saving_Estimate\" (\"entity_id\", \"performance_id\", \"estimate_id\", \"work_load\", \"positive\", \"negative\") VALUES (?, ?, ?, ?, ?, ?) "
						+ "ON CONFLICT (\"entity_id\", \"performance_id\", \"estimate_id\") DO UPDATE SET \"work_load\" = EXCLUDED.\"work_load\", \"positive\" = EXCLUDED.\"positive\", \"negative\" = EXCLUDED.\"negative\"",
						data.getEntityID(), estimate.getPerformanceId(), estimate.getEstimateId(), estimate.getWorkload(), estimate.getPositive(), estimate.getNegative());
				estimate.setChanged(false);
			}
		}
	}

	@Override
	public void storePowerSavingData(PowerSavingData data) throws DcmDataAccessException {
		execute("store power saving data", DcmDataAccessExceptionReason.INSERT_DATA, c -> {
			update(c, "INSERT INTO \"T_Power_Saving\" (\"entity_id\", \"min_capping\", \"max_capping\", \"performance_weight\") VALUES (?, ?, ?, ?) "
					+ "ON CONFLICT (\"entity_id\") DO UPDATE SET \"min_capping\" = EXCLUDED.\"min_capping\", \"max_capping\" = EXCLUDED.\"max_capping\", \"performance_weight\" = EXCLUDED.\"performance_weight\"",
					data.getEntityID(), data.getMinCapping(), data.getMaxCapping(), data.getPerformanceWeight());
			writeEstimates(c, data, false);
			return null;
		});
	}

	/** Fills the data's estimate table with the stored estimates. */
	@Override
	public void getPowerSavingData(PowerSavingData data) throws DcmDataAccessException {
		Hashtable<Integer, Hashtable<Integer, PowerSavingEstimateData>> all = data.getAllEstimateData();
		execute("get power saving data", DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"performance_id\", \"estimate_id\", \"work_load\", \"positive\", \"negative\" FROM \"T_Power_Saving_Estimate\" WHERE \"entity_id\" = ?",
						res -> all.computeIfAbsent(res.getInt(1), k -> new Hashtable<>()).put(res.getInt(2),
								new PowerSavingEstimateData(res.getInt(1), res.getInt(2), res.getDouble(3), res.getInt(4), res.getInt(5))),
						data.getEntityID()));
	}

	@Override
	public void updatePowerSavingData(PowerSavingData data) throws DcmDataAccessException {
		execute("update power saving data", DcmDataAccessExceptionReason.INSERT_DATA, c -> {
			writeEstimates(c, data, true);
			return null;
		});
	}

	@Override
	public void deletePowerSavingData(PowerSavingData data) throws DcmDataAccessException {
		execute("delete power saving data", DcmDataAccessExceptionReason.DEL_OBJECT, c -> {
			update(c, "DELETE FROM \"T_Power_Saving_Estimate\" WHERE \"entity_id\" = ?", data.getEntityID());
			return update(c, "DELETE FROM \"T_Power_Saving\" WHERE \"entity_id\" = ?", data.getEntityID());
		});
	}

	// ------------------------------------------------------------------------------------------
	// [2] Custom attributes
	// ------------------------------------------------------------------------------------------

	@Override
	public void storeCustomAttribute(CustomAttributeDef attribute) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "store custom attribute", DcmDataAccessExceptionReason.ADD_OBJECT,
				c -> update(c, "INSERT INTO \"T_Custom_Attribute\" (\"name\", \"type\", \"build_in\") VALUES (?, ?, ?)", attribute.getName(), attribute.getType().name(), attribute.isBuildIn()));
	}

	@Override
	public void deleteCustomAttribute(int[] ids) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "delete custom attributes", DcmDataAccessExceptionReason.DEL_OBJECT, c -> {
			for (int id : ids) {
				update(c, "DELETE FROM \"T_Entity_Attribute\" WHERE \"attribute_id\" = ?", id);
				update(c, "DELETE FROM \"T_Custom_Attribute\" WHERE \"attribute_id\" = ?", id);
			}
			return null;
		});
	}

	@Override
	public void updateCustomAttribute(CustomAttributeDef attribute) throws DcmDataAccessException {
		execute(objectsPersistenceConnection, objectsPersistenceLockObject, "update custom attribute", DcmDataAccessExceptionReason.UPDATE_OBJECT,
				c -> update(c, "UPDATE \"T_Custom_Attribute\" SET \"name\" = ? WHERE \"attribute_id\" = ?", attribute.getName(), attribute.getId()));
	}

	@Override
	public List<CustomAttributeDef> enumerateCustomAttributes(boolean includeBuildIn) throws DcmDataAccessException {
		return execute(objectsPersistenceConnection, objectsPersistenceLockObject, "enumerate custom attributes", DcmDataAccessExceptionReason.GET_OBJECT,
				c -> query(c, "SELECT \"attribute_id\", \"name\", \"type\", \"build_in\" FROM \"T_Custom_Attribute\"" + (includeBuildIn ? "" : " WHERE NOT \"build_in\"")
						+ " ORDER BY \"attribute_id\"", res -> new CustomAttributeDef(res.getInt(1), res.getString(2), CustomAttributeType.valueOf(res.getString(3)), res.getBoolean(4))));
	}

	// ------------------------------------------------------------------------------------------
	// [3] Power statistics: active idle, observed max, average, estimated, power distribution
	// ------------------------------------------------------------------------------------------

	private void deleteEntityRows(String table, String operationName, int... ids) throws DcmDataAccessException {
		execute(operationName, DcmDataAccessExceptionReason.DEL_OBJECT, c -> {
			for (int id : ids) {
				update(c, "DELETE FROM \"" + table + "\" WHERE \"entity_id\" = ?", id);
			}
			return null;
		});
	}

	/** keep is GREATEST or LEAST: the stored value only rises, resp. falls, until the entity's row is reset. */
	private void storeEntityValues(String table, String operationName, String keep, Map<Integer, ? extends Number> values) throws DcmDataAccessException {
		execute(operationName, DcmDataAccessExceptionReason.INSERT_DATA, c -> {
			for (Map.Entry<Integer, ? extends Number> value : values.entrySet()) {
				update(c, "INSERT INTO \"" + table + "\" (\"entity_id\", \"value\", \"modification_date\") VALUES (?, ?, now()) "
						+ "ON CONFLICT (\"entity_id\") DO UPDATE SET \"value\" = " + keep + "(\"" + table + "\".\"value\", EXCLUDED.\"value\"), \"modification_date\" = now()",
						value.getKey(), value.getValue());
			}
			return null;
		});
	}

	/** The stored values of the table (all when ids is null). */
	private HashMap<Integer, Long> readEntityValues(String table, String where, Object... params) throws DcmDataAccessException {
		HashMap<Integer, Long> values = new HashMap<>();
		execute("get " + table, DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"entity_id\", \"value\" FROM \"" + table + "\"" + where, res -> values.put(res.getInt(1), res.getLong(2)), params));
		return values;
	}

	/** One value per id in order, -1 where none is stored. */
	private int[] readEntityValues(String table, int[] ids) throws DcmDataAccessException {
		HashMap<Integer, Long> values = readEntityValues(table, "");
		int[] result = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			result[i] = values.getOrDefault(ids[i], -1L).intValue();
		}
		return result;
	}

	@Override
	public void resetAllActiveIdlePower(int[] ids) throws DcmDataAccessException {
		deleteEntityRows("T_ActiveIdlePower", "reset active idle power", ids);
	}

	@Override
	public void resetAllObservedMaxPower(int[] ids) throws DcmDataAccessException {
		deleteEntityRows("T_ObservedMaxPower", "reset observed max power", ids);
	}

	@Override
	public void resetAllAveragePower(int[] ids) throws DcmDataAccessException {
		deleteEntityRows("T_AveragePower", "reset average power", ids);
	}

	@Override
	public int getActiveIdlePower(int entityId) throws DcmDataAccessException {
		return readEntityValues("T_ActiveIdlePower", new int[] { entityId })[0];
	}

	@Override
	public void resetActiveIdlePower(int entityId) throws DcmDataAccessException {
		resetAllActiveIdlePower(new int[] { entityId });
	}

	@Override
	public void storeActiveIdlePowers(Map<Integer, Integer> powers) throws DcmDataAccessException {
		storeEntityValues("T_ActiveIdlePower", "store active idle power", "LEAST", powers);
	}

	@Override
	public int getObservedMaxPower(int entityId) throws DcmDataAccessException {
		return readEntityValues("T_ObservedMaxPower", new int[] { entityId })[0];
	}

	@Override
	public void resetObservedMaxPower(int entityId) throws DcmDataAccessException {
		resetAllObservedMaxPower(new int[] { entityId });
	}

	@Override
	public void storeObservedMaxPowers(Map<Integer, Integer> powers) throws DcmDataAccessException {
		storeEntityValues("T_ObservedMaxPower", "store observed max power", "GREATEST", powers);
	}

	@Override
	public int[] getAllActiveIdlePower(int[] ids) throws DcmDataAccessException {
		return readEntityValues("T_ActiveIdlePower", ids);
	}

	@Override
	public HashMap<Integer, Integer> getAllActiveIdlePower() throws DcmDataAccessException {
		HashMap<Integer, Integer> powers = new HashMap<>();
		readEntityValues("T_ActiveIdlePower", "").forEach((id, value) -> powers.put(id, value.intValue()));
		return powers;
	}

	@Override
	public int[] getAllObservedMaxPower(int[] ids) throws DcmDataAccessException {
		return readEntityValues("T_ObservedMaxPower", ids);
	}

	@Override
	public Hashtable<Integer, Long> loadMaxObservedPowers() throws DcmDataAccessException {
		return new Hashtable<>(readEntityValues("T_ObservedMaxPower", ""));
	}

	/**
	 * Each entity keeps one running average: time_period holds the minutes accumulated so far, and
	 * a new value counts for the period it was averaged over.
	 */
	@Override
	public void storeAveragePowers(HashMap<Integer, Integer> powers, int timePeriodInMins) throws DcmDataAccessException {
		execute("store average power", DcmDataAccessExceptionReason.INSERT_DATA, c -> {
			for (Map.Entry<Integer, Integer> power : powers.entrySet()) {
				if (update(c, "UPDATE \"T_AveragePower\" SET \"value\" = ROUND((\"value\" * \"time_period\" + ? * ?)::numeric / (\"time_period\" + ?)), "
						+ "\"time_period\" = \"time_period\" + ?, \"modification_date\" = now() WHERE \"entity_id\" = ?",
						(long) power.getValue(), timePeriodInMins, timePeriodInMins, timePeriodInMins, power.getKey()) == 0) {
					update(c, "INSERT INTO \"T_AveragePower\" (\"entity_id\", \"time_period\", \"value\", \"modification_date\") VALUES (?, ?, ?, now())",
							power.getKey(), timePeriodInMins, (long) power.getValue());
				}
			}
			return null;
		});
	}

	/** Per id its {average power, minutes accumulated}; {-1, 0} when none is stored. */
	@Override
	public long[][] getAllAveragePower(int[] ids) throws DcmDataAccessException {
		HashMap<Integer, long[]> stored = new HashMap<>();
		execute("get average power", DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"entity_id\", \"value\", \"time_period\" FROM \"T_AveragePower\"",
						res -> stored.put(res.getInt(1), new long[] { res.getLong(2), res.getLong(3) })));
		long[][] result = new long[ids.length][];
		for (int i = 0; i < ids.length; i++) {
			result[i] = stored.getOrDefault(ids[i], new long[] { -1, 0 });
		}
		return result;
	}

	@Override
	public int getEstimatedPower(int entityId) throws DcmDataAccessException {
		return loadEstiamtedLongValue(MeasurementType.ESTIMATED_PWR).getOrDefault(entityId, -1L).intValue();
	}

	@Override
	public void resetEstimatedPower(int entityId, MeasurementType type) throws DcmDataAccessException {
		execute("reset estimated power", DcmDataAccessExceptionReason.DEL_OBJECT,
				c -> update(c, "DELETE FROM \"T_EstimatedPower\" WHERE \"entity_id\" = ? AND \"measurement_type\" = ?", entityId, type.getIndex()));
	}

	@Override
	public void storeEstimatedPowers(Map<Integer, Integer> powers, MeasurementType type) throws DcmDataAccessException {
		Map<Integer, Long> values = new HashMap<>();
		powers.forEach((id, value) -> values.put(id, value.longValue()));
		storeEstiamtedLongValue(values, type);
	}

	@Override
	public Hashtable<Integer, Integer> loadEstiamtedPowers(MeasurementType type) throws DcmDataAccessException {
		Hashtable<Integer, Integer> powers = new Hashtable<>();
		loadEstiamtedLongValue(type).forEach((id, value) -> powers.put(id, value.intValue()));
		return powers;
	}

	@Override
	public void storeEstiamtedLongValue(Map<Integer, Long> values, MeasurementType type) throws DcmDataAccessException {
		execute("store estimated values", DcmDataAccessExceptionReason.INSERT_DATA, c -> {
			for (Map.Entry<Integer, Long> value : values.entrySet()) {
				update(c, "INSERT INTO \"T_EstimatedPower\" (\"entity_id\", \"measurement_type\", \"value\") VALUES (?, ?, ?) "
						+ "ON CONFLICT (\"entity_id\", \"measurement_type\") DO UPDATE SET \"value\" = EXCLUDED.\"value\"", value.getKey(), type.getIndex(), value.getValue());
			}
			return null;
		});
	}

	@Override
	public Hashtable<Integer, Long> loadEstiamtedLongValue(MeasurementType type) throws DcmDataAccessException {
		return new Hashtable<>(readEntityValues("T_EstimatedPower", " WHERE \"measurement_type\" = ?", type.getIndex()));
	}

	/** Each stored sample counts once in its entity's power region ("lower,upper"). */
	@Override
	public void storePdStatisticsData(Map<Integer, PDStatisticsData> result) throws DcmDataAccessException {
		execute("store power distribution statistics", DcmDataAccessExceptionReason.INSERT_DATA, c -> {
			for (Map.Entry<Integer, PDStatisticsData> data : result.entrySet()) {
				PDDataRegion region = data.getValue().getRegion();
				if (region != null) {
					update(c, "INSERT INTO \"T_Power_Distribution_Statistics\" (\"entity_id\", \"is_vm\", \"region\", \"count\", \"freq\") VALUES (?, false, ?, 1, ?) "
							+ "ON CONFLICT (\"entity_id\", \"is_vm\", \"region\") DO UPDATE SET \"count\" = \"T_Power_Distribution_Statistics\".\"count\" + 1, \"freq\" = EXCLUDED.\"freq\"",
							data.getKey(), region.lower_bound + "," + region.upper_bound, data.getValue().getFreq());
				}
			}
			return null;
		});
	}

	@Override
	public List<PDStatisticsData> getPdStatisticsData(int entityId) throws DcmDataAccessException {
		return execute("get power distribution statistics", DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"region\", \"count\", \"freq\" FROM \"T_Power_Distribution_Statistics\" WHERE \"entity_id\" = ? ORDER BY \"region\"", res -> {
					String[] bounds = res.getString(1).split(",");
					return new PDStatisticsData(new PDDataRegion(Long.parseLong(bounds[0]), Long.parseLong(bounds[1])), res.getInt(2), res.getInt(3));
				}, entityId));
	}

	@Override
	public void removePdStatisticsData(int serverId, boolean isVm) throws DcmDataAccessException {
		execute("remove power distribution statistics", DcmDataAccessExceptionReason.DEL_OBJECT,
				c -> update(c, "DELETE FROM \"T_Power_Distribution_Statistics\" WHERE \"entity_id\" = ? AND \"is_vm\" = ?", serverId, isVm));
	}

	// ------------------------------------------------------------------------------------------
	// [3] Measurement maintenance: clean-up, compression, edge dates, threshold data
	// ------------------------------------------------------------------------------------------

	/** Rows in (startDate, endDate]; a null start leaves the window open below. */
	private void deleteMeasurementRows(String tableName, Date startDate, Date endDate, String extraWhere, Object... extraParams) throws DcmDataAccessException {
		List<Object> params = new ArrayList<>();
		StringBuilder sql = new StringBuilder("DELETE FROM \"" + tableName + "\" WHERE \"measurement_date\" <= ?");
		params.add(endDate);
		if (startDate != null) {
			sql.append(" AND \"measurement_date\" > ?");
			params.add(startDate);
		}
		sql.append(extraWhere);
		params.addAll(Arrays.asList(extraParams));
		execute("delete measurements from " + tableName, DcmDataAccessExceptionReason.DEL_OBJECT, c -> update(c, sql.toString(), params.toArray()));
	}

	@Override
	public void deleteMeasurements(String tableName, Date startDate, Date endDate) throws DcmDataAccessException {
		deleteMeasurementRows(tableName, startDate, endDate, "");
	}

	@Override
	public void deleteMeasurements(String compressedTableName, Date startDate, Date endDate, MeasurementType typeMeasurement) throws DcmDataAccessException {
		deleteMeasurementRows(compressedTableName, startDate, endDate, " AND \"measurement_type\" = ?", typeMeasurement.getIndex());
	}

	@Override
	public void deleteGroupItEquipmentPower24HourMeasurements(Date queryEndTime, Date lastHour) throws DcmDataAccessException {
		deleteMeasurementRows("T_Group_IT_Equipment_Power_24Hour", queryEndTime, lastHour, "");
	}

	@Override
	public void deletePolicyActualCapMeasurements(Date startDate) throws DcmDataAccessException {
		deleteMeasurementRows("T_Measurement_Policy", null, startDate, " AND \"measurement_type\" = ?", MeasurementType.POWER_CAP_ACTUAL.getIndex());
	}

	/** Rows of entities no longer in T_Entity. */
	@Override
	public void deleteRemovedEntityMeasurements(String tableName) throws DcmDataAccessException {
		execute("delete removed entity measurements from " + tableName, DcmDataAccessExceptionReason.DEL_OBJECT,
				c -> update(c, "DELETE FROM \"" + tableName + "\" t WHERE NOT EXISTS (SELECT 1 FROM \"T_Entity\" e WHERE e.\"entity_id\" = t.\"entity_id\")"));
	}

	/**
	 * Compresses the rows of (startDate, endDate] into buckets of compressionRate minutes, each
	 * stamped at its end (aggregateDate), one row per entity and bucket. Columns named min/max
	 * take the minimum/maximum, energy and carbon columns the sum, the others the average; -1
	 * (no value) is left out and stays -1 when a bucket has no value.
	 */
	@Override
	public void compressMeasurementsToMiddleTable(Date startDate, Date endDate, int compressionRate, String tableNameFrom, String tableNameTo) throws DcmDataAccessException, DcmIllegalArgumentException {
		if (startDate == null || endDate == null || tableNameFrom == null || tableNameTo == null || compressionRate <= 0) {
			throw new DcmIllegalArgumentException("compression parameters are null", DcmIllegalArgumentExceptionReason.NULL_VALUE);
		}
		long period = compressionRate * 60L;
		long from = startDate.getTime() / 1000;
		long to = from + (endDate.getTime() / 1000 - from) / period * period;
		if (to <= from) {
			return;
		}
		execute("compress " + tableNameFrom + " to " + tableNameTo, DcmDataAccessExceptionReason.COMPRESS_MEASUREMENTS, c -> {
			List<String> target = new ArrayList<>();
			query(c, "SELECT column_name FROM information_schema.columns WHERE table_name = ? ORDER BY ordinal_position", res -> target.add(res.getString(1)), tableNameTo);
			List<String> columns = new ArrayList<>();
			StringBuilder values = new StringBuilder();
			for (String column : query(c, "SELECT column_name FROM information_schema.columns WHERE table_name = ? ORDER BY ordinal_position", res -> res.getString(1), tableNameFrom)) {
				if (!target.contains(column) || Arrays.asList("measurement_id", "entity_id", "measurement_date").contains(column)) {
					continue;
				}
				columns.add("\"" + column + "\"");
				if (column.equals("measurement_freq") || column.equals("frequency")) {
					values.append(", ").append(period);
					continue;
				}
				String aggregate = column.contains("min") ? "MIN" : column.contains("max") ? "MAX"
						: column.contains("energy") || column.contains("carbon") ? "SUM" : "AVG";
				values.append(", COALESCE(").append(aggregate).append("(NULLIF(\"").append(column).append("\", -1)), -1)");
			}
			String bucket = "aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) AS bigint), " + period + ", " + (from % period) + ")";
			return update(c, "INSERT INTO \"" + tableNameTo + "\" (\"entity_id\", \"measurement_date\", " + String.join(", ", columns) + ") "
					+ "SELECT \"entity_id\", to_timestamp(" + bucket + ")" + values + " FROM \"" + tableNameFrom + "\" "
					+ "WHERE \"measurement_date\" > ? AND \"measurement_date\" <= ? GROUP BY \"entity_id\", " + bucket,
					new Date(from * 1000), new Date(to * 1000));
		});
	}

	private Date edgeMeasurementDate(String function, String tableName) throws DcmDataAccessException {
		return execute("get measurement date of " + tableName, DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT " + function + "(\"measurement_date\") FROM \"" + tableName + "\"",
						res -> res.getTimestamp(1) == null ? null : new Date(res.getTimestamp(1).getTime())).get(0));
	}

	@Override
	public Date getMaxMeasurementDate(String tableName) throws DcmDataAccessException {
		return edgeMeasurementDate("MAX", tableName);
	}

	@Override
	public Date getMinMeasurementDate(String tableName) throws DcmDataAccessException {
		return edgeMeasurementDate("MIN", tableName);
	}

	/** Per entity and type (power, thermal), the earliest date in its raw, hourly and daily tables. */
	@Override
	public Collection<EntityMeasurementEarliestTimeData> getAllEntityMeasurementsDataEarliestTime() throws DcmDataAccessException {
		List<EntityMeasurementEarliestTimeData> result = new ArrayList<>();
		for (MeasurementType type : new MeasurementType[] { MeasurementType.POWER, MeasurementType.THERMAL }) {
			List<String> selects = new ArrayList<>();
			String family = type == MeasurementType.POWER ? "Power" : "Thermal";
			for (String table : new String[] { "T_" + family + "_Raw", "T_" + family + "_1Hour", "T_" + family + "_24Hour", "T_Group_" + family + "_Raw", "T_Group_" + family + "_1Hour" }) {
				selects.add("SELECT \"entity_id\", MIN(\"measurement_date\") AS d FROM \"" + table + "\" GROUP BY \"entity_id\"");
			}
			execute("get earliest measurement dates", DcmDataAccessExceptionReason.GET_DATA,
					c -> query(c, "SELECT \"entity_id\", MIN(d) FROM (" + String.join(" UNION ALL ", selects) + ") AS t GROUP BY \"entity_id\" ORDER BY \"entity_id\"", res -> {
						EntityMeasurementEarliestTimeData data = new EntityMeasurementEarliestTimeData();
						data.setEntityId(res.getInt(1));
						data.setEarliestTime(new Date(res.getTimestamp(2).getTime()));
						data.setMeasurementType(type);
						return result.add(data);
					}));
		}
		return result;
	}

	@Override
	public List<PtData> getMeasurementsData(int entityId, Date startDate, Date endDate, int entityNumLimit, DatalogicConstants.QueryAggregationLevel aggregationLevel,
			MeasurementType typeToRead, DatalogicConstants.ValueType valueTypeToRead) throws DcmDataAccessException {
		return getMeasurementsData(new int[] { entityId }, startDate, endDate, entityNumLimit, aggregationLevel, typeToRead, valueTypeToRead);
	}

	/** The stored cap rows (requested, actual or thermal trigger) of the entities in (startDate, endDate]. */
	@Override
	public List<PtData> getPolicyThresholdData(int[] entityIds, Date startDate, Date endDate, MeasurementType typeOfMeasurement) throws DcmDataAccessException {
		switch (typeOfMeasurement) {
		case POWER_CAP_REQUESTED:
		case POWER_CAP_ACTUAL:
		case THERMAL_TRIGGER:
			break;
		default:
			throw new DcmDataAccessException("Invalid MeasurementType for policy threshold data: " + typeOfMeasurement, DcmDataAccessExceptionReason.INVALID_TYPE);
		}
		List<Object> params = new ArrayList<>(Arrays.asList(startDate, endDate, typeOfMeasurement.getIndex()));
		for (int id : entityIds) {
			params.add(id);
		}
		return execute("get policy threshold data", DcmDataAccessExceptionReason.GET_DATA,
				c -> query(c, "SELECT \"entity_id\", \"measurement_date\", \"avg_value\" FROM \"T_Measurement_Policy\" WHERE \"measurement_date\" > ? AND \"measurement_date\" <= ? "
						+ "AND \"measurement_type\" = ? AND \"entity_id\" IN (" + getIdsPlaceHolders(entityIds.length) + ") ORDER BY \"measurement_date\", \"entity_id\"",
						res -> new PtData(res.getInt(1), new Date(res.getTimestamp(2).getTime()), res.getInt(3)), params.toArray()));
	}
}
