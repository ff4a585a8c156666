/*
 * Opens a dedicated PostgreSQL connection as the configured super user and runs "vacuum analyze"
 * when the data module's vacuum property is enabled. truncateDatabase checks that flag, then under
 * a lock takes a fresh connection from getResource, executes the statement, and closes the
 * statement and then the connection in nested finally blocks. getResource builds the JDBC URL from
 * the "props" module configuration. SQL failures are logged with getSQLExceptionDesc text and
 * rethrown as DcmDataAccessException.
 */
package com.intel.dcm.datalogic.persistency.rdbms;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.configuration.PropertiesModuleConfiguration;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.DataLogicProperties;
import com.intel.dcm.datalogic.DataModuleConfiguration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

/**
 * RDBMS access for the DataLogic module. this class is special for PostgreSql as a super user to run vacuum.
 * 
 */
public class PostgreSqlDbSuperUser {

	private static final PostgreSqlDbSuperUser instance = new PostgreSqlDbSuperUser();

	private static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	private static final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
	private static final String MACHINE_PREFIX = "//";
	private static final String MACHINE_POSTFIX = "/";
	private static final String PORT_SEPARATOR = ":";

	/**
	 * 
	 * @return the singleton instance of the PostgreSqlDbSuperUser class.
	 */
	public static PostgreSqlDbSuperUser getInstance() {
		return instance;
	}

	/**
	 * Shared by all callers of the singleton, so at most one vacuum runs through this class at a
	 * time.
	 */
	private Object vacuumLockObject = new Object();

	public void truncateDatabase() throws DcmDataAccessException {
		DataModuleConfiguration config = (DataModuleConfiguration) Core.getInstance().getConfigurationManager()
		        .getModuleConfiguration("data");

		String vacuumString = config.getProperty(DataLogicProperties.POSTGRESQL_VACUUM);
		// parseBoolean yields false for null or any text other than "true" (case ignored), so a
		// missing property skips the vacuum.
		boolean doVacuum = Boolean.parseBoolean(vacuumString);

		if (!doVacuum) {
			return;
		}

		synchronized (vacuumLockObject) {

			PreparedStatement statement = null;
			Connection vacuumConnection = getResource();
			if (vacuumConnection == null) {
				throw new DcmDataAccessException("Failed getting a connection from the pool",
				        DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION);
			}

			try {
				String vacuum = "vacuum analyze;";
				statement = vacuumConnection.prepareStatement(vacuum);
				// Relies on the new connection's default auto-commit, since PostgreSQL rejects
				// VACUUM inside a transaction block.
				statement.executeUpdate();
				DataLogic.logger.info("database vacuum successful by super user.");

			} catch (SQLException sqlException) {
				String exceptionDesc = getSQLExceptionDesc(sqlException);
				String msg = "Error while trying to perform PostgreSQL 'vacuum analyze'";
				DataLogic.logger.error(String.format("%1$s; sqlException: %2$s", msg, exceptionDesc));
				throw new DcmDataAccessException(msg,
				        DcmDataAccessException.DcmDataAccessExceptionReason.COMPRESS_MEASUREMENTS, sqlException);

			} finally {
				// Closing the statement sits in its own try so that the inner finally still closes
				// the connection if statement.close() throws.
				try {
					if (statement != null) {
						statement.close();
					}

				} catch (SQLException sqlException) {
					String msg = "Error while trying to perform PostgreSQL 'vacuum analyze'";
					DataLogic.logger.debug(String.format("%1$s; sqlException: %2$s", msg, sqlException.getMessage()));
					throw new DcmDataAccessException(msg,
					        DcmDataAccessException.DcmDataAccessExceptionReason.COMPRESS_MEASUREMENTS, sqlException);
				} finally {

					// A failure here replaces any exception already propagating from the outer try
					// or catch.
					returnResource(vacuumConnection);

				}
			}

		}
	}

	private Connection getResource() throws DcmDataAccessException {

		try {
			String serverName = null;
			String databaseName = null;
			String user = null;
			String password = null;
			String port = null;

			PropertiesModuleConfiguration config = (PropertiesModuleConfiguration) Core.getInstance()
			        .getConfigurationManager().getModuleConfiguration("props");
			serverName = config.getProperty(InternalProperty.DB_SERVER_NAME);
			databaseName = config.getProperty(InternalProperty.DB_DATABASE_NAME);
			port = config.getProperty(InternalProperty.DB_SERVER_PORT);
			user = config.getPropertyForSuperUser(InternalProperty.DB_SUPER_USER_NAME);
			password = com.intel.dcm.infrastructure.security.SecurityManager.getDBUserpasswd(true);

			// Build the connection URL
			String serverPath = JDBC_DRIVER_PATH;
			if (serverName.length() != 0) {
				serverPath += MACHINE_PREFIX;
				serverPath += serverName;
				if (port.length() != 0) {
					serverPath += PORT_SEPARATOR;
					serverPath += port;
				}
				serverPath += MACHINE_POSTFIX;
			}
			serverPath += databaseName;

			// Eagerly load the driver class before asking DriverManager for a connection.
			try {
				Class.forName(POSTGRESQL_DRIVER);
			} catch (ClassNotFoundException e) {

				// Wrapped so that the outer catch reports a missing driver as a
				// connection-allocation failure.
				throw new SQLException(e);
			}

			Connection connection;
			Properties props = new Properties();

			props.setProperty("user", user);
			props.setProperty("password", password);

			connection = DriverManager.getConnection(serverPath, props);
			return connection;

		} catch (Throwable e) {
			throw new DcmDataAccessException("Failed to get database connection for super user with e="
			        + e, DcmDataAccessException.DcmDataAccessExceptionReason.ALLOCATE_DATABASE_CONNECTION, e);
		}

	}

	private void returnResource(Connection resource) throws DcmDataAccessException {
		try {
			// Every connection here comes from DriverManager, so close() ends the session itself.
			resource.close();
		} catch (SQLException e) {
			throw new DcmDataAccessException("Failed to close database connection for super user with e=" + e);
		}

	}
	
	/**
	 * Example output for an SQLException with state 42501 and code 0: " SQLState: 42501 Error
	 * Code: 0 Error Message: <msg> " followed by the cause chain. Non-SQL exceptions give only
	 * their message.
	 */
	protected String getSQLExceptionDesc(Exception ex) {
		if (ex == null) {
			return null;
		}
		if (!(ex instanceof SQLException)) {
			return ex.getMessage();
		}
		SQLException e = (SQLException) ex;
		StringBuilder sb = new StringBuilder();
		sb.append(" SQLState: ");
		sb.append(e.getSQLState());
		sb.append(" Error Code: ");
		sb.append(e.getErrorCode());
		sb.append(" Error Message: ");
		sb.append(e.getMessage());
		sb.append(" ");
		// Each cause's toString is appended back to back with no separator, deepest cause last.
		for (Throwable t=e.getCause();t!=null;t=t.getCause())
		{
		    sb.append(t);
		}
		return sb.toString();
	}

}
