/*
 * Provides a single shared instance that reads the license and writes rack grid positions to the
 * database. Each method borrows a connection from ConnectionProvider and gives it back in a
 * finally block, so the connection returns to the pool on success and on failure alike; SQL and
 * I/O errors are rethrown as ConsoleDbException.
 */
package com.intel.dcmcli.helper;

import com.intel.dcmcli.exception.ConsoleDbException;
import com.intel.dcmcli.exception.ConsoleInvalidLicenseException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This class provides methods to access database
 */

public class DatabaseAccess {
	private static DatabaseAccess instance;

	/**
	 * Created lazily on first call and reused afterwards.
	 */
	public static DatabaseAccess getInstance() {
		if (instance == null) {
			instance = new DatabaseAccess();
		}
		return instance;
	}

	private DatabaseAccess() {
	}

	/**
	 * The license is loaded through LicenseUtility on a pooled connection; the connection is
	 * returned even when loading throws.
	 */
	public LicenseInfo getLicense() throws ConsoleInvalidLicenseException, ConsoleDbException {
		Connection dbConnection = ConnectionProvider.getConnection();
		try {
			return LicenseUtility.loadLicenseFromDatabase(dbConnection);
		} catch (SQLException sqlException) {
			throw new ConsoleDbException(sqlException.getMessage(), sqlException, -1);
		} catch (IOException ioException) {
			throw new ConsoleDbException(ioException.getMessage(), ioException, -1);
		} finally {
			ConnectionProvider.returnConnection(dbConnection);
		}
	}

	public void processRackPosition(int rackid, String grid_x, String grid_y, boolean isAdd) throws ConsoleDbException {
		Connection conn = ConnectionProvider.getConnection();
			String sql = null;
			PreparedStatement statement = null;

			try {
				// Adding inserts a new row, storing -1 for any coordinate that is not given.
				if (isAdd) {
					sql = "insert into \"T_Rack_Position\"(\"rack_id\",\"x\",\"y\") values (?,?,?)";
					statement = conn.prepareStatement(sql);
					statement.setInt(1, rackid);
					statement.setFloat(2, (grid_x == null) ? -1 : Float.parseFloat(grid_x));
					statement.setFloat(3, (grid_y == null) ? -1 : Float.parseFloat(grid_y));
				} else {
					// Updating sets only the coordinates that are given, e.g. grid_x null and
					// grid_y "3.5" gives set "y" = ? where "rack_id" = ?, with 3.5 bound at index
					// 1 and the rack id at index 2.
					sql = "update \"T_Rack_Position\" set ";
					if (grid_x != null) {
						sql += "\"x\" = ?";
					}
					if (grid_y != null) {
						if (grid_x != null) {
							sql += ", \"y\" = ?";
						} else {
							sql += "\"y\" = ?";
						}
					}
					sql += " where \"rack_id\" = ?";
					statement = conn.prepareStatement(sql);
					int index = 1;
					if (grid_x != null) {
						// A coordinate that is not a number throws NumberFormatException, which
						// passes through uncaught, though the finally block still returns the
						// connection.
						statement.setFloat(index++, Float.parseFloat(grid_x));
					}
					if (grid_y != null) {
						statement.setFloat(index++, Float.parseFloat(grid_y));
					}
					statement.setInt(index++, rackid);
				}
				statement.executeUpdate();
			} catch (SQLException se) {
				throw new ConsoleDbException(se.getMessage(), se, -1);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (Exception e) {
				}
				ConnectionProvider.returnConnection(conn);
			}
	}

}
