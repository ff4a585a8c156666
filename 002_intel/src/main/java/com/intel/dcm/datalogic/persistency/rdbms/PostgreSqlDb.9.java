package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicInterface.MeasurementDataType;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.MeasurementMappingData;
import com.intel.dcm.global.MeasurementData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;

/**
 * Stores and reads measurement, mapping, log and derated power data
 * through a database connection pool.
 */
public class PostgreSqlDb extends BaseSQLDbImpl
{
	@Override
	public Hashtable<Integer, ArrayList<MeasurementMappingData>> getAllMeasurementDataLocations(MeasurementDataType dataType,
			MeasurementType mtype) throws DcmDataAccessException
	{
		// Get the connection
		Connection queryConnection = this.connectionPool.getResource();

		if (queryConnection == null)
		{
			throw new DcmDataAccessException(
					"PostgreSqlDb.getAllMeasurementDataLocations():Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		String tableName = null;
		if (dataType == MeasurementDataType.GroupData)
		{
			tableName = "\"T_GroupData_Mapping\"";
		}
		else if (dataType == MeasurementDataType.NodeCompressedData)
		{
			tableName = "\"T_NodeCompressData_Mapping\"";
		}

		PreparedStatement statement = null;
		ResultSet res = null;

		try
		{
			// Create the result map
			Hashtable<Integer, ArrayList<MeasurementMappingData>> ret = new Hashtable<Integer, ArrayList<MeasurementMappingData>>();

			// Prepares the statement and executes the query
			String query = "SELECT \"entity_id\", \"mapping_date\", \"child_server_id\"  FROM " + tableName
					+ " Where \"measurement_type\"=? order by \"entity_id\", \"mapping_date\"";
			statement = queryConnection.prepareStatement(query);
			statement.setInt(1, mtype.getIndex());

			res = statement.executeQuery();
			// -1 means "no row read yet", so no list is put into the map before the first row.
			int lastEntityId = -1;
			int currEntityId = -1;
			ArrayList<MeasurementMappingData> arrDataArrayList = new ArrayList<MeasurementMappingData>();
			while (res.next())
			{
				currEntityId = res.getInt(1);
				// Grouping depends on the ORDER BY entity_id: rows of one entity arrive together,
				// and a change of id closes the previous entity's list. Without that order, an
				// entity seen twice would have its first list replaced in the map.
				if ( (lastEntityId != -1) && (lastEntityId != currEntityId))
				{
					ret.put(lastEntityId, arrDataArrayList);
					arrDataArrayList = new ArrayList<MeasurementMappingData>();
				}
					
				Date tmp = new Date();
				// The timestamp is copied into a plain Date, so callers never hold the driver's
				// Timestamp object.
				tmp.setTime(res.getTimestamp(2).getTime());
				MeasurementMappingData data = new MeasurementMappingData();
				data.setEntityId(currEntityId);
				data.setMappingBeginDate(tmp);
				data.setServerId(res.getInt(3));
				arrDataArrayList.add(data);
				lastEntityId = currEntityId;
			
			}
			// This adds the last entity, which the loop never reaches a change of id for. An empty
			// result skips it and returns an empty map.
			if (lastEntityId != -1)
			{
				ret.put(lastEntityId, arrDataArrayList);
			}

			return ret;
		}
		catch (Exception exception)
		{
			String exceptionDesc = this.getSQLExceptionDesc(exception);
			String msg = "Error while trying to getAllMeasurementDataLocations Object";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_FREQ, exception);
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
			catch (Exception e)
			{
				String msg = String.format("Error while trying to getAllMeasurementDataLocations Object.");
				DataLogic.logger.debug(msg + " " + e.getMessage());
				throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_FREQ, e);
			}
			finally {
				try
				{
					if (statement != null)
					{
						statement.close();
					}
				}
				catch (Exception e)
				{
					String msg = String.format("Error while trying to getAllMeasurementDataLocations Object.");
					DataLogic.logger.debug(msg + " " + e.getMessage());
					throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_FREQ, e);
				}
				finally
				{
					// return the connection
					this.connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	@Override
	public Hashtable<Integer, ArrayList<MeasurementMappingData>> getMeasurementDataMapping(MeasurementDataType type,
			MeasurementType mtype) throws DcmDataAccessException
	{
		return null;
	}


	@Override
	public void updateLogMaxCount(int maxCount)
	{
		synchronized (logsPersistenceLockObject)
		{
			boolean operationSuccess = false;
			PreparedStatement statement = null;

			try
			{
				openTransaction(logsPersistenceConnection);
				// recreate the sequence
				String query = "DROP SEQUENCE IF EXISTS \"T_ActionLog_log_id_seq\" CASCADE;"
					+ "CREATE SEQUENCE \"T_ActionLog_log_id_seq\" INCREMENT 1 MINVALUE 1 MAXVALUE " + maxCount + 
					" START 1 CACHE 1  CYCLE;";
				statement = logsPersistenceConnection.prepareStatement(query);
				statement.executeUpdate();

				operationSuccess = true;
			}
			catch (Exception exception)
			{
				DataLogic.logger.debug("Error while trying to updateLogMaxCount(" + maxCount + ")" + exception.getMessage());
				operationSuccess = false;
				// The finally block still runs after this return, finalizing with operationSuccess
				// false.
				return;
			}
			finally
			{
				try
				{
					try
					{
						if (statement != null)
						{
							statement.close();
						}
					}
					catch (SQLException sqlException)
					{
						String msg = "Error while update log max count";
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					}

					this.finalizeOperation(logsPersistenceConnection, operationSuccess, "updateLogMaxCount");
				}
				catch (DcmDataAccessException e)
				{
					return;
				}
				finally
				{
					closeTransaction(logsPersistenceConnection);
				}
			}
		}
	}

	/**
	 * Callers such as storeLog already hold logsPersistenceLockObject. Java monitors are
	 * reentrant, so locking it again here does not block.
	 */
	protected int getNextLogID() throws SQLException
	{
		synchronized (logsPersistenceLockObject)
		{
			PreparedStatement statement = null;
			ResultSet res = null;

			try
			{
				// Prepares the statement and executes the query
				String query = "select nextval('\"T_ActionLog_log_id_seq\"');";			
				statement = logsPersistenceConnection.prepareStatement(query);
				res = statement.executeQuery();
				// If nextval returns no row, 1 is used. With several rows, the last one wins.
				int nextID = 1;
				while (res.next())
				{
					nextID = res.getInt(1);
				}

				return nextID;
			}
			catch (SQLException exception)
			{
				String msg = "Error while trying to getNextLogID";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, exception.getMessage()));
				throw exception;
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
					String msg = "Error while trying to getNextLogID";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw sqlException;
				}
				finally
				{
					try
					{
						if (statement != null)
						{
							statement.close();
						}
					}
					catch (SQLException sqlException)
					{
						String msg = "Error while trying to getNextLogID";
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
						throw sqlException;
					}
				}
			}
		}
	}

	/**
	 * Only whether a row with this id is present matters; the selected columns are not read.
	 */
	private boolean isLogExist(int logid) throws SQLException
	{
		synchronized (logsPersistenceLockObject)
		{
			PreparedStatement statement = null;
			ResultSet res = null;

			try
			{
				// Prepares the statement and executes the query
				String query = "SELECT log_id, log_type, modification_date, message  FROM \"T_ActionLog\" where log_id = ?;";
				statement = logsPersistenceConnection.prepareStatement(query);
				statement.setInt(1, logid);

				res = statement.executeQuery();
				boolean isExist = false;
				if (res.next())
				{
					//found
					isExist = true;
				}
				return isExist;
			}
			catch (SQLException e)
			{
				String msg = "Error while trying to isLogExist:sqlException:" + e.getMessage();
				DataLogic.logger.debug(msg);
				throw e;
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
					String msg = "Error while trying to isLogExist";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw sqlException;
				}
				finally
				{
					try
					{
						if (statement != null)
						{
							statement.close();
						}
					}
					catch (SQLException sqlException)
					{
						String msg = "Error while trying to isLogExist";
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
						throw sqlException;
					}
				}
			}
		}
	}

	@Override
	public int storeLog(ActionLogType logType, String message)
	{
		// The lock keeps reading the next id, the existence check and the write together, so two
		// logs cannot claim the same id.
		synchronized (logsPersistenceLockObject)
		{
		  
		  try
		  {
		    // If the transaction cannot be opened, nothing is written and -1 is returned.
		    openTransactionEx(logsPersistenceConnection);
		  }
		  catch (SQLException e)
		  {
		    return -1;
		  }
      
  		// Prepares the statement and executes the query
  		String query = null;
  		boolean operationSuccess = false;
  		PreparedStatement statement = null;
  		try
  		{
  			// get next id from sequence
  			int logid = getNextLogID();
  
  			// find log exist for logid
  			boolean isExist = isLogExist(logid);
  			// update if exists, insert if not
  			if (isExist)
  			{
  				query = "UPDATE \"T_ActionLog\" SET log_type=?, modification_date=?, message=? WHERE log_id = ?;";
  				statement = logsPersistenceConnection.prepareStatement(query);	
  
  				statement.setString(1, logType.toString());
  				Date now = new Date();
  				statement.setTimestamp(2, new Timestamp(now.getTime()));
  				statement.setString(3, message);
  				statement.setInt(4, logid);
  
  			}
  			else
  			{
  				query = "INSERT INTO \"T_ActionLog\" ( \"log_id\",\"log_type\", \"modification_date\", \"message\") VALUES (?, ?, ?, ?)";
  				statement = logsPersistenceConnection.prepareStatement(query);	
  				statement.setInt(1, logid);
  				statement.setString(2, logType.toString());
  				Date now = new Date();
  				statement.setTimestamp(3,  new Timestamp(now.getTime()));
  				statement.setString(4, message);
  			}
  			statement.executeUpdate();
  
  			operationSuccess = true;
  			// The finally block still runs after this return. If finalizeOperationEx throws, the
  			// return of -1 there replaces this logid.
  			return logid;
  		}
  		catch (SQLException exception)
  		{
  			String msg = String.format("Error while trying to store log LogType:%1$s, Message %2$s", logType, message);
  			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, exception.getMessage()));
  			operationSuccess = false;
  		}
  		finally
  		{
  			try
  			{
  				try
  				{
  					if (statement != null)
  					{
  						statement.close();
  					}
  				}
  				catch (SQLException sqlException)
  				{
  					String msg = String.format("Error while trying to store log LogType:%1$s, Message %2$s", logType, message);
  					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
  				}
  
  				finalizeOperationEx(logsPersistenceConnection, operationSuccess, "Store log");    
  			}
  			catch (SQLException e)
  			{		
  				return -1;
  			}
  			finally
  			{
  			  closeTransaction(logsPersistenceConnection);
  			}
  		}
  		// This is reached only after a SQLException was caught, so the operation is reported as
  		// failed.
  		return -1;
		}
	}

	@Override
	public void storeEntityDeratedPower(Collection<PtData> deratedPowers) throws DcmDataAccessException
	{
		Connection connection = this.connectionPool.getResource();
		if (connection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statement = null;

		try
		{
			// open transaction
			openTransaction(connection);
			// Prepares the statement and executes the query
			String query = "INSERT INTO \"T_Entity_Derated_Power\"" + "(entity_id, set_timestamp, \"value\") VALUES (?, ?, ?);";
			statement = connection.prepareStatement(query);

			// Add all the values
			for (PtData data : deratedPowers)
			{
				statement.setInt(1, data.getEntityId());
				statement.setTimestamp(2, new Timestamp(data.getTime().getTime()));
				statement.setInt(3, data.getValue());
				statement.addBatch();
			}

			statement.executeBatch();
			operationSuccess = true;

		}
		catch (Exception sqlException)
		{
			String exceptionDesc = this.getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to store entity derated power";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
		}
		finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException sqlException)
			{
			  // do nothing here
			}
			finally
			{
				try
				{
					// The success flag set in the try decides how finalizeOperation ends the
					// transaction. It runs before closeTransaction, and the connection is returned
					// to the pool last.
					finalizeOperation(connection, operationSuccess, "Insert T_Entity_Derated_Power");
				}
				finally
				{
					// close transaction
					closeTransaction(connection);
					// return the connection
					this.connectionPool.returnResource(connection);
				}
			}
		}
	}
	
  @Override
  public Collection<MeasurementData> getNodeCompressedMeasurements(MeasurementType type, Date time) throws DcmDataAccessException
  {
    // These types are handled by their own readers before any connection is taken, so none is held
    // or leaked for them.
    if (type == MeasurementType.DYNAMIC_CUPS_DATA)
    {
      return this.getNodeCupsCompressedMeasurements(time);
    }
    else if (type == MeasurementType.OUTLET_THERMAL || type == MeasurementType.AIRFLOW)
    {
      return this.getNodeOutletThermalCompressedMeasurements(time);
    }
    // Get the connection
    Connection queryConnection = this.connectionPool.getResource();
    if (queryConnection == null)
    {
      throw new DcmDataAccessException("PostgreSqlDb.getNodeCompressedMeasurements():Failed getting a connection from the pool",
          DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
    }

    String tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(true, type);
    // The table name is quoted because PostgreSQL folds unquoted identifiers to lower case.
    tableName = "\"" + tableName + "\"";
    PreparedStatement statement = null;
    ResultSet res = null;

    try
    {
      String queryLevelNode = null;
      // Each branch selects a different set of columns. The reads below must ask only for columns
      // the chosen query returns.
      switch (type)
      {
        case POWER:
          queryLevelNode = "select entity_id, measurement_date, avg_value, estimated_avg_value, min_value, max_value from " + tableName
            + " where measurement_date=?";
          break;

        case ESTIMATED_PWR:
        case CPU_UTIL:
          queryLevelNode = "select entity_id, measurement_date, avg_value, estimated_avg_value from " + tableName + " where measurement_date=?";
          break;

        case IT_EQP_PWR:
          // The columns are aliased to avg_value and estimated_avg_value so the shared reading
          // code below works for this type too.
          queryLevelNode = "select entity_id, measurement_date, it_equipment_power as avg_value, estimated_it_equipment_power as estimated_avg_value from "
            + tableName + " where measurement_date=?";
          break;

        default:
          queryLevelNode = "select entity_id, measurement_date, avg_value, min_value, max_value from " + tableName +
          " where measurement_date=?";
          break;
      }

      statement = queryConnection.prepareStatement(queryLevelNode);
      statement.setTimestamp(1, new Timestamp(time.getTime()));

      res = statement.executeQuery();

      ArrayList<MeasurementData> ret = new ArrayList<MeasurementData>();
      while (res.next())
      {
        MeasurementData data = new MeasurementData();
        data.setEntityId(res.getInt("entity_id"));
        data.setDate(res.getTimestamp("measurement_date"));

        if ((type == MeasurementType.ESTIMATED_PWR) || (type == MeasurementType.POWER)
            || (type == MeasurementType.IT_EQP_PWR) || (type == MeasurementType.CPU_UTIL))
        {
          // avg_value -1 marks a missing measured value, so the estimated average is used and the
          // row is flagged as estimated.
          if (-1 == res.getInt("avg_value"))
          {
            data.setEstimated(true);
            data.setAverageValue(res.getInt("estimated_avg_value"));
          }
          else
          {
            data.setEstimated(false);
            data.setAverageValue(res.getInt("avg_value"));
          }
        }

        if ((type == MeasurementType.CPU_POWER) || (type == MeasurementType.MEM_POWER) || (type == MeasurementType.MIC_POWER))
        {
          data.setEstimated(false);
          data.setAverageValue(res.getInt("avg_value"));
        }

        // These three types do not select min_value and max_value, so reading them would fail.
        // Every other type's query includes them.
        if ((type != MeasurementType.ESTIMATED_PWR) && (type != MeasurementType.IT_EQP_PWR) && (type != MeasurementType.CPU_UTIL))
        {
          data.setMinValue(res.getInt("min_value"));
          data.setMaxValue(res.getInt("max_value"));
        }

        // The rows come from the hourly table, and 3600 is one hour in seconds.
        data.setFrequency(3600);
        ret.add(data);
      }

      return ret;
    }
    catch (SQLException sqlException)
    {
      String exceptionDesc = this.getSQLExceptionDesc(sqlException);
      String msg = "PostgreSqlDb.getNodeCompressedMeasurements():Error while trying to retrieve a measurement";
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
        String msg = "PostgreSqlDb.getNodeCompressedMeasurements():Error while trying to retrieve a measurement";
        DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
        throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
      }
      finally
      {
        try
        {
          if (statement != null)
          {
            statement.close();
          }
        }
        catch (SQLException sqlException)
        {
          String msg = "PostgreSqlDb.getNodeCompressedMeasurements():Error while trying to retrieve a measurement";
          DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
          throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
        finally
        {
          // return the connection
          this.connectionPool.returnResource(queryConnection);
        }
      }
    }
  }

}
