package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.global.GroupMeasurementData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PostgreSqlDb extends BaseSQLDbImpl {

	protected Object networkDevicePowerProfileLockObject = new Object();

	/**
	 * Reads one IT-equipment-power row per entity whose measurement_date equals time exactly. It
	 * returns an empty list when no row matches.
	 */
	private Collection<GroupMeasurementData> getGroupITEquipmentPowerRawMeasurements(Date time, int freq) throws DcmDataAccessException {
	    Connection queryConnection = connectionPool.getResource();
	    if (queryConnection == null) {
    		throw new DcmDataAccessException("getGroupITEquipmentPowerRawMeasurements():Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
    	}
        // determine table name
        String tableName;
	    // Frequencies under an hour read the raw table, and 3600 or more read the hourly table.
	    // For example, 60 reads raw and 3600 reads hourly.
	    if (freq < 3600) {
	        tableName = DataLogicUtil.MeasurementTable.selectRawTableName(false, MeasurementType.IT_EQP_PWR);
	    } else {
	        tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(false, MeasurementType.IT_EQP_PWR);
	    }
	    String queryLevelNode = "select entity_id, measurement_date, it_equipment_power, estimated_it_equipment_power, frequency from \"" 
                + tableName + "\" where measurement_date = ?";
	    PreparedStatement statement = null;
        ResultSet res = null;

        try {
        	statement = queryConnection.prepareStatement(queryLevelNode);
        	statement.setTimestamp(1,new Timestamp(time.getTime()));
	        res = statement.executeQuery();
	        ArrayList<GroupMeasurementData> ret = new ArrayList<GroupMeasurementData>();
	        while (res.next()) {
	            GroupMeasurementData data = new GroupMeasurementData();
	            data.setOutletThermalData(true);
	            data.setEntityId(res.getInt("entity_id"));
	            data.setDate(res.getTimestamp("measurement_date"));
	            // In it_equipment_power, -1 marks a missing measured value. In that case the row's
	            // estimated value is reported and flagged as estimated.
	            if (-1 == res.getInt("it_equipment_power")) {
	                data.setEstimated(true);
	                data.setGroupTotalAvg(res.getInt("estimated_it_equipment_power"));
	            } else {
	                data.setEstimated(false);
	                data.setGroupTotalAvg(res.getInt("it_equipment_power"));
	            }
	            data.setFrequency(res.getInt("frequency"));
	            ret.add(data);
	        }
	        return ret;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "PostgreSqlDb.getGroupITEquipmentPowerRawMeasurements():Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
        } finally {
        	// Closes the result set, then the statement, and always returns the connection to the
        	// pool. A close failure is rethrown and replaces any exception from the try block.
        	try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
	        	String msg = "PostgreSqlDb.getGroupITEquipmentPowerRawMeasurements():Error while trying to retrieve a measurement";
	        	DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
		        	String msg = "PostgreSqlDb.getGroupITEquipmentPowerRawMeasurements():Error while trying to retrieve a measurement";
		        	DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
				    connectionPool.returnResource(queryConnection);
				}
			}
        }
	}

	@Override
	public ArrayList<RawPtData> getEvaluationRawData(int entityId, int thresholdFloor, int thresholdCeiling, AggregationPeriod[] freqList) throws DcmDataAccessException {
		PreparedStatement statement = null;
		ResultSet res = null;
		Connection queryConnection = connectionPool.getResource();
		if (queryConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try {
		    // check list of frequencies
		    if (freqList == null) {
		        DataLogic.logger.error(String.format("Invalid measurement frequenct list"));
		        return null;
		    }
		    // determine time conditions for both raw and 1 hour table
		    String rawTableTimeConditionString = " and measurement_date > ?";
		    // this sets up the time condition to filter out for hourly table
		    String hourTableTimeConditionString = null;
	        // Each hourly period adds one bracketed range. For two periods the text is " and (
	        // (measurement_date > ? and measurement_date <= ?) or  (measurement_date > ? and
	        // measurement_date <= ?)) ".
	        for (AggregationPeriod freq : freqList) {
    		    if (freq.getValue() == 3600) {
        	        if (hourTableTimeConditionString == null) {
        	            hourTableTimeConditionString = " and (";
        	        } else {
        	            hourTableTimeConditionString = hourTableTimeConditionString + " or ";
        	        }
        	        // add timestamp to time condition
        	        hourTableTimeConditionString = hourTableTimeConditionString + " (measurement_date > ? and measurement_date <= ?)"; 
        		}
    		}
    		if (hourTableTimeConditionString != null) hourTableTimeConditionString = hourTableTimeConditionString + ") ";
    		// now get the value condition
    		String conditionString;
    		// A floor of -1 means no lower bound, but rows holding the -1 "no value" marker are
    		// still excluded. A ceiling of -1 means no upper bound. The floor is inclusive and the
    		// ceiling exclusive, so floor 100 and ceiling 200 keep 100 to 199.
    		if (thresholdFloor == -1) {
    		    conditionString = " and it_equipment_power != -1";
    		} else {
    		    conditionString = " and it_equipment_power >= " + thresholdFloor;
    		}
    		if (thresholdCeiling != -1) {
    		    conditionString += " and it_equipment_power < " + thresholdCeiling;
    		}
    		// now build the query
            String query = "select it_equipment_power, frequency from \"T_IT_Equipment_Power_Raw\" where entity_id = "
                    + entityId + conditionString + rawTableTimeConditionString;
            // only add the hourly table if there are conditions for it
            if (hourTableTimeConditionString != null) {
                // The union is wrapped in a subselect so that the trailing order by sorts the
                // combined raw and hourly rows.
                query = "select it_equipment_power, frequency from (" + query;
                query = query + " union all select it_equipment_power," 
                        + " frequency from \"T_IT_Equipment_Power_1Hour\" where entity_id = " + entityId 
                        + conditionString + hourTableTimeConditionString + ") as temp ";
            }
    		// order by IT equipment power
            query = query + " order by it_equipment_power";
			// Placeholder order must follow the text order. The first is the raw-table start, then
			// a start/end pair for each hourly period, in the order they were appended.
			statement = queryConnection.prepareStatement(query);
			// now set constraints
			// first start time for raw table
			statement.setTimestamp(1, new Timestamp(freqList[0].getStart().getTime()));
            // With two hourly periods, indices 2 to 5 are used.
            int index = 2;
			// now set timestamps for hourly table
			for (AggregationPeriod freq : freqList) {
			    if (freq.getValue() == 3600) {
		            statement.setTimestamp(index++, new Timestamp(freq.getStart().getTime()));
		            statement.setTimestamp(index++, new Timestamp(freq.getEnd().getTime()));
			    }
			}
			res = statement.executeQuery();
			ArrayList<RawPtData> sortedList = new ArrayList<RawPtData>();
			while (res.next()) {
				RawPtData rawPtData = new RawPtData();
				rawPtData.setValue(res.getInt("it_equipment_power"));
				rawPtData.setPeriod(res.getInt("frequency"));
				// add to list, already sorted by the query
				sortedList.add(rawPtData);
			}
			return sortedList;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
        } finally {
        	try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
	        	String msg = "Error while trying to retrieve a measurement";
	        	DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
					    statement.close();
					}
				} catch (SQLException sqlException) {
		        	String msg = "Error while trying to retrieve a measurement";
		        	DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
				    connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	/**
	 * Reads all network device power profiles, each joined with its vendor name.
	 */
	@Override
	public NetworkDevicePowerProfile[] getNetworkDevicePowerProfiles() throws DcmDataAccessException {
		// This shares a lock with addNetworkDevicePowerProfile, so a read on this object never
		// interleaves with an insert's id and vendor assignment.
		synchronized(networkDevicePowerProfileLockObject){
			String query;
			NetworkDevicePowerProfile profile;
			NetworkDevicePowerProfile[] networkDevicePowerProfilesArray = null;
			Connection connection = connectionPool.getResource();
			if (connection == null) {
				throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
			}
			List<NetworkDevicePowerProfile> networkDeviceProfiles = new LinkedList<NetworkDevicePowerProfile>();
			PreparedStatement statement = null;
			ResultSet res = null;
			try {
				query = "SELECT p.id, v.vendor, p.series, p.model, p.other_pwrinfo, p.avg_pwr, p.typical_pwr FROM \"T_NetworkDevice_Profile\" as p, \"T_Vendor\" as v where p.vendor_id = v.id order by p.id asc;";				
				statement = connection.prepareStatement(query);
				res = statement.executeQuery();
	
				while(res.next()){			
					profile = new NetworkDevicePowerProfile();
					profile.setId(res.getInt("id"));
					profile.setVendor(res.getString("vendor"));
					profile.setSeries(res.getString("series"));
					profile.setModel(res.getString("model"));

					int avgPower = res.getInt("avg_pwr");
					int typicalPower = res.getInt("typical_pwr");
					// fall back to average power when typical power is unset (-1)
					typicalPower = typicalPower != -1 ? typicalPower : avgPower;
					
					profile.setTypicalPower(typicalPower);
					profile.setOtherPowerInfo(res.getString("other_pwrinfo"));
					networkDeviceProfiles.add(profile);
				}
			} catch (Exception sqlException) {
				String exceptionDesc = getSQLExceptionDesc(sqlException);
				String msg = "Error while trying to get all network device profiles";
				DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
						if (res != null) {
							res.close();
						}
				} catch (SQLException sqlException) {
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", "Error while closing ResultSet", sqlException.getMessage()));
				} finally {
					try {
						if (statement != null) {
							statement.close();
						}
					} catch (SQLException sqlException) {
						String msg = "Error while closing Statement";
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					} finally {
						connectionPool.returnResource(connection);
					}
				}
				
			}
			// No profile rows gives an empty array, never null.
			networkDevicePowerProfilesArray = networkDeviceProfiles.toArray(new NetworkDevicePowerProfile[networkDeviceProfiles.size()]);			
			return  networkDevicePowerProfilesArray;
		}
	}
	
	/**
	 * Adds the profile with id max(id)+1 and returns that id. A vendor name not yet listed is
	 * first added to T_Vendor. Both inserts run in one transaction.
	 */
	@Override
	public int addNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException {
		// Ids are read as max+1 and then inserted. The lock keeps two calls on this object from
		// taking the same id.
		synchronized(networkDevicePowerProfileLockObject){
			PreparedStatement statement = null;
			ResultSet rs = null;
			String query;
			boolean addServerVendor;
			Connection dbConnection = connectionPool.getResource();
			if (dbConnection == null) {
				throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
			}
			boolean operationSuccess = false;
			int vendorId = 0;
			int id = 0;
			try {
				openTransaction(dbConnection);
				
				query = "select max(\"id\") from \"T_NetworkDevice_Profile\"";
				statement = dbConnection.prepareStatement(query);
				rs = statement.executeQuery();
				if (rs.next()) {
					// On an empty table, max(id) is SQL NULL and getInt gives 0, so the first id
					// is 1.
					id = rs.getInt(1) + 1;
				}
				rs.close();
				rs = null;
				statement.close();
				statement = null;
				
				addServerVendor = true;
				vendorId = 0;
				query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
				statement = dbConnection.prepareStatement(query);
				rs = statement.executeQuery();
				// Vendors are walked in id order. On a name match, vendorId is that vendor's id.
				// Otherwise it ends as the last, and therefore highest, id plus 1; for ids 1, 2
				// and 5 that gives 6. With no vendors it stays 0.
				while (rs.next()) {
					vendorId = rs.getInt(1) + 1;
					if (rs.getString(2).equals(networkDevicePowerProfile.getVendor())) {
						vendorId--;
						addServerVendor = false;
						break;
					}
				}
				rs.close();
				rs = null;
				statement.close();
				statement = null;
	
				//if given vendor doesn't exist on vendors list
				if(addServerVendor){
					query = "insert into \"T_Vendor\" (\"id\",\"vendor\") values(?,?)";
					statement = dbConnection.prepareStatement(query);
					statement.setInt(1, vendorId);
					statement.setString(2, networkDevicePowerProfile.getVendor());
					statement.addBatch();
					statement.executeBatch();
					statement.close();
					statement = null;
				}
				
				query = "insert into \"T_NetworkDevice_Profile\" (\"id\", \"series\", \"model\", \"other_pwrinfo\", \"avg_pwr\", \"typical_pwr\", \"vendor_id\") values(?,?,?,?,?,?,?)";
				statement = dbConnection.prepareStatement(query);
				statement.setInt(1, id);
				statement.setString(2, networkDevicePowerProfile.getSeries());
				statement.setString(3, networkDevicePowerProfile.getModel());
				statement.setString(4, networkDevicePowerProfile.getOtherPowerInfo());
				// Both avg_pwr and typical_pwr are written from getTypicalPower.
				statement.setInt(5, networkDevicePowerProfile.getTypicalPower());
				statement.setInt(6, networkDevicePowerProfile.getTypicalPower());
				statement.setInt(7, vendorId);
				
				statement.addBatch();
				statement.executeBatch();
				statement.close();
				statement = null;
				// This is set only after the final insert, so finalizeOperation sees false for any
				// failure above.
				operationSuccess = true;
			} catch (Exception sqlException) {
				String exceptionDesc = getSQLExceptionDesc(sqlException);
				String msg = String.format("Error while trying to store network device power profile");
				DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
				operationSuccess = false;
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
			} finally {
	    		// Close errors are swallowed so that they cannot replace the exception thrown from
	    		// the try block.
	    		try {
					if (rs != null) {
						rs.close();
					}
				} catch (SQLException e) {
					// Avoiding carrying over resultSet exception
				} finally {
					try {
						if (statement != null) {
							statement.close();
						}
					} catch (SQLException e) {
						// Avoiding carrying over statement exception
					} finally {
						try {
							// closeTransaction and returning the connection run even if
							// finalizeOperation throws.
							finalizeOperation(dbConnection, operationSuccess, "Store network device power profile");
						} finally {
							closeTransaction(dbConnection);
							connectionPool.returnResource(dbConnection);
						}
					}
				}
	    	}
			return id;
		}
	}	
}
