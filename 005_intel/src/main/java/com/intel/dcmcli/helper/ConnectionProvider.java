/*
 * Builds a PostgreSQL JDBC URL from configuration values, loads the driver and creates a shared
 * pool of connections that callers borrow with getConnection and give back with returnConnection.
 * All state is static, so init must run before any borrow; close releases the pool and sets it to
 * null, after which getConnection fails until init runs again. The nested factory opens, closes
 * and resets the pooled connections, and getNewConnection uses it directly to open a connection
 * outside the pool.
 */
package com.intel.dcmcli.helper;

import com.intel.dcmcli.configuration.InternalProperty;
import com.intel.dcm.global.ResourceFactory;
import com.intel.dcm.global.ResourcePool;
import com.intel.dcmcli.configuration.Configuration;
import com.intel.dcmcli.exception.ConsoleDbException;
import com.intel.dcmcli.exception.ConsoleSecurityException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionProvider {

	/**
	 * Null until init succeeds and again after close.
	 */
	protected static ResourcePool<Connection> connectionPool;
	protected static ResourceFactory<Connection> connectionFactory;
	private static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	private static final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
	private static final String MACHINE_PREFIX = "//";
	private static final String MACHINE_POSTFIX = "/";
	private static final String PORT_SEPARATOR = ":";

	/* get database information and user, create db resource pool */
	public static void init() throws ConsoleDbException, ConsoleSecurityException, ConsoleDbException {
		String databaseName = "";
		String serverName = "";
		String serverPath = "";
		String user = "";
		String password = "";
		String port = "";
		serverName = Configuration.getProperty(InternalProperty.DB_SERVER_NAME.toString());
		databaseName = Configuration.getProperty(InternalProperty.DB_DATABASE_NAME.toString());
		user = Configuration.getProperty(InternalProperty.DB_USER_NAME.toString());
		port = Configuration.getProperty(InternalProperty.DB_SERVER_PORT.toString());
		password = com.intel.dcmcli.infrastructure.security.SecurityManager.getDBUserpasswd();
		serverPath = JDBC_DRIVER_PATH;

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

		/* get db driver for postgresql */
		try {
			// Loads the driver class by name so DriverManager can resolve the jdbc:postgresql URL;
			// a missing driver is reported as a ConsoleDbException.
			Class.forName(POSTGRESQL_DRIVER);
		} catch (ClassNotFoundException ex) {
			throw new ConsoleDbException(ex.getMessage(), ex, -1);
		}

		/* get connection factory and connection pool */
		java.util.Properties props = new java.util.Properties();
		props.setProperty("user", user);
		props.setProperty("password", password);
		// The factory keeps the URL and credentials, so every pooled connection opens with the
		// same login.
		connectionFactory = new ConnectionFactory(serverPath, props);
		try {
			connectionPool = new ResourcePool<Connection>(connectionFactory, 1, 2);
		} catch (Exception ex) {
			throw new ConsoleDbException(ex.getMessage(), ex, -1);
		}
	}

	public static void close() {
		if (connectionPool != null) {
			connectionPool.close();
			connectionPool = null;
		}
	}

	public static Connection getConnection() {
		return connectionPool.getResource();
	}

	public static void returnConnection(Connection conn) {
		connectionPool.returnResource(conn);
	}

	/* implement class to create DB resource pool */
	static class ConnectionFactory implements ResourceFactory<Connection> {
		Properties props;
		String serverPath;

		public ConnectionFactory(String serverPath, Properties props) {
			this.props = props;
			this.serverPath = serverPath;
		}

		@Override
		public void closeResource(Connection connection) throws SQLException {
			connection.close();
		}

		@Override
		public Connection newResource() throws ConsoleDbException {
			try {
				return DriverManager.getConnection(serverPath, props);
			} catch (SQLException ex) {
				throw new ConsoleDbException(ex.getMessage(), ex, -1);
			}
		}

		@Override
		public void resetResource(Connection resource) {
			try {
				resource.clearWarnings();
				if (resource.getAutoCommit() == false)
					resource.rollback();
				resource.setAutoCommit(true);
			} catch (SQLException ex) {
				System.out.println("Error Reseting The Connection: " + ex.getMessage());
			}
		}
	}

	/**
	 * Opens a connection through the factory without going through the pool, so closing it is up
	 * to the caller.
	 */
	protected Connection getNewConnection() throws Exception {
		return connectionFactory.newResource();
	}

	private ConnectionProvider() {
	}
}
