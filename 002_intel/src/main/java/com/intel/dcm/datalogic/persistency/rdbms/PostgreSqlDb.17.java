package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PostgreSqlDb extends BaseSQLDbImpl {
	protected Object storageDevicepowerProfileLockObject = new Object();
	
	@Override
	public void removeStorageDevicePowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException {
		// The lock serializes removals, so the existence check and the delete of one call never
		// interleave with another removal.
		synchronized(storageDevicepowerProfileLockObject){
			Connection dbConnection = this.connectionPool.getResource();
			if (dbConnection == null){
				throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
			}
			// Stays false unless both the check and the delete complete. It tells
			// finalizeOperation how the transaction ended.
			boolean                operationSuccess     = false;
			PreparedStatement      statement            = null;
			ResultSet              rs                   = null;
			try {
				this.openTransaction(dbConnection);
			
				// verify existence
				String query = "select * from \"T_Storage_Profile\" where \"id\" = ?";
				statement = dbConnection.prepareStatement(query);
		        statement.setInt(1, profileId);	        
				rs = statement.executeQuery();
			
				// An unknown id is reported as DcmIllegalIdException, not as a data access error.
				if(!rs.next()){
					DataLogic.logger.trace("Storage device power profile not exist, profile id = " + profileId);
					throw new DcmIllegalIdException("Storage device power profile with ID " + profileId + " does not exist");
				}
				
				rs.close(); rs = null; statement.close(); statement = null;
				
				// remove the storage device power profile
				query = "delete from \"T_Storage_Profile\" where \"id\" = ?";
				statement = dbConnection.prepareStatement(query);
				statement.setInt(1, profileId);
				statement.executeUpdate();				
				statement.close(); statement = null;
				
				operationSuccess = true;
			}
			catch(DcmIllegalIdException idException){
				throw idException;
			}
			catch(Exception sqlException){
				String exceptionDesc = getSQLExceptionDesc(sqlException);
				String msg = String.format("Error while trying to remove from T_Storage_Profile");
	        	DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
	        	operationSuccess = false;
	        	throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);    			
			}
			finally{
				// The nested finally blocks make sure a failing close still lets
				// finalizeOperation, closeTransaction and the return to the pool run.
				try{
	        		if (rs != null){
	        			rs.close();
	        		}
	        	}
				catch(SQLException sqlException){}
				finally{
					try{
		        		if (statement != null){
		        			statement.close();
		        		}
		        	}
					catch(SQLException sqlException){}
					finally{
						try{
							this.finalizeOperation(dbConnection, operationSuccess, "remove storage device power profile");
						}
						finally{
							this.closeTransaction(dbConnection);
							this.connectionPool.returnResource(dbConnection); 
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Returns the latest hour-table timestamp, or null when the table is empty. An aggregate with
	 * no rows still yields one row holding NULL, so the null usually comes from getTimestamp
	 * rather than from the !res.next() branch.
	 */
	private Date getMaxTimeOfITPower1Hour(Connection queryConnection,boolean isNode) throws SQLException{
		PreparedStatement preparedStatement = null;
		ResultSet res = null;
		try {
			String tableName = isNode ? "T_IT_Equipment_Power_1Hour" : "T_Group_IT_Equipment_Power_1Hour";
			tableName = "\"" + tableName +"\"";
			String sql = "select max(measurement_date) as maxTime from " + tableName;
			preparedStatement = queryConnection.prepareStatement(sql);
			res = preparedStatement.executeQuery();
			if (!res.next()) {
	            return null;
			}
			return res.getTimestamp("maxTime");
		} finally {
			try {
				if (res != null) { res.close(); }
			} finally {
				if (preparedStatement != null) { preparedStatement.close(); }
			}
		}
	}

	/**
	 * Returns the earliest raw-table timestamp, or null when the table is empty. As above, an
	 * empty table gives one row whose value is NULL.
	 */
	private Date getMinTimeOfITPowerRaw(Connection queryConnection,boolean isNode) throws SQLException{
		PreparedStatement preparedStatement = null;
		ResultSet res = null;
		try {
			String tableName = isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
			tableName = "\"" + tableName +"\"";
			String sql = "select min(measurement_date) as minTime from " + tableName;
			preparedStatement = queryConnection.prepareStatement(sql);
			res = preparedStatement.executeQuery();
			if (!res.next()) {
	            return null;
			}
			return res.getTimestamp("minTime");
		} finally {
			try {
				if (res != null) { res.close(); }
			} finally {
				if (preparedStatement != null) { preparedStatement.close(); }
			}
		}
	}
	
	/**
	 * Floors a time to the start of its hour in the JVM default time zone. For example,
	 * 10:25:31.500 becomes 10:00:00.000, and 10:00 stays 10:00.
	 */
	private Date getITPowerLowerHour(Date time){
		Calendar tmp = Calendar.getInstance();
		tmp.setTime(time);
		tmp.set(Calendar.SECOND, 0);
		tmp.set(Calendar.MILLISECOND, 0);
		tmp.set(Calendar.MINUTE, 0);
		return tmp.getTime();
	}
	
	/**
	 * Gives the next hour boundary after a time. For example, 10:25 becomes 11:00. An exact hour
	 * also moves forward, so 10:00 becomes 11:00.
	 */
	private Date getITPowerUpperHour(Date time){
		Calendar tmp = Calendar.getInstance();
		tmp.setTime(time);
		tmp.add(Calendar.HOUR, 1);
		tmp.set(Calendar.SECOND, 0);
		tmp.set(Calendar.MILLISECOND, 0);
		tmp.set(Calendar.MINUTE, 0);
		return tmp.getTime();
	}
	
	/**
	 * Splits [start, end] between the hour table and the raw table. Older data comes from the hour
	 * table and data from minRawTime onward from the raw table. Every sub-query selects
	 * measurement_date > start and <= end, so adjacent pieces sharing a boundary do not double
	 * count. Each piece is limited to top rows on its own and the pieces are appended, so the list
	 * can hold up to three times top entries. start and end must be non-null.
	 */
	@Override
	public List<PtData> getTopITEquipmentPower(EntityType entityType, int top, Date start, Date end, int entityId) throws DcmDataAccessException {
		Connection queryConnection = this.connectionPool.getResource();
		if (queryConnection == null){
			throw new DcmDataAccessException("getTopITEquipmentPower():Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
				
		LinkedList<PtData> ret = new LinkedList<PtData>();
		boolean isNode = entityType==EntityType.NODE;
		try{			
			// An empty hour table means everything is still raw, so the raw table answers the
			// whole range.
			Date maxHourTime = getMaxTimeOfITPower1Hour(queryConnection,isNode);
			if(maxHourTime == null){
				//it turns out that there is no data in hour table, then just retrieve it from raw data.
       			String tableName = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
       			ret =	getTopITEquipmentPower(queryConnection,entityType,tableName, top, start,end, entityId);
       			return ret;
			}
			
			Date minRawTime = getMinTimeOfITPowerRaw(queryConnection,isNode);
			if(minRawTime == null){
				//there is no data in raw table, nothing to return
				return ret;
			}
						
			// The range ends at or before the first raw sample, so only the hour table can cover
			// it.
			if(!end.after(minRawTime)){
				//Raw data are not at all included in [start , end]
				String tableName = 	isNode ? "T_IT_Equipment_Power_1Hour" : "T_Group_IT_Equipment_Power_1Hour";
				ret =	getTopITEquipmentPower(queryConnection,entityType,tableName, top, start, end, entityId);
				return ret;
			}
			
			// The range starts at or after the last hourly row, so only the raw table can cover
			// it.
			if(!(start.before(maxHourTime))){
				//Hour data are not at all included in [start , end];
				String tableName = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
				ret =	getTopITEquipmentPower(queryConnection,entityType,tableName, top,start, end, entityId);
				return ret;
			}
			
			if(start.before(minRawTime) && end.after(minRawTime)){
				//both hour table and raw table contain data of [start, end]				
				String tableName = 	isNode ? "T_IT_Equipment_Power_1Hour" : "T_Group_IT_Equipment_Power_1Hour";
   				ret =	getTopITEquipmentPower(queryConnection,entityType,tableName,top, start, minRawTime, entityId);

   				// Worked example: with end 12:25, lowerHour is 12:00. (minRawTime, 12:00] is read
   				// from the hour table and (12:00, 12:25] from the raw table. When end falls
   				// exactly on an hour, the trailing raw query is skipped.
   				Date lowerHour = getITPowerLowerHour(end);
   				if(lowerHour.after(minRawTime)){
   					tableName = 	isNode ? "T_IT_Equipment_Power_1Hour" : "T_Group_IT_Equipment_Power_1Hour";
       				LinkedList<PtData> rawRet = getTopITEquipmentPower(queryConnection,entityType,tableName, top, minRawTime,lowerHour, entityId);
       				ret.addAll(rawRet);    					
   				}
       				
   				if(lowerHour.getTime() != end.getTime()){
       				String tableName1 = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
       				LinkedList<PtData> rawRet = getTopITEquipmentPower(queryConnection,entityType,tableName1, top, lowerHour, end, entityId);
       				ret.addAll(rawRet);    					
   				}
   				
   				return ret;
			}
			
			if(!start.before(minRawTime) && end.before(maxHourTime)){
				//both raw and hour table contain data of [start, end]		
   				Date upperHour = getITPowerUpperHour(start);
   				String tableName = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
       			ret = getTopITEquipmentPower(queryConnection,entityType,tableName, top, start,upperHour, entityId);

       			Date lowerHour = getITPowerLowerHour(end);
       			
       			if(upperHour.before(lowerHour)){
       				tableName = 	isNode ? "T_IT_Equipment_Power_1Hour" : "T_Group_IT_Equipment_Power_1Hour";
       				LinkedList<PtData> rawRet = getTopITEquipmentPower(queryConnection,entityType,tableName,top, upperHour, lowerHour, entityId);
       				ret.addAll(rawRet);    					
       			}
       			
       			if(lowerHour.getTime() != end.getTime()){
       				tableName = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
       				LinkedList<PtData> rawRet = getTopITEquipmentPower(queryConnection,entityType,tableName, top, lowerHour, end, entityId);
       				ret.addAll(rawRet);    					
       			}

				return ret;
			}
					
			if ((!start.before(minRawTime)) && start.before(maxHourTime) && (!end.before(maxHourTime))){
				//hour table contains part of [start, end], raw table contains the rest
				Date upperHour = getITPowerUpperHour(start);
				String tableName = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
    			ret = getTopITEquipmentPower(queryConnection,entityType,tableName, top , start,upperHour, entityId);
    			
    			if(upperHour.before(maxHourTime)){
    				tableName = 	isNode ? "T_IT_Equipment_Power_1Hour" : "T_Group_IT_Equipment_Power_1Hour";
    				LinkedList<PtData> rawRet = getTopITEquipmentPower(queryConnection,entityType,tableName,top, upperHour, maxHourTime, entityId);
    				ret.addAll(rawRet);    					    				
    			}

				tableName = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
    			LinkedList<PtData> rawRet = getTopITEquipmentPower(queryConnection,entityType,tableName, top, maxHourTime, end, entityId);
    			ret.addAll(rawRet);    					    				
				
				return ret;
			}	
		}
		catch (SQLException sqlException) {	
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "getTopITEquipmentPower():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		}
		finally{
			this.connectionPool.returnResource(queryConnection);			
		}
		// With end after minRawTime and start before maxHourTime, the three branches above cover
		// every ordering, so this return is not expected to run.
		return ret;
	}

	/**
	 * With entityId -1, all entities of entityType are ranked. With entityType null, datacenter
	 * rows, or the single entityId, are summed per timestamp and ranked by that sum; there is no
	 * entity_id column then, which is why it is read only when entityType is set. Otherwise only
	 * sub-entities of entityId are ranked. Power falls back to the estimated value when
	 * it_equipment_power is -1. Ties on power go to the earlier time.
	 */
	private LinkedList<PtData> getTopITEquipmentPower(Connection queryConnection, EntityType entityType, String tableName, int top, Date start, Date end, int entityId) throws DcmDataAccessException, SQLException {
		PreparedStatement      statement            = null;
		ResultSet              res                  = null;
		LinkedList<Integer> allEntities = new LinkedList<>();
		try {
			tableName = "\"" + tableName +"\"";
			String sql = null;
			if(-1 == entityId){
				if(entityType == null){
					sql =  "select sum(power) as it_power, measurement_date as time from (" +
							"select entity_id, (case when it_equipment_power<>-1 then it_equipment_power else estimated_it_equipment_power end) as power, measurement_date from " + tableName +
							" where entity_id in (select entity_id from \"T_Entity\" where entity_type='DATACENTER')" +
							" and measurement_date > ? and measurement_date <= ? " +
						") as temp " + 
						"group by measurement_date " +
						"order by it_power desc, time limit ?";			
				}
				else if(entityType == EntityType.NODE){
					//A node can belong to a logical group; only nodes whose parent is not a logical group are counted.
					sql =  "select entity_id, max(power) as it_power, max(measurement_date) as time " +
							"from (" +
							     "select entity_id, (case when it_equipment_power<>-1 then it_equipment_power else estimated_it_equipment_power end) as power, measurement_date " +
							      " from  " + tableName + " as t1" +
							      " where entity_id in (select entity_id from \"T_Entity\" " +
								      	   "where entity_type='"+ entityType.toString() + "'" +
								      	   " and entity_id in (select child_id from \"T_Entity_Mapping\"" +
								      		   		" where parent_id not in (select entity_id from \"T_Entity\"" +
								      		   				" where entity_type='LOGICAL_GROUP')" +
								      		   				")" +
								      		   		") " +
							      "and   measurement_date > ? and measurement_date <= ? " +
							      "and not exists (select entity_id from \"T_ObservedMaxPower\" where entity_id = t1.entity_id" +
							      					" and (value < t1.it_equipment_power or value < t1.estimated_it_equipment_power)" +
							      					")" +
							     ") as temp " +  
							" group by entity_id " + 
							"order by it_power desc, time limit ?";			
				}
				else{
					sql =  "select entity_id, max(power) as it_power, max(measurement_date) as time " +
							"from (" +
							     "select entity_id, (case when it_equipment_power<>-1 then it_equipment_power else estimated_it_equipment_power end) as power, measurement_date " +
							      " from  " + tableName + 
							      " where entity_id in (select entity_id from \"T_Entity\" " +
								      	   "where entity_type='"+ entityType.toString() + "'" +
								      	   (((entityType == EntityType.ENCLOSURE)?(
								      	   " and entity_id in (select child_id from \"T_Entity_Mapping\"" +
								      		   		" where parent_id not in (select entity_id from \"T_Entity\"" +
								      		   				" where entity_type='LOGICAL_GROUP')" +
								      		   				")"
								      	   ):(""))
								      		   		 ) +
							      ") " +
							      "and   measurement_date > ? and measurement_date <= ?" +						      
							      ") as temp " +  
							"group by entity_id " + 
							"order by it_power desc, time limit ?";			
				}
			}
			else if(entityType == null){
				sql   = "select sum(power) as it_power, measurement_date as time from (" +
							"select entity_id, (case when it_equipment_power<>-1 then it_equipment_power else estimated_it_equipment_power end) as power, measurement_date from " + tableName + " where entity_id = " + entityId +
							" and measurement_date > ? and measurement_date <= ? " +
						") as temp " +
						"group by measurement_date " +
						"order by it_power desc, time limit ?";
			}
			else{
				// The id list is bound before the dates, matching where its placeholders appear in
				// the SQL.
				DcControlInterface dc = Core.getInstance().getDcControl();
				Entity entity = dc.getEntity(entityId);				
				
				allEntities.addAll(entity.getAllSubEntityIds(entityType));				
				// An entity without sub-entities of this type returns an empty list with no query,
				// so an empty IN list is never built.
				if(allEntities.size() == 0){
					return new LinkedList<>();
				}
			
				String idsPlaceHolders = getIdsPlaceHolders(allEntities.size());			
				if (entityType == EntityType.NODE) {
					sql = "select entity_id, max(power) as it_power, max(measurement_date) as time " +
							"from (" +
							     "select entity_id, (case when it_equipment_power<>-1 then it_equipment_power else estimated_it_equipment_power end) as power, measurement_date" +
							      " from  " + tableName + " as t1" +
							      " where entity_id in (select entity_id from \"T_Entity\" " +
								      	   "where entity_type='"+ entityType.toString() + "'" +
								      	   ")" +
							      " and entity_id in (" + idsPlaceHolders + ") " + 
							      "and measurement_date > ? and measurement_date <= ? " +
							      " and not exists (select entity_id from \"T_ObservedMaxPower\" where entity_id = t1.entity_id" +
							      					" and (value < t1.it_equipment_power or value < t1.estimated_it_equipment_power)" +
							      					")" +
							     ") as temp " + 
							"group by entity_id " + 
							"order by it_power desc, time limit ?";
				}
				else
				{
					sql   = "select entity_id, max(power) as it_power, max(measurement_date) as time " +
							"from (" +
							     "select entity_id, (case when it_equipment_power<>-1 then it_equipment_power else estimated_it_equipment_power end) as power, measurement_date " +
							      " from  " + tableName + 
							      " where entity_id in (select entity_id from \"T_Entity\" " +
								      	   "where entity_type='"+ entityType.toString() + "'" +
								      	   ")" +
							      " and entity_id in (" + idsPlaceHolders + ") " +
							      "and measurement_date > ? and measurement_date <= ?" +						      
							      ") as temp " +  
							"group by entity_id " + 
							"order by it_power desc, time limit ?";	
				}
			}
			statement = queryConnection.prepareStatement(sql);

			// Bind order must follow the placeholder order in the SQL: entity ids, then start, end
			// and top. When no id list is used, allEntities is empty and binding starts with start
			// at index 1.
			int parameterIndex = 1;
			for (int id : allEntities) {
				statement.setInt(parameterIndex++, id);
			}
			statement.setTimestamp(parameterIndex++, new Timestamp(start.getTime()));
			statement.setTimestamp(parameterIndex++, new Timestamp(end.getTime()));
			statement.setInt(parameterIndex++, top);

			res = statement.executeQuery();
			LinkedList<PtData> ret = new LinkedList<PtData>();
			PtData data = null;
			while (res.next()) {
				data = new PtData();
				data.setTime(res.getTimestamp("time"));
				data.setValue64(res.getInt("it_power"));
				if(entityType!=null){
					data.setEntityId(res.getInt("entity_id"));
				}				
				ret.add(data);
			}
			
			return ret;
		}
		finally {
			try {
				if (res != null) {
					res.close();
				}
			} finally {
				if (statement != null) {
					statement.close();
				}
			}
		}

	}
		
	/**
	 * Returns every row stamped exactly at dataTime. Only NODE and ENCLOSURE with AVG_INLET_TEMP
	 * or IT_EQPMNT_PWR are supported; other combinations return an empty list.
	 */
	@Override
	public List<PtData> getAllMeasurementData(EntityType entityType, 
			String dataType,Date dataTime,boolean isHourGranularity) throws DcmDataAccessException {
		Connection queryConnection = this.connectionPool.getResource();
		if (queryConnection == null){
			throw new DcmDataAccessException("getAllCurrentMeasurementData():Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
	       
		List<PtData> ret = new LinkedList<PtData>();
		String tableName = null;
		String valueField = null;
		if(entityType == EntityType.NODE){
			if(QueryType.AVG_INLET_TEMP.toString().equals(dataType)){
				tableName = isHourGranularity ? "T_Thermal_1Hour" : "T_Thermal_Raw";
   				valueField = "avg_value";
			}
			else if(MetricType.IT_EQPMNT_PWR.toString().equals(dataType)){
				tableName = isHourGranularity ? "T_IT_Equipment_Power_1Hour" : "T_IT_Equipment_Power_Raw";
				valueField = "it_equipment_power";
			}
			else{
				return ret;
			}
		}
		else if(entityType == EntityType.ENCLOSURE){
			if(QueryType.AVG_INLET_TEMP.toString().equals(dataType)){
				tableName = isHourGranularity ? "T_Group_Thermal_1Hour" : "T_Group_Thermal_Raw";
   				valueField = "avg_value";
			}
			else if(MetricType.IT_EQPMNT_PWR.toString().equals(dataType)){
				tableName = isHourGranularity ? "T_Group_IT_Equipment_Power_1Hour" : "T_Group_IT_Equipment_Power_Raw";
				valueField = "it_equipment_power";
			}
			else{
				return ret;
			}			
		}
		else{
			return ret;
		}
		
		PreparedStatement      statement            = null;
		ResultSet              res                  = null;
		
		try {	
			// tableName and valueField only take the fixed values chosen above.
			String sql = "select entity_id, measurement_date, " + valueField + " from \"" + tableName +
					"\" where measurement_date=?";
			statement = queryConnection.prepareStatement(sql);
			
			statement.setTimestamp(1, new Timestamp(dataTime.getTime()));
			res = statement.executeQuery();
			PtData data = null;
			while(res.next()){
				data = new PtData();
				data.setEntityId(res.getInt("entity_id"));
				data.setTime(res.getTimestamp("measurement_date"));
				data.setValue64(res.getInt(valueField));
				ret.add(data);
			}
			return ret;
		}
		catch (SQLException sqlException) {	
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "getAllCurrentMeasurementData():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		}
		finally {	
			try{
				if(res != null){
					res.close(); 
				}
			}
			catch (SQLException sqlException){
				String msg = "getAllCurrentMeasurementData():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			}
			finally{
				try{
					if(statement != null){
						statement.close();
					}
				}
				catch (SQLException sqlException){
					String msg = "PostgreSqlDb.getNodeCompressedInsPowerMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
				}
				finally{
					this.connectionPool.returnResource(queryConnection);
				}
			}
		}
	}
	
}
