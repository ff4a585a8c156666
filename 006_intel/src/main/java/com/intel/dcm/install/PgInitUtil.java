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

import com.intel.dcm.console.dbupgrade.UpgradeException;
import com.intel.dcm.console.dbupgrade.security.Base64Utils;
import com.intel.dcm.console.dbupgrade.security.Decrypter;
import com.intel.dcm.console.dbupgrade.security.EncryptionMethod;

/**
 * This class is used to init the postgresql database.
 */
public class PgInitUtil {
	String[] args = null;
	
	/**
	 * Constructor
	 * 
	 * @param args the command line arguments to run initdb.
	 */
	public PgInitUtil(String[] args) {
		// The caller's array is copied, so later changes to it do not reach this instance.
		this.args = new String[args.length];
		int i = 0;
		for (i = 0; i != args.length; i++) {
			this.args[i] = args[i];
		}
	}

	/**
	 * Opens the password file at args[1], made readable by its owner only before the password goes in.
	 */
	private OutputStream openPasswordFile() throws IOException {
		File pwdFile = new File(args[1]);
		pwdFile.createNewFile();
		pwdFile.setReadable(false, false);
		pwdFile.setReadable(true, true);
		return new FileOutputStream(pwdFile);
	}

	/**
	 * Write the escaped postgresql password to the temp file without running initdb
	 * 
	 * @throws Exception exceptions are thrown when the configuration file is not valid.
	 */
	private void writeEscapedPassword() throws Exception {
		if (!ConfigManager.isConfigFileValid(args[0])) {
			throw new Exception("The user configuration file is not valid.");
		}
		String pwName = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		String pwVal = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD);
		String pgPasswd = decryptPassword(pwVal, pwName);
		// Each colon gets a backslash in front, so "a:b" is written as "a\:b". The replacement
		// text is a regex replacement, which is why the backslash is doubled twice.
		String newPasswd = pgPasswd.replaceAll(":", "\\\\:");
		Properties configs = new Properties();
		InputStream is = new FileInputStream(args[0]);
		configs.loadFromXML(is);
		OutputStream os = openPasswordFile();
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
		writer.write(newPasswd);
		writer.close();
		os.close();
		is.close();
	}
	
	/**
	 * Init postgresql data using initdb
	 * 
	 * @throws Exception exceptions are thrown when the configuration file is not valid.
	 */
	private void pull() throws Exception {
		if (!ConfigManager.isConfigFileValid(args[0])) {
			throw new Exception("The user configuration file is not valid.");
		}
		Properties props = System.getProperties();
		String osName = props.getProperty("os.name");
		if (osName.contains("Linux")) {
			// This only affects processes started after it is set, so it must stay before the exec
			// call below.
			System.setProperty("jdk.lang.Process.launchMechanism","FORK");
		}	
		String pwName = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD_KEY);
		String pwVal = ConfigManager.getProperty(InternalProperty.DB_USER_PASSWD);
		String pgPasswd = decryptPassword(pwVal, pwName);
		Properties configs = new Properties();
		InputStream is = new FileInputStream(args[0]);
		configs.loadFromXML(is);
		OutputStream os = openPasswordFile();
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
		// Unlike writeEscapedPassword, the password is written here without escaping.
		writer.write(pgPasswd);
		writer.close();
		os.close();
		is.close();
		// args[0] and args[1] are the config file and temp file; the rest form the command. With 5
		// arguments, cmd holds 3 entries, starting with the initdb path.
		String[] cmd = new String[args.length - 2];
		for (int i = 0; i < args.length - 2; i++){
			cmd[i]=args[i + 2];
		}
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String line = null;
		InputStream in = p.getInputStream();
		InputStreamReader isrout = new InputStreamReader(in);
		BufferedReader brout = new BufferedReader(isrout);
		// Stderr is merged into stdout; both are printed to System.out.
		while ((line = brout.readLine()) != null) {
			System.out.println(line);
		}
		in.close();
		isrout.close();
		brout.close();
		int retVal = p.waitFor();
		// The password file is deleted only after initdb has exited. It is deleted even when
		// retVal is non-zero.
		File file = new File(args[1]);
		if (file.exists()) {
			file.delete();
		}
		System.out.println("initdb return value:" + retVal);
		if (retVal != 0)
			throw new Exception("initdb failed with return value " + retVal);
	}

	/**
	 * Decrypt the password.
	 * 
	 * @param encryptedValue value to be decrypted
	 * @param encryptedKey base64 encoded key
	 * @return specified string value
	 * @throws UpgradeException
	 */
	private String decryptPassword(String encryptedValue, String encryptedKey) throws UpgradeException {
		byte[] key = Base64Utils.base64Decode(encryptedKey);

		// create secret key based on the decoded key
		SecretKey secretKey = new SecretKeySpec(key, EncryptionMethod.AES.name());

		// create decrypter
		Decrypter decrypter = new Decrypter(secretKey);

		// decrypt the encryptedData
		return decrypter.decrypt(encryptedValue);

	}

	/**
	 * Print the command line help
	 */
	private static void printCommandLineHelp() {
		PrintStream ps = System.out;

		ps.println();
		ps.println("usage: java -cp InstallTool.jar com.intel.dcm.install.PgInitUtil "
				+ " [userConfigFile tempPwdFile initdb ...]");
		ps.println();

		ps.println("Where args include:");
		ps.println("\t userConfigFile \t The path of user configuration file whih postgresql password.");
		ps.println("\t tempPwdFile \t The path of temp file");
		ps.println("\t initdb \t The initdb file to init the postgre sql database");
		ps.println("\t ... \t The params for initdb");
		ps.println();
	}

     /**
      * Main entry point of the tool
      * 
      * @param args
      *            - arguments supplied using tools interface
      */
	 public static void main(String[] args) throws Exception {
		 boolean keepfile = false;
		 try {
		    	// Fewer than 2 arguments is an error. 2 to 4 arguments only write the escaped
		    	// password. 5 or more arguments run initdb.
		    	if(args.length < 5) {
		    		if(args.length < 2) {
		    			printCommandLineHelp();
		    			throw new Exception("The argurments are not valid in command line.");
		    		} else {
		    			PgInitUtil util = new PgInitUtil(args);
		    			util.writeEscapedPassword();
		    			// This stops the finally block from emptying the file that writeEscapedPassword has just
		    			// written.
		    			keepfile = true;
		    			return;
		    		}
		    	}
		 		PgInitUtil util = new PgInitUtil(args);
	        	util.pull();	
		 } catch (Exception e) {
	            // past the usage text a failure leaves main, so the exit status is not zero
	            if (args.length > 1)
	            	throw e;
	            e.printStackTrace();
	        } finally {
				// empty the temp password file unless it is meant to be kept
				if (!keepfile && args.length > 1) {
					BufferedWriter tempWriter = null;
					OutputStream tempOs = null;
					try {
						// The file is truncated, not deleted, and only if it still exists. After a
						// normal pull it is already gone.
						File file = new File(args[1]);
						if (file.exists()) {
							tempOs = new FileOutputStream(args[1]);
							tempWriter = new BufferedWriter(new OutputStreamWriter(
									tempOs));
							tempWriter.write("");
							tempWriter.close();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (tempOs != null) {
							try {
								tempOs.close();
							} catch (IOException e) {
							}
						}
					}
				}
		 }
	    }
	 
}
