/*
 * Command-line tool that starts the security layer without a running server and then works on a
 * database password. With -p it encrypts plain text; with -c it first decrypts existing
 * ciphertext, in either the current or the older format, and encrypts the result again. Output is
 * "Success" followed by the ciphertext and the key string, or "Failure" with a stack trace.
 */
package com.intel.dcm.install;

import com.intel.dcm.infrastructure.security.SecurityHandler;

import java.io.PrintStream;

import javax.crypto.spec.SecretKeySpec;

public class EncryptDatabasePassword {
    public static void main(String[] args) {
        // Exactly two arguments are expected: the mode flag and the password text; any other count
        // prints usage.
        if( (args.length != 2)) {
            printHelp();
            return;
        }
        // No server core runs here: the keys are read from the server's user.config.xml
        // (-Dcom.intel.dcm.configfile, else conf/user.config.xml in the working folder).
        com.intel.dcm.infrastructure.security.SecurityManager.setInExternaltool();
        com.intel.dcm.infrastructure.security.SecurityManager.initialize(System.getProperty("com.intel.dcm.configfile", "conf/user.config.xml"));
        // The flag comparison ignores case, so "-P" and "-C" are accepted too.
        if(args[0].equalsIgnoreCase("-p")) {
            encrypt(args[1]);
        } else if(args[0].equalsIgnoreCase("-c")) {
            generateNewCipherByOldCiper(args[1]);
        } else {
            printHelp();
        }
    }

    /**
     * The ciphertext and the key string come from the same handler and are printed in that order
     * after "Success"; on failure null is returned after the stack trace.
     */
    public static String encrypt(String dataToEncrypt) {
        SecurityHandler handler = null;
        String encryptString = null;
        String keyString = null;
		try {
			handler = SecurityHandler.getInstance(null);
			encryptString = handler.getDatabasePasswordEncrypter().encrypt(dataToEncrypt);
			keyString = handler.getDatabasePasswordStringKey();
			System.out.println("Success");
			System.out.println(encryptString);
			System.out.println(keyString);
		} catch (Exception e) {
            System.out.println("Failure");
			e.printStackTrace();
		}
        return encryptString;
        
    }
    
    /**
     * The database password key from SecurityManager is wrapped as an AES key, so Decrypter tries
     * the IV-suffixed format first and then the older one. The plaintext is then passed to
     * encrypt, which prints the new ciphertext. The method returns the plaintext, or null if
     * decryption failed.
     */
    public static String generateNewCipherByOldCiper(String dataToEncrypt) {
        String plainString = null;
		try {
			plainString = new Decrypter(new SecretKeySpec(com.intel.dcm.infrastructure.security.SecurityManager.getDBPasswordKey(), EncryptionMethod.AES.name())).decrypt(dataToEncrypt);
			encrypt(plainString);
		} catch (Exception e) {
            System.out.println("Failure");
			e.printStackTrace();
		}
        return plainString;
        
    }
    
    /**
     * Prints usage for both modes, with one -p example and one -c example.
     */
    private static void printHelp() {
        PrintStream ps = System.out;
        ps.println();
        ps.println("Windows Usage:\t java -cp DCM.jar;InstallTool.jar com.intel.dcm.install.EncryptDatabasePassword -p plainPassword");
        ps.println("Linux Usage:\t java -cp DCM.jar:InstallTool.jar com.intel.dcm.install.EncryptDatabasePassword -p plainPassword");
        ps.println();
        ps.println("Where args include:");
        ps.println("\t -p \t\t Password parameter is plain text.");
        ps.println("\t -c \t\t Password parameter is cipher text.");
        ps.println("\t password \t\t Password to be encrypted.");
        ps.println();
        ps.println("Example:");
        ps.println("  > java -cp DCM.jar:InstallTool.jar com.intel.dcm.install.EncryptDatabasePassword -p DCM10!pass ");
        ps.println("  > java -cp DCM.jar:InstallTool.jar com.intel.dcm.install.EncryptDatabasePassword -c TCkBAjJCnzyYrJXavcG1gw== ");
        ps.println();
    }

}
