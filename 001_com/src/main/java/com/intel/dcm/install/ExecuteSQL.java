/*
 * Runs the whole contents of one SQL file against a PostgreSQL database named on the command line.
 * main copies six arguments into static fields, builds the JDBC URL, reads the file into a shared
 * StringBuilder, and then sends the text in a single execute call. The outcome is printed as
 * "Success", or as "Failure" with a stack trace. Every run that passes the argument check
 * overwrites the static defaults.
 */
package com.intel.dcm.install;

import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Execute a SQL file.
 */
public class ExecuteSQL {
	static String driverName="org.postgresql.Driver";
	static String dbUrl="jdbc:postgresql://10.239.10.148:5432/postgres";
	static String dbUrlPrefix= "jdbc:postgresql://";
	static String theHost="dbserver.example";
	static String thePort="5432";
	static String theDatabase="postgres";
	static String theUser="postgres";
	static String thePw="PASSWORD_PLACEHOLDER";
	static String theSQLFile=null;
	/**
	 * Static and only appended to, so loading twice in the same JVM would join both files into one
	 * command.
	 */
	private static StringBuilder commandSQL = new StringBuilder();


	/**
	 * Main entry of the program
	 * @param args Argument list
	 */
	public static void main( String[] args) {
		try {
			// The arguments are, in order: host, port, database, user, password and SQL file.
			if( (args.length != 6)) {
				printHelp();
				return;
			}
			theHost = args[0];
			thePort = args[1];
			theDatabase = args[2];			
			theUser = args[3];
			thePw   = args[4];			
			theSQLFile = args[5];
			dbUrl = dbUrlPrefix + theHost + ":" + thePort + "/" + theDatabase;

			loadSQLFile(theSQLFile);
			executeSQL();

			System.out.println("Success");
		} catch (Exception e) {

			System.out.println("Failure");
			e.printStackTrace();
		}
	}

	/**
	 * Load SQL file content into StringBuilder.
	 * @param theSQLFile
	 */
	private static void loadSQLFile(String theSQLFile)  throws IOException {
		FileReader sqlFile = new FileReader(theSQLFile);
		try {
			char[] cbuf = new char[10000];
			// Each read fills at most 10000 characters, and only the count actually read is
			// appended.
			while(sqlFile.ready()) {
				int cnt = sqlFile.read(cbuf);
				commandSQL.append(cbuf, 0, cnt);
			}
		} finally {
			sqlFile.close();
		}
	}


	/**
	 * Connect to the specified database and execute the loaded SQL
	 * @throws SQLException
	 */
	private static void executeSQL() throws SQLException  {
		Connection conn = null;
		Statement sqlStatement = null;
		try {
			conn = DriverManager.getConnection(dbUrl, theUser, thePw);		
			sqlStatement = conn.createStatement();
			// The file is sent as one string in a single execute call, so a file with several
			// statements relies on the driver running them together.
			sqlStatement.execute(commandSQL.toString());			
		} catch(SQLException e) {
			throw e;
		} finally {
			// The statement is closed before its connection; an error from either close propagates
			// as SQLException.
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
		ps.println("Windows Usage:\t java -cp postgresql-8.3-603.jdbc4.jar;InstallTool.jar com.intel.dcm.install.ExecuteSQL host port databasename username password sqlfile");
		ps.println("Linux Usage:\t java -cp postgresql-8.3-603.jdbc4.jar:InstallTool.jar com.intel.dcm.install.ExecuteSQL host port databasename username password sqlfile");
		ps.println();
		ps.println("Where args include:");
		ps.println("\t host \t\t\t Host name or IP address where database service instance run. For example: localhost,devhost.example,192.168.111.112.");
		ps.println("\t port \t\t\t Port number which the database service instance listen on.");
		ps.println("\t databasename \t\t Database name which will be connnected." );
		ps.println("\t username \t\t User name for login database service instance.");
		ps.println("\t password \t\t Password for login database service instance.");
		ps.println("\t sqlfile \t\t SQL file which will be executed.");		
		ps.println();
		ps.println("Example:");
		ps.println("  > java -cp postgresql-8.3-603.jdbc4.jar:InstallTool.jar com.intel.dcm.install.ExecuteSQL devhost.example 5432 postgres admin admin@123 test.sql");
		ps.println();
	}

}
