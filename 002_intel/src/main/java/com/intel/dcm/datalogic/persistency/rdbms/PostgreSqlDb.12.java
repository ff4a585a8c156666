package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityOutletThermalMeasurementData;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.OutletThermalData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * PostgreSQL access to outlet thermal measurements. Each method borrows a connection from
 * connectionPool and hands it back in its innermost finally block, so the connection is returned
 * even when closing a result set or statement throws.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

	/**
	 * Reads the hourly outlet thermal rows stamped exactly at time, from the node table or the
	 * group table depending on isNode. An empty list means no row has that exact timestamp.
	 */
	private
	Collection<MeasurementData> getEntityOutletThermalCompressedMeasurements(Date time, boolean isNode) throws DcmDataAccessException {
		Connection queryConnection = connectionPool.getResource();

		if (queryConnection == null) {
			throw new DcmDataAccessException(
					"PostgreSqlDb.getNodeCupsCompressedMeasurements():Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		String tableName = null;

		if (isNode)
			tableName = "T_Outlet_Thermal_1Hour";
		else
			tableName = "T_Group_Outlet_Thermal_1Hour";

		// Quoting keeps the mixed-case table name intact, because PostgreSQL folds unquoted
		// identifiers to lower case.
		tableName = "\"" + tableName + "\"";

		String queryLevelNode = "select entity_id, measurement_date, ins_temp_value, avg_temp_value, ins_airflow_value, avg_airflow_value, weightedavg_temp_value from "
				+ tableName + " where measurement_date = ?";
		PreparedStatement statement = null;
		ResultSet res = null;
		try {
			statement = queryConnection.prepareStatement(queryLevelNode);
			statement.setTimestamp(1, new Timestamp(time.getTime()));
			res = statement.executeQuery();

			ArrayList<MeasurementData> ret = new ArrayList<MeasurementData>();

			while (res.next()) {
				MeasurementData data = new MeasurementData();
				data.setOutletThermalData(true);
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));
				// Rows come only from a 1Hour table, so the frequency is fixed at one hour in
				// seconds.
				data.setFrequency(3600);

				OutletThermalData outletThermalData = new OutletThermalData();

				// getInt yields 0 for a SQL NULL column. Every field is flagged available
				// regardless, so a NULL column reaches callers as 0.
				outletThermalData.setInsOutletTempValue(res.getInt("ins_temp_value"));
				outletThermalData.setInsOutletTempValueAvailable(true);

				outletThermalData.setAvgOutletTempValue(res.getInt("avg_temp_value"));
				outletThermalData.setAvgOutletTempValueAvailable(true);
				outletThermalData.setInsAirflowValue(res.getInt("ins_airflow_value"));
				outletThermalData.setInsAirflowValueAvailable(true);

				outletThermalData.setAvgAirflowValue(res.getInt("avg_airflow_value"));
				outletThermalData.setAvgAirflowValueAvailable(true);

				outletThermalData.setWeightedAvgTempValue(res.getInt("weightedavg_temp_value"));
				outletThermalData.setWeightedAvgTempValueAvailable(true);

				data.setOutletThermalData(outletThermalData);
				ret.add(data);
			}

			return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getNodeOutletThermalCompressedMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getNodeOutletThermalCompressedMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getNodeOutletThermalCompressedMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					// Runs last, after both close attempts, whether or not either of them threw.
					connectionPool.returnResource(queryConnection);
				}

			}
		}
	}

	private
	Collection<MeasurementData> getNodeOutletThermalCompressedMeasurements(Date time) throws DcmDataAccessException {
		return getEntityOutletThermalCompressedMeasurements(time, true);
	}

	private
	Collection<GroupMeasurementData> getGroupCupsRawMeasurements(Date time, int freq) throws DcmDataAccessException {
		ArrayList<GroupMeasurementData> ret = new ArrayList<GroupMeasurementData>();
		return ret;
	}


	/**
	 * Get a collection of group outlet thermal data.
	 * 
	 * @param time
	 *            the specified time instance.
	 * @param freq
	 *            the measurement frequency.
	 * @return a collection of group outlet thermal measurements.
	 * 
	 * @throws DcmDataAccessException
	 *             can be thrown upon failure to allocate a connection with the
	 *             database; Can be thrown upon failure to get the specified
	 *             data.
	 */

	private
	Collection<GroupMeasurementData> getGroupOutletThermalRawMeasurements(final Date time, final int freq)
			throws DcmDataAccessException {
		Connection queryConnection = connectionPool.getResource();
		String tableName;

		if (queryConnection == null) {
			throw new DcmDataAccessException(
					"PostgreSqlDb.getGroupOutletThermalMeasurements():Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		// A frequency below one hour reads the raw table and anything else reads the hourly table.
		// Each record gets the caller's freq rather than a per-row value.
		if(freq < 3600){
			tableName = DataLogicUtil.MeasurementTable.selectRawTableName(false, MeasurementType.OUTLET_THERMAL); 
		}
		else {
			tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(false, MeasurementType.OUTLET_THERMAL);
		}

		String queryLevelNode = "select entity_id, measurement_date, ins_temp_value, avg_temp_value, ins_airflow_value, avg_airflow_value, weightedavg_temp_value, measurement_freq from \""
				+ tableName + "\" where measurement_date = ?";
		PreparedStatement statement = null;
		ResultSet res = null;
		try {
			statement = queryConnection.prepareStatement(queryLevelNode);
			statement.setTimestamp(1, new Timestamp(time.getTime()));
			res = statement.executeQuery();

			ArrayList<GroupMeasurementData> ret = new ArrayList<GroupMeasurementData>();

			while (res.next()) {
				GroupMeasurementData data = new GroupMeasurementData();
				data.setOutletThermalData(true);
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));
				data.setFrequency(freq);

				OutletThermalData outletThermalData = new OutletThermalData();

				outletThermalData.setInsOutletTempValue(res.getInt("ins_temp_value"));
				outletThermalData.setInsOutletTempValueAvailable(true);

				outletThermalData.setAvgOutletTempValue(res.getInt("avg_temp_value"));
				outletThermalData.setAvgOutletTempValueAvailable(true);
				outletThermalData.setInsAirflowValue(res.getInt("ins_airflow_value"));
				outletThermalData.setInsAirflowValueAvailable(true);

				outletThermalData.setAvgAirflowValue(res.getInt("avg_airflow_value"));
				outletThermalData.setAvgAirflowValueAvailable(true);

				outletThermalData.setWeightedAvgTempValue(res.getInt("weightedavg_temp_value"));
				outletThermalData.setWeightedAvgTempValueAvailable(true);

				data.setOutletThermalData(outletThermalData);
				ret.add(data);
			}

			return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getGroupOutletThermalMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getGroupOutletThermalMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	/**
	 * Batch-inserts the outlet thermal entries of measurementsData into tableName within one
	 * transaction. Entries of any other type are skipped, so a collection with none of them runs
	 * an empty batch.
	 */
	public void storeOutletThermalRawDatas(Collection<EntityMeasurementData> measurementsData, String tableName)
			throws DcmDataAccessException {
		Connection storeConnection = connectionPool.getResource();

		if (storeConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statement = null;

		try {

			openTransaction(storeConnection);

			String query = null;

			query = "INSERT INTO \"" + tableName + "\" ( \"entity_id\", \"measurement_date\",\"ins_temp_value\", \"avg_temp_value\", \"ins_airflow_value\", \"avg_airflow_value\", \"weightedavg_temp_value\", \"measurement_freq\") "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

			statement = storeConnection.prepareStatement(query);

			for (EntityMeasurementData mData : measurementsData) {
				if (!(mData instanceof EntityOutletThermalMeasurementData))
					continue;

				EntityOutletThermalMeasurementData data = (EntityOutletThermalMeasurementData) mData;

				statement.setInt(1, data.getEntityId());
				// Truncate the date to whole seconds
				statement.setTimestamp(2, new Timestamp((data.getDate().getTime() / 1000) * 1000));

				if (data.isInsTempValueAvlb()) {
					statement.setInt(3, data.getInsTempValue());
				} else {
					// An unavailable value is stored as NULL. The aggregation query's "is not
					// null" filter then leaves the row out of averages over that column.
					statement.setNull(3, Types.BIGINT);
				}

				if (data.isAvgofTempAvlb()) {
					statement.setInt(4, data.getAvgofTemp());
				} else {
					statement.setNull(4, Types.BIGINT);
				}


				if (data.isInsAirflowValueAvlb()) {
					statement.setInt(5, data.getInsAirflowValue());
				} else {
					statement.setNull(5, Types.BIGINT);
				}
				
				if(data.isAvgofAirflowAvlb()) {
					statement.setInt(6, data.getAvgofAirflow());
				} else {
					statement.setNull(6, Types.BIGINT);
				}
				
				if(data.isAvgofWeightedTempAvlb()) {
					statement.setInt(7, data.getAvgofWeightedTemp());
				} else {
					statement.setNull(7, Types.BIGINT);
				}

				// The frequency comes from the table name, compared case-insensitively: 3600 for
				// hourly tables and 86400 for daily tables. Any other table takes the entry's own
				// flush frequency.
				if (tableName.equalsIgnoreCase("T_Outlet_Thermal_1Hour")
						|| tableName.equalsIgnoreCase("T_Group_Outlet_Thermal_1Hour")) {
					statement.setInt(8, 3600);
				} else if (tableName.equalsIgnoreCase("T_Outlet_Thermal_24Hour")
						|| tableName.equalsIgnoreCase("T_Group_Outlet_Thermal_24Hour")) {
					statement.setInt(8, 86400);
				} else {
					statement.setInt(8, mData.getFlushDBFrequency());
				}
				statement.addBatch();
			}

			statement.executeBatch();

			// A result of -1 throws DcmDataAccessException, not SQLException. The catch below
			// therefore skips it, and operationSuccess stays false for finalizeOperation.
			int mID = getLastAutoGeneratedID(statement, tableName, "measurement_id");
			if (mID == -1) {
				throw new DcmDataAccessException("Error while creating new Measurement",
						DcmDataAccessExceptionReason.INSERT_DATA);
			}
			// Set only after the batch and the id check have both succeeded. finalizeOperation
			// receives this flag.
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to store batch measurements:tablename=" + tableName;
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
				finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			} catch (SQLException sqlException) {
				String msg = "Error while trying to store batch measurements:tablename=" + tableName;
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				// In the innermost finally, the transaction is closed and the connection returned
				// even if closing the statement or finalizeOperation throws.
				closeTransaction(storeConnection);
				connectionPool.returnResource(storeConnection);
			}
		}
	}

	/**
	 * Returns one PtData per entity and per bucket of numberOfSecondsToAggregate seconds between
	 * startDate and endDate. Only ABSOLUTE_AVERAGE is handled; every other valueType throws
	 * RuntimeException.
	 */
	private
	List<PtData> getEntityOutletThermalMeasurementsData(final Integer[] entityIds, final Date startDate,
			final Date endDate, final int numberOfSecondsToAggregate, final boolean isNode,
			final MeasurementType measurementType, final DatalogicConstants.ValueType valueType) throws DcmDataAccessException {

		// The table is chosen from the aggregation length and the start time in epoch seconds.
		String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.OUTLET_THERMAL,
				numberOfSecondsToAggregate, startDate.getTime() / 1000);

		// These calls truncate both dates to whole seconds in place, so the caller's Date objects
		// are changed too. Example: 1700000000999 ms becomes 1700000000000.
		startDate.setTime((startDate.getTime() / 1000) * 1000);
		endDate.setTime((endDate.getTime() / 1000) * 1000);

		String entitysQueryValueTypeSelect = "";
		String resultValueColumn = "ret_value";
		String entitysQueryValue = "";
		String entitysQueryCols = "";

		switch (valueType) {
			case ABSOLUTE_AVERAGE:

				if (measurementType == MeasurementType.AIRFLOW) {
					entitysQueryValue = "\"avg_airflow_value\"";
					// This is a frequency-weighted mean. Example: 10 over 60 s and 20 over 300 s
					// give (600 + 6000) / 360 = 18.
					entitysQueryValueTypeSelect = "CAST(sum(\"total_value\") / sum(\"measurement_freq\") as bigint )as \"ret_value\"";
					entitysQueryCols = entitysQueryValue + " * \"measurement_freq\" as \"total_value\"";
				} else if(measurementType == MeasurementType.OUTLET_THERMAL){
					entitysQueryValue = "\"weightedavg_temp_value\"";
					// Temperature is weighted by airflow times frequency. Example: 30 at airflow 2
					// and 40 at airflow 6, each over 60 s, give (3600 + 14400) / 480 = 37.
					entitysQueryValueTypeSelect = "CAST(sum(\"total_value\")/sum(\"total_airflow_value\") as bigint )as \"ret_value\"";
					entitysQueryCols = entitysQueryValue + "* avg_airflow_value * measurement_freq as total_value, avg_airflow_value * measurement_freq as total_airflow_value";
				}

				PreparedStatement statement = null;
				ResultSet res = null;

				// The connection is taken only after the query text is built, so failures before
				// this point leak nothing.
				Connection queryConnection = connectionPool.getResource();

				if (queryConnection == null) {
					throw new DcmDataAccessException("Failed getting a connection from the pool",
							DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
				}

				try {

					// The order of this list fixes the order in which ids are bound to the IN
					// placeholders.
					LinkedList<Integer> entitysList = new LinkedList<Integer>();
					for (Integer entityId : entityIds) {
						entitysList.add(entityId);
					}

					// The current time is captured once and used both to build the buckets and to
					// adjust end dates afterwards.
					Date latestDate = new Date();

					TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, startDate, endDate,
							numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));
					// This offset aligns buckets to the start date rather than the epoch. Example:
					// start at 1000 s with 300 s buckets gives 1000 % 300 = 100. A zero
					// numberOfSecondsToAggregate throws ArithmeticException here.
					long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

					String idsPlaceHoldes = getIdsPlaceHolders(entitysList.size());

					// Aggregates the values of each entity into buckets of numberOfSecondsToAggregate seconds
					String queryLevelNode = "select aggregateDate as time, entity_id, "
							+ resultValueColumn + " from ( select aggregateDate, entity_id, "
							+ entitysQueryValueTypeSelect + " from (SELECT "
							+ "aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint), ?, ?), "
							+ "entity_id, " + entitysQueryValue + ", measurement_freq, "
							+ entitysQueryCols
							+ " from \"" + tableName + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and "
							+ "\"entity_id\" in (" + idsPlaceHoldes + ") and " + entitysQueryValue + " is not null) as bla group by aggregateDate, entity_id ) as bla2;";

					statement = queryConnection.prepareStatement(queryLevelNode);

					// Bind order must match the placeholders in the query: bucket length, offset,
					// start, end, then one id per entity. The range excludes start and includes
					// end.
					int index = 1;
					statement.setLong(index++, numberOfSecondsToAggregate);
					statement.setLong(index++, startDateDelta);
					statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
					statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

					for (Integer entityId : entitysList) {
						statement.setInt(index++, entityId);
					}

					long value = 0;
					long timeStamp = 0;
					res = statement.executeQuery();
					while (res.next()) {
						value = res.getLong(resultValueColumn);
						// A NULL aggregate is skipped, which leaves that bucket as createNodesData
						// built it.
						if (!res.wasNull()) {
							// Bucket starts come back in epoch seconds and are converted to
							// milliseconds for the lookup.
							timeStamp = res.getLong("time") * 1000;
							PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
							// Rows for an entity missing from the bucket map are ignored.
							if (measurement != null) {
								measurement.setValue64(value);
							}
						}
					}

					updateNodesDataEndDate(entitysData, latestDate, endDate);

					LinkedList<PtData> resultList = nodesDataToList(entitysData);
					return resultList;
				} catch (SQLException sqlException) {
					String exceptionDesc = getSQLExceptionDesc(sqlException);
					String msg = "Error while trying to retrieve a measurement";
					DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
					throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					try {
						if (res != null) {
							res.close();
						}
					} catch (SQLException sqlException) {
						String msg = "Error while trying to retrieve a measurement";
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
						throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
					} finally {
						try {
							if (statement != null) {
								statement.close();
							}
						} catch (SQLException sqlException) {
							String msg = "Error while trying to retrieve a measurement";
							DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
							throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
						} finally {
							connectionPool.returnResource(queryConnection);
						}

					}
				}
			// The ABSOLUTE_AVERAGE case always returns or throws, so only other value types reach
			// here.
			default:
				throw new RuntimeException(String.format("Not supported for QueryLel=Nodes and valueType: %1$s",
						valueType));
		}
	}
}
