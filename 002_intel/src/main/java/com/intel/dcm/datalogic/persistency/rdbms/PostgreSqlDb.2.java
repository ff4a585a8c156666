package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDateWithId;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * PostgreSQL folds unquoted identifiers to lower case, so every mixed-case table and column name
 * in the SQL here is double-quoted.
 */
public class PostgreSqlDb extends BaseSQLDbImpl 
	{
	private String serverName;
	private String databaseName;

	@Override
    public List<MeasurementDateWithId> getLatestMeasurementDate(List<Integer> entityIds, MeasurementType measurementType, int timeSpan, boolean isNode) throws DcmDataAccessException {
    	// A null or empty id list returns null before any connection is taken, so nothing needs
    	// returning to the pool.
    	if (entityIds == null || entityIds.size() == 0)
    	{
    		return null;
    	}
    	
		Connection queryConnection = connectionPool.getResource();
		PreparedStatement statement = null; 	    	    	 	    	
		ResultSet res = null;				 	    	    	 	
		
		if (queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		
		boolean hourlyTable = false;
		boolean rawTable = false;
		
		// Span picks the table granularity: under 3600 s reads raw rows, under 86400 s reads
		// hourly rows, anything else reads the 24-hour tables. E.g. 1800 gives raw, 7200 gives
		// hourly, 86400 gives 24-hour.
		if(timeSpan < 3600)
			rawTable = true;
		else if(timeSpan < 3600*24)
			hourlyTable = true;
		
		try {
			String tableName = null;
			
			switch (measurementType)
			{
					case POWER_CAP_REQUESTED:
					case POWER_CAP_ACTUAL:
					case THERMAL_TRIGGER:	
					    tableName = "T_Measurement_Policy";
					    break;
					case POWER:
						if (rawTable) 
						{
							if (isNode)
								tableName = "T_Power_Raw";
							else
								tableName = "T_Group_Power_Raw";
						}
						else if (hourlyTable)
						{
							if (isNode)
								tableName = "T_Power_1Hour";
							else
								tableName = "T_Group_Power_1Hour";
						}
						else
						{
							if (isNode)
								tableName = "T_Power_24Hour";
							else
								tableName = "T_Group_Power_1Hour";
						}
						break;
					case CPU_POWER:
						if(rawTable)
							tableName = "T_CPU_Power_Raw";
						else if (hourlyTable) 
							tableName = "T_CPU_Power_1Hour";
						else
							tableName = "T_CPU_Power_24Hour";
						break;
					case MEM_POWER:
						if(rawTable)
							tableName = "T_Memory_Power_Raw";
						else if (hourlyTable)
							tableName = "T_Memory_Power_1Hour";
						else
							tableName="T_Memory_Power_24Hour";
						break;
					case MIC_POWER:
						if(rawTable)
							tableName = "T_MIC_Power_Raw";
						else if(hourlyTable)
							tableName = "T_MIC_Power_1Hour";
						else
							tableName = "T_MIC_Power_24Hour";
						break;
					case INS_POWER:
					case PDU_POWER:	
						if (isNode)
						{
							if (rawTable)
								tableName = "T_Ins_Power_Raw";
							else if (hourlyTable)
								tableName = "T_Ins_Power_1Hour";
							else
								tableName = "T_Ins_Power_24Hour";
						}
						else
						{
							if (rawTable)
								tableName = "T_Group_Ins_Power_Raw";
							else if (hourlyTable)
								tableName = "T_Group_Ins_Power_1Hour";
							else
								tableName = "T_Group_Ins_Power_24Hour";
						}
						break;
					case THERMAL:
						if (rawTable) 
						{
							if (isNode)
								tableName = "T_Thermal_Raw";
							else
								tableName = "T_Group_Thermal_Raw";
						}
						else if (hourlyTable)
						{
							if (isNode)
								tableName = "T_Thermal_1Hour";
							else
								tableName = "T_Group_Thermal_1Hour";
						}
						else
						{
							if (isNode)
								tableName = "T_Thermal_24Hour";
							else
								tableName = "T_Group_Thermal_1Hour";
						}
						break;
					case OUTLET_THERMAL:
					case AIRFLOW:
						if (rawTable)
						{
							if (isNode)
								tableName = "T_Outlet_Thermal_Raw";
							else
								tableName = "T_Group_Outlet_Thermal_Raw";
						}
						else if (hourlyTable) 
						{
							if (isNode)
								tableName = "T_Outlet_Thermal_1Hour";
							else
								tableName = "T_Group_Outlet_Thermal_1Hour"; 
						}
						else
						{
							if (isNode)
								tableName = "T_Outlet_Thermal_24Hour";
							else
								tableName = "T_Group_Outlet_Thermal_1Hour"; 
						}
						break;
					case CPU_USED:
					case MEMORY_USED:
					case DISK_USED:
					case NETWORK_USED:
					case CUPS:
					case DYNAMIC_CUPS_DATA:
						if (rawTable)
						{
							tableName = "T_Cups_Raw";
						}
						else if (hourlyTable)
						{
							tableName = "T_Cups_1Hour";
						}
						else
						{
							tableName = "T_Cups_24Hour";
						}
						break;
					case ESTIMATED_PWR:
						if (rawTable) 
						{
							if (isNode)
								tableName = "T_Estimation_Raw";
							else
								tableName = "T_Group_Estimation_Raw";
						}
						else if (hourlyTable)
						{
							if (isNode)
								tableName = "T_Estimation_1Hour";
							else
								tableName = "T_Group_Estimation_1Hour";
						}
						else 
						{
							if (isNode)
								tableName = "T_Estimation_24Hour";
							else
								tableName = "T_Group_Estimation_24Hour";
						}
						break;
					case IT_EQP_PWR:
						if (rawTable) 
						{
							if (isNode)
								tableName = "T_IT_Equipment_Power_Raw";
							else
								tableName = "T_Group_IT_Equipment_Power_Raw";
						}
						else if (hourlyTable)
						{
							if (isNode)
								tableName = "T_IT_Equipment_Power_1Hour";
							else
								tableName = "T_Group_IT_Equipment_Power_1Hour";
						}
						else 
						{
							if (isNode)
								tableName = "T_IT_Equipment_Power_24Hour";
							else
								tableName = "T_Group_IT_Equipment_Power_24Hour";
						}
						break;
					case CPU_UTIL:
						if(rawTable)
							tableName = "T_CPU_Util_Raw";
						else if (hourlyTable) 
							tableName = "T_CPU_Util_1Hour";
						else 
							tableName = "T_CPU_Util_24Hour";
						break;
					case DISK_IO:
						if(rawTable)
							tableName = "T_DISK_IO_Raw";
						else if (hourlyTable) 
							tableName = "T_DISK_IO_1Hour";
						else 
							tableName = "T_DISK_IO_24Hour";
						break;
					// Unlisted measurement types return null from inside the try, so the finally
					// block still returns the connection.
					default:
					return null;
			
			}
			String idsPlaceHoldes = getIdsPlaceHolders(entityIds.size());
			Hashtable<Integer,MeasurementDateWithId> ret = new Hashtable<>();
			
			String queryLevelSelf = null;
			int magicNumber = 9;
			
				// The limit is the larger of 9 and the id count, e.g. 3 ids give "limit 9" and 20
				// ids give "limit 20". Rows come newest first, so the first row seen for an entity
				// is its latest date.
				queryLevelSelf = "select \"measurement_date\", \"entity_id\" from \"" + tableName + "\" t " +
						"where \"entity_id\" in (" + idsPlaceHoldes + ") order by \"measurement_date\" desc limit " + 
						(entityIds.size() < magicNumber ? magicNumber :  entityIds.size()) +";";
				statement = queryConnection.prepareStatement(queryLevelSelf);
				int index = 1;
				for(Integer entityId : entityIds)
				{
					statement.setInt(index, entityId);
					index++;
				}
			
			res = statement.executeQuery();
			
			while(res.next()) 
			{		
				MeasurementDateWithId data = new MeasurementDateWithId();
				data.setTime(res.getTimestamp("measurement_date"));
				int entityId = res.getInt("entity_id");
				data.setEntityId(entityId);
				data.setMeasurementType(measurementType);
				data.setAggregationPeriod(timeSpan);
				
				// Keeps only the first, newest row per entity; the result holds at most one entry
				// per id, in Hashtable order rather than date order.
				if(!ret.containsKey(entityId))
					ret.put(entityId, data);
			}			
			
			return new LinkedList<>(ret.values());
			
		} catch (Exception e) {
			DataLogic.logger.trace("Exception when getLatestMeasurementDates(" + measurementType + "," + isNode + "): " + e.getMessage());
			throw new DcmDataAccessException("Exception when getLatestMeasurementDate(" + measurementType + "," + isNode + "): " + e.getMessage());
		}
		finally {
			try {
				if (res != null)
					res.close();
			} catch (SQLException e) {
				throw new DcmDataAccessException("Exception when release resource" + e.getMessage());
			}
			finally
			{
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException e) {
					throw new  DcmDataAccessException("Exception when release resource" + e.getMessage());
				}
				finally
				{
					connectionPool.returnResource(queryConnection);
				}
			}
		}	
	}
	
	@Override
	protected int getLastAutoGeneratedID(Statement statement, String table, String column) throws SQLException 
	{
		Statement st = null;
		ResultSet resultSet = null;
		int agID = -1;					
		try 
		{
			// MAX of the column, not a sequence call, supplies the new id, so it names the row
			// just inserted only while every insert into the table is serialized;
			// createNewEntityAttempt calls this while holding entityLockObject. An aggregate
			// always yields one row, and on an empty table MAX is NULL, which getInt reads as 0
			// rather than -1.
			String query = String.format("SELECT MAX (\"%s\") FROM \"%s\"", column, table);
			st = statement.getConnection().createStatement(); 
			resultSet = st.executeQuery(query);
			if (resultSet.next()) 
			{				
				agID = resultSet.getInt(1);	
			} 
			else 
			{		
				DataLogic.logger.trace("Error retriving the auto Generated key for colums " + column);
				agID = -1;
			}
		} 
		catch (SQLException sqlException) 
		{			
			throw sqlException;
		} 
		finally 
		{
			try 
			{
				if (resultSet != null)
					resultSet.close();
			} 
			catch (SQLException sqlException) 
			{
				throw sqlException;
			} 
			finally 
			{
				try 
				{
					if (st != null)
						st.close();
				} 
				catch (SQLException sqlException) 
				{
					throw sqlException;
				} 
			} 
		}
		return agID;
	}
	
	@Override
	public String getDatabaseDetailsString() 
	{
		StringBuffer strBuff = new StringBuffer();		
		strBuff.append("PostgreSQL Data Base: ");
		
		// Append server name
		strBuff.append("ServerName:");
		strBuff.append(this.serverName);
		strBuff.append(", ");
			
		// Append database name
		strBuff.append("DatabaseName:");
		strBuff.append(this.databaseName);
		
		return strBuff.toString();
	}
	
	@Override
	protected void linkRecursiveChild(Integer parentID, Integer childId) throws SQLException
	{
		// configureEntityConnection is shared, so entity writes go through entityLockObject one at
		// a time.
		synchronized (entityLockObject) 
		{
			PreparedStatement statement = null;
			try 					
			{
				// Delete and insert run as one statement so an existing mapping is replaced rather
				// than duplicated. Parameters 1 and 2 feed the DELETE, 3 and 4 the INSERT, each as
				// parent then child.
				String query = "DELETE from \"T_Recursive_Mapping\" where \"parent_id\" = ? AND \"node_id\" = ?; " +
						"INSERT INTO \"T_Recursive_Mapping\" (\"parent_id\", \"node_id\")" +
						"VALUES (?, ?);";
				statement = configureEntityConnection.prepareStatement(query);
				statement.setInt(1, parentID);
				statement.setInt(2, childId);
				statement.setInt(3, parentID);
				statement.setInt(4, childId);				
				statement.executeUpdate();
			}
			catch (SQLException e) 
			{
				if(!e.getSQLState().equals("23505")) //SQLState 23505 means "unique_violation" and happens when the mapping we attempt already exist.
					throw e;
			}
			finally 
			{
				if (statement != null)
					statement.close();
			}						
		}
	}

	@Override
	public MeasurementData getEntityEdgeMeasurement(int entityID, MeasurementType measurement, boolean includeDeleted, boolean latestMeasuremenrs, DatalogicConstants.QueryAggregationLevel queryAggregationLevel) throws DcmDataAccessException 
	{
		return null;
	}

	@Override
	public MeasurementData getEntityEdgeMeasurement(int entityID, boolean isNode, MeasurementType measurement,
			boolean includeDeleted, boolean latestMeasuremenrs, DatalogicConstants.QueryAggregationLevel queryAggregationLevel)
			throws DcmDataAccessException
	{
		MeasurementData mData = null;
		Connection queryConnection = connectionPool.getResource();		
		if (queryConnection == null) 
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		
		PreparedStatement statement = null;
		ResultSet res = null;		
		try 
		{
			EntityExistenceState iState = getEntityExistenceState(entityID, queryConnection);
			
			// Zombie entities are readable only when includeDeleted is set; missing ids always
			// fail.
			if (iState == EntityExistenceState.NotExists || (!includeDeleted && (iState == EntityExistenceState.Zombie))) 
			{
				throw new DcmIllegalIdException("Entity does not exists", entityID, DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
			}
			
			String tableName = DataLogicUtil.MeasurementTable.selectRawTableName(isNode, measurement);
			
			String edgeFilter;
			
			if (latestMeasuremenrs)
				edgeFilter = "MAX";
			else
				edgeFilter = "MIN";
						
			/*
			 * select all the measurement data of the edge (latest or earliest) measurement date
			 */
			String query = "SELECT \"measurement_date\", \"min_value\", \"max_value\", \"avg_value\", \"entity_id\" "+ 
							
			" FROM \"" + tableName + "\" " + 
										
			" WHERE entity_id = ? " +
									
			" AND \"measurement_date\"=(SELECT " + edgeFilter + "(\"measurement_date\") FROM \"" + tableName + "\" " +
											
			" WHERE entity_id = ? " +
										
			" )"; 
		
			
			// A scrollable result set is required because the row is read with first() rather than
			// next().
			statement = queryConnection.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			statement.setInt(1, entityID);
			statement.setInt(2, entityID);
			
			res = statement.executeQuery();
			
			// Convert result set (res) to the measurement data object
			if (res.first()) 
			{		
				// Column positions follow the SELECT list: 1 date, 2 min, 3 max, 4 avg, 5 entity
				// id.
				mData = new MeasurementData(res.getInt(5),new Date(res.getTimestamp(1).getTime()),res.getInt(2), res.getInt(3), res.getInt(4));
			}else
			{
				// No rows yields a placeholder with a null date and -1 for every value instead of
				// null.
				mData = new MeasurementData(entityID, null, -1, -1, -1);
			}
			
			
		} 
		catch (SQLException sqlException) 
		{
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} 
		finally
        {
			try {
	            if (res != null)
	                res.close();
	        } 
	        catch (SQLException e)
	        {
	            String msg = "Error while trying to retrieve a measurement." + ";sqlException:" + e.getMessage();
	            DataLogic.logger.debug(msg);
	            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
	        }
			finally
	        {
		        try
		        {
		            if (statement != null)
		                statement.close();
		        }
		        catch (SQLException e)
		        {
		            String msg = "Error while trying to retrieve a measurement." + ";sqlException:" + e.getMessage();
		            DataLogic.logger.debug(msg);
		            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
		        } 
		        
	        }
			connectionPool.returnResource(queryConnection);
        }
		
		return mData;
	}
	
	
	/**
	 * Builds one bucket per aggregation period, keyed by bucket time in ms, each holding a -1
	 * placeholder per entity. The first bucket is startDate plus one period, not startDate.
	 * numberOfSecondsToAggregate must be positive, otherwise the loop never moves forward.
	 * latestDate is overwritten with the last bucket time and acts as an output.
	 */
	private TreeMap<Long, TreeMap<Integer, PtData>> createNodesData(Date latestDate, Date startDate, Date endDate, int numberOfSecondsToAggregate, Integer... entityIds )
	{
		TreeMap<Long, TreeMap<Integer, PtData>> nodesData = new TreeMap<>();
		//this block start from the first start date and add the aggregation period to that date
		Date iterationStartDate = new Date (startDate.getTime());
		Calendar iterationEndCalender = Calendar.getInstance();
		iterationEndCalender.setTime(iterationStartDate);
		iterationEndCalender.add(Calendar.SECOND, numberOfSecondsToAggregate);
		iterationStartDate = iterationEndCalender.getTime();
		
		//add the aggregation period to the end date so that the stopping condition is with + of the aggregation period
		Calendar endCalender = Calendar.getInstance();
		endCalender.setTime(endDate);
		endCalender.add(Calendar.SECOND, numberOfSecondsToAggregate);
		Date EndDate = new Date(endCalender.getTime().getTime());
		
		while (iterationStartDate.before(EndDate))
		{
			TreeMap<Integer, PtData> baseList = new TreeMap<>();
			for (Integer entityId : entityIds) 
			{
				baseList.put(entityId, new PtData(entityId.intValue(), iterationStartDate, -1));
			}
			
			latestDate.setTime(iterationStartDate.getTime());
			nodesData.put(iterationStartDate.getTime(), baseList);
			iterationEndCalender.add(Calendar.SECOND, numberOfSecondsToAggregate);
			iterationStartDate = iterationEndCalender.getTime();
		}
		return nodesData;
	}
	
	/**
	 * The last bucket key can lie past endDate, so its entries are restamped with endDate; the map
	 * key itself stays unchanged. latestDate must be the value filled in by createNodesData.
	 */
	private void updateNodesDataEndDate(TreeMap<Long, TreeMap<Integer, PtData>> nodesData, Date latestDate, Date endDate)
	{
		if (nodesData == null || nodesData.isEmpty())
			return;
		
		TreeMap<Integer, PtData> baseList = nodesData.get(latestDate.getTime());
		
		if (baseList != null)
		{
			for (PtData data : baseList.values())
			{
				data.setTime(endDate);
			}
		}	
	}
	/**
	 * Output is ordered by bucket time, then by entity id, because both levels are TreeMaps.
	 */
	private LinkedList<PtData> nodesDataToList(TreeMap<Long, TreeMap<Integer, PtData>> nodesData)
	{
		LinkedList<PtData> resultList = new LinkedList<PtData> ();
		
		for (TreeMap<Integer, PtData> data : nodesData.values())
		{
			resultList.addAll(data.values());
		}
		
		return resultList;
	}
	@Override
	protected void createNewEntityAttempt(Entity entity) 
			throws SQLException, DcmPropertiesException, DcmDataAccessException 
	{
		synchronized (entityLockObject) 
		{
			PreparedStatement statement = null;			
			try 
			{							
				String query = "INSERT INTO \"T_Entity\" (\"creation_date\" , \"is_active\" , \"entity_type\")" + 
						"VALUES (?, ?, ?)";								
					
				statement = configureEntityConnection.prepareStatement(query);
				statement.setTimestamp(1, new Timestamp(new Date().getTime()));
				// New entities start active; removeEntityAttempt's soft remove flips this flag to
				// 'N'.
				statement.setString(2, DataLogic.DatabaseBooleanFlag.Y.toString());// Entity is active
				statement.setString(3, entity.getEntityType().toString());
				int res = statement.executeUpdate();
				
				// Exactly one inserted row is expected; any other count aborts before an id is
				// read.
				if (res != 1) 
					throw new DcmDataAccessException("Error while creating new entity", DcmDataAccessException.DcmDataAccessExceptionReason.ADD_ENTITY);								
				// Runs inside the same entityLockObject block as the insert, so the MAX lookup
				// sees this insert's id.
				int entityId = getLastAutoGeneratedID(statement, "T_Entity", "entity_id");
				if (entityId == -1) 					
					throw new DcmDataAccessException("Error while creating new entity", DcmDataAccessException.DcmDataAccessExceptionReason.ADD_ENTITY);												
								
				entity.setId(entityId);
			} 
			catch (SQLException sqlException) 
			{
				throw sqlException;
			} 
			finally 
			{
				try 
				{
					if (statement != null)
						statement.close();
				} 
				catch (SQLException sqlException) 
				{
					throw sqlException;
				}
			}
		}
	}
	
	@Override
	protected void removeEntityAttempt(Entity entity, boolean softRemove) throws SQLException
	{
		synchronized (entityLockObject) 
		{
			PreparedStatement statement = null;			
			String query = null;
			try 					
			{
				// Soft remove keeps the row and only marks it inactive; hard remove deletes it.
				if(softRemove)
					query = "UPDATE \"T_Entity\" SET \"is_active\" = 'N' WHERE \"entity_id\" = ?;";			
				else
					query = "DELETE FROM \"T_Entity\" WHERE \"entity_id\" = ?";
				
				statement = configureEntityConnection.prepareStatement(query);
				statement.setInt(1, entity.getId());
				statement.executeUpdate();				
			}
			catch (SQLException sqlException) 
			{
				
				throw sqlException;
			}
			finally 
			{
				try 
				{
					if (statement != null)
						statement.close();
				} 
				catch (SQLException sqlException) 
				{
					
					throw sqlException;
				}
			}
		}
	}
}
