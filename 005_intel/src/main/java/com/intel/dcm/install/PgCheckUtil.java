/*
 * Records a per-table snapshot of a PostgreSQL database in an XML properties file before an
 * upgrade, and compares the database against that snapshot afterwards. main stores the three
 * command-line arguments in static fields, and pull then reads them. pull validates the
 * configuration file, builds the JDBC URL from its database settings, decrypts the password and
 * opens one connection. The action picks count, which writes the snapshot, or check, which reads
 * it back and throws one exception listing every mismatched table. The configuration file's name
 * chooses between two fixed table lists, and both count and check close the connection whether
 * they finish or fail.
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

import com.intel.dcm.console.dbupgrade.InternalProperty;
import com.intel.dcm.console.dbupgrade.UpgradeException;
import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Decrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;

public class PgCheckUtil {
	
	/**
	 * Describes one table to snapshot. When count is 0 the snapshot value is the table's row
	 * count. Any other value makes it the first column of one row, which check later looks up
	 * again through checkCol.
	 */
	static class CheckTable{
		
		public CheckTable(String tableName,int count,String checkCol){
			this.tableName=tableName;
			this.count=count;
			this.checkCol=checkCol;
		}
		
		public String tableName;
		public int count;
		public String checkCol;
	}
	
	/**
	 * Tables used when the configuration file name does not contain console.config.xml. The
	 * measurement tables store a single row value rather than a row count, so only that one row,
	 * not the table size, is compared. checkCol is read only for entries whose count is not 0.
	 */
	static CheckTable dcmTables[]={
		new CheckTable("T_ActionLog",0,"random"),
		new CheckTable("T_ActiveIdlePower",0,"random"),
		new CheckTable("T_CPU_Description",0,"random"),
		new CheckTable("T_CPU_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_CPU_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_CPU_Power_Raw",1,"measurement_id"),
		new CheckTable("T_CPU_Util_1Hour",1,"measurement_id"),
		new CheckTable("T_CPU_Util_24Hour",1,"measurement_id"),
		new CheckTable("T_CPU_Util_Raw",1,"measurement_id"),
		new CheckTable("T_Configuration",0,"random"),
		new CheckTable("T_Cups_1Hour",1,"measurement_id"),
		new CheckTable("T_Cups_24Hour",1,"measurement_id"),
		new CheckTable("T_Cups_Raw",1,"measurement_id"),		
		new CheckTable("T_Custom_Event",0,"random"),
		new CheckTable("T_DISK_IO_1Hour",1,"measurement_id"),
		new CheckTable("T_DISK_IO_24Hour",1,"measurement_id"),
		new CheckTable("T_DISK_IO_Raw",1,"measurement_id"),
		new CheckTable("T_Entity",0,"random"),
		new CheckTable("T_EntityID_Mapping",0,"random"),
		new CheckTable("T_Entity_Derated_Power",0,"random"),
		new CheckTable("T_Entity_Frequency",0,"random"),
		new CheckTable("T_Entity_Mapping",0,"random"),
		new CheckTable("T_Entity_Property",0,"random"),		
		new CheckTable("T_EstimatedPower",0,"random"),
		new CheckTable("T_Estimation_1Hour",1,"measurement_id"),
		new CheckTable("T_Estimation_24Hour",1,"measurement_id"),
		new CheckTable("T_Estimation_Raw",1,"measurement_id"),
		new CheckTable("T_Event_Client",0,"random"),		
		new CheckTable("T_Event_Client_Handler",0,"random"),
		new CheckTable("T_Event_Mapping",0,"random"),
		new CheckTable("T_GroupData_Mapping",0,"random"),
		new CheckTable("T_Group_Estimation_1Hour",1,"measurement_id"),
		new CheckTable("T_Group_Estimation_24Hour",1,"measurement_id"),
		new CheckTable("T_Group_Estimation_Raw",1,"measurement_id"),
		new CheckTable("T_Group_IT_Equipment_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_Group_IT_Equipment_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_Group_IT_Equipment_Power_Raw",1,"measurement_id"),		
		new CheckTable("T_Group_Ins_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_Group_Ins_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_Group_Ins_Power_Raw",1,"measurement_id"),
		new CheckTable("T_Group_Outlet_Thermal_1Hour",1,"measurement_id"),
		new CheckTable("T_Group_Outlet_Thermal_Raw",1,"measurement_id"),
		new CheckTable("T_Group_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_Group_Power_Raw",1,"measurement_id"),
		new CheckTable("T_Group_Thermal_1Hour",1,"measurement_id"),
		new CheckTable("T_Group_Thermal_Raw",1,"measurement_id"),
		new CheckTable("T_IT_Equipment_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_IT_Equipment_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_IT_Equipment_Power_Raw",1,"measurement_id"),
		new CheckTable("T_Ins_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_Ins_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_Ins_Power_Raw",1,"measurement_id"),
		new CheckTable("T_MIC_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_MIC_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_MIC_Power_Raw",1,"measurement_id"),
		new CheckTable("T_Measurement_Policy",0,"measurement_id"),		
		new CheckTable("T_Memory_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_Memory_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_Memory_Power_Raw",1,"measurement_id"),
		new CheckTable("T_NetworkDevice_Profile",0,"random"),
		new CheckTable("T_NodeCompressData_Mapping",0,"random"),
		new CheckTable("T_ObservedMaxPower",0,"random"),		
		new CheckTable("T_Outlet_Thermal_1Hour",1,"measurement_id"),
		new CheckTable("T_Outlet_Thermal_24Hour",1,"measurement_id"),
		new CheckTable("T_Outlet_Thermal_Raw",1,"measurement_id"),
		new CheckTable("T_Policy",0,"random"),
		new CheckTable("T_Policy_Mapping",0,"random"),		
		new CheckTable("T_Policy_Priority",0,"random"),
		new CheckTable("T_Power_1Hour",1,"measurement_id"),
		new CheckTable("T_Power_24Hour",1,"measurement_id"),
		new CheckTable("T_Power_Distribution_Statistics",0,"random"),
		new CheckTable("T_Power_Model",0,"random"),		
		new CheckTable("T_Power_Model_Statistics",0,"random"),
		new CheckTable("T_Power_Raw",1,"measurement_id"),
		new CheckTable("T_Power_Saving",0,"random"),
		new CheckTable("T_Power_Saving_Estimate",0,"random"),		
		new CheckTable("T_Predefined_Event",0,"random"),
		new CheckTable("T_Recursive_Mapping",0,"random"),
		new CheckTable("T_SecretKey",0,"random"),		
		new CheckTable("T_Server_Profile",0,"random"),
		new CheckTable("T_Storage_Profile",0,"random"),
		new CheckTable("T_Thermal_1Hour",1,"measurement_id"),
		new CheckTable("T_Thermal_24Hour",1,"measurement_id"),
		new CheckTable("T_Thermal_Raw",1,"measurement_id"),		
		new CheckTable("T_Vendor",0,"random"),
	};
	
	/**
	 * Tables used when the configuration file name contains console.config.xml; every entry is
	 * snapshotted by row count.
	 */
	static CheckTable consoleTables[]={
		new CheckTable("T_Configuration",0,"random"),		
		new CheckTable("T_Dashboard_Component",0,"random"),
		new CheckTable("T_Dashboard_Configuration",0,"random"),
		new CheckTable("T_Discovery_Task_Info",0,"random"),
		new CheckTable("T_EPR_Action",0,"random"),		
		new CheckTable("T_EPR_Record",0,"random"),
		new CheckTable("T_Email_Receiver",0,"random"),
		new CheckTable("T_Event",0,"random"),
		new CheckTable("T_Import_Task_Info",0,"random"),		
		new CheckTable("T_License",0,"random"),
		new CheckTable("T_Low_Util_Task",0,"random"),
		new CheckTable("T_Low_Util_Task_Info",0,"random"),		
		new CheckTable("T_Managed_Instance",0,"random"),
		new CheckTable("T_Pattern_Task_Info",0,"random"),
		new CheckTable("T_Portal_Dashboard_Configuration",0,"random"),		
		new CheckTable("T_Portal_Room_Configuration",0,"random"),
		new CheckTable("T_Power_Control_Task",0,"random"),
		new CheckTable("T_Power_Control_Task_Info",0,"random"),		
		new CheckTable("T_Predefined_Event_Settings",0,"random"),
		new CheckTable("T_Rack_Position",0,"random"),
		new CheckTable("T_Room_Background",0,"random"),
		new CheckTable("T_Snmp_Trap_Reciever",0,"random"),		
		new CheckTable("T_User",0,"random"),
		new CheckTable("T_User_Configuration",0,"random"),		
	};
	
	protected final String POSTGRESQL_DRIVER = "org.postgresql.Driver";

    protected final String JDBC_DRIVER_PATH = "jdbc:postgresql:";

    protected final String MACHINE_PREFIX = "//";

    protected final String MACHINE_POSTFIX = "/";

    protected final String PORT_SEPARATOR = ":";

    /**
     * Set from the command line by main and read by pull, count and check, so an instance works
     * only after main has filled them.
     */
    static String userConfigFile=null;
    static String tempBackupFile=null;
    static String action=null;
    
    /**
     * Opened by pull and closed by count or check, including on their error paths.
     */
    private Connection conn = null;

    private String databaseName = null;
	
	public static void main(String[] args) 
	{
		try {
			// The arguments are the configuration file, the snapshot file path and the action; any
			// arguments after the third are ignored.
			if(args.length < 3) 
			{
				printCommandLineHelp();
				throw new Exception("The argurments are not valid in command line.");
			}
			userConfigFile =args[0];
			tempBackupFile =args[1];
			action = args[2];
			if(!action.equalsIgnoreCase("count") && !action.equalsIgnoreCase("check")){
				printCommandLineHelp();
				throw new Exception("The argurments are not valid in command line.");
			}
			// Only the file name decides the table list later, so it must contain one of the two
			// known configuration file names.
			if(!userConfigFile.contains("console.config.xml") && !userConfigFile.contains("user.config.xml"))
				throw new Exception("unknow config file");
			
			PgCheckUtil util=new PgCheckUtil();
			util.pull();
		} catch (Exception e) {
			// Every failure ends here as a printed stack trace, including the argument errors
			// thrown above, and main itself returns normally.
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
	
	public void pull() throws Exception{
		// Database settings are read only after the file passes this check.
		if(!ConfigManager.isConfigFileValid(userConfigFile)){
			throw new Exception("The user configuration file is not valid.");
		}
		
		String serverName = ConfigManager.getProperty(InternalProperty.DB_SERVER_NAME);
        databaseName = ConfigManager.getProperty(InternalProperty.DB_DATABASE_NAME);
        String user = ConfigManager.getProperty(InternalProperty.DB_USER_NAME);
        String password = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD);
        String passwordKey = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD_KEY);
        String port = ConfigManager.getProperty(InternalProperty.DB_SERVER_PORT);
        // The configuration holds the password in encrypted form with its key alongside, and it is
        // decrypted before the connection is made.
        password = decryptPassword(password, passwordKey);

        String serverPath = JDBC_DRIVER_PATH;

        if(serverName.length() != 0)
        {
            serverPath += MACHINE_PREFIX + serverName;
            if(port.length() != 0)
            {
                serverPath += PORT_SEPARATOR + port;
            }
            serverPath += MACHINE_POSTFIX;
        }
        serverPath += databaseName;
        
        try 
        {
            // Loads the driver class so it is registered with DriverManager before the connection
            // is requested; a missing class becomes an UpgradeException.
            Class.forName(POSTGRESQL_DRIVER);
        }
        catch (ClassNotFoundException e) 
        {
            throw new UpgradeException(
                    "No jdbc driver found for database postgresql.", e);
        }
        
        conn = DriverManager.getConnection(serverPath, user, password);
        
        // Any action other than count reaches check, since main admits only count or check, in any
        // letter case.
        if(action.equalsIgnoreCase("count")){
        	count();
        }else{
        	check();
        }
	}
	
	/**
	 * The key is Base64 text, decoded into raw bytes and used as an AES key; decrypting the
	 * ciphertext is left to Decrypter.
	 */
	private String decryptPassword(String encryptedValue, String encryptedKey) throws UpgradeException
    {
        byte[] key = Base64Utils.base64Decode(encryptedKey);
        SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
        Decrypter decrypter = new Decrypter(secretKey);
        return decrypter.decrypt(encryptedValue );
    }
	
	private void count() throws Exception{
		
		CheckTable[] checkTables=dcmTables;
		if(userConfigFile.contains("console.config.xml"))
			checkTables=consoleTables;
		
		// Output uses the Java XML properties format, with one entry per table keyed by table
		// name, so check can read it back with Properties.loadFromXML.
		StringBuffer xmlContent = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n");
	
		// Declared outside the loop so the SQL error handler can name the table that was being
		// queried when the failure happened.
		int i=0;
		try
		{
			for(i=0;i<checkTables.length;i++){
				long total=0;
				String strSQL = null;
				// Example: T_User with count 0 stores its row count, say 42. T_Power_Raw with
				// count 1 stores the first column of whichever single row the server returns. An
				// empty table stores 0 in either case.
				if(checkTables[i].count==0)
					strSQL="select count(*) from \""+checkTables[i].tableName+"\";";
				else
					strSQL = "SELECT *  FROM \""+checkTables[i].tableName+"\" LIMIT 1;";
				PreparedStatement sqlStatement = conn.prepareStatement(strSQL);
				ResultSet res=sqlStatement.executeQuery();
				if(res.next()){
					total=res.getLong(1);
				}
				xmlContent.append("\t<entry key=\"");
				xmlContent.append(checkTables[i].tableName);
				xmlContent.append("\">");
				xmlContent.append(total);
				xmlContent.append("</entry>\n");
			}
		}catch(SQLException sqlException)
		{
			String msg = String.format("error while trying to get count form table %1$s", checkTables[i].tableName);
			throw new Exception(msg);
		}finally{
			  // The connection is closed here, before the file is written, so it is released
			  // whether or not a query fails.
			  conn.close();
		}
		
		xmlContent.append("</properties>");

		try 
        {
            // The file is written only after every table was queried, so a query failure leaves
            // any existing file untouched; otherwise its contents are replaced.
            FileOutputStream fos = new FileOutputStream(tempBackupFile);
            try
            {
                OutputStreamWriter writer = new OutputStreamWriter(fos, "UTF-8");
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
	 * Needs the snapshot from an earlier count run with the same kind of configuration file,
	 * because table names are looked up as property keys.
	 */
	private void check() throws Exception{
		
		Properties prop = new Properties();
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(tempBackupFile);
            prop.loadFromXML(fis);
        }
        catch(InvalidPropertiesFormatException e)
        {
            // The closing finally further down is not reached on these paths, so each failure
            // closes the already open connection before throwing.
            conn.close();
            throw new Exception("error: the temp count file does not constitute a valid XML document." , e);
        }
        catch(IOException e)
        {
            conn.close();
            throw new Exception("Reading from the temp count file results an error.", e);
        }
        finally
        {
            try
            {
                if(fis != null)
                {
                    fis.close();    
                }
            }
            catch(Exception e)
            {
                conn.close();
                throw new Exception("error: cannot cloase input streams", e);
            }
        }
        
        
		int i=0;
		String strErr="";
		CheckTable[] checkTables=dcmTables;
		if(userConfigFile.contains("console.config.xml"))
			checkTables=consoleTables;
		try
		{
			for(i=0;i<checkTables.length;i++){
				long total=0;
				String val=prop.getProperty(checkTables[i].tableName);
				String strSQL = null;
				// For count-0 tables, the current row count is compared with the saved count. For
				// the others, the saved value is searched for in checkCol, and the first column of
				// a matching row is compared with it, so the check passes only if that row still
				// exists with the same value.
				if(checkTables[i].count==0)
					strSQL="select count(*) from \""+checkTables[i].tableName+"\";";
				else
					strSQL = "SELECT *  FROM \""+checkTables[i].tableName+"\" where \""+checkTables[i].checkCol+"\"=?;";
				PreparedStatement sqlStatement = conn.prepareStatement(strSQL);
				if(checkTables[i].count!=0){
					// A table missing from the snapshot binds NULL, which in SQL equals no value,
					// so no row matches and total stays 0; the table is reported as an error below
					// regardless.
					if(val==null)
						sqlStatement.setNull(1, Types.BIGINT);
					else
						sqlStatement.setLong(1, Long.parseLong(val.trim()));
				}
				ResultSet res=sqlStatement.executeQuery();
				if(res.next()){
					total=res.getLong(1);
				}
				res.close();
				sqlStatement.close();
				// Example: saved 42 and now 40 for T_User appends "error check table T_User before
				// count:42 now count:40". Matching values append nothing, so every table is
				// checked before anything is thrown.
				if(val==null)
					strErr+="error check table "+checkTables[i].tableName+"\n";
				else{
					if(total != Long.parseLong(val))
						strErr+="error check table "+checkTables[i].tableName+" before count:"+val+" now count:"+total+"\n";
				}
			}
		}catch(SQLException sqlException)
		{
			String msg = String.format("error while trying to get count form table %1$s", checkTables[i].tableName);
			throw new Exception(msg);
		}finally{
			  conn.close();
		}
		
		if(strErr.length()>0)
			throw new Exception(strErr);
		
		System.out.println("The database ["+databaseName+"] is consist with the data before upgrade, upgrade success!");
	}
	
}
