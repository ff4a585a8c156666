package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.global.MeasurementData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * PostgreSQL reads of group and node measurements. Every method takes one pooled connection per
 * call and gives it back in its innermost finally block. SQL failures are logged and rethrown as
 * DcmDataAccessException with reason GET_DATA.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

	/**
	 * These five types are dispatched before a pool connection is taken, because their methods
	 * take their own. All other types are read here.
	 */
	@Override
	public Collection<GroupMeasurementData> getGroupRawMeasurements(MeasurementType type, Date time, int freq) throws DcmDataAccessException {
		if(type == MeasurementType.DYNAMIC_CUPS_DATA) {
			return getGroupCupsRawMeasurements(time, freq);
		} else if(type == MeasurementType.OUTLET_THERMAL){ 
			return getGroupOutletThermalRawMeasurements(time, freq); 
        } else if(type == MeasurementType.INS_POWER) {
        	return getGroupInsRawMeasurements(time, freq); 
        } else if(type == MeasurementType.ESTIMATED_PWR) {
        	return getGroupEstimatedPowerRawMeasurements(time, freq);
        } else if(type == MeasurementType.IT_EQP_PWR) {
        	return getGroupITEquipmentPowerRawMeasurements(time, freq);
        }

        Connection queryConnection = connectionPool.getResource();
        if(queryConnection == null) {
            throw new DcmDataAccessException("PostgreSqlDb.getGroupRawMeasurements():Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

		String queryLevelNode;
		// Frequencies below 3600 seconds read the raw table, and 3600 or more read the hourly
		// table. For example, freq 300 reads raw rows and freq 7200 reads hourly rows.
		if(freq < 3600) {
			// Table names cannot be bound as statement parameters, so the name is concatenated.
			// The double quotes make PostgreSQL keep its letter case.
			String tableName = DataLogicUtil.MeasurementTable.selectRawTableName(false, type);
			if(type == MeasurementType.POWER){
				queryLevelNode = "select entity_id, measurement_date, " +
						"group_total_avg, estimated_group_total_avg, group_total_min, group_total_max, group_min_avg," +
						" group_max_avg, estimated_group_max_avg, group_derated_power, " +
						"avg_value, estimated_avg_value, min_value, " +
						"max_value, group_total_avg_cap, " +
						"estimated_group_total_avg_cap, " +
						"group_total_max_cap," +
						"group_max_avg_cap, estimated_group_max_avg_cap, measurement_freq " +
						"from \"" + tableName + "\" where measurement_date=?";
			} else {
				queryLevelNode = "select entity_id, measurement_date, " +
						"avg_value, min_value, max_value," +
						"measurement_freq from \"" + tableName + "\" where measurement_date=?";
			}
		} else {
			// The hourly queries select a constant 3600 as measurement_freq. This lets the row
			// mapping below read that column the same way for both tables.
			String tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(false, type);
			if(type == MeasurementType.POWER) {
				queryLevelNode = "select entity_id, measurement_date, " +
						"group_total_avg, estimated_group_total_avg, group_total_min, group_total_max, group_min_avg," +
						" group_max_avg, estimated_group_max_avg, group_derated_power, " +
						"avg_value, estimated_avg_value,min_value, " +
						"max_value, group_total_avg_cap, " +
						"estimated_group_total_avg_cap, " +
						"group_total_max_cap," +
						"group_max_avg_cap, estimated_group_max_avg_cap, 3600 as measurement_freq " +
						"from \"" + tableName + "\" where measurement_date=?";
			} else {
				queryLevelNode = "select entity_id, measurement_date, " +
						"avg_value, min_value, max_value, 3600 as measurement_freq " +
						"from \"" + tableName + "\" where measurement_date=?";
			}
		}

		PreparedStatement statement = null;
		ResultSet res = null;
		try {
			statement = queryConnection.prepareStatement(queryLevelNode);
			// Rows match on exact equality, so time must equal the stored measurement_date to the
			// millisecond. A null time throws NullPointerException here.
			statement.setTimestamp(1, new java.sql.Timestamp(time.getTime()));
			res = statement.executeQuery();
			ArrayList<GroupMeasurementData> ret = new ArrayList<GroupMeasurementData>();
			// No matching rows yields an empty list, never null.
			while (res.next()) {
				GroupMeasurementData data = new GroupMeasurementData();
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));
				// A stored avg_value of -1 marks a row with no measured average. The estimated_*
				// columns then supply the average and the group average and cap figures.
				// ResultSet.getInt returns 0 for SQL NULL, so a NULL avg_value counts as a
				// measured 0, not as estimated.
				if (type == MeasurementType.POWER && -1 == res.getInt("avg_value")) {
					data.setEstimated(true);
					data.setAverageValue(res.getInt("estimated_avg_value"));
				} else {
					data.setAverageValue(res.getInt("avg_value"));
					data.setEstimated(false);
				}
				data.setMinValue(res.getInt("min_value"));
				data.setMaxValue(res.getInt("max_value"));
				data.setFrequency(res.getInt("measurement_freq"));
				if(type == MeasurementType.POWER ) {
					// Only these four group figures switch to their estimated_* columns. Min, max,
					// min-avg, derated power and total max cap below are always read from the
					// measured columns.
					if(!data.isEstimated()){
						data.setGroupTotalAvg(res.getInt("group_total_avg"));
						data.setGroupMaxAvg(res.getInt("group_max_avg"));
						data.setGroupTotalAvgCap(res.getInt("group_total_avg_cap"));
						data.setGroupMaxAvgCap(res.getInt("group_max_avg_cap"));
					} else {
						data.setGroupTotalAvg(res.getInt("estimated_group_total_avg"));
						data.setGroupMaxAvg(res.getInt("estimated_group_max_avg"));
						data.setGroupTotalAvgCap(res.getInt("estimated_group_total_avg_cap"));
						data.setGroupMaxAvgCap(res.getInt("estimated_group_max_avg_cap"));	
					}
					data.setGroupTotalMin(res.getInt("group_total_min"));
					data.setGroupTotalMax(res.getInt("group_total_max"));
                    data.setGroupMinAvg(res.getInt("group_min_avg"));
                    data.setGroupDeratedPower(res.getInt("group_derated_power"));
                    data.setGroupTotalMaxCap(res.getInt("group_total_max_cap"));
				}
				ret.add(data);
			}
			return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					// The connection is returned in the innermost finally so it goes back to the
					// pool even when closing the result set or statement throws. A close failure
					// throws and replaces any result or exception the try block was already
					// delivering.
					connectionPool.returnResource(queryConnection);
				}
			}
		}        
	}
	

    /**
     * Returns the newest row for each requested group id. The table name is a type prefix plus the
     * given suffix; for example, POWER with suffix "X" reads "T_Group_Power_X".
     */
    @Override
    public Hashtable<Integer, GroupMeasurementData> getGroupLatestRawMeasurements(List<Integer> groupids, 
    		MeasurementType mType,
            String tableName) throws DcmDataAccessException {
    	
        Connection queryConnection = connectionPool.getResource();
        if(queryConnection == null) {
            throw new DcmDataAccessException(
                    "PostgreSqlDb.getGroupRawMeasurements():Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        
		// There is one placeholder per id, and the loop below binds them in list order from index
		// 1. With three ids, the parameters are 1, 2 and 3.
		String idsPlaceHoldes = getIdsPlaceHolders(groupids.size());
		if (mType == MeasurementType.POWER) {
			tableName = "T_Group_Power_" + tableName;
		}
		else if (mType == MeasurementType.INS_POWER) {
			tableName = "T_Group_Ins_Power_" + tableName;
		}
		else if (mType == MeasurementType.ESTIMATED_PWR) {
			tableName = "T_Group_Estimation_" + tableName;
		}
		else {
			// Any measurement type other than these three yields an empty map without querying.
			return new Hashtable<Integer, GroupMeasurementData>();
		}
		// The join keeps only t1 rows dated at their entity's latest date. Ids with no rows at all
		// are absent from the result.
		String queryStr = " select *" 
    				+ " from \"" + tableName + "\" as t1,"
    				/* t2 holds the latest measurement date of each requested entity */ 
    				+ "(select  max(measurement_date) as max_measurement_date, entity_id"
    				+ " from \"" + tableName + "\""
    				+ " where entity_id in (" + idsPlaceHoldes + ")"
    				+ " group by entity_id)"
    				+ " as t2"
    				+ " where t1.entity_id=t2.entity_id and t1.measurement_date = t2.max_measurement_date";    	
        PreparedStatement statement = null;
        ResultSet res = null;
        try {
            statement = queryConnection.prepareStatement(queryStr);
            int index = 1;
			for (Integer entityId : groupids) {
				statement.setInt(index, entityId);
				index++;
			}
            res = statement.executeQuery();
            Hashtable<Integer, GroupMeasurementData> ret = new Hashtable<Integer, GroupMeasurementData>();
			while (res.next()) {
				GroupMeasurementData data = new GroupMeasurementData();
				// select * returns entity_id from both t1 and t2, and getInt takes the first
				// match. The join condition makes both equal.
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));
				
				if (mType == MeasurementType.POWER) {
					if(-1 == res.getInt("avg_value")) {
						data.setEstimated(true);
						data.setAverageValue(res.getInt("estimated_avg_value"));
					} else {
						data.setAverageValue(res.getInt("avg_value"));
						data.setEstimated(false);
					}
					data.setMinValue(res.getInt("min_value"));
					data.setMaxValue(res.getInt("max_value"));
					data.setFrequency(res.getInt("measurement_freq"));

					if (!data.isEstimated()) {
						data.setGroupTotalAvg(res.getInt("group_total_avg"));
						data.setGroupMaxAvg(res.getInt("group_max_avg"));
						data.setGroupTotalAvgCap(res.getInt("group_total_avg_cap"));
						data.setGroupMaxAvgCap(res.getInt("group_max_avg_cap"));
					} else {
						data.setGroupTotalAvg(res.getInt("estimated_group_total_avg"));
						data.setGroupMaxAvg(res.getInt("estimated_group_max_avg"));
						data.setGroupTotalAvgCap(res.getInt("estimated_group_total_avg_cap"));
						data.setGroupMaxAvgCap(res.getInt("estimated_group_max_avg_cap"));
					}
					data.setGroupTotalMin(res.getInt("group_total_min"));
					data.setGroupTotalMax(res.getInt("group_total_max"));
					data.setGroupMinAvg(res.getInt("group_min_avg"));
					data.setGroupDeratedPower(res.getInt("group_derated_power"));
					data.setGroupTotalMaxCap(res.getInt("group_total_max_cap"));
				}
				else if (mType == MeasurementType.INS_POWER)
				{
					if (-1 == res.getInt("ins_value")) {
						data.setEstimated(true);
						data.setCurrentValue(res.getInt("estimated_ins_value"));
					} else {
						data.setEstimated(false);
						data.setCurrentValue(res.getInt("ins_value"));
					}
					// The PDU reading is flagged apart from ins_value. When ins_pdu_value is -1,
					// both the PDU value and its maximum come from the estimated columns.
					if(-1 == res.getInt("ins_pdu_value")) {
						data.setPduEstimated(true);
	                    data.setInsPduValue(res.getInt("estimated_ins_pdu_value"));
	                    data.setMaxValue(res.getInt("estimated_max_ins_pdu_value"));
					} else {
						data.setPduEstimated(false);
	                    data.setInsPduValue(res.getInt("ins_pdu_value"));
	                    data.setMaxValue(res.getInt("max_ins_pdu_value"));
					}
                    // avg_ins_value has no estimated counterpart and is read as stored.
                    data.setAverageValue(res.getInt("avg_ins_value"));
                    data.setFrequency(res.getInt("measurement_freq"));
                    data.setInstantaneous(true);
				}
				else if (mType == MeasurementType.ESTIMATED_PWR)
				{
					// For ESTIMATED_PWR only the estimated flag and the group total average are
					// set. Min, max and frequency are left unset.
					if(-1 == res.getInt("avg_value")) {
						data.setEstimated(true);
						data.setGroupTotalAvg(res.getInt("estimated_avg_value"));
					} else {
						data.setEstimated(false);
						data.setGroupTotalAvg(res.getInt("avg_value"));
					}
				}
				// The map is keyed by entity id. If one entity has several rows at its latest
				// date, the last row read replaces the others.
				ret.put(data.getEntityId(), data);
			}
			return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					connectionPool.returnResource(queryConnection);
				}
			}
		}
    }
    
    /**
     * Reads the instantaneous power rows of all groups at one timestamp. Unlike
     * getGroupRawMeasurements, measurement_freq is read from the hourly table as well, so that
     * table must have the column.
     */
    @Override
    public Collection<GroupMeasurementData> getGroupInsRawMeasurements(Date time, int freq) throws DcmDataAccessException {
    	Connection queryConnection = connectionPool.getResource();
        if(queryConnection == null) {
            throw new DcmDataAccessException(
                    "PostgreSqlDb.getGroupRawMeasurements():Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        String tableName = null;
        
        PreparedStatement statement = null;
        ResultSet res = null;
        try {
            String queryLevelNode = null;
            if(freq < 3600) {
				tableName = DataLogicUtil.MeasurementTable.selectRawTableName(false, MeasurementType.INS_POWER);
            } else {
				tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(false, MeasurementType.INS_POWER);
			}
        	queryLevelNode = "select entity_id, measurement_date, ins_value, estimated_ins_value, avg_ins_value, " +
					"ins_pdu_value, estimated_ins_pdu_value, max_ins_pdu_value, estimated_max_ins_pdu_value, " +
                    "measurement_freq " +
					"from \"" + tableName + "\" where measurement_date=?";

            statement = queryConnection.prepareStatement(queryLevelNode);
            statement.setTimestamp(1, new java.sql.Timestamp(time.getTime()));
            res = statement.executeQuery();
            ArrayList<GroupMeasurementData> ret = new ArrayList<GroupMeasurementData>();
            while (res.next()) {
				GroupMeasurementData data = new GroupMeasurementData();
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));

				// An ins_value of -1 marks an estimated reading, taken from estimated_ins_value.
				if (-1 == res.getInt("ins_value")) {
					data.setEstimated(true);
					data.setCurrentValue(res.getInt("estimated_ins_value"));
				} else {
					data.setEstimated(false);
					data.setCurrentValue(res.getInt("ins_value"));
				}
				if (-1 == res.getInt("ins_pdu_value")) {
					data.setPduEstimated(true);
                    data.setInsPduValue(res.getInt("estimated_ins_pdu_value"));
                    data.setMaxValue(res.getInt("estimated_max_ins_pdu_value"));
				} else {
					data.setPduEstimated(false);
                    data.setInsPduValue(res.getInt("ins_pdu_value"));
                    data.setMaxValue(res.getInt("max_ins_pdu_value"));
                }
                data.setAverageValue(res.getInt("avg_ins_value"));
                data.setFrequency(res.getInt("measurement_freq"));
                data.setInstantaneous(true);
                ret.add(data);
            }

			return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {			
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					connectionPool.returnResource(queryConnection);
				}
			}
		} 
	}

    /**
     * Always reads the hourly table for the given type, and matches rows only at the exact
     * timestamp. Rows are returned as MeasurementData and, unlike the group variants, are not
     * marked instantaneous.
     */
    @Override
    public Collection<MeasurementData> getNodeCompressedInsPowerMeasurements(
    		MeasurementType mType, Date time) throws DcmDataAccessException {
    	
    	Connection queryConnection = connectionPool.getResource();
        if(queryConnection == null) {
            throw new DcmDataAccessException(
                    "PostgreSqlDb.getNodeCompressedInsPowerMeasurements():Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        String tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(true, mType);
        // The name is quoted once here and then concatenated unquoted into the query below.
        tableName = "\"" + tableName + "\"";
        PreparedStatement statement = null;
        ResultSet res = null;
        try {
            String queryLevelNode = null;
        	queryLevelNode = "select entity_id, measurement_date, ins_value, " +
					"estimated_ins_value, avg_ins_value, ins_pdu_value, " +
					"estimated_ins_pdu_value, max_ins_pdu_value, estimated_max_ins_pdu_value, " +
                    "measurement_freq " +
					"from " + tableName + " where measurement_date=?";

            statement = queryConnection.prepareStatement(queryLevelNode);
            statement.setTimestamp(1, new java.sql.Timestamp(time.getTime()));
            res = statement.executeQuery();
            ArrayList<MeasurementData> ret = new ArrayList<MeasurementData>();
            while (res.next()) {
				MeasurementData data = new MeasurementData();
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));

				if (-1 == res.getInt("ins_value")) {
					data.setEstimated(true);
					data.setCurrentValue(res.getInt("estimated_ins_value"));
				} else {
					data.setEstimated(false);
					data.setCurrentValue(res.getInt("ins_value"));
				}
				if (-1 == res.getInt("ins_pdu_value")) {
					data.setPduEstimated(true);
                    data.setInsPduValue(res.getInt("estimated_ins_pdu_value"));
                    data.setMaxValue(res.getInt("estimated_max_ins_pdu_value"));
				} else {
					data.setPduEstimated(false);
                    data.setInsPduValue(res.getInt("ins_pdu_value"));
                    data.setMaxValue(res.getInt("max_ins_pdu_value"));
                }
                data.setAverageValue(res.getInt("avg_ins_value"));
                data.setFrequency(res.getInt("measurement_freq"));
                ret.add(data);
            }
            return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getNodeCompressedInsPowerMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {			
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getNodeCompressedInsPowerMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getNodeCompressedInsPowerMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					connectionPool.returnResource(queryConnection);
				}
			}
		}
   }
}
