/*
 * Command-line entry point that upgrades a database starting from a given version. It loads an XML
 * properties file named by the first argument and takes the source version from the optional
 * second argument, which defaults to 1.0, then checks that version against a pattern. An
 * UpgradeManager built for that version is then asked in a loop for upgrade programs, and each
 * program gets the loaded properties and is run. Any UpgradeException stops the run and prints its
 * message instead of the success line.
 */
package com.intel.dcm.upgrade;

import com.intel.dcm.install.UpgradeException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class CommandLineManager {
	/**
	 * Static state shared by main and the helpers: isUserConfigFileValid reads userConfigFile and
	 * replaces userConfig, which main later hands to every upgrade program.
	 */
	static String userConfigFile = null;
	private static String versionFrom = "1.0";
	private static Properties userConfig = new Properties();

	public static void main(final String[] args) {
		try {	
			// With no arguments, the usage text is printed before the error message.
			if (args.length < 1) {
				printCommandLineHelp();
				throw new UpgradeException (
						"The argurments are not valid in command line.");
			}
			userConfigFile = args[0];
			// This either returns true or throws. It also loads userConfig, which must happen
			// before any program receives it through setProgramOption.
			if (!isUserConfigFileValid()) {
				throw new UpgradeException("The user configuration file is not valid.");
			}
		
			// A second argument, when present, overrides the default source version.
			if (args.length >= 2) {
				versionFrom = args[1];
			}
			// The pattern needs a leading digit from 1 to 9 and at least one dot. "1.5" and
			// "10.0.2" pass, "1" and "0.9" fail, and "1." passes because the digits after a dot
			// may be absent.
			if (!isValidVersion(versionFrom)) {
				throw new UpgradeException(
						String.format(
								"The version number [%1$s] upgrade from is not valid.",
								versionFrom));
			}
			
			UpgradeManager upgradeManager = null;
			
			// Any failure while building the manager, checked or not, becomes an UpgradeException
			// naming the version, without the original exception attached.
			try {
				upgradeManager = new UpgradeManager(versionFrom);
			} catch (final Exception e) {
				throw new UpgradeException(
						String.format(
								"Cannot upgrade from version [%1$s].",
								versionFrom));
			}
		
			// lookUpUpgradeProgram runs at least once. A null program is skipped, and the loop
			// ends when forNextVersion returns false.
			do { // Do the upgrade.
				final UpgradeProgram program = upgradeManager.lookUpUpgradeProgram();
				if (program != null) {
					program.setProgramOption(userConfig);
					program.runProgram();
				}
			} while (upgradeManager.forNextVersion());
			
			System.out.println("Upgrade database from " + versionFrom + "  success!");
		} catch (final UpgradeException e) {
			e.printMessage();
		}
		
	}
	
	private static void printCommandLineHelp() {
		final PrintStream ps = System.out;
        ps.println();
        ps.println("Usage: java -jar jarfile [userConfigFile fromVersion toVersion]");
        ps.println();
        ps.println("Where args include:");
        ps.println("\t userConfigFile \t The path of user configuration file which version is fromVersion.");
        ps.println("\t fromVersion \t\t The version number upgraded from.");
        ps.println("\t\t\t\t Default value: 1.0");
        ps.println("\t toVersion \t\t The version number upgraded to.");
        ps.println("\t\t\t\t Default value: 1.5");
        ps.println();
        ps.println("Example:");
        ps.println("  > java -jar dbupgrade.jar \"C:\\user.config.xml\" 1.0 1.5");
        ps.println();
	}

	/**
	 * userConfig is replaced only after loadFromXML completes, so a failed parse leaves the
	 * earlier properties in place. An exception thrown while closing comes out of finally and
	 * replaces any exception already in flight.
	 */
	private static boolean isUserConfigFileValid() throws UpgradeException {
		final Properties prop = new Properties();
		FileInputStream fis = null;

		try { 
			fis = new FileInputStream(userConfigFile);
			prop.loadFromXML(fis);
			userConfig = prop;
			
		} catch (final InvalidPropertiesFormatException e) {
			throw new UpgradeException(
					"The user configuration file does not constitute a valid XML document.", e);
		} catch (final IOException e) {
			throw new UpgradeException(
					"Reading from the user configuration file results an error.", e);
		} finally {
			try {
				if(fis != null) {
					fis.close();
				}
			} catch (final Exception e) {
				throw new UpgradeException("Cannot cloase input streams", e);
			}
		}
		return true;
	}
	
	private static boolean isValidVersion(final String versionStr) {
		return versionStr.matches("[1-9][0-9]*(\\.[0-9]*)+");
	}

}
