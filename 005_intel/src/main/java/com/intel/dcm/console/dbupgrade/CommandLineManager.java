package com.intel.dcm.console.dbupgrade;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

/**
 * Command line manager.
 * The input parameters on command line are manipulated here.
 */
public class CommandLineManager {
	static String userConfigFile = null;
	static String consoleConfigFile = null;
	
	/**
	 * The default version number we upgrade from.
	 */
	private static String versionFrom = "1.0.0.9160";
	
	/**
	 * userConfig feeds every sdk program and consoleConfig every console program. Both are filled
	 * by isConfigFileValid.
	 */
	private static Properties userConfig = new Properties();
	private static Properties consoleConfig = new Properties();
	
	/**
	 * Gets the loaded configuration.
	 * @param forSdk - TRUE means the user (sdk) configuration, otherwise the console configuration.
	 */
	static Properties getConfig(boolean forSdk) {
		return forSdk ? userConfig : consoleConfig;
	}
	
	public static void main(String[] args) {
		try {
			// The version argument is optional, so two paths are the minimum. Help is printed
			// before failing.
			if (args.length < 2) {
				printCommandLineHelp();
				throw new UpgradeException("The argurments are not valid in command line.");
			}
			
			// Check whether the user config file is valid.
			userConfigFile = args[0];
			if (!isConfigFileValid(userConfigFile, userConfig)) {
				throw new UpgradeException("The user configuration file is not valid.");
			}
			
			// Check whether the console config file is valid.
			consoleConfigFile = args[1];
			if (!isConfigFileValid(consoleConfigFile, consoleConfig)) {
				throw new UpgradeException("The console configuration file is not valid.");
			}
			
			// A third argument replaces the default version, which the help text also shows.
			if (args.length >= 3) {
				versionFrom = args[2];
			}
			// The pattern only checks the shape. The version must also name an UpgradableVersion
			// constant, or the UpgradeManager constructor fails below.
			if (!isValidVersion(versionFrom)) {
				throw new UpgradeException(String.format("The version number [%1$s] upgrade from is not valid.", versionFrom));
			}
			
			// Programs run for the starting version and then for each later UpgradableVersion
			// constant. Each version's sdk program runs before its console program, and the first
			// UpgradeException stops the whole run.
			UpgradeManager upgradeManager = null;
			// valueOf throws IllegalArgumentException for a version with no constant, which is
			// reported here as an UpgradeException.
			try {
				upgradeManager = new UpgradeManager(versionFrom);
			} catch(Exception e1) {
				throw new UpgradeException(String.format("Cannot upgrade from version [%1$s].", versionFrom));
			}
			
			// Run all the upgrade programs available for this version number.
			do {
				// Run SQL upgrade program for sdk database.
				Upgrader program = upgradeManager.lookupUpgradeProgram(true);
				if (program != null) {
					program.setOption(userConfig);
					program.runProgram();
				}
				
				// Run SQL upgrade program for console database.
				program = upgradeManager.lookupUpgradeProgram(false);
				if (program != null) {
					program.setOption(consoleConfig);
					program.runProgram();
				}
			} while (upgradeManager.forNextVersion());
			
			// Reached only when every program ran without an UpgradeException.
			System.out.println("Database Upgrade success!");
		} catch(UpgradeException e) {
			// Failures are printed to standard output, and main then returns normally instead of
			// exiting with an error status.
			e.printMessage();
		}
	}
	
	/**
	 * Prints the command line help.
	 */
	private static void printCommandLineHelp() {
		PrintStream ps = System.out;
		
		ps.println();
		ps.println("Usage: java -jar jarfile [userConfigFile consoleConfigFile fromVersion]");
		ps.println();
		ps.println("Where args include:");
		ps.println("\t userConfigFile \t The path of user configuration file which version is fromVersion.");
		ps.println("\t consoleConfigFile \t The path of console configuration file which version is fromVersion.");
		ps.println("\t fromVersion \t\t The version number upgraded from.");
		ps.println("\t\t\t\t Default value: " + versionFrom);
		ps.println();
		ps.println("Example:");
		ps.println("  > java -jar ConsoleDBUpgrade.jar \"C:\\user.config.xml\" \"C:\\console.config.xml\" 1.0.0.9160");
		ps.println();
	}
	
	/**
	 * Checks whether the given configuration file is a valid xml format properties configuration file.
	 * 
	 * @param configFile - the path of the configuration file
	 * @param configs - its content is assigned from configuration file. It is an output parameter.
	 * @return True means valid otherwise invalid.
	 */
	private static boolean isConfigFileValid(String configFile, Properties configs) throws UpgradeException {
		// The file is loaded into a fresh object first, so a file that fails to parse adds nothing
		// to configs.
		Properties prop = new Properties();
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(configFile);
			prop.loadFromXML(fis);
			configs.putAll(prop);
		} catch(InvalidPropertiesFormatException e) {
			throw new UpgradeException("The configuration file does not constitute a valid XML document.", e);
		} catch(IOException ioe) {
			throw new UpgradeException("Reading from the configuration file results an error.", ioe);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e1) {
				throw new UpgradeException("Cannot cloase input streams", e1);
			}
		}
		
		// Never returns false. Every failure is reported by throwing instead.
		return true;
	}
	
	/**
	 * Checks whether the upgrade from version number is valid.
	 * 
	 * @param versionStr - the version number string upgraded from
	 * @return True means valid otherwise invalid.
	 */
	private static boolean isValidVersion(String versionStr) {
		// A leading digit 1-9 and at least one dot are required. "1.0.0.9160" and "2.2.0" pass,
		// while "0.9" and "2" fail.
		return versionStr.matches("[1-9][0-9]*(\\.[0-9]*)+");
	}
}
