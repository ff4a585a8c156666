/*
 * Command-line tool that reads one SQL file fully into memory and sends its whole text to a
 * PostgreSQL database in a single Statement.execute call. main needs exactly six arguments,
 * overwrites the static connection defaults and rebuilds dbUrl. It then calls loadSQLFile before
 * executeSQL, because executeSQL reads the commandSQL buffer and the dbUrl that the earlier steps
 * fill. It prints Success, or Failure with a stack trace, and returns normally either way.
 */
package com.intel.dcm.install;

import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class ExecuteSQL
{
    static String driverName = "org.postgresql.Driver";
    static String dbUrl = "jdbc:postgresql://10.239.10.148:5432/postgres";
    static String dbUrlPrefix = "jdbc:postgresql://";
    static String theHost = "db-server.example";
    static String thePort = "5432";
    static String theDatabase = "postgres";
    static String theUser = "postgres";
    static String thePw = "PASSWORD_PLACEHOLDER";
    static String theSQLFile = null;
    /**
     * Static and only ever appended to, so loading a second file in the same process would run the
     * text of both files together.
     */
    private static StringBuilder commandSQL = new StringBuilder();

    public static void main( String[] args )
    {
        try
        {
            // A wrong count prints help and returns without printing Success or Failure and
            // without contacting the database.
            if ( args.length != 6 )
            {
                printHelp();
                return;
            }

            theHost = args[0];
            thePort = args[1];
            theDatabase = args[2];
            theUser = args[3];
            thePw = args[4];
            theSQLFile = args[5];
            dbUrl = dbUrlPrefix + theHost + ":" + thePort + "/" + theDatabase;

            loadSQLFile( theSQLFile );
            executeSQL();

            System.out.println( "Success" );
        }
        catch ( Exception e )
        {
            System.out.println( "Failure" );
            e.printStackTrace();
        }

    }

    /**
     * Reads the file with the platform default charset in chunks of up to 10000 characters while
     * the reader reports ready, appending only the count actually read from each chunk. Read
     * errors are rethrown unchanged after the finally block closes the reader.
     */
    private static void loadSQLFile( String theSQLFile ) throws Exception
    {
        FileReader sqlFile = null;

        try
        {
            sqlFile = new FileReader( theSQLFile );
            char[] cbuf = new char[10000];
            while ( sqlFile.ready() )
            {
                int cnt = sqlFile.read( cbuf );
                commandSQL.append( cbuf, 0, cnt );
            }
        }
        catch ( IOException e )
        {
            throw e;
        }
        finally
        {
            if ( sqlFile != null )
            {
                try
                {
                    sqlFile.close();
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Opens a fresh connection on each call and executes the whole buffer as one statement string;
     * the boolean result of execute is ignored.
     */
    private static void executeSQL() throws SQLException
    {
        Connection conn = null;
        Statement sqlStatement = null;
        
        try
        {
            conn = DriverManager.getConnection( dbUrl, theUser, thePw );
            sqlStatement = conn.createStatement();
            sqlStatement.execute( commandSQL.toString() );
        }
        catch ( SQLException e )
        {
            throw e;
        }
        finally
        {
            // The statement is closed before the connection, and close errors are only printed, so
            // they cannot replace an SQLException already being thrown.
            if ( sqlStatement != null )
            {
                try
                {
                    sqlStatement.close();
                }
                catch ( SQLException e )
                {
                    e.printStackTrace();
                }
            }

            if ( conn != null )
            {
                try
                {
                    conn.close();
                }
                catch ( SQLException e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The two usage lines differ only in the classpath separator, ';' on Windows and ':' on Linux;
     * the argument order matches what main reads.
     */
    private static void printHelp()
    {
        final PrintStream ps = System.out;
        ps.println();
        ps.println( "Windows Usage:\t java -cp postgresql-8.3-603.jdbc4.jar;InstallTool.jar com.intel.dcm.install.ExecuteSQL host port databasename username password sqlfile" );
        ps.println( "Linux Usage:\t java -cp postgresql-8.3-603.jdbc4.jar:InstallTool.jar com.intel.dcm.install.ExecuteSQL host port databasename username password sqlfile" );
        ps.println();
        ps.println( "Where args include:" );
        ps.println( "\t host \t\t\t Host name or IP address where database service instance run. For example: localhost,devtest.example,192.168.111.112." );
        ps.println( "\t port \t\t\t Port number which the database service instance listen on." );
        ps.println( "\t databasename \t\t Database name which will be connnected." );
        ps.println( "\t username \t\t User name for login database service instance." );
        ps.println( "\t password \t\t Password for login database service instance." );
        ps.println( "\t sqlfile \t\t SQL file which will be executed.");
        ps.println();
        ps.println( "Example:" );
        ps.println( "  > java -cp postgresql-8.3-603.jdbc4.jar:InstallTool.jar com.intel.dcm.install.ExecuteSQL devtest.example 5432 postgres admin admin@123 test.sql" );
        ps.println();
    }
}
