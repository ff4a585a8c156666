package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeCupsMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityOutletThermalMeasurementData;
import com.intel.dcm.global.MeasurementData;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * PostgreSQL writer for measurement rows. Table and column names are double-quoted so PostgreSQL
 * keeps their mixed case instead of folding them to lower case.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

    @Override
    public void storeNodeCompressedMeasurements(Date time, Collection<MeasurementData> measurementsData, MeasurementType type) throws DcmDataAccessException {
        String tableName = null;
        switch(type) {
            case POWER:
                tableName = "T_Power_1Hour";
                break;
            case CPU_POWER:
                tableName = "T_CPU_Power_1Hour";
                break;
            case MEM_POWER: {
                tableName = "T_Memory_Power_1Hour";
                break;
            }
            case MIC_POWER: {
                tableName = "T_MIC_Power_1Hour";
                break;
            }
            case INS_POWER:
                tableName = "T_Ins_Power_1Hour";
                break;
            case THERMAL:
                tableName = "T_Thermal_1Hour";
                break;
            case OUTLET_THERMAL:
                tableName = "T_Outlet_Thermal_1Hour";
                break;
            case DYNAMIC_CUPS_DATA:
            case ESTIMATED_PWR:
            case IT_EQP_PWR:
                // Stored below without a table name from here
                break;
            case HYPERVISOR_STATUS:
                tableName = "T_VM_Power_1Hour";
                break;
            case HUMIDITY:
                tableName = "T_HUMIDITY_1Hour";
                break;
            default:
                return;
        }
        Collection<EntityMeasurementData> measurementDataList = new ArrayList<>();
        EntityMeasurementData tmp;
        // Outlet thermal samples get their own wrapper, and every other sample becomes node
        // measurement data.
        for (MeasurementData data : measurementsData) {
            if (data.isOutletThermalData()) {
                tmp = new EntityOutletThermalMeasurementData(data, true);
            } else {
                tmp = new EntityNodeMeasurementData(data);
            }
            measurementDataList.add(tmp);
        }
        if (type == MeasurementType.INS_POWER) {
            storeRawInsDatas(measurementDataList, tableName);
            // At local midnight the data also goes to the daily table
            long timeCycle = time.getTime() / 1000L;
            // The offset is looked up for this instant and added in whole seconds, so the test
            // below sees local wall-clock time rather than UTC.
            timeCycle += (long) (DatalogicConstants.DEFAULT_TIME_ZONE.getOffset(timeCycle * 1000L) / 1000);
            // With an offset of +2 hours, 22:00:00 UTC becomes local 00:00:00, a multiple of
            // 86400000 ms, and the row also goes to the daily table. The sub-second part was
            // dropped above, so 22:00:00.400 matches as well.
            if (timeCycle * 1000L % 86400000L == 0L) {
                storeRawInsDatas(measurementDataList, "T_Ins_Power_24Hour");
            }
        } else if (type == MeasurementType.OUTLET_THERMAL) {
            storeOutletThermalRawDatas(measurementDataList, tableName);
        } else if (type == MeasurementType.ESTIMATED_PWR) {
            storeEstimatedRawDatas(measurementDataList, true, true);
        } else if (type == MeasurementType.IT_EQP_PWR) {
            storeITEquipmentRawDatas(measurementDataList, true, true);
        } else if (type == MeasurementType.CPU_UTIL) {
            storeCPUUtilRawDatas(measurementDataList, true);
        } else if (type == MeasurementType.DISK_IO) {
            storeDiskIORawDatas(measurementDataList, true);
        } else if (type == MeasurementType.DYNAMIC_CUPS_DATA) {
            // The list built above is discarded and rebuilt from the same input as cups objects.
            // Each sample's current CPU, memory and disk values become its averages, and its flush
            // frequency is set to 3600 before the T_Cups_1Hour write.
            measurementDataList.clear();
            for (MeasurementData data : measurementsData) {
                EntityNodeCupsMeasurementData dataTmp = new EntityNodeCupsMeasurementData(data);
                dataTmp.avgCPUUsed = dataTmp.getCPUUsed();
                dataTmp.avgMemoryUsed = dataTmp.getMemoryUsed();
                dataTmp.avgDiskUsed = dataTmp.getDiskUsed();
                dataTmp.setFlushDBFrequency(3600);
                measurementDataList.add(dataTmp);
            }
            storeCupsRawDatas(measurementDataList, "T_Cups_1Hour");
        } else {
            storeRawDatasByTable(measurementDataList, tableName);
        }
    }

    @Override
    public void storeCompressedDatas(Collection<EntityMeasurementData> measurementsData, MeasurementType measurementType, boolean isNode) throws DcmDataAccessException {
        // The hourly table is chosen from isNode and the type. storeRawDatasByTable may still hand
        // the data to a type-specific writer based on that name.
        String tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(isNode, measurementType);
        storeRawDatasByTable(measurementsData, tableName);
    }

    @Override
    public void storeRawDatasByTable(Collection<EntityMeasurementData> measurementsData, String tableName)
            throws DcmDataAccessException {
        // Handle store estimated power data for all hierarchy entity.
        if (tableName.equalsIgnoreCase("T_Estimation_Raw")) {
            storeEstimatedRawDatas(measurementsData, true, false);
            return;
        }
        if (tableName.equalsIgnoreCase("T_Group_Estimation_Raw")) {
            storeEstimatedRawDatas(measurementsData, false, false);
            return;
        }
        if (tableName.equalsIgnoreCase("T_Estimation_1Hour")
                || tableName.equalsIgnoreCase("T_Estimation_24Hour")) {
            storeEstimatedRawDatas(measurementsData, true, true);
            return;
        }
        if (tableName.equalsIgnoreCase("T_Group_Estimation_1Hour")
                || tableName.equalsIgnoreCase("T_Group_Estimation_24Hour")) {
            storeEstimatedRawDatas(measurementsData, false, true);
            return;
        }
        if (tableName.equalsIgnoreCase("T_CPU_Util_1Hour")
                || tableName.equalsIgnoreCase("T_CPU_Util_24Hour")) {
            storeCPUUtilRawDatas(measurementsData, true);
            return;
        }
        if (tableName.equalsIgnoreCase("T_DISK_IO_1Hour")
                || tableName.equalsIgnoreCase("T_DISK_IO_24Hour")) {
            storeDiskIORawDatas(measurementsData, true);
            return;
        }

        // Tables matched above (case-insensitively) are handed to their own writers and never
        // reach this generic insert. A null connection is reported as an allocation failure before
        // any transaction is opened.
        Connection storeConnection = connectionPool.getResource();
        if (null == storeConnection) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            openTransaction(storeConnection);
            int index;
            String query = null;
            // Only tables starting with T_Power_ or T_Group_Power_ get the estimated columns.
            boolean isGroupPowerTable = tableName.startsWith("T_Group_Power_");
            boolean isCompressTable = tableName.endsWith("Hour");
            boolean needEstimate = (tableName.startsWith("T_Power_")
                    || tableName.startsWith("T_Group_Power_")) ? true : false;
            if (!isGroupPowerTable) { // Tables other than group power

                // Outlet thermal tables are stored by their own writer
                if(tableName.contains("T_Outlet_Thermal")
                        || tableName.contains("T_Group_Outlet_Thermal")) {
                    // This returns from inside the try, so the finally block still closes the
                    // transaction and returns the connection, with operationSuccess still false.
                    storeOutletThermalRawDatas(measurementsData,tableName);
                    return;
                }

                if (!isCompressTable) {
                    // The placeholder count must equal the column count: 6, or 7 when the
                    // estimated column is added.
                    query = "INSERT INTO \""
                            + tableName
                            + "\" "
                            + "( \"entity_id\", \"measurement_date\","
                            + "\"avg_value\", \"min_value\", \"max_value\","
                            + (needEstimate ? "\"estimated_avg_value\"," : "")
                            + " \"measurement_freq\")"
                            + (needEstimate ? " VALUES (?, ?, ?, ?, ?, ?, ?)" : " VALUES (?, ?, ?, ?, ?, ?)");
                } else {
                    // Tables whose name ends in "Hour" have no measurement_freq column, so the
                    // column list and the placeholders both drop by one: 5, or 6 with the
                    // estimated column.
                    query = "INSERT INTO \""
                            + tableName
                            + "\" "
                            + "( \"entity_id\", \"measurement_date\","
                            + "\"avg_value\", \"min_value\", \"max_value\" "
                            + (needEstimate ? ", \"estimated_avg_value\")" : ")")
                            + (needEstimate ? " VALUES (?, ?, ?, ?, ?, ?)" : " VALUES (?, ?, ?, ?, ?)");
                }
                statement = storeConnection.prepareStatement(query);
                for (EntityMeasurementData mData : measurementsData) {
                    index = 1;
                    if (!mData.isEstimated()) {
                        statement.setInt(index++, mData.getEntityId());
                        // Milliseconds are dropped, so 12:00:00.750 is stored as 12:00:00.000.
                        statement.setTimestamp(index++, new Timestamp((mData.getDate().getTime() / 1000) * 1000));
                        statement.setInt(index++, mData.getAvgValueNodes());
                        statement.setInt(index++, mData.getMinValueNodes());
                        statement.setInt(index++, mData.getMaxValueNodes());
                        if (needEstimate) {
                            // Measured rows put -1 in the estimated column, and estimated rows put
                            // -1 in the measured ones.
                            statement.setInt(index++, -1);
                        }
                        if (!isCompressTable) {
                            statement.setInt(index++, mData.getFlushDBFrequency());
                        }
                        statement.addBatch();
                    } else {// Estimated data fills only the estimated column, the measured ones get -1
                        statement.setInt(index++, mData.getEntityId());
                        statement.setTimestamp(index++, new Timestamp((mData.getDate().getTime() / 1000) * 1000));
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        if (needEstimate) {
                            statement.setInt(index++, mData.getAvgValueNodes());
                        }
                        if (!isCompressTable) {
                            statement.setInt(index++, mData.getFlushDBFrequency());
                        }
                        statement.addBatch();
                    }
                }
            } else {// Group power data
                if (!isCompressTable) {
                    // This list has 15 columns, or 20 with the five estimated columns. The setters
                    // below must follow this order exactly, with each estimated value placed
                    // straight after its measured counterpart.
                    query = "INSERT INTO \""
                            + tableName
                            + "\" "
                            + " ( \"entity_id\", \"measurement_date\", \"group_total_max\", \"group_total_avg\", "
                            + (needEstimate ? "\"estimated_group_total_avg\"," : "")
                            + "\"group_total_min\", \"group_min_avg\", \"group_max_avg\", "
                            + (needEstimate ? "\"estimated_group_max_avg\"," : "")
                            + "\"group_derated_power\", \"avg_value\", "
                            + (needEstimate ? "\"estimated_avg_value\"," : "")
                            + "\"min_value\", \"max_value\", \"group_total_avg_cap\", "
                            + (needEstimate ? "\"estimated_group_total_avg_cap\"," : "")
                            + "\"group_total_max_cap\",\"group_max_avg_cap\","
                            + (needEstimate ? "\"estimated_group_max_avg_cap\"," : "")
                            + " \"measurement_freq\")"
                            + (needEstimate ? " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" :
                                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                } else {
                    // This is the same list without measurement_freq, giving 14 columns, or 19
                    // with the estimated columns.
                    query = "INSERT INTO \""
                            + tableName
                            + "\" "
                            + " ( \"entity_id\", \"measurement_date\", \"group_total_max\", \"group_total_avg\", "
                            + (needEstimate ? "\"estimated_group_total_avg\"," : "")
                            + "\"group_total_min\", \"group_min_avg\", \"group_max_avg\", "
                            + (needEstimate ? "\"estimated_group_max_avg\"," : "")
                            + "\"group_derated_power\", \"avg_value\", "
                            + (needEstimate ? "\"estimated_avg_value\"," : "")
                            + "\"min_value\", \"max_value\", \"group_total_avg_cap\", "
                            + (needEstimate ? "\"estimated_group_total_avg_cap\"," : "")
                            + "\"group_total_max_cap\",\"group_max_avg_cap\" "
                            + (needEstimate ? ", \"estimated_group_max_avg_cap\" )" : ")")
                            + (needEstimate ? " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" :
                                    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                }
                statement = storeConnection.prepareStatement(query);
                for (EntityMeasurementData mData : measurementsData) {
                    index = 1;
                    if (!mData.isEstimated()) {
                        statement.setInt(index++, mData.getEntityId());
                        statement.setTimestamp(index++, new Timestamp((mData.getDate().getTime() / 1000) * 1000));
                        statement.setInt(index++, mData.getMaxofSumofMaximum());
                        statement.setInt(index++, mData.getAvgofSumofAverage());
                        if (needEstimate) {
                            statement.setInt(index++, -1);
                        }
                        statement.setInt(index++, mData.getMinofSumofMinimum());
                        statement.setInt(index++, mData.getMinofSumofAverage());
                        statement.setInt(index++, mData.getMaxofSumofAverage());
                        if (needEstimate) {
                            statement.setInt(index++, -1);
                        }
                        statement.setInt(index++, mData.getDeratedGroupPower());
                        statement.setInt(index++, mData.getAvgValueNodes());
                        if (needEstimate) {
                            statement.setInt(index++, -1);
                        }
                        statement.setInt(index++, mData.getMinValueNodes());
                        statement.setInt(index++, mData.getMaxValueNodes());
                    } else {
                        statement.setInt(index++, mData.getEntityId());
                        statement.setTimestamp(index++, new Timestamp((mData.getDate().getTime() / 1000) * 1000));
                        // Estimated group rows set every measured column to -1 and fill each
                        // estimated column from the matching getter.
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        if (needEstimate) {
                            statement.setInt(index++, mData.getAvgofSumofAverage());
                        }
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        if (needEstimate) {
                            statement.setInt(index++, mData.getMaxofSumofAverage());
                        }
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        if (needEstimate) {
                            statement.setInt(index++, mData.getAvgValueNodes());
                        }
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                    }
                    // Cap columns depend on isCapEstimated, not on isEstimated, so one row can
                    // hold measured power with estimated caps or the reverse.
                    if (!mData.isCapEstimated()) {
                        statement.setInt(index++, mData.getAvgofSumofAverageCap());
                        if (needEstimate) {
                            statement.setInt(index++, -1);
                        }
                        statement.setInt(index++, mData.getMaxofSumofMaximumCap());
                        statement.setInt(index++, mData.getMaxofSumofAverageCap());
                        if (needEstimate) {
                            statement.setInt(index++, -1);
                        }
                        if (!isCompressTable) {
                            // This is the last parameter, so index is not advanced.
                            statement.setInt(index, mData.getFlushDBFrequency());
                        }
                    } else {
                        statement.setInt(index++, -1);
                        if (needEstimate) {
                            statement.setInt(index++, mData.getAvgofSumofAverageCap());
                        }
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        if (needEstimate) {
                            statement.setInt(index++, mData.getMaxofSumofAverageCap());
                        }
                        if (!isCompressTable) {
                            statement.setInt(index, mData.getFlushDBFrequency());
                        }
                    }
                    statement.addBatch();
                }
            }
            statement.executeBatch();
            // A successful executeBatch is not enough on its own; -1 from the generated-id lookup
            // is raised as an insert failure. That exception is not an SQLException, so it skips
            // the catch and reaches the finally block with operationSuccess still false.
            int mID = getLastAutoGeneratedID(statement, tableName, "measurement_id");
            if(mID == -1) {
                throw new DcmDataAccessException("Error while creating new Measurement",
                        DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA);
            }
            operationSuccess = true;

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to store batch measurements:tablename="+tableName;
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg,
                    DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
        } finally {
            // If close or finalizeOperation throws here, the new exception replaces any exception
            // already leaving the try. The inner finally still ends the transaction and returns
            // the connection.
            try {
                if(statement != null){
                    statement.close();
                }
                finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
            } catch (SQLException sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = "Error while trying to store batch measurements:tablename="+tableName;
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                throw new DcmDataAccessException(msg,
                        DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
            } finally{
                // This runs on every path out of the try, including after the catch above
                // rethrows.
                closeTransaction(storeConnection);
                connectionPool.returnResource(storeConnection);
            }
        }
    }



    /**
     * Stores raw measurements of the given type, choosing the table or the
     * type-specific writer.
     *
     * @throws DcmDataAccessException
     */
    @Override
    public void storeRawDatas(Collection<EntityMeasurementData> measurementsData,
            MeasurementType type, boolean isNode) throws DcmDataAccessException{

        String tableName = null;

        switch (type) {
            case POWER:
                tableName = isNode ? "T_Power_Raw" : "T_Group_Power_Raw";
                break;
            case CPU_POWER:
                // CPU power is stored only for nodes
                tableName = isNode ? "T_CPU_Power_Raw" : null;
                break;
            case MEM_POWER:
                // Memory power is stored only for nodes
                tableName = isNode ? "T_Memory_Power_Raw" : null;
                break;
            case MIC_POWER:
                // MIC power is stored only for nodes
                tableName = isNode ? "T_MIC_Power_Raw" : null;
                break;
            case THERMAL:
                tableName = isNode ? "T_Thermal_Raw" : "T_Group_Thermal_Raw";
                break;
            case OUTLET_THERMAL:
                tableName = isNode ? "T_Outlet_Thermal_Raw" : "T_Group_Outlet_Thermal_Raw";
                // Outlet thermal data goes straight to its own writer and never passes through
                // storeRawDatasByTable.
                storeOutletThermalRawDatas(measurementsData, tableName);
                return;
            case DYNAMIC_CUPS_DATA:
                storeCupsRawDatas(measurementsData, "T_Cups_Raw");
                return;
            case ESTIMATED_PWR:
                storeEstimatedRawDatas(measurementsData, isNode, false);
                return;
            case IT_EQP_PWR:
                storeITEquipmentRawDatas(measurementsData, isNode, false);
                return;
            case CPU_UTIL:
                // isNode is not passed on for CPU utilization or disk I/O, so nodes and groups are
                // handled alike.
                storeCPUUtilRawDatas(measurementsData, false);
                return;
            case DISK_IO:
                storeDiskIORawDatas(measurementsData, false);
                return;
            case HYPERVISOR_STATUS:
                tableName = isNode ? "T_VM_Power_Raw" : "T_VMGroup_Power_Raw";
                break;
            case HUMIDITY:
                tableName = isNode ? "T_HUMIDITY_Raw" : "T_GROUP_HUMIDITY_Raw";
                break;
            default:
                return;
        }

        storeRawDatasByTable(measurementsData, tableName);
    }


}
