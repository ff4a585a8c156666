/*
 * Command-line tool for a license table in a PostgreSQL database. It either stores a trial license
 * for a product version or prints the type of the license already stored. main copies the
 * connection settings from its arguments into static fields that getConn reads, then dispatches on
 * the command. Saving runs in one transaction that either rewrites the existing rows or inserts
 * the first one.
 */
package com.intel.dcm.install;

import com.intel.console.server.bean.license.LicenseInfo;
import com.intel.console.server.exception.ConsoleFileFormatException;
import com.intel.console.server.exception.ConsoleInvalidLicenseException;
import com.intel.console.server.exception.ConsoleIoException;
import com.intel.console.server.license.LicenseType;
import com.intel.console.server.license.LicenseUtility;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class LicenseMan {

    /**
     * Only these commands pass main's check; the entries are lowercase because the argument is
     * lowercased before the lookup.
     */
    private static final HashSet<String> SUPPORTED_CMDS = new HashSet<>(Arrays.asList("trial", "currentlicense"));
    private final static String JDBC_DRIVER = "org.postgresql.Driver";
    private static String _dbUserName = "dcmdba";
    private static String _dbPassword = "<DB_PASSWORD>";
    private static String _dbHost = "localhost";
    private static String _dbPort = "6443";
    private static String _dbName = "dcm_console";

    public static void main(String[] args) {
    	// Nine positional arguments are needed: connection settings at 0 to 4, the command at 5,
    	// and the product version at 8.
    	if (args.length != 9 || !SUPPORTED_CMDS.contains(args[5].toLowerCase(Locale.ENGLISH))) {
            System.out.println("usage: java -cp InstallTool.jar;postgresql-42.2.5.jar com.intel.dcm.install.LicenseMan dbHost dbPort dbName dbUserName dbPassword cmd licenseFile schemaFile productVersion");
            System.out.println("cmd - 'trial', 'validate', 'currentLicense' or 'install'");
            System.out.println("failed");
            return;
    	}
    	_dbHost = args[0];
		_dbPort = args[1];
		_dbName = args[2];
		_dbUserName = args[3];
		_dbPassword = args[4];
    	try {
    		if ("trial".equalsIgnoreCase(args[5])) {
    			installTrialLicense(args[8]);
        		System.out.println("done");
    		} else if ("currentLicense".equalsIgnoreCase(args[5])) {
        		System.out.println(getCurrentLicenseType());
    		} else {
        		System.out.println("failed");
    		}
    	} catch (Exception e) {
    		System.out.println("failed");
    	}
    }

	/**
	 * Maps the stored license's integer type to the LicenseType constant with the same ordinal and
	 * returns its name in lowercase; for example, 1 selects the second constant. Returns none when
	 * no license is stored or no ordinal matches.
	 */
	private static String getCurrentLicenseType() {
        Connection conn = getConn();
        if (conn == null) throw new RuntimeException("cannot get database connection");
    	try {
    		LicenseInfo currentLicense = LicenseUtility.loadLicenseFromDatabase(conn);
    		if (currentLicense != null) {
    			for (LicenseType type : LicenseType.values()) {
    				if (type.ordinal() == currentLicense.getLicenseType()) {
    					return type.name().toLowerCase(Locale.ENGLISH);
    				}
    			}
    		}
    		return "none";
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new RuntimeException(e);
    	} finally {
    		releaseConn(conn);
    	}
	}

	/**
	 * The trial license bytes for the given version are checked by validateLicense before they are
	 * written.
	 */
	private static void installTrialLicense(String productVersion)
			throws ConsoleFileFormatException, ConsoleIoException, FileNotFoundException, ConsoleInvalidLicenseException, UnsupportedEncodingException {
		byte[] license = LicenseUtility.getTrialLicense(productVersion);
		LicenseUtility.validateLicense(license);
		saveLicenseToDatabase(license);
	}

    /**
     * Returns null rather than throwing when the driver or the connection fails; callers turn null
     * into a RuntimeException.
     */
    public static Connection getConn() {
        Connection conn = null;
        try {
            Class.forName(JDBC_DRIVER);
            conn = DriverManager.getConnection("jdbc:postgresql://" + _dbHost + ":" + _dbPort + "/" + _dbName, _dbUserName, _dbPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    public static void releaseConn(Connection conn) {
        try {
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses UPDATE when T_License already has at least one row, and INSERT otherwise. The UPDATE
     * has no WHERE clause, so every existing row gets the new license and timestamp.
     */
    private static void saveToDatabase(byte[] licenseBytes, Connection conn) throws IOException, SQLException {
        String sql = "";
        PreparedStatement st = null;
        ResultSet rs = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(licenseBytes);
        try {
            sql = "SELECT count(*) from \"T_License\";";
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            if (rs.next() && rs.getInt(1) > 0) {
            	sql = "UPDATE \"T_License\" SET installed_license=?, install_time=?;";
            	
            } else {
            	sql = "INSERT INTO \"T_License\"(installed_license, install_time) VALUES (?, ?);";
            }
            // The count query's result and statement are closed before st is reused for the write.
            rs.close();
            st.close();
            st = conn.prepareStatement(sql);
            // Binds the license as a binary stream of exactly licenseBytes.length bytes; the
            // timestamp is the current clock time.
            st.setBinaryStream(1, bais, licenseBytes.length);
            st.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
            st.executeUpdate();
        } finally {
        	// The nested finally closes st even if closing rs throws; rs may already be closed at
        	// this point.
        	try {
	        	if (rs != null) rs.close();
        	} finally {
        		if (st != null) st.close();
        	}
        	if (bais != null) bais.close();
        }
    }

    public static void saveLicenseToDatabase(byte[] licenseBytes) {
        Connection conn = getConn();
        if (conn == null) throw new RuntimeException("cannot get database connection");
        boolean success = false;
        try {
            // Auto-commit is off so the count check and the write commit together. The finally
            // block commits only when success was reached, rolls back otherwise, and always closes
            // the connection.
            conn.setAutoCommit(false);
            saveToDatabase(licenseBytes, conn);
            success = true;
        } catch (Exception e) {
        	e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (success) conn.commit();
                else conn.rollback();
            } catch (Exception e) {
            	e.printStackTrace();
            } finally {
            	releaseConn(conn);
            }
        }
    }
}
