package com.intel.dcm.datalogic.persistency.rdbms;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.SELRule;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;

import java.io.IOException;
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
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * PostgreSQL implementation of the SEL rule, sensor threshold, SiAAS component and PUE CEF data
 * access.
 */
public class PostgreSqlDb extends BaseSQLDbImpl
{
	/**
	 * Shared mapper that turns PueCefData into JSON for storage and back again when loading.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * Returns all sensor thresholds in order of sensor_threshold_id. The list is empty when the
	 * table has no rows.
	 */
	@Override
	public LinkedList<UnhealthySensorThresholdData> loadUnhealthySensorThreshold() throws DcmDataAccessException {
    LinkedList<UnhealthySensorThresholdData> ret = new LinkedList<>();

		// Get a connection from the pool
		Connection connection = connectionPool.getResource();
		if(connection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		boolean operationSuccess = false;
		PreparedStatement statement = null;
		ResultSet res = null;
		try
		{
			openTransaction(connection);
			String query = "select \"sensor_threshold_id\", \"sensor_name\", \"sensor_type\", \"condition\", \"threshold\" from \"T_Sensor_Threshold\" order by sensor_threshold_id";
			statement = connection.prepareStatement(query);
			res = statement.executeQuery();
			while (res.next()) {
				UnhealthySensorThresholdData item = new UnhealthySensorThresholdData();
				item.setSensorThresholdId(res.getInt("sensor_threshold_id"));
				item.setSensorName(res.getString("sensor_name"));
				item.setSensorType(res.getString("sensor_type"));
				item.setCondition(res.getString("condition"));
				item.setThreshold(res.getDouble("threshold"));
				ret.add(item);
			}
		}
		catch (Exception sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to store sensor threshold";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
		} finally
		{
			// Cleanup order: close the statement, then finalize, then close the transaction and
			// return the connection. The nested finally blocks return the connection even when an
			// earlier step throws.
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e) {
			} finally
			{
				try
				{
					finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
				} finally
				{
					closeTransaction(connection);
					connectionPool.returnResource(connection);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns every SEL rule, or an empty array when the table has no rows.
	 */
	@Override
	public SELRule[] getAllSELRules() throws DcmDataAccessException {
		PreparedStatement statement = null;
		ResultSet res = null;
		List<SELRule> ret = new LinkedList<SELRule>();
		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try
		{
			String sql = "select * from \"T_SEL_RULE\"";
			statement = queryConnection.prepareStatement(sql);
			res = statement.executeQuery();

			while(res.next())
			{
				// Read the row content
				SELRule rule = new SELRule();
				rule.setId(res.getInt("rule_id"));
				rule.setName(res.getString("rule_name"));
				rule.setRule(res.getString("rule_detail"));
				ret.add(rule);
			}

			return ret.toArray(new SELRule[0]);
		}
		catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when getAllSELRules");
			throw new DcmDataAccessException("Exception when getAllSELRules: "
					+ e.getMessage());
		} finally
		{
			// Closes the result set, then the statement. The connection is returned to the pool in
			// the innermost finally, even if either close throws.
			try
			{
				if (res != null)
				{
					res.close();
				}
			} catch (SQLException e)
			{
				throw new DcmDataAccessException("Exception when release resource"
						+ e.getMessage());
			} finally
			{
				try
				{
					if (statement != null)
					{
						statement.close();
					}
				} catch (SQLException e)
				{
					throw new DcmDataAccessException("Exception when release resource"
							+ e.getMessage());
				} finally
				{
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	@Override
	public int addSELRule(SELRule rule) throws DcmDataAccessException {
		// At least one of name or rule text must be non-null.
		if(rule==null||(rule.getName()==null&&rule.getRule()==null))
		{
			throw new DcmDataAccessException("Fail to add sel rule",
					DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE);
		}
		PreparedStatement statement = null;
		boolean operationSuccess = false;

		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try
		{
			openTransaction(queryConnection);
			String sql = "insert into \"T_SEL_RULE\"(\"rule_name\",\"rule_detail\") "
					+ "values(?,?)";
			statement = queryConnection.prepareStatement(sql);

			int paramIndex = 1;
			statement.setString(paramIndex++, rule.getName());
			statement.setString(paramIndex++, rule.getRule());

			statement.executeUpdate();

			// Must run on the same statement after executeUpdate and before it is closed.
			int ruleId = getLastAutoGeneratedID(statement, "T_SEL_RULE", "rule_id");

			// Set only after the id is read, so finalizeOperation gets false whenever the insert
			// or the id lookup throws.
			operationSuccess = true;
			return ruleId;

		} catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when addSELRule");
			throw new DcmDataAccessException(
					"Exception when addSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE, e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				DataLogic.logger.trace("Exception when addSELRule");
				throw new DcmDataAccessException(
						"Exception when addSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE, e);
			} finally
			{
				try
				{
					finalizeOperation(queryConnection, operationSuccess, "addSELRule");
				} catch (Exception ee)
				{
					DataLogic.logger.trace("Exception when addSELRule");
					throw new DcmDataAccessException(
							"Exception when addSELRule: " + ee.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE, ee);
				} finally
				{
					closeTransaction(queryConnection);
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	@Override
	public void updateSELRule(SELRule rule) throws DcmDataAccessException {
		// At least one of name or rule text must be non-null. Otherwise there would be nothing to
		// SET.
		if(rule==null||(rule.getName()==null&&rule.getRule()==null))
		{
			throw new DcmDataAccessException("Fail to update sel rule",
					DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE);
		}

		PreparedStatement statement = null;
		boolean operationSuccess = false;

		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try
		{
			openTransaction(queryConnection);
			// Only non-null fields go into the SET clause. The guard above ensures at least one is
			// present, so the clause is never empty.
			String sql = "update \"T_SEL_RULE\" set ";
			if(rule.getName()!=null&&rule.getRule()!=null)
			{
				sql = sql + "\"rule_name\"=?, \"rule_detail\"=? ";
			}
			else if(rule.getName()!=null&&rule.getRule()==null)
			{
				sql = sql + "\"rule_name\"=?";
			}
			else if(rule.getName()==null&&rule.getRule()!=null)
			{
				sql = sql + "\"rule_detail\"=?";
			}
			sql = sql + " where rule_id=?";

			statement = queryConnection.prepareStatement(sql);

			// Parameters must be bound in the same order the SET clause was built: name, then
			// detail, then id. With only a name, the SQL is set "rule_name"=? where rule_id=?,
			// with name as 1 and id as 2.
			int paramIndex = 1;
			if(rule.getName()!=null)
			{
				statement.setString(paramIndex++, rule.getName());
			}
			if(rule.getRule()!=null)
			{
				statement.setString(paramIndex++, rule.getRule());
			}
			statement.setInt(paramIndex++, rule.getId());
			statement.executeUpdate();

			operationSuccess = true;

		} catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when updateSELRule");
			throw new DcmDataAccessException(
					"Exception when updateSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				DataLogic.logger.trace("Exception when addSELRule");
				throw new DcmDataAccessException(
						"Exception when addSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, e);
			} finally
			{
				try
				{
					finalizeOperation(queryConnection, operationSuccess, "addSELRule");
				} catch (Exception ee)
				{
					DataLogic.logger.trace("Exception when updateSELRule");
					throw new DcmDataAccessException(
							"Exception when updateSELRule: " + ee.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, ee);
				} finally
				{
					closeTransaction(queryConnection);
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	@Override
	public void deleteSELRule(int id) throws DcmDataAccessException
	{
		PreparedStatement statement = null;
		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		// No transaction is opened here. An id that matches no row deletes nothing and does not
		// throw.
		try
		{
			String sql = "delete from \"T_SEL_RULE\" where rule_id=? ";
			statement = queryConnection.prepareStatement(sql);
			statement.setInt(1, id);
			statement.executeUpdate();
		} catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when deleteSELRule");
			throw new DcmDataAccessException(
					"Exception when deleteSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				DataLogic.logger.trace("Exception when deleteSELRule");
				throw new DcmDataAccessException(
						"Exception when deleteSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.DELETE_SEL_RULE, e);
			} finally
			{
				connectionPool.returnResource(queryConnection);
			}
		}
	}

	/**
	 * Maps identifier to component_id and never throws. With no connection or on error, it returns
	 * whatever was read so far, possibly empty.
	 */
	@Override
	public HashMap<String, Integer> loadSiAASComponents() {
		// Obtain a connection from the pool
		HashMap<String, Integer> ret = new HashMap<String, Integer>();
		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return ret;
		}
		String query = "SELECT component_id, identifier FROM \"T_SIAAS_Component\";";
		try (Statement statement = storeConnection.createStatement()){
			try (ResultSet rs = statement.executeQuery(query)) {
				while (rs.next()) {
					String identifier = rs.getString("identifier");
					int id = rs.getInt("component_id");
					// If an identifier appears more than once, the later row overwrites the
					// earlier one.
					ret.put(identifier, id);
				}
			}
		}
		catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to load SiAAS components.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
		}
		catch (Exception e)
		{
			String msg = String.format("Error while trying to load SiAAS components.");
			DataLogic.logger.error(String.format("%1$s; Exception: %2$s", msg, e.getMessage()));
		} finally
		{
			connectionPool.returnResource(storeConnection);
		}
		return ret;
	}

	@Override
	public Integer addSiAASComponent(String identifier) {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return null;
		}
		// When the identifier already exists, ON CONFLICT DO NOTHING inserts nothing and RETURNING
		// yields no row, so the method returns null. RETURNING is why this runs as a query and not
		// as an update.
		String query = "INSERT INTO \"T_SIAAS_Component\"(identifier, create_time) VALUES (?, now()) ON CONFLICT DO NOTHING RETURNING component_id;";
		try (PreparedStatement statement = storeConnection.prepareStatement(query)) {
			statement.setString(1, identifier);
			try (ResultSet rs = statement.executeQuery()) {
				if(rs.next()) {
					return rs.getInt("component_id");
				}
			}
		}
		catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to add SiAAS Component.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
		}
		catch (Exception e)
		{
			String msg = String.format("Error while trying to add SiAAS Component.");
			DataLogic.logger.error(String.format("%1$s; Exception: %2$s", msg, e.getMessage()));
		} finally
		{
			connectionPool.returnResource(storeConnection);
		}

		return null;
	}

	/**
	 * Persist PUE CEF data to the database.
	 *
	 * If the data is {@code null} or empty, simply returns.
	 *
	 * @param data the data to persist
	 * @throws DcmDataAccessException in case of any data access error
	 */
	@Override
	public void setEntityPueCef(PueCefData[] data) throws DcmDataAccessException {
		if (data == null || data.length == 0) {
			return;
		}
		Connection conn = connectionPool.getResource();
		if (conn == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return;
		}
		boolean result = false;
		try {
			openTransaction(conn);
			// Every call inserts new rows and never updates old ones. getEntityPueCef returns only
			// the highest cef_id per entity, so the latest write is the one that is read.
			String sql = "INSERT INTO \"T_Carbon_Emission_Factor\"(entity_id, cef, modification_date) VALUES (?, to_json(?::json), now());";
			final int MaxBatchSize = 1000;
			int currentBatchSize = 0;
			try (PreparedStatement statement = conn.prepareStatement(sql); ) {
				for (PueCefData d : data) {
					String jsonStr = null;
					try {
						jsonStr = mapper.writeValueAsString(d);
					}
					catch (JsonProcessingException e) {
						DataLogic.logger.warn("JSON processing exeption in saving cef config for entity " + d.getEntityId());
						// An entity whose data cannot be serialized is skipped, and the rest of
						// the batch is still stored.
						continue;
					}
					statement.setInt(1, d.getEntityId());
					statement.setString(2, jsonStr);
					statement.addBatch();
					currentBatchSize += 1;
					// Rows are sent in batches of 1000. For 2500 entries, batches run after the
					// 1000th and 2000th rows, and the check after the loop sends the last 500.
					if (currentBatchSize >= MaxBatchSize) {
						statement.executeBatch();
						currentBatchSize = 0;
					}
				}
				if (currentBatchSize > 0) {
					statement.executeBatch();
				}
			}
			result = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to save entity pue cef data; sqlException: %2$s",
					exceptionDesc);
			DataLogic.logger.error(msg);
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		}
		finally {
			try {
				finalizeOperation(conn, result, "Store PUE CEF data");
			} finally {
				closeTransaction(conn);
				connectionPool.returnResource(conn);
			}
		}
	}

	/**
	 * Loads PUE CEF data for specified entities from the database.
	 *
	 * @param ids the entity IDs to load data for, or {@code null} if all data should be returned
	 * @return array of loaded PUE CEF data
	 * @throws DcmDataAccessException in case of any data access error
	 */
	@Override
	public PueCefData[] getEntityPueCef(int[] ids) throws DcmDataAccessException {
		Connection conn = connectionPool.getResource();
		if (conn == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return new PueCefData[0];
		}
		// A null or empty id array means all entities are returned.
		boolean getAll = ids == null || ids.length == 0;
		try {
			String sql;
			if (getAll) {
				// DISTINCT ON keeps the first row of each entity_id group. Ordering by cef_id DESC
				// makes that the newest insert, so each entity gets exactly one result.
				sql = "SELECT DISTINCT ON (entity_id) entity_id, cef FROM \"T_Carbon_Emission_Factor\" ORDER BY entity_id, cef_id DESC;";
			} else {
				// The ids are ints joined straight into the IN list, so {3, 7} becomes in (3,7).
				String entityIdString = Arrays.stream(ids).boxed().map(String::valueOf).
						collect(Collectors.joining(","));
				sql = String.format("SELECT DISTINCT ON (entity_id) entity_id, cef FROM \"T_Carbon_Emission_Factor\" WHERE entity_id in (%s) ORDER BY entity_id, cef_id DESC;", entityIdString);
			}

			try (Statement statement = conn.createStatement();
					ResultSet rs = statement.executeQuery(sql);) {
				List<PueCefData> list = new LinkedList<PueCefData>();
				while (rs.next()) {
					String jsonStr = rs.getString("cef");
					try {
						PueCefData d = mapper.readValue(jsonStr, PueCefData.class);
						list.add(d);
					}
					catch (JsonProcessingException e) {
						DataLogic.logger.warn("JSON processing exeption in loading cef config: " + e.getMessage());
					}
					catch (IOException e) {
						DataLogic.logger.warn("IO exeption in loading cef config: " + e.getMessage());
					}
				}
				return list.toArray(PueCefData[]::new);
			}
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to load entity pue cef data; sqlException: %s",
					exceptionDesc);
			DataLogic.logger.error(msg);
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		}
		finally {
			connectionPool.returnResource(conn);
		}
	}

	/**
	 * Builds a prefilled grid of time to entity to PtData, then fills in the summed carbon
	 * emission for each bucket that has data. The same latestDate instance goes to both
	 * createNodesData and updateNodesDataEndDate.
	 */
	private List<PtData> getCarbonEmissionData(Integer[] entityIds, Date startDate, Date endDate, int numberOfSecondsToAggregate, boolean isNode) throws DcmDataAccessException {
		// Truncates both dates to whole seconds, for example 12345 ms becomes 12000 ms. This
		// changes the caller's Date objects in place, not copies.
		startDate.setTime(startDate.getTime() / 1000 * 1000);
		endDate.setTime(endDate.getTime() / 1000 * 1000);
		String tableName = DataLogicUtil.MeasurementTable.selectName(isNode,
				MeasurementType.IT_EQP_PWR, numberOfSecondsToAggregate,
				startDate.getTime() / 1000);
		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		try
		{
			List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());
			// Offset of the start inside one aggregation bucket, passed to aggregateDate so that
			// buckets line up with startDate rather than with the epoch. For example, a start at
			// 1000 s with 300 s buckets gives 100. numberOfSecondsToAggregate must not be zero,
			// because a zero divisor makes this modulo throw ArithmeticException.
			long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

			Date latestDate = new Date();
			TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(startDate.getTime()), endDate, numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));
			String idString = Arrays.stream(entityIds).map(String::valueOf).
				collect(Collectors.joining(","));
			// The range excludes startDate and includes endDate. The sum is scaled by 1000 and
			// cast to bigint, so the value is kept as an integer.
			String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(sum(carbon_emission)*1000 as bigint) as ret_value from \"" + tableName +"\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("+idString+") group by time, entity_id ";
			try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
				int index = 1;
				statement.setLong(index++, numberOfSecondsToAggregate);
				statement.setLong(index++, startDateDelta);
				statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
				statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
				try (ResultSet res = statement.executeQuery()) {
					while (res.next())
					{
						long value = res.getLong("ret_value");
						// A group whose sum is null leaves the prefilled entry unchanged.
						if (res.wasNull()) //null empty group
						{
							continue;
						}
						// aggregateDate yields seconds, and the keys of entitysData are
						// milliseconds.
						long timeStamp = res.getLong("time") * 1000;
						PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
						if (measurement != null)
						{
							measurement.setValue64(value);
						}
					}
				}
			}

			updateNodesDataEndDate(entitysData, latestDate, endDate);

			LinkedList<PtData> resultList = nodesDataToList(entitysData);
			return resultList;
		}
		catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to retrieve a measurement.";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		}finally
		{
			connectionPool.returnResource(queryConnection);
		}
	}
}
