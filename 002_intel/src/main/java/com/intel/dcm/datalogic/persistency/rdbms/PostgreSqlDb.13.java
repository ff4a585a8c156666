package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeLongMeasurementData;
import com.intel.dcm.global.GroupMeasurementData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stores measurement batches in PostgreSQL tables and reads back group estimated power rows. The
 * avg column and the estimated column share a -1 convention: a row fills one of them and sets the
 * other to -1.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {
	/**
	 * Inserts estimated power rows into one of four tables, chosen by isNode and isCompressed. All
	 * rows go in one JDBC batch. An empty collection still runs executeBatch with no rows.
	 */
	private void storeEstimatedRawDatas(
			Collection<EntityMeasurementData> measurementsData,
			boolean isNode, boolean isCompressed) throws DcmDataAccessException {
		Connection storeConnection = connectionPool.getResource();
		// This check sits before the try, so on failure there is no connection to return to the
		// pool.
		if (storeConnection == null) {
			throw new DcmDataAccessException(
					"Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statement = null;
		try {
			// The whole batch is written inside this transaction. finalizeOperation is told
			// through operationSuccess whether executeBatch completed.
			openTransaction(storeConnection);

			String tableName = isNode ? (isCompressed ? "T_Estimation_1Hour"
					: "T_Estimation_Raw")
					: (isCompressed ? "T_Group_Estimation_1Hour"
							: "T_Group_Estimation_Raw");

			String query = "INSERT INTO \""
					+ tableName
					+ "\"(\"entity_id\", \"measurement_date\", \"avg_value\",\"estimated_avg_value\", \"measurement_freq\") "
					+ "VALUES (?, ?, ?, ?, ?)";

			statement = storeConnection.prepareStatement(query);

			for (EntityMeasurementData data : measurementsData) {

				int index = 1;
				statement.setInt(index++, data.getEntityId());
				statement.setTimestamp(index++, new java.sql.Timestamp(data
						.getDate().getTime()));

				// A measured row keeps its value in avg_value and puts -1 in estimated_avg_value.
				// An estimated row does the reverse. getGroupEstimatedPowerRawMeasurements relies
				// on avg_value == -1 to spot estimated rows.
				if (!data.isEstimated()) {
					// The per-node average is used only for compressed node rows. Every other case
					// stores the average of summed averages.
					statement
							.setInt(index++,
									(isNode && isCompressed ? data
											.getAvgValueNodes() : data
											.getAvgofSumofAverage()));
					statement.setInt(index++, -1);
				} else {
					statement.setInt(index++, -1);
					statement
							.setInt(index++,
									(isNode && isCompressed ? data
											.getAvgValueNodes() : data
											.getAvgofSumofAverage()));
				}

				// Compressed node rows are hourly, so their frequency is fixed at 3600 seconds.
				// All other rows keep the frequency the data was flushed at.
				statement
						.setInt(index++, (isNode && isCompressed ? 3600 : data
								.getFlushDBFrequency()));

				statement.addBatch();
			}

			statement.executeBatch();
			// Set only after executeBatch returns, so any failure leaves it false.
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String
					.format("Error while trying to store batch estimation measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
					msg, exceptionDesc));
			operationSuccess = false;

			throw new DcmDataAccessException(msg,
					DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			// Order matters here: close the statement, then finalize with the success flag. The
			// inner finally then always ends the transaction and returns the connection, even if
			// close or finalize throws. An exception thrown in this block replaces the one already
			// thrown from the catch.
			try {
				if (statement != null) {
					statement.close();
				}
				finalizeOperation(storeConnection, operationSuccess,
						"Store Measurement");
			} catch (SQLException sqlException) {
				String msg = String
						.format("Error while trying to store batch estimation data");
				DataLogic.logger.debug(String.format(
						"%1$s; sqlException: %2$s", msg,
						sqlException.getMessage()));

				throw new DcmDataAccessException(msg,
						DcmDataAccessExceptionReason.INSERT_DATA,
						sqlException);
			} finally {
				closeTransaction(storeConnection);
				connectionPool.returnResource(storeConnection);
			}
		}

	}


	/**
	 * Inserts IT equipment power rows, 15 columns per row, into one of four tables chosen by
	 * isNode and isCompressed.
	 */
	@Override
	public void storeITEquipmentRawDatas(
			Collection<EntityMeasurementData> measurementsData,
			boolean isNode, boolean isCompressed) throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException(
					"Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statement = null;
		try {
			openTransaction(storeConnection);

			String tableName = isNode ? (isCompressed ? "T_IT_Equipment_Power_1Hour"
					: "T_IT_Equipment_Power_Raw")
					: (isCompressed ? "T_Group_IT_Equipment_Power_1Hour"
							: "T_Group_IT_Equipment_Power_Raw");

			// The column list and the 15 placeholders must stay in the same order as the set calls
			// below.
			String query = "INSERT INTO "
					+ "\""
					+ tableName
					+ "\"(\"entity_id\", \"measurement_date\", \"it_equipment_power\",\"estimated_it_equipment_power\", \"max_it_equipment_power\",\"estimated_max_it_equipment_power\", "
					+ "\"frequency\", \"carbon_emission\", \"total_energy_watt_sec\", \"energy_watt_sec\", renewable_energy_watt_sec, idle_carbon_emission, non_idle_carbon_emission"
					+ ", idle_energy_watt_sec, non_idle_energy_watt_sec) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,? ,?)";


			statement = storeConnection.prepareStatement(query);

			for (EntityMeasurementData data : measurementsData) {

				int index = 1;
				statement.setInt(index++, data.getEntityId());
				statement.setTimestamp(index++, new java.sql.Timestamp(data
						.getDate().getTime()));
			// Unlike the estimation insert, node rows here use the node values whether or not the
			// data is compressed. The avg and max pairs both follow the -1 convention.
			if (!data.isEstimated()) {
					statement.setInt(index++, (isNode) ? data
							.getAvgValueNodes() : data.getAvgofSumofAverage());
					statement.setInt(index++, -1);
					statement.setInt(index++, (isNode) ? data
							.getMaxValueNodes() : data.getMaxofSumofAverage());
					statement.setInt(index++, -1);
				} else {
					statement.setInt(index++, -1);
					statement.setInt(index++, (isNode) ? data
							.getAvgValueNodes() : data.getAvgofSumofAverage());
					statement.setInt(index++, -1);
					statement.setInt(index++, (isNode) ? data
							.getMaxValueNodes() : data.getMaxofSumofAverage());
				}

				statement
						.setInt(index++, (isNode && isCompressed ? 3600 : data
								.getFlushDBFrequency()));
				
			
				// A negative emission or energy value means there is no value, so it is stored as
				// SQL NULL.
				if (data.emissionKg < 0) {statement.setNull(index++, Types.DOUBLE);}
				else {statement.setDouble(index++, data.emissionKg);}
				if(data.totalEnergyWattSecond<0) {statement.setNull(index++, Types.BIGINT);}
				else {statement.setLong(index++, data.totalEnergyWattSecond);}
				if(data.energyWattSecond<0) {statement.setNull(index++, Types.BIGINT);}
				else {statement.setLong(index++, data.energyWattSecond);}
				if(data.renewableEnergyWattSecond<0) {statement.setNull(index++, Types.DOUBLE);}
				else {statement.setDouble(index++, data.renewableEnergyWattSecond);}
				
				if(data.idleEmissionKg<0) {statement.setNull(index++, Types.DOUBLE);}
				else {statement.setDouble(index++, data.idleEmissionKg);}
				if(data.nonIdleEmissionKg<0) {statement.setNull(index++, Types.DOUBLE);}
				else {statement.setDouble(index++, data.nonIdleEmissionKg);}
				if(data.idleEnergyWattSecond<0) {statement.setNull(index++, Types.BIGINT);}
				else {statement.setDouble(index++, data.idleEnergyWattSecond);}
				if(data.nonIdleEnergyWattSecond<0) {statement.setNull(index++, Types.BIGINT);}
				else {statement.setDouble(index++, data.nonIdleEnergyWattSecond);}
				
				statement.addBatch();
			}

			statement.executeBatch();
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String
					.format("Error while trying to store batch estimation measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
					msg, exceptionDesc));
			operationSuccess = false;

			throw new DcmDataAccessException(msg,
					DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
				finalizeOperation(storeConnection, operationSuccess,
						"Store Measurement");
			} catch (SQLException sqlException) {
				String msg = String
						.format("Error while trying to store batch estimation data");
				DataLogic.logger.debug(String.format(
						"%1$s; sqlException: %2$s", msg,
						sqlException.getMessage()));

				throw new DcmDataAccessException(msg,
						DcmDataAccessExceptionReason.INSERT_DATA,
						sqlException);
			} finally {
				closeTransaction(storeConnection);
				connectionPool.returnResource(storeConnection);
			}
		}

	}


	// Update column total_energy_watt_sec and energy_watt_sec based on PUE
	// value and it_equipment_power value
	@Override
	public void updateEneryDataByPue(boolean isNode,
			HashMap<Double, ArrayList<Integer>> pueEntityListMap)
			throws DcmDataAccessException {
		// Fills energy_watt_sec and total_energy_watt_sec from it_equipment_power, frequency and
		// PUE. It covers the 24-hour, hourly and raw tables for either nodes or groups.
		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException(
					"Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		// The three tables are updated one after another on the same connection, without
		// openTransaction. The connection goes back to the pool whether or not an update fails.
		try {
			if (isNode) {
				updateEneryDataByPueForOneTable(storeConnection,
						"T_IT_Equipment_Power_24Hour", pueEntityListMap);
				updateEneryDataByPueForOneTable(storeConnection,
						"T_IT_Equipment_Power_1Hour", pueEntityListMap);
				updateEneryDataByPueForOneTable(storeConnection,
						"T_IT_Equipment_Power_Raw", pueEntityListMap);

			} else {
				updateEneryDataByPueForOneTable(storeConnection,
						"T_Group_IT_Equipment_Power_24Hour", pueEntityListMap);
				updateEneryDataByPueForOneTable(storeConnection,
						"T_Group_IT_Equipment_Power_1Hour", pueEntityListMap);
				updateEneryDataByPueForOneTable(storeConnection,
						"T_Group_IT_Equipment_Power_Raw", pueEntityListMap);

			}
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String
					.format("Error while trying to updateEneryDataByPue(isNode="
							+ isNode + ").");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
					msg, exceptionDesc));
			throw new DcmDataAccessException(msg,
					DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			connectionPool.returnResource(storeConnection);
		}
	}

	/**
	 * Runs one update per PUE value, over that value's entity ids, paging the ids so no single
	 * statement binds more than 2000 id parameters.
	 */
	private void updateEneryDataByPueForOneTable(Connection storeConnection,
			String tableName, HashMap<Double, ArrayList<Integer>> pueEntityListMap) throws SQLException {

		for (Double pue : pueEntityListMap.keySet()) {
			ArrayList<Integer> entityIds = pueEntityListMap.get(pue);
			// Page the entity id list to wrap sql parameters
			int pageSize = 2000;
			// Lists of up to 2000 ids go in a single statement.
			if(entityIds.size() <= pageSize ){
				updateEneryDataByPueForOneBatch(storeConnection, tableName, pue,entityIds);
			} else{
				int fromIndex = 0;
				int toIndex = fromIndex + pageSize;
				// Each pass binds ids in the range [fromIndex, toIndex). The loop stops once
				// fromIndex reaches toIndex. For example, 4500 ids give [0,2000), [2000,4000) and
				// [4000,4500). After that fromIndex is 6000 against a toIndex of 4500, and the
				// loop ends.
				while(fromIndex<toIndex){
					List<Integer> batchIds = entityIds.subList(fromIndex, toIndex);
					updateEneryDataByPueForOneBatch(storeConnection, tableName, pue,batchIds);
					//prepare for next batch
					fromIndex = fromIndex + pageSize;
					toIndex = toIndex + pageSize <= entityIds.size() ? toIndex + pageSize :entityIds.size() ;
				}
			}
			
			
		}
	}

	/**
	 * Updates one page of entities in one table for a single PUE value.
	 */
	private void updateEneryDataByPueForOneBatch(Connection storeConnection,
			String tableName, Double pue, List<Integer> entityIds)
			throws SQLException {
		String idsPlaceHoldes = getIdsPlaceHolders(entityIds.size());


		// Only rows with a non-negative power and a positive frequency are touched. This skips
		// rows that hold -1 because their value sits in the estimated column. Rows where both
		// energy columns are already set are also left alone. Example: power 200, frequency 60,
		// PUE 1.5 gives energy_watt_sec 12000 and total_energy_watt_sec 18000.
		String query = "update \""
				+ tableName
				+ "\" set \"energy_watt_sec\"=\"it_equipment_power\"*\"frequency\", "
				+ "\"total_energy_watt_sec\"=\"it_equipment_power\"*\"frequency\"*? "
				+ "where entity_id in (" + idsPlaceHoldes + ") and \"it_equipment_power\">=0 and \"frequency\">0 "
				+ "and ( \"total_energy_watt_sec\" IS NULL or \"energy_watt_sec\" IS NULL) ";
 
		PreparedStatement statement = storeConnection.prepareStatement(query);

		int index = 1;
		// The PUE placeholder comes before the IN list in the query, so it must be bound first.
		statement.setDouble(index++, pue);
		for(int id : entityIds){
			statement.setInt(index++, id);
		}
		statement.execute();
		statement.close();
	}

	/**
	 * Inserts CPU utilization rows into the raw or the hourly table. It uses the same -1
	 * convention and the same 3600 frequency for compressed rows as the estimation insert.
	 */
	public void storeCPUUtilRawDatas(
			Collection<EntityMeasurementData> measurementsData,
			boolean isCompressed) throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException(
					"Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statement = null;
		try {
			openTransaction(storeConnection);

			String tableName = isCompressed ? "T_CPU_Util_1Hour"
					: "T_CPU_Util_Raw";

			String query = "INSERT INTO \""
					+ tableName
					+ "\"(\"entity_id\", \"measurement_date\", \"avg_value\",\"estimated_avg_value\", \"measurement_freq\") "
					+ "VALUES (?, ?, ?, ?, ?)";

			statement = storeConnection.prepareStatement(query);

			for (EntityMeasurementData data : measurementsData) {

				int index = 1;
				statement.setInt(index++, data.getEntityId());
				statement.setTimestamp(index++, new java.sql.Timestamp(data
						.getDate().getTime()));

				if (!data.isEstimated()) {
					statement.setInt(index++, data.getAvgofSumofAverage());
					statement.setInt(index++, -1);
				} else {
					statement.setInt(index++, -1);
					statement.setInt(index++, data.getAvgofSumofAverage());
				}

				statement.setInt(index++,
						(isCompressed ? 3600 : data.getFlushDBFrequency()));

				statement.addBatch();
			}

			statement.executeBatch();
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String
					.format("Error while trying to store batch estimation measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
					msg, exceptionDesc));
			operationSuccess = false;

			throw new DcmDataAccessException(msg,
					DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
				finalizeOperation(storeConnection, operationSuccess,
						"Store Measurement");
			} catch (SQLException sqlException) {
				String msg = String
						.format("Error while trying to store batch estimation data");
				DataLogic.logger.debug(String.format(
						"%1$s; sqlException: %2$s", msg,
						sqlException.getMessage()));

				throw new DcmDataAccessException(msg,
						DcmDataAccessExceptionReason.INSERT_DATA,
						sqlException);
			} finally {
				closeTransaction(storeConnection);
				connectionPool.returnResource(storeConnection);
			}
		}

	}

	/**
	 * Inserts disk IO rows into the raw or the hourly table. Values are bound as longs and use -1L
	 * in place of -1.
	 */
	public void storeDiskIORawDatas(
			Collection<EntityMeasurementData> measurementsData,
			boolean isCompressed) throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException(
					"Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statement = null;
		try {
			openTransaction(storeConnection);

			String tableName = isCompressed ? "T_DISK_IO_1Hour"
					: "T_DISK_IO_Raw";

			String query = "INSERT INTO \""
					+ tableName
					+ "\"(\"entity_id\", \"measurement_date\", \"disk_io\",\"estimated_avg_value\", \"measurement_freq\") "
					+ "VALUES (?, ?, ?, ?, ?)";

			statement = storeConnection.prepareStatement(query);

			for (EntityMeasurementData data : measurementsData) {

				// Only EntityNodeLongMeasurementData items carry the long value. Any other item is
				// skipped without an error.
				if (data instanceof EntityNodeLongMeasurementData) {
					EntityNodeLongMeasurementData longData = (EntityNodeLongMeasurementData) data;
					int index = 1;
					statement.setInt(index++, data.getEntityId());
					statement.setTimestamp(index++, new java.sql.Timestamp(
							data.getDate().getTime()));

					if (!data.isEstimated()) {
						statement.setLong(index++,
								longData.getLongAvgofSumofAverage());
						statement.setLong(index++, -1L);
					} else {
						statement.setLong(index++, -1L);
						statement.setLong(index++,
								longData.getLongAvgofSumofAverage());
					}

					statement.setInt(index++,
							(isCompressed ? 3600 : data.getFlushDBFrequency()));

					statement.addBatch();
				}
			}

			statement.executeBatch();
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String
					.format("Error while trying to store batch estimation measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
					msg, exceptionDesc));
			operationSuccess = false;

			throw new DcmDataAccessException(msg,
					DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
				finalizeOperation(storeConnection, operationSuccess,
						"Store Measurement");
			} catch (SQLException sqlException) {
				String msg = String
						.format("Error while trying to store batch estimation data");
				DataLogic.logger.debug(String.format(
						"%1$s; sqlException: %2$s", msg,
						sqlException.getMessage()));

				throw new DcmDataAccessException(msg,
						DcmDataAccessExceptionReason.INSERT_DATA,
						sqlException);
			} finally {
				closeTransaction(storeConnection);
				connectionPool.returnResource(storeConnection);
			}
		}

	}
	
	
    /**
     * Reads every group estimated power row stamped exactly at the given time.
     */
    @SuppressWarnings("resource")
	private Collection<GroupMeasurementData> getGroupEstimatedPowerRawMeasurements(
			Date time, int freq) throws DcmDataAccessException {
        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("PostgreSqlDb.getGroupEstimatedPowerRawMeasurements():Failed getting a connection from the pool",
                        DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        String tableName;
        // A frequency below 3600 seconds reads the raw table. Anything of 3600 or more reads the
        // hourly table.
        if(freq < 3600)
        {
        	tableName = DataLogicUtil.MeasurementTable.selectRawTableName(false, MeasurementType.ESTIMATED_PWR);
        }
        else
        {
        	tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(false, MeasurementType.ESTIMATED_PWR);
        }
        
        String queryLevelNode = "select entity_id, measurement_date, avg_value, estimated_avg_value, measurement_freq from \"" + tableName
                + "\" where measurement_date = ?";

        PreparedStatement statement = null;
        ResultSet res = null;
        try {
            statement = queryConnection.prepareStatement(queryLevelNode);
            statement.setTimestamp(1, new java.sql.Timestamp(time.getTime()));

            res = statement.executeQuery();
            ArrayList<GroupMeasurementData> ret = new ArrayList<GroupMeasurementData>();

            while (res.next()) {
            	GroupMeasurementData data = new GroupMeasurementData();
            	
            	data.setOutletThermalData(true);
                data.setEntityId(res.getInt("entity_id"));
                data.setDate(res.getTimestamp("measurement_date"));
                
                
                // avg_value == -1 marks an estimated row, whose value is then taken from
                // estimated_avg_value.
                if ((-1 == res.getInt("avg_value"))) {
                    data.setEstimated(true);
                    data.setGroupTotalAvg(res.getInt("estimated_avg_value"));
                } else {
                    data.setEstimated(false);
                    data.setGroupTotalAvg(res.getInt("avg_value"));
                }
                data.setFrequency(res.getInt("measurement_freq"));

                ret.add(data);
            }
            return ret;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "PostgreSqlDb.getGroupEstimatedPowerRawMeasurements():Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        } finally {
            // The result set, then the statement, are closed in nested finally blocks. This way
            // the connection is always returned to the pool, even if a close throws.
            try {
                if (res != null) {
                    res.close();
                }
            }
            catch (SQLException sqlException) {
        String msg = "PostgreSqlDb.getGroupEstimatedPowerRawMeasurements():Error while trying to retrieve a measurement";
        DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

        throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
    }
            finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                }
                catch (SQLException sqlException) {
            String msg = "PostgreSqlDb.getGroupEstimatedPowerRawMeasurements():Error while trying to retrieve a measurement";
            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
                finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }

    }
    
}
