/*
 * Runs an external database initialisation command after decrypting a stored database password and
 * writing it to a temporary file named on the command line. main checks for at least five
 * arguments, builds an instance and calls pull. pull validates the configuration file in args[0],
 * decrypts the password, writes it to args[1], and runs args[2] onward as a process whose merged
 * output is echoed to System.out. It then deletes the password file and turns a nonzero exit code
 * into an exception. After pull, main empties any leftover password file and exits with status 1
 * on any caught failure.
 */
package com.intel.dcm.install;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.Properties;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class PgInitUtil
{
	/**
	 * Holds a copy of the command line: args[0] is the configuration file, args[1] the temporary
	 * password file, and the rest the command and its parameters.
	 */
	String[] args = null;
	
	public PgInitUtil(String[] args)
	{
		this.args = new String[args.length];
		for(int i=0; i<args.length; i++)
		{
			this.args[i] = args[i];
		}
	}
	
	public void pull() throws Exception
	{
		// The stored key and encrypted password are read only after this check passes.
		if(!ConfigManager.isConfigFileValid(args[0]))
			throw new Exception("The user configuration file is not valid.");
		
		String passwordKey = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		String password = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD);
		
		//decrypt for Postgre sql
		String pgPasswd = decryptPassword(password, passwordKey);
		
		//load the user configuration file
	    Properties configs = new Properties();
	    InputStream  is = new FileInputStream(args[0]);
	    configs.loadFromXML(is);
		
		//write the postgre sql password to a file readable by its owner only
	    File pwdFile = new File(args[1]);
	    pwdFile.createNewFile();
	    // Read access is first removed for everyone, then granted back to the owner only, before
	    // the password is written.
	    pwdFile.setReadable(false, false);
	    pwdFile.setReadable(true, true);
	    OutputStream os = new FileOutputStream(pwdFile);
	    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
	    writer.write(pgPasswd);
	    writer.close();
	    os.close();    
	    
		//start the process
	    String[] cmd = new String[args.length-2];
		// Everything after the two paths becomes the command; with five arguments, cmd holds
		// args[2], args[3] and args[4].
		for(int i=0; i<(args.length-2); i++)
		{
			cmd[i] = args[i+2];
		}
	    
		ProcessBuilder pb = new ProcessBuilder(cmd);
		// Merging the streams lets the single read loop below drain all output, so the child
		// cannot stall on an unread error pipe.
		pb.redirectErrorStream(true);
		Process p = pb.start();
		
		//show the output.
		String line = null;
		InputStream in = p.getInputStream();
		InputStreamReader isrout = new InputStreamReader(in);
		BufferedReader brout = new BufferedReader(isrout);
		// Standard error is merged into standard output; both are echoed to System.out.
		while((line = brout.readLine()) != null)
		{
			System.out.println(line);
		}

        //wait for process to exit, and get the result
	    int retVal = p.waitFor();
	    
	    //delete the password file
	    File file = new File(args[1]);
	    // Deletion happens before the exit code is checked, so the file is removed even when the
	    // command fails.
	    if(file.exists())
	    {
	        file.delete();
	    }
	   
	    System.out.println("initdb return value:" + retVal);
	    if(retVal != 0)
	        throw new Exception("initdb failed with return value " + retVal);
	}
	
	/**
	 * Decrypt the password using a given key.
	 */
	private String decryptPassword(String encryptedValue, String encryptedKey) throws UpgradeException
	{
		// The key arrives Base64 encoded and is wrapped as an AES key for the decrypter.
		byte[] key = Base64Utils.base64Decode(encryptedKey);
		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
		Decrypter decrypter = new Decrypter(secretKey);
		return decrypter.decrypt(encryptedValue);
	}
	
	private static void printCommandLineHelp()
	{
		PrintStream ps = System.out;
		ps.println();
		ps.println("usage: java -cp Dcm.jar com.intel.dcm.install.PgInitUtil  [userConfigFile tempPwdFile initdb ...]");
		ps.println();
		ps.println("Where args include:");
		ps.println("\t userConfigFile \t The path of user configuration file whih postgresql password.");
		ps.println("\t tempPwdFile \t The path of temp file");
		ps.println("\t initdb \t The initdb file to init the postgre sql database");
		ps.println("\t ... \t The params for initdb");
		ps.println();
	}
	
	public static void main(String[] args)
	{
		boolean failed = false;
		// Five arguments is the minimum: two file paths, the command, and at least two parameters
		// for it.
		try
		{
			//validate the inputs
			if(args.length < 5)
			{
				printCommandLineHelp();
				throw new Exception("The argurments are not valid in command line.");
			}
			PgInitUtil util = new PgInitUtil(args);
			util.pull();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			failed = true;
		}
		finally
		{
			//empty the password file if it is still there
			if(args.length > 1)
			{
				try
				{
				    File file = new File(args[1]);
				    // When pull has already deleted the file, this does nothing; otherwise, as
				    // after a failure, it truncates the file to zero length instead of deleting
				    // it.
				    if(file.exists())
				    {
						OutputStream outputStream = new FileOutputStream(args[1]);
						BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
						writer.write("");
						writer.close();
						outputStream.close();
				    }		    
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// The exit status is set only after the cleanup above has run; on success main returns
		// normally.
		if(failed)
			System.exit(1);
	}
}
