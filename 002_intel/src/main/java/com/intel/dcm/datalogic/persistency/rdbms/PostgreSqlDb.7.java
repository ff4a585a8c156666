package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.datalogic.MeasurementType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class PostgreSqlDb extends BaseSQLDbImpl {

    /**
     * Gets rows for ENERGY when it is queried using the Power measurements.
     *
     * @param entityIds array of ids of the managed entities to be queried.
     * @param startDate start date of the query.
     * @param endDate end date of the query.
     * @param numberOfSecondsToAggregate number of seconds by which the query data is to be aggregated.
     * @param isNode set true to get data for a node or false to get data for a group.
     * @return a list of all the rows required.
     * @throws DcmDataAccessException if an exception occurs.
     */
    private List<PtData> getEnergyWithAvgPower(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,   boolean isNode)
            throws DcmDataAccessException  {

        LinkedList<PtData> resultList = null;
        // The table is chosen from node or group, the aggregation period and the start second. Its
        // name decides which query form is built below.
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.POWER, numberOfSecondsToAggregate, (startDate.getTime() / 1000));
        //remove miliseconds
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        String entitysQueryValueTypeSelect = "";
        String resultValueColumn = "ret_value";
        String entitysQueryValue = "";
        // The sum is power times seconds, and dividing by 3600 gives hourly units. For example, 60
        // raw rows of 100 at 60 s each give 100*60*60/3600 = 100.
        String energyUnit = "3600"; //convert to Hour (from seconds)
        String estimatedQueryValue = "";
        String estimatedQueryValueTypeSelect = "";
        DatalogicConstants.ValueType valueType;

        // Nodes read avg_value and groups read group_total_avg. The CASE form uses the estimated
        // column wherever the real one is -1.
        if (isNode) {
            valueType = DatalogicConstants.ValueType.ABSOLUTE_AVERAGE;
            entitysQueryValue = new StringBuilder().append("\"").append("avg_value").append("\"").toString();
            estimatedQueryValue =  new StringBuilder().append("(CASE WHEN \"")
                    .append("avg_value").append("\" = -1 THEN \"")
                    .append("estimated_avg_value").append("\" ELSE \"").append("avg_value").append("\" END)").toString();
        } else {
            valueType = DatalogicConstants.ValueType.AVGOF_SUMOF_AVERAGE;
            entitysQueryValue = new StringBuilder().append("\"").append("group_total_avg").append("\"").toString();
            estimatedQueryValue =  new StringBuilder().append("(CASE WHEN \"")
                    .append("group_total_avg").append("\" = -1 THEN \"")
                    .append("estimated_group_total_avg").append("\" ELSE \"").append("group_total_avg").append("\" END)").toString();
        }

        // Raw rows carry their own measurement_freq, so the values are weighted and summed. Other
        // tables are averaged instead. In this method these select fragments are used only by the
        // raw query.
        if (tableName.endsWith("_Raw")) {
            entitysQueryValueTypeSelect = "CAST(sum( " + entitysQueryValue + " * \"measurement_freq\") / " + energyUnit +" as bigint )" + "as \"ret_value\"";
            estimatedQueryValueTypeSelect = "CAST(sum( " + estimatedQueryValue + " * \"measurement_freq\") / " + energyUnit +" as bigint )" + "as \"ret_value\"";
        } else {
            entitysQueryValueTypeSelect = "CAST(avg("+ entitysQueryValue +") as bigint ) as \"ret_value\"";
            estimatedQueryValueTypeSelect = "CAST(avg("+ estimatedQueryValue +") as bigint ) as \"ret_value\"";
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        // The connection is taken before the try, so every path past the null check reaches the
        // innermost finally and returns it.
        Connection queryConnection = connectionPool.getResource();

        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        int loopCount = 0;

        try {

            // The order of this list sets the order of the id binds, and its size sets the number
            // of placeholders. Duplicate ids are kept and bound twice.
            LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);
            }

            // A single "now" is taken so that createNodesData and updateNodesDataEndDate work from
            // the same instant.
            Date latestDate = new Date();
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, startDate, endDate, numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            // This is where the start second falls within one aggregation period. For example, a
            // start at epoch second 1000 with a 300 s period gives a delta of 100. It is bound
            // with the period into every aggregateDate call. A period of zero throws
            // ArithmeticException here.
            long startDateDelta = ((startDate.getTime() / 1000) % numberOfSecondsToAggregate);
            String idsPlaceHoldes = getIdsPlaceHolders(entitysList.size());

            String queryLevelNode = null;


            if (tableName.endsWith("_Raw")) {
                queryLevelNode = "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id," + entitysQueryValueTypeSelect
                        + " from \"" + tableName + "\" as t where t.\"measurement_date\">? "
                        + "and t.\"measurement_date\"<=? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING min("+entitysQueryValue+") <> -1"
                        + " or max("+entitysQueryValue+") = -1"
                        + " union "
                        + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time,entity_id," + estimatedQueryValueTypeSelect
                        + " from \"" + tableName + "\" as t where t.\"measurement_date\" > ? "
                        + "and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING min("+entitysQueryValue+") = -1"
                        + " and max("+entitysQueryValue+") > -1 ;";
                // This query has two UNION branches.
                loopCount = 2;

            } else if ((valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE
                    && (tableName.equalsIgnoreCase("T_Power_1Hour") || tableName.equalsIgnoreCase("T_Power_24Hour")))) {
                // In case of node we operate on avg values
                // avg_value of each measurement has to be multiplayed by measurement freq to get sum
                // (which is skipped and -1 is passed to avg_value if device sent -1)
                // and then divided by 3600 to get energy
                String measurement_freq="";
                // A 1Hour row stands for 3600 s and a 24Hour row for 86400 s. These are used in
                // place of a per-row frequency. For example, a 1Hour avg of 50 gives 50*3600/3600
                // = 50.
                if (tableName.equalsIgnoreCase("T_Power_1Hour")) {
                    measurement_freq="60 * 60";
                } else {
                    measurement_freq="24 * 60 * 60";
                }



                queryLevelNode = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time, entity_id, "
                        + "CAST(sum(\"avg_value\" * "+measurement_freq+") / " + energyUnit + " as bigint" + " ) as \"ret_value\" from \"" + tableName + "\" as t where t.\"measurement_date\" > ? "
                        + "and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes  + ")"
                        + " group by time, entity_id HAVING min(\"avg_value\") <> -1"
                        + " union "
                        + "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time, entity_id, -1 as \"ret_value\" from \"" + tableName + "\" as t "
                        + "where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING max(\"avg_value\") = -1"
                        + " union "
                        + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time,entity_id, "
                        + "CAST(sum((CASE WHEN \"avg_value\" = -1 THEN \"estimated_avg_value\" ELSE \"avg_value\" END) * "+measurement_freq+") / " + energyUnit
                        + " as bigint" + " ) as \"ret_value\" from \"" //sum estimated value
                        + tableName + "\" as t where t.\"measurement_date\" > ? and "
                        + "t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING min(\"avg_value\") = -1"
                        + " and max(\"avg_value\") > -1;";
                // This query has three UNION branches, each needing its own parameter block.
                loopCount = 3;


            } else if ((valueType == DatalogicConstants.ValueType.AVGOF_SUMOF_AVERAGE
                    && tableName.equalsIgnoreCase("T_Group_Power_1Hour"))) {

                // In case of group all the "group_total_avg" are added together thus forming sum of avg
                // for each time step (skipped -1)
                // and then divided by 3600 to get energy
                String measurement_freq="60 * 60"; // 1Hour

                queryLevelNode = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time, entity_id, "
                        + "CAST(sum("+entitysQueryValue+" * "+measurement_freq+") / " + energyUnit + " as bigint" + " ) as \"ret_value\" from \"" + tableName + "\" as t where t.\"measurement_date\" > ? "
                        + "and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING min("+entitysQueryValue+") <> -1"
                        + " union "
                        + "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time, entity_id, -1 as \"ret_value\" from \"" + tableName + "\" as t "
                        + "where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING max("+entitysQueryValue+") = -1"
                        + " union "
                        + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time,entity_id, "
                        + "CAST(sum("+estimatedQueryValue+" * "+measurement_freq+") / " + energyUnit
                        + " as bigint" + " ) as \"ret_value\" from \"" //sum estimated value
                        + tableName + "\" as t where t.\"measurement_date\" > ? and "
                        + "t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING min("+entitysQueryValue+") = -1"
                        + " and max("+entitysQueryValue+") > -1;";
                // This query has three UNION branches, each needing its own parameter block.
                loopCount = 3;
            }

            statement = queryConnection.prepareStatement(queryLevelNode);
            int index = 1;
            // Each UNION branch has the same placeholder block, in this order: the aggregation
            // period, the start delta, the start and end timestamps, then one id per entity.
            // loopCount is the number of branches, so it must change whenever a branch is added to
            // or removed from the query.
            while(loopCount-->0){
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
                for (Integer entityId : entitysList) {
                    statement.setInt(index, entityId);
                    index ++;
                }
            }
            res = statement.executeQuery();

            long timeStamp = 0;
            while (res.next()) {
                long value = res.getLong(resultValueColumn);
                // getLong returns 0 for SQL NULL, so wasNull is checked. A NULL row leaves the
                // value that createNodesData put in the slot.
                if (!res.wasNull()) {
                    // The query returns epoch seconds, and the map is keyed by milliseconds.
                    timeStamp = res.getLong("time") * 1000;
                    // This relies on every returned bucket time being a key that createNodesData
                    // built for the same start, end and period. A time with no key would throw
                    // NullPointerException. An entity id with no entry is skipped.
                    PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
                    if (measurement != null) {
                        measurement.setValue64(value);
                    }
                }
            }

            updateNodesDataEndDate(entitysData, latestDate, endDate);
            resultList = nodesDataToList(entitysData);

        } catch (SQLException sqlException) {
            // The SQL failure is logged with its description and rethrown as GET_DATA, keeping the
            // SQLException as the cause.
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg , exceptionDesc));

            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }finally {
            // The nested finally blocks close in a fixed order: result set, then statement, then
            // the connection is returned to the pool. The pool still gets the connection back if a
            // close throws. An exception thrown while closing replaces any exception already
            // leaving the try block.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg , sqlException.getMessage()));

                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException){
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg , sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }

        return resultList;
    }

    /**
     * Gets rows from the database based on the provided values.
     *
     * @param entityIds array of ids of the managed entities to be queried.
     * @param startDate start date of the query.
     * @param endDate end date of the query.
     * @param numberOfSecondsToAggregate number of seconds by which the query data is to be aggregated.
     * @param isNode set true to get data for a node or false to get data for a group.
     * @param valueType if provided specifies which column is selected from the database.
     * @return a list of all the rows required.
     * @throws DcmDataAccessException if an exception occurs.
     */
    private List<PtData> getITEquipmentData(Integer[] entityIds, Date startDate, Date endDate, int numberOfSecondsToAggregate, boolean isNode, DatalogicConstants.ValueType valueType) throws DcmDataAccessException{
        LinkedList<PtData> resultList = null;

        Connection queryConnection = connectionPool.getResource();

        if(queryConnection == null){
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        // This truncates the caller's dates to whole seconds in place, before the table name and
        // the delta are worked out from them.
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.IT_EQP_PWR, numberOfSecondsToAggregate, startDate.getTime()/1000);

        PreparedStatement statement = null;
        ResultSet res =null;
        // For ENERGY the weighted sum is divided by 3600. Otherwise it is divided by the total
        // frequency, which gives a frequency-weighted average. For example, 100 for 60 s and 200
        // for 30 s gives 12000/90, about 133, before the cast to bigint.
        String dividend = valueType == DatalogicConstants.ValueType.ENERGY?"3600":" sum(\"frequency\")";
        try{
            // There is one placeholder per id in each branch. The same ids are bound in both.
            String idsPlaceHoldes = getIdsPlaceHolders(entityIds.length);
            LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);
            }
            long startDateDelta = ((startDate.getTime() / 1000) % numberOfSecondsToAggregate);


            Date latestDate = new Date();
            // A copy of the start date is passed here, so createNodesData gets its own Date object
            // rather than the caller's.
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(startDate.getTime()), endDate, numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));


            String query = "";
            // Both maximum types read the max_ columns. The HAVING clauses still classify the
            // groups by -1 in it_equipment_power, not in the max column.
            if (valueType != DatalogicConstants.ValueType.ABSOLUTE_MAXIMUM &&
                    valueType != DatalogicConstants.ValueType.MAXOF_SUMOF_MAXIMUM) {

                query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id," +
                        "CAST(sum(\"it_equipment_power\" * \"frequency\") / " + dividend + " as bigint" + " ) as \"ret_value\" from \"" + tableName + "\" as t where t.\"measurement_date\">? "
                        + "and t.\"measurement_date\"<=? and \"entity_id\" in ("+ idsPlaceHoldes +")"
                        + " group by time, entity_id HAVING min(\"it_equipment_power\") <> -1 "
                        + "or max(\"it_equipment_power\") = -1"
                        + " union "
                        + "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time,entity_id, "
                        + "CAST(sum((CASE WHEN \"it_equipment_power\" = -1 THEN \"estimated_it_equipment_power\" ELSE \"it_equipment_power\" END)"
                        + "* \"frequency\") / " + dividend
                        + " as bigint" + " ) as \"ret_value\" from \"" //sum estimated value
                        + tableName + "\" as t where t.\"measurement_date\">? and "
                        + "t.\"measurement_date\"<=? and \"entity_id\" in ("+ idsPlaceHoldes +")"
                        + " group by time, entity_id HAVING min(\"it_equipment_power\") = -1"
                        + " and max(\"it_equipment_power\") > -1;";
            } else { // valueType == ValueType.ABSOLUTE_MAXIMUM || valueType == ValueType.MAXOF_SUMOF_MAXIMUM
                query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id, "
                        + " max(\"max_it_equipment_power\") as \"ret_value\" from \"" + tableName + "\" as t where t.\"measurement_date\">? "
                        + "and t.\"measurement_date\"<=? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING min(\"it_equipment_power\") <> -1 "
                        + "or max(\"it_equipment_power\") = -1"
                        + " union "
                        + "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time,entity_id, "
                        + " max(CASE WHEN \"max_it_equipment_power\" = -1 THEN \"estimated_max_it_equipment_power\" ELSE \"max_it_equipment_power\" END)"
                        + "as \"ret_value\" from \""
                        + tableName + "\" as t where t.\"measurement_date\">? and "
                        + "t.\"measurement_date\"<=? and \"entity_id\" in (" + idsPlaceHoldes + ")"
                        + " group by time, entity_id HAVING min(\"it_equipment_power\") = -1"
                        + " and max(\"it_equipment_power\") > -1;";
            }

            statement = queryConnection.prepareStatement(query);

            int index = 1;
            // This query always has two UNION branches, so the parameter block is bound twice in
            // the same order as the placeholders.
            statement.setLong(index++, numberOfSecondsToAggregate);
            statement.setLong(index++, startDateDelta);
            statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
            statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
            for (int i = 0; i < entityIds.length; i++) {
                statement.setInt(index, entityIds[i]);
                index ++;
            }
            statement.setLong(index++, numberOfSecondsToAggregate);
            statement.setLong(index++, startDateDelta);
            statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
            statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
            for (int i = 0; i < entityIds.length; i++) {
                statement.setInt(index, entityIds[i]);
                index ++;
            }

            res = statement.executeQuery();

            long timeStamp = 0;
            while (res.next()) {
                // As above, a NULL ret_value is skipped and the prefilled slot is left unchanged.
                long value = res.getLong("ret_value");
                if (!res.wasNull()) {
                    timeStamp = res.getLong("time") * 1000;
                    PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
                    if (measurement != null) {
                        measurement.setValue64(value);
                    }
                }
            }
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            resultList = nodesDataToList(entitysData);

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to retrieve a measurement.");

            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg , exceptionDesc));

            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg , sqlException.getMessage()));

                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }finally {
                try{
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException){
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg , sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }

        return resultList;
    }
    @Override
    public List<PtData> getMeasurementsData(int[] entityIds, Date startDate, Date endDate, int numberOfSecondsToAggregate,
                                            DatalogicConstants.QueryAggregationLevel queryAggregationLevel, MeasurementType MeasurementType, DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException {
        return null;
    }
}
