/*
 * Runs a command line, initdb by its usage text, after placing the database password from the
 * configuration file in a temporary file that only its owner can read. The arguments are the
 * configuration file, the password file path, then the command and its parameters, and main
 * requires at least five. pull decrypts the password, writes the file, runs the command with its
 * output echoed, deletes the file, and throws if the command exits with a non-zero value. main's
 * finally empties the file if it still exists, so the password does not stay on disk when pull
 * fails part way.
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

import com.intel.dcm.console.dbupgrade.InternalProperty;
import com.intel.dcm.console.dbupgrade.UpgradeException;
import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Decrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;

public class PgInitUtil {

	String[] args=null;
	
	/**
	 * Copies the array element by element, so later changes to the caller's array do not affect
	 * this instance.
	 */
	public PgInitUtil(String[] args){
		this.args=new String[args.length];
		for(int i=0;i<args.length;i++){
			this.args[i]=args[i];
		}
	}
	
	public void pull() throws Exception{
		if(!ConfigManager.isConfigFileValid(args[0])){
			throw new Exception("The user configuration file is not valid.");
		}
		
		String passwordKey = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		String password = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD);
		String pgPasswd=decryptPassword(password,passwordKey);
		Properties configs = new Properties();
		InputStream is=new FileInputStream(args[0]);
		configs.loadFromXML(is);
		
		// The password is written in the platform default charset with no trailing newline, to a
		// file readable by its owner only.
		File pwdFile=new File(args[1]);
		// createNewFile leaves an existing file in place, and the FileOutputStream below then
		// overwrites its contents.
		pwdFile.createNewFile();
		pwdFile.setReadable(false,false);
		pwdFile.setReadable(true,true);
		OutputStream os=new FileOutputStream(pwdFile);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
        writer.write(pgPasswd);
        writer.close();
        os.close();
		is.close();
		
		// Example: the arguments cfg, pwd, initdb, -D, data give the command initdb -D data.
		String[] cmd=new String[args.length-2];
		for(int i=0;i<args.length-2;i++){
			cmd[i]=args[i+2];
		}
		
        Process p=new ProcessBuilder(cmd).redirectErrorStream(true).start();
        
        String line=null;
        InputStream in=p.getInputStream();
        InputStreamReader isrout=new InputStreamReader(in);  
        BufferedReader brout=new BufferedReader(isrout);  
        // Stderr is merged into stdout, and both are echoed to this process's stdout.
        while((line=brout.readLine())!=null)  
        {  
            System.out.println(line);  
        }
        in.close();
        isrout.close();
        brout.close();
        
        // The output is read to its end before waiting, so the child cannot stall on a full output
        // pipe.
        int retVal=p.waitFor();
        // The password file is deleted as soon as the command exits, whatever its result.
        File file=new File(args[1]); 
        if(file.exists())
        	file.delete();
        System.out.println("initdb return value:"+retVal);
        if(retVal != 0)
        	throw new Exception("initdb failed with return value "+retVal);
		
	}
	
	/**
	 * Decodes the Base64 key into an AES key and leaves the decryption itself to Decrypter.
	 */
	private String decryptPassword(String encryptedValue, String encryptedKey) throws UpgradeException
    {
        byte[] key = Base64Utils.base64Decode(encryptedKey);
        SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());
        Decrypter decrypter = new Decrypter(secretKey);
        return decrypter.decrypt(encryptedValue );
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
	
	public static void main(String[] args) throws Exception {
		
		try {
			if(args.length < 5) 
			{
				printCommandLineHelp();
				throw new Exception("The argurments are not valid in command line.");
			}
			
			PgInitUtil util=new PgInitUtil(args);
			util.pull();
		} catch (Exception e) {
			// past the usage text a failure leaves main, so the exit status is not zero
			if(args.length >= 5)
				throw e;
			e.printStackTrace();
		}finally{
			// clear the temporary password file if it is still there
			OutputStream os=null;
			try {
                // This finally also runs when too few arguments were given, so args[1] is used
                // only if it exists. Writing an empty string truncates the file rather than
                // deleting it.
                File file=args.length > 1 ? new File(args[1]) : null;
                if(file != null && file.exists()){
                	os=new FileOutputStream(args[1]);
                	BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
        	        writer.write("");
        	        writer.close();
                }
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(os != null){
					try {
						os.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
	}
	
}
