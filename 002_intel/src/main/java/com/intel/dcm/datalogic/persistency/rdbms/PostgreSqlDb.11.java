package com.intel.dcm.datalogic.persistency.rdbms;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeCupsMeasurementData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.DynamicCUPSData;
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
import java.util.TreeMap;

/**
 * PostgreSQL-specific storage and queries for CUPS and disk I/O measurements. Every method borrows
 * a connection from connectionPool and hands it back in a finally block, so the connection returns
 * to the pool on both success and failure.
 */
public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
     * Inserts each CUPS sample as one row of tableName, writing measured and estimated usages into
     * separate columns as described below. Throws DcmDataAccessException if no connection is
     * available or the insert fails.
     */
    private void storeCupsRawDatas(Collection<EntityMeasurementData> measurementsData, String tableName)
            throws DcmDataAccessException {
        // check if we got a connection
        Connection storeConnection = connectionPool.getResource();
        if(storeConnection == null) {
            throw new DcmDataAccessException(
                    "Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        boolean operationSuccess = false;

        // create a statement to store the cups data
        PreparedStatement statement = null;

        try {

            openTransaction(storeConnection);
            // Prepare the insert query

            String query = "INSERT "
                    + "INTO \""
                    + tableName
                    + "\"("
                    + "\"entity_id\", "
                    + "\"measurement_date\", "
                    + "\"cpu_used\", "
                    + "\"mem_used\", "
                    + "\"disk_used\", "
                    + "\"network_used\","
                    + "\"cups_val\", "
                    + " \"measurement_freq\", "
                    + "\"estimated_cpuused\", "
                    + "\"estimated_memused\","
                    + " \"estimated_diskused\") "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            statement = storeConnection.prepareStatement(query);

            // Entries that are not EntityNodeCupsMeasurementData are skipped without notice; a
            // collection with none still runs an empty batch.
            for (EntityMeasurementData data : measurementsData) {
                if (data instanceof EntityNodeCupsMeasurementData) {
                    EntityNodeCupsMeasurementData nodeCupsData = (EntityNodeCupsMeasurementData) data;

                    int index = 1;
                    if (nodeCupsData.isEstimated()) {
                        // Bind order must match the column list of the INSERT: entity, date, three
                        // measured usages, network, cups, frequency, then three estimated usages.
                        // The estimated branch shifts the usage values into the last three slots.
                        statement.setInt(index++, data.getEntityId());
                        statement.setTimestamp(index++, new Timestamp(data.getDate().getTime()));
                        // CPU usage -1: not measured, the value goes to estimated_cpuused
                        statement.setInt(index++, -1);
                        // Memory usage -1: not measured, the value goes to estimated_memused
                        statement.setInt(index++, -1);
                        // Disk usage -1: not measured, the value goes to estimated_diskused
                        statement.setInt(index++, -1);

                        // network_used holds the real value in both branches because there is no
                        // estimated network column.
                        statement.setInt(index++, nodeCupsData.getAvgNetworkUsed());
                        statement.setInt(index++, nodeCupsData.getAvgCups());
                        statement.setInt(index++, nodeCupsData.getFlushDBFrequency());
                        statement.setInt(index++, nodeCupsData.getAvgCPUUsed());
                        statement.setInt(index++, nodeCupsData.getAvgMemoryUsed());
                        statement.setInt(index++, nodeCupsData.getAvgDiskUsed());

                    } else {
                        statement.setInt(index++, data.getEntityId());
                        statement.setTimestamp(index++, new Timestamp(data.getDate().getTime()));
                        statement.setInt(index++, nodeCupsData.getAvgCPUUsed());
                        statement.setInt(index++, nodeCupsData.getAvgMemoryUsed());
                        statement.setInt(index++, nodeCupsData.getAvgDiskUsed());
                        statement.setInt(index++, nodeCupsData.getAvgNetworkUsed());
                        statement.setInt(index++, nodeCupsData.getAvgCups());
                        statement.setInt(index++, nodeCupsData.getFlushDBFrequency());
                        // no estimated values
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                        statement.setInt(index++, -1);
                    }

                    statement.addBatch();
                }
            }

            // All rows go in one batch inside the transaction opened above, so finalizeOperation
            // sees a single outcome for the whole collection.
            statement.executeBatch();
            operationSuccess = true;

        } catch (SQLException sqlException) {
            String exceptionDesc = this.getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to store batch cups measurements.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {

            try {
                // close the statement if it was created
                if(statement != null) {
                    statement.close();
                }
                // The success flag is false whenever the batch threw, so finalizeOperation learns
                // the transaction outcome here.
                finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
            } catch (SQLException sqlException) {
                String msg = String.format("Error while trying to store batch cups data");
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        msg,
                        sqlException.getMessage()));
                throw new DcmDataAccessException(msg,
                        DcmDataAccessExceptionReason.INSERT_DATA,
                        sqlException);
            } finally {
                // Nested finally: the transaction is closed and the connection returned even if
                // closing the statement or finalizeOperation throws.
                closeTransaction(storeConnection);
                // return the connection to the pool
                connectionPool.returnResource(storeConnection);
            }
        }
    }

    /**
     * Returns one PtData per entity per aggregation bucket between startDate and endDate. For
     * nodes, values are filled from the CUPS table averaged over each bucket; buckets with no data
     * keep their initial value.
     */
    private List<PtData> getEntityCupsMeasurementsData(Integer[] entityIds,
            Date startDate,
            Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode,
            MeasurementType measurementType,
            DatalogicConstants.ValueType valueType) throws DcmDataAccessException {
        // Non-node queries never touch the database. They return the empty time grid from
        // createNodesData, with no connection borrowed.
        if (!isNode) {
            // create a list of the entity ids
            LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);
            }

            // create map of time stamp to entity data records for all entities
            Date latestDate = new Date();
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate,
                    startDate,
                    endDate,
                    numberOfSecondsToAggregate,
                    entitysList.toArray(new Integer[0]));
            // apply the end date to the entity records
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            // return the records as a list
            LinkedList<PtData> resultList = nodesDataToList(entitysData);
            return resultList;
        }

        String tableName =
                DataLogicUtil.MeasurementTable.selectName(isNode,
                        MeasurementType.DYNAMIC_CUPS_DATA,
                        numberOfSecondsToAggregate,
                        startDate.getTime() / 1000);

        // truncate the start date to whole seconds
        startDate.setTime(startDate.getTime() / 1000 * 1000);

        // truncate the end date to whole seconds
        endDate.setTime(endDate.getTime() / 1000 * 1000);

        String entitysQueryValueTypeSelect = "";
        String resultValueColumn = "ret_value";
        String entitysQueryValue = "";

        switch (valueType) {
        case ABSOLUTE_AVERAGE:
            // change the way the value is selected in the inner sql
            entitysQueryValueTypeSelect =
                    "CAST(sum(\"total_value\") /"
                            + numberOfSecondsToAggregate
                            + " as bigint )as \"ret_value\"";
            // Only these five measurement types set a column expression; any other type leaves
            // entitysQueryValue empty inside the SQL text.
            if (measurementType == MeasurementType.CPU_USED) {
                entitysQueryValue = "\"cpu_used\"";
            }

            else if (measurementType == MeasurementType.MEMORY_USED) {
                entitysQueryValue = "\"mem_used\"";
            }

            else if (measurementType == MeasurementType.DISK_USED) {
                entitysQueryValue = "\"disk_used\"";
            }

            else if (measurementType == MeasurementType.NETWORK_USED) {
                entitysQueryValue = "\"network_used\"";
            }

            else if (measurementType == MeasurementType.CUPS) {
                entitysQueryValue = "\"cups_val\"";
            }
            break;

        case ESTIMATED_ABSOLUTE_AVERAGE:
            entitysQueryValueTypeSelect =
                    "CAST(sum(\"total_value\") /"
                            + numberOfSecondsToAggregate
                            + " as bigint )as \"ret_value\"";
            if (measurementType == MeasurementType.CPU_USED) {
                // Estimated rows store -1 in the measured column (see storeCupsRawDatas), so this
                // falls back to the estimated column for them.
                entitysQueryValue = "(CASE WHEN \"cpu_used\" = -1 THEN \"estimated_cpuused\" ELSE \"cpu_used\" END)";
            }
            else if (measurementType == MeasurementType.MEMORY_USED) {
                entitysQueryValue = "(CASE WHEN \"mem_used\" = -1 THEN \"estimated_memused\" ELSE \"mem_used\" END)";
            }
            else if (measurementType == MeasurementType.DISK_USED) {
                entitysQueryValue = "(CASE WHEN \"disk_used\" = -1 THEN \"estimated_diskused\" ELSE \"disk_used\" END)";
            }
            else if (measurementType == MeasurementType.NETWORK_USED) {
                entitysQueryValue = "\"network_used\"";
            }
            else if (measurementType == MeasurementType.CUPS) {
                entitysQueryValue = "\"cups_val\"";
            }
            break;

        default:
            // Unsupported value types surface as an unchecked RuntimeException rather than
            // DcmDataAccessException.
            throw new RuntimeException(String.format("Not supported for QueryLel=Nodes and valueType: %1$s",
                    valueType));
        }

        // create a statement to query the measurements
        PreparedStatement statement = null;
        ResultSet res = null;
        // check if we got a connection
        Connection queryConnection = connectionPool.getResource();
        if(queryConnection == null) {
            throw new DcmDataAccessException(
                    "Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            // create a list of the entity ids
            LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);
            }
            // create map of time stamp to entity data records for all entities
            Date latestDate = new Date();
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate,
                    startDate,
                    endDate,
                    numberOfSecondsToAggregate,
                    entitysList.toArray(new Integer[0]));
            // Prepare the select query

            // we iterate all the keys and aggregate the seconds to be aligned with the seconds
            // left from the start date
            // we use the pre-defined function aggregateDate to do that
            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            // This must yield exactly one placeholder per entry of entitysList, matching the ids
            // bound in the loop below.
            String idsPlaceHoldes = getIdsPlaceHolders(entitysList.size());

            String queryLevelNode =
                    "select aggregateDate as time, entity_id, "
                            + resultValueColumn
                            + " from ( select aggregateDate, entity_id, "
                            + entitysQueryValueTypeSelect
                            + " from (SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) "
                            + "as bigint), ?, ?), entity_id, "
                            + entitysQueryValue
                            + ", measurement_freq, "
                            + entitysQueryValue
                            + " * \"measurement_freq\" as \"total_value\" "
                            + "from \""
                            + tableName
                            + "\" as t "
                            + "where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                            + idsPlaceHoldes
                            + ") ) as bla group by aggregateDate, entity_id ) as bla2;";
            statement = queryConnection.prepareStatement(queryLevelNode);
            int index = 1;
            // prepare the aggregateDate parameters
            statement.setLong(index++, numberOfSecondsToAggregate);
            statement.setLong(index++, startDateDelta);
            statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
            statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
            // prepare all the rest of the place holders
            for (Integer entityId : entitysList) {
                statement.setInt(index++, entityId);
            }
            // execute the query
            // and iterate all the returned entries, adding them to the map values received from
            // the nodes
            long value = 0;
            long timeStamp = 0;
            res = statement.executeQuery();

            while (res.next()) {
                // get the value
                value = res.getLong(resultValueColumn);
                // skip rows whose value is null
                if(!res.wasNull()) {

                    // aggregateDate returns epoch seconds, while entitysData is keyed by
                    // milliseconds. Every bucket time the query returns must be a key built by
                    // createNodesData; otherwise get returns null and the chained get throws
                    // NullPointerException.
                    timeStamp = res.getLong("time") * 1000;
                    PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
                    // Rows for an entity missing from the bucket's map are ignored, leaving that
                    // record's value as createNodesData set it.
                    if (measurement != null) {
                        measurement.setValue64(value);
                    }
                }
            }

            // apply the end date to the entity records
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            // return the records as a list
            LinkedList<PtData> resultList = nodesDataToList(entitysData);
            return resultList;

        } catch (SQLException sqlException) {
            String exceptionDesc = this.getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {

            try {
                // close the result set if it was created
                if(res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {

                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        msg,
                        sqlException.getMessage()));
                throw new DcmDataAccessException(msg,
                        DcmDataAccessExceptionReason.GET_DATA,
                        sqlException);
            } finally {
                // Each close sits in its own try, so a failure closing the result set still closes
                // the statement and returns the connection.
                try {
                    // close the statement if it was created
                    if(statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg,
                            sqlException.getMessage()));
                    throw new DcmDataAccessException(msg,
                            DcmDataAccessExceptionReason.GET_DATA,
                            sqlException);
                } finally {
                    // return the connection to the pool
                    connectionPool.returnResource(queryConnection);
                }
            }
        }

    }

    /**
     * Same bucketed, time-weighted average as getEntityCupsMeasurementsData, but for disk I/O.
     * ABSOLUTE_AVERAGE is the only supported value type.
     */
    private List<PtData> getEntityDiskIoMeasurementsData(Integer[] entityIds,
            Date startDate,
            Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode,
            MeasurementType measurementType,
            DatalogicConstants.ValueType valueType) throws DcmDataAccessException {
        if (!isNode) {
            // create a list of the entity ids
            LinkedList<Integer> entitysList = new LinkedList<Integer>();

            for (Integer entityId : entityIds) {
                entitysList.add(entityId);
            }

            // create map of time stamp to entity data records for all entities
            Date latestDate = new Date();
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData =
                    createNodesData(latestDate,
                            startDate,
                            endDate,
                            numberOfSecondsToAggregate,
                            entitysList.toArray(new Integer[0]));

            // apply the end date to the entity records
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            // return the records as a list
            LinkedList<PtData> resultList = nodesDataToList(entitysData);
            return resultList;
        }

        // Unlike the CUPS query, the table here depends on measurementType.
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode,
                measurementType,
                numberOfSecondsToAggregate,
                startDate.getTime() / 1000);

        // truncate the start date to whole seconds
        startDate.setTime(startDate.getTime() / 1000 * 1000);
        // truncate the end date to whole seconds
        endDate.setTime(endDate.getTime() / 1000 * 1000);

        String entitysQueryValueTypeSelect = "";
        String resultValueColumn = "ret_value";
        String entitysQueryValue = "";

        switch (valueType) {
        case ABSOLUTE_AVERAGE:
            // change the way the value is selected in the inner sql
            entitysQueryValueTypeSelect =
                    "CAST(sum(\"total_value\") /"
                            + numberOfSecondsToAggregate
                            + " as bigint )as \"ret_value\"";
            // DISK_IO is the only type that sets a column expression under ABSOLUTE_AVERAGE.
            if (measurementType == MeasurementType.DISK_IO) {
                entitysQueryValue = "\"disk_io\"";
            }

            // create a statement to query the measurements
            PreparedStatement statement = null;
            ResultSet res = null;
            // check if we got a connection
            Connection queryConnection = connectionPool.getResource();
            if(queryConnection == null) {
                throw new DcmDataAccessException(
                        "Failed getting a connection from the pool",
                        DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            // The try block always returns or throws, so control never falls through from this
            // case into default.
            try {
                // create a list of the entity ids
                LinkedList<Integer> entitysList = new LinkedList<Integer>();
                for (Integer entityId : entityIds) {
                    entitysList.add(entityId);
                }
                // create map of time stamp to entity data records for all entities
                Date latestDate = new Date();
                TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate,
                        startDate,
                        endDate,
                        numberOfSecondsToAggregate,
                        entitysList.toArray(new Integer[0]));
                // Prepare the select query

                // we iterate all the keys and aggregate the seconds to be aligned with the seconds
                // left from the start date
                // we use the pre-defined function aggregateDate to do that
                long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

                String idsPlaceHoldes = getIdsPlaceHolders(entitysList.size());

                String queryLevelNode =
                        "select aggregateDate as time, entity_id, "
                                + resultValueColumn
                                + " from ( select aggregateDate, entity_id, "
                                + entitysQueryValueTypeSelect
                                + " from (SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) "
                                + "as bigint), ?, ?), entity_id, "
                                + entitysQueryValue
                                + ", measurement_freq, "
                                + entitysQueryValue
                                + " * \"measurement_freq\" as \"total_value\" "
                                + "from \""
                                + tableName
                                + "\" as t "
                                + "where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                                + idsPlaceHoldes
                                + ") ) as bla group by aggregateDate, entity_id ) as bla2;";
                statement = queryConnection.prepareStatement(queryLevelNode);
                int index = 1;
                // prepare the aggregateDate parameters
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
                // prepare all the rest of the place holders
                for (Integer entityId : entitysList) {
                    statement.setInt(index++, entityId);
                }
                // execute the query
                // and iterate all the returned entries, adding them to the map values received from
                // the entities
                long value = 0;
                long timeStamp = 0;
                res = statement.executeQuery();

                while (res.next()) {
                    // get the value
                    value = res.getLong(resultValueColumn);
                    // skip rows whose value is null
                    if(!res.wasNull()) {

                        timeStamp = res.getLong("time") * 1000;
                        PtData measurement =
                                entitysData.get(timeStamp).get(res.getInt("entity_id"));
                        if (measurement != null) {
                            measurement.setValue64(value);
                        }
                    }
                }

                // apply the end date to the entity records
                updateNodesDataEndDate(entitysData, latestDate, endDate);
                // return the records as a list
                LinkedList<PtData> resultList = nodesDataToList(entitysData);
                return resultList;

            } catch (SQLException sqlException) {
                String exceptionDesc = this.getSQLExceptionDesc(sqlException);
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                throw new DcmDataAccessException(msg,
                        DcmDataAccessExceptionReason.GET_DATA,
                        sqlException);
            } finally {
                try {
                    // close the result set if it was created
                    if(res != null) {
                        res.close();
                    }
                } catch (SQLException sqlException) {

                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg,
                            sqlException.getMessage()));
                    throw new DcmDataAccessException(msg,
                            DcmDataAccessExceptionReason.GET_DATA,
                            sqlException);
                } finally {
                    try {
                        // close the statement if it was created
                        if(statement != null) {
                            statement.close();
                        }
                    } catch (SQLException sqlException) {
                        String msg = "Error while trying to retrieve a measurement";
                        DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                                msg,
                                sqlException.getMessage()));
                        throw new DcmDataAccessException(msg,
                                DcmDataAccessExceptionReason.GET_DATA,
                                sqlException);
                    } finally {
                        // return the connection to the pool
                        connectionPool.returnResource(queryConnection);
                    }
                }
            }
        default:
            throw new RuntimeException(String.format("Not supported for QueryLel=Nodes and valueType: %1$s",
                    valueType));
        }
    }

    /**
     * Loads every one-hour CUPS row whose measurement_date equals time exactly. Returns an empty
     * list if no row matches.
     */
    private Collection<MeasurementData> getNodeCupsCompressedMeasurements(Date time)
            throws DcmDataAccessException {
        // check if we got a connection
        Connection queryConnection = connectionPool.getResource();
        if(queryConnection == null) {
            throw new DcmDataAccessException(
                    "PostgreSqlDb.getNodeCupsCompressedMeasurements():Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        String tableName = "T_Cups_1Hour";
        // Quoting keeps the mixed-case table name case-sensitive in PostgreSQL; unquoted, it would
        // be folded to lower case.
        tableName = "\"" + tableName + "\"";

        PreparedStatement statement = null;
        ResultSet res = null;

        try {
            String queryLevelNode =
                    "select entity_id, measurement_date, cpu_used, mem_used, disk_used, "
                            + "network_used, cups_val from " + tableName + " where measurement_date = ?";
            statement = queryConnection.prepareStatement(queryLevelNode);
            // This is an equality match, so time must equal a stored bucket timestamp to the
            // millisecond.
            statement.setTimestamp(1, new Timestamp(time.getTime()));
            res = statement.executeQuery();
            ArrayList<MeasurementData> ret = new ArrayList<MeasurementData>();
            while (res.next()) {
                MeasurementData data = new MeasurementData();
                data.setDynamicCUPSData(true);
                data.setEntityId(res.getInt("entity_id"));
                data.setDate(res.getTimestamp("measurement_date"));
                // 3600 seconds matches the one-hour granularity of T_Cups_1Hour.
                data.setFrequency(3600);
                DynamicCUPSData cupsData = new DynamicCUPSData();
                cupsData.CPUUsed = res.getInt("cpu_used");
                cupsData.MemoryUsed = res.getInt("mem_used");
                cupsData.DiskUsed = res.getInt("disk_used");
                cupsData.NetworkUsed = res.getInt("network_used");
                cupsData.CUPSVal = res.getInt("cups_val");
                data.setDynamicCUPSData(cupsData);
                ret.add(data);
            }
            return ret;

        } catch (SQLException sqlException) {
            String exceptionDesc = this.getSQLExceptionDesc(sqlException);
            String msg = "PostgreSqlDb.getNodeCupsCompressedMeasurements():Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            try {
                // close the result set if it was created
                if(res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {

                String msg = "PostgreSqlDb.getNodeCupsCompressedMeasurements():Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        msg,
                        sqlException.getMessage()));
                throw new DcmDataAccessException(msg,
                        DcmDataAccessExceptionReason.GET_DATA,
                        sqlException);
            } finally {
                try {
                    // close the statement if it was created
                    if(statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "PostgreSqlDb.getNodeCupsCompressedMeasurements():Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg,
                            sqlException.getMessage()));
                    throw new DcmDataAccessException(msg,
                            DcmDataAccessExceptionReason.GET_DATA,
                            sqlException);
                } finally {
                    // return the connection to the pool
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }

}
