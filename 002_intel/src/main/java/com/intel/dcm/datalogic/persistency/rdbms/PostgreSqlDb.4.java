package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.global.MeasurementData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Table and column names are double-quoted because PostgreSQL folds unquoted identifiers to lower
 * case, and names like "T_Measurement_Policy" are mixed case.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {
    /**
     * This writes every row as one JDBC batch inside one transaction. operationSuccess is passed
     * to finalizeOperation and becomes true only after the batch and the generated-ID check both
     * succeed.
     */
    @Override
    public void storeRawInsDatas(Collection<EntityMeasurementData> filteredDataList, String tableName) throws DcmDataAccessException {
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            openTransaction(storeConnection);
            String query = "INSERT INTO \"" + tableName + "\" " +
                    "( \"entity_id\", \"measurement_date\"," +
                    "\"ins_value\", \"estimated_ins_value\"," +
                    "\"avg_ins_value\", \"ins_pdu_value\"," +
                    "\"estimated_ins_pdu_value\", \"max_ins_pdu_value\"," +
                    "\"estimated_max_ins_pdu_value\", \"measurement_freq\") " +
                    "VALUES " +
                    "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = storeConnection.prepareStatement(query);
            for (EntityMeasurementData mData : filteredDataList) {
                // Parameter indexes restart at 1 for every row.
                int index = 1;
                statement.setInt(index++, mData.getEntityId());
                // Dividing and then multiplying by 1000 drops the sub-second part, for example
                // 1700000000123 ms becomes 1700000000000 ms. Integer division rounds toward zero,
                // so dates before 1970 round up toward the epoch.
                statement.setTimestamp(index++, new Timestamp(((mData.getDate().getTime()) / 1000) * 1000)); // Truncate the milli seconds
                // Each value lands in exactly one of a measured/estimated column pair, and the
                // other column gets -1. A non-estimated row takes avg_ins_value from
                // getAvgValueNodes, while an estimated row stores 0 there. The binding order must
                // follow the column list in the INSERT.
                if (!mData.isEstimated()) {
                    statement.setInt(index++, mData.getInsValue());
                    statement.setInt(index++, -1);
                    statement.setInt(index++, mData.getAvgValueNodes());
                } else { // estimated Ins
                    statement.setInt(index++, -1);
                    statement.setInt(index++, mData.getInsValue());
                    statement.setInt(index++, 0);
                }
                // The PDU pair follows the same rule. The measured or estimated value goes to the
                // matching ins_pdu column, and getMaxValueNodes goes to the matching max column.
                // Both partner columns get -1.
                if(!mData.isPduEstimated()){
                    statement.setInt(index++, mData.getInsPduValue());
                    statement.setInt(index++, -1);
                    statement.setInt(index++, mData.getMaxValueNodes());
                    statement.setInt(index++, -1);
                } else { // estimated PDU
                    statement.setInt(index++, -1);
                    statement.setInt(index++, mData.getInsPduValue());
                    statement.setInt(index++, -1);
                    statement.setInt(index++, mData.getMaxValueNodes());
                }
                // measurement_freq is in seconds. The hourly and daily tables, for single entities
                // and groups alike, always get 3600 and 86400, with names matched
                // case-insensitively. Any other table uses the row's own flush frequency. This is
                // the tenth and last parameter, so index is not advanced.
                if (tableName.equalsIgnoreCase("T_Ins_Power_1Hour")
                        || tableName.equalsIgnoreCase("T_Group_Ins_Power_1Hour")) {
                    statement.setInt(index, 3600);
                } else if (tableName.equalsIgnoreCase("T_Ins_Power_24Hour")
                        || tableName.equalsIgnoreCase("T_Group_Ins_Power_24Hour")) {
                    statement.setInt(index, 86400);
                } else {
                    statement.setInt(index, mData.getFlushDBFrequency());
                }
                statement.addBatch();
            }
            statement.executeBatch();
            // get measurement ID
            int mID = getLastAutoGeneratedID(statement, tableName, "measurement_id");
            // creating measurement failed.
            if (mID == -1) {
                // A -1 from getLastAutoGeneratedID counts as a failed insert. Throwing here leaves
                // operationSuccess false.
                throw new DcmDataAccessException("Error while creating new Measurement", DcmDataAccessExceptionReason.INSERT_DATA);
            }
            operationSuccess = true;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to store batch measurements.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
        } finally {
            // The statement is closed before finalizeOperation is called. The inner finally
            // returns the connection to the pool even if closing or finalizing throws. An
            // exception thrown in this block replaces any exception already leaving the try block.
            try {
                if (statement != null)
                    statement.close();
                finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
            } catch (SQLException sqlException) {
                String msg = String.format("Error while trying to store batch measurements");
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
            } finally {
                closeTransaction(storeConnection);
                connectionPool.returnResource(storeConnection);
            }
        }
    }

    /**
     * This replaces policy rows keyed by entity, second-truncated date and measurement type. All
     * deletes run before any insert in one transaction, so duplicate keys within measurementsData
     * are all inserted.
     */
    @Override
    public void storePolicyHistory(Collection<MeasurementData> measurementsData, MeasurementType mType) throws DcmDataAccessException {
        String tableName = "T_Measurement_Policy";
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            openTransaction(storeConnection);
            // delete old values with the same entity, time stamp and measurement type
            String query = null;
            query = "DELETE from \"" + tableName + "\"" + " where " +
                    "\"entity_id\" = ? AND " +
                    "\"measurement_date\" = ? AND " +
                    "\"measurement_type\" = ?; ";
            statement = storeConnection.prepareStatement(query);
            for (MeasurementData mData : measurementsData) {
                statement.setInt(1, mData.getEntityId());
                // The truncation must match the one in the INSERT below and in storeRawInsDatas,
                // or the delete will not find rows stored at the same second.
                statement.setTimestamp(2, new Timestamp(((mData.getDate().getTime()) / 1000) * 1000)); // Truncate the milli seconds
                statement.setInt(3, mType.getIndex());
                statement.addBatch();
            }
            statement.executeBatch();
            // The delete statement is closed here because the variable is reassigned. After this
            // point the finally block closes only the insert statement.
            statement.close();
            // add new value
            query = "INSERT INTO \"" + tableName + "\" " +
                    "( \"entity_id\", \"measurement_date\", \"measurement_type\", \"avg_value\", \"min_value\", \"max_value\") " +
                    "VALUES " +
                    "(?, ?, ?, ?, ?, ?);";
            statement = storeConnection.prepareStatement(query);
            for (MeasurementData mData : measurementsData) {
                statement.setInt(1, mData.getEntityId());
                statement.setTimestamp(2, new Timestamp(((mData.getDate().getTime()) / 1000) * 1000)); // Truncate the milli seconds
                statement.setInt(3, mType.getIndex());
                statement.setInt(4, mData.getAverageValue());
                statement.setInt(5, mData.getMinValue());
                statement.setInt(6, mData.getMaxValue());
                statement.addBatch();
            }
            statement.executeBatch();
            // get measurement ID
            int mID = getLastAutoGeneratedID(statement, tableName, "measurement_id");
            // creating measurement failed.
            if (mID == -1) {
                throw new DcmDataAccessException("Error while creating new Measurement", DcmDataAccessExceptionReason.INSERT_DATA);
            }
            operationSuccess = true;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to store batch measurements: Measurement Type=%1$s", mType);
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
        } finally {
            try {
                if (statement != null)
                    statement.close();
                finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
            } catch (SQLException sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to store batch measurements: Measurement Type=%1$s", mType);
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
            } finally {
                closeTransaction(storeConnection);
                connectionPool.returnResource(storeConnection);
            }
        }
    }

    @Override
    public void truncateDatabase() throws DcmDataAccessException {
        // Truncation runs through the PostgreSqlDbSuperUser singleton, not through this instance's
        // connection pool.
        PostgreSqlDbSuperUser.getInstance().truncateDatabase();
    }

    @Override
    public int getNumPolicyThresholdData(int[] entityIds, Date startDate, Date endDate, MeasurementType powerCapType) throws DcmDataAccessException {
        // Types other than these three are rejected before a connection is borrowed, so nothing
        // has to be returned to the pool.
        switch (powerCapType) {
            case POWER_CAP_REQUESTED:
            case POWER_CAP_ACTUAL:
            case THERMAL_TRIGGER:
                break;//ok, valid type
            default:
                String msg = String.format("Invalid MeasurementType for GetPowerCapData. got '%1$s' while only allowed '%2$s' or '%3$s' or '%4$s'", powerCapType, MeasurementType.POWER_CAP_ACTUAL, MeasurementType.POWER_CAP_REQUESTED, MeasurementType.THERMAL_TRIGGER);
                DataLogic.logger.trace(msg);
                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INVALID_TYPE);
        }

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        try {
            // There is one placeholder per entity id. The ids are bound after the three fixed
            // parameters, so three ids take parameters 4, 5 and 6.
            String idsPlaceHoldes = getIdsPlaceHolders(entityIds.length);
            String tableName = "T_Measurement_Policy";
            // The date range excludes startDate and includes endDate. Unlike the store methods,
            // these bounds are not truncated to whole seconds.
            String query = "select COUNT(measurement_date) from \"" + tableName + "\" t where " +
                    "t.\"measurement_date\">? and t.\"measurement_date\"<=? and t.\"measurement_type\"=? " +
                    "and \"entity_id\" in (" + idsPlaceHoldes + ")";
            statement = queryConnection.prepareStatement(query);
            statement.setTimestamp(1, new Timestamp(startDate.getTime()));
            statement.setTimestamp(2, new Timestamp(endDate.getTime()));
            statement.setInt(3, powerCapType.getIndex());
            for (int index = 0; index < entityIds.length; index++) {
                statement.setInt(4 + index, entityIds[index]);
            }
            int count = 0;
            res = statement.executeQuery();
            if (res.next()) {
                count = res.getInt(1);
            }
            if (count == 0) { //if couldn't find anything, let's return as if we have all the data
                return entityIds.length;
            }
            return count;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve the number of policy history capping";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        } finally {
            // The nested finally blocks close the result set, then the statement, and then return
            // the connection, even when an earlier close throws.
            try {
                if (res != null)
                    res.close();
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve the number of policy history capping";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            } finally {
                try {
                    if (statement != null)
                        statement.close();
                } catch (SQLException sqlException) {
                    String msg = "Error while trying to retrieve the number of policy history capping";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }

    /**
     * This uses the ping connection rather than connectionPool. The "where 1=0" query returns no
     * rows but still fails if the connection or T_Configuration is unusable. Any exception gives
     * false, and errors while closing are only logged.
     */
    @Override
    public boolean isConnectionValid() {
        PreparedStatement statement = null;
        ResultSet res = null;
        Connection queryConnection = null;
        try {
            queryConnection = getPingConnection();
        } catch(Exception e) {
            return false;
        }
        try {
            statement = queryConnection.prepareStatement("select * from \"T_Configuration\" where 1=0");
            res = statement.executeQuery();
            return true;
        } catch(Exception e) {
            return false;
        } finally {
            try {
                if (res != null)
                    res.close();
            } catch (SQLException sqlException) {
                String msg = "Error while validing connection";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null)
                        statement.close();
                } catch (SQLException sqlException) {
                    String msg = "Error while validing connection";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                }
            }
            // The connection goes back through returnPingConnection, not connectionPool. If
            // getPingConnection threw, the method has already returned and this line does not run.
            returnPingConnection(queryConnection);
        }
    }

    @Override
    public PtData getEventMeasurementsData(int entityId, int secondsToNow, MeasurementType MeasurementType, DatalogicConstants.ValueType valueType) throws DcmDataAccessException {
        return null;
    }

    /**
     * Every branch passes true as the fifth argument. The idle and non-idle variants differ only
     * in their last flag. Types that are not listed fall through to getEntityMeasurementsData, the
     * only other branch besides the INS/PDU and IT equipment branches that receives valueType.
     */
    @Override
    public List<PtData> getNodeMeasurementsData(Integer[] entityIds, Date startDate, Date endDate, int numberOfSecondsToAggregate,
            DatalogicConstants.QueryAggregationLevel queryAggregationLevel, MeasurementType measurementType, DatalogicConstants.ValueType valueType) throws DcmDataAccessException {
        switch (measurementType) {
            case INS_POWER:
            case PDU_POWER:
                return getInsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, measurementType, valueType);
            case IT_EQP_PWR:
                return getITEquipmentData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, valueType);
            case CARBON_EMISSION:
                return getCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true);
            case ACTUAL_IT_EQPMNT_ENERGY:
            case ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY:
            case ACTUAL_TOTAL_ENERGY:
                return getActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, measurementType);
            case IDLE_CARBON_EMISSION:
                return getIdleOrNonIdleCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, true);
            case IDLE_ACTUAL_IT_EQPMNT_ENERGY:
                return getIdleOrNonIdleActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, true);
            case NON_IDLE_CARBON_EMISSION:
                return getIdleOrNonIdleCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, false);
            case NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY:
                return getIdleOrNonIdleActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, false);
            case DEVICE_AVG_UTILIZATION:
            case DEVICE_99PERCENT_UTILIZATION:
                return getDeviceUtilizationData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, measurementType);
            case NODE_SERVER_COUNT:
            case NODE_PROCESSOR_COUNT:
            case NODE_CHASSIS_COUNT:
            case NODE_NETWORK_DEVICE_COUNT:
            case NODE_STORAGE_DEVICE_COUNT:
            case NODE_UPS_COUNT:
            case NODE_PDU_COUNT:
            case NODE_CDU_COUNT:
                return getDeviceStatisticData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, measurementType);
            default:
                return getEntityMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, true, measurementType, valueType);
        }
    }

}
