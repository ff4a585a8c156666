package com.intel.dcm.datalogic.persistency.rdbms;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.global.DcmDatabaseException;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.global.MeasurementDate;
import com.intel.dcm.global.ResourceFactory;
import com.intel.dcm.global.ResourcePool;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogicUtil;
import com.intel.dcm.datalogic.DatalogicConstants;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.global.MeasurementDateWithId;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeCupsMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityNodeMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityOutletThermalMeasurementData;
import java.util.ArrayList;
import java.util.Collection;
import com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason;
import static com.intel.dcm.api.exceptions.DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA;
import com.intel.dcm.datalogic.DatalogicConstants.ValueType;
import com.intel.dcm.global.GroupMeasurementData;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.datalogic.DataLogicInterface.MeasurementDataType;
import com.intel.dcm.datalogic.measurementdata.MeasurementMappingData;
import java.util.HashMap;
import java.util.Map;
import com.intel.dcm.intf.plugin.helpers.DynamicCUPSData;
import com.intel.dcm.intf.plugin.helpers.OutletThermalData;
import java.sql.Types;
import com.intel.dcm.datalogic.measurementdata.EntityNodeLongMeasurementData;
import com.intel.dcm.api.helpers.ServerPowerProfile;
import com.intel.dcm.api.helpers.AggregationPeriod;
import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;
import com.intel.dcm.api.helpers.RawPtData;
import com.intel.dcm.api.helpers.StorageDevicePowerProfile;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.MetricType;
import com.intel.dcm.api.constants.QueryType;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.api.helpers.PowerUtilizationData;
import com.intel.dcm.powermodel.PowerModel;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.CoolingDetectionMetaData;
import com.intel.dcm.datalogic.ThermalDataVector;
import com.intel.dcm.datalogic.measurementdata.EntityDeviceStatisticData;
import com.intel.dcm.api.helpers.PredictiveFanFailureInfo;
import com.intel.dcm.api.helpers.PredictiveFanFailureSensorData;
import com.intel.dcm.datalogic.ExternalHealthData;
import com.intel.dcm.datalogic.FanFailureModel;
import com.intel.dcm.datalogic.measurementdata.FanFailureData;
import com.intel.dcm.api.helpers.EntityFailureRecord;
import com.intel.dcm.api.helpers.EntityFailureStatistic;
import com.intel.dcm.api.helpers.EntityDumpingSelLog;
import com.intel.dcm.api.helpers.LogEntry;
import java.sql.Array;
import java.time.ZonedDateTime;
import java.util.GregorianCalendar;
import java.util.Iterator;
import com.intel.dcm.api.constants.FailureIndicatorBasedOn;
import com.intel.dcm.api.constants.FailureType;
import com.intel.dcm.api.helpers.FailureStatisticData;
import com.intel.dcm.api.helpers.Inventory;
import java.io.IOException;
import java.time.ZoneId;
import java.util.stream.IntStream;
import com.intel.dcm.api.helpers.CPUTelemetry;
import com.intel.dcm.api.helpers.InventoryProperty;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.api.helpers.ServerCPUTelemetry;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import com.intel.dcm.api.helpers.SiAASTelemetry;
import com.intel.dcm.datalogic.SiAASMeteredTelemetry;
import com.intel.dcm.intf.plugin.helpers.UnhealthySensorThresholdData;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.api.helpers.SELRule;
import java.util.stream.Collectors;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.datalogic.measurementdata.EntitySystemStatusData;

public class PostgreSqlDb extends BaseSQLDbImpl {

    private static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";

    /**
     * Opens, closes and resets the JDBC connections handed out by the connection pool. Every
     * connection uses the same URL and the same user/password properties.
     */
    public static class ConnectionFactory implements ResourceFactory<Connection> {

        Properties props;
        String serverPath;

        public ConnectionFactory(String serverPath, Properties props) {
            this.props = props;
            this.serverPath = serverPath;
        }

        @Override
        public void closeResource(Connection resource) throws SQLException {
            resource.close();
        }

        @Override
        public Connection newResource() throws DcmDatabaseException {
            try {
                // Each call opens a new physical connection. A SQLException is wrapped so callers
                // only have to handle DcmDatabaseException.
                return DriverManager.getConnection(serverPath, props);
            }
            catch (SQLException e) {
                throw new DcmDatabaseException(e);
            }
        }

        @Override
        public void resetResource(Connection resource) {
            try {
                resource.clearWarnings();
                if (!resource.getAutoCommit()) {
                    // rollback in case transaction have aborted
                    // in the middle
                    resource.rollback();
                    resource.setAutoCommit(true);
                }
            }
            catch (SQLException e) {
                DataLogic.logger.debug("Error Reseting The Connection: " + e.getMessage());
            }
            catch (Exception e) {
                DataLogic.logger.debug("Error Reseting The Connection: " + e.getMessage());
            }
        }

        @Override
        public String toString() {
            return "PostgreSqlDb ConnectionFactory";
        }
    }

    public PostgreSqlDb(boolean exclusiveDb) throws DcmDatabaseException {
        super(exclusiveDb);
    }

    /**
     * The no-argument form always runs in exclusive mode.
     */
    public PostgreSqlDb() throws DcmDatabaseException {
        super(true);
    }

    @Override
    protected int getErrorCode_DUPLICATE_KEY() {
        return 23505; // SQLState PostgreSQL reports for inserting a row whose key already exists
    }

    @Override
    protected Connection getNewConnection() throws Exception {
        return connectionFactory.newResource();
    }

    /**
     * A single shared mapper serves all JSON conversion of Inventory in both directions.
     *
     * Shared mapper that turns PueCefData into JSON for storage and back again when loading.
     */
    static private final ObjectMapper mapper = new ObjectMapper();
    private static final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
    private static final String MACHINE_PREFIX = "//";
    private static final String MACHINE_POSTFIX = "/";
    private static final String PORT_SEPARATOR = ":";
    private String serverName;
    private String databaseName;
    private static final int DUMPING_LOG_MAX_COUNT = 8;

    protected Object serverPowerProfileLockObject = new Object();
    /**
     * There is one monitor per profile kind. Calls on this object for the same kind run one at a
     * time, while network and storage calls can interleave.
     */
    protected Object networkDevicePowerProfileLockObject = new Object();
    protected Object storageDevicepowerProfileLockObject = new Object();
    /**
     * Shared by add, remove and load so power model reads and writes never interleave;
     * getMonitoredDevices does not take it.
     */
    protected Object powerModelLockObject = new Object();

    @Override
    protected void initDBConnection() throws SQLException, DcmSecurityException {

        serverName = null;
        databaseName = null;
        String user = null;
        String password = null;
        String port = null;
        if (!DataLogic.isDebug()) {
            PropertiesModuleConfiguration config = (PropertiesModuleConfiguration) Core.getInstance().getConfigurationManager().getModuleConfiguration("props");
            serverName = config.getProperty(InternalProperty.DB_SERVER_NAME);
            databaseName = config.getProperty(InternalProperty.DB_DATABASE_NAME);
            user = config.getProperty(InternalProperty.DB_USER_NAME);
            port = config.getProperty(InternalProperty.DB_SERVER_PORT);
            // The password comes from the security manager, not from the "props" module
            // configuration.
            password = com.intel.dcm.infrastructure.security.SecurityManager.getDBUserpasswd();

        }
        else {
            // in debug mode (JUnit) fixed connection settings are used instead of the configured ones
            serverName = "localhost";
            databaseName = "dcm";
            user = "dcmdba";
            password = "<DB_PASSWORD>";
            port = "6443";
        }

        /** create DB url **/
        String serverPath = JDBC_DRIVER_PATH;
        if (serverName.length() != 0) {
            serverPath = serverPath + MACHINE_PREFIX;
            serverPath = serverPath + serverName;
            if (port.length() != 0) {
                serverPath = serverPath + PORT_SEPARATOR;
                serverPath = serverPath + port;
            }
            serverPath = serverPath + MACHINE_POSTFIX;
        }
        serverPath = serverPath + databaseName;
        try {
            // Loading the class registers the driver with DriverManager. A missing driver is
            // reported as a SQLException to match the declared throws.
            Class.forName(POSTGRESQL_DRIVER);
        }
        catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        Properties props = new Properties();
        // Properties.setProperty rejects null values, so user and password must both be non-null
        // here.
        props.setProperty("user", user);
        props.setProperty("password", password);
        connectionFactory = new ConnectionFactory(serverPath, props);
        boolean isConnectedFail = true;
        //try to make a connection
        int retryCnt = 0;
        // Each attempt reopens every connection from the start. retryCnt is checked before it is
        // incremented, so there are up to INIT_DB_RETRY_COUNT + 1 = 6 attempts with 5 pauses of 10
        // s, about 50 s of waiting in total.
        do {
            try {
                configureEntityConnection = getNewConnection();
                objectsPersistenceConnection = getNewConnection();
                logsPersistenceConnection = getNewConnection();
                // Exclusive mode gets the larger pool and four extra dedicated connections. Shared
                // mode only opens the three connections above plus a small pool.
                if (exclusiveDb) {
                    connectionPool = new ResourcePool<>(connectionFactory, 16, 24);
                    measurementsConnection = getNewConnection();
                    pingConnection = getNewConnection();
                    IDMappingPersistenceConnection = getNewConnection();
                    powerSavingConnection = getNewConnection();
                }
                else {
                    connectionPool = new ResourcePool<>(connectionFactory, 2, 4);
                }
                isConnectedFail = false;
            }
            catch (Exception e) {
                if (retryCnt == INIT_DB_RETRY_COUNT) {
                    // A SQLException from the last attempt is rethrown unchanged. Any other
                    // exception is wrapped unchecked because the method may only declare
                    // SQLException and DcmSecurityException.
                    if (e instanceof SQLException) {
                        SQLException sqlE = (SQLException) e;
                        throw sqlE;
                    }
                    else {
                        throw new RuntimeException(e);
                    }
                }
                try {
                    Thread.sleep(INIT_DB_RETRY_DELAY);
                }
                catch (InterruptedException ie) {
                    DataLogic.logger.error(DebugServices.dumpException(ie, "wait interupted"));
                }
                retryCnt++;
            }
        }
        while (isConnectedFail);
    }


    private static final int INIT_DB_RETRY_COUNT = 5;
    /**
     * Milliseconds, as taken by Thread.sleep: 10 seconds between connection attempts.
     */
    private static final int INIT_DB_RETRY_DELAY = 10000;

    @Override
    public void initDBSequence() throws DcmDataAccessException {
        // advances the id sequences of entities, policies and custom events
        synchronized (objectsPersistenceLockObject) {
            PreparedStatement statement = null;
            ResultSet res = null;

            try {
                String query = "SELECT nextval('\"T_Entity_entity_id_seq\"');";
                // The entity sequence is advanced on configureEntityConnection, the policy and
                // custom event sequences on objectsPersistenceConnection.
                statement = configureEntityConnection.prepareStatement(query);
                res = statement.executeQuery();
                res.close();
                statement.close();
                query = "SELECT nextval('\"T_Policy_policy_id_seq\"');";
                statement = objectsPersistenceConnection.prepareStatement(query);
                res = statement.executeQuery();
                res.close();
                statement.close();
                query = "SELECT nextval('\"T_Custom_Event_event_id_seq\"');";
                statement = objectsPersistenceConnection.prepareStatement(query);
                res = statement.executeQuery();
                res.close();
                statement.close();
                // Cleared after the explicit closes so the finally block does not close them a
                // second time.
                res = null;
                statement = null;
            }
            catch (SQLException sqlException) {
                final String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = "Error while trying to init postgreSQL sequence";

                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));

                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally {
                // A failure while closing throws from the finally block and replaces any exception
                // raised in the try block.
                try {
                    if (res != null) {
                        res.close();
                    }
                }
                catch (SQLException sqlException) {
                    String msg = "Error while trying to init postgreSQL sequence";

                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

                    throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }
                finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    }
                    catch (SQLException sqlException) {
                        String msg = "Error while trying to init postgreSQL sequence";

                        DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

                        throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
                    }
                }
            }
        }
    }

    @Override
    public MeasurementDate getMeasurementDate(int entityId, MeasurementType measurementType, boolean isEarlist, boolean rawMeasurement, boolean isNode) throws DcmDataAccessException {
        // The borrowed connection is returned in the innermost finally. It is returned on every
        // path after this null check, including the early null returns and failed closes.
        Connection queryConnection = connectionPool.getResource();
        PreparedStatement statement = null;
        ResultSet res = null;
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        try {
            String tableName = null;
            // When non-empty, this adds the frequency as the second selected column. The leading
            // comma and trailing space keep the concatenated SQL valid. The hourly tables of
            // several types have no frequency column, so their value stays empty and freq stays 0.
            String measurementFreqFieldHolder = "";
            switch (measurementType) {
                case POWER_CAP_REQUESTED:
                case POWER_CAP_ACTUAL:
                case THERMAL_TRIGGER:
                    tableName = "T_Measurement_Policy";
                    measurementFreqFieldHolder = "";
                    break;
                case POWER:
                    if (rawMeasurement) {
                        if (isNode) {
                            tableName = "T_Power_Raw";
                        }
                        else {
                            tableName = "T_Group_Power_Raw";
                        }
                        measurementFreqFieldHolder = ", measurement_freq ";
                    }
                    else {
                        if (isNode) {
                            tableName = "T_Power_1Hour";
                        }
                        else {
                            tableName = "T_Group_Power_1Hour";
                        }
                        measurementFreqFieldHolder = "";
                    }
                    break;
                case CPU_POWER:
                    if (rawMeasurement) {
                        tableName = "T_CPU_Power_Raw";
                        measurementFreqFieldHolder = ", measurement_freq ";
                    }
                    else {
                        tableName = "T_CPU_Power_1Hour";
                        measurementFreqFieldHolder = "";
                    }
                    break;
                case MEM_POWER:
                    if (rawMeasurement) {
                        tableName = "T_Memory_Power_Raw";
                        measurementFreqFieldHolder = ", measurement_freq ";
                    }
                    else {
                        tableName = "T_Memory_Power_1Hour";
                        measurementFreqFieldHolder = "";
                    }
                    break;
                case MIC_POWER:
                    if (rawMeasurement) {
                        tableName = "T_MIC_Power_Raw";
                        measurementFreqFieldHolder = ", measurement_freq ";
                    }
                    else {
                        tableName = "T_MIC_Power_1Hour";
                        measurementFreqFieldHolder = "";
                    }
                    break;
                case INS_POWER:
                case PDU_POWER:
                    if (isNode) {
                        if (rawMeasurement) {
                            tableName = "T_Ins_Power_Raw";
                        }
                        else {
                            tableName = "T_Ins_Power_1Hour";
                        }
                    }
                    else {
                        if (rawMeasurement) {
                            tableName = "T_Group_Ins_Power_Raw";
                        }
                        else {
                            tableName = "T_Group_Ins_Power_1Hour";
                        }
                    }
                    measurementFreqFieldHolder = ", measurement_freq ";
                    break;
                case THERMAL:
                    if (rawMeasurement) {
                        if (isNode) {
                            tableName = "T_Thermal_Raw";
                        }
                        else {
                            tableName = "T_Group_Thermal_Raw";
                        }
                        measurementFreqFieldHolder = ", measurement_freq ";
                    }
                    else {
                        if (isNode) {
                            tableName = "T_Thermal_1Hour";
                        }
                        else {
                            tableName = "T_Group_Thermal_1Hour";
                        }
                        measurementFreqFieldHolder = "";
                    }
                    break;
                case OUTLET_THERMAL:
                case AIRFLOW:
                    if (rawMeasurement) {
                        if (isNode) {
                            tableName = "T_Outlet_Thermal_Raw";
                        }
                        else {
                            tableName = "T_Group_Outlet_Thermal_Raw";
                        }
                        measurementFreqFieldHolder = ", measurement_freq ";

                    }
                    else {
                        if (isNode) {
                            tableName = "T_Outlet_Thermal_1Hour";
                        }
                        else {
                            tableName = "T_Group_Outlet_Thermal_1Hour";
                        }
                        measurementFreqFieldHolder = "";
                    }
                    break;
                case CPU_USED:
                case MEMORY_USED:
                case DISK_USED:
                case NETWORK_USED:
                case CUPS:
                case DYNAMIC_CUPS_DATA:
                    if (rawMeasurement) {
                        tableName = "T_Cups_Raw";
                    }
                    else {
                        tableName = "T_Cups_1Hour";
                    }
                    measurementFreqFieldHolder = ", measurement_freq ";
                    break;
                case ESTIMATED_PWR:
                    if (rawMeasurement) {
                        if (isNode) {
                            tableName = "T_Estimation_Raw";
                        }
                        else {
                            tableName = "T_Group_Estimation_Raw";
                        }
                    }
                    else {
                        if (isNode) {
                            tableName = "T_Estimation_1Hour";
                        }
                        else {
                            tableName = "T_Group_Estimation_1Hour";
                        }
                    }
                    measurementFreqFieldHolder = ", measurement_freq ";
                    break;
                case IT_EQP_PWR:
                    if (rawMeasurement) {
                        if (isNode) {
                            tableName = "T_IT_Equipment_Power_Raw";
                        }
                        else {
                            tableName = "T_Group_IT_Equipment_Power_Raw";
                        }
                    }
                    else {
                        if (isNode) {
                            tableName = "T_IT_Equipment_Power_1Hour";
                        }
                        else {
                            tableName = "T_Group_IT_Equipment_Power_1Hour";
                        }
                    }
                    // This table family names the column "frequency" instead of
                    // "measurement_freq".
                    measurementFreqFieldHolder = ", frequency ";
                    break;
                case CPU_UTIL:
                    if (rawMeasurement) {
                        tableName = "T_CPU_Util_Raw";
                    }
                    else {
                        tableName = "T_CPU_Util_1Hour";
                    }
                    measurementFreqFieldHolder = ", measurement_freq ";
                    break;
                case DISK_IO:
                    if (rawMeasurement) {
                        tableName = "T_DISK_IO_Raw";
                    }
                    else {
                        tableName = "T_DISK_IO_1Hour";
                    }
                    measurementFreqFieldHolder = ", measurement_freq ";
                    break;
                default:
                    // Following types does not active save measure date.
                    return null;
            }
            // Get the measurement date, plus the frequency where the table has one
            String queryLevelSelf = null;

            // Ascending order puts the earliest date first, descending the latest. Only the first
            // returned row is read.
            if (isEarlist) {
                // Example: POWER, raw, node, entity 7 gives: select "measurement_date" ,
                // measurement_freq from "T_Power_Raw" t where "entity_id" = 7 order by
                // "measurement_date" asc limit 9;
                queryLevelSelf = "select \"measurement_date\" " + measurementFreqFieldHolder + "from \"" + tableName + "\" t where \"entity_id\" = " + entityId + " order by \"measurement_date\" asc limit 9;";
            }
            else {
                queryLevelSelf = "select \"measurement_date\" " + measurementFreqFieldHolder + "from \"" + tableName + "\" t where \"entity_id\" = " + entityId + " order by \"measurement_date\" desc limit 9;";
            }

            statement = queryConnection.prepareStatement(queryLevelSelf);
            res = statement.executeQuery();
            if (!res.next()) {
                return null;
            }
            Timestamp time = res.getTimestamp(1);
            // A SQL NULL date yields null, not a date built from a null timestamp.
            if (res.wasNull()) {
                return null;
            }
            int freq = 0;
            // Column 2 exists only when the frequency column was selected.
            if (!measurementFreqFieldHolder.isEmpty()) {
                freq = res.getInt(2);
            }

            return new MeasurementDate(new Date(time.getTime()), freq);
        }
        catch (Exception e) {
            DataLogic.logger.trace("Exception when getMeasurementDate(" + entityId + "," + measurementType + "," + isEarlist + "," + isNode + "): " + e.getMessage());
            throw new DcmDataAccessException("Exception when getMeasurementDate(" + entityId + "," + measurementType + "," + isEarlist + "," + isNode + "): " + e.getMessage());
        }
        finally {
            try {
                if (res != null) {
                    res.close();
                }
            }
            catch (SQLException e) {
                throw new DcmDataAccessException("Exception when release resource" + e.getMessage());
            }
            finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                }
                catch (SQLException e) {
                    throw new DcmDataAccessException("Exception when release resource" + e.getMessage());
                }
                finally {
                    connectionPool.returnResource(queryConnection);
                }
            }

        }
    }

	/*
	 * PostgreSQL folds unquoted identifiers to lower case, so every mixed-case table and column name
	 * in the SQL here is double-quoted.
	 */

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

    /*
     * PostgreSQL writer for measurement rows. Table and column names are double-quoted so PostgreSQL
     * keeps their mixed case instead of folding them to lower case.
     */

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
            if (timeCycle * 1000L % DatalogicConstants.DAY_MILLIS == 0L) {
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

    /*
     * Table and column names are double-quoted because PostgreSQL folds unquoted identifiers to lower
     * case, and names like "T_Measurement_Policy" are mixed case.
     */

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

    /**
     * Empties every table but the configuration and the secret keys, for clearing the database
     * (DataLogic.clearDataBase). The nightly maintenance's truncateDatabase only vacuums.
     */
    public void emptyDataTables() throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        try (PreparedStatement statement = connection.prepareStatement("SELECT string_agg(quote_ident(tablename), ', ') FROM pg_tables WHERE schemaname = current_schema() AND tablename <> ALL (?)")) {
            statement.setArray(1, connection.createArrayOf("varchar", new String[] { "T_Configuration", "T_SecretKey" }));
            ResultSet res = statement.executeQuery();
            if (res.next() && res.getString(1) != null) {
                try (Statement truncate = connection.createStatement()) {
                    truncate.executeUpdate("TRUNCATE " + res.getString(1));
                }
            }
        } catch (SQLException e) {
            throw new DcmDataAccessException("Failed to empty the database", DcmDataAccessException.DcmDataAccessExceptionReason.DEL_ENTITY, e);
        } finally {
            connectionPool.returnResource(connection);
        }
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

    /*
     * PostgreSQL DB implementation.
     */

    /**
     * Build the SQL expression and query for instant-based measurements. PDU and
     * INS power
     */
    private List<PtData> getInsData(Integer[] entityIds,
            Date startDate,
            Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode,
            MeasurementType measurementType,
            DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException {

        // Energy is rejected before a connection is taken, so nothing has to be returned to the
        // pool.
        if (valueType == DatalogicConstants.ValueType.ENERGY) {
            throw new DcmDataAccessException("Getting energy with instant power is not implemented",
                    DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA);
        }

        // The connection is returned in the innermost finally below, so it goes back to the pool
        // even when closing the result set or the statement throws.
        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        // Truncates to whole seconds by mutating the caller's Date objects, so the caller sees the
        // change too. For example, 1500123456789 ms becomes 1500123456000. The bucket keys and the
        // query bounds rely on this second alignment.
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);
        // The table is chosen with INS_POWER for both measurement types, and it depends on the
        // interval and the start time in seconds.
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.INS_POWER,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        PreparedStatement statement = null;
        ResultSet res = null;

        try {
            String idsPlaceHoldes = getIdsPlaceHolders(entityIds.length);
            LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);

            }
            // get from db
            if (valueType == DatalogicConstants.ValueType.ABSOLUTE_MAXIMUM
                    || valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE) {

                // offset of the start date within an aggregation interval
                long startDateDelta = (startDate.getTime() / 1000 % numberOfSecondsToAggregate);

                // create empty node array data for aggregation -> the current
                // date, this will be fixed with query results
                Date latestDate = new Date();
                TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(
                        startDate.getTime()), endDate, numberOfSecondsToAggregate,
                        entitysList.toArray(new Integer[] {}));

                String query = "";
                boolean needEstimate = false;
                if ((measurementType == MeasurementType.INS_POWER)
                        && (valueType == DatalogicConstants.ValueType.ABSOLUTE_AVERAGE)) {
                    // Time-weighted average over one interval: each row's average is weighted by
                    // its measurement_freq and then divided by the interval length. For example,
                    // rows (100, 30) and (200, 30) in a 60 s interval give (3000 + 6000) / 60 =
                    // 150. The range excludes startDate and includes endDate.
                    query =
                            "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) "
                                    + "as time,entity_id, CAST(sum(\"avg_ins_value\" * \"measurement_freq\") / "
                                    + numberOfSecondsToAggregate + " as bigint ) as \"ret_value\" from "
                                    + "\"" + tableName + "\" as t where t.\"measurement_date\">? and "
                                    + "t.\"measurement_date\"<=? and \"entity_id\" in "
                                    + "(" + idsPlaceHoldes + ")"
                                    + "group by time, entity_id;";
                } else if ((measurementType == MeasurementType.PDU_POWER)
                        && (valueType == DatalogicConstants.ValueType.ABSOLUTE_MAXIMUM)) { // PDU measurements uses same table as
                                                              // node
                    query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) "
                            + "as time,entity_id, "
                            + "max(max_ins_pdu_value) as \"ret_value\" from "
                            + "\"" + tableName + "\" as t "
                            + "where t.\"measurement_date\">? and "
                            + "t.\"measurement_date\"<=? and \"entity_id\" in "
                            + "(" + idsPlaceHoldes + ") group by time, entity_id HAVING min(\"max_ins_pdu_value\") <> -1 or max(\"max_ins_pdu_value\") = -1 "

                            + // check if all values are calculated values
                            "union "

                            // same query for estimated valued
                            + "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) "
                            + "as time,entity_id, "
                            + "max((CASE WHEN \"max_ins_pdu_value\" = -1 "
                            + "THEN \"estimated_max_ins_pdu_value\" "
                            + "ELSE \"max_ins_pdu_value\" "
                            + "END)) as \"ret_value\" from "
                            + "\"" + tableName + "\" as t "
                            + "where t.\"measurement_date\">? and "
                            + "t.\"measurement_date\"<=? and \"entity_id\" in "
                            + "(" + idsPlaceHoldes + ") group by time, entity_id HAVING min(\"max_ins_pdu_value\") = -1 and max(\"max_ins_pdu_value\") > -1"
                            + ";";
                    // The union repeats every placeholder, so the interval, delta, dates and ids
                    // are bound a second time below.
                    needEstimate = true;
                } else {
                    // An unsupported measurement and value combination yields only the empty
                    // buckets and runs no query. The finally block still returns the connection.
                    return nodesDataToList(entitysData);
                }

                // Binding order must match the placeholders: interval, start delta, start date,
                // end date, then one id per entity.
                statement = queryConnection.prepareStatement(query);
                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                // Example: a start at 1000 s with a 300 s interval gives a delta of 100. A zero
                // interval has already thrown ArithmeticException when the delta was computed.
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                for (int entityIndex = 0; entityIndex < entityIds.length; entityIndex++) {
                    statement.setInt(index, entityIds[entityIndex]);
                    index++;
                }

                // The second half of the union takes the same bindings in the same order. It
                // returns only groups that mix -1 rows with real values, and in those groups the
                // -1 rows use estimated_max_ins_pdu_value. The first half keeps groups with no -1
                // rows or only -1 rows, so each time and entity pair comes from exactly one half.
                if (needEstimate) {
                    statement.setLong(index++, numberOfSecondsToAggregate);
                    statement.setLong(index++, startDateDelta);
                    statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                    statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
                    for (int estimateEntityIndex = 0; estimateEntityIndex < entityIds.length; estimateEntityIndex++) {
                        statement.setInt(index, entityIds[estimateEntityIndex]);
                        index++;
                    }
                }

                res = statement.executeQuery();
                long timeStamp = 0;

                while (res.next()) {
                    long value = res.getInt("ret_value");
                    if (!res.wasNull()) // because set int will set the value to
                                        // 0 if the value is null
                    {
                        // The query returns seconds, and the bucket keys are milliseconds.
                        timeStamp = res.getLong("time") * 1000;
                        PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                        if (measurement != null) {
                            measurement.setValue64(value);
                        }
                    }
                }

                // Buckets are created using the current time, and this call reconciles them with
                // the requested end date.
                updateNodesDataEndDate(entitysData, latestDate, endDate);
                return nodesDataToList(entitysData);
            } else if (valueType == DatalogicConstants.ValueType.INS_POWER) {
                // create empty node array data for aggregation -> the current
                // date, this will be fixed with query results
                Date latestDate = new Date();
                // In this branch the buckets start one interval before startDate, unlike the
                // average/maximum branch.
                TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(
                        startDate.getTime() - (numberOfSecondsToAggregate * 1000)), endDate,
                        numberOfSecondsToAggregate, entitysList.toArray(new Integer[] {}));

                String query = "";
                // Unlike the aggregated queries, this range includes startDate.
                if (measurementType == MeasurementType.INS_POWER) {
                    query =
                            "select entity_id,measurement_date as time,ins_value as ret_value from "
                                    + "\"" + tableName + "\" where \"measurement_date\" "
                                    + ">= ? and \"measurement_date\" <= ? "
                                    + " and \"entity_id\" in (" + idsPlaceHoldes + ") "
                                    + " order by \"measurement_date\" asc";
                } else if (measurementType == MeasurementType.PDU_POWER) {
                    query =
                            "select entity_id,measurement_date as time,ins_pdu_value as ret_value from "
                                    + "\"" + tableName + "\" where \"measurement_date\" "
                                    + ">= ? and \"measurement_date\" <= ? "
                                    + " and \"entity_id\" in (" + idsPlaceHoldes + ") "
                                    + " order by \"measurement_date\" asc";
                } else {
                    // An unsupported measurement type yields the empty buckets without a query.
                    return nodesDataToList(entitysData);
                }

                statement = queryConnection.prepareStatement(query);
                statement.setTimestamp(1, new Timestamp(startDate.getTime()));
                statement.setTimestamp(2, new Timestamp(endDate.getTime()));

                // The entity ids follow the two timestamp parameters, so they start at index 3.
                for (int i = 0; i < entityIds.length; i++) {
                    statement.setInt(3 + i, entityIds[i]);
                }

                res = statement.executeQuery();

                while (res.next()) {
                    long value = res.getLong("ret_value");
                    if (!res.wasNull()) {
                        // The timestamp must equal a bucket key exactly. Rows that fall between
                        // keys are dropped.
                        long timeStamp = res.getTimestamp("time").getTime();
                        if (entitysData.get(timeStamp) != null) {
                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }
                        } // skip time not started yet (data was fetch
                          // 'numberOfSecondsToAggregate' seconds before)
                    }
                }

                LinkedList<PtData> resultList = nodesDataToList(entitysData);
                DataLogic.logger.debug("Succeed while trying to retrieve a measurement.");
                return resultList;
            } else { // for the other value types no query is made, the
                // empty node data is returned

                // create empty node array data for aggregation -> the current
                // date
                Date latestDate = new Date();
                // Other value types never touch the database, but a connection has already been
                // taken from the pool and is returned in the finally block.
                TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(
                        startDate.getTime() - (numberOfSecondsToAggregate * 1000)), endDate,
                        numberOfSecondsToAggregate, entitysList.toArray(new Integer[] {}));

                return nodesDataToList(entitysData);
            }
        } catch (SQLException sqlException) {
            // Every SQL failure is logged and rethrown as GET_DATA, with the original exception
            // kept as the cause.
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to retrieve a measurement.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            // Each close runs in its own try so a failure in one does not skip the others. An
            // exception thrown here replaces any exception already propagating from the try block.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                        sqlException);
            } finally {
                try {
                    if (statement != null)
                        statement.close();

                } catch (SQLException sqlException) {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

                    throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                            sqlException);
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }

    /**
     * Group queries always pass false as the node flag to the data getters.
     */
    @Override
    public List<PtData> getGroupMeasurementsData(Integer[] entityIds,
            Date startDate,
            Date endDate,
            int numberOfSecondsToAggregate,
            DatalogicConstants.QueryAggregationLevel queryAggregationLevel,
            MeasurementType measurementType,
            DatalogicConstants.ValueType valueType)
            throws DcmDataAccessException {

        // INS_POWER and PDU_POWER share getInsData. Any measurement type not listed falls through
        // to getEntityMeasurementsData, which is also the only path besides getInsData that uses
        // valueType.
        switch (measurementType) {
        case INS_POWER:
        case PDU_POWER:
            return getInsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false, measurementType,
                    valueType);
        case IT_EQP_PWR:
            return getITEquipmentData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false, valueType);
        case CARBON_EMISSION:
            return getCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false);
        case ACTUAL_IT_EQPMNT_ENERGY:
        case ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY:
        case ACTUAL_TOTAL_ENERGY:
            // All three actual-energy types share one getter and are told apart by
            // measurementType.
            return getActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType);
        case IDLE_CARBON_EMISSION:
            // The trailing boolean selects idle (true) or non-idle (false) data.
            return getIdleOrNonIdleCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, true);
        case IDLE_ACTUAL_IT_EQPMNT_ENERGY:
            return getIdleOrNonIdleActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, true);
        case NON_IDLE_CARBON_EMISSION:
            return getIdleOrNonIdleCarbonEmissionData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, false);
        case NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY:
            return getIdleOrNonIdleActualITEnergyData(entityIds, startDate, endDate, numberOfSecondsToAggregate,
                    false, false);
        case DEVICE_AVG_UTILIZATION:
        case DEVICE_99PERCENT_UTILIZATION:
            return getDeviceUtilizationData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType);
        case NODE_SERVER_COUNT:
        case NODE_PROCESSOR_COUNT:
        case NODE_CHASSIS_COUNT:
        case NODE_NETWORK_DEVICE_COUNT:
        case NODE_STORAGE_DEVICE_COUNT:
        case NODE_UPS_COUNT:
        case NODE_PDU_COUNT:
        case NODE_CDU_COUNT:
            return getDeviceStatisticData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType);
        default:
            return getEntityMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, false,
                    measurementType, valueType);
        }
    }

    private List<PtData> getEntityMeasurementsData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate, boolean isNode, MeasurementType measurementType,
            ValueType valueType) throws DcmDataAccessException {

        // Each entity id becomes its own bind parameter in the IN list, so the count is capped at
        // Short.MAX_VALUE (32767). The message attributes this limit to PostgreSQL. Queries that
        // add an estimate union check a tighter cap further down.
        if (entityIds.length > Short.MAX_VALUE) {
            throw new DcmDataAccessException(
                    "The entity count exceeds the limitation of postgresql:" + Short.MAX_VALUE,
                    GET_DATA);
        }

        // These types are dispatched before any of the checks below, so the energy and CPU_UTIL
        // restrictions never apply to them.
        if (measurementType == MeasurementType.CPU_USED || measurementType == MeasurementType.MEMORY_USED || measurementType == MeasurementType.DISK_USED
            || measurementType == MeasurementType.NETWORK_USED || measurementType == MeasurementType.CUPS) {
            return getEntityCupsMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode,
                    measurementType, valueType);
        }

        if(measurementType == MeasurementType.AIRFLOW  || measurementType == MeasurementType.OUTLET_THERMAL) {
            return this.getEntityOutletThermalMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode, measurementType, valueType);
        }

        String tableName="";

        // This is checked before the POWER energy path, so estimated power is never routed to
        // getEnergyWithAvgPower.
        if ((measurementType == MeasurementType.ESTIMATED_PWR)
                && (valueType == ValueType.ENERGY)) {
            throw new DcmDataAccessException("Getting energy with estimation power is not implemented",
                    GET_DATA);
        }

        if ((measurementType == MeasurementType.POWER) && (valueType == ValueType.ENERGY)) {
            return getEnergyWithAvgPower(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode);
        }

        if ((measurementType == MeasurementType.CPU_UTIL) && (valueType != ValueType.ABSOLUTE_AVERAGE)) {
            throw new DcmDataAccessException(
                    "Getting CPU Utilization data only support average value aggregation", GET_DATA);
        }

        // Only the average of DISK_IO has its own query. Other DISK_IO value types fall through to
        // the generic table query.
        if (measurementType == MeasurementType.DISK_IO && (valueType == ValueType.ABSOLUTE_AVERAGE)) {
            return this.getEntityDiskIoMeasurementsData(entityIds, startDate, endDate, numberOfSecondsToAggregate, isNode, measurementType, valueType);
        }

        // The table is chosen from the bucket length and the start time in epoch seconds. Any
        // estimate or raw-table decision below is keyed off the returned name.
        tableName = DataLogicUtil.MeasurementTable.selectName(isNode, measurementType,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        // cutting down to second (it is time for milliseconds)
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        // Together with the line above, this truncates the caller's own Date objects in place. For
        // example, 12:00:05.750 becomes 12:00:05.000, and the caller keeps the truncated value.
        endDate.setTime((endDate.getTime() / 1000) * 1000);
        String entitysQueryValueTypeSelect = "";
        // The result loop reads this alias back by name. In the union queries only the first
        // select's alias names the column.
        final String resultValueColumn = "ret_value";
        String entitysQueryValue = "";
        String estimatedQueryValue = null;
        String estimatedQueryValueTypeSelect = null;
        switch (valueType) {
            case ABSOLUTE_MINIMUM:
                entitysQueryValueTypeSelect = "min(\"min_value\") as \"" + resultValueColumn + "\"";
                // The CASE maps -1 to NULL, which min ignores. Values {-1, 5, 3} give 3, and an
                // all -1 group gives NULL, which the result loop skips.
                estimatedQueryValueTypeSelect = "min(CASE WHEN \"min_value\" > -1 THEN \"min_value\" END)";
                entitysQueryValue = "\"min_value\"";
                break;
            case ABSOLUTE_MAXIMUM:
                entitysQueryValueTypeSelect = "max(\"max_value\") as \"" + resultValueColumn + "\"";
                entitysQueryValue = "\"max_value\"";
                break;

            case ABSOLUTE_AVERAGE:
                entitysQueryValue = "\"avg_value\"";
                // A stored -1 marks a missing reading, which is replaced by the estimated column.
                // Tables whose names contain Thermal, CPU_Power, Memory or MIC get no estimate, so
                // they leave the estimated select null and take the plain query.
                if (!tableName.contains("Thermal") && !tableName.contains("CPU_Power") && !tableName.contains("Memory") && !tableName.contains("MIC")) {
                    // Table may need to include estimated value
                    estimatedQueryValue = "(CASE WHEN \"avg_value\" = -1 THEN \"estimated_avg_value\" ELSE \"avg_value\" END)";
                }
                if (tableName.endsWith("_Raw")) {
                    // On raw tables each row is weighted by its measurement_freq. For example, 100
                    // (freq 10) and 200 (freq 30) give (1000 + 6000) / 40 = 175, truncated to
                    // bigint.
                    entitysQueryValueTypeSelect =
                            "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\") / sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    if (estimatedQueryValue != null) {
                        estimatedQueryValueTypeSelect =
                            "CAST(sum(" + estimatedQueryValue + " * \"measurement_freq\") / sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    }
                } else {
                    entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    if (estimatedQueryValue != null) {
                        estimatedQueryValueTypeSelect = "CAST(avg(" + estimatedQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    }
                }

                break;
            case MINOF_SUMOF_MINIMUM:
                entitysQueryValueTypeSelect = "min(\"group_total_min\") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "min(CASE WHEN \"group_total_min\" > -1 THEN \"group_total_min\" END)";
                entitysQueryValue = "\"group_total_min\"";
                break;
            case MAXOF_SUMOF_MAXIMUM:
                entitysQueryValueTypeSelect = "max(\"group_total_max\") as \"" + resultValueColumn + "\"";
                entitysQueryValue = "\"group_total_max\"";
                break;
            case MINOF_SUMOF_AVERAGE:
                entitysQueryValueTypeSelect = "min(\"group_min_avg\") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "min(CASE WHEN \"group_min_avg\" > -1 THEN \"group_min_avg\" END)";
                entitysQueryValue = "\"group_min_avg\"";
                break;
            case MAXOF_SUMOF_AVERAGE:
                entitysQueryValue = "\"group_max_avg\"";
                // Raw table may need to include estimated value
                estimatedQueryValue = "(CASE WHEN \"group_max_avg\" = -1 THEN \"estimated_group_max_avg\" ELSE \"group_max_avg\" END)";
                entitysQueryValueTypeSelect = "max(" + entitysQueryValue + ") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "max(" + estimatedQueryValue + ") as \"" + resultValueColumn + "\"";
                break;
            case AVGOF_SUMOF_AVERAGE:
                if (measurementType == MeasurementType.ESTIMATED_PWR) {
                    // Look for non-group values
                    // but fall back to estimated values
                    // if either the min or max is not there.
                    valueType = ValueType.ABSOLUTE_AVERAGE;
                    entitysQueryValue = "\"avg_value\"";
                    // Raw table may need to include estimated value
                    estimatedQueryValue = "(CASE WHEN \"avg_value\" = -1 THEN \"estimated_avg_value\" ELSE \"avg_value\" END)";

                } else {
                    entitysQueryValue = "\"group_total_avg\"";
                    estimatedQueryValue = "(CASE WHEN \"group_total_avg\" = -1 THEN \"estimated_group_total_avg\" ELSE \"group_total_avg\" END)";
                }
                if (tableName.endsWith("_Raw")) {
                    entitysQueryValueTypeSelect = "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect = "CAST(sum(" + estimatedQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                } else {
                    entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect = "CAST(avg(" + estimatedQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                }

                break;

            case MAXOF_SUMOF_MAXIMUM_CAP:
                entitysQueryValueTypeSelect = "max(\"group_total_max_cap\") as \"" + resultValueColumn + "\"";
                entitysQueryValue = "\"group_total_max_cap\"";
                break;
            case MAXOF_SUMOF_AVERAGE_CAP:
                entitysQueryValue = "\"group_max_avg_cap\"";
                // Raw table may need to include estimated value
                estimatedQueryValue =
                    "(CASE WHEN \"group_max_avg_cap\" = -1 THEN \"estimated_group_max_avg_cap\" ELSE \"group_max_avg_cap\" END)";
                entitysQueryValueTypeSelect = "max(" + entitysQueryValue + ") as \"" + resultValueColumn + "\"";
                estimatedQueryValueTypeSelect = "max(" + estimatedQueryValue + ") as \"" + resultValueColumn + "\"";
                break;
            case AVGOF_SUMOF_AVERAGE_CAP:
                entitysQueryValue = "\"group_total_avg_cap\"";
                estimatedQueryValue =
                    "(CASE WHEN \"group_total_avg_cap\" = -1 THEN \"estimated_group_total_avg_cap\" ELSE \"group_total_avg_cap\" END)";
                if (tableName.endsWith("_Raw")) {
                    entitysQueryValueTypeSelect =
                        "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect =
                        "CAST(sum(" + estimatedQueryValue + " * \"measurement_freq\")/ sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                } else {
                    entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    estimatedQueryValueTypeSelect = "CAST(avg(" + estimatedQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                }
                break;
            case GROUP_DERATED_POWER:
                if(!isNode) {
                    entitysQueryValue = "\"group_derated_power\"";
                    if (tableName.endsWith("_Raw")) {
                        entitysQueryValueTypeSelect =
                                "CAST(sum(" + entitysQueryValue + " * \"measurement_freq\") / sum(\"measurement_freq\") as bigint )" + "as \"" + resultValueColumn + "\"";
                    } else {
                        entitysQueryValueTypeSelect = "CAST(avg(" + entitysQueryValue + ") as bigint ) as \"" + resultValueColumn + "\"";
                    }
                    break;
                }
                else
                {
                    // case of node, no derated power so return 0
                    entitysQueryValueTypeSelect = "0 as \"" + resultValueColumn + "\"";
                    entitysQueryValue = "\"avg_value\"";
                    break;
                }
            default:
                // This is an unchecked exception, so callers handling only DcmDataAccessException
                // will not catch an unsupported value type.
                throw new RuntimeException(String.format("Not supported for QueryLel=Nodes and valueType: %1$s", valueType));
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        // The connection is taken before the try, and every path after it must stay inside the try
        // so the finally block returns it to the pool. A null connection is thrown out before
        // that, so nothing is returned for it.
        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        String queryLevelNode;



        try {
            final LinkedList<Integer> entitysList = new LinkedList<Integer>();
            for (Integer entityId : entityIds) {
                entitysList.add(entityId);
            }
            // The same instant is passed both to createNodesData and to updateNodesDataEndDate, so
            // the two calls agree on "now".
            Date latestDate = new Date();

            // create data for all times and all entities
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData =
                    createNodesData(latestDate, startDate, endDate, numberOfSecondsToAggregate,
                            entitysList.toArray(new Integer[0]));

            // the time delta in the start measurement.
            long startDateDelta = (startDate.getTime()/1000) % numberOfSecondsToAggregate;

            String idsPlaceHoldes = getIdsPlaceHolders(entitysList.size());

            boolean needEstimate = false;
            // A null estimated select means the value type has no estimate form, so the single
            // grouped select is used.
            if (tableName.endsWith("_Raw")) {
                if (estimatedQueryValueTypeSelect == null ||
                        measurementType == MeasurementType.HYPERVISOR_STATUS || measurementType == MeasurementType.HUMIDITY ) {
                    queryLevelNode =
                        "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id," + entitysQueryValueTypeSelect
                            + " from \"" + tableName
                            + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                            + ") group by time, entity_id ;";
                } else {
                    // The union query repeats the entity id list, so the count is held to 16383.
                    // That gives 2 * 16383 = 32766 id placeholders, just under the Short.MAX_VALUE
                    // cap applied above.
                    if (entityIds.length > 16383) {
                        throw new DcmDataAccessException(
                                "The entity count exceeds the limitation of postgresql:16383",
                                GET_DATA);
                    }

                    // The two halves of the union split the (time, entity_id) groups by their -1
                    // markers, assuming stored values are never below -1. Groups with no -1 value,
                    // or with only -1 values, take the measured aggregate, so an all-missing
                    // bucket yields -1. Groups that mix -1 with real readings take the
                    // estimate-substituted aggregate. For example, a bucket holding {-1, 200, 210}
                    // goes to the second half.
                    queryLevelNode =
                        "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id," + entitysQueryValueTypeSelect
                            + " from \"" + tableName
                            + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                            + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") <> -1 or max(" + entitysQueryValue
                            + ") = -1 union "
                            + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id,"
                            + estimatedQueryValueTypeSelect + " from \"" + tableName
                            + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                            + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") = -1 and max(" + entitysQueryValue + ") > -1 ;";
                    needEstimate = true;
                }
            } else {
                // Only these hourly and daily tables, and only for averages, are summed by
                // duration instead of averaged per row.
                if (valueType == ValueType.ABSOLUTE_AVERAGE
                        && (tableName.equalsIgnoreCase("T_Power_1Hour")
                        || tableName.equalsIgnoreCase("T_Power_24Hour")
                        || tableName.equalsIgnoreCase("T_Group_Power_1Hour")
                        || tableName.equalsIgnoreCase("T_Estimation_1Hour")
                        || tableName.equalsIgnoreCase("T_Group_Estimation_1Hour")
                        || tableName.equalsIgnoreCase("T_Estimation_24Hour")
                        || tableName.equalsIgnoreCase("T_Group_Estimation_24Hour")
                        || tableName.equalsIgnoreCase("T_CPU_Util_1Hour")
                        || tableName.equalsIgnoreCase("T_CPU_Util_24Hour")
                        || tableName.equalsIgnoreCase("T_VM_Power_1Hour")
                        || tableName.equalsIgnoreCase("T_VM_Power_24Hour")
                        || tableName.equalsIgnoreCase("T_VMGroup_Power_1Hour"))) {

                    String measurement_freq;
                    if (tableName.equalsIgnoreCase("T_Power_1Hour")
                            || tableName.equalsIgnoreCase("T_Group_Power_1Hour")
                            || tableName.equalsIgnoreCase("T_Estimation_1Hour")
                            || tableName.equalsIgnoreCase("T_Group_Estimation_1Hour")
                            || tableName.equalsIgnoreCase("T_CPU_Util_1Hour")
                            || tableName.equalsIgnoreCase("T_VM_Power_1Hour")
                            || tableName.equalsIgnoreCase("T_VMGroup_Power_1Hour")) {
                        // This is the duration in seconds that one row of a 1Hour table covers.
                        // The 24Hour tables use 86400.
                        measurement_freq = "60 * 60";
                    } else {
                        measurement_freq = "24 * 60 * 60";
                    }

                    if (measurementType == MeasurementType.HYPERVISOR_STATUS || measurementType == MeasurementType.HUMIDITY) {
                        // On hourly and daily tables each row stands for measurement_freq seconds,
                        // so the sum is spread over the bucket length. With 24 hourly rows of 100
                        // in an 86400 s bucket the result is 100*3600*24/86400 = 100. Only 12 such
                        // rows give 50, because missing hours count as zero.
                        queryLevelNode =
                            "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)"
                                + " as time, entity_id, CAST(sum(\"avg_value\" * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                + resultValueColumn + "\" from \"" + tableName
                                + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes
                                + ") group by time, entity_id ";
                    } else {
                        if (entityIds.length > 16383) {
                            throw new DcmDataAccessException(
                                    "The entity count exceeds the limitation of postgresql:16383",
                                    GET_DATA);
                        }
                        queryLevelNode =
                            "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)"
                                + " as time, entity_id, CAST(sum(\"avg_value\" * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                + resultValueColumn + "\" from \"" + tableName
                                + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes
                                + ") group by time, entity_id HAVING min(\"avg_value\") <> -1 or max(\"avg_value\") = -1 union "
                                + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time,"
                                + "entity_id, CAST(sum(" + estimatedQueryValue + " * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                + resultValueColumn + "\" from \"" + tableName
                                + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                                + ") group by time, entity_id HAVING min(\"avg_value\") = -1 and max(\"avg_value\") > -1;";
                        needEstimate = true;
                    }
                } else if (valueType == ValueType.AVGOF_SUMOF_AVERAGE && tableName.equalsIgnoreCase("T_Group_Power_1Hour")) {
                    // need to add estimated values
                    if (entityIds.length > 16383) {
                        throw new DcmDataAccessException(
                                "The entity count exceeds the limitation of postgresql:16383",
                                GET_DATA);
                    }
                    String measurement_freq = "60 * 60";
                    queryLevelNode =
                            "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)" + " as time, entity_id, CAST(sum("
                                    + entitysQueryValue + " * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \"" + resultValueColumn
                                    + "\" from \"" + tableName
                                    + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\" <= ? and \"entity_id\" in (" + idsPlaceHoldes
                                    + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") <> -1 or max(" + entitysQueryValue + ") = -1 union "
                                    + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time," + "entity_id, CAST(sum("
                                    + estimatedQueryValue + " * " + measurement_freq + ") / " + numberOfSecondsToAggregate + " as bigint ) as \""
                                    + resultValueColumn + "\" from \"" + tableName
                                    + "\" as t where t.\"measurement_date\" > ? and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes
                                    + ") group by time, entity_id HAVING min(" + entitysQueryValue + ") = -1 and max(" + entitysQueryValue + ") > -1;";
                    needEstimate = true;
                } else if (estimatedQueryValueTypeSelect == null ||
                        measurementType == MeasurementType.HYPERVISOR_STATUS
                        || measurementType == MeasurementType.HUMIDITY) {
                    queryLevelNode =
                            "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ," + "entity_id,"
                                    + entitysQueryValueTypeSelect + " from \"" + tableName + "\" as t where t.\"measurement_date\" > ? "
                                    + "and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes + ") group by time, entity_id ;";
                } else {
                    // remaining cases that need estimated values
                    if (entityIds.length > 16383) {
                        throw new DcmDataAccessException(
                                "The entity count exceeds the limitation of postgresql:16383",
                                GET_DATA);
                    }
                    queryLevelNode =
                            "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ," + "entity_id,"
                                    + entitysQueryValueTypeSelect + " from \"" + tableName + "\" as t where t.\"measurement_date\">? "
                                    + "and t.\"measurement_date\"<= ? and \"entity_id\" in (" + idsPlaceHoldes + ") group by time, entity_id "
                                    + "HAVING min(" + entitysQueryValue + ") <> -1 or max(" + entitysQueryValue + ") = -1 union "
                                    + "SELECT aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ," + "entity_id,"
                                    + estimatedQueryValueTypeSelect + " from \"" + tableName + "\" as t where t.\"measurement_date\">? "
                                    + "and t.\"measurement_date\"<=? and \"entity_id\" in (" + idsPlaceHoldes + ") group by time, entity_id "
                                    + "HAVING min(" + entitysQueryValue + ") = -1 and max(" + entitysQueryValue + ") > -1;";
                    needEstimate = true;
                }
            }

            //Handle special case: raw queries need to divide by the seconds bucket, not the measurementFreq
            if ((tableName.equalsIgnoreCase("T_Power_Raw")
                    || tableName.equalsIgnoreCase("T_Group_Power_Raw")
                    || tableName.equalsIgnoreCase("T_VM_Power_Raw")
                    || tableName.equalsIgnoreCase("T_VMGroup_Power_Raw"))
                    && (valueType == ValueType.ABSOLUTE_AVERAGE || valueType == ValueType.AVGOF_SUMOF_AVERAGE)
                || tableName.equalsIgnoreCase("T_Estimation_Raw")
                || tableName.equalsIgnoreCase("T_Group_Estimation_Raw")
                || tableName.equalsIgnoreCase("T_CPU_Util_Raw")
                ) {
                //Divide by the aggregation period instead of the summed frequency
                queryLevelNode = queryLevelNode.replace("/ sum(\"measurement_freq\")", "/ " + numberOfSecondsToAggregate);
            }

            statement = queryConnection.prepareStatement(queryLevelNode);

            // Bind order follows the SQL text: bucket length and start delta for aggregateDate,
            // then the exclusive start and inclusive end of the date range, then one int per
            // entity.
            int index = 1;
            statement.setLong(index++, numberOfSecondsToAggregate);
            statement.setLong(index++, startDateDelta);
            statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
            statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
            for (Integer entityId : entitysList) {
                statement.setInt(index, entityId);
                index++;
            }
            // HYPERVISOR_STATUS and HUMIDITY are meant to take only single-select queries, so no
            // second parameter set is bound for them.
            if (measurementType == MeasurementType.HYPERVISOR_STATUS || measurementType == MeasurementType.HUMIDITY) {
                // overriding if user for some reason sent power valueType.
                needEstimate = false;
            }
            // This must match the query text exactly. The union form needs a second run of the
            // same parameters, in the same order, after the first id list.
            if (needEstimate == true) {
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
                for (Integer entityId : entitysList) {
                    statement.setInt(index, entityId);
                    index++;
                }
            }

            res = statement.executeQuery();
            // fill the list of measurements

            long timeStamp = 0L;
            while (res.next()) {
                long value = res.getLong(resultValueColumn);
                // A NULL aggregate leaves the bucket's pre-built entry untouched.
                if (!res.wasNull()) {
                    // Bucket times come back in epoch seconds and must equal the millisecond keys
                    // built by createNodesData.
                    timeStamp = res.getLong("time") * 1000;
                    PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
                    // Rows for an entity missing from that bucket's map are ignored.
                    if (measurement != null) {
                        measurement.setValue64(value);
                    }
                }
            }
            // The grid is only adjusted after all rows are applied, so values set above may be
            // affected by the end-date update.
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            return nodesDataToList(entitysData);
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
        } finally {
            // Closing order is result set, then statement, then connection. The pool return sits
            // in the innermost finally, so it runs even if either close throws. A close failure
            // thrown here replaces any exception already leaving the try block.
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

	/*
	 * PostgreSQL reads of group and node measurements. Every method takes one pooled connection per
	 * call and gives it back in its innermost finally block. SQL failures are logged and rethrown as
	 * DcmDataAccessException with reason GET_DATA.
	 */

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

	/*
	 * Stores and reads measurement, mapping, log and derated power data
	 * through a database connection pool.
	 */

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
        else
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

    /*
     * PostgreSQL implementation of the database persistency layer.
     */

    /**
     * get the latest derated power for the given entity
     *
     * @param entityID the entity ID
     * @return {@link PtData}, or null when the entity has no derated power
     * @throws DcmDataAccessException when no connection can be obtained from the pool or the query fails
     */
    @Override
    public PtData getLatestEntityDeratedPower(int entityID) throws DcmDataAccessException {
        // Every path that obtains a connection returns it to the pool in the innermost finally
        // block below.
        Connection connection = connectionPool.getResource();

        // This check runs before the try block, so a null connection is never handed back to the
        // pool.
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        PtData data = null;
        try {
            // Sorting newest first with limit 1 picks the single latest row; when the entity has
            // no rows, data stays null, which is the documented null return.
            String query = "select entity_id, value, set_timestamp from \"T_Entity_Derated_Power\" where entity_id = ? "
                    + "order by set_timestamp desc limit 1";
            statement = connection.prepareStatement(query);
            statement.setInt(1, entityID);
            res = statement.executeQuery();
            if (res.next()) {
                data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue(res.getInt("value"));
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get latest entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            // The nested finally blocks return the connection even when closing the ResultSet or
            // the Statement throws. Close failures are only logged at debug level, so they never
            // replace the result or the exception thrown from the catch block.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return data;
    }

    /**
     * get the latest derated power for the given entities
     *
     * @param ids the entity IDs
     * @return map of entity ID to {@link PtData}
     * @throws DcmDataAccessException when no connection can be obtained from the pool or the query fails
     */
    @Override
    public Map<Integer, PtData> getLatestEntityDeratedPower(int[] ids) throws DcmDataAccessException {
        Map<Integer, PtData> ret = new HashMap<>();
        // A null or empty array returns an empty map without taking a connection. An empty list
        // would also build "in ()", which PostgreSQL rejects.
        if (ids == null || ids.length == 0)
            return ret;
        Connection connection = connectionPool.getResource();

        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        PreparedStatement statement = null;
        ResultSet res = null;
        PtData data = null;
        try {
            // The IN list is written into the SQL text instead of being bound. Because the ids are
            // ints, the text holds only digits, minus signs and commas; for example, {3, 7, 12}
            // gives "(3,7,12)".
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            for (int i = 0; i < ids.length; i++) {
                if (i > 0)
                    sb.append(",");
                sb.append(ids[i]);
            }
            sb.append(")");
            // The subquery finds each entity's newest timestamp, and the join takes back the row
            // holding it. Requested ids that have no rows are absent from the returned map.
            String query = "select a.entity_id, a.value,a.set_timestamp from \"T_Entity_Derated_Power\" a,"
                    + "(select entity_id, max(set_timestamp) as lastTime from \"T_Entity_Derated_Power\" "
                    + "where entity_id in " + sb.toString()
                    + " group by entity_id) b "
                    + "where a.entity_id=b.entity_id and a.set_timestamp = b.lastTime";
            statement = connection.prepareStatement(query);
            res = statement.executeQuery();
            while (res.next()) {
                data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue64(res.getInt("value"));
                // If two rows share an entity's newest timestamp, both match the join and the map
                // keeps whichever one is read last.
                ret.put(data.getEntityId(), data);
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get latest entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return ret;
    }    
    
    /**
     * Returns every derated power row for the entity, oldest first, as a list that may be empty
     * but is never null.
     */
    @Override
    public List<PtData> getEntityDeratedPower(int entityID, Date from, Date to) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();

        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        List<PtData> deratedPowers = new LinkedList<>();
        PreparedStatement statement = null;
        ResultSet res = null;

        try {
            String query = "select entity_id, value, set_timestamp from \"T_Entity_Derated_Power\" where entity_id = ? "
                    + "order by set_timestamp asc";  // TODO: add range
            statement = connection.prepareStatement(query);
            statement.setInt(1, entityID);
            res = statement.executeQuery();
            while (res.next()) {
                PtData data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue(res.getInt("value"));
                deratedPowers.add(data);
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get all entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return deratedPowers;
    }
        
    /**
     * Returns the newest derated power row for every entity in the table, keyed by entity id; the
     * map is empty when the table has no rows.
     */
    @Override
    public Map<Integer, PtData> getAllEntityLatestDeratedPower() throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();

        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        Map<Integer, PtData> latestDeratedPowers = new HashMap<>();
        PreparedStatement statement = null;
        ResultSet res = null;

        try {
            // This is the same newest-per-entity join as the array overload, without an id filter.
            // Ties on the newest timestamp likewise leave the row read last in the map.
            String query = "select tt.entity_id, value, tt.set_timestamp "
                    + "from \"T_Entity_Derated_Power\" as tt, "
                    + "(select entity_id, max(set_timestamp) as set_timestamp from \"T_Entity_Derated_Power\" "
                    + "group by entity_id) as latest where "
                    + "tt.entity_id = latest.entity_id and tt.set_timestamp = latest.set_timestamp;";
            statement = connection.prepareStatement(query);
            res = statement.executeQuery();
            while (res.next()) {
                PtData data = new PtData();
                data.setEntityId(res.getInt("entity_id"));
                data.setTime(res.getTimestamp("set_timestamp"));
                data.setValue(res.getInt("value"));
                latestDeratedPowers.put(data.getEntityId(), data);
            }
        } catch (Exception sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get all entity derated power";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                        "Error while closing ResultSet", sqlException.getMessage()));
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
                } finally {
                    connectionPool.returnResource(connection);
                }
            }
        }
        return latestDeratedPowers;
    }

    /*
     * PostgreSQL-specific storage and queries for CUPS and disk I/O measurements. Every method borrows
     * a connection from connectionPool and hands it back in a finally block, so the connection returns
     * to the pool on both success and failure.
     */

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
            return nodesDataToList(entitysData);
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
            return nodesDataToList(entitysData);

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
            return nodesDataToList(entitysData);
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
                return nodesDataToList(entitysData);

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

	/*
	 * PostgreSQL access to outlet thermal measurements. Each method borrows a connection from
	 * connectionPool and hands it back in its innermost finally block, so the connection is returned
	 * even when closing a result set or statement throws.
	 */

	/**
	 * Reads the hourly outlet thermal rows stamped exactly at time, from the node table or the
	 * group table depending on isNode. An empty list means no row has that exact timestamp.
	 */
	private
	Collection<MeasurementData> getEntityOutletThermalCompressedMeasurements(Date time, boolean isNode) throws DcmDataAccessException {
		Connection queryConnection = connectionPool.getResource();

		if (queryConnection == null) {
			throw new DcmDataAccessException(
					"PostgreSqlDb.getNodeCupsCompressedMeasurements():Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		String tableName = null;

		if (isNode)
			tableName = "T_Outlet_Thermal_1Hour";
		else
			tableName = "T_Group_Outlet_Thermal_1Hour";

		// Quoting keeps the mixed-case table name intact, because PostgreSQL folds unquoted
		// identifiers to lower case.
		tableName = "\"" + tableName + "\"";

		String queryLevelNode = "select entity_id, measurement_date, ins_temp_value, avg_temp_value, ins_airflow_value, avg_airflow_value, weightedavg_temp_value from "
				+ tableName + " where measurement_date = ?";
		PreparedStatement statement = null;
		ResultSet res = null;
		try {
			statement = queryConnection.prepareStatement(queryLevelNode);
			statement.setTimestamp(1, new Timestamp(time.getTime()));
			res = statement.executeQuery();

			ArrayList<MeasurementData> ret = new ArrayList<MeasurementData>();

			while (res.next()) {
				MeasurementData data = new MeasurementData();
				data.setOutletThermalData(true);
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));
				// Rows come only from a 1Hour table, so the frequency is fixed at one hour in
				// seconds.
				data.setFrequency(3600);

				OutletThermalData outletThermalData = new OutletThermalData();

				// getInt yields 0 for a SQL NULL column. Every field is flagged available
				// regardless, so a NULL column reaches callers as 0.
				outletThermalData.setInsOutletTempValue(res.getInt("ins_temp_value"));
				outletThermalData.setInsOutletTempValueAvailable(true);

				outletThermalData.setAvgOutletTempValue(res.getInt("avg_temp_value"));
				outletThermalData.setAvgOutletTempValueAvailable(true);
				outletThermalData.setInsAirflowValue(res.getInt("ins_airflow_value"));
				outletThermalData.setInsAirflowValueAvailable(true);

				outletThermalData.setAvgAirflowValue(res.getInt("avg_airflow_value"));
				outletThermalData.setAvgAirflowValueAvailable(true);

				outletThermalData.setWeightedAvgTempValue(res.getInt("weightedavg_temp_value"));
				outletThermalData.setWeightedAvgTempValueAvailable(true);

				data.setOutletThermalData(outletThermalData);
				ret.add(data);
			}

			return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getNodeOutletThermalCompressedMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getNodeOutletThermalCompressedMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getNodeOutletThermalCompressedMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					// Runs last, after both close attempts, whether or not either of them threw.
					connectionPool.returnResource(queryConnection);
				}

			}
		}
	}

	private
	Collection<MeasurementData> getNodeOutletThermalCompressedMeasurements(Date time) throws DcmDataAccessException {
		return getEntityOutletThermalCompressedMeasurements(time, true);
	}

	private
	Collection<GroupMeasurementData> getGroupCupsRawMeasurements(Date time, int freq) throws DcmDataAccessException {
		return new ArrayList<GroupMeasurementData>();
	}


	/**
	 * Get a collection of group outlet thermal data.
	 * 
	 * @param time
	 *            the specified time instance.
	 * @param freq
	 *            the measurement frequency.
	 * @return a collection of group outlet thermal measurements.
	 * 
	 * @throws DcmDataAccessException
	 *             can be thrown upon failure to allocate a connection with the
	 *             database; Can be thrown upon failure to get the specified
	 *             data.
	 */

	private
	Collection<GroupMeasurementData> getGroupOutletThermalRawMeasurements(final Date time, final int freq)
			throws DcmDataAccessException {
		Connection queryConnection = connectionPool.getResource();
		String tableName;

		if (queryConnection == null) {
			throw new DcmDataAccessException(
					"PostgreSqlDb.getGroupOutletThermalMeasurements():Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		// A frequency below one hour reads the raw table and anything else reads the hourly table.
		// Each record gets the caller's freq rather than a per-row value.
		if(freq < 3600){
			tableName = DataLogicUtil.MeasurementTable.selectRawTableName(false, MeasurementType.OUTLET_THERMAL); 
		}
		else {
			tableName = DataLogicUtil.MeasurementTable.selectHourlyTableName(false, MeasurementType.OUTLET_THERMAL);
		}

		String queryLevelNode = "select entity_id, measurement_date, ins_temp_value, avg_temp_value, ins_airflow_value, avg_airflow_value, weightedavg_temp_value, measurement_freq from \""
				+ tableName + "\" where measurement_date = ?";
		PreparedStatement statement = null;
		ResultSet res = null;
		try {
			statement = queryConnection.prepareStatement(queryLevelNode);
			statement.setTimestamp(1, new Timestamp(time.getTime()));
			res = statement.executeQuery();

			ArrayList<GroupMeasurementData> ret = new ArrayList<GroupMeasurementData>();

			while (res.next()) {
				GroupMeasurementData data = new GroupMeasurementData();
				data.setOutletThermalData(true);
				data.setEntityId(res.getInt("entity_id"));
				data.setDate(res.getTimestamp("measurement_date"));
				data.setFrequency(freq);

				OutletThermalData outletThermalData = new OutletThermalData();

				outletThermalData.setInsOutletTempValue(res.getInt("ins_temp_value"));
				outletThermalData.setInsOutletTempValueAvailable(true);

				outletThermalData.setAvgOutletTempValue(res.getInt("avg_temp_value"));
				outletThermalData.setAvgOutletTempValueAvailable(true);
				outletThermalData.setInsAirflowValue(res.getInt("ins_airflow_value"));
				outletThermalData.setInsAirflowValueAvailable(true);

				outletThermalData.setAvgAirflowValue(res.getInt("avg_airflow_value"));
				outletThermalData.setAvgAirflowValueAvailable(true);

				outletThermalData.setWeightedAvgTempValue(res.getInt("weightedavg_temp_value"));
				outletThermalData.setWeightedAvgTempValueAvailable(true);

				data.setOutletThermalData(outletThermalData);
				ret.add(data);
			}

			return ret;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "PostgreSqlDb.getGroupRawMeasurements():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "PostgreSqlDb.getGroupOutletThermalMeasurements():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "PostgreSqlDb.getGroupOutletThermalMeasurements():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	/**
	 * Batch-inserts the outlet thermal entries of measurementsData into tableName within one
	 * transaction. Entries of any other type are skipped, so a collection with none of them runs
	 * an empty batch.
	 */
	public void storeOutletThermalRawDatas(Collection<EntityMeasurementData> measurementsData, String tableName)
			throws DcmDataAccessException {
		Connection storeConnection = connectionPool.getResource();

		if (storeConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statement = null;

		try {

			openTransaction(storeConnection);

			String query = null;

			query = "INSERT INTO \"" + tableName + "\" ( \"entity_id\", \"measurement_date\",\"ins_temp_value\", \"avg_temp_value\", \"ins_airflow_value\", \"avg_airflow_value\", \"weightedavg_temp_value\", \"measurement_freq\") "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

			statement = storeConnection.prepareStatement(query);

			for (EntityMeasurementData mData : measurementsData) {
				if (!(mData instanceof EntityOutletThermalMeasurementData))
					continue;

				EntityOutletThermalMeasurementData data = (EntityOutletThermalMeasurementData) mData;

				statement.setInt(1, data.getEntityId());
				// Truncate the date to whole seconds
				statement.setTimestamp(2, new Timestamp((data.getDate().getTime() / 1000) * 1000));

				if (data.isInsTempValueAvlb()) {
					statement.setInt(3, data.getInsTempValue());
				} else {
					// An unavailable value is stored as NULL. The aggregation query's "is not
					// null" filter then leaves the row out of averages over that column.
					statement.setNull(3, Types.BIGINT);
				}

				if (data.isAvgofTempAvlb()) {
					statement.setInt(4, data.getAvgofTemp());
				} else {
					statement.setNull(4, Types.BIGINT);
				}


				if (data.isInsAirflowValueAvlb()) {
					statement.setInt(5, data.getInsAirflowValue());
				} else {
					statement.setNull(5, Types.BIGINT);
				}
				
				if(data.isAvgofAirflowAvlb()) {
					statement.setInt(6, data.getAvgofAirflow());
				} else {
					statement.setNull(6, Types.BIGINT);
				}
				
				if(data.isAvgofWeightedTempAvlb()) {
					statement.setInt(7, data.getAvgofWeightedTemp());
				} else {
					statement.setNull(7, Types.BIGINT);
				}

				// The frequency comes from the table name, compared case-insensitively: 3600 for
				// hourly tables and 86400 for daily tables. Any other table takes the entry's own
				// flush frequency.
				if (tableName.equalsIgnoreCase("T_Outlet_Thermal_1Hour")
						|| tableName.equalsIgnoreCase("T_Group_Outlet_Thermal_1Hour")) {
					statement.setInt(8, 3600);
				} else if (tableName.equalsIgnoreCase("T_Outlet_Thermal_24Hour")
						|| tableName.equalsIgnoreCase("T_Group_Outlet_Thermal_24Hour")) {
					statement.setInt(8, 86400);
				} else {
					statement.setInt(8, mData.getFlushDBFrequency());
				}
				statement.addBatch();
			}

			statement.executeBatch();

			// A result of -1 throws DcmDataAccessException, not SQLException. The catch below
			// therefore skips it, and operationSuccess stays false for finalizeOperation.
			int mID = getLastAutoGeneratedID(statement, tableName, "measurement_id");
			if (mID == -1) {
				throw new DcmDataAccessException("Error while creating new Measurement",
						DcmDataAccessExceptionReason.INSERT_DATA);
			}
			// Set only after the batch and the id check have both succeeded. finalizeOperation
			// receives this flag.
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to store batch measurements:tablename=" + tableName;
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
				finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			} catch (SQLException sqlException) {
				String msg = "Error while trying to store batch measurements:tablename=" + tableName;
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
				throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
			} finally {
				// In the innermost finally, the transaction is closed and the connection returned
				// even if closing the statement or finalizeOperation throws.
				closeTransaction(storeConnection);
				connectionPool.returnResource(storeConnection);
			}
		}
	}

	/**
	 * Returns one PtData per entity and per bucket of numberOfSecondsToAggregate seconds between
	 * startDate and endDate. Only ABSOLUTE_AVERAGE is handled; every other valueType throws
	 * RuntimeException.
	 */
	private
	List<PtData> getEntityOutletThermalMeasurementsData(final Integer[] entityIds, final Date startDate,
			final Date endDate, final int numberOfSecondsToAggregate, final boolean isNode,
			final MeasurementType measurementType, final DatalogicConstants.ValueType valueType) throws DcmDataAccessException {

		// The table is chosen from the aggregation length and the start time in epoch seconds.
		String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.OUTLET_THERMAL,
				numberOfSecondsToAggregate, startDate.getTime() / 1000);

		// These calls truncate both dates to whole seconds in place, so the caller's Date objects
		// are changed too. Example: 1700000000999 ms becomes 1700000000000.
		startDate.setTime((startDate.getTime() / 1000) * 1000);
		endDate.setTime((endDate.getTime() / 1000) * 1000);

		String entitysQueryValueTypeSelect = "";
		String resultValueColumn = "ret_value";
		String entitysQueryValue = "";
		String entitysQueryCols = "";

		switch (valueType) {
			case ABSOLUTE_AVERAGE:

				if (measurementType == MeasurementType.AIRFLOW) {
					entitysQueryValue = "\"avg_airflow_value\"";
					// This is a frequency-weighted mean. Example: 10 over 60 s and 20 over 300 s
					// give (600 + 6000) / 360 = 18.
					entitysQueryValueTypeSelect = "CAST(sum(\"total_value\") / sum(\"measurement_freq\") as bigint )as \"ret_value\"";
					entitysQueryCols = entitysQueryValue + " * \"measurement_freq\" as \"total_value\"";
				} else if(measurementType == MeasurementType.OUTLET_THERMAL){
					entitysQueryValue = "\"weightedavg_temp_value\"";
					// Temperature is weighted by airflow times frequency. Example: 30 at airflow 2
					// and 40 at airflow 6, each over 60 s, give (3600 + 14400) / 480 = 37.
					entitysQueryValueTypeSelect = "CAST(sum(\"total_value\")/sum(\"total_airflow_value\") as bigint )as \"ret_value\"";
					entitysQueryCols = entitysQueryValue + "* avg_airflow_value * measurement_freq as total_value, avg_airflow_value * measurement_freq as total_airflow_value";
				}

				PreparedStatement statement = null;
				ResultSet res = null;

				// The connection is taken only after the query text is built, so failures before
				// this point leak nothing.
				Connection queryConnection = connectionPool.getResource();

				if (queryConnection == null) {
					throw new DcmDataAccessException("Failed getting a connection from the pool",
							DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
				}

				try {

					// The order of this list fixes the order in which ids are bound to the IN
					// placeholders.
					LinkedList<Integer> entitysList = new LinkedList<Integer>();
					for (Integer entityId : entityIds) {
						entitysList.add(entityId);
					}

					// The current time is captured once and used both to build the buckets and to
					// adjust end dates afterwards.
					Date latestDate = new Date();

					TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, startDate, endDate,
							numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));
					// This offset aligns buckets to the start date rather than the epoch. Example:
					// start at 1000 s with 300 s buckets gives 1000 % 300 = 100. A zero
					// numberOfSecondsToAggregate throws ArithmeticException here.
					long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

					String idsPlaceHoldes = getIdsPlaceHolders(entitysList.size());

					// Aggregates the values of each entity into buckets of numberOfSecondsToAggregate seconds
					String queryLevelNode = "select aggregateDate as time, entity_id, "
							+ resultValueColumn + " from ( select aggregateDate, entity_id, "
							+ entitysQueryValueTypeSelect + " from (SELECT "
							+ "aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint), ?, ?), "
							+ "entity_id, " + entitysQueryValue + ", measurement_freq, "
							+ entitysQueryCols
							+ " from \"" + tableName + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and "
							+ "\"entity_id\" in (" + idsPlaceHoldes + ") and " + entitysQueryValue + " is not null) as bla group by aggregateDate, entity_id ) as bla2;";

					statement = queryConnection.prepareStatement(queryLevelNode);

					// Bind order must match the placeholders in the query: bucket length, offset,
					// start, end, then one id per entity. The range excludes start and includes
					// end.
					int index = 1;
					statement.setLong(index++, numberOfSecondsToAggregate);
					statement.setLong(index++, startDateDelta);
					statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
					statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

					for (Integer entityId : entitysList) {
						statement.setInt(index++, entityId);
					}

					long value = 0;
					long timeStamp = 0;
					res = statement.executeQuery();
					while (res.next()) {
						value = res.getLong(resultValueColumn);
						// A NULL aggregate is skipped, which leaves that bucket as createNodesData
						// built it.
						if (!res.wasNull()) {
							// Bucket starts come back in epoch seconds and are converted to
							// milliseconds for the lookup.
							timeStamp = res.getLong("time") * 1000;
							PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
							// Rows for an entity missing from the bucket map are ignored.
							if (measurement != null) {
								measurement.setValue64(value);
							}
						}
					}

					updateNodesDataEndDate(entitysData, latestDate, endDate);

					return nodesDataToList(entitysData);
				} catch (SQLException sqlException) {
					String exceptionDesc = getSQLExceptionDesc(sqlException);
					String msg = "Error while trying to retrieve a measurement";
					DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
					throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
				} finally {
					try {
						if (res != null) {
							res.close();
						}
					} catch (SQLException sqlException) {
						String msg = "Error while trying to retrieve a measurement";
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
						throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
					} finally {
						try {
							if (statement != null) {
								statement.close();
							}
						} catch (SQLException sqlException) {
							String msg = "Error while trying to retrieve a measurement";
							DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
							throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
						} finally {
							connectionPool.returnResource(queryConnection);
						}

					}
				}
			// The ABSOLUTE_AVERAGE case always returns or throws, so only other value types reach
			// here.
			default:
				throw new RuntimeException(String.format("Not supported for QueryLel=Nodes and valueType: %1$s",
						valueType));
		}
	}

	/*
	 * Stores measurement batches in PostgreSQL tables and reads back group estimated power rows. The
	 * avg column and the estimated column share a -1 convention: a row fills one of them and sets the
	 * other to -1.
	 */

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

    @Override
    public ServerPowerProfile[] getServerPowerProfiles() throws DcmDataAccessException {
        // The same lock guards all four profile methods on this object. Each id is read as
        // max-plus-one and then inserted, and the lock keeps two callers on this object from
        // computing the same id in between.
        synchronized (serverPowerProfileLockObject) {
            Connection connection = connectionPool.getResource();
            // No connection means nothing was opened yet, so this throws before the try and its
            // cleanup.
            if (connection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            List<ServerPowerProfile> serverProfiles = new LinkedList<>();
            PreparedStatement statement = null;
            ResultSet res = null;

            try {
                // Q1. Get and store all server profiles
                String query = "SELECT p.id, model, nodes, c.desc as cpu_desc, cpu_freq, chips, cores, threads, memory,"
                        + " peak_pwr, idle_pwr, v.vendor FROM \"T_Server_Profile\" as p, \"T_CPU_Description\" as c,"
                        + " \"T_Vendor\" as v where p.cpu_desc_id = c.id and p.vendor_id = v.id"
                        + " order by p.id asc;";
                statement = connection.prepareStatement(query);
                res = statement.executeQuery();
                while (res.next()) {
                    ServerPowerProfile profile = new ServerPowerProfile();

                    // getInt returns 0 for a NULL column, so missing numeric values arrive as 0.
                    profile.setId(res.getInt("id"));
                    profile.setChips(res.getInt("chips"));
                    profile.setCores(res.getInt("cores"));
                    profile.setCpuDescription(res.getString("cpu_desc"));
                    profile.setCpuFrequency(res.getInt("cpu_freq"));
                    profile.setIdlePower(res.getInt("idle_pwr"));
                    profile.setMemory(res.getInt("memory"));
                    profile.setModel(res.getString("model"));
                    profile.setNodes(res.getInt("nodes"));
                    profile.setPeakPower(res.getInt("peak_pwr"));
                    profile.setThreads(res.getInt("threads"));
                    profile.setVendor(res.getString("vendor"));

                    serverProfiles.add(profile);
                }

            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = "Error while trying to get all server profiles";
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                throw new DcmDataAccessException(msg,
                    DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
            } finally {
                // The nested finally blocks make each close run even if an earlier close failed.
                // The connection goes back to the pool on every path after a successful
                // getResource.
                try {
                    if (res != null) {
                        res.close();
                    }
                } catch (SQLException sqlException) {
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", "Error while closing ResultSet",
                        sqlException.getMessage()));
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
            // An empty table yields an empty array, never null.
            return serverProfiles.toArray(new ServerPowerProfile[serverProfiles.size()]);
        }
    }



    @Override
    public int addServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException {
        synchronized (serverPowerProfileLockObject) {

            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                        DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            int result = 0;
            // Passed to finalizeOperation. It becomes true only after the last insert, so any
            // exception or early throw reports an incomplete operation.
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            try {
                // Every statement below runs on this one connection between openTransaction and
                // closeTransaction: the id read, both lookup inserts and the profile insert.
                openTransaction(dbConnection);
                int id = 0;
                // The new id is one above the highest existing id
                String query = "select max(\"id\") from \"T_Server_Profile\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                if (rs.next()) {
                    // max() always returns one row, and on an empty table it is SQL NULL, which
                    // getInt reads as 0. The first profile therefore gets id 1.
                    id = rs.getInt(1) + 1;
                }
                // Each ResultSet and statement is set to null right after closing. The finally
                // block then closes only whatever was still open when an exception struck, and
                // nothing is closed twice.
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Check if requested cpu_desc is exist
                boolean addCpuDesc = true;
                int cpuId = 0;
                query = "select \"id\", \"desc\" from \"T_CPU_Description\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // Each row sets cpuId to its own id plus one, so with no match it ends one
                    // above the highest id, which becomes the new row's id. The "order by" is what
                    // makes the last row the highest. With ids 1, 2, 5 and no match this gives 6;
                    // a match on id 2 gives 3, and the decrement below brings it back to 2. An
                    // empty table leaves cpuId at 0.
                    cpuId = rs.getInt(1) + 1;
                    // The match is an exact, case-sensitive String.equals. A description differing
                    // only in case or spacing gets its own new row.
                    if (rs.getString(2).equals(serverPowerProfile.getCpuDescription())) {
                        cpuId--;
                        addCpuDesc = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // The CPU description row is inserted before the profile so the profile's
                // cpu_desc_id refers to an existing row.
                if (addCpuDesc) {
                    query = "insert into \"T_CPU_Description\" " + "(\"id\",\"desc\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, cpuId);
                    statement.setString(2, serverPowerProfile.getCpuDescription());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Check if requested vendor is exist
                boolean addServerVendor = true;
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // Same rule as the CPU lookup: with no match vendorId ends one above the last,
                    // highest, id; a match is decremented back to its own id; an empty table
                    // leaves 0.
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(serverPowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;


                // The vendor row is likewise inserted before the profile that refers to it by
                // vendor_id.
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" " + "(\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, serverPowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Insert new server profile into DB
                query = "insert into \"T_Server_Profile\" " +
                        "(\"id\", \"model\", \"nodes\", \"cpu_desc_id\", \"cpu_freq\", \"chips\", \"cores\", \"threads\", \"memory\", \"peak_pwr\", \"idle_pwr\", \"vendor_id\") values(?,?,?,?,?,?,?,?,?,?,?,?)";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, id);
                statement.setString(2, serverPowerProfile.getModel());
                statement.setInt(3, serverPowerProfile.getNodes());
                statement.setInt(4, cpuId);
                statement.setInt(5, serverPowerProfile.getCpuFrequency());
                statement.setInt(6, serverPowerProfile.getChips());
                statement.setInt(7, serverPowerProfile.getCores());
                statement.setInt(8, serverPowerProfile.getThreads());
                statement.setInt(9, serverPowerProfile.getMemory());
                statement.setInt(10, serverPowerProfile.getPeakPower());
                statement.setInt(11, serverPowerProfile.getIdlePower());
                statement.setInt(12, vendorId);
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;
                // The new id is returned only after every insert succeeded. On failure an
                // exception is thrown instead.
                result = id;

            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to store server profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                   //Error closing the results set
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                      //error closing the statement
                    } finally {
                        try {
                        // Kept in its own try so that closeTransaction and returning the
                        // connection still happen if finalizeOperation throws.
                        finalizeOperation(dbConnection, operationSuccess, "Store server profile");
                        } finally {
                            closeTransaction(dbConnection);
                            connectionPool.returnResource(dbConnection);
                        }
                    }
                }
            }
            return result;
        }
    }

    @Override
    public void updateServerPowerProfile(ServerPowerProfile serverPowerProfile) throws DcmDataAccessException,
            DcmIllegalIdException {
        synchronized (serverPowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                        DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            try {
                openTransaction(dbConnection);

                // Check if server profile exist
                String query = "select * from \"T_Server_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, serverPowerProfile.getId());
                rs = statement.executeQuery();
                // Throwing here leaves rs and statement open; the finally block closes them, and
                // operationSuccess is still false.
                if (!rs.next()) {
                    DataLogic.logger.trace("Server profile not exist, profile id = " + serverPowerProfile.getId());
                    throw new DcmIllegalIdException("Server profile with ID " + serverPowerProfile.getId()
                            + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Check if requested cpu_desc is exist
                boolean addCpuDesc = true;
                int cpuId = 0;
                query = "select \"id\", \"desc\" from \"T_CPU_Description\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // Same id rule as in addServerPowerProfile: a match keeps its own id,
                    // otherwise the id is one above the highest, or 0 on an empty table.
                    cpuId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(serverPowerProfile.getCpuDescription())) {
                        cpuId--;
                        addCpuDesc = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                if (addCpuDesc) {
                    query = "insert into \"T_CPU_Description\" " + "(\"id\",\"desc\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, cpuId);
                    statement.setString(2, serverPowerProfile.getCpuDescription());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Check if requested vendor is exist
                boolean addServerVendor = true;
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // A match keeps its own id; otherwise the id is one above the last, highest,
                    // vendor id.
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(serverPowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;


                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" " + "(\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, serverPowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Update row in profile table
                query = "UPDATE \"T_Server_Profile\" set \"model\"=?, \"nodes\"=?, \"cpu_desc_id\"=?, " +
                        "\"cpu_freq\"=?, \"chips\"=?, \"cores\"=?, \"threads\"=?, \"memory\"=?, \"peak_pwr\"=?, " +
                        "\"idle_pwr\"=?, \"vendor_id\"=? where \"id\"=?";
                statement = dbConnection.prepareStatement(query);
                statement.setString(1, serverPowerProfile.getModel());
                statement.setInt(2, serverPowerProfile.getNodes());
                statement.setInt(3, cpuId);
                statement.setInt(4, serverPowerProfile.getCpuFrequency());
                statement.setInt(5, serverPowerProfile.getChips());
                statement.setInt(6, serverPowerProfile.getCores());
                statement.setInt(7, serverPowerProfile.getThreads());
                statement.setInt(8, serverPowerProfile.getMemory());
                statement.setInt(9, serverPowerProfile.getPeakPower());
                statement.setInt(10, serverPowerProfile.getIdlePower());
                statement.setInt(11, vendorId);
                // The id only selects the row and is never changed by the update.
                statement.setInt(12, serverPowerProfile.getId());
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;

            } catch (DcmIllegalIdException idException) {
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to update server profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg,DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                    //Error closing the results set
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                        //error closing the statement
                    } finally {
                        try {
                            finalizeOperation(dbConnection, operationSuccess, "update server profile");
                        } finally {
                            closeTransaction(dbConnection);
                            connectionPool.returnResource(dbConnection);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void removeServerPowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException {
        synchronized (serverPowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null) {
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                        DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            }

            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            try {
                openTransaction(dbConnection);

                // Check if server profile exist
                String query = "select * from \"T_Server_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, profileId);
                rs = statement.executeQuery();
                if (!rs.next()) {
                    DataLogic.logger.trace("Server profile not exist, profile id = " + profileId);
                    throw new DcmIllegalIdException("Server profile with ID " + profileId + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Remove server profile
                query = "delete from \"T_Server_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, profileId);
                statement.executeUpdate();
                statement.close();
                statement = null;

                operationSuccess = true;

            } catch (DcmIllegalIdException idException) {
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to remove from T_Server_Profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg,DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                    //Error closing the results set
                } finally {
                    try {
                        if (statement != null) {
                            statement.close();
                        }
                    } catch (SQLException e) {
                        //error closing the statement
                    } finally {
                        try {
                            finalizeOperation(dbConnection, operationSuccess, "remove server profile");
                        } finally {
                            closeTransaction(dbConnection);
                            connectionPool.returnResource(dbConnection);
                        }
                    }
                }
            }
        }
    }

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

    /*
     * SQL access for network and storage device power profiles. Each write uses one pooled connection
     * inside a transaction opened here, and is completed through finalizeOperation with a success
     * flag.
     */

    /***********************************************
        * Network device power profiles functions *
    ***********************************************/

    @Override
    public void updateNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
        // Updates an existing network profile and links it to a vendor row, creating that row when
        // the vendor name is new. Throws DcmIllegalIdException when no profile has the given id.
        synchronized(networkDevicePowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            // This is thrown before the try block, so no finally clean-up runs and nothing has to
            // go back to the pool.
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            try {
                openTransaction(dbConnection);

                query = "select * from \"T_NetworkDevice_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, networkDevicePowerProfile.getId());
                rs = statement.executeQuery();
                // A missing id is reported through DcmIllegalIdException rather than as a data
                // access failure.
                if (!rs.next()) {
                    DataLogic.logger.trace("Network device power profile not exist, profile id = " + networkDevicePowerProfile.getId());
                    throw new DcmIllegalIdException("Network device power profile with ID "
                                + networkDevicePowerProfile.getId() + " does not exist");
                }
                // Closed and nulled here so the finally block only closes whatever result set or
                // statement is still open.
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Get vendor id or create a new one if needed
                boolean addServerVendor = true; // by default add the vendor
                int vendorId = 0;
                // Because rows come in id order, vendorId ends as the largest id plus one when no
                // name matches. For example, ids 1, 2 and 5 with no match give 6, and an empty
                // table leaves vendorId at 0.
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // if we reaching here, we know vendor id that we should give to a new vendor
                    vendorId = rs.getInt(1) + 1;
                    // On a match the increment is undone, so vendorId becomes that row's own id.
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

                // Add vendor record if needed
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" (\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, networkDevicePowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Update the profile row
                query = "UPDATE \"T_NetworkDevice_Profile\" set \"series\"=?, \"model\"=?, \"other_pwrinfo\"=?, \"avg_pwr\"=?, \"typical_pwr\"=?, \"vendor_id\"=? where \"id\"=?";
                // Parameter indices follow the placeholder order in the query text, with the
                // profile id last.
                statement = dbConnection.prepareStatement(query);
                statement.setString(1, networkDevicePowerProfile.getSeries());
                statement.setString(2, networkDevicePowerProfile.getModel());
                statement.setString(3, networkDevicePowerProfile.getOtherPowerInfo());
                statement.setInt(4, networkDevicePowerProfile.getTypicalPower());
                statement.setInt(5, networkDevicePowerProfile.getTypicalPower());
                statement.setInt(6, vendorId);
                statement.setInt(7, networkDevicePowerProfile.getId());
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                // Set only after every statement has run, so any earlier throw leaves it false for
                // finalizeOperation.
                operationSuccess = true;
            } catch (DcmIllegalIdException idException) {
                // This catch must stay ahead of the generic one, or a missing id would be wrapped
                // as a DcmDataAccessException.
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to update network device power profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                // Close failures are swallowed so they cannot replace the exception already
                // propagating.
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    // closeTransaction and returning the connection sit in an inner finally, so
                    // the connection goes back to the pool even if finalizeOperation throws.
                    finalizeOperation(dbConnection, operationSuccess, "update network device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }

    @Override
    public void removeNetworkDevicePowerProfile(int profileId) throws DcmDataAccessException, DcmIllegalIdException {
        // Deletes one network profile by id and throws DcmIllegalIdException when it does not
        // exist. Vendor rows are left in place.
        synchronized(networkDevicePowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            try {
                openTransaction(dbConnection);

                query = "select * from \"T_NetworkDevice_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, profileId);
                rs = statement.executeQuery();
                if (!rs.next()) {
                    DataLogic.logger.trace("Network device power profile not exist, profile id = " + profileId);
                    throw new DcmIllegalIdException("Network device power profile with ID "
                                + profileId + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // delete network device profile
                query = "delete from \"T_NetworkDevice_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, profileId);
                statement.executeUpdate();
                statement.close();
                statement = null;

                operationSuccess = true;
            } catch (DcmIllegalIdException idException) {
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to remove from T_NetworkDevice_Profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    finalizeOperation(dbConnection, operationSuccess, "remove network device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }


    /**********************************************
        * Storage device power profiles functions *
    **********************************************/

    @Override
    public StorageDevicePowerProfile[] getStorageDevicePowerProfiles() throws DcmDataAccessException {
        // Reads all storage profiles in ascending id order. The inner join with T_Vendor leaves
        // out any profile whose vendor_id has no vendor row. No rows give an empty array, not
        // null. No transaction is opened for this read.
        synchronized(storageDevicepowerProfileLockObject) {
            Connection connection = connectionPool.getResource();
            if (connection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            List<StorageDevicePowerProfile> storageDeviceProfiles = new LinkedList<StorageDevicePowerProfile>();
            PreparedStatement statement = null;
            ResultSet res = null;
            try {
                String query = "SELECT p.id, v.vendor, p.series, p.model, p.other_pwrinfo, p.typical_pwr FROM \"T_Storage_Profile\" as p, \"T_Vendor\" as v where p.vendor_id = v.id order by p.id asc;";
                statement = connection.prepareStatement(query);
                res = statement.executeQuery();
                while (res.next()) {
                    StorageDevicePowerProfile profile = new StorageDevicePowerProfile();
                    profile.setId(res.getInt("id"));
                    profile.setVendor(res.getString("vendor"));
                    profile.setSeries(res.getString("series"));
                    profile.setModel(res.getString("model"));
                    profile.setOtherPowerInfo(res.getString("other_pwrinfo"));
                    int typicalPower = res.getInt("typical_pwr");
                    profile.setTypicalPower(typicalPower);
                    storageDeviceProfiles.add(profile);
                }
            }  catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = "Error while trying to get all storage device profiles";
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            } finally {
                try {
                    if (res != null) res.close();
                } catch (SQLException sqlException) {
                    String msg = "Error while closing ResultSet";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                }
                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {
                    String msg = "Error while closing Statement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                } finally {
                    // Placed in the finally of the statement close, so the connection is returned
                    // even when closing fails.
                    connectionPool.returnResource(connection);                    
                }
            }

            // Built after the connection has been returned; the list is local, so nothing here
            // touches the database.
            return storageDeviceProfiles.toArray(new StorageDevicePowerProfile[storageDeviceProfiles.size()]);
        }
    }

    @Override
    public int addStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException {
        // Adds a storage profile and returns its new id. Vendor lookup and creation follow the
        // same rule as the update methods.
        synchronized(storageDevicepowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            int id = 0;
            try {
                openTransaction(dbConnection);

                // The new id is the current maximum plus one, found under this object's storage
                // lock. On an empty table MAX yields SQL NULL, getInt reads it as 0, and the first
                // id is 1. With a maximum of 7 the new id is 8.
                query = "select max(\"id\") from \"T_Storage_Profile\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                if (rs.next()) {
                    id = rs.getInt(1) + 1;
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Get vendor id or create a new one if needed
                boolean addServerVendor = true; // by default add the vendor
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // if we reaching here, we know vendor id that we should give to a new vendor
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(storageDevicePowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Add vendor record if needed
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" (\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, storageDevicePowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Add row to T_Storage_Profile table
                query = "insert into \"T_Storage_Profile\" (\"id\", \"series\", \"model\", \"other_pwrinfo\", \"typical_pwr\", \"vendor_id\") values(?,?,?,?,?,?)";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, id);
                statement.setString(2, storageDevicePowerProfile.getSeries());
                statement.setString(3, storageDevicePowerProfile.getModel());
                statement.setString(4, storageDevicePowerProfile.getOtherPowerInfo());
                statement.setInt(5, storageDevicePowerProfile.getTypicalPower());
                statement.setInt(6, vendorId);
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;
                // The finally block still runs, with operationSuccess true, before the id reaches
                // the caller.
                return id;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to store storage device power profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    finalizeOperation(dbConnection, operationSuccess, "Store storage device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }

    @Override
    public void updateStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) throws DcmDataAccessException, DcmIllegalIdException {
        // Same steps as the network update, run against T_Storage_Profile: existence check, vendor
        // lookup or insert, then the row update.
        synchronized(storageDevicepowerProfileLockObject) {
            Connection dbConnection = connectionPool.getResource();
            if (dbConnection == null)
                throw new DcmDataAccessException("Failed getting a connection from the pool",
                                                      DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
            boolean operationSuccess = false;
            PreparedStatement statement = null;
            ResultSet rs = null;
            String query = null;
            try {
                openTransaction(dbConnection);

                query = "select * from \"T_Storage_Profile\" where \"id\" = ?";
                statement = dbConnection.prepareStatement(query);
                statement.setInt(1, storageDevicePowerProfile.getId());
                rs = statement.executeQuery();
                if (!rs.next()) {
                    DataLogic.logger.trace("Storage device power profile not exist, profile id = " + storageDevicePowerProfile.getId());
                    throw new DcmIllegalIdException("Storage device power profile with ID "
                                + storageDevicePowerProfile.getId() + " does not exist");
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Get vendor id or create a new one if needed
                boolean addServerVendor = true; // by default add the vendor
                int vendorId = 0;
                query = "select \"id\", \"vendor\" from \"T_Vendor\" order by \"id\"";
                statement = dbConnection.prepareStatement(query);
                rs = statement.executeQuery();
                while (rs.next()) {
                    // if we reaching here, we know vendor id that we should give to a new vendor
                    vendorId = rs.getInt(1) + 1;
                    if (rs.getString(2).equals(storageDevicePowerProfile.getVendor())) {
                        vendorId--;
                        addServerVendor = false;
                        break;
                    }
                }
                rs.close();
                rs = null;
                statement.close();
                statement = null;

                // Add vendor record if needed
                if (addServerVendor) {
                    query = "insert into \"T_Vendor\" (\"id\",\"vendor\") values(?,?)";
                    statement = dbConnection.prepareStatement(query);
                    statement.setInt(1, vendorId);
                    statement.setString(2, storageDevicePowerProfile.getVendor());
                    statement.addBatch();
                    statement.executeBatch();
                    statement.close();
                    statement = null;
                }

                // Update the profile row
                query = "UPDATE \"T_Storage_Profile\" set \"series\"=?, \"model\"=?, \"typical_pwr\"=?, \"vendor_id\"=?, \"other_pwrinfo\"=? where \"id\"=?";
                // The placeholder order here differs from the insert: typical_pwr is 3, vendor_id
                // 4, other_pwrinfo 5 and id 6. Keep these indices in step with the query text.
                statement = dbConnection.prepareStatement(query);
                statement.setString(1, storageDevicePowerProfile.getSeries());
                statement.setString(2, storageDevicePowerProfile.getModel());
                statement.setInt(3, storageDevicePowerProfile.getTypicalPower());
                statement.setInt(4, vendorId);
                statement.setString(5, storageDevicePowerProfile.getOtherPowerInfo());
                statement.setInt(6, storageDevicePowerProfile.getId());
                statement.addBatch();
                statement.executeBatch();
                statement.close();
                statement = null;

                operationSuccess = true;
            } catch (DcmIllegalIdException idException) {
                throw idException;
            } catch (Exception sqlException) {
                String exceptionDesc = getSQLExceptionDesc(sqlException);
                String msg = String.format("Error while trying to update storage device power profile");
                DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
                operationSuccess = false;
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (SQLException sqlException) {}

                try {
                    if (statement != null) statement.close();
                } catch (SQLException sqlException) {}

                try {
                    finalizeOperation(dbConnection, operationSuccess, "update storage device power profile");
                } finally {
                    closeTransaction(dbConnection);
                    connectionPool.returnResource(dbConnection);
                }
            }
        }
    }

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
       			return getTopITEquipmentPower(queryConnection,entityType,tableName, top, start,end, entityId);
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
       				String rawTableName = 	isNode ? "T_IT_Equipment_Power_Raw" : "T_Group_IT_Equipment_Power_Raw";
       				LinkedList<PtData> rawRet = getTopITEquipmentPower(queryConnection,entityType,rawTableName, top, lowerHour, end, entityId);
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

	@Override
	public void addPowerModel(PowerModel model) throws DcmDataAccessException {
		synchronized (powerModelLockObject) {
			Connection dbConnection = connectionPool.getResource();
			if (dbConnection == null) {
				throw new DcmDataAccessException("Failed getting a connection from the pool",
						DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
			}
			boolean operationSuccess = false;
			PreparedStatement statement = null;
			ResultSet rs = null;
			try {
				openTransaction(dbConnection);

				/**
				 * Add model summary data
				 */
				String query = "INSERT INTO \"T_Power_Model\" (\"creation_date\" , \"description\", \"vector\", \"slop\", \"constant\")"
						+ "VALUES (?, ?, ?, ?, ?)";

				statement = dbConnection.prepareStatement(query);
				statement.setTimestamp(1, new Timestamp((new Date()).getTime()));
				statement.setString(2, model.getDescription());
				statement.setInt(3, model.getVectorCount());
				statement.setDouble(4, model.getCpuSlop());
				statement.setDouble(5, model.getConstantPower());

				int res = statement.executeUpdate();
				// -1 marks an id that was not obtained, and it is checked again after the lookup
				// below.
				int modelId = -1;

				if (res == 1) {
					modelId = getLastAutoGeneratedID(statement, "T_Power_Model", "model_id");
				} else {
					throw new DcmDataAccessException("Error while creating new power model",
							DcmDataAccessException.DcmDataAccessExceptionReason.ADD_POWER_MODEL);
				}
				if (modelId == -1) {
					throw new DcmDataAccessException("Error while creating new power model",
							DcmDataAccessException.DcmDataAccessExceptionReason.ADD_POWER_MODEL);
				}
				model.setId(modelId);

				statement.close();

				// Add model statistics
				query = "INSERT INTO \"T_Power_Model_Statistics\" (\"model_id\" , \"weight\", \"power\", \"cpu\", \"vector_2\", \"vector_3\") "
						+ "VALUES (?, ?, ?, ?, ?, ?)";
				statement = dbConnection.prepareStatement(query);

				ArrayList<Double> weight = model.getWeight();
				ArrayList<PowerUtilizationData> samples = model.getSamples();
				// samples is indexed by weight's positions, so it must hold at least as many
				// entries as weight. A shorter list throws inside the try and is reported as an
				// ADD_POWER_MODEL failure.
				for (int i = 0; i < weight.size(); i++) {
					statement.setInt(1, modelId);
					statement.setDouble(2, weight.get(i));
					PowerUtilizationData pud = samples.get(i);
					double power = pud.getPower();
					statement.setDouble(3, power);
					double[] utilizationData = pud.getUtilizationData();
					// Exactly three utilization columns are always written, cpu, vector_2 and
					// vector_3, and missing entries are stored as -1. For example, an array of
					// {0.4} is stored as cpu=0.4, vector_2=-1, vector_3=-1, and entries past the
					// third are dropped.
					for (int j = 0; j < 3; j++) {
						if (j < utilizationData.length) {
							statement.setDouble(4 + j, utilizationData[j]);
						} else {
							statement.setDouble(4 + j, -1);
						}
					}
					statement.addBatch();

				}
				statement.executeBatch();
				operationSuccess = true;

			} catch (Exception sqlException) {
				String exceptionDesc = getSQLExceptionDesc(sqlException);
				String msg = String.format("Error while trying to add power model");
				DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
				operationSuccess = false;
				throw new DcmDataAccessException(msg,
						DcmDataAccessException.DcmDataAccessExceptionReason.ADD_POWER_MODEL, sqlException);
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
				} catch (SQLException e) {
				} finally {
					try {
						if (statement != null) {
							statement.close();
							// The success flag decides how the operation is finalized before the
							// transaction is closed.
							finalizeOperation(dbConnection, operationSuccess, "add power model");
						}
					} catch (SQLException e) {
						String msg = String.format("Error while trying to add power model");
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
						throw new DcmDataAccessException(msg,
								DcmDataAccessException.DcmDataAccessExceptionReason.ADD_POWER_MODEL, e);
					} finally {
						// These steps run on every path, so the connection always goes back to the
						// pool.
						closeTransaction(dbConnection);
						connectionPool.returnResource(dbConnection);
					}
				}
			}
		}
	}

	@Override
	public void removePowerModel(int modelId) throws DcmDataAccessException, DcmIllegalIdException {
		synchronized (powerModelLockObject) {
			Connection dbConnection = connectionPool.getResource();
			if (dbConnection == null) {
				throw new DcmDataAccessException("Failed getting a connection from the pool",
						DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
			}
			boolean operationSuccess = false;
			PreparedStatement statement = null;
			ResultSet rs = null;
			try {
				openTransaction(dbConnection);

				/**
				 * Remove model statistics, then model summary data
				 */
				String query = "DELETE FROM \"T_Power_Model_Statistics\" WHERE \"model_id\" = ?";

				statement = dbConnection.prepareStatement(query);
				statement.setInt(1, modelId);

				statement.executeUpdate();
				statement.close();

				query = "DELETE FROM \"T_Power_Model\" WHERE \"model_id\" = ?";

				statement = dbConnection.prepareStatement(query);
				statement.setInt(1, modelId);

				statement.executeUpdate();
				operationSuccess = true;

			} catch (Exception sqlException) {
				String exceptionDesc = getSQLExceptionDesc(sqlException);
				String msg = String.format("Error while trying to remove power model");
				DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
				operationSuccess = false;
				throw new DcmDataAccessException(msg,
						DcmDataAccessException.DcmDataAccessExceptionReason.REMOVE_POWER_MODEL, sqlException);
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
				} catch (SQLException e) {
				} finally {
					try {
						if (statement != null) {
							statement.close();
							finalizeOperation(dbConnection, operationSuccess, "remove power model");
						}
					} catch (SQLException e) {
						String msg = String.format("Error while trying to remove power model");
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
						throw new DcmDataAccessException(msg,
								DcmDataAccessException.DcmDataAccessExceptionReason.REMOVE_POWER_MODEL, e);
					} finally {
						closeTransaction(dbConnection);
						connectionPool.returnResource(dbConnection);
					}
				}
			}
		}
	}

	@Override
	public ConcurrentHashMap<Integer, PowerModel> getAllPowerModels() throws DcmDataAccessException {
		synchronized (powerModelLockObject) {
			Connection dbConnection = connectionPool.getResource();
			if (dbConnection == null) {
				throw new DcmDataAccessException("Failed getting a connection from the pool",
						DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
			}
			boolean operationSuccess = false;
			PreparedStatement statement = null;
			ResultSet rs = null;
			ConcurrentHashMap<Integer, PowerModel> powerModelMap;
			try {
				openTransaction(dbConnection);

				/**
				 * Get all model summary data
				 */
				String query = "SELECT \"model_id\", \"creation_date\" , \"description\", \"vector\", \"slop\", \"constant\""
						+ " FROM \"T_Power_Model\" ";

				statement = dbConnection.prepareStatement(query);

				rs = statement.executeQuery();

				// Create power model objects
				powerModelMap = new ConcurrentHashMap<Integer, PowerModel>();
				while (rs.next()) {
					// Column 2 (creation_date) is selected but not read; the indexes follow the
					// SELECT order.
					int modelId = rs.getInt(1);
					String description = rs.getString(3);
					int vectorCount = rs.getInt(4);
					double cpuSlop = rs.getDouble(5);
					double constantPower = rs.getDouble(6);

					PowerModel pm = new PowerModel(modelId, description, vectorCount, cpuSlop, constantPower);
					powerModelMap.put(modelId, pm);
				}
				rs.close();
				statement.close();

				// Get model's data
				if (powerModelMap.size() != 0) {
					// The loop below binds one id per position, so the placeholder string must
					// hold exactly one placeholder per model.
					String idsPlaceHoldes = getIdsPlaceHolders(powerModelMap.size());

					query = "SELECT \"model_id\", \"weight\", \"power\", \"cpu\", \"vector_2\", \"vector_3\" "
							+ "FROM \"T_Power_Model_Statistics\" "
							+ " WHERE \"model_id\" in ("
							+ idsPlaceHoldes + ")";

					statement = dbConnection.prepareStatement(query);

					int index = 1;
					for (Integer modelId : powerModelMap.keySet()) {
						statement.setInt(index, modelId);
						index++;
					}
					rs = statement.executeQuery();

					while (rs.next()) {
						int modelId = rs.getInt(1);
						// pm cannot be null here because the query only selects ids taken from the
						// map's keys.
						PowerModel pm = powerModelMap.get(modelId);
						setParameters(pm, rs);
					}
				}

				operationSuccess = true;

			} catch (Exception sqlException) {
				String exceptionDesc = getSQLExceptionDesc(sqlException);
				String msg = String.format("Error while trying to load power model");
				DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
				operationSuccess = false;
				throw new DcmDataAccessException(msg,
						DcmDataAccessException.DcmDataAccessExceptionReason.GET_POWER_MODEL, sqlException);
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
				} catch (SQLException e) {
				} finally {
					try {
						if (statement != null) {
							statement.close();
							finalizeOperation(dbConnection, operationSuccess, "load power model");
						}
					} catch (SQLException e) {
						String msg = String.format("Error while trying to load power model");
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
						throw new DcmDataAccessException(msg,
								DcmDataAccessException.DcmDataAccessExceptionReason.GET_POWER_MODEL, e);
					} finally {
						closeTransaction(dbConnection);
						connectionPool.returnResource(dbConnection);
					}
				}
			}
			return powerModelMap;
		}
	}

	/**
	 * Appends one statistics row to pm and keeps samples and weight at the same length. Both lists
	 * are created on first use so rows can be added to a freshly loaded model.
	 */
	private void setParameters(PowerModel pm, ResultSet rs) throws SQLException {
		ArrayList<PowerUtilizationData> samples = pm.getSamples();
		ArrayList<Double> weight = pm.getWeight();

		if (samples == null) {
			samples = new ArrayList<PowerUtilizationData>();
			pm.setSamples(samples);
		}
		if (weight == null) {
			weight = new ArrayList<Double>();
			pm.setWeight(weight);
		}
		double w = rs.getDouble(2);

		double power = rs.getDouble(3);

		PowerUtilizationData pud = new PowerUtilizationData();
		pud.setPower(power);

		// The array is sized by vectorCount, not by the three stored columns, so padding beyond
		// vectorCount is never read back.
		double utilizationData[] = new double[pm.getVectorCount()];
		double[] vectorMax = pm.getVectorMax();

		// vectorCount must not exceed 3: utilization values occupy result columns 4 to 6 only, and
		// a fourth would read a column that does not exist.
		for (int i = 0; i < pm.getVectorCount(); i++) {
			double value = rs.getDouble(4 + i);
			utilizationData[i] = value;
			// Index 0 (cpu) never updates vectorMax, and only positive values can raise a maximum,
			// so the -1 padding is never taken as a max. For example, with vectorMax[1]=0 a stored
			// 2.5 raises it to 2.5, while -1 leaves it unchanged.
			if (i > 0 && utilizationData[i] > vectorMax[i] && utilizationData[i] > 0) {
				vectorMax[i] = utilizationData[i];
			}
		}
		pud.setUtilizationData(utilizationData);

		samples.add(pud);
		weight.add(w);
	}

	@Override
	public HashSet<Integer> getMonitoredDevices(Date startTime, Date endTime, int groupId) throws DcmDataAccessException {
		// This method opens no transaction and holds no lock, so the four queries may each see a
		// different database state.
		Connection queryConnection = connectionPool.getResource();

		if (queryConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		PreparedStatement statement = null;
		ResultSet res = null;
		HashSet<Integer> result = new HashSet<Integer>();
		try {
			// -1 selects every entity; any other value is treated as a group id.
			if (groupId == -1) {
				// Get a collection of all existing nodes and enclosures with a non-negative power
				String[] sqls = {
						"SELECT \"entity_id\" FROM \"T_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"avg_value\" >= 0",
						"SELECT \"entity_id\" FROM \"T_Ins_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"ins_value\" >= 0",
						"SELECT \"entity_id\" FROM \"T_Group_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"avg_value\" >= 0",
						"SELECT \"entity_id\" FROM \"T_Group_Ins_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"ins_value\" >= 0"
				};

				for (String sql : sqls) {
					statement = queryConnection.prepareStatement(sql);
					statement.setTimestamp(1, new Timestamp(startTime.getTime()));
					// Both bounds are inclusive.
					statement.setTimestamp(2, new Timestamp(endTime.getTime()));


					res = statement.executeQuery();
					DcControlInterface dc = Core.getInstance().getDcControl();
					while (res.next()) {
						int id = res.getInt(1);

						// Ids with no known entity, or entities that are neither node nor
						// enclosure, are skipped.
						if (!dc.doesEntityExist(id)) {
							continue;
						}
						Entity entity = dc.getEntity(id);
						if (!entity.isNode() && !entity.isEnclosure()) {
							continue;
						}
						// The HashSet keeps an id once even when it appears in several of the four
						// tables.
						result.add(res.getInt(1));
					}

					try {
						if (res != null) {
							res.close();
						}
					} catch (SQLException sqlException) {
						String msg = "getMonitoredDevices():Error while trying to close a result set";
						DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					} finally {
						// Nulling both handles after each query keeps the outer finally from
						// closing them a second time.
						res = null;
						try {
							if (statement != null) {
								statement.close();
							}
						} catch (SQLException sqlException) {
							String msg = "getMonitoredDevices():Error while trying to close a statement";
							DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
						} finally {
							statement = null;
						}
					}
				}

			} else {


				DcControlInterface dc = Core.getInstance().getDcControl();
				LinkedList<Integer> allEntities = new LinkedList<Integer>();
				Entity entity = dc.getEntity(groupId);
				// Only nodes and enclosures under the group are listed, so rows need no type check
				// after the query.
				allEntities.addAll(entity.getAllSubEntityIds(EntityType.NODE));
				allEntities.addAll(entity.getAllSubEntityIds(EntityType.ENCLOSURE));

				// A group with no nodes or enclosures runs no query and returns an empty set.
				if (allEntities.size() > 0) {
					String idsPlaceHoldes = getIdsPlaceHolders(allEntities.size());


					String[] sqls = {
							"SELECT \"entity_id\" FROM \"T_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"avg_value\" >= 0 AND \"entity_id\" in ("
							+ idsPlaceHoldes
							+ ") ",
							"SELECT \"entity_id\" FROM \"T_Ins_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"ins_value\" >= 0"
							+ " AND \"entity_id\" in ("
							+ idsPlaceHoldes
							+ ") ",
							"SELECT \"entity_id\" FROM \"T_Group_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"avg_value\" >= 0"
							+ " AND \"entity_id\" in ("
							+ idsPlaceHoldes
							+ ") ",
							"SELECT \"entity_id\" FROM \"T_Group_Ins_Power_Raw\" WHERE \"measurement_date\" >= ? AND \"measurement_date\" <= ? AND \"ins_value\" >= 0"
							+ " AND \"entity_id\" in ("
							+ idsPlaceHoldes
							+ ") "
					};

					for (String sql : sqls) {
						statement = queryConnection.prepareStatement(sql);
						int index = 1;
						// The two timestamps take positions 1 and 2, so entity ids start at
						// position 3 in the same order as in the placeholder list.
						statement.setTimestamp(index++, new Timestamp(startTime.getTime()));
						statement.setTimestamp(index++, new Timestamp(endTime.getTime()));

						for (int id : allEntities) {
							statement.setInt(index++, id);
						}

						res = statement.executeQuery();

						while (res.next()) {
							result.add(res.getInt(1));
						}

						try {
							if (res != null) {
								res.close();
							}
						} catch (SQLException sqlException) {
							String msg = "getMonitoredDevices():Error while trying to close a result set";
							DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
						} finally {
							res = null;
							try {
								if (statement != null) {
									statement.close();
								}
							} catch (SQLException sqlException) {
								String msg = "getMonitoredDevices():Error while trying to close a statement";
								DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
							} finally {
								statement = null;
							}
						}

					}
				}
			}
			return result;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "getMonitoredDevices():Error while trying to retrieve a measurement";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));

			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
					sqlException);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException sqlException) {
				String msg = "getMonitoredDevices():Error while trying to retrieve a measurement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

				throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
						sqlException);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqlException) {
					String msg = "getMonitoredDevices():Error while trying to retrieve a measurement";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));

					throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
							sqlException);
				} finally {
					// Reached on every path, so the connection is returned even after a close
					// failure.
					connectionPool.returnResource(queryConnection);
				}
			}
		}

	}

    /*
     * PostgreSQL-specific storage and queries on top of BaseSQLDbImpl. Table names are double-quoted
     * because PostgreSQL folds unquoted identifiers to lower case.
     */

    /**
     * Inserts one row per entry into the hourly device statistic table, all in a single
     * transaction and batch.
     */
    @Override
    public void storeDeviceStatisticData(HashMap<Integer, EntityDeviceStatisticData> result, Date sampleCycleTime)
            throws DcmDataAccessException
    {
        // A null connection fails before the try, so nothing needs to be returned to the pool.
        Connection conn = this.connectionPool.getResource();
        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean isSuccessfullyFinished = false;
        PreparedStatement stmt = null;
        try
        {
            openTransaction(conn);
            String query = "INSERT INTO " + "\"" + "T_Group_Device_Statistic_1Hour" + "\""
                    + "(\"entity_id\", \"measurement_date\", \"server_count\", \"processor_count\", "
                    + "\"chassis_count\", \"network_device_count\", \"storgae_deivce_count\", "
                    + "\"ups_count\", \"pdu_count\", \"cdu_count\" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            stmt = conn.prepareStatement(query);
            // HashMap iteration order is unspecified, so rows are batched in no particular order.
            // The map keys are not used, only each value's entity id.
            for (EntityDeviceStatisticData data : result.values())
            {
                int index = 1;
                stmt.setInt(index++, data.getEntityId());
                // All rows in one call share the same sample cycle timestamp.
                stmt.setTimestamp(index++, new Timestamp(sampleCycleTime.getTime()));
                stmt.setInt(index++, data.getServerCount());
                stmt.setInt(index++, data.getProcessorCount());
                stmt.setInt(index++, data.getChassisCount());
                stmt.setInt(index++, data.getNetworkDeviceCount());
                stmt.setInt(index++, data.getStorgaeDeivceCount());
                stmt.setInt(index++, data.getUpsCount());
                stmt.setInt(index++, data.getPduCount());
                stmt.setInt(index++, data.getCduCount());
                stmt.addBatch();
            }
            stmt.executeBatch();
            // Set only after executeBatch returns, so any SQLException leaves it false when
            // finalizeOperation runs.
            isSuccessfullyFinished = true;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to storeDeviceStatisticData(sampleCycleTime="
                    + sampleCycleTime
                    + ")");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            isSuccessfullyFinished = false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                finalizeOperation(conn, isSuccessfullyFinished, "Store Measurement");
            }
            catch (SQLException sqlException)
            {
                String msg = String.format("Error while trying to finalizeOperation");
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
            }
            finally
            {
                // Called after finalizeOperation and before the connection is returned, whether
                // the store succeeded or not.
                closeTransaction(conn);
                this.connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Inserts one utilization row per entity into the table chosen by isNode and is24Hour, as a
     * single batch inside one transaction.
     */
    @Override
    public void storeDeviceUtilizationData(boolean isNode, boolean is24Hour,
            ConcurrentHashMap<Integer, UtilizationMetric> result,
            long currentSampleCycleTime) throws DcmDataAccessException
    {
        Connection conn = this.connectionPool.getResource();
        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean isSuccessfullyFinished = false;
        PreparedStatement stmt = null;
        try
        {
            openTransaction(conn);
            String tableName = DataLogicUtil.getTableNameForDeviceUtilization(isNode, is24Hour);
            String query = "INSERT INTO " + "\"" + tableName + "\""
                    + "(\"entity_id\", \"measurement_date\", \"average_util\",\"percentile_util\", \"device_count\") VALUES (?, ?, ?, ?, ?)";
            // Node tables take no device_count column. The placeholder count here must match the
            // optional setInt on device count further down.
            if (isNode)
            {
                query = "INSERT INTO " + "\"" + tableName + "\""
                        + "(\"entity_id\", \"measurement_date\", \"average_util\",\"percentile_util\" ) VALUES (?, ?, ?, ?)";

            }
            stmt = conn.prepareStatement(query);
            for (UtilizationMetric data : result.values())
            {
                // Entries with a negative average are left out of the batch. If every entry is
                // skipped, an empty batch is executed.
                if (data.getAverageUtil() < 0)
                {
                    continue;
                }
                int index = 1;

                stmt.setInt(index++, data.getEntityId());
                stmt.setTimestamp(index++, new Timestamp(currentSampleCycleTime));
                stmt.setDouble(index++, data.getAverageUtil());
                stmt.setDouble(index++, data.getPercentileUtil());

                if (!isNode)
                {
                    stmt.setInt(index++, data.getDeviceCount());
                }
                stmt.addBatch();
            }

            stmt.executeBatch();

            isSuccessfullyFinished = true;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to storeDeviceUtilizationData(isNode=" + isNode
                    + ",is24Hour=" + is24Hour + ",result=" + result + ")");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            isSuccessfullyFinished = false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                finalizeOperation(conn, isSuccessfullyFinished, "Store Measurement");
            }
            catch (SQLException sqlException)
            {
                String msg = String.format("Error while trying to finalizeOperation");
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
            }
            finally
            {
                closeTransaction(conn);
                this.connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Returns IT equipment power samples grouped by entity id. Every requested id maps to a list,
     * possibly empty. The second RawPtData argument is always null here.
     */
    @Override
    public HashMap<Integer, List<RawPtData>> getEntitiesRawItEquipmentPowerData(int[] entityIds, Date dateBegin, Date dateEnd)
            throws DcmDataAccessException
    {
        HashMap<Integer, List<RawPtData>> result = new HashMap<Integer, List<RawPtData>>();

        // in case of empty list we don't need to perform a SQL query
        if (entityIds.length == 0)
        {
            return result;
        }

        StringBuilder sql = new StringBuilder(
                "select " +
                        "entity_id, " +
                        "it_equipment_power, " +
                        "frequency " +
                        "from \"T_IT_Equipment_Power_Raw\" where entity_id in(");

        for (int id : entityIds)
        {
            // Every requested id gets an empty list up front, so ids with no rows still appear in
            // the result. Rows can only carry ids from the in-list, so result.get(id) below always
            // finds a list.
            result.put(id, new ArrayList<RawPtData>());
            // Ids are written into the SQL text rather than bound. Being ints, they contribute
            // only digits and a minus sign.
            sql.append(id);
            sql.append(',');
        }

        // Every id was followed by a comma, so the last comma becomes the closing parenthesis. For
        // ids {3, 7}, "in(3,7," becomes "in(3,7)". This relies on the empty-array return above,
        // since with no ids the character replaced would be the opening parenthesis.
        sql.setCharAt(sql.length() - 1, ')');

        // Placeholders are appended in the same order they are bound below, so "i" stays in step
        // when only one bound is given. The range excludes dateBegin and includes dateEnd, and a
        // null bound leaves that side open.
        if (dateBegin != null)
        {
            sql.append(" and \"measurement_date\" > ?");
        }
        if (dateEnd != null)
        {
            sql.append(" and \"measurement_date\" <= ?");
        }

        PreparedStatement stmt = null;
        ResultSet res = null;
        // The connection is taken only after the SQL is built, so the empty-array return never
        // touches the pool.
        Connection conn = this.connectionPool.getResource();

        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try
        {
            stmt = conn.prepareStatement(sql.toString());

            int i = 1;
            if (dateBegin != null)
            {
                stmt.setTimestamp(i++, new Timestamp(dateBegin.getTime()));
            }
            if (dateEnd != null)
            {
                stmt.setTimestamp(i++, new Timestamp(dateEnd.getTime()));
            }
            res = stmt.executeQuery();

            while (res.next())
            {
                int id = res.getInt(1);
                result.get(id).add(new RawPtData(res.getInt(2), null, res.getInt(3)));
            }
            return result;
        }
        catch (SQLException sqlException)
        {
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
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
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally
            {
                try
                {
                    if (stmt != null)
                    {
                        stmt.close();
                    }
                }
                catch (SQLException sqlException)
                {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }
                finally
                {
                    this.connectionPool.returnResource(conn);
                }
            }
        }
    }

    /**
     * Returns per-entity samples whose value is the largest of the CPU, memory and disk figures.
     * It has the same keying and date-range rules as getEntitiesRawItEquipmentPowerData.
     */
    @Override
    public HashMap<Integer, List<RawPtData>> getEntitiesCupsData(int[] entityIds, Date dateBegin, Date dateEnd)
            throws DcmDataAccessException
    {
        HashMap<Integer, List<RawPtData>> result = new HashMap<Integer, List<RawPtData>>();

        // in case of empty list we don't need to perform a SQL query
        if (entityIds.length == 0)
        {
            return result;
        }

        //Fetch the highest utilization from the 3 metric - CPU, Memory, Disk
        StringBuilder sql = new StringBuilder("select entity_id, GREATEST(cpu_used, mem_used, disk_used), measurement_freq "
                + "from \"T_Cups_Raw\" where entity_id in(");

        for (int id : entityIds)
        {
            result.put(id, new ArrayList<RawPtData>());
            sql.append(id);
            sql.append(',');
        }

        sql.setCharAt(sql.length() - 1, ')');

        if (dateBegin != null)
        {
            sql.append(" and \"measurement_date\" > ?");

        }

        if (dateEnd != null)
        {
            sql.append(" and \"measurement_date\" <= ?");
        }

        PreparedStatement stmt = null;
        ResultSet res = null;
        Connection conn = this.connectionPool.getResource();

        if (conn == null)
        {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try
        {
            stmt = conn.prepareStatement(sql.toString());

            int i = 1;

            if (dateBegin != null)
            {
                sql.append(" and \"measurement_date\" > ?");
                stmt.setTimestamp(i++, new Timestamp(dateBegin.getTime()));
            }

            if (dateEnd != null)
            {
                stmt.setTimestamp(i++, new Timestamp(dateEnd.getTime()));
            }

            res = stmt.executeQuery();

            while (res.next())
            {
                int id = res.getInt(1);
                result.get(id).add(new RawPtData(res.getInt(2), null, res.getInt(3)));
            }

            return result;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement";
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
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally
            {
                try
                {
                    if (stmt != null)
                    {
                        stmt.close();
                    }
                }
                catch (SQLException sqlException)
                {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }
                finally
                {
                    this.connectionPool.returnResource(conn);
                }
            }
        }
    }

    /**
     * Replaces the stored time span for one entity. The delete and insert are committed or failed
     * together through finalizeOperation.
     */
    @Override
    public void storeCoolingAnomalyMeta(int entityId, long timeSpan) throws DcmDataAccessException
    {
        String deleteSql = "delete from \"T_Cooling_Detection_Meta\" where entity_id = ?";
        // There is no column list, so values bind by table column order: entity id first, then
        // time span.
        String insertSql = "insert into \"T_Cooling_Detection_Meta\" values (?,?)";
        Connection conn = connectionPool.getResource();
        // Starts true and is cleared only in the catch, so finalizeOperation receives false only
        // after an SQLException.
        boolean success = true;
        PreparedStatement stmt = null;
        try
        {
            openTransaction(conn);
            try
            {
                // The delete and insert share one transaction, leaving at most one meta row per
                // entity.
                stmt = conn.prepareStatement(deleteSql);
                stmt.setInt(1, entityId);
                stmt.executeUpdate();
                stmt.close();
                stmt = conn.prepareStatement(insertSql);
                stmt.setInt(1, entityId);
                stmt.setLong(2, timeSpan);
                stmt.executeUpdate();
            }
            finally
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            }
        }
        catch (SQLException e)
        {
            String exceptionDesc = getSQLExceptionDesc(e);
            success = false;
            String msg = "Error while trying to store a cooling anomaly meta";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        }
        finally
        {
            finalizeOperation(conn, success, "Store Cooling Anomaly Meta");
            connectionPool.returnResource(conn);
        }
    }

    /**
     * Stores all thermal vectors as one batch in one transaction. An empty list executes an empty
     * batch.
     */
    @Override
    public void storeCoolingAnomalyData(ArrayList<ThermalDataVector> v) throws DcmDataAccessException
    {
        // There is no column list, so the eight values must follow the table's column order. The
        // date goes last.
        String sql = "insert into \"T_Cooling_Detection_Data\" values (?,?,?,?,?,?,?,?)";
        Connection conn = connectionPool.getResource();
        PreparedStatement stmt = null;
        boolean success = true;
        try
        {
            openTransaction(conn);
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < v.size(); i++)
            {
                ThermalDataVector data = v.get(i);
                stmt.setInt(1, data.getEntityId());
                stmt.setInt(2, data.getTmax());
                stmt.setInt(3, data.getTmin());
                stmt.setDouble(4, data.getTavg());
                stmt.setInt(5, data.getDtmax());
                stmt.setInt(6, data.getDtmin());
                stmt.setDouble(7, data.getDtavg());
                stmt.setTimestamp(8, new Timestamp(data.getDate().getTime()));
                stmt.addBatch();
            }
            stmt.executeBatch();
            // Clearing stmt after closing it keeps the finally block from closing it a second
            // time.
            stmt.close();
            stmt = null;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            success = false;
            String msg = "Error while trying to store a cooling anomaly data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            }
            catch (SQLException sqlException)
            {
                String msg = "Error while trying to store a cooling anomaly data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally
            {
                finalizeOperation(conn, success, "Store Cooling Anomaly Data");
                connectionPool.returnResource(conn);
            }
        }
    }
    
    /**
     * Reads every cooling detection meta row. It does no transaction handling, unlike the store
     * methods.
     */
    @Override
    public ArrayList<CoolingDetectionMetaData> getCoolingAnomalyMeta() throws DcmDataAccessException
    {
        ArrayList<CoolingDetectionMetaData> ret = new ArrayList<CoolingDetectionMetaData>();
        String sql = "select * from \"T_Cooling_Detection_Meta\"";
        Connection conn = connectionPool.getResource();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                // "select *" reads by position: column 1 is the entity id and column 2 is the time
                // span.
                ret.add(new CoolingDetectionMetaData(rs.getInt(1), rs.getInt(2)));
            }
            // The statement is cleared after closing so the finally block skips it. The result set
            // is still closed there.
            stmt.close();
            stmt = null;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to get cooling anomaly meta";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
            }
            catch (SQLException sqlException)
            {
                String msg = "Error while trying to get cooling anomaly meta";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
            }
            finally {
                try
                {
                    if (stmt != null)
                    {
                        stmt.close();
                    }
                }
                catch (SQLException sqlException)
                {
                    String msg = "Error while trying to get cooling anomaly meta";
                    DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, sqlException);
                }
                finally
                {
                    connectionPool.returnResource(conn);
                }
            }
        }
        return ret;
    }

    /*
     * PostgreSQL specific storage for cooling anomaly, fan failure and external health data. Array
     * columns are written with createArrayOf and read back with getArray.
     */

    @Override
    public ArrayList<ThermalDataVector> getCoolingAnomalyData(int entityId) throws DcmDataAccessException {
        ArrayList<ThermalDataVector> ret = new ArrayList<ThermalDataVector>();

        // Quoted identifiers keep the mixed-case table name. PostgreSQL folds unquoted names to
        // lower case.
        String sql = "select * from \"T_Cooling_Detection_Data\" where entity_id = ? order by date asc";

        Connection conn = connectionPool.getResource();

        PreparedStatement statement = null;
        ResultSet rs = null;
        DcmDataAccessException e = null;
        try {
            statement = conn.prepareStatement(sql);
            // add the entity id for the query
            statement.setInt(1, entityId);
            rs = statement.executeQuery();
            while (rs.next()){
                // Columns are read by position, so the table's column order must match this
                // constructor. Column 1 is not read because it equals entityId from the filter.
                ret.add(new ThermalDataVector(entityId, rs.getInt(2), rs.getInt(3),
                    rs.getDouble(4), rs.getInt(5), rs.getInt(6), rs.getDouble(7), rs.getTimestamp(8)));
            }
            // Statement is nulled after closing, so the finally block does not close it a second
            // time.
            statement.close();
            statement = null;
        } catch (SQLException e1) {
            String exceptionDesc = getSQLExceptionDesc(e1);
            String msg = String.format("Error while trying to get cooling anomaly data");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
        } finally {
            // Result set and statement close failures are each caught. The connection is returned
            // before any of them is rethrown, and the last failure recorded is the one thrown.
            try {
                if (rs != null) {
                     rs.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get cooling anomaly data");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get cooling anomaly data");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            connectionPool.returnResource(conn);
            if (e!=null){
                throw e;
            }
        }
        return ret;
    }

    @Override
    public ConcurrentHashMap<Integer, FanFailureModel> getFanFailureModels() throws DcmDataAccessException {
        String metaSql = "select * from \"T_Fan_Failure_Meta\"";
        String dataSql = "select * from \"T_Fan_Failure_Data\"";

        Connection conn = connectionPool.getResource();

        PreparedStatement statement = null;
        ConcurrentHashMap<Integer, FanFailureModel> ret = new ConcurrentHashMap<Integer, FanFailureModel>();

        ResultSet rs = null;
        ResultSet rs1 = null;
        try {
            try {
                statement = conn.prepareStatement(metaSql);
                rs = statement.executeQuery();

                while (rs.next()){
                    // The map key and the model's first argument both come from column 1. The cast
                    // holds only while column 3 is an integer array, which the driver returns as
                    // Integer[].
                    ret.put(rs.getInt(1),
                        new FanFailureModel(rs.getInt(1),
                            rs.getInt(2),
                            (Integer[]) rs.getArray(3).getArray(),
                            rs.getInt(4),
                            rs.getTimestamp(5),
                            rs.getTimestamp(6),
                            rs.getInt(7)));
                }
                statement.close();

                // Meta rows must be loaded first, because each data row is attached to the model
                // found under its entity id in ret. Every data row therefore needs a meta row with
                // the same entity id.
                statement = conn.prepareStatement(dataSql);
                rs1 = statement.executeQuery();

                while(rs1.next()) {
                    FanFailureModel model = ret.get(rs1.getInt(1));
                    // The cast holds only while column 5 is a float8 array, which the driver
                    // returns as Double[].
                    model.insertData(rs1.getInt(2), rs1.getInt(3), rs1.getDouble(4), (Double[]) rs1.getArray(5).getArray());
                }
                // initFromDatabase runs only after every data row has been inserted into its
                // model.
                for (Map.Entry<Integer, FanFailureModel> entry: ret.entrySet() ) {
                    entry.getValue().initFromDatabase();
                }
                statement.close();
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = String.format("Error while trying to get fan failure model");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            DcmDataAccessException e = null;
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if (rs1 != null) {
                    rs1.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            // The connection is returned before a close failure is thrown, so it never leaks on
            // that path.
            connectionPool.returnResource(conn);
            if (e!=null){
                throw e;
            }
        }

        return ret;
    }

    @Override
    public void storeFanFailureModel(int entityId, FanFailureModel model) throws DcmDataAccessException {
        // The old meta row is deleted and the new one inserted inside one transaction. Each entity
        // keeps at most one meta row from this method.
        String deleteSql = "delete from \"T_Fan_Failure_Meta\" where entity_id = ?";
        String insertMetaSql = "insert into \"T_Fan_Failure_Meta\" values (?,?,?,?,?,?,?)";
        String insertDataSql = "insert into \"T_Fan_Failure_Data\" values (?,?,?,?,?)";

        Connection conn = connectionPool.getResource();
        boolean success = true;

        PreparedStatement statement = null;
        try {
            // All statements up to the end of the try run in the transaction opened here. The
            // success flag is handed to finalizeOperation in the finally block.
            openTransaction(conn);

            statement = conn.prepareStatement(deleteSql);
            statement.setInt(1, entityId);
            statement.executeUpdate();
            statement.close();

            statement = conn.prepareStatement(insertMetaSql);

            statement.setInt(1, entityId);
            statement.setInt(2, model.getCompleteDataCount());
            // "integer", "float8" and "text" are PostgreSQL element type names for createArrayOf.
            statement.setArray(3, conn.createArrayOf("integer", model.getSensorIds()));
            statement.setInt(4, model.getN());
            // Dates are converted through epoch milliseconds. The first and last data dates must
            // be non-null.
            statement.setTimestamp(5, new Timestamp(model.getFirstDataDate().getTime()));
            statement.setTimestamp(6, new Timestamp(model.getLastDataDate().getTime()));
            statement.setInt(7, model.getDataCount());

            statement.executeUpdate();
            statement.close();

            statement = conn.prepareStatement(insertDataSql);

            // Writes an N by (N-1) grid of rows in one batch. With N=4 that is 12 rows, i in 0..3
            // and j in 0..2. With N of 0 or 1 the batch is empty and only the meta row is stored.
            for (int i=0; i< model.getN(); i++){
                for (int j=0; j< model.getN()-1; j++){
                    statement.setInt(1, entityId);
                    statement.setInt(2, i);
                    statement.setInt(3, j);
                    statement.setDouble(4, model.getSumY(i,j));
                    statement.setArray(5, conn.createArrayOf("float8", model.getSumYiYj(i,j)));
                    statement.addBatch();
                }
            }
            statement.executeBatch();
            statement.close();
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            success = false;
            String msg = String.format("Error while trying to store a fan failure model");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            // A close failure sets success to false, finalizes and returns the connection, then
            // throws. On every path the connection goes back to the pool exactly once. Closing an
            // already closed statement has no effect in JDBC.
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    success = false;
                    finalizeOperation(conn, success, "Store Fan Failure Model");
                    connectionPool.returnResource(conn);
                    String msg = String.format("Error while trying to store fan failure model");
                    DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
                }
            }
            finalizeOperation(conn, success, "Store Fan Failure Model");
            connectionPool.returnResource(conn);

        }

    }

    @Override
    public void storeLatestFanFailure(FanFailureData data) throws DcmDataAccessException {
        // Delete and insert run in one transaction, so each entity keeps a single latest row.
        String deleteSql = "delete from \"T_Fan_Failure_Latest\" where entity_id = ?";
        String insertSql = "insert into \"T_Fan_Failure_Latest\" values (?,?,?,?)";

        Connection conn = connectionPool.getResource();
        boolean success = true;

        PreparedStatement statement = null;
        try {
            openTransaction(conn);

            statement = conn.prepareStatement(deleteSql);
            statement.setInt(1, data.getEntityId());
            statement.executeUpdate();
            statement.close();

            statement = conn.prepareStatement(insertSql);

            statement.setInt(1, data.getEntityId());
            // Values and sensor names are stored as two parallel arrays of equal order.
            // getLatestFanFailure pairs them by position.
            statement.setArray(2, conn.createArrayOf("float8", data.getData()));
            statement.setTimestamp(3, new Timestamp(data.getDate().getTime()));
            statement.setArray(4, conn.createArrayOf("text", data.getNames()));

            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            success = false;
            String msg = String.format("Error while trying to store the latest fan failure");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);

        } finally {
            if ( statement != null ) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    success = false;
                    finalizeOperation(conn, success, "Store Latest Fan Failure");
                    connectionPool.returnResource(conn);
                    String msg = String.format("Error while trying to store latest fan failure");
                    DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e.getMessage()));
                    throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
                }
            }
            finalizeOperation(conn, success, "Store Latest Fan Failure");
            connectionPool.returnResource(conn);

        }

    }

    @Override
    public ArrayList<PredictiveFanFailureInfo> getLatestFanFailure()
            throws DcmDataAccessException {
        String sql = "select * from \"T_Fan_Failure_Latest\"";

        Connection conn = connectionPool.getResource();

        PreparedStatement statement = null;
        ArrayList<PredictiveFanFailureInfo> ret = new ArrayList<PredictiveFanFailureInfo>();

        ResultSet rs = null;
        try {
            statement = conn.prepareStatement(sql);
            rs = statement.executeQuery();

            while (rs.next()) {
                PredictiveFanFailureInfo item = new PredictiveFanFailureInfo();
                item.setEntityId(rs.getInt(1));
                item.setTime(rs.getTimestamp(3));
                // The data and name columns are read as parallel arrays paired by index. The name
                // array must have at least as many entries as the data array.
                Double[] data = (Double[]) rs.getArray(2).getArray();
                String[] name = (String[]) rs.getArray(4).getArray();
                PredictiveFanFailureSensorData[] allSensorData = new PredictiveFanFailureSensorData[data.length];
                for (int i = 0; i < data.length; i ++) {
                    PredictiveFanFailureSensorData sensorData = new PredictiveFanFailureSensorData();
                    sensorData.setSensorName(name[i]);
                    sensorData.setValue(data[i]);
                    allSensorData[i] = sensorData;
                }
                item.setData(allSensorData);
                ret.add(item);
            }
            statement.close();

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = String.format("Error while trying to get the latest fan failure");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            DcmDataAccessException e = null;
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get the latest fan failure");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e1) {
                String msg = String.format("Error while trying to get the latest fan failure");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e1.getMessage()));
                e = new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e1);
            }
            connectionPool.returnResource(conn);
            if (e != null) {
                throw e;
            }
        }

        return ret;
    }

    @Override
    public void deleteFanFailureModel(int entityId) throws DcmDataAccessException {
        // Deletes only the meta row, without opening a transaction.
        String sql = "delete from \"T_Fan_Failure_Meta\" where entity_id = ?";

        Connection conn = connectionPool.getResource();
        PreparedStatement statement = null;

        try {
            statement = conn.prepareStatement(sql);
            statement.setInt(1, entityId);
            statement.executeUpdate();
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = String.format("Error while trying to delete fan failure model");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if ( statement != null ) {
                    statement.close();
                }
            } catch (SQLException e) {
                connectionPool.returnResource(conn);
                String msg = String.format("Error while trying to delete fan failure model");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", e.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_DATA, e);
            }
            connectionPool.returnResource(conn);
        }
    }

    @Override
    public void storeExternalHealthData(int entityId, List<ExternalHealthData> externalData) throws DcmDataAccessException {
        // A null or empty list returns before a connection is taken. This also keeps the delete
        // below from being built with an empty "in ()" list, which PostgreSQL rejects as a syntax
        // error.
        if ((externalData==null) || (externalData.size()==0))
            return;
        Connection storeConnection = connectionPool.getResource();

        if (storeConnection==null){
            throw new DcmDataAccessException("Failed getting a connection from the pool", DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        // This stays false unless executeBatch completes. finalizeOperation receives false on
        // every failure path.
        boolean operationSuccess=false;
        PreparedStatement statement=null;


        try {
            openTransaction(storeConnection);

            // Builds one placeholder per item. For three items this gives "(?,?,?)", so the
            // statement always has exactly size()+1 parameters.
            StringBuilder componentSlots = new StringBuilder();
            componentSlots.append("(");
            for (int i=0; i<externalData.size(); i++) {
                componentSlots.append("?");
                if (i!=externalData.size()-1) {
                    componentSlots.append(",");
                }
            }
            componentSlots.append(")");

            // Only the components being written are deleted before the insert. Other components of
            // the same entity keep their rows. A component listed twice gets two inserted rows.
            String query = "delete from \"T_External_Health\" where entity_id=? and \"component\" in "
                    + componentSlots.toString();
            statement = storeConnection.prepareStatement(query);
            statement.setInt(1, entityId);
            // Parameter 1 is the entity id, so the component of item i goes to parameter i+2. With
            // three items, components fill parameters 2, 3 and 4.
            for (int i=0; i<externalData.size(); i++) {
                //set parameters of the query
                statement.setString(i+1+1, externalData.get(i).getComponent());
            }
            statement.executeUpdate();
            statement.close();

            //add the external data
            query = "insert into \"T_External_Health\"(\"entity_id\",\"component\",\"status\",\"description\",\"data_time\",\"force_overwrite\") values(?,?,?,?,?,?)";

            statement = storeConnection.prepareStatement(query);

            //batch up insert statements
            for (ExternalHealthData data: externalData) {
                int index = 1;
                statement.setInt(index++, entityId);
                statement.setString(index++, data.getComponent());
                statement.setString(index++, data.getStatus());
                statement.setString(index++, data.getDesc());
                statement.setTimestamp(index++,new java.sql.Timestamp(data.getTime().getTime()));
                statement.setBoolean(index++, data.isForceOverwrite());
                statement.addBatch();
            }

            statement.executeBatch();
            operationSuccess=true;
        }
        catch (SQLException sqlException)
        {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to store external health data");
            DataLogic.logger.error(String.format(msg + "; sqlException: %1$s", exceptionDesc));
            operationSuccess=false;
            throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally
        {
            try
            {
                if ( statement != null)
                    statement.close();
                finalizeOperation(storeConnection, operationSuccess, "Store external health data");
            } catch (SQLException sqlException) {
                String msg = String.format("Error while trying to store batch external health data");
                DataLogic.logger.debug(String.format(msg + "; sqlException: %1$s", sqlException.getMessage()));
                throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.INSERT_DATA,
                        sqlException);
            } finally {
                // return connection to pool
                try
                {
                    // closeTransaction runs even when close or finalizeOperation throws. The
                    // connection is returned in the innermost finally, so it always goes back to
                    // the pool.
                    closeTransaction(storeConnection);

                } finally {
                    connectionPool.returnResource(storeConnection);
                }
            }
        }
    }

    @Override
    public List<ExternalHealthData> loadExternalHealthData() throws DcmDataAccessException {
        Connection queryConnection = connectionPool.getResource();
        PreparedStatement statement = null;
        ResultSet res = null;
        List<ExternalHealthData> ret = new LinkedList<ExternalHealthData>();
        if (queryConnection==null){
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        try {
            String query = "select * from \"T_External_Health\"";
            statement = queryConnection.prepareStatement(query);
            res = statement.executeQuery();
            while(res.next())
            {
                ExternalHealthData healthData = new ExternalHealthData();
                // Columns here are read by name, unlike the other methods, so column order in the
                // table does not matter.
                healthData.setEntityId(res.getInt("entity_id"));
                healthData.setComponent(res.getString("component"));
                healthData.setStatus(res.getString("status"));
                healthData.setDesc(res.getString("description"));
                // Every row needs a non-null data_time. Otherwise the whole load fails through the
                // catch below.
                healthData.setTime(new Date(res.getTimestamp("data_time").getTime()));
                healthData.setForceOverwrite(res.getBoolean("force_overwrite"));
                ret.add(healthData);
            }
            // Returning from inside the try still runs the finally blocks, which close the result
            // set and statement and return the connection.
            return ret;
        }catch(Exception e)
        {
            // The original exception is logged here with its stack trace. The thrown exception
            // carries only its message.
            DataLogic.logger.error("Failed to load external health data:" + e.getMessage(), e);
            throw new DcmDataAccessException("Exception when loadExternalHealthData: " + e.getMessage());
        } finally {
            try {
                if ( res != null )
                    res.close();
            } catch (SQLException e) {
                throw new DcmDataAccessException("Exception when release resource" + e.getMessage());
            } finally {
                try {
                    if ( statement != null )
                        statement.close();
                } catch (SQLException e) {
                    throw new DcmDataAccessException("Exception when release resource" + e.getMessage());
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }

    /*
     * Reads and writes the entity failure records and failure statistics in PostgreSQL. Table and
     * column names are double-quoted because PostgreSQL folds unquoted identifiers to lower case, and
     * "T_Entity_Failure_Record" is mixed-case.
     */

    @Override
    public HashMap<Integer, HashMap<String, EntityFailureRecord>> getEntityFailureRecordLatestForAll() throws DcmDataAccessException {
        HashMap<Integer, HashMap<String, EntityFailureRecord>> ret = new HashMap<Integer, HashMap<String, EntityFailureRecord>>();
        Connection conn = connectionPool.getResource();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            ArrayList<Integer> entity_ids = new ArrayList<Integer>();
            // The id list is fully read and closed before the loop, so the per-entity queries can
            // reuse the variables rs and statement. The finally block then only has to close
            // whatever was opened last.
            statement = conn.prepareStatement("select distinct(\"entity_id\") from \"T_Entity_Failure_Record\";");
            rs = statement.executeQuery();
            while(rs.next()) {
                entity_ids.add(rs.getInt("entity_id"));
            }
            rs.close();
            statement.close();
            for(Integer entityId : entity_ids) {
                HashMap<String, EntityFailureRecord> componentMap = ret.get(entityId);
                if (componentMap == null) {
                    componentMap = new HashMap<String, EntityFailureRecord>();
                    ret.put(entityId, componentMap);
                }
                statement = conn.prepareStatement("select distinct(\"component\") from \"T_Entity_Failure_Record\" where \"entity_id\"=?;");
                statement.setInt(1, entityId);
                rs = statement.executeQuery();
                while(rs.next()) {
                    String component = rs.getString("component");
                    // Passes this connection on, so the helper does not borrow a second pooled
                    // connection or return this one.
                    EntityFailureRecord record = getEntityFailureRecordLatest(conn, entityId, component);
                    componentMap.put(component, record);
                }
                rs.close();
                statement.close();
            }
            return ret;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while getEntityFailureRecordLatestForAll()";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                String msg = "Error while trying to close result set";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                String msg = "Error while trying to close statement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            connectionPool.returnResource(conn);
        }
    }

	@Override
	public EntityFailureRecord getEntityFailureRecordLatest(int entityId, String component) throws DcmDataAccessException {
	    return getEntityFailureRecordLatest(null, entityId, component);
	}

    /**
     * When connInput is null, a connection is borrowed from the pool and returned here. Otherwise
     * the caller owns the connection and it is left open. Returns null when the pair has no rows.
     */
    public EntityFailureRecord getEntityFailureRecordLatest(Connection connInput, int entityId, String component) throws DcmDataAccessException {
		// Ordering by time_failure DESC with limit 1 picks the most recent failure for the entity
		// and component.
		String sql = "select \"id\",\"entity_type\",\"component_model\",\"description\",\"time_failure\",\"time_recovery\" from \"T_Entity_Failure_Record\" where \"entity_id\"=? and \"component\"=? order by \"time_failure\" DESC limit 1;";
		Connection conn = connInput == null ? connectionPool.getResource() : connInput;
		PreparedStatement statement = null;
		ResultSet rs = null;
		EntityFailureRecord ret = null;
		try {
			statement = conn.prepareStatement(sql);
			statement.setInt(1, entityId);
			statement.setString(2, component);
			rs = statement.executeQuery();
			if(rs.next()) {
				ret = new EntityFailureRecord();
				ret.setId(rs.getLong("id"));
				ret.setEntity_id(entityId);
				ret.setEntity_type(rs.getString("entity_type"));
				ret.setComponent(component);
				ret.setComponent_model(rs.getString("component_model"));
				ret.setDescription(rs.getString("description"));
				// time_failure is read without a null check, but time_recovery may be null. A null
				// time_recovery leaves the field unset, and saveHealthRecordToDatabase treats that
				// record as still open.
				ret.setTime_failure(new Date(rs.getTimestamp("time_failure").getTime()));
				Timestamp time_recovery = rs.getTimestamp("time_recovery");
				if (time_recovery != null) {
				    ret.setTime_recovery(new Date(time_recovery.getTime()));	
				}
			}
		} catch (SQLException e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getEntityFailureRecordLatest(entityId=" + entityId + ",component=" + component + ")";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
				String msg = "Error while trying to close result set";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
			// Only a connection borrowed in this method goes back to the pool. A caller's
			// connection stays with the caller.
			if (connInput == null) {
			    connectionPool.returnResource(conn);
			}
		}
		return ret;
	}

	@Override
    public EntityFailureRecord[] getEntityFailureRecordsForAll(int[] ids, Date begin, Date end) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        PreparedStatement statement = null;
        ResultSet rs = null;
        EntityFailureRecord ret = null;
        ArrayList<EntityFailureRecord> list = new ArrayList<EntityFailureRecord>();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(" select \"id\",\"entity_id\",\"entity_type\",\"component\",\"component_model\",\"description\",\"time_failure\",\"time_recovery\" from \"T_Entity_Failure_Record\" ");
            // The WHERE clause and the bindings below must use the same conditions in the same
            // order: ids, then begin, then end. For example, ids {3, 7} with only begin set gives
            // entity_id in ( ?,? ) and time_failure > ?, bound at indexes 1, 2 and 3.
            if ((ids != null && ids.length > 0) || begin != null || end != null) {
                boolean isAddCondition = false;
                sb.append(" where ");
                if (ids != null && ids.length > 0) {
                    isAddCondition = true;
                    sb.append(" \"entity_id\" in ( ");
                    for (int i = 0; i < ids.length; i++) {
                        // The last placeholder gets no trailing comma. Three ids produce ?,?,?.
                        sb.append((i == (ids.length - 1)) ? "?" : "?,");
                    }
                    sb.append(" ) ");
                }
                if (begin != null) {
                    if (isAddCondition) {
                        sb.append(" and ");
                    }
                    isAddCondition = true;
                    // begin is exclusive and end is inclusive. Back-to-back windows therefore
                    // never return a failure twice.
                    sb.append(" \"time_failure\" > ? ");
                }
                if (end != null) {
                    if (isAddCondition) {
                        sb.append(" and ");
                    }
                    isAddCondition = true;
                    sb.append(" \"time_failure\" <= ? ");
                }
            }
            sb.append(" order by \"time_failure\" ASC; ");
            String sql = sb.toString();
            
            statement = conn.prepareStatement(sql);
            // JDBC parameter indexes start at 1 and advance once per bound value.
            int index = 1;
            if ((ids != null && ids.length > 0) || begin != null || end != null) {
                if (ids != null && ids.length > 0) {
                    for (int i = 0; i < ids.length; i++) {
                        statement.setInt(index++, ids[i]);
                    }
                }
                if (begin != null) {
                    statement.setTimestamp(index++, new Timestamp(begin.getTime()));
                }
                if (end != null) {
                    statement.setTimestamp(index++, new Timestamp(end.getTime()));
                }
            }
            rs = statement.executeQuery();
            while(rs.next()) {
                ret = new EntityFailureRecord();
                ret.setId(rs.getLong("id"));
                ret.setEntity_id(rs.getInt("entity_id"));
                ret.setEntity_type(rs.getString("entity_type"));
                ret.setComponent(rs.getString("component"));
                ret.setComponent_model(rs.getString("component_model"));
                ret.setDescription(rs.getString("description"));
                ret.setTime_failure(new Date(rs.getTimestamp("time_failure").getTime()));
                Timestamp time_recovery = rs.getTimestamp("time_recovery");
                if (time_recovery!=null) {
                    ret.setTime_recovery(new Date(time_recovery.getTime()));    
                }
                list.add(ret);
            }
            return list.toArray(new EntityFailureRecord[0]);
        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while getEntityFailureRecordsForAll(ids=" + ids + ",begin=" + begin + ",end=" + end + ")";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (SQLException e) {
                String msg = "Error while trying to close result set";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                String msg = "Error while trying to close statement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
            connectionPool.returnResource(conn);
        }
    }
	
    @Override
    public EntityFailureStatistic getEntityFailureStatistic(int entityId, String component, String componentModel) throws DcmDataAccessException {
        return getEntityFailureStatistic(null, entityId, component, componentModel);
    }
	
	/**
	 * Matches entity, component and model exactly and reads only the first row. Returns null when
	 * nothing matches. Connection ownership follows the same rule as getEntityFailureRecordLatest.
	 */
	public EntityFailureStatistic getEntityFailureStatistic(Connection connInput, int entityId, String component, String componentModel) throws DcmDataAccessException {
	    String sql = "select \"id\",\"entity_type\",\"failure_count\",\"node_count\",\"total_sample_count\",\"parent_id\",\"creation_date\" from \"T_Entity_Failure_Statistic\" where \"entity_id\"=? and \"component\"=? and \"component_model\"=?;";
	    Connection conn = connInput == null ? connectionPool.getResource() : connInput;
	    PreparedStatement statement = null;
	    ResultSet rs = null;
	    EntityFailureStatistic ret = null;
	    try {
	        statement = conn.prepareStatement(sql);
	        statement.setInt(1, entityId);
	        statement.setString(2, component);
	        statement.setString(3, componentModel);
	        rs = statement.executeQuery();
	        if(rs.next()) {
	            ret = new EntityFailureStatistic();
	            ret.setId(rs.getLong("id"));
	            ret.setEntity_id(entityId);
	            ret.setEntity_type(rs.getString("entity_type"));
	            ret.setComponent(component);
	            ret.setComponent_model(componentModel);
	            ret.setFailure_count(rs.getLong("failure_count"));
	            ret.setNode_count(rs.getLong("node_count"));
	            ret.setTotal_sample_count(rs.getLong("total_sample_count"));
	            // A SQL NULL parent_id is read as 0, because getLong returns 0 for NULL.
	            ret.setParent_id(rs.getLong("parent_id"));
	            ret.setCreation_date(new Date(rs.getTimestamp("creation_date").getTime()));
	        }
	    } catch (SQLException e) {
	        String exceptionDesc = getSQLExceptionDesc(e);
	        String msg = "Error while getEntityFailureStatistic(entityId=" + entityId + ",component=" + component + ",componentModel=" + componentModel + ")";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
	        throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
	    } finally {
	        try {
	            if (rs != null)
	                rs.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close result set";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
	        try {
	            if (statement != null)
	                statement.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close statement";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
            if (connInput == null) {
                connectionPool.returnResource(conn);
            }
	    }
	    return ret;
	}

	@Override
	public EntityFailureStatistic getEntityFailureStatisticOldest(int entityId) throws DcmDataAccessException {
	    return getEntityFailureStatisticOldest(null, entityId);
	}
	
	public EntityFailureStatistic getEntityFailureStatisticOldest(Connection connInput, int entityId) throws DcmDataAccessException {
	    // "Oldest" means the lowest id, not the earliest creation_date.
	    String sql = "select \"id\",\"entity_type\",\"component\",\"component_model\",\"failure_count\",\"node_count\",\"total_sample_count\",\"parent_id\",\"creation_date\" from \"T_Entity_Failure_Statistic\" where \"entity_id\"=? order by id ASC limit 1;";
	    Connection conn = connInput == null ? connectionPool.getResource() : connInput;
	    PreparedStatement statement = null;
	    ResultSet rs = null;
	    EntityFailureStatistic ret = null;
	    try {
	        statement = conn.prepareStatement(sql);
	        statement.setInt(1, entityId);
	        rs = statement.executeQuery();
	        if(rs.next()) {
	            ret = new EntityFailureStatistic();
	            ret.setId(rs.getLong("id"));
	            ret.setEntity_id(entityId);
	            ret.setEntity_type(rs.getString("entity_type"));
	            ret.setComponent(rs.getString("component"));
	            ret.setComponent_model(rs.getString("component_model"));
	            ret.setFailure_count(rs.getLong("failure_count"));
	            ret.setNode_count(rs.getLong("node_count"));
	            ret.setTotal_sample_count(rs.getLong("total_sample_count"));
	            ret.setParent_id(rs.getLong("parent_id"));
	            ret.setCreation_date(new Date(rs.getTimestamp("creation_date").getTime()));
	        }
	    } catch (SQLException e) {
	        String exceptionDesc = getSQLExceptionDesc(e);
	        String msg = "Error while getEntityFailureStatisticOldest(entityId=" + entityId + ")";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
	        throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
	    } finally {
	        try {
	            if (rs != null)
	                rs.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close result set";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
	        try {
	            if (statement != null)
	                statement.close();
	        } catch (SQLException e) {
	            String msg = "Error while trying to close statement";
	            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
	        }
            if (connInput == null) {
                connectionPool.returnResource(conn);
            }
	    }
	    return ret;
	}
	
    @Override
    public void saveHealthDataToDatabase(ConcurrentHashMap<Integer, HashMap<String, HashMap<String, EntityFailureStatistic>>> entityFailureStaticMap, ConcurrentHashMap<Integer, HashMap<String, EntityFailureRecord>> entityFailureRecordMap) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        try {
            openTransaction(conn);
            // Records are saved before statistics, on the same connection, so the lookups inside
            // see this transaction's state.
            saveHealthRecordToDatabase(conn, entityFailureRecordMap);
            saveHealthStaticToDatabase(conn, entityFailureStaticMap);
            conn.commit();
        } catch (Exception e) {
            try {
                conn.rollback();
            } catch(SQLException e1) {
            }
            String msg = "Error while saveHealthDataToDatabase";
            DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.ADD_OBJECT, e);
        } finally {
            connectionPool.returnResource(conn);
        }
    }
    
    /**
     * Uses the caller's connection and never commits or returns it. Transaction control stays with
     * the caller.
     */
    public void saveHealthRecordToDatabase(Connection conn, ConcurrentHashMap<Integer, HashMap<String, EntityFailureRecord>> entityFailureRecordMap) throws DcmDataAccessException {
        PreparedStatement statement = null;
        try {
            // Taken once, so every record closed without its own recovery time in this call gets
            // the same recovery timestamp.
            Date now = new Date();
            LinkedList<EntityFailureRecord> listUpdate = new LinkedList<EntityFailureRecord>();
            LinkedList<EntityFailureRecord> listInsert = new LinkedList<EntityFailureRecord>();
            // All reads happen before any write. Each decision is based on the table as it was
            // before this call, and each (entity, component) key in the map is considered once.
            for(Integer entityId : entityFailureRecordMap.keySet()) {
                HashMap<String, EntityFailureRecord> compoentMap = entityFailureRecordMap.get(entityId);
                for(String component : compoentMap.keySet()) {
                    EntityFailureRecord newData = compoentMap.get(component);
                    EntityFailureRecord oldData = getEntityFailureRecordLatest(conn, entityId, component);
                    // No earlier record, or an earlier one that has already recovered, means a new
                    // failure, so the incoming record is inserted. An earlier record still open
                    // (no recovery time) is closed instead. It takes the incoming recovery time,
                    // or now if there is none, and the incoming record itself is not inserted.
                    if (oldData == null || oldData.getTime_recovery() != null) {
                        listInsert.add(newData);
                    } else {
                        oldData.setTime_recovery((newData.getTime_recovery() != null) ? newData.getTime_recovery() : now);
                        listUpdate.add(oldData);
                    }
                }
            }
            // Updates are batched by row id, so only the recovery time of the existing open record
            // changes.
            if (listUpdate.size() > 0) {
                String sql = "update \"T_Entity_Failure_Record\" set \"time_recovery\"=? where \"id\"=?;";
                statement = conn.prepareStatement(sql);
                for(EntityFailureRecord data : listUpdate) {
                    int i=1;
                    statement.setTimestamp(i++, new Timestamp(data.getTime_recovery().getTime()));
                    statement.setLong(i++, data.getId());
                    statement.addBatch();
                }
                statement.executeBatch();
                statement.close();
                // Set to null after the explicit close, so the finally block does not close the
                // same statement again.
                statement = null;
            }
            if (listInsert.size() > 0) {
                // time_recovery is not among the inserted columns, so a newly inserted record
                // starts with no recovery time.
                String sql = "INSERT INTO \"T_Entity_Failure_Record\"(\"entity_id\", \"entity_type\", \"component\", \"component_model\", \"description\", \"time_failure\") VALUES (?, ?, ?, ?, ?, ?);";
                statement = conn.prepareStatement(sql);
                for(EntityFailureRecord data : listInsert) {
                    int i=1;
                    // entity_id is bound with setLong, while reads elsewhere use getInt.
                    statement.setLong(i++, data.getEntity_id());
                    statement.setString(i++, data.getEntity_type());
                    statement.setString(i++, data.getComponent());
                    statement.setString(i++, data.getComponent_model());
                    statement.setString(i++, data.getDescription());
                    statement.setTimestamp(i++, new Timestamp(data.getTime_failure().getTime()));
                    statement.addBatch();
                }
                statement.executeBatch();
                statement.close();
                statement = null;
            }
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while saveHealthRecordToDatabase";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                String msg = "Error while trying to close statement";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
            }
        }
    }

	/**
	 * Merges the in-memory statistics, keyed by entity id, component and component model, into the
	 * table. Existing rows get the new counts added, for example a failure_count of 3 plus 2
	 * becomes 5. Rows not yet stored are inserted. The caller owns the connection, and it is never
	 * closed here.
	 */
	public void saveHealthStaticToDatabase(Connection conn,
			ConcurrentHashMap<Integer, HashMap<String, HashMap<String, EntityFailureStatistic>>> entityFailureStaticMap)
			throws DcmDataAccessException {
		PreparedStatement statement = null;
		try {
			LinkedList<EntityFailureStatistic> listUpdate = new LinkedList<>();
			LinkedList<EntityFailureStatistic> listInsert = new LinkedList<>();
			for (Iterator<Integer> iter = entityFailureStaticMap.keySet().iterator(); iter.hasNext();) {
				Integer entityId = iter.next();
				HashMap<String, HashMap<String, EntityFailureStatistic>> compoentMap = entityFailureStaticMap.get(entityId);
				for (Iterator<String> iter2 = compoentMap.keySet().iterator(); iter2.hasNext();) {
					String component = iter2.next();
					HashMap<String, EntityFailureStatistic> compoentModelMap = compoentMap.get(component);
					for (Iterator<String> iter3 = compoentModelMap.keySet().iterator(); iter3.hasNext();) {
						String componentModel = iter3.next();
						EntityFailureStatistic newData = compoentModelMap.get(componentModel);

						// One lookup query runs per innermost entry, so the number of round trips
						// grows with the size of the map.
						EntityFailureStatistic oldData = getEntityFailureStatistic(conn, entityId, component,
								componentModel);
						if (oldData != null) {
							oldData.setFailure_count(oldData.getFailure_count() + newData.getFailure_count());
							oldData.setTotal_sample_count(oldData.getTotal_sample_count() + newData.getTotal_sample_count());
							// parent_id is replaced rather than summed, so the most recent parent
							// wins.
							oldData.setParent_id(newData.getParent_id());
							// NODE and ENCLOSURE statistics always keep node_count at 1, while
							// other types add the counts, for example 4 stored plus 2 new gives 6.
							// The type is read from the stored row, not from the new data.
							if (oldData.getEntity_type().equalsIgnoreCase(EntityType.NODE.name())
									|| oldData.getEntity_type().equalsIgnoreCase(EntityType.ENCLOSURE.name())) {
								oldData.setNode_count(1L);
							} else {
								oldData.setNode_count(oldData.getNode_count()+newData.getNode_count());
							}

							listUpdate.add(oldData);
						} else {
							if (newData.getEntity_type().equalsIgnoreCase(EntityType.NODE.name())
									|| newData.getEntity_type().equalsIgnoreCase(EntityType.ENCLOSURE.name())) {
								newData.setNode_count(1L);
							}

							listInsert.add(newData);
						}
					}
				}
			}

			// When the list is empty, no statement is prepared.
			if (listUpdate.size() > 0) {
				String sql = "update \"T_Entity_Failure_Statistic\" set \"failure_count\"=?,\"node_count\"=?,\"total_sample_count\"=?,\"parent_id\"=? where \"id\"=?;";
				statement = conn.prepareStatement(sql);
				for (EntityFailureStatistic data : listUpdate) {
					int i = 1;
					statement.setLong(i++, data.getFailure_count());
					statement.setLong(i++, data.getNode_count());
					statement.setLong(i++, data.getTotal_sample_count());
					statement.setLong(i++, data.getParent_id());
					statement.setLong(i++, data.getId());
					statement.addBatch();
				}
				statement.executeBatch();
				statement.close();
				// Nulling the variable keeps finally from closing the statement a second time, and
				// it lets the insert branch reuse the variable.
				statement = null;
			}

			if (listInsert.size() > 0) {
				String sql = "INSERT INTO \"T_Entity_Failure_Statistic\"(\"entity_id\", \"entity_type\", \"component\", \"component_model\", "
						+ "\"failure_count\", \"node_count\", \"total_sample_count\", \"parent_id\", \"creation_date\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?);";
				statement = conn.prepareStatement(sql);

				for (EntityFailureStatistic data : listInsert) {
					int i = 1;

					statement.setLong(i++, data.getEntity_id());
					statement.setString(i++, data.getEntity_type());
					statement.setString(i++, data.getComponent());
					statement.setString(i++, data.getComponent_model());
					statement.setLong(i++, data.getFailure_count());
					statement.setLong(i++, data.getNode_count());
					statement.setLong(i++, data.getTotal_sample_count());
					statement.setLong(i++, data.getParent_id());
					// creation_date must be set on every new statistic, because it is converted
					// through its millisecond value.
					statement.setTimestamp(i++, new Timestamp(data.getCreation_date().getTime()));
					statement.addBatch();
				}
				statement.executeBatch();
				statement.close();
				statement = null;
			}
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while saveHealthStaticToDatabase";
			DataLogic.logger
					.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg,
					DcmDataAccessExceptionReason.GET_DATA, e);
		} finally {
			// A failure to close is only logged at debug level, so it never replaces the exception
			// being thrown.
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
		}
	}

	/**
	 * Old dumps are pruned before the insert, so after the call an entity holds at most 9 rows.
	 * For example, 10 stored rows become 8 after the prune, and the new dump makes 9. The pooled
	 * connection is returned in finally even when either step fails.
	 */
	@Override
	public void saveDumpingSelLogToDatabase(int entityId, ZonedDateTime dcmEndTimeStamp, ZonedDateTime entityEndTimeStamp, long timeRangeSec,
			LogEntry[] logArray) throws DcmDataAccessException {
		// The helper methods use this connection without closing it, so returning it to the pool
		// stays the job of this method.
		Connection conn = this.connectionPool.getResource();
		try {
			recycleDumpingSelLogRecord(conn, entityId);
			saveDumpingSelLogRecord(conn, entityId, dcmEndTimeStamp,entityEndTimeStamp, timeRangeSec, logArray);
		} catch (Exception e) {
			String msg = "Error while saveDumpingSelLogToDatabase";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.ADD_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	public void recycleDumpingSelLogRecord(Connection conn, int entityId) throws DcmDataAccessException {
		PreparedStatement statement = null;
		try {
			// keeps only the 8 most recent dumps of the entity
			String sql = "delete from \"T_Entity_Dumping_Sel_Log\" where entity_id = ? and id not in (select id from \"T_Entity_Dumping_Sel_Log\" where entity_id = ? order by dumping_dcm_end_timestamp desc limit ?);";
			statement = conn.prepareStatement(sql);
			// The entity id is bound twice because both the outer delete and the subquery filter
			// on it.
			statement.setLong(1, entityId);
			statement.setLong(2, entityId);
			// The retention count is bound as a parameter of the limit.
			statement.setInt(3, 8);
			statement.addBatch();
			statement.executeBatch();
			statement.close();
			statement = null;

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while recycleDumpingSelLogRecord";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_ENTITY, e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
		}
	}

	public void saveDumpingSelLogRecord(Connection conn, int entityId, ZonedDateTime dcmEndTimeStamp,
			ZonedDateTime entityEndTimeStamp, long timeRangeSec,
			LogEntry[] logArray) throws DcmDataAccessException {
		// An empty array stores nothing and raises no error. This check sits outside the try, so a
		// null array fails with a NullPointerException that is not wrapped.
		if (logArray.length == 0)
			return;
		
		try {
			String sql = "insert into \"T_Entity_Dumping_Sel_Log\" (entity_id, dumping_dcm_end_timestamp,dumping_entity_end_timestamp,dumping_timerange_secs,log_array) values(?,?,?,?,?);";
			try (PreparedStatement statement = conn.prepareStatement(sql);) {
				statement.setLong(1, entityId);

				if (dcmEndTimeStamp != null) {
					// The calendar carries the zone of the ZonedDateTime, so the driver does not
					// fall back to the JVM default zone.
					Calendar cal = GregorianCalendar.from(dcmEndTimeStamp);
					statement.setTimestamp(2, Timestamp.from(dcmEndTimeStamp.toInstant()), cal);
				} else {
					// A missing timestamp is stored as the epoch instant, never as SQL NULL.
					statement.setTimestamp(2, new Timestamp(0L));
				}
				
				if (entityEndTimeStamp != null) {
					Calendar cal = GregorianCalendar.from(entityEndTimeStamp);
					statement.setTimestamp(3, Timestamp.from(entityEndTimeStamp.toInstant()), cal);
				} else {
					statement.setTimestamp(3, new Timestamp(0L));
				}
				statement.setLong(4, timeRangeSec);
				// The type name must match the composite type used by the log_array column.
				Array array = conn.createArrayOf("logEntity", logArray);
				statement.setArray(5, array);
				statement.execute();
			}
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while saveDumpingSelLogRecord";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.ADD_OBJECT, e);
		}
	}

	/**
	 * Removes the single dump with the newest dcm end timestamp.
	 */
	@Override
	public void clearLatestDumpingSelLog(int entityId) throws DcmDataAccessException {
		Connection conn = this.connectionPool.getResource();

		try {
			clearDumpingSelLog(conn, entityId, "desc");

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearLatestDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	/**
	 * Removes the single dump with the oldest dcm end timestamp.
	 */
	@Override
	public void clearOldestDumpingSelLog(int entityId) throws DcmDataAccessException {
		Connection conn = this.connectionPool.getResource();

		try {
			clearDumpingSelLog(conn, entityId, "asc");

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearLatestDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	@Override
	public void clearAllDumpingSelLog(int entityId) throws DcmDataAccessException {
		Connection conn = this.connectionPool.getResource();

		try {
			clearDumpingSelLogAction(conn, entityId);

		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearAllDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
	}

	/**
	 * Removes every dump of the entity. An entity with no dumps is a no-op.
	 */
	public void clearDumpingSelLogAction(Connection conn, int entityId)
			throws DcmDataAccessException {
		PreparedStatement statement = null;
		
		try {
			String sql = "delete from \"T_Entity_Dumping_Sel_Log\" where entity_id = ?;";
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			statement.addBatch();

			statement.executeBatch();
			statement.close();
			statement = null;
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		}
		finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
		}
	}
	/**
	 * Deletes at most one dump, the first one in the given timestamp order. If the entity has no
	 * dumps, nothing is deleted. If several dumps share a timestamp, only one of them goes.
	 */
	public void clearDumpingSelLog(Connection conn, int entityId, String sortOrder)
			throws DcmDataAccessException {
		PreparedStatement statement = null;
		
		try {
			// sortOrder is the sort direction ("asc" or "desc") that picks the dump to delete
			String sql = "delete from \"T_Entity_Dumping_Sel_Log\" where id in (select id from \"T_Entity_Dumping_Sel_Log\" where entity_id = ? order by dumping_dcm_end_timestamp "
					+ sortOrder + " limit 1);";
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			statement.addBatch();

			statement.executeBatch();
			statement.close();
			statement = null;
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while clearDumpingSelLog";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.DEL_OBJECT, e);
		}
		finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
		}
	}
	
	/**
	 * timeStamp is text that must match a stored dcm end timestamp exactly. The result is the
	 * first element built from the query rows.
	 */
	@Override
	public EntityDumpingSelLog getDumpingSelLog(int entityId, String timeStamp) throws DcmDataAccessException {

		EntityDumpingSelLog[]  ret = new EntityDumpingSelLog[1];
		ret[0] = new EntityDumpingSelLog();
		Connection conn = this.connectionPool.getResource();

		try {

			ret = getDumpingSelLogActionEx(conn,entityId,timeStamp,null);
		} catch (Exception e) {
			String msg = "Error while getDumpingSelLog";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
		return ret[0];
	}

	@Override
	public EntityDumpingSelLog getLatestDumpingSelLog(int entityId) throws DcmDataAccessException {

		EntityDumpingSelLog[]  ret = new EntityDumpingSelLog[1];
		ret[0] = new EntityDumpingSelLog();
		Connection conn = this.connectionPool.getResource();
		try {
			
			// MAX picks the dump with the newest dcm end timestamp.
			ret = getDumpingSelLogAction(conn, entityId, "MAX(dumping_dcm_end_timestamp) ");
		} catch (Exception e) {
			String msg = "Error while getDumpingSelLog";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
		return ret[0];
	}

	
	/**
	 * Reads one dump of the entity, selected by its exact dcm end timestamp.
	 */
	public EntityDumpingSelLog[] getDumpingSelLogActionEx(Connection conn, int entityId, String timeStamp, String option1)
			throws DcmDataAccessException {
		ResultSet rs = null;
		PreparedStatement statement = null;
		EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1]; 
		ret[0] = new EntityDumpingSelLog();

		try {
			// Each unnest call in the select list expands the same log_array, and PostgreSQL
			// advances them together, so every result row holds the fields of one log entry. A
			// dump with an empty array yields no rows, and entries come back in ascending seq
			// order.
			String sql = "SELECT a.entity_id, a.dumping_dcm_end_timestamp,a.dumping_entity_end_timestamp,a.dumping_timerange_secs, (unnest(a.log_array)).\"entity_id\", (unnest(a.log_array)).\"seq\", (unnest(a.log_array)).\"createTime\", (unnest(a.log_array)).\"platform\", (unnest(a.log_array)).\"logCategory\", (unnest(a.log_array)).\"logMessageBody\", (unnest(a.log_array)).\"logMessageSeverity\", (unnest(a.log_array)).\"rawRedfishLogBody\" FROM \"T_Entity_Dumping_Sel_Log\" AS a "
					+ "WHERE a.entity_id = ? AND a.dumping_dcm_end_timestamp = ? " + "ORDER BY a.dumping_dcm_end_timestamp DESC,  (unnest(a.log_array)).\"seq\" ASC;"; 
			
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			// untyped so that the server converts the text to the column's timestamp type
			statement.setObject(2, timeStamp, Types.OTHER);

			statement.addBatch();

			rs = statement.executeQuery();
			ret = fillDumpingSelLog(conn, entityId, rs);
			rs.close();
			rs = null;

			statement.close();
			statement = null;
			
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
		}
		return ret;
	}
	/**
	 * The grouped subquery finds the chosen timestamp for each entity, and the join keeps only the
	 * rows of the requested entity that match it. If several dumps share that timestamp, the rows
	 * of all of them are returned.
	 */
	public EntityDumpingSelLog[] getDumpingSelLogAction(Connection conn, int entityId, String timestampAggregate)
			throws DcmDataAccessException {
		ResultSet rs = null;
		PreparedStatement statement = null;
		EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1]; 
		ret[0] = new EntityDumpingSelLog();

		try {
			// timestampAggregate is the aggregate that selects which dump of the entity is read
			String sql = "SELECT a.entity_id, a.dumping_dcm_end_timestamp,a.dumping_entity_end_timestamp,a.dumping_timerange_secs, (unnest(a.log_array)).\"entity_id\", (unnest(a.log_array)).\"seq\", (unnest(a.log_array)).\"createTime\", (unnest(a.log_array)).\"platform\", (unnest(a.log_array)).\"logCategory\", (unnest(a.log_array)).\"logMessageBody\", (unnest(a.log_array)).\"logMessageSeverity\", (unnest(a.log_array)).\"rawRedfishLogBody\" FROM \"T_Entity_Dumping_Sel_Log\" AS a "
					+ "INNER JOIN " + "(SELECT entity_id," + timestampAggregate
					+ " AS compared_dcm_timestamp FROM \"T_Entity_Dumping_Sel_Log\" GROUP BY entity_id) AS b "
					+ "ON a.entity_id = b.entity_id AND compared_dcm_timestamp = a.dumping_dcm_end_timestamp " + "WHERE a.entity_id = ? "
					+ "ORDER BY a.dumping_dcm_end_timestamp DESC, (unnest(a.log_array)).\"seq\" ASC;"; 
			
			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);

			statement.addBatch();

			rs = statement.executeQuery();
			ret = fillDumpingSelLog(conn, entityId, rs);
			rs.close();
			rs = null;

			statement.close();
			statement = null;
			
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			}
		}
		return ret;
	}

	/**
	 * Errors are logged at debug level and rethrown with reason GET_OBJECT. The pooled connection
	 * is always returned.
	 */
	@Override
	public EntityDumpingSelLog[] getAllDumpingSelLog(int entityId) throws DcmDataAccessException {
		EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1];
		ret[0] = new EntityDumpingSelLog();
		Connection conn = this.connectionPool.getResource();

		try {

			ret = getAllDumpingSelLogAction(conn, entityId);
		} catch (Exception e) {
			String msg = "Error while getAllDumpingSelLog";
			DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
			throw new DcmDataAccessException(msg, DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			this.connectionPool.returnResource(conn);
		}
		return ret;
	}

    public EntityDumpingSelLog[] getAllDumpingSelLogAction(Connection conn, int entityId) throws DcmDataAccessException {
        ResultSet rs = null;
        PreparedStatement statement = null;
        EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1];
        ret[0] = new EntityDumpingSelLog();
        try {
			String sql = "SELECT a.entity_id, a.dumping_dcm_end_timestamp, a.dumping_entity_end_timestamp, a.dumping_timerange_secs, (unnest(a.log_array))."
					+ "\"entity_id\", (unnest(a.log_array))." + "\"seq\", " + "(unnest(a.log_array))." + "\"createTime\", "
					+ "(unnest(a.log_array))." + "\"platform\", " + "(unnest(a.log_array))." + "\"logCategory\",  "
					+ "(unnest(a.log_array))." + "\"logMessageBody\", " + "(unnest(a.log_array))."
					+ "\"logMessageSeverity\", " + "(unnest(a.log_array))." + "\"rawRedfishLogBody\" "
					+ "FROM \"T_Entity_Dumping_Sel_Log\" AS a "
					+ "WHERE entity_id = ? ORDER BY dumping_dcm_end_timestamp DESC, seq ASC;";

			statement = conn.prepareStatement(sql);
			statement.setLong(1, entityId);
			statement.addBatch();
			rs = statement.executeQuery();
			ret = fillDumpingSelLog(conn, entityId, rs);

			// Clean up
			rs.close();
			rs = null;
			statement.close();
			statement = null;
		} catch (Exception e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while getAllDumpingSelLogAction";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_OBJECT, e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				String msg = "Error while trying to close statement";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, e.getMessage()));
				// Do not throw here
			}
		}                   
        return ret;  
    }
    
    public EntityDumpingSelLog[] fillDumpingSelLog(Connection conn, int entityId, ResultSet rs) throws DcmDataAccessException {        
    	ZonedDateTime dumpingDcmEndTimestamp = null;         
    	ZonedDateTime preDumpingDcmEndTimestamp = null;
    	EntityDumpingSelLog tempDumpingSelLog = null;
    	ArrayList<EntityDumpingSelLog> dumpingSelLogList = new ArrayList<EntityDumpingSelLog>();
    	ArrayList<LogEntry> LogEntryList = new ArrayList<LogEntry>();
    	
		// A null connection or result set is not an error here. It returns a single empty record
		// instead of throwing.
		if (conn == null || rs == null) {
			EntityDumpingSelLog[] ret = new EntityDumpingSelLog[1];
			ret[0] = new EntityDumpingSelLog();
			return ret;
		}
				
 		try {
 			while(rs.next()) {
 	   			 		
 				// The timestamp is shifted to the JVM's default zone, so grouping and the stored
 				// values depend on the host zone setting. A null timestamp raises an exception
 				// that the catch below turns into DcmDataAccessException.
 				dumpingDcmEndTimestamp = ZonedDateTime.ofInstant(rs.getTimestamp("dumping_dcm_end_timestamp").toInstant(), ZoneId.systemDefault());
 				
 				// Rows for one dump are adjacent only because the query orders by
 				// dumping_dcm_end_timestamp first. A new record starts whenever that timestamp
 				// changes. For example, timestamps T2, T2, T1 give two records, the first holding
 				// two log entries and the second holding one.
 				if ((preDumpingDcmEndTimestamp == null) || (dumpingDcmEndTimestamp.compareTo(preDumpingDcmEndTimestamp) != 0)) {	
 					preDumpingDcmEndTimestamp = dumpingDcmEndTimestamp;
 					
 					if (tempDumpingSelLog != null) {
 						tempDumpingSelLog.setLogArray(LogEntryList.toArray(new LogEntry[0]));
 						// The finished group is added as a copy before tempDumpingSelLog is
 						// replaced by a fresh object for the next timestamp.
 						dumpingSelLogList.add(new EntityDumpingSelLog(tempDumpingSelLog));
 					}
 					
 					tempDumpingSelLog = new EntityDumpingSelLog();
 					LogEntryList = new ArrayList<LogEntry>();
 					
 					// Column 1 is the dump row's entity_id, while column 5 is the entity_id inside
 					// the unnested log element. Both share the name "entity_id", so they are read
 					// by position, and reordering the SELECT list breaks both reads.
 					tempDumpingSelLog.setEntityId((int)rs.getLong(1));
 					tempDumpingSelLog.setDumpingDcmEndTimestamp(dumpingDcmEndTimestamp);
 					tempDumpingSelLog.setDumpingEntityEndTimestamp(ZonedDateTime.ofInstant(rs.getTimestamp("dumping_entity_end_timestamp").toInstant(), ZoneId.systemDefault()));
 					tempDumpingSelLog.setDumpingTimeRangeSec(rs.getLong("dumping_timerange_secs"));  					
 					
 				} 
 				
 				Long selLogEntityId = rs.getLong(5);
 				int selLogSeq = rs.getInt("seq");
 				String selLogCreateTime = rs.getString("createTime");
 				String selLogPlatform = rs.getString("platform");
 				String selLogCategory = rs.getString("logCategory");
 				String selLogMessageBody = rs.getString("logMessageBody");
 				String selLogMessageSeverity = rs.getString("logMessageSeverity");
 				String selRawRedfishLogBody = rs.getString("rawRedfishLogBody");
 				
 				LogEntryList.add(new LogEntry(selLogEntityId.intValue(), selLogCreateTime, selLogPlatform, selLogCategory, selLogSeq, selLogMessageBody, selLogMessageSeverity, selRawRedfishLogBody));

 			}
 			
 			if (tempDumpingSelLog != null) {
 				tempDumpingSelLog.setLogArray(LogEntryList.toArray(new LogEntry[0]));
				dumpingSelLogList.add(new EntityDumpingSelLog(tempDumpingSelLog));
				// tempDumpingSelLog may be changed after add, so new a object or deep copy is needed
				
				// clean up
				LogEntryList = null;
				tempDumpingSelLog = null;
			} else { 
				// No rows still yields a one-element array holding an empty record, the same shape
				// as the null-argument return above, so callers always get at least one element.
				dumpingSelLogList.add(new EntityDumpingSelLog()); 
			}             

 		} catch (Exception e) {
 			String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while fillDumpingSelLog";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_OBJECT, e);
        } 
        
        return dumpingSelLogList.toArray(new EntityDumpingSelLog[0]);
    }
    @Override
    public ArrayList<FailureStatisticData> getFailureIndicator(FailureIndicatorBasedOn baseOn,
			FailureType failureType) throws DcmDataAccessException {
		Connection conn = connectionPool.getResource();
		PreparedStatement statement = null;
		ResultSet rs = null;
		ArrayList<FailureStatisticData> ret = new ArrayList<>();
		try {
			PropertiesModuleConfiguration config = (PropertiesModuleConfiguration) (Core.getInstance()
					.getConfigurationManager().getModuleConfiguration("props"));
			// A non-numeric sampling frequency throws NumberFormatException. That is not caught as
			// SQLException, but the finally block still returns the connection.
			int sampleInterval = Integer
					.parseInt(config.getProperty(InternalProperty.NODE_HEALTH_SAMPLING_FREQUENCY));
			String components;
			// STORAGE is widened to every storage-related component name. Any other type matches
			// only its own enum name.
			if (failureType == FailureType.STORAGE) {
				components = "'STORAGE','DISK','DRIVE','STORAGE_CONTROLLER','VOLUME'";
			} else {
				components = "'" + failureType.name() + "'";
			}
				String sql;
			// MODEL aggregates across both NODE and ENCLOSURE rows per component model. Other
			// bases filter entity_type by the enum name and aggregate per entity_id.
			if (baseOn == FailureIndicatorBasedOn.MODEL) {
				sql = "select " + "\"component_model\"," + "sum(\"failure_count\") as failure_count,"
						+ "sum(\"node_count\") as node_count," + "sum(\"total_sample_count\") as total_sample_count"
						+ " from \"T_Entity_Failure_Statistic\"" + " where "
						+ "(\"entity_type\"='NODE' or \"entity_type\"='ENCLOSURE') and " + "\"component\""
						+ " in (" + components + ") " + "group by \"component_model\";";
				
				statement = conn.prepareStatement(sql);
				rs = statement.executeQuery();
				while (rs.next()) {
					FailureStatisticData data = new FailureStatisticData();
					data.setNodeCount(rs.getLong("node_count"));
					data.setTotalSampleCount(rs.getLong("total_sample_count"));
					data.setFailureCount(rs.getInt("failure_count"));
					data.setComponentModel(rs.getString("component_model"));
					data.setComponent(failureType.name());
					data.setSampleInterval(sampleInterval);
					ret.add(data);
				}
				rs.close();
				rs = null;
				statement.close();
				statement = null;
			} else {
				sql = "select " + "\"entity_id\"," + "sum(\"failure_count\") as failure_count,"
						+ "sum(\"node_count\") as node_count," + "sum(\"total_sample_count\") as total_sample_count"
						+ " from \"T_Entity_Failure_Statistic\"" + " where " + "\"entity_type\"='" + baseOn.name()
						+ "' and " + "\"component\"" + " in (" + components + ") " + "group by \"entity_id\";";
				
				statement = conn.prepareStatement(sql);
				rs = statement.executeQuery();
				while (rs.next()) {
					FailureStatisticData data = new FailureStatisticData();
					data.setNodeCount(rs.getLong("node_count"));
					data.setTotalSampleCount(rs.getLong("total_sample_count"));
					data.setFailureCount(rs.getInt("failure_count"));
					// Per-entity results carry no model. Only the MODEL branch fills
					// componentModel.
					data.setComponentModel(null);
					data.setComponent(failureType.name());
					data.setSampleInterval(sampleInterval);
					data.setEntityId(rs.getInt("entity_id"));
					ret.add(data);
				}
				rs.close();
				rs = null;
				statement.close();
				statement = null;
			}
		} catch (SQLException e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while trying to get model failure indicator data";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, e);
		}
			finally {
				// Close failures are collected and thrown only after the connection is returned.
				// If both closes fail, the statement failure replaces the result-set failure.
				DcmDataAccessException e = null;
				try {
					if (rs != null) {
						rs.close();
					}
				} catch (SQLException rsException) {
					String msg = "Error while trying to get model failure indicator data";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
					e = new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, rsException);
				}
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException smException) {
					String msg = "Error while trying to get a failure indicator data";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
					e = new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, smException);
				}
				// The connection is returned before any close failure is rethrown, so the pool
				// gets it back on every path.
				connectionPool.returnResource(conn);
				if (e != null) {
					throw e;
				}
			}
		return ret;
	}

    @Override
	public ConcurrentHashMap<Integer, Inventory> loadInventory() {
		ConcurrentHashMap<Integer, Inventory> ret = new ConcurrentHashMap<>();
		Connection conn = connectionPool.getResource();
		// With no connection the method returns an empty map instead of throwing.
		if (conn == null) {
			DataLogic.logger.error("Failed getting a connection from connedction pool");
			return ret;
		}
		PreparedStatement statement = null;
		ResultSet res = null;
		// SQL errors are logged and not rethrown. The caller receives whatever rows were read
		// before the failure, possibly an empty map.
		try {
			String sqlSelect = "select entity_id, inventory from \"T_Inventory\"";

			statement = conn.prepareStatement(sqlSelect);
			res = statement.executeQuery();
			while (res.next()) {
				int entity_id = res.getInt("entity_id");
				String strInventory = res.getString("inventory");
				Inventory inventory = json2Inventory(strInventory);
				ret.put(entity_id, inventory);
			}
		} catch (SQLException e) {
			String exceptionDesc = getSQLExceptionDesc(e);
			String msg = "Error while trying to load inventory";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));

		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException rsException) {
				String msg = "Error while trying to load inventory";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
				// Do not throw here
			}
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException smException) {
				String msg = "Error while trying to load inventory";
				DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
				// Do not throw here
			}

			connectionPool.returnResource(conn);
		}
		return ret;
	}

	/**
	 * Unparseable JSON becomes an empty Inventory, so the entity still appears in the loaded map.
	 */
	private static Inventory json2Inventory(String json) {
		try {
			return mapper.readValue(json, Inventory.class);
		} catch (IOException e) {
			e.printStackTrace();
			return new Inventory();
		}
	}

	@Override
	public void updateInventory(HashMap<Integer, Inventory> inventoryTable) throws DcmDataAccessException {

		// An empty table returns before a pooled connection is taken, so nothing is opened or
		// committed.
		if (inventoryTable.isEmpty()) {
			return;
		}
		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			DataLogic.logger.debug("Failed getting a connection from the pool");
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		// The statement sits in a one-element array because it is assigned inside try, and the
		// lambda below can only capture effectively final locals.
		PreparedStatement[] statement = new PreparedStatement[1];
		try {
			openTransaction(storeConnection);

			String sqlupdate = "update \"T_Inventory\" set inventory = ? where entity_id = ?";

			statement[0] = storeConnection.prepareStatement(sqlupdate);

			// Consumer cannot throw checked exceptions, so a failure binding one entry is logged
			// and that entry is skipped. The remaining entries still go into the batch.
			inventoryTable.entrySet().stream().forEach(entry -> {
				try {
					statement[0].setString(1, inventory2Json(entry.getValue()));
					// Parameter 1 is the JSON and parameter 2 is the id, matching the order of
					// placeholders in the UPDATE.
					statement[0].setInt(2, entry.getKey());
					statement[0].addBatch();
				} catch (SQLException e) {
					DataLogic.logger.error("Failed to update inventory of entity " + entry.getKey());
				}
			});
			statement[0].executeBatch();
			// operationSuccess is handed to finalizeOperation in finally, so it must become true
			// only after executeBatch returns without throwing.
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);

			String msg = String.format("Error while trying to update batch inventory.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			if (statement[0] != null) {
				try {
					statement[0].close();
				} catch (Exception e) {
				}
			}
			// This runs on both success and failure. The connection goes back to the pool only
			// after the transaction is finalized and closed.
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			// Return connection to pool
			connectionPool.returnResource(storeConnection);
		}
	}

	/**
	 * A serialization failure yields an empty string, which is then written as the inventory
	 * value.
	 */
	private String inventory2Json(Inventory value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void storeInventory(HashMap<Integer, Inventory> inventoryTable) throws DcmDataAccessException {

		if (inventoryTable.isEmpty()) {
			return;
		}
		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			DataLogic.logger.debug("Failed getting a connection from the pool");
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement[] statement = new PreparedStatement[1];
		try {
			openTransaction(storeConnection);

			String sqladd = "INSERT INTO \"T_Inventory\" " + "(\"entity_id\" , "
					+ "\"inventory\") " + "VALUES (?, ?)";

			statement[0] = storeConnection.prepareStatement(sqladd);

			inventoryTable.entrySet().stream().forEach(entry -> {
				try {
					statement[0].setInt(1, entry.getKey());
					statement[0].setString(2, inventory2Json(entry.getValue()));
					statement[0].addBatch();
				} catch (SQLException e) {
					DataLogic.logger.error("Failed to store inventory of entity " + entry.getKey());
				}
			});
			statement[0].executeBatch();
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);

			String msg = String.format("Error while trying to store batch inventory.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			if (statement[0] != null) {
				try {
					statement[0].close();
				} catch (Exception e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			// Return connection to pool
			connectionPool.returnResource(storeConnection);
		}
	}

	/**
	 * Unlike store and update, an empty ids array still takes a connection and runs an empty
	 * batch.
	 */
	@Override
	public void removeInventory(int[] ids) throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			DataLogic.logger.debug("Failed getting a connection from the pool");
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement[] statement = new PreparedStatement[1];
		try {
			openTransaction(storeConnection);

			String sqladd = "DELETE FROM \"T_Inventory\" WHERE (entity_id = ?)";

			statement[0] = storeConnection.prepareStatement(sqladd);

			// The same capture rule applies here: a failed bind for one id is logged and skipped,
			// not propagated.
			IntStream.range(0, ids.length).forEach(index -> {
				try {
					statement[0].setInt(1, ids[index]);
					statement[0].addBatch();
				} catch (SQLException e) {
					DataLogic.logger.error("Failed to delete inventory of entity " + ids[index]);
				}
			});
			statement[0].executeBatch();
			operationSuccess = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);

			String msg = String.format("Error while trying to store batch inventory.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);
		} finally {
			if (statement[0] != null) {
				try {
					statement[0].close();
				} catch (Exception e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			// Return connection to pool
			connectionPool.returnResource(storeConnection);
		}
	}

    /*
     * PostgreSQL-specific data access: statements here use ON CONFLICT and DISTINCT ON, which are
     * PostgreSQL syntax, and quote mixed-case table names so they keep their exact case.
     */

    /**
	 * Migrates properties and values from Inventory into T_Entity_Property_History
	 * @param inventories Inventory collection to migrate
	 * @throws DcmDataAccessException
	 */
    @Override
    public void updateInvHistory(Collection<Inventory> inventories) throws DcmDataAccessException {
        // Returns before a pooled connection is taken, so an empty input costs nothing.
        if (inventories.isEmpty()) return;
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null) {
            DataLogic.logger.debug("Failed getting a connection from the pool");
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }        
        boolean operationSuccess = false;
        try {
            openTransaction(storeConnection);
            String sql = "INSERT INTO \"T_Entity_Property_History\"(entity_id, property_name, value) VALUES (?, ?, ?) " +
                    "ON CONFLICT (entity_id, property_name) DO UPDATE SET value=EXCLUDED.value;";
            try (PreparedStatement stat = storeConnection.prepareStatement(sql)) {
                final int MAX_BATCH = 2000;
                int batchCount = 0;
                // insert new Server Entity History Data into database.
                for (Inventory inv: inventories) {
                    // Inventories without a SYSTEM category, a System resource, or properties are
                    // skipped without error.
                    if (inv.getResourceCategories() == null) continue;
                    InventoryResourceCategory sysCat =
                            Arrays.stream(inv.getResourceCategories()).filter(cat -> "SYSTEM".equalsIgnoreCase(cat.getType())).
                                    findFirst().orElse(null);
                    if (sysCat == null || sysCat.getResources() == null) continue;
                    InventoryResource sysRes = Arrays.stream(sysCat.getResources()).
                            filter(res -> "System".equalsIgnoreCase(res.getType())).findFirst().orElse(null);
                    if (sysRes == null || sysRes.getProperties() == null) continue;
                    String sku = null;
                    String uuid = null;
                    int found = 0;
                    final int EXPECTED_FOUND = 2;
                    for (InventoryProperty p: sysRes.getProperties()) {
                        // Locale.US keeps the upper-casing independent of the default locale,
                        // where letters such as 'i' can fold differently.
                        switch (p.getName().toUpperCase(Locale.US)) {
                            case "SKU":
                                if (p.getValue() != null && !p.getValue().isBlank()) {
                                    found++;
                                    sku = p.getValue();
                                }
                                break;
                            case "UUID":
                                if (p.getValue() != null && !p.getValue().isBlank()) {
                                    found++;
                                    uuid = p.getValue();
                                }
                                break;
                        }
                        // found counts non-blank hits, not distinct names. Two non-blank SKU
                        // entries also reach 2 and end the scan, with the later SKU kept and no
                        // UUID.
                        if (found == EXPECTED_FOUND) break;
                    } // reach end of inner for
                    if (sku != null || uuid != null) {
                        if (sku != null) {
                            stat.setInt(1, inv.getEntityId());
                            stat.setString(2, "sku");
                            stat.setString(3, sku);
                            stat.addBatch();
                            batchCount++;
                        }
                        if (uuid != null) {
                            stat.setInt(1, inv.getEntityId());
                            stat.setString(2, "uuid");
                            stat.setString(3, uuid);
                            stat.addBatch();
                            batchCount++;
                        }
                        // The size is checked only after each inventory, which can add two rows. A
                        // batch can therefore reach MAX_BATCH + 1, for example 1999 + 2 = 2001.
                        if (batchCount >= MAX_BATCH) {
                            stat.executeBatch();
                            batchCount = 0;
                        }
                    } // if found
                } // for each inventory
                // Flushes the remainder that stayed under MAX_BATCH.
                if (batchCount > 0) {
                    stat.executeBatch();
                    batchCount = 0;
                }
            } // try with statement
            operationSuccess = true;
        } catch (Exception sqlException) {
            final String exceptionDesc = getSQLExceptionDesc(sqlException);
            final String msg = String.format("Error while trying to update inventory history.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            // finalizeOperation runs before closeTransaction, and the connection goes back to the
            // pool last.
            finalizeOperation(storeConnection, operationSuccess, "Update Inventory History");
            closeTransaction(storeConnection);
            connectionPool.returnResource(storeConnection);
        }
    }



    /**
	 * load the latest cpu telemetry measurements
	 */
    @Override
    public ConcurrentHashMap<Integer, ServerCPUTelemetry> loadLatestCpuTelemetryData(Set<Integer> ids) {
        Connection conn = connectionPool.getResource();
        PreparedStatement statementSelect = null;
		PreparedStatement statementQuery = null;
		ResultSet rsSelect = null;
        ResultSet rsQuery = null;
        ConcurrentHashMap<Integer, ServerCPUTelemetry> ret = new ConcurrentHashMap<Integer, ServerCPUTelemetry>();

        try {
            // get the lastest measurement for each node
            String sqlSelect = "select distinct on (entity_id) entity_id, T1.snapshot_id, last_measurement_date, sample_count from " 
			+ "\"T_CPU_Telemetry_Measurement\" as T1 inner join " 
       		+ "\t(select max(measurement_date) as last_measurement_date, count(measurement_date) as sample_count, snapshot_id "
       		+ " from \t\"T_CPU_Telemetry_Measurement\" group by entity_id, snapshot_id) "
       		+ "\tas T2 on T1.snapshot_id = T2.snapshot_id and measurement_date = last_measurement_date order by entity_id, measurement_date desc;";
            statementSelect = conn.prepareStatement(sqlSelect);
            rsSelect = statementSelect.executeQuery();

            // get snapshot data of lastest measurements for each node
            StringBuilder snapshot_ids = new StringBuilder();
            while (rsSelect.next()) {
                int entity_id = rsSelect.getInt("entity_id");
                // The query returns every entity, and the requested set is filtered here on the
                // client side.
                if(!ids.contains(entity_id)) {
                    continue;
                }
                ServerCPUTelemetry serverData =  new ServerCPUTelemetry();
                serverData.setEntityId(entity_id);
                serverData.setSampleCount(rsSelect.getInt("sample_count"));
                serverData.setTime(rsSelect.getTimestamp("last_measurement_date"));
                ret.put(entity_id, serverData);
                snapshot_ids.append(rsSelect.getInt("snapshot_id") + " ,");
            }
            
            // Length 0 means no requested entity has a measurement, so there is nothing to join.
            if(snapshot_ids.length() <= 1) {
                return ret;
            }

            // Each id was appended as "<id> ,", so only the final comma is removed. For example,
            // ids 5 and 6 give "5 ,6 ," and become "5 ,6 " for the IN list.
            snapshot_ids.delete(snapshot_ids.length()-1, snapshot_ids.length());
            String sqlQuery = 
			"select entity_id, name, device_model, asset_tag, cpu_index, telemetry_name, value, interval, \"T_CPU_Telemetry_Snapshot\".snapshot_id "
            + "from \"T_CPU_Telemetry_Snapshot\", \"T_CPU_Telemetry_Snapshot_Rawdata\" ";
            sqlQuery += " where \"T_CPU_Telemetry_Snapshot\".snapshot_id in (" + snapshot_ids.toString() + ")";
            sqlQuery += " and \"T_CPU_Telemetry_Snapshot\".snapshot_id = \"T_CPU_Telemetry_Snapshot_Rawdata\".snapshot_id ";
			sqlQuery += " order by entity_id, cpu_index;";
			statementQuery = conn.prepareStatement(sqlQuery);
			rsQuery = statementQuery.executeQuery();

			// generate cpu telemetry data for each metrics table entry
            int curSnapshotId = -1;
            int curEntityId = -1;
			int curCpuIndex = -1;
			String telemetry_name = null;
			String value = null;

            ArrayList<CPUTelemetry> cpuList = null;
			ServerCPUTelemetry curServerData = null;
			CPUTelemetry curCPUData = null;
			// Rows are sorted by entity_id then cpu_index. Each kept entity contributes exactly
			// one snapshot id, so all rows of one server arrive together and a change of entity or
			// snapshot marks a new server.
			while (rsQuery.next()) {
				int snapshot_id = rsQuery.getInt("snapshot_id");
				int entity_id = rsQuery.getInt("entity_id");

				// create new server data node
				if(curSnapshotId != snapshot_id || curEntityId != entity_id)
				{
					// save cpu list to previous server data node
					if(curServerData != null)
					{
						curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));
					}

					curServerData = ret.get(entity_id);
					if(curServerData == null)
					{
						// This row's entity was not requested, so it is skipped. curServerData
						// stays null, so the next new server does not save a list onto it. The cur
						// ids are left unchanged, so later rows of the same entity also end up
						// here.
						continue;
					}

					curServerData.setName(rsQuery.getString("name"));
					curServerData.setDeviceModel(rsQuery.getString("device_model"));
					curServerData.setAssetTag(rsQuery.getString("asset_tag"));
					curServerData.setSampleInterval(rsQuery.getInt("interval"));

					cpuList = new ArrayList<CPUTelemetry>();

					curSnapshotId = snapshot_id;
                    curEntityId = entity_id;
					// Reset so the first row of the next server always opens a new CPU, even if
					// its cpu_index equals the last one seen.
					curCpuIndex = -1;
				}

				// create new cpu telmetry data
				int cpu_index = rsQuery.getInt("cpu_index");
				if(curCpuIndex != cpu_index)
				{
					curCPUData = new CPUTelemetry();
					curCPUData.setCpuIndex(cpu_index);

					HashMap<String, String> telemetryList = new HashMap<>();
					curCPUData.setTelemetryList(telemetryList);
					cpuList.add(curCPUData);

					curCpuIndex = cpu_index;
				}

				// update metrics value
				telemetry_name = rsQuery.getString("telemetry_name");
				value = rsQuery.getString("value");
				// storeCpuTelemetryMeasurement writes the brand as a raw-data row named
				// "cpuBrand". It is mapped back to the brand field here and kept out of the
				// telemetry map.
				if(telemetry_name.equals("cpuBrand"))
				{
					curCPUData.setCpuBrand(value);
				}
				else
				{
                    curCPUData.getTelemetryList().put(telemetry_name, value);
				}
			}

            // save cpu list for last server data node
            if(curServerData != null)
            {
                curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));
            }

            // These are closed and nulled on the success path so the finally block does not close
            // them a second time.
            rsQuery.close();
			rsQuery = null;
			statementQuery.close();
			statementQuery = null;
			rsSelect.close();
			rsSelect = null;
			statementSelect.close();
			statementSelect = null;

            return ret;
        } catch (SQLException e) {
            final String exceptionDesc = getSQLExceptionDesc(e);
			final String msg = "Error while trying to load cpu telemetry data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            // Errors are only logged and no exception reaches the caller. Whatever servers were
            // filled before the failure are returned, possibly without CPU lists.
            return ret;
        } finally {
            try {
                if (rsSelect != null) {
                    rsSelect.close();
                }
            } catch (SQLException rsException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementSelect != null) {
                    statementSelect.close();
                }
            } catch (SQLException smException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }
            try {
                if (rsQuery != null) {
                    rsQuery.close();
                }
            } catch (SQLException rsException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementQuery != null) {
                    statementQuery.close();
                }
            } catch (SQLException smException) {
                final String msg = "Error while trying to load cpu telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }
            connectionPool.returnResource(conn);
        }
    }

    /**
	 * update the latest cpu telemetry measurements
	 * @throws DcmDataAccessException
	 */
	@Override
	public void updateCpuTelemetryData(ServerCPUTelemetry[] serverCpuTelemetryList) throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statementQuery = null;
		PreparedStatement statementUpdate = null;
		ResultSet rsQuery = null;

		try {
			openTransaction(storeConnection);

			// insert measurement
			String sqlQuery = "select entity_id, snapshot_id from \"T_CPU_Telemetry_Measurement\" where entity_id=? order by measurement_date desc limit 1;";
			String sqlUpdate = "Insert into \"T_CPU_Telemetry_Measurement\" ("
					+ "entity_id, snapshot_id, measurement_date" + ")" + "values ("
					+ "?, ?, ?" + ")";

			statementUpdate = storeConnection.prepareStatement(sqlUpdate);

			// Each server gets a new measurement row pointing at the snapshot of its latest
			// measurement, which raises that snapshot's sample count. Entities with no earlier
			// measurement are skipped.
			for (ServerCPUTelemetry serverData : serverCpuTelemetryList) {
				int entity_id = serverData.getEntityId();

				// A new query statement is prepared for each server. It is closed in both branches
				// before the next iteration, so at most one is open when the finally block runs.
				statementQuery = storeConnection.prepareStatement(sqlQuery);				
				statementQuery.setInt(1, entity_id);
				rsQuery = statementQuery.executeQuery();

				// insert measurement data
				if (rsQuery.next()) {
					int snapshot_id = rsQuery.getInt("snapshot_id");

					rsQuery.close();
					rsQuery = null;
					statementQuery.close();
					statementQuery = null;
				
					statementUpdate.setInt(1, entity_id);
					statementUpdate.setInt(2, snapshot_id);
					statementUpdate.setTimestamp(3, new Timestamp(serverData.getTime().getTime()));

					statementUpdate.addBatch();
				} else {
					rsQuery.close();
					rsQuery = null;
					statementQuery.close();
					statementQuery = null;
				}
			}
			
			// All appended measurements are committed together, after the loop.
			statementUpdate.executeBatch();

			statementUpdate.close();
			statementUpdate = null;

			operationSuccess = true;
		} catch (SQLException sqlException) {
			final String exceptionDesc = getSQLExceptionDesc(sqlException);
			final String msg = String.format("Error while trying to store batch measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		} finally {
			if (statementUpdate != null) {
				try {
					statementUpdate.close();
				} catch (SQLException e) {
				}
			}
			if (rsQuery != null) {
				try {
					rsQuery.close();
				} catch (SQLException e) {
				}
			}
			if (statementQuery != null) {
				try {
					statementQuery.close();
				} catch (SQLException e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			connectionPool.returnResource(storeConnection);
		}
	}

    /**
	 * store cpu telemetry measurement
	 * @throws DcmDataAccessException
	 */
	@Override
	public void storeCpuTelemetryMeasurement(ServerCPUTelemetry[] serverCpuTelemetryList, HashSet<String> dynamicalPccTelemetries)
			throws DcmDataAccessException {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null) {
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		boolean operationSuccess = false;
		PreparedStatement statementAddMeasurement = null;
		PreparedStatement statementCreateSnapshot = null;
		PreparedStatement statementAddSnapshotMetrics = null;

		try {
			openTransaction(storeConnection);

			// prepare insert statement
			String sqlAddMeasuremnnt = "INSERT INTO \"T_CPU_Telemetry_Measurement\" ("
					+ "\"entity_id\", \"snapshot_id\" , \"measurement_date\"" + ")" + "VALUES ("
					+ "?, ?, ?" + ")";
			String sqlCreateSnapshot = "INSERT INTO \"T_CPU_Telemetry_Snapshot\" ("
					+ "\"entity_id\" , \"name\", \"device_model\", \"asset_tag\", \"interval\"" + ")" + "VALUES ("
					+ "?, ?, ?, ?, ?" + ")";
			String sqlAddSnapshotMetrics = "INSERT INTO \"T_CPU_Telemetry_Snapshot_Rawdata\" ("
					+ "\"snapshot_id\" , \"cpu_index\" , \"telemetry_name\", \"value\"" + ")" + "VALUES ("
					+ "?, ?, ?, ?" + ")";
			
			statementAddMeasurement = storeConnection.prepareStatement(sqlAddMeasuremnnt);
			statementCreateSnapshot = storeConnection.prepareStatement(sqlCreateSnapshot);
			statementAddSnapshotMetrics = storeConnection.prepareStatement(sqlAddSnapshotMetrics);


			/*
			 *  measurement -> snapshot  (1:1)
			 *  cpu telemetry snapshot -> metrics (1:N)
			 */

			// insert snapshot data
			for(ServerCPUTelemetry serverData: serverCpuTelemetryList)
			{
				// create snapshot for CPU Telemetry data
				statementCreateSnapshot.setInt(1, serverData.getEntityId());
				statementCreateSnapshot.setString(2, serverData.getName());
				statementCreateSnapshot.setString(3, serverData.getDeviceModel());
				statementCreateSnapshot.setString(4, serverData.getAssetTag());
				statementCreateSnapshot.setInt(5, serverData.getSampleInterval());

				// save metric snapshot data
				int res = statementCreateSnapshot.executeUpdate();
				// This DcmDataAccessException is not a SQLException, so it bypasses the handler
				// below. operationSuccess is still false when the finally block runs.
				if (res != 1) {
					throw new DcmDataAccessException("Error while creating new CPU telemetry measuremnt point",
							DcmDataAccessException.DcmDataAccessExceptionReason.ADD_OBJECT);
				}
				int snapshot_id = getLastAutoGeneratedID(statementCreateSnapshot,
						"T_CPU_Telemetry_Snapshot", "snapshot_id");
				// getLastAutoGeneratedID returning -1 is treated as a failed insert.
				if (snapshot_id == -1) {
					throw new DcmDataAccessException("Error while creating new CPU telemetry snapshot",
							DcmDataAccessException.DcmDataAccessExceptionReason.ADD_OBJECT);
				}

				// insert CPU Telemetry data
				CPUTelemetry[] cpuList = serverData.getCpuList();
				for(CPUTelemetry cpuTelemetry : cpuList)
				{
					// Parameters 1 and 2 are set once per CPU. JDBC keeps set parameter values
					// across addBatch, so the metric rows below only replace 3 and 4.
					statementAddSnapshotMetrics.setInt(1, snapshot_id);
					statementAddSnapshotMetrics.setInt(2, cpuTelemetry.getCpuIndex());
					statementAddSnapshotMetrics.setString(3, "cpuBrand");
					statementAddSnapshotMetrics.setString(4, cpuTelemetry.getCpuBrand());

					statementAddSnapshotMetrics.addBatch();

					Map<String, String> metrics = cpuTelemetry.getTelemetryList();
					Set<String> keyset = metrics.keySet();
					for(String metricsName : keyset)
					{
						// omit DPCC Telemetry data
						if(dynamicalPccTelemetries.contains(metricsName))
						{
							continue;
						}

						String value = metrics.get(metricsName);
						statementAddSnapshotMetrics.setString(3, metricsName);
						statementAddSnapshotMetrics.setString(4, value);

						statementAddSnapshotMetrics.addBatch();
					}
				}

				// The batch is flushed once per server, so its raw data is written before that
				// server's measurement row.
				statementAddSnapshotMetrics.executeBatch();

				// insert measurement
				statementAddMeasurement.setInt(1, serverData.getEntityId());
				statementAddMeasurement.setInt(2, snapshot_id);
				statementAddMeasurement.setTimestamp(3, new Timestamp(serverData.getTime().getTime()));

				statementAddMeasurement.executeUpdate();
			}


			statementCreateSnapshot.close();
			statementCreateSnapshot = null;
			statementAddSnapshotMetrics.close();
			statementAddSnapshotMetrics = null;
			statementAddMeasurement.close();
			statementAddMeasurement = null;
		
			operationSuccess = true;
		} catch (SQLException sqlException) {
			final String exceptionDesc = getSQLExceptionDesc(sqlException);
			final String msg = String.format("Error while trying to store batch measurements.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		} finally {
			if (statementCreateSnapshot != null) {
				try {
					statementCreateSnapshot.close();
				} catch (Exception e) {
				}
			}
			if (statementAddSnapshotMetrics != null) {
				try {
					statementAddSnapshotMetrics.close();
				} catch (Exception e) {
				}
			}
			if (statementAddMeasurement != null) {
				try {
					statementAddMeasurement.close();
				} catch (Exception e) {
				}
			}
			finalizeOperation(storeConnection, operationSuccess, "Store Measurement");
			closeTransaction(storeConnection);
			connectionPool.returnResource(storeConnection);
		}
	}

	/**
	 * checking whether has siaas entry
	 */
	@Override
	public boolean hasSiAASData() throws DcmDataAccessException {
		// Returns true only if T_SIAAS_Component has at least one row. LIMIT 1 stops the scan at
		// the first row.
		Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        try (Statement statement = storeConnection.createStatement();
             ResultSet rs = statement.executeQuery("select 1 from \"T_SIAAS_Component\" limit 1;");
        ) {
            // Statement and result set close through try-with-resources, and the connection is
            // returned in finally.
            return rs.next();
        } catch (SQLException sqlException) {
            final String exceptionDesc = getSQLExceptionDesc(sqlException);
            final String msg = String.format("Error while trying to init SiAAS Master Meter Reference Counter.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(storeConnection);
        }
	}

    /*
     * PostgreSQL database implementation.
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public void storeSiAASMeteredTelemetries(List<SiAASMeteredTelemetry> siaasTelemetries) throws DcmDataAccessException {
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null)
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);

        // Upsert keyed on (component_id, feature_id, interval). On a conflict the incoming count
        // is added to the stored one, but only when the incoming update_time is strictly newer.
        // Otherwise the row is left unchanged and the incoming count is dropped, so resending the
        // same batch does not double-count.
        String sql = "INSERT INTO \"T_SIAAS_Metered_Telemetry\"(" +
                "component_id, feature_id, feature_count, update_time, \"interval\")" +
                "VALUES (?, ?, ?, ?, ?) " +
                "ON CONFLICT(component_id,feature_id,\"interval\") DO UPDATE " +
                "SET feature_count=\"T_SIAAS_Metered_Telemetry\".feature_count + EXCLUDED.feature_count, " +
                "update_time=EXCLUDED.update_time " +
                "WHERE EXCLUDED.update_time > \"T_SIAAS_Metered_Telemetry\".update_time;";
        
        int batchCount = 0;
        try (PreparedStatement statement = storeConnection.prepareStatement(sql)) {
            for (SiAASMeteredTelemetry t : siaasTelemetries) {
                int i = 1;

                statement.setInt(i++, t.cpuId);
                statement.setString(i++, t.featureId);
                statement.setInt(i++, t.featureCount);
                statement.setTimestamp(i++, new Timestamp(t.updateTime.getTime()));
                statement.setInt(i++, t.interval);

                statement.addBatch();
                batchCount++;
            }

            // The whole list goes out as one batch at the end. An empty list sends nothing to the
            // database.
            if (batchCount > 0) {
                statement.executeBatch();
                statement.clearBatch();
                batchCount = 0;
            }

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to store SiAAS metered telemetries.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);

        } finally {
            // The connection goes back to the pool on both the success and the failure path.
            connectionPool.returnResource(storeConnection);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initSiAASMasterMeterReferenceCounter() throws DcmDataAccessException {
        Connection storeConnection = connectionPool.getResource();
        if (storeConnection == null)
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);

        // Inserts one 'MMRC' row for each (component_id, interval) group. Its count is the sum of
        // feature_count over the group's rows, and its time is the group's latest update_time.
        // dumpSiAASTelemetry reads these rows as the master meter reference count, not as a
        // feature.
        String sql = "INSERT INTO \"T_SIAAS_Metered_Telemetry\"(" +
                "component_id, feature_id, feature_count, update_time, \"interval\")" +
                "select component_id, 'MMRC', sum(feature_count), max(update_time), \"interval\"" +
                "from \"T_SIAAS_Metered_Telemetry\" group by component_id, interval;";

        try (Statement statement = storeConnection.createStatement()) {
            statement.execute(sql);

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to init SiAAS Master Meter Reference Counter.");
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA, sqlException);

        } finally {
            connectionPool.returnResource(storeConnection);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServerCPUTelemetry[] dumpServerCPUTelemetry(Date startTime, Date endTime) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        PreparedStatement statementSelect = null;
        PreparedStatement statementQuery = null;
        ResultSet rsSelect = null;
        ResultSet rsQuery = null;

        HashMap<Integer, ServerCPUTelemetry> snapshotList = new HashMap<>();

        try {

            // Each bound is optional. The start bound is exclusive and the end bound is inclusive.
            // With both null, every measurement is counted.
            String timeRange = "";
            if (startTime != null)
                timeRange += "\"measurement_date\" > ? and ";
            if (endTime != null)
                timeRange += "\"measurement_date\" <= ? and ";

            String sqlSelect = "select T1.entity_id, T1.snapshot_id, "
                            + " name, "
                            + " device_model, "
                            + " asset_tag, interval, max(measurement_date)"
                            + " as last_measurement_date, count(measurement_date) as sample_count "
                            + " from \"T_CPU_Telemetry_Measurement\" as T1, \"T_CPU_Telemetry_Snapshot\" as T2 where "
                            + timeRange + " T1.snapshot_id = T2.snapshot_id\r\n"
                            + " group by T1.entity_id, T1.snapshot_id, "
                            + " name, device_model,  asset_tag,  interval order by entity_id, snapshot_id;";

            statementSelect = conn.prepareStatement(sqlSelect);
            // Parameter positions depend on which bounds are present. With only endTime given, it
            // binds to position 1.
            int paramIndex = 1;
            if (startTime != null)
                statementSelect.setTimestamp(paramIndex++, new Timestamp(startTime.getTime()));
            if (endTime != null)
                statementSelect.setTimestamp(paramIndex, new Timestamp(endTime.getTime()));

            rsSelect = statementSelect.executeQuery();
            StringBuilder snapshot_ids = new StringBuilder();
            while (rsSelect.next()) {
                ServerCPUTelemetry serverData = new ServerCPUTelemetry();
                int snapshot_id = rsSelect.getInt("snapshot_id");
                serverData.setEntityId(rsSelect.getInt("entity_id"));
                serverData.setSampleCount(rsSelect.getInt("sample_count"));
                serverData.setTime(rsSelect.getTimestamp("last_measurement_date"));
                serverData.setSampleInterval(rsSelect.getInt("interval"));
                serverData.setName(rsSelect.getString("name"));
                serverData.setDeviceModel(rsSelect.getString("device_model"));
                serverData.setAssetTag(rsSelect.getString("asset_tag"));
                // Ids are joined as "id ,". For ids 4 and 7 the text becomes "4 ,7 ,", and
                // removing the final character gives "4 ,7 ", which is a valid IN list.
                snapshot_ids.append(snapshot_id + " ,");
                snapshotList.put(snapshot_id, serverData);

            }

            // No snapshot matched the time range, so an empty array is returned and the raw-data
            // query is never built.
            if (snapshot_ids.length() <= 1)
                return snapshotList.values().toArray(new ServerCPUTelemetry[0]);
            snapshot_ids.delete(snapshot_ids.length() - 1, snapshot_ids.length());

            // The grouping loop below depends on this ORDER BY. Rows must arrive grouped by
            // snapshot and then by CPU index, or CPUs get split into duplicate entries.
            String sqlQuery = "select cpu_index, telemetry_name, value, snapshot_id"
                                + " from \"T_CPU_Telemetry_Snapshot_Rawdata\"  "
                                + "where snapshot_id in ("
                    + snapshot_ids.toString() + ") order by snapshot_id, cpu_index;";

            statementQuery = conn.prepareStatement(sqlQuery);
            rsQuery = statementQuery.executeQuery();

            int curSnapshotId = -1;
            int curCpuIndex = -1;
            String telemetry_name = null;
            String value = null;

            ArrayList<CPUTelemetry> cpuList = null;
            ServerCPUTelemetry curServerData = null;
            CPUTelemetry curCPUData = null;
            while (rsQuery.next()) {
                int snapshot_id = rsQuery.getInt("snapshot_id");
                // When the snapshot changes, the CPU list collected for the previous snapshot is
                // stored on that snapshot's server entry.
                if (curSnapshotId != snapshot_id) {
                    if (curServerData != null) {
                        curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));
                    }
                    curServerData = snapshotList.get(snapshot_id);
                    // Raw rows whose snapshot was not returned by the first query are skipped.
                    if (curServerData == null)
                        continue;

                    cpuList = new ArrayList<>();
                    curSnapshotId = snapshot_id;
                    curCpuIndex = -1;
                }

                int cpu_index = rsQuery.getInt("cpu_index");

                if (curCpuIndex != cpu_index) {
                    curCPUData = new CPUTelemetry();
                    curCPUData.setCpuIndex(cpu_index);
                    HashMap<String,String> telemetryList = new HashMap<>();
                    curCPUData.setTelemetryList(telemetryList);
                    cpuList.add(curCPUData);
                    curCpuIndex = cpu_index;
                }
                telemetry_name = rsQuery.getString("telemetry_name");
                value = rsQuery.getString("value");
                // "cpuBrand" goes into its own field. Every other telemetry name goes into the
                // per-CPU map, and a repeated name keeps the last value read.
                if (telemetry_name.equals("cpuBrand"))
                    curCPUData.setCpuBrand(value);
                else
                    curCPUData.getTelemetryList().put(telemetry_name, value);

            }

            // The loop only stores a list when the snapshot changes, so the last snapshot's CPU
            // list is stored here.
            if (curServerData != null)
                curServerData.setCpuList(cpuList.toArray(new CPUTelemetry[0]));

            // Closing here and setting each variable to null keeps the finally block from closing
            // them again.
            rsQuery.close();
            rsQuery = null;
            statementQuery.close();
            statementQuery = null;
            rsSelect.close();
            rsSelect = null;
            statementSelect.close();
            statementSelect = null;

            // The result order follows the HashMap, not the ORDER BY of the first query.
            return snapshotList.values().toArray(new ServerCPUTelemetry[0]);

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to dump server CPU telemetry data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            // Query failures are logged and turned into an empty result. This method does not
            // throw them.
            return new ServerCPUTelemetry[0];

        } finally {
            // Each resource is closed in its own try block, so a failure closing one does not stop
            // the others from closing or the connection from going back to the pool.
            try {
                if (rsSelect != null) {
                    rsSelect.close();
                }
            } catch (SQLException rsException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementSelect != null) {
                    statementSelect.close();
                }
            } catch (SQLException smException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }
            try {
                if (rsQuery != null) {
                    rsQuery.close();
                }
            } catch (SQLException rsException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, rsException.getMessage()));
            }
            try {
                if (statementQuery != null) {
                    statementQuery.close();
                }
            } catch (SQLException smException) {
                String msg = "Error while trying to dump server CPU telemetry data";
                DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, smException.getMessage()));
            }

            connectionPool.returnResource(conn);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SiAASTelemetry[] dumpSiAASTelemetry() throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null)
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);

        // The loop below depends on this ORDER BY. Rows for one (component_id, interval) pair must
        // be next to each other to end up in a single SiAASTelemetry.
        String sql = "select T1.component_id, identifier, feature_id, feature_count, interval from \"T_SIAAS_Component\" as T1, \"T_SIAAS_Metered_Telemetry\" as T2 "
                + "where T1.component_id=T2.component_id "
                + "order by component_id, interval, feature_id;";

        List<SiAASTelemetry> dataList = new LinkedList<>();
        try (Statement stat = connection.createStatement()) {
            try (ResultSet rs = stat.executeQuery(sql)) {
                int curCpuId = -1;
                int curInterval = -1;
                SiAASTelemetry curTelemetry = null;
                while (rs.next()) {
                    int cpuId = rs.getInt("component_id");
                    String identifier = rs.getString("identifier");
                    String featureId = rs.getString("feature_id");
                    int featureCount = rs.getInt("feature_count");
                    int interval = rs.getInt("interval");

                    // A new entry starts whenever the component or the interval changes. A
                    // component with two intervals gives two entries.
                    if ((cpuId != curCpuId) || (curInterval != interval)) {
                        curCpuId = cpuId;
                        curInterval = interval;
                        curTelemetry = new SiAASTelemetry();
                        curTelemetry.setComponentType(SiAASTelemetry.ComponentType.CPU);
                        // An identifier containing "|" is typed CUSTOM. Any other identifier is
                        // typed PPIN.
                        if (identifier.contains("|"))
                            curTelemetry.setHardwareIdType(SiAASTelemetry.IdType.CUSTOM);
                        else
                            curTelemetry.setHardwareIdType(SiAASTelemetry.IdType.PPIN);

                        curTelemetry.setHardwareId(identifier);
                        // The unit is interval times 1000, so an interval of 60 gives 60000.
                        curTelemetry.setMeterCounterUnit(interval * 1000);
                        curTelemetry.setTelemetryData(new LinkedList<>());
                        dataList.add(curTelemetry);
                    }

                    // The aggregate row written by initSiAASMasterMeterReferenceCounter sets the
                    // master count instead of being listed as feature data.
                    if ("MMRC".equals(featureId)) {
                        curTelemetry.setMasterMeterRefCount(featureCount);
                    } else {
                        curTelemetry.getTelemetryData().add(new SiAASTelemetry.TelemetryData(featureId, featureCount));
                    }
                }
            }
            // When no rows match, an empty array is returned.
            return dataList.toArray(SiAASTelemetry[]::new);

        } catch (SQLException e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to dump SiAAS telemetry data";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            // Query failures are logged and turned into an empty result. This method does not
            // throw them.
            return new SiAASTelemetry[0];

        } finally {
            connectionPool.returnResource(connection);

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int addUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                                            DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        int sensorThresholdId;
        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            // The insert and the id lookup run on the same connection inside one transaction.
            openTransaction(connection);
            String query = "INSERT INTO \"T_Sensor_Threshold\"(sensor_name, sensor_type, condition, threshold) VALUES "
                                + "(?, ?, ?, ?);";
            statement = connection.prepareStatement(query);
            int index = 1;
            statement.setString(index++, data.getSensorName());
            statement.setString(index++, data.getSensorType());
            statement.setString(index++, data.getCondition());
            statement.setDouble(index++, data.getThreshold());
            statement.executeUpdate();

            // The generated key is read back right after the insert and written into the caller's
            // object. The caller's data is changed as a side effect.
            sensorThresholdId = getLastAutoGeneratedID(statement, "T_Sensor_Threshold", "sensor_threshold_id");
            data.setSensorThresholdId(sensorThresholdId);
            // The operation is finished successfully.
            operationSuccess = true;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to store sensor threshold";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            // The catch always throws, so sensorThresholdId is always assigned by the time the
            // method returns.
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                // No action needed.
            } finally {
                try {
                    // finalizeOperation receives operationSuccess, which stays false on every
                    // failure path.
                    finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
                } finally {
                    // These steps are in a nested finally, so the transaction is closed and the
                    // connection returned even if finalizeOperation throws.
                    closeTransaction(connection);
                    connectionPool.returnResource(connection);
                }
            }
        }
        // This is the database-generated id, the same value that was just stored into data.
        return sensorThresholdId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int updateUnhealthySensorThreshold(UnhealthySensorThresholdData data) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                            DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            openTransaction(connection);
            // The id identifies the row to change. The other four fields are bound as parameters
            // in the order of the SET list.
            String query = "update \"T_Sensor_Threshold\"set sensor_name = ?, sensor_type = ?, condition = ?,threshold = "
                    + "? where sensor_threshold_id = " + data.getSensorThresholdId();
            statement = connection.prepareStatement(query);
            int index = 1;
            statement.setString(index++, data.getSensorName());
            statement.setString(index++, data.getSensorType());
            statement.setString(index++, data.getCondition());
            statement.setDouble(index++, data.getThreshold());
            statement.executeUpdate();

            // The operation is finished successfully.
            operationSuccess = true;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to store sensor threshold";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                // No action needed.
            } finally {
                try {
                    // The transaction follows the same pattern as in addUnhealthySensorThreshold:
                    // it is finalized with the success flag, then closed and the connection
                    // returned.
                    finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
                } finally {
                    closeTransaction(connection);
                    connectionPool.returnResource(connection);
                }
            }
        }

        // The id is returned exactly as supplied by the caller. It is not read back from the
        // database.
        return data.getSensorThresholdId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteUnhealthySensorThreshold(int id) throws DcmDataAccessException {
        Connection connection = connectionPool.getResource();
        if (connection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                            DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }
        boolean operationSuccess = false;
        PreparedStatement statement = null;
        try {
            openTransaction(connection);
            String query = "delete from \"T_Sensor_Threshold\" where sensor_threshold_id = ?";
            statement = connection.prepareStatement(query);
            // An id that matches no row deletes nothing and raises no error, because the
            // affected-row count is not checked.
            statement.setInt(1, id);
            statement.executeUpdate();

            // The operation is finished successfully.
            operationSuccess = true;
        } catch (Exception e) {
            String exceptionDesc = getSQLExceptionDesc(e);
            String msg = "Error while trying to store sensor threshold";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            operationSuccess = false;
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                // No action needed.
            } finally {
                try {
                    // The success flag decides the outcome passed to finalizeOperation. The
                    // connection is released even if finalizeOperation throws.
                    finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
                } finally {
                    closeTransaction(connection);
                    connectionPool.returnResource(connection);
                }
            }
        }

    }

	/*
	 * PostgreSQL implementation of the SEL rule, sensor threshold, SiAAS component and PUE CEF data
	 * access.
	 */

	/**
	 * Returns all sensor thresholds in order of sensor_threshold_id. The list is empty when the
	 * table has no rows.
	 */
	@Override
	public LinkedList<UnhealthySensorThresholdData> loadUnhealthySensorThreshold() throws DcmDataAccessException {
    LinkedList<UnhealthySensorThresholdData> ret = new LinkedList<>();

		// Get a connection from the pool
		Connection connection = connectionPool.getResource();
		if(connection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		boolean operationSuccess = false;
		PreparedStatement statement = null;
		ResultSet res = null;
		try
		{
			openTransaction(connection);
			String query = "select \"sensor_threshold_id\", \"sensor_name\", \"sensor_type\", \"condition\", \"threshold\" from \"T_Sensor_Threshold\" order by sensor_threshold_id";
			statement = connection.prepareStatement(query);
			res = statement.executeQuery();
			while (res.next()) {
				UnhealthySensorThresholdData item = new UnhealthySensorThresholdData();
				item.setSensorThresholdId(res.getInt("sensor_threshold_id"));
				item.setSensorName(res.getString("sensor_name"));
				item.setSensorType(res.getString("sensor_type"));
				item.setCondition(res.getString("condition"));
				item.setThreshold(res.getDouble("threshold"));
				ret.add(item);
			}
		}
		catch (Exception sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to store sensor threshold";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			operationSuccess = false;
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.DEL_MEASUREMENTS, sqlException);
		} finally
		{
			// Cleanup order: close the statement, then finalize, then close the transaction and
			// return the connection. The nested finally blocks return the connection even when an
			// earlier step throws.
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e) {
			} finally
			{
				try
				{
					finalizeOperation(connection, operationSuccess, "Insert T_Sensor_Threshold");
				} finally
				{
					closeTransaction(connection);
					connectionPool.returnResource(connection);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns every SEL rule, or an empty array when the table has no rows.
	 */
	@Override
	public SELRule[] getAllSELRules() throws DcmDataAccessException {
		PreparedStatement statement = null;
		ResultSet res = null;
		List<SELRule> ret = new LinkedList<SELRule>();
		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try
		{
			String sql = "select * from \"T_SEL_RULE\"";
			statement = queryConnection.prepareStatement(sql);
			res = statement.executeQuery();

			while(res.next())
			{
				// Read the row content
				SELRule rule = new SELRule();
				rule.setId(res.getInt("rule_id"));
				rule.setName(res.getString("rule_name"));
				rule.setRule(res.getString("rule_detail"));
				ret.add(rule);
			}

			return ret.toArray(new SELRule[0]);
		}
		catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when getAllSELRules");
			throw new DcmDataAccessException("Exception when getAllSELRules: "
					+ e.getMessage());
		} finally
		{
			// Closes the result set, then the statement. The connection is returned to the pool in
			// the innermost finally, even if either close throws.
			try
			{
				if (res != null)
				{
					res.close();
				}
			} catch (SQLException e)
			{
				throw new DcmDataAccessException("Exception when release resource"
						+ e.getMessage());
			} finally
			{
				try
				{
					if (statement != null)
					{
						statement.close();
					}
				} catch (SQLException e)
				{
					throw new DcmDataAccessException("Exception when release resource"
							+ e.getMessage());
				} finally
				{
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	@Override
	public int addSELRule(SELRule rule) throws DcmDataAccessException {
		// At least one of name or rule text must be non-null.
		if(rule==null||(rule.getName()==null&&rule.getRule()==null))
		{
			throw new DcmDataAccessException("Fail to add sel rule",
					DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE);
		}
		PreparedStatement statement = null;
		boolean operationSuccess = false;

		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try
		{
			openTransaction(queryConnection);
			String sql = "insert into \"T_SEL_RULE\"(\"rule_name\",\"rule_detail\") "
					+ "values(?,?)";
			statement = queryConnection.prepareStatement(sql);

			int paramIndex = 1;
			statement.setString(paramIndex++, rule.getName());
			statement.setString(paramIndex++, rule.getRule());

			statement.executeUpdate();

			// Must run on the same statement after executeUpdate and before it is closed.
			int ruleId = getLastAutoGeneratedID(statement, "T_SEL_RULE", "rule_id");

			// Set only after the id is read, so finalizeOperation gets false whenever the insert
			// or the id lookup throws.
			operationSuccess = true;
			return ruleId;

		} catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when addSELRule");
			throw new DcmDataAccessException(
					"Exception when addSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE, e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				DataLogic.logger.trace("Exception when addSELRule");
				throw new DcmDataAccessException(
						"Exception when addSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE, e);
			} finally
			{
				try
				{
					finalizeOperation(queryConnection, operationSuccess, "addSELRule");
				} catch (Exception ee)
				{
					DataLogic.logger.trace("Exception when addSELRule");
					throw new DcmDataAccessException(
							"Exception when addSELRule: " + ee.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.ADD_SEL_RULE, ee);
				} finally
				{
					closeTransaction(queryConnection);
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	@Override
	public void updateSELRule(SELRule rule) throws DcmDataAccessException {
		// At least one of name or rule text must be non-null. Otherwise there would be nothing to
		// SET.
		if(rule==null||(rule.getName()==null&&rule.getRule()==null))
		{
			throw new DcmDataAccessException("Fail to update sel rule",
					DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE);
		}

		PreparedStatement statement = null;
		boolean operationSuccess = false;

		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		try
		{
			openTransaction(queryConnection);
			// Only non-null fields go into the SET clause. The guard above ensures at least one is
			// present, so the clause is never empty.
			String sql = "update \"T_SEL_RULE\" set ";
			if(rule.getName()!=null&&rule.getRule()!=null)
			{
				sql = sql + "\"rule_name\"=?, \"rule_detail\"=? ";
			}
			else if(rule.getName()!=null&&rule.getRule()==null)
			{
				sql = sql + "\"rule_name\"=?";
			}
			else if(rule.getName()==null&&rule.getRule()!=null)
			{
				sql = sql + "\"rule_detail\"=?";
			}
			sql = sql + " where rule_id=?";

			statement = queryConnection.prepareStatement(sql);

			// Parameters must be bound in the same order the SET clause was built: name, then
			// detail, then id. With only a name, the SQL is set "rule_name"=? where rule_id=?,
			// with name as 1 and id as 2.
			int paramIndex = 1;
			if(rule.getName()!=null)
			{
				statement.setString(paramIndex++, rule.getName());
			}
			if(rule.getRule()!=null)
			{
				statement.setString(paramIndex++, rule.getRule());
			}
			statement.setInt(paramIndex++, rule.getId());
			statement.executeUpdate();

			operationSuccess = true;

		} catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when updateSELRule");
			throw new DcmDataAccessException(
					"Exception when updateSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				DataLogic.logger.trace("Exception when addSELRule");
				throw new DcmDataAccessException(
						"Exception when addSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, e);
			} finally
			{
				try
				{
					finalizeOperation(queryConnection, operationSuccess, "addSELRule");
				} catch (Exception ee)
				{
					DataLogic.logger.trace("Exception when updateSELRule");
					throw new DcmDataAccessException(
							"Exception when updateSELRule: " + ee.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, ee);
				} finally
				{
					closeTransaction(queryConnection);
					connectionPool.returnResource(queryConnection);
				}
			}
		}
	}

	@Override
	public void deleteSELRule(int id) throws DcmDataAccessException
	{
		PreparedStatement statement = null;
		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}
		// No transaction is opened here. An id that matches no row deletes nothing and does not
		// throw.
		try
		{
			String sql = "delete from \"T_SEL_RULE\" where rule_id=? ";
			statement = queryConnection.prepareStatement(sql);
			statement.setInt(1, id);
			statement.executeUpdate();
		} catch (SQLException e)
		{
			DataLogic.logger.trace("Exception when deleteSELRule");
			throw new DcmDataAccessException(
					"Exception when deleteSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.UPDATE_SEL_RULE, e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				DataLogic.logger.trace("Exception when deleteSELRule");
				throw new DcmDataAccessException(
						"Exception when deleteSELRule: " + e.getMessage(), DcmDataAccessException.DcmDataAccessExceptionReason.DELETE_SEL_RULE, e);
			} finally
			{
				connectionPool.returnResource(queryConnection);
			}
		}
	}

	/**
	 * Maps identifier to component_id and never throws. With no connection or on error, it returns
	 * whatever was read so far, possibly empty.
	 */
	@Override
	public HashMap<String, Integer> loadSiAASComponents() {
		// Obtain a connection from the pool
		HashMap<String, Integer> ret = new HashMap<String, Integer>();
		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return ret;
		}
		String query = "SELECT component_id, identifier FROM \"T_SIAAS_Component\";";
		try (Statement statement = storeConnection.createStatement()){
			try (ResultSet rs = statement.executeQuery(query)) {
				while (rs.next()) {
					String identifier = rs.getString("identifier");
					int id = rs.getInt("component_id");
					// If an identifier appears more than once, the later row overwrites the
					// earlier one.
					ret.put(identifier, id);
				}
			}
		}
		catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to load SiAAS components.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
		}
		catch (Exception e)
		{
			String msg = String.format("Error while trying to load SiAAS components.");
			DataLogic.logger.error(String.format("%1$s; Exception: %2$s", msg, e.getMessage()));
		} finally
		{
			connectionPool.returnResource(storeConnection);
		}
		return ret;
	}

	@Override
	public Integer addSiAASComponent(String identifier) {

		Connection storeConnection = connectionPool.getResource();
		if (storeConnection == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return null;
		}
		// When the identifier already exists, ON CONFLICT DO NOTHING inserts nothing and RETURNING
		// yields no row, so the method returns null. RETURNING is why this runs as a query and not
		// as an update.
		String query = "INSERT INTO \"T_SIAAS_Component\"(identifier, create_time) VALUES (?, now()) ON CONFLICT DO NOTHING RETURNING component_id;";
		try (PreparedStatement statement = storeConnection.prepareStatement(query)) {
			statement.setString(1, identifier);
			try (ResultSet rs = statement.executeQuery()) {
				if(rs.next()) {
					return rs.getInt("component_id");
				}
			}
		}
		catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to add SiAAS Component.");
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
		}
		catch (Exception e)
		{
			String msg = String.format("Error while trying to add SiAAS Component.");
			DataLogic.logger.error(String.format("%1$s; Exception: %2$s", msg, e.getMessage()));
		} finally
		{
			connectionPool.returnResource(storeConnection);
		}

		return null;
	}

	/**
	 * Persist PUE CEF data to the database.
	 *
	 * If the data is {@code null} or empty, simply returns.
	 *
	 * @param data the data to persist
	 * @throws DcmDataAccessException in case of any data access error
	 */
	@Override
	public void setEntityPueCef(PueCefData[] data) throws DcmDataAccessException {
		if (data == null || data.length == 0) {
			return;
		}
		Connection conn = connectionPool.getResource();
		if (conn == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return;
		}
		boolean result = false;
		try {
			openTransaction(conn);
			// Every call inserts new rows and never updates old ones. getEntityPueCef returns only
			// the highest cef_id per entity, so the latest write is the one that is read.
			String sql = "INSERT INTO \"T_Carbon_Emission_Factor\"(entity_id, cef, modification_date) VALUES (?, to_json(?::json), now());";
			final int MaxBatchSize = 1000;
			int currentBatchSize = 0;
			try (PreparedStatement statement = conn.prepareStatement(sql); ) {
				for (PueCefData d : data) {
					String jsonStr = null;
					try {
						jsonStr = mapper.writeValueAsString(d);
					}
					catch (JsonProcessingException e) {
						DataLogic.logger.warn("JSON processing exeption in saving cef config for entity " + d.getEntityId());
						// An entity whose data cannot be serialized is skipped, and the rest of
						// the batch is still stored.
						continue;
					}
					statement.setInt(1, d.getEntityId());
					statement.setString(2, jsonStr);
					statement.addBatch();
					currentBatchSize += 1;
					// Rows are sent in batches of 1000. For 2500 entries, batches run after the
					// 1000th and 2000th rows, and the check after the loop sends the last 500.
					if (currentBatchSize >= MaxBatchSize) {
						statement.executeBatch();
						currentBatchSize = 0;
					}
				}
				if (currentBatchSize > 0) {
					statement.executeBatch();
				}
			}
			result = true;
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to save entity pue cef data; sqlException: %2$s",
					exceptionDesc);
			DataLogic.logger.error(msg);
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		}
		finally {
			try {
				finalizeOperation(conn, result, "Store PUE CEF data");
			} finally {
				closeTransaction(conn);
				connectionPool.returnResource(conn);
			}
		}
	}

	/**
	 * Loads PUE CEF data for specified entities from the database.
	 *
	 * @param ids the entity IDs to load data for, or {@code null} if all data should be returned
	 * @return array of loaded PUE CEF data
	 * @throws DcmDataAccessException in case of any data access error
	 */
	@Override
	public PueCefData[] getEntityPueCef(int[] ids) throws DcmDataAccessException {
		Connection conn = connectionPool.getResource();
		if (conn == null)
		{
			DataLogic.logger.error("Failed getting a connection from the pool");
			return new PueCefData[0];
		}
		// A null or empty id array means all entities are returned.
		boolean getAll = ids == null || ids.length == 0;
		try {
			String sql;
			if (getAll) {
				// DISTINCT ON keeps the first row of each entity_id group. Ordering by cef_id DESC
				// makes that the newest insert, so each entity gets exactly one result.
				sql = "SELECT DISTINCT ON (entity_id) entity_id, cef FROM \"T_Carbon_Emission_Factor\" ORDER BY entity_id, cef_id DESC;";
			} else {
				// The ids are ints joined straight into the IN list, so {3, 7} becomes in (3,7).
				String entityIdString = Arrays.stream(ids).boxed().map(String::valueOf).
						collect(Collectors.joining(","));
				sql = String.format("SELECT DISTINCT ON (entity_id) entity_id, cef FROM \"T_Carbon_Emission_Factor\" WHERE entity_id in (%s) ORDER BY entity_id, cef_id DESC;", entityIdString);
			}

			try (Statement statement = conn.createStatement();
					ResultSet rs = statement.executeQuery(sql);) {
				List<PueCefData> list = new LinkedList<PueCefData>();
				while (rs.next()) {
					String jsonStr = rs.getString("cef");
					try {
						PueCefData d = mapper.readValue(jsonStr, PueCefData.class);
						list.add(d);
					}
					catch (JsonProcessingException e) {
						DataLogic.logger.warn("JSON processing exeption in loading cef config: " + e.getMessage());
					}
					catch (IOException e) {
						DataLogic.logger.warn("IO exeption in loading cef config: " + e.getMessage());
					}
				}
				return list.toArray(PueCefData[]::new);
			}
		} catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = String.format("Error while trying to load entity pue cef data; sqlException: %s",
					exceptionDesc);
			DataLogic.logger.error(msg);
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
					sqlException);
		}
		finally {
			connectionPool.returnResource(conn);
		}
	}

	/**
	 * Builds a prefilled grid of time to entity to PtData, then fills in the summed carbon
	 * emission for each bucket that has data. The same latestDate instance goes to both
	 * createNodesData and updateNodesDataEndDate.
	 */
	private List<PtData> getCarbonEmissionData(Integer[] entityIds, Date startDate, Date endDate, int numberOfSecondsToAggregate, boolean isNode) throws DcmDataAccessException {
		// Truncates both dates to whole seconds, for example 12345 ms becomes 12000 ms. This
		// changes the caller's Date objects in place, not copies.
		startDate.setTime(startDate.getTime() / 1000 * 1000);
		endDate.setTime(endDate.getTime() / 1000 * 1000);
		String tableName = DataLogicUtil.MeasurementTable.selectName(isNode,
				MeasurementType.IT_EQP_PWR, numberOfSecondsToAggregate,
				startDate.getTime() / 1000);
		Connection queryConnection = connectionPool.getResource();
		if(queryConnection == null)
		{
			throw new DcmDataAccessException("Failed getting a connection from the pool",
					DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
		}

		try
		{
			List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());
			// Offset of the start inside one aggregation bucket, passed to aggregateDate so that
			// buckets line up with startDate rather than with the epoch. For example, a start at
			// 1000 s with 300 s buckets gives 100. numberOfSecondsToAggregate must not be zero,
			// because a zero divisor makes this modulo throw ArithmeticException.
			long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

			Date latestDate = new Date();
			TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate, new Date(startDate.getTime()), endDate, numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));
			String idString = Arrays.stream(entityIds).map(String::valueOf).
				collect(Collectors.joining(","));
			// The range excludes startDate and includes endDate. The sum is scaled by 1000 and
			// cast to bigint, so the value is kept as an integer.
			String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(sum(carbon_emission)*1000 as bigint) as ret_value from \"" + tableName +"\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("+idString+") group by time, entity_id ";
			try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
				int index = 1;
				statement.setLong(index++, numberOfSecondsToAggregate);
				statement.setLong(index++, startDateDelta);
				statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
				statement.setTimestamp(index++, new Timestamp(endDate.getTime()));
				try (ResultSet res = statement.executeQuery()) {
					while (res.next())
					{
						long value = res.getLong("ret_value");
						// A group whose sum is null leaves the prefilled entry unchanged.
						if (res.wasNull()) //null empty group
						{
							continue;
						}
						// aggregateDate yields seconds, and the keys of entitysData are
						// milliseconds.
						long timeStamp = res.getLong("time") * 1000;
						PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
						if (measurement != null)
						{
							measurement.setValue64(value);
						}
					}
				}
			}

			updateNodesDataEndDate(entitysData, latestDate, endDate);

			return nodesDataToList(entitysData);
		}
		catch (SQLException sqlException) {
			String exceptionDesc = getSQLExceptionDesc(sqlException);
			String msg = "Error while trying to retrieve a measurement.";
			DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
			throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA, sqlException);
		}finally
		{
			connectionPool.returnResource(queryConnection);
		}
	}

    /**
     * Returns the utilization rows per entity id. A null entityIds means all entities, and an
     * empty array returns an empty map without touching the database. Each date bound is applied
     * only when non-null, with the begin excluded and the end included. Device-level rows also
     * carry device_count.
     */
    @Override
    public ConcurrentHashMap<Integer, List<UtilizationMetric>> getDeviceUtilizationData(boolean isNode,
            boolean is24Hour, int[] entityIds,
            Date dateBegin, Date dateEnd) throws DcmDataAccessException {
        boolean isAll = (entityIds == null);
        ConcurrentHashMap<Integer, List<UtilizationMetric>> result
                = new ConcurrentHashMap<Integer, List<UtilizationMetric>>();

        // An empty id list would otherwise build "in)" after the comma replacement below.
        if (!isAll && (entityIds.length == 0)) {
            return result;
        }

        String tableName = DataLogicUtil.getTableNameForDeviceUtilization(isNode, is24Hour);

        StringBuilder sql = new StringBuilder();

        String tmp;
        if (!isAll) {
            if (isNode) {
                tmp = "select entity_id, average_util, percentile_util from \"" + tableName
                        + "\" where entity_id in(";
            } else {
                tmp = "select entity_id, average_util, percentile_util,device_count from \"" + tableName
                        + "\" where entity_id in(";
            }

            sql.append(tmp);
            for (int id : entityIds) {
                sql.append(id);
                sql.append(',');
            }
            // This overwrites the trailing comma with the closing parenthesis, so ids {3, 7}
            // become "in(3,7)". It relies on the array being non-empty, which the early return
            // above guarantees.
            sql.setCharAt(sql.length() - 1, ')');

            if (dateBegin != null) {
                sql.append(" and \"measurement_date\" > ?");
            }
            if (dateEnd != null) {
                sql.append(" and \"measurement_date\" <= ?");
            }

        } else {
            if (isNode) {
                tmp = "select entity_id, average_util, percentile_util from \"" + tableName + "\" ";
            } else {
                tmp = "select entity_id, average_util, percentile_util,device_count from \"" + tableName + "\" ";
            }

            sql.append(tmp);
            // This picks "where" for the first date condition and "and" for the second.
            boolean isWhereSet = false;
            if (dateBegin != null) {
                sql.append(" where \"measurement_date\" > ?");
                isWhereSet = true;
            }
            if (dateEnd != null) {
                if (isWhereSet) {
                    sql.append(" and \"measurement_date\" <= ?");
                } else {
                    sql.append(" where \"measurement_date\" <= ?");
                }
            }

        }

        PreparedStatement statement = null;
        ResultSet res = null;

        // Every path after a successful getResource must reach returnResource in the finally block
        // below.
        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            statement = queryConnection.prepareStatement(sql.toString());

            // Placeholders are numbered in the order they were appended, begin before end. Binding
            // must follow the same order and skip the same null dates.
            int i = 1;
            if (dateBegin != null) {
                statement.setTimestamp(i++, new java.sql.Timestamp(dateBegin.getTime()));
            }
            if (dateEnd != null) {
                statement.setTimestamp(i++, new java.sql.Timestamp(dateEnd.getTime()));
            }

            res = statement.executeQuery();

            while (res.next()) {
                int entityId = res.getInt(1);
                UtilizationMetric data = new UtilizationMetric();
                data.setEntityId(entityId);
                data.setAverageUtil(res.getDouble(2));
                data.setPercentileUtil(res.getDouble(3));
                // Column 4 exists only in the device-level select.
                if (!isNode) {
                    data.setDeviceCount(res.getInt(4));
                }

                // One entity can return several rows, so rows are collected into a list per id in
                // result-set order.
                List<UtilizationMetric> list = result.get(entityId);
                if (list == null) {
                    list = new ArrayList<UtilizationMetric>();
                    result.put(entityId, list);
                }

                list.add(data);

            }

            return result;
        } catch (SQLException sqlException) {
            String msg = "Error while trying to retrieve a measurement";
            DataLogic.logger
                    .debug(String.format("%1$s; sqlException: %2$s",
                            msg, sqlException.getMessage()));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            // The nested finally blocks make sure the statement is closed and the connection is
            // returned even when closing the result set throws.
            try {
                if (res != null) {
                    res.close();
                }
            } catch (SQLException sqlException) {
                String msg = "Error while trying to retrieve a measurement";
                DataLogic.logger
                        .debug(String.format("%1$s; sqlException: %2$s",
                                msg, sqlException.getMessage()));
                throw new DcmDataAccessException(msg,
                        DcmDataAccessExceptionReason.GET_DATA,
                        sqlException);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException) {
                    String msg = "Error while trying to retrieve a measurement";
                    DataLogic.logger
                            .debug(String.format("%1$s; sqlException: %2$s",
                                    msg, sqlException.getMessage()));
                    throw new DcmDataAccessException(msg,
                            DcmDataAccessExceptionReason.GET_DATA,
                            sqlException);
                } finally {
                    connectionPool.returnResource(queryConnection);
                }
            }
        }
    }

    /**
     * Returns bucketed average or percentile utilization for the given entities over (startDate,
     * endDate], with one PtData per bucket and entity.
     */
    private List<PtData> getDeviceUtilizationData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, MeasurementType measurementType) throws DcmDataAccessException {

        // This truncates to whole seconds, so 1500123 ms becomes 1500000 ms. It changes the
        // caller's Date objects in place.
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.DEVICE_AVG_UTILIZATION,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            // This is the start's offset in seconds within the bucket grid, passed to
            // aggregateDate along with the bucket size. For example, a start of 1000000 s with
            // 3600 s buckets gives 1000000 % 3600 = 2800.
            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            // The same "now" is captured once and handed to both createNodesData and
            // updateNodesDataEndDate so that they agree.
            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            // Any type other than DEVICE_AVG_UTILIZATION reads the percentile column.
            String metric = (measurementType == MeasurementType.DEVICE_AVG_UTILIZATION) ? "average_util"
                    : "percentile_util";
            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            String query;
            if (isNode) {
                // The averaged utilization is scaled by 100000 and cast to bigint so it fits the
                // long taken by setValue64. For example, 0.42 becomes 42000.
                query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(avg("
                        + metric
                        + ")*100000 as bigint) as ret_value from \""
                        + tableName
                        + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                        + idString
                        + ") group by time, entity_id ";
            } else {
                // This takes a device-count-weighted average across rows, scaled by 100000. For
                // example, rows (0.5, 2) and (0.2, 8) give (1.0 + 1.6) / 10 = 0.26, which becomes
                // 26000. If a bucket's device counts sum to zero, PostgreSQL raises a division
                // error, which arrives here as SQLException.
                query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast((sum(\""
                        + metric
                        + "\" * \"device_count\") / sum(\"device_count\"))*100000 as bigint) as ret_value from \""
                        + tableName
                        + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                        + idString
                        + ") group by time, entity_id ";
            }

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {

                int index = 1;
                // The binding order must match the placeholders: the bucket size and start offset
                // for aggregateDate come first, then the two time bounds.
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                // The range excludes the start and includes the end, matching "> ?" and "<= ?" in
                // the query.
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        // getLong returns 0 for SQL NULL, so wasNull is what tells an empty
                        // aggregate apart from a real zero. Buckets with NULL keep whatever value
                        // createNodesData gave them.
                        if (!res.wasNull()) {

                            // aggregateDate yields epoch seconds, while the pre-built map is keyed
                            // in milliseconds. Each returned time must already be a key there for
                            // the lookup below to find a bucket.
                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            // Rows for entities that have no slot in the bucket are ignored.
                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            // This runs only after the query results have been written into the buckets.
            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            return nodesDataToList(entitysData);
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns bucketed device counts per entity. Only non-node queries are accepted.
     */
    private List<PtData> getDeviceStatisticData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, MeasurementType measurementType) throws DcmDataAccessException {

        // The type is rejected before any connection is taken from the pool.
        if (isNode) {
            throw new DcmDataAccessException("Don't support node level query for (" + measurementType + ")",
                    DcmDataAccessExceptionReason.GET_DATA);
        }

        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        // The table is always chosen with NODE_SERVER_COUNT, so every count column is read from
        // the same table.
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.NODE_SERVER_COUNT,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            // Types not listed in the switch fall back to server_count.
            String metric = "server_count";
            switch (measurementType) {
                case NODE_SERVER_COUNT:
                    metric = "server_count";
                    break;
                case NODE_PROCESSOR_COUNT:
                    metric = "processor_count";
                    break;
                case NODE_CHASSIS_COUNT:
                    metric = "chassis_count";
                    break;
                case NODE_NETWORK_DEVICE_COUNT:
                    metric = "network_device_count";
                    break;
                case NODE_STORAGE_DEVICE_COUNT:
                    metric = "storgae_deivce_count";
                    break;
                case NODE_UPS_COUNT:
                    metric = "ups_count";
                    break;
                case NODE_PDU_COUNT:
                    metric = "pdu_count";
                    break;
                case NODE_CDU_COUNT:
                    metric = "cdu_count";
                    break;
                default:
            }
            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            // Counts are not scaled. The cast to bigint turns a fractional average into a whole
            // number.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(avg("
                    + metric
                    + ") as bigint) as ret_value from \""
                    + tableName
                    + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                    + idString
                    + ") group by time, entity_id ";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {

                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        if (!res.wasNull()) {

                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            return nodesDataToList(entitysData);
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns bucketed idle or non-idle carbon emission per entity, read from the IT equipment
     * power table.
     */
    private List<PtData> getIdleOrNonIdleCarbonEmissionData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, boolean isIdle) throws DcmDataAccessException {
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.IT_EQP_PWR,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            // The emission sum is scaled by 1000 before the cast, so 0.75 is stored as 750.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(sum("
                    + (isIdle ? "idle_carbon_emission" : "non_idle_carbon_emission")
                    + ")*1000 as bigint) as ret_value from \""
                    + tableName
                    + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                    + idString
                    + ") group by time, entity_id ";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {

                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        if (!res.wasNull()) {

                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            return nodesDataToList(entitysData);
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }

    }

    /**
     * Returns bucketed energy per entity for the requested energy type.
     */
    private List<PtData> getActualITEnergyData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate,
            boolean isNode, MeasurementType measurementType) throws DcmDataAccessException {
        //aligh to second
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        endDate.setTime((endDate.getTime() / 1000) * 1000);

        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.IT_EQP_PWR,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);

        Connection queryConnection = this.connectionPool.getResource();

        if (queryConnection == null) {
            String error = "Failed getting a connection from the pool";
            throw new DcmDataAccessException(error,
                    DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());

            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            TreeMap<Long, TreeMap<Integer, PtData>> entitysData
                    = this.createNodesData(latestDate, new Date(startDate.getTime()), endDate,
                            numberOfSecondsToAggregate, entitysList.toArray(new Integer[0]));

            String metric;
            switch (measurementType) {
                case ACTUAL_IT_EQPMNT_ENERGY:
                    metric = "energy_watt_sec";
                    break;
                case ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY:
                    metric = "renewable_energy_watt_sec";
                    break;
                case ACTUAL_TOTAL_ENERGY:
                    metric = "total_energy_watt_sec";
                    break;
                // Unknown types read total energy.
                default:
                    metric = "total_energy_watt_sec";
                    break;
            }

            String idString = Arrays.stream(entityIds)
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));

            // Summed watt-seconds are divided by 3600 to give watt-hours, so 7200 Ws becomes 2.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?) as time ,entity_id,  cast(sum("
                    + metric
                    + ") /3600 as bigint) as ret_value from \""
                    + tableName
                    + "\" as t where t.\"measurement_date\">? and t.\"measurement_date\"<=? and \"entity_id\" in ("
                    + idString
                    + ") group by time, entity_id ";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                // satement for get value
                int index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new java.sql.Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new java.sql.Timestamp(endDate.getTime()));

                try (ResultSet res = statement.executeQuery()) {

                    while (res.next()) {

                        long value = res.getLong("ret_value");

                        if (!res.wasNull()) {

                            long timeStamp = res.getLong("time") * 1000;

                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));

                            if (measurement != null) {
                                measurement.setValue64(value);
                            }

                        }
                    }
                }
            }

            this.updateNodesDataEndDate(entitysData, latestDate, endDate);
            return nodesDataToList(entitysData);
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s",
                    msg, exceptionDesc));
            throw new DcmDataAccessException(msg,
                    DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            this.connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns one PtData per entity and aggregation window between startDate and endDate. Each
     * value is the idle or non-idle IT energy in watt-hours, taken from the measurement table
     * chosen for the window size.
     */
    @SuppressWarnings("StringConcatenationMissingWhitespace")
    private List<PtData> getIdleOrNonIdleActualITEnergyData(Integer[] entityIds, Date startDate, Date endDate,
            int numberOfSecondsToAggregate, boolean isNode, boolean isIdle)
            throws DcmDataAccessException {

        // reset milliseconds in case we will do query with milliseconds
        startDate.setTime((startDate.getTime() / 1000) * 1000);
        // Both dates are truncated to whole seconds in place, so the caller's Date objects change
        // too. For example, 12:00:00.750 becomes 12:00:00.000, which keeps the query bounds on the
        // same second grid as the aggregated times.
        endDate.setTime((endDate.getTime() / 1000) * 1000);
        String tableName = DataLogicUtil.MeasurementTable.selectName(isNode, MeasurementType.IT_EQP_PWR,
                numberOfSecondsToAggregate, startDate.getTime() / 1000);
        Connection queryConnection = connectionPool.getResource();

        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        try {
            List<Integer> entitysList = Arrays.stream(entityIds).collect(Collectors.toList());
            // This is the offset of the start inside one aggregation window, passed to
            // aggregateDate with the window width. For example, a start of 1000005 s with 60 s
            // windows gives 45. A zero window width throws ArithmeticException here, before any
            // query runs.
            long startDateDelta = (startDate.getTime() / 1000) % numberOfSecondsToAggregate;

            Date latestDate = new Date();

            // A copy of startDate is passed, so the bound used in the query stays the truncated
            // start whatever the helper does with its argument.
            TreeMap<Long, TreeMap<Integer, PtData>> entitysData = createNodesData(latestDate,
                    new Date(startDate.getTime()), endDate, numberOfSecondsToAggregate,
                    entitysList.toArray(new Integer[0]));

            // The ids are written into the SQL text rather than bound as parameters. An empty
            // entityIds array yields "in ()", which PostgreSQL rejects, and that surfaces as a
            // GET_DATA exception.
            String idString = Arrays.stream(entityIds).map(String::valueOf).collect(Collectors.joining(","));

            // The range excludes the start and includes the end. The summed watt-seconds are
            // divided by 3600 to give watt-hours, so 7200 watt-seconds become 2. The isIdle flag
            // chooses which energy column is summed.
            String query = "select aggregateDate(CAST(floor(EXTRACT(EPOCH FROM \"measurement_date\")) as bigint),?,?)"
                    + " as time ,entity_id, "
                    + " cast(sum(" + (isIdle ? "idle_energy_watt_sec" : "non_idle_energy_watt_sec")
                    + ") / 3600 as bigint) as ret_value"
                    + " from \"" + tableName + "\" as t "
                    + "where t.\"measurement_date\">? and t.\"measurement_date\"<=? "
                    + "and \"entity_id\" in (" + idString + ") "
                    + "group by time, entity_id ";

            int index;
            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                index = 1;
                statement.setLong(index++, numberOfSecondsToAggregate);
                statement.setLong(index++, startDateDelta);
                statement.setTimestamp(index++, new java.sql.Timestamp(startDate.getTime()));
                statement.setTimestamp(index++, new java.sql.Timestamp(endDate.getTime()));
                try (ResultSet res = statement.executeQuery()) {
                    while (res.next()) {

                        long value = res.getLong("ret_value");
                        // A NULL sum leaves the prepared slot at whatever createNodesData put
                        // there.
                        if (!res.wasNull()) {
                            // The query returns epoch seconds, but the map built by
                            // createNodesData is keyed in milliseconds, hence the factor of 1000.
                            long timeStamp = res.getLong("time") * 1000;
                            // The outer lookup expects every returned bucket time to be a key of
                            // entitysData. The inner lookup may miss an entity id.
                            PtData measurement = entitysData.get(timeStamp).get(res.getInt("entity_id"));
                            // Rows for an entity without a prepared slot are ignored.
                            if (measurement != null) {
                                measurement.setValue64(value);
                            }
                        }
                    }
                }
            }
            // The same latestDate instance given to createNodesData is reused here, so both calls
            // see one "now".
            updateNodesDataEndDate(entitysData, latestDate, endDate);
            return nodesDataToList(entitysData);
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Brings the history, system status and property history tables up to date from the current
     * entity tables, inside one transaction.
     */
    @Override
    public void initEntityHistory() throws DcmDataAccessException {

        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean result = false;
        try {
            openTransaction(conn);

            // init entity history if old data doesn't exist
            String[] sqls = new String[] {
                    "insert into \"T_Entity_History\"(entity_id, entity_type, creation_date, modification_date)"
                            + " select T1.entity_id, entity_type, (case when value is null then creation_date else \"value\"::timestamp end) as creation_date, now() as modification_date"
                            + " from \"T_Entity\" as T1 left join \"T_Entity_Property\" as T2"
                            + " on T1.entity_id=T2.entity_id and T2.property_name='CREATION_DATE'"
                            + " where T1.entity_id not in (select entity_id from \"T_Entity_History\");",
                    String.format(
                            "insert into \"T_Entity_System_Status\"(entity_id, status_date, status) select entity_id, creation_date, %1$d as status"
                                    + " from \"T_Entity_History\" where creation_date is not null and entity_type in ('%2$s', '%3$s')"
                                    + " and entity_id not in (select entity_id from \"T_Entity_System_Status\" where status=%1$d);",
                            EntitySystemStatusReport.DataType.ADDED.ordinal(),
                            EntityType.NODE.name(),
                            EntityType.ENCLOSURE.name()),
                    String.format(
                            "insert into \"T_Entity_System_Status\"(entity_id, status_date, status) select entity_id, removal_date, %1$d as status"
                                    + " from \"T_Entity_History\" where removal_date is not null and entity_type in ('%2$s', '%3$s')"
                                    + " and entity_id not in (select entity_id from \"T_Entity_System_Status\" where status=%1$d);",
                            EntitySystemStatusReport.DataType.REMOVED.ordinal(),
                            EntityType.NODE.name(),
                            EntityType.ENCLOSURE.name()),
                    "INSERT INTO \"T_Entity_Property_History\"(entity_id, property_name, value)"
                            + " SELECT entity_id, property_name, value FROM \"T_Entity_Property\""
                            + " WHERE property_name IN ('BMC_ADDRESS', 'SNMP_ADDRESS', 'SSH_ADDRESS', 'HTTPS_ADDRESS', 'INBAND_ADDRESS', 'ASSET_TAG')"
                            + " ON CONFLICT (entity_id, property_name) DO UPDATE SET value=EXCLUDED.value;"
            };
            
            for (String sql : sqls) {
                try (Statement statement = conn.createStatement()) {
                    int ret = statement.executeUpdate(sql);
                    DataLogic.logger.debug("init entity history inserted rows: " + ret);
                }
            }
            // This is set only after all four statements succeed, so finalizeOperation sees false
            // if any of them threw.
            result = true;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to init entity history table; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            try {
                finalizeOperation(conn, result, "Init Entity History");
            } finally {
                closeTransaction(conn);
                connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Maps entity id to removal date for entities removed before beforeTime. The map is empty when
     * none match.
     */
    @Override
    public Map<Integer, Date> getEntityRemovalHistory(Date beforeTime) throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        Map<Integer, Date> resultMap = new HashMap<>();
        try {
            // Rows with a NULL removal_date never satisfy the comparison, so only removed entities
            // are returned. The bound is strict.
            String query = "select entity_id, removal_date from \"T_Entity_History\" where removal_date < ?;";
            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                statement.setTimestamp(1, new Timestamp(beforeTime.getTime()));
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        // If an entity id appears in several rows, the last one read wins.
                        resultMap.put(rs.getInt("entity_id"), new Date(rs.getTimestamp("removal_date").getTime()));
                    }
                }
            }

            return resultMap;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve entity removal history.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Builds one report per history entity, filled from the property history rows it recognizes.
     * Other property names are ignored.
     */
    @Override
    public Map<Integer, EntitySystemStatusReport> getEntityInfoForSystemStatusReport() throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        Map<Integer, EntitySystemStatusReport> resultMap = new HashMap<>();
        try {
            // The left join keeps entities that have no property history, so they still get a
            // report holding only their id.
            String query = "select T1.entity_id, property_name, value"
                    + " from \"T_Entity_History\" T1 left join \"T_Entity_Property_History\" T2"
                    + " on T1.entity_id = T2.entity_id;";
            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        int entityId = rs.getInt("entity_id");
                        String name = rs.getString("property_name");
                        String value = rs.getString("value");
                        EntitySystemStatusReport report = resultMap.computeIfAbsent(entityId, k -> new EntitySystemStatusReport());
                        report.setEntityId(entityId);
                        if (name != null && value != null) {
                            switch (name) {
                                case "sku":
                                    report.setSku(value);
                                    break;
                                case "uuid":
                                    report.setUuid(value);
                                    break;
                                case "ASSET_TAG":
                                    report.setSerialNumber(value);
                                    break;
                                case "BMC_ADDRESS":
                                case "SNMP_ADDRESS":
                                case "SSH_ADDRESS":
                                case "HTTPS_ADDRESS":
                                // Several address properties map to one field. Without an ORDER
                                // BY, which of them ends up in the report depends on row order.
                                case "INBAND_ADDRESS":
                                    report.setAddress(value);
                                    break;
                                default:
                            }
                        }
                    }
                }
            }

            return resultMap;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve entity info for System status report.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns the latest stored system status per entity, optionally limited to statuses before
     * beforeTime.
     */
    @Override
    public List<EntitySystemStatusData> loadLatestEntitySystemStatusDatas(Date beforeTime) throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        List<EntitySystemStatusData> resultList = new LinkedList<>();
        try {
            // DISTINCT ON together with the descending status_date order keeps only the newest
            // status row per entity.
            String query = String.format(
                    "select distinct on (entity_id) entity_id, status, status_date"
                            + " from \"T_Entity_System_Status\" %s"
                            + " order by entity_id, status_date desc;",
                    beforeTime != null ? "where status_date < ?" : "");

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                if (beforeTime != null) {
                    statement.setTimestamp(1, new Timestamp(beforeTime.getTime()));
                }

                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        EntitySystemStatusData status = new EntitySystemStatusData(rs.getInt("entity_id"),
                                rs.getTimestamp("status_date").getTime(),
                                EntitySystemStatusReport.DataType.values()[rs.getInt("status")]);
                        resultList.add(status);
                    }
                }
            }

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Returns every system status change between startTime and endTime.
     */
    @Override
    public List<EntitySystemStatusData> loadEntitySystemStatusDatas(Date startTime, Date endTime)
            throws DcmDataAccessException {

        Connection queryConnection = connectionPool.getResource();
        if (queryConnection == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        List<EntitySystemStatusData> resultList = new LinkedList<>();
        try {
            // Both ends are inclusive, and results come back in status_date order.
            String query = "select entity_id, status, status_date from \"T_Entity_System_Status\""
                    + " where status_date >= ? and status_date <= ?"
                    + " order by status_date;";

            try (PreparedStatement statement = queryConnection.prepareStatement(query)) {
                statement.setTimestamp(1, new Timestamp(startTime.getTime()));
                statement.setTimestamp(2, new Timestamp(endTime.getTime()));
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        EntitySystemStatusData status = new EntitySystemStatusData(rs.getInt("entity_id"),
                                rs.getTimestamp("status_date").getTime(),
                                EntitySystemStatusReport.DataType.values()[rs.getInt("status")]);
                        resultList.add(status);
                    }
                }
            }

            return resultList;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = "Error while trying to retrieve a measurement.";
            DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(queryConnection);
        }
    }

    /**
     * Inserts every status in one transaction, stored as entity id, timestamp and type ordinal.
     */
    @Override
    public void saveNodeSystemStatus(EntitySystemStatusData[] nodeSystemStatusArray)
            throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        boolean result = false;
        try {
            openTransaction(conn);

            final String sql = "INSERT INTO \"T_Entity_System_Status\""
                    + "(entity_id, status_date, status) VALUES (?, ?, ?);";
            // Flushing every 1000 rows bounds the batch size. For example, 2500 rows run as 1000,
            // 1000, then 500 in the final flush, all within the one transaction.
            final int MaxBatchSize = 1000;
            int currentBatchSize = 0;
            try (PreparedStatement statement = conn.prepareStatement(sql)) {
                for (EntitySystemStatusData d : nodeSystemStatusArray) {
                    statement.setInt(1, d.getEntityId());
                    statement.setTimestamp(2, new Timestamp(d.getTimestamp()));
                    statement.setInt(3, d.getType().ordinal());

                    statement.addBatch();
                    if (++currentBatchSize >= MaxBatchSize) {
                        statement.executeBatch();
                        currentBatchSize = 0;
                    }
                }

                // An empty array executes no batch and still counts as success.
                if (currentBatchSize > 0) {
                    statement.executeBatch(); // insert remaining records
                }
            }
            result = true;
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to save node system status; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            try {
                finalizeOperation(conn, result, "Save Node System Status");
            } finally {
                closeTransaction(conn);
                connectionPool.returnResource(conn);
            }
        }
    }

    /**
     * Reads the current renewable energy setting without opening a transaction.
     */
    @Override
    public RenewableEnergySetting getRenewableEnergySetting() throws DcmDataAccessException {

        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        // Each save inserts a new row, so the newest row by modification_date is the current
        // setting.
        final String sql = "SELECT high_cef_threshold, low_cef_threshold,"
                + " high_renewable_ratio, medium_renewable_ratio, low_renewable_ratio"
                + " FROM \"T_Renewable_Energy_Setting\" ORDER BY modification_date desc limit 1;";
        try (Statement stat = conn.createStatement();
                ResultSet rs = stat.executeQuery(sql)) {

            // getDouble reads SQL NULL as 0.0.
            if (rs.next()) {
                RenewableEnergySetting setting = new RenewableEnergySetting();
                setting.setHighCefThreshold(rs.getDouble("high_cef_threshold"));
                setting.setLowCefThreshold(rs.getDouble("low_cef_threshold"));
                setting.setHighRenewableRatio(rs.getDouble("high_renewable_ratio"));
                setting.setMediumRenewableRatio(rs.getDouble("medium_renewable_ratio"));
                setting.setLowRenewableRatio(rs.getDouble("low_renewable_ratio"));
                return setting;
            } else {
                // An empty settings table yields null rather than defaults.
                return null;
            }

        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to getting renewable energy setting; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.GET_DATA,
                    sqlException);
        } finally {
            connectionPool.returnResource(conn);
        }
    }

    /**
     * Appends a new setting row rather than updating one, and keeps the earlier rows as history.
     */
    @Override
    public void setRenewableEnergySetting(RenewableEnergySetting setting) throws DcmDataAccessException {
        Connection conn = connectionPool.getResource();
        if (conn == null) {
            throw new DcmDataAccessException("Failed getting a connection from the pool",
                    DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
        }

        final String sql = "INSERT INTO \"T_Renewable_Energy_Setting\""
                + "(entity_id, high_cef_threshold, low_cef_threshold,"
                + " high_renewable_ratio, medium_renewable_ratio, low_renewable_ratio, modification_date)" +
                " VALUES (?, ?, ?, ?, ?, ?, now());";

        boolean success = false;
        try {

            openTransaction(conn);
            try (PreparedStatement stat = conn.prepareStatement(sql)) {

                int index = 1;
                // Every setting row is stored with entity id -2.
                stat.setInt(index++, -2);
                stat.setDouble(index++, setting.getHighCefThreshold());
                stat.setDouble(index++, setting.getLowCefThreshold());
                stat.setDouble(index++, setting.getHighRenewableRatio());
                stat.setDouble(index++, setting.getMediumRenewableRatio());
                stat.setDouble(index++, setting.getLowRenewableRatio());

                stat.executeUpdate();
                success = true;
            }
        } catch (SQLException sqlException) {
            String exceptionDesc = getSQLExceptionDesc(sqlException);
            String msg = String.format("Error while trying to save renewable energy setting; sqlException: %s",
                    exceptionDesc);
            DataLogic.logger.error(msg);
            throw new DcmDataAccessException(msg, DcmDataAccessException.DcmDataAccessExceptionReason.INSERT_DATA,
                    sqlException);
        } finally {
            try {
                finalizeOperation(conn, success, "save renewable energy setting");
            } finally {
                closeTransaction(conn);
                connectionPool.returnResource(conn);
            }
        }

    }
}
