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
        return 1062; // error code for inserting a row whose key already exists
    }

    @Override
    protected Connection getNewConnection() throws Exception {
        return connectionFactory.newResource();
    }

    static private final ObjectMapper mapper = new ObjectMapper();
    private static final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
    private static final String MACHINE_PREFIX = "//";
    private static final String MACHINE_POSTFIX = "/";
    private static final String PORT_SEPARATOR = ":";
    private String serverName;
    private String databaseName;
    private static final int DUMPING_LOG_MAX_COUNT = 8;

    protected Object serverPowerProfileLockObject = new Object();
    protected Object networkDevicePowerProfileLockObject = new Object();
    protected Object storageDevicepowerProfileLockObject = new Object();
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
}
