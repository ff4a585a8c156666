/*
 * Reads the "value" column of the "db_version" row in the "T_Configuration" table and prints it.
 * main takes host, port, user and password and always connects to the database named "dcm". Any
 * error prints "Failure" with a stack trace.
 */
package com.intel.dcm.install;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Print the version of the DCM database.
 */
public class GetDCMDatabaseVersion {
	static String driverName="org.postgresql.Driver";
	static String dbUrl="jdbc:postgresql://10.239.10.148:5432/postgres";
	static String dbUrlPrefix= "jdbc:postgresql://";
	static String theHost="dbserver.example";
	static String thePort="5432";
	static String theDatabase="postgres";
	static String theUser="postgres";
	static String thePw="PASSWORD_PLACEHOLDER";
    /**
     * The double-quoted identifiers keep the mixed-case table and column names exact in
     * PostgreSQL, which folds unquoted names to lower case.
     */
    static String query = "SELECT \"name\", \"value\" FROM \"T_Configuration\" WHERE \"name\"='db_version';";




	/**
	 * Main entry of the program
	 * @param args Argument list
	 */
	public static void main( String[] args) {
		try {
			// The arguments are, in order: host, port, user and password.
			if( (args.length != 4)) {
				printHelp();
				return;
			}
			theHost = args[0];
			thePort = args[1];
			// The database name is fixed here, so unlike ExecuteSQL it is not taken from the
			// arguments.
			theDatabase = "dcm";			
			theUser = args[2];
			thePw   = args[3];			
			dbUrl = dbUrlPrefix + theHost + ":" + thePort + "/" + theDatabase;

            String version = getDBVersion();

            System.out.println(version);
		} catch (Exception e) {

			System.out.println("Failure");
			e.printStackTrace();
		}
	}


	/**
	 * Connect to the specified database and read the stored version
	 * @throws SQLException
	 */
	private static String getDBVersion() throws SQLException  {
		Connection conn = null;
		Statement sqlStatement = null;
        ResultSet res = null;
        String ret = "";
		try {
			conn = DriverManager.getConnection(dbUrl, theUser, thePw);		
			sqlStatement = conn.createStatement();
			res = sqlStatement.executeQuery(query);
            // Only the first row is read, and column 2 is "value" in the select list; with no
            // matching row the empty string is returned and printed as a blank line.
            if(res.next()){
                ret = res.getString(2);
            }
            // Although the return sits inside try, the finally block still closes the result set,
            // the statement and the connection, in that order, before the value leaves.
            return ret;
		} catch(SQLException e) {
			throw e;
		} finally {
            if(res != null){
                res.close();
            }
			if(sqlStatement != null) {
				sqlStatement.close();	
			}
			if(conn!=null) {
				conn.close();
			}
		}
	}


	/**
	 * Help information
	 */
	private static void printHelp() {
		PrintStream ps = System.out;
		ps.println();
		ps.println("Windows Usage:\t java -cp postgresql-8.3-603.jdbc4.jar;InstallTool.jar com.intel.dcm.install.GetDCMDatabaseVersion host port username password");
		ps.println("Linux Usage:\t java -cp postgresql-8.3-603.jdbc4.jar:InstallTool.jar com.intel.dcm.install.GetDCMDatabaseVersion host port username password");
		ps.println();
		ps.println("Where args include:");
		ps.println("\t host \t\t\t Host name or IP address where database service instance run. For example: localhost,devhost.example,192.168.111.112.");
		ps.println("\t port \t\t\t Port number which the database service instance listen on.");
		ps.println("\t username \t\t User name for login database service instance.");
		ps.println("\t password \t\t Password for login database service instance.");		
		ps.println();
		ps.println("Example:");
		ps.println("  > java -cp postgresql-8.3-603.jdbc4.jar:InstallTool.jar com.intel.dcm.install.GetDCMDatabaseVersion devhost.example 5432 admin admin@123");
		ps.println();
	}

}
