/*
 * Records per-table figures from a PostgreSQL database before an upgrade and later checks the same
 * tables against that record. main takes a config file path, a temp file path and an action,
 * stores them in static fields, and calls pull, which reads connection settings through
 * ConfigManager, decrypts the password, opens a JDBC connection and runs count or check. count
 * writes one figure per table into a Properties XML file, and check reads that file back, queries
 * each table again and reports every mismatch. The table list is chosen by whether the config path
 * names the console config, so both passes must use the same config file.
 */
package com.intel.dcm.install;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.intel.dcm.console.dbupgrade.UpgradeException;
import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Decrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;

public class PgCheckUtil
{
	/**
	 * Describes one table to probe: its quoted name, how to measure it, and which column the check
	 * pass filters on.
	 */
	static class CheckTable
	{
		public CheckTable( String tableName, int count, String checkCol)
		{
			this.tableName = tableName;
			this.count = count;
			this.checkCol = checkCol;
		}

		/**
		 * Zero means the table is measured by a full row count; any other value means a single-row
		 * probe whose first column is recorded and later looked up through checkCol.
		 */
		public int count;
		/**
		 * Read only when count is nonzero; for full-count tables such as T_Measurement_Policy it
		 * is carried but never used in SQL.
		 */
		public String checkCol;
		public String tableName;
	}

	/**
	 * Tables probed when the config path does not name the console config; both count and check
	 * walk this array in the same order.
	 */
	static CheckTable[] dcmTables = new CheckTable[] {
			new CheckTable("T_ActionLog", 0, "random"), new CheckTable("T_ActiveIdlePower", 0, "random"),
			new CheckTable("T_CPU_Description", 0, "random"),
			new CheckTable("T_CPU_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_CPU_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_CPU_Power_Raw", 1, "measurement_id"),
			new CheckTable("T_CPU_Util_1Hour", 1, "measurement_id"),
			new CheckTable("T_CPU_Util_24Hour", 1, "measurement_id"),
			new CheckTable("T_CPU_Util_Raw", 1, "measurement_id"), new CheckTable("T_Configuration", 0, "random"),
			new CheckTable("T_Cups_1Hour", 1, "measurement_id"), new CheckTable("T_Cups_24Hour", 1, "measurement_id"),
			new CheckTable("T_Cups_Raw", 1, "measurement_id"), new CheckTable("T_Custom_Event", 0, "random"),
			new CheckTable("T_DISK_IO_1Hour", 1, "measurement_id"),
			new CheckTable("T_DISK_IO_24Hour", 1, "measurement_id"),
			new CheckTable("T_DISK_IO_Raw", 1, "measurement_id"), new CheckTable("T_Entity", 0, "random"),
			new CheckTable("T_EntityID_Mapping", 0, "random"), new CheckTable("T_Entity_Derated_Power", 0, "random"),
			new CheckTable("T_Entity_Frequency", 0, "random"), new CheckTable("T_Entity_Mapping", 0, "random"),
			new CheckTable("T_Entity_Property", 0, "random"), new CheckTable("T_EstimatedPower", 0, "random"),
			new CheckTable("T_Estimation_1Hour", 1, "measurement_id"),
			new CheckTable("T_Estimation_24Hour", 1, "measurement_id"),
			new CheckTable("T_Estimation_Raw", 1, "measurement_id"), new CheckTable("T_Event_Client", 0, "random"),
			new CheckTable("T_Event_Client_Handler", 0, "random"), new CheckTable("T_Event_Mapping", 0, "random"),
			new CheckTable("T_GroupData_Mapping", 0, "random"),
			new CheckTable("T_Group_Estimation_1Hour", 1, "measurement_id"),
			new CheckTable("T_Group_Estimation_24Hour", 1, "measurement_id"),
			new CheckTable("T_Group_Estimation_Raw", 1, "measurement_id"),

			new CheckTable("T_Group_IT_Equipment_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_Group_IT_Equipment_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_Group_IT_Equipment_Power_Raw", 1, "measurement_id"),

			new CheckTable("T_Group_Ins_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_Group_Ins_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_Group_Ins_Power_Raw", 1, "measurement_id"),

			new CheckTable("T_Group_Outlet_Thermal_1Hour", 1, "measurement_id"),
			new CheckTable("T_Group_Outlet_Thermal_Raw", 1, "measurement_id"),
			new CheckTable("T_Group_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_Group_Power_Raw", 1, "measurement_id"),
			new CheckTable("T_Group_Thermal_1Hour", 1, "measurement_id"),
			new CheckTable("T_Group_Thermal_Raw", 1, "measurement_id"),

			new CheckTable("T_IT_Equipment_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_IT_Equipment_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_IT_Equipment_Power_Raw", 1, "measurement_id"),

			new CheckTable("T_Ins_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_Ins_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_Ins_Power_Raw", 1, "measurement_id"),

			new CheckTable("T_MIC_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_MIC_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_MIC_Power_Raw", 1, "measurement_id"),

			new CheckTable("T_Measurement_Policy", 0, "measurement_id"),
			new CheckTable("T_Memory_Power_1Hour", 1, "measurement_id"),
			new CheckTable("T_Memory_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_Memory_Power_Raw", 1, "measurement_id"),
			new CheckTable("T_NetworkDevice_Profile", 0, "random"),
			new CheckTable("T_NodeCompressData_Mapping", 0, "random"),
			new CheckTable("T_ObservedMaxPower", 0, "random"),
			new CheckTable("T_Outlet_Thermal_1Hour", 1, "measurement_id"),
			new CheckTable("T_Outlet_Thermal_24Hour", 1, "measurement_id"),
			new CheckTable("T_Outlet_Thermal_Raw", 1, "measurement_id"), new CheckTable("T_Policy", 0, "random"),
			new CheckTable("T_Policy_Mapping", 0, "random"), new CheckTable("T_Policy_Priority", 0, "random"),
			new CheckTable("T_Power_1Hour", 1, "measurement_id"), new CheckTable("T_Power_24Hour", 1, "measurement_id"),
			new CheckTable("T_Power_Distribution_Statistics", 0, "random"),
			new CheckTable("T_Power_Model", 0, "random"), new CheckTable("T_Power_Model_Statistics", 0, "random"),
			new CheckTable("T_Power_Raw", 1, "measurement_id"), new CheckTable("T_Power_Saving", 0, "random"),
			new CheckTable("T_Power_Saving_Estimate", 0, "random"), new CheckTable("T_Predefined_Event", 0, "random"),
			new CheckTable("T_Recursive_Mapping", 0, "random"), new CheckTable("T_SecretKey", 0, "random"),
			new CheckTable("T_Server_Profile", 0, "random"), new CheckTable("T_Storage_Profile", 0, "random"),
			new CheckTable("T_Thermal_1Hour", 1, "measurement_id"),
			new CheckTable("T_Thermal_24Hour", 1, "measurement_id"),
			new CheckTable("T_Thermal_Raw", 1, "measurement_id"), new CheckTable("T_Vendor", 0, "random")
		};

	/**
	 * Tables probed when the config path contains console.config.xml; every entry here uses a full
	 * row count.
	 */
	static CheckTable[] consoleTables = new CheckTable[] {
			new CheckTable("T_Configuration", 0, "random"), new CheckTable("T_Dashboard_Component", 0, "random"),
			new CheckTable("T_Dashboard_Configuration", 0, "random"),
			new CheckTable("T_Discovery_Task_Info", 0, "random"), new CheckTable("T_EPR_Action", 0, "random"),
			new CheckTable("T_EPR_Record", 0, "random"), new CheckTable("T_Email_Receiver", 0, "random"),
			new CheckTable("T_Event", 0, "random"), new CheckTable("T_Import_Task_Info", 0, "random"),
			new CheckTable("T_License", 0, "random"), new CheckTable("T_Low_Util_Task", 0, "random"),
			new CheckTable("T_Low_Util_Task_Info", 0, "random"), new CheckTable("T_Managed_Instance", 0, "random"),
			new CheckTable("T_Pattern_Task_Info", 0, "random"),
			new CheckTable("T_Portal_Dashboard_Configuration", 0, "random"),
			new CheckTable("T_Portal_Room_Configuration", 0, "random"),
			new CheckTable("T_Power_Control_Task", 0, "random"),
			new CheckTable("T_Power_Control_Task_Info", 0, "random"),
			new CheckTable("T_Predefined_Event_Settings", 0, "random"), new CheckTable("T_Rack_Position", 0, "random"),
			new CheckTable("T_Room_Background", 0, "random"), new CheckTable("T_Snmp_Trap_Reciever", 0, "random"),
			new CheckTable("T_User", 0, "random"), new CheckTable("T_User_Configuration", 0, "random")
		};

	protected final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	/**
	 * Prefix of every connection URL; the host part is appended only when a server name is
	 * configured.
	 */
	protected final String JDBC_DRIVER_PATH = "jdbc:postgresql:";
	protected final String MACHINE_PREFIX = "//";
	protected final String MACHINE_POSTFIX = "/";
	protected final String PORT_SEPARATOR = ":";

	/**
	 * Set by main and read by pull, count and check, so they must be assigned before pull runs.
	 */
	static String userConfigFile = null;
	static String tempBackupFile = null;
	static String action = null;

	/**
	 * Opened by pull and closed by count or check in their finally blocks, so one instance serves
	 * a single run.
	 */
	private Connection conn = null;
	private String databaseName = null;

	/**
	 * Failures at any stage are caught here and only printed, so the process does not signal
	 * errors through an exception escaping main.
	 */
	public static void main(String[] args)
	{

		try
		{
			// Extra arguments beyond the third are ignored.
			if (args.length < 3)
			{
				printCommandLineHelp();
				throw new Exception("The argurments are not valid in command line.");
			}

			userConfigFile = args[0];
			tempBackupFile = args[1];
			action = args[2];

			// The action is matched case-insensitively; pull then treats anything other than count
			// as check.
			if (!action.equalsIgnoreCase("count") && !action.equalsIgnoreCase("check") )
			{
				printCommandLineHelp();
				throw new Exception("The argurments are not valid in command line.");
			}

			// A substring match on the path, so any path containing either file name passes, and
			// count and check later use the same test to pick the table list.
			if ( !userConfigFile.contains("console.config.xml") &&
					!userConfigFile.contains("user.config.xml") )
			{
				throw new Exception("unknow config file");				
			}
			

			PgCheckUtil util = new PgCheckUtil();
			util.pull();
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}		
	
	}

	private static void printCommandLineHelp()
	{
		PrintStream ps = System.out;
		ps.println();
		ps.println("usage: java -cp Dcm.jar com.intel.dcm.install.PgCheckUtil  [userConfigFile tempFile count/check]");
		ps.println();
		ps.println("Where args include:");
		ps.println("\t userConfigFile \t The path of user configuration file whih postgresql password.");
		ps.println("\t tempFile \t The path of temp file");
		ps.println("\t count/check \t count(get count) or check postgre sql database");
		ps.println();
	}

	/**
	 * Must run after main has filled the static fields, because it validates and reads the config
	 * named by userConfigFile and dispatches on action.
	 */
	public void pull() throws Exception
	{
		if (!ConfigManager.isConfigFileValid(userConfigFile)) throw new Exception(
				"The user configuration file is not valid.");

		String serverName = ConfigManager.getProperty(InternalProperty.DB_SERVER_NAME);
		databaseName = ConfigManager.getProperty(InternalProperty.DB_DATABASE_NAME);
		String user = ConfigManager.getProperty(InternalProperty.DB_USER_NAME);
		String password = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD);
		String passwordKey = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		String port = ConfigManager.getProperty(InternalProperty.DB_SERVER_PORT);
		// The stored password is encrypted, and the key needed to decrypt it is itself read from
		// the same config.
		password = decryptPassword(password, passwordKey);

		StringBuilder serverPath = new StringBuilder();
		serverPath.append(JDBC_DRIVER_PATH);
		if (serverName.length() != 0)
		{
			serverPath.append(MACHINE_PREFIX);
			serverPath.append(serverName);
			// A port is only used together with a server name; a port given without a server is
			// dropped.
			if (port.length() != 0)
			{
				serverPath.append(PORT_SEPARATOR);
				serverPath.append(port);
			}
			serverPath.append(MACHINE_POSTFIX);
		}
		serverPath.append(databaseName);

		// Loading the driver class up front turns a missing driver jar into an UpgradeException
		// with a readable message instead of a failure inside getConnection.
		try
		{
			// Maybe there is no driver
			Class.forName(POSTGRESQL_DRIVER);
		}
		catch (ClassNotFoundException e)
		{
			throw new UpgradeException("No jdbc driver found for database " + "postgresql"
					+ ".", e);
		}

		conn = DriverManager.getConnection(serverPath.toString(), user, password);

		if ( action.equalsIgnoreCase("count") )
			count();
		else
			check();
	}

	/**
	 * Base64-decodes the key, wraps it as an AES key and hands it to Decrypter together with the
	 * encrypted value.
	 */
	private String decryptPassword(String encryptedValue,
								   String encryptedKey) throws UpgradeException
	{
		byte[] key = Base64Utils.base64Decode(encryptedKey);
		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
		Decrypter decrypter = new Decrypter(secretKey);

		return decrypter.decrypt(encryptedValue);
	}

	/**
	 * Records the figure for every table into the temp file as a Properties XML document that
	 * check later loads with loadFromXML.
	 */
	private void count() throws Exception
	{
		CheckTable[] checkTables = dcmTables;
		if ( userConfigFile.contains("console.config.xml") )
			checkTables = consoleTables;
		
		// The header matches the standard Properties DTD so that Properties.loadFromXML in check
		// accepts the file.
		StringBuffer xmlContent = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
				"<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n" +
				"<properties>\n");
		// Declared outside the loop so the catch block can name the table whose query failed.
		int i = 0;
		PreparedStatement sqlStatement = null;
		ResultSet res = null;
		try
		{
			for (i = 0; i < checkTables.length; ++i)
			{
				long total = 0;
				String strSQL;
				if (checkTables[i].count == 0)
				{
					// Table names are double-quoted because PostgreSQL folds unquoted identifiers
					// to lower case and these names are mixed case.
					strSQL = "select count(*) from \"" + checkTables[i].tableName + "\";";
				}
				else
				{
					// For probe tables only one row is fetched, and the value recorded is whatever
					// its first column holds.
					strSQL = "SELECT *  FROM \"" + checkTables[i].tableName + "\" LIMIT 1;";
				}
				sqlStatement = conn.prepareStatement(strSQL);
				res = sqlStatement.executeQuery();
				// An empty result leaves total at 0, so an empty probe table is recorded as 0.
				if (res.next())
					total = res.getLong(1);
				xmlContent.append("\t<entry key=\"").append(checkTables[i].tableName)
				.append("\">").append(total).append("</entry>\n");
				sqlStatement.close();
				res.close();
				// Nulling the handles after closing them stops the finally block from closing them
				// a second time.
				sqlStatement = null;res = null;
			}
		}
		catch (SQLException sqlException)
		{
			// The original SQLException is not chained, so only the table name survives in the
			// rethrown message.
			String msg = String.format("error while trying to get count form table %1$s",
					checkTables[i].tableName);

			throw new Exception(msg);
		}
		finally
		{
			// The connection is closed whether or not every table succeeded, so the file below is
			// written only after the database work is done.
			conn.close();
			if (sqlStatement != null)
			try
			{
				sqlStatement.close();
			} catch(Exception e) {}
			if (res != null)
			try{res.close();}catch(Exception e) {}
		}
		xmlContent.append("</properties>");
		
		try
		{
			// Overwrites any existing temp file; the nested finally blocks close the writer and
			// then the underlying stream even when the write fails.
			FileOutputStream fos = new FileOutputStream(tempBackupFile);
			try
			{
				OutputStreamWriter writer =
						new OutputStreamWriter(fos, "UTF-8");
				try
				{
					writer.write(xmlContent.toString());
					writer.flush();
				}
				finally
				{
					writer.close();
				}
			}
			finally
			{
				fos.close();
			}
			
		}
		catch (IOException e)
		{
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Reloads the recorded figures, repeats each query and collects every difference into one
	 * message, so a single run reports all mismatching tables instead of stopping at the first.
	 */
	private void check() throws Exception
	{
		Properties prop = new Properties();
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(tempBackupFile);
			// A missing or malformed temp file aborts the check; each failure path closes the
			// connection itself because no later finally would.
			prop.loadFromXML(fis);
		}
		catch (InvalidPropertiesFormatException e)
		{
			conn.close();
			throw new Exception("error: the temp count file does not constitute a valid XML document.", e);
		}
		catch (IOException e)
		{
			conn.close();
			throw new Exception("Reading from the temp count file results an error.", e);
		}
		finally
		{
		      try
		      {
		    	  if (fis != null)
		    		  fis.close();
		      }
		      catch (Exception e)
		      {
		    	  conn.close();
		    	  throw new Exception("error: cannot cloase input streams", e);
		      }
		}
		
		
		int i = 0;
		String strErr = "";
		
		// Must pick the same list as count did, otherwise recorded keys and probed tables will not
		// line up.
		CheckTable[] checkTables = dcmTables;
		if ( userConfigFile.contains("console.config.xml") )
			checkTables = consoleTables;
		try
		{
			for (i = 0; i < checkTables.length; ++i)
			{
				long total = 0;
				String val = prop.getProperty(checkTables[i].tableName);
				String strSQL;
				if (checkTables[i].count == 0)
				{
					strSQL =  "select count(*) from \"" + checkTables[i].tableName + "\";";
				}
				else
				{
					// For a recorded value of 42 this selects the row whose check column equals
					// 42; the check passes only if such a row exists and its first column also
					// reads 42, and a missing row gives 0 and a mismatch.
					strSQL = "SELECT *  FROM \"" + checkTables[i].tableName + "\" where \"" + checkTables[i].checkCol + "\"=?;";
				}
	
				PreparedStatement sqlStatement = conn.prepareStatement(strSQL);
				if (checkTables[i].count != 0)
				{
					// A table absent from the temp file is queried with a NULL parameter, which
					// matches no row, and is then reported as an error below.
					if (val == null)
						sqlStatement.setNull(1, Types.BIGINT);
					else
						sqlStatement.setLong(1, Long.parseLong(val.trim()));
				}
				ResultSet res = sqlStatement.executeQuery();
				// With no matching row total stays 0, which matches only a recorded value of 0.
				if (res.next())
					total = res.getLong(1);
				res.close();
				sqlStatement.close();
				
				// A recorded value that is not a number makes Long.parseLong throw a
				// NumberFormatException, which the SQLException handler does not catch, though the
				// finally block still closes the connection.
				if (val == null)
				{
					strErr += "error check table " + checkTables[i].tableName + "\n";
				}
				else if (total != Long.parseLong(val.trim()))
				{
					strErr += "error check table " + checkTables[i].tableName + " before count:" + val + " now count:" + total + "\n";
				}
			}
		}
		catch (SQLException sqlException)
		{
			String msg = String.format("error while trying to get count form table %1$s",
					checkTables[i].tableName);

			throw new Exception(msg);
		}
		finally
		{
			conn.close();
		}

		
		// All mismatches are raised together as one exception, which main prints; the success line
		// is printed only when every table matched.
		if ( strErr.length() > 0 )
		{
			throw new Exception(strErr);
		}
		else
		{
			System.out.println("The database [" + databaseName + "] is consist with the data before upgrade, upgrade success!");
			return;
		}
	}
}
