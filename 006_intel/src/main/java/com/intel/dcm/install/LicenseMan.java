/*
 * Runs one of four license commands against a PostgreSQL database, using the host, port, database
 * name and credentials given on the command line. The trial and api commands build a license
 * through the server license utility, validate it and write it to the license table in one
 * transaction. The currentLicense command prints the stored license type in lower case, or "none".
 * The checkUpgradable command compares the stored support expiration date with the current time
 * and with the newest timestamp found across data tables in a second database. Results and
 * failures are printed to standard output as text rather than returned as exit codes.
 */
package com.intel.dcm.install;

import com.intel.console.server.license.LicenseType;
import com.intel.dcmcli.exception.ConsoleFileFormatException;
import com.intel.dcmcli.exception.ConsoleInvalidLicenseException;
import com.intel.dcmcli.exception.ConsoleIoException;
import com.intel.dcmcli.helper.LicenseInfo;
import com.intel.dcmcli.helper.LicenseUtility;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * @brief This tool installs a trial license, gets the current license type
 * and checks whether Console is upgradable.
 */
public class LicenseMan {

    /**
     * Command names accepted by main, checked after lower-casing with the English locale, so
     * mixed-case input such as "CurrentLicense" is accepted.
     */
    private static final HashSet<String> SUPPORTED_CMDS = new HashSet<String>(Arrays.asList(
            "trial", "api", "currentlicense", "checkupgradable"
    ));

    private static final String JDBC_DRIVER = "org.postgresql.Driver";

    /**
     * Default connection settings. main replaces the first five from args before any connection is
     * opened. The second database name keeps its default and shares host, port and credentials
     * with the first.
     */
    private static String _dbUserName = "dcmdba";
    private static String _dbPassword = "CHANGE_ME";
    private static String _dbHost = "localhost";
    private static String _dbPort = "6443";
    private static String _dbName = "dcm_console";
    private static String _sdkDbName = "dcm";

    public static void main(String[] args) {
        // Exactly nine arguments are required. The command is read from index 5 and the product
        // version from index 8.
        if (args.length != 9 || !SUPPORTED_CMDS.contains(args[5].toLowerCase(Locale.ENGLISH))) {
            System.out.println("usage: java -cp InstallTool.jar;postgresql-42.2.5.jar com.intel.dcm.install.LicenseMan dbHost dbPort dbName dbUserName dbPassword cmd licenseFile schemaFile productVersion");
            System.out.println("cmd - 'trial', 'api', 'currentLicense' or 'checkUpgradable'");
            System.out.println("failed");
            return;
        }
        _dbHost = args[0];
        _dbPort = args[1];
        _dbName = args[2];
        _dbUserName = args[3];
        _dbPassword = args[4];
        try {
            // Dispatch uses equalsIgnoreCase against the same names as SUPPORTED_CMDS, so the
            // final else is reached only if the two lists differ.
            if ("trial".equalsIgnoreCase(args[5])) {
                installTrialLicense(args[8], false);
                System.out.println("done");
            } else if ("api".equalsIgnoreCase(args[5])) {
                installTrialLicense(args[8], true);
                System.out.println("done");
            } else if ("currentLicense".equalsIgnoreCase(args[5])) {
                System.out.println(getCurrentLicenseType());
            } else if ("checkUpgradable".equalsIgnoreCase(args[5])) {
                checkUpgradable();
                System.out.println("done");
            } else {
                System.out.println("Check license failed!");
            }
        } catch (Exception e) {
            System.out.println("Check license failed: " + e.getMessage());
        }
    }

    /**
     * Maps the stored integer license type to a LicenseType by comparing ordinals, so the stored
     * value must follow the enum's declaration order. For example, a stored 1 yields the second
     * constant's name in lower case. Returns "none" when no license is stored or no ordinal
     * matches.
     */
    private static String getCurrentLicenseType() {
        Connection conn = getConn();
        if (conn == null) {
            throw new RuntimeException("cannot get database connection");
        }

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
            // Failures are printed and rethrown wrapped so main reports them, and the finally
            // block releases the connection in every case.
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            releaseConn(conn);
        }
    }

    /**
     * Builds the license bytes for the product version, with isUnlimit true for the api command
     * and false for trial. The bytes are validated before anything is written, so an invalid
     * license throws and leaves the table untouched.
     */
    private static void installTrialLicense(String productVersion, boolean isUnlimit) throws ConsoleFileFormatException,
            ConsoleIoException, FileNotFoundException, ConsoleInvalidLicenseException, UnsupportedEncodingException {
        byte[] license = com.intel.console.server.license.LicenseUtility.getTrialLicense(productVersion, isUnlimit);
        LicenseUtility.validateLicense(license);
        saveLicenseToDatabase(license);
    }

    /**
     * Loads the driver class and opens a new connection on each call. Any failure is printed and
     * null is returned, so each caller checks for null itself.
     */
    public static Connection getConn() {
        Connection conn = null;
        try {
            Class.forName(JDBC_DRIVER);

            conn = DriverManager.getConnection("jdbc:postgresql://"
                    + _dbHost + ":" + _dbPort + "/" + _dbName, _dbUserName, _dbPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return conn;
    }

    /**
     * Same as getConn, but targets the second database name; it is called only by
     * getSdkLastDataTime.
     */
    public static Connection getSdkConn() {
        Connection conn = null;
        try {
            Class.forName(JDBC_DRIVER);

            conn = DriverManager.getConnection("jdbc:postgresql://"
                    + _dbHost + ":" + _dbPort + "/" + _sdkDbName, _dbUserName, _dbPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return conn;
    }

    /**
     * Closes the connection and prints any failure instead of propagating it.
     */
    public static void releaseConn(Connection conn) {
        try {
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the upsert by hand: it counts the rows first, then updates every row if any exist,
     * or inserts one row if the table is empty. It runs inside the caller's transaction and
     * commits nothing itself.
     */
    private static void saveToDatabase(byte[] licenseBytes, Connection conn) throws IOException, SQLException {
        PreparedStatement st = null;
        ResultSet rs = null;
        ByteArrayInputStream bais = new ByteArrayInputStream(licenseBytes);

        try {
            String sql = "SELECT count(*) from \"T_License\";";
            st = conn.prepareStatement(sql);
            rs = st.executeQuery();
            if (rs.next() && rs.getInt(1) > 0) {
                // The UPDATE has no WHERE clause, so all existing rows receive the same license
                // and timestamp.
                sql = "UPDATE \"T_License\" SET installed_license=?, install_time=?;";
            } else {
                sql = "INSERT INTO \"T_License\"(installed_license, install_time) VALUES (?, ?);";
            }
            // The count query's result set and statement are closed here because the variables are
            // reused. The finally block then closes the second statement.
            rs.close();
            st.close();

            st = conn.prepareStatement(sql);
            st.setBinaryStream(1, bais, licenseBytes.length);
            st.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
            st.executeUpdate();
        } finally {
            // The nested finally makes sure the statement is closed even when closing the result
            // set throws.
            try {
                if (rs != null) {
                    rs.close();
                }
            } finally {
                if (st != null) {
                    st.close();
                }
            }

            if (bais != null) {
                bais.close();
            }
        }
    }

    /**
     * Opens its own connection and disables auto-commit. It commits only when saveToDatabase
     * returns normally; any failure rolls back and is rethrown wrapped. The connection is released
     * after either outcome.
     */
    public static void saveLicenseToDatabase(byte[] licenseBytes) {
        Connection conn = getConn();
        if (conn == null) {
            throw new RuntimeException("cannot get database connection");
        }
        boolean success = false;
        try {
            conn.setAutoCommit(false);

            saveToDatabase(licenseBytes, conn);

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Errors during commit or rollback are printed but not thrown, so a failed commit does
            // not reach the caller.
            try {
                if (success) {
                    conn.commit();
                } else {
                    conn.rollback();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                releaseConn(conn);
            }
        }
    }

    /**
     * Returns quietly only when the stored support expiration date exists, is in the future, and
     * is not earlier than the newest recorded data time. For example, with expiration at 1000, now
     * at 900 and latest data at 950, the check passes. If the latest data is at 1100, it throws
     * even though now is before expiry.
     */
    private static void checkUpgradable() throws SQLException, IOException, ConsoleInvalidLicenseException {
        Date supportExpirationDate = null;
        // try-with-resources closes the console connection before the second database is queried,
        // so the two connections are never open together.
        try (Connection conn = getConn()) {
            if (conn == null) {
                throw new RuntimeException("cannot get console database connection");
            }

            LicenseInfo currentLicense = LicenseUtility.loadLicenseFromDatabase(conn);
            if (currentLicense != null) {
                supportExpirationDate = currentLicense.getSupportExpirationDate();
            }
        }

        // Both a missing license and a license without a support date end here.
        if (supportExpirationDate == null)
            throw new RuntimeException("Support details for this DCM Instance are missing. Contact " +
                            "sales@vendor.example for a new license if you're upgrading from a DCM version earlier than 5.2.");
        if (System.currentTimeMillis() > supportExpirationDate.getTime()) {
            throw new RuntimeException("Support for this DCM Instance has expired. Contact " +
                    "sales@vendor.example for a new license.");
        }
        long lastDataTime = getSdkLastDataTime();
        if (lastDataTime > supportExpirationDate.getTime()) {
            throw new RuntimeException("Support for this DCM Instance has expired. Contact " +
                    "sales@vendor.example for a new license.");
        }
    }

    /**
     * Returns the largest timestamp, in epoch milliseconds, among the maximum time column of each
     * listed table in the second database. It returns -1 when every table is empty or holds only
     * nulls. Iteration order of the HashMap does not matter, because only the maximum is kept.
     */
    private static long getSdkLastDataTime() throws SQLException {
        Map<String, String> tableAndTimeFieldMap = new HashMap<>();
        tableAndTimeFieldMap.put("T_ActionLog", "modification_date");
        tableAndTimeFieldMap.put("T_CPU_Power_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_CPU_Power_24Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_CPU_Power_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_Entity", "creation_date");
        tableAndTimeFieldMap.put("T_Estimation_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Estimation_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_Group_Estimation_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_Group_Ins_Power_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Group_Ins_Power_24Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Group_Ins_Power_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_Group_IT_Equipment_Power_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Group_IT_Equipment_Power_24Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Group_IT_Equipment_Power_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_HUMIDITY_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_Ins_Power_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Ins_Power_24Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Ins_Power_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_IT_Equipment_Power_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_IT_Equipment_Power_24Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_IT_Equipment_Power_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_Power_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Power_24Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Power_Raw", "measurement_date");
        tableAndTimeFieldMap.put("T_Thermal_1Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Thermal_24Hour", "measurement_date");
        tableAndTimeFieldMap.put("T_Thermal_Raw", "measurement_date");

        long lastTime = -1L;
        try (Connection conn = getSdkConn()) {
            if (conn == null) {
                throw new RuntimeException("cannot get sdk database connection");
            }

            for (Map.Entry<String, String> entry : tableAndTimeFieldMap.entrySet()) {
                String tableName = entry.getKey();
                String colName = entry.getValue();
                // Table and column names are double-quoted so PostgreSQL keeps their mixed case.
                // They come only from the fixed map above.
                String query = String.format("select max(\"%s\") from \"%s\";", colName, tableName);
                try (Statement stat = conn.createStatement();
                     ResultSet rs = stat.executeQuery(query)) {
                    if (rs.next()) {
                        Timestamp dataTime = rs.getTimestamp(1);
                        // max() over an empty table still returns one row holding SQL NULL.
                        // getTimestamp returns that as null, and it is skipped.
                        if (dataTime != null && dataTime.getTime() > lastTime)
                            lastTime = dataTime.getTime();
                    }
                }
            }
        }

        return lastTime;
    }
}
