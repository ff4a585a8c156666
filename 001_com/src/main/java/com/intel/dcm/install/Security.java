/*
 * Command-line tool that manages keys and passwords held in a configuration file, delegating the
 * storage and cryptography to SecurityManager. main scans the arguments twice: the first pass
 * records the file given after -file, initializes SecurityManager on it, derives the matching
 * console file path and notes the -f flag. The second pass runs the first action flag it meets
 * (-create, -read, -write, -update, -upgrade or -help) and then returns. Password writes pass
 * through checkPassword, which applies length, character-class, repeat and user-name rules unless
 * -f was given. The keystore type upgrade runs the external keytool program through checkPKCS12
 * and comvertPKCS12.
 */
package com.intel.dcm.install;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.intel.dcm.infrastructure.security.SecurityManager;

/**
 * Call SecurityManager tool.
 */
public class Security
{
    /**
     * Path taken from the argument after -file. It stays null until main's first pass sets it, and
     * the helpers that read it throw instead of calling SecurityManager while it is null.
     */
    private static String configfile = null;
    /**
     * Built from configfile by replacing the user config file name with the console one, so
     * "/opt/x/user.config.xml" becomes "/opt/x/console.config.xml". If the name does not occur in
     * the path, this equals configfile.
     */
    private static String consoleConfigfile = null;
    /**
     * Set when -f appears anywhere in the arguments. While true, checkPassword accepts any
     * password, including one that would fail the complexity or user-name rules.
     */
    private static boolean forceSet = false;

    /**
     * Option words compared case-insensitively against the argument that follows an action flag,
     * so "RootKey" selects the same branch as "rootkey".
     */
    private final static String ROOT_KEY = "rootkey";
    private final static String DB_PASSWD_KEY = "dbpasswdkey";
    private final static String DB_PASSWD = "dbpasswd";
    private final static String KEYSTORE_PASSWD = "keystorepasswd";
    private final static String KETSTORE_TYPE = "keystoretype";
    private final static String CONSOLE_KEYS = "consolekeys";
    /**
     * Used only in main to turn the user config path into the console config path.
     */
    public static final String DcmConfigFileName = "user.config.xml";
    public static final String ConsoleConfigFileName = "console.config.xml";

    /**
     * Create database Password Key.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     */
    private static void createDBPasswordKey() throws Exception
    {
        // The guard only confirms that main saw -file. SecurityManager was already initialized on
        // that path there, so the call below works on that file.
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        SecurityManager.createDBPasswordKey();
    }

    /**
     * Create Root Key.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     */
    private static void createRootKey() throws Exception
    {
        // Same precondition as the other helpers: main must have set configfile and initialized
        // SecurityManager before this runs.
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        SecurityManager.createRootKey();
    }

    /**
     * Read Database Password.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     * @return String pointed to the password string.
     */
    private static String readDBPassword() throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        // Returns whatever SecurityManager holds for the file it was last initialized on. After a
        // -update dbpasswd or keystorepasswd run, that is the console file.
        return SecurityManager.getDBUserpasswd();
    }

    /**
     * Read Database Password.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     * @return String pointed to the password string.
     */
    private static String readOldDBPassword() throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        // Any exception from the old-format read is swallowed and the current password is returned
        // instead. An -upgrade therefore still produces a value when no old-format password can be
        // read, and fails only if this second read throws too.
        try
        {
            return SecurityManager.getOldDBUserpasswd();
        }
        catch(Exception e)
        {
            return SecurityManager.getDBUserpasswd();
        }
    }

    /**
     * Read Keystore Password.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     * @return Return String pointed to the password string.
     */
    private static String readKeystorePassword() throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }
        // Reads from the file SecurityManager is currently initialized on; this class never hands
        // the path to SecurityManager again here.
        return SecurityManager.getKeystorepasswd();
    }

    /**
     * Read Keystore Password.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     * @return String Return String pointed to the password string.
     */
    private static String readOldKeystorePassword() throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        try
        {
            // Same fallback as readOldDBPassword. The -upgrade keystore branches depend on it, so
            // a file with no old-format value is simply rewritten with its current one.
            return SecurityManager.getOldKeystorepasswd();
        }
        catch(Exception e)
        {
            return SecurityManager.getKeystorepasswd();
        }
    }

    /**
     * Pattern Matching
     * 
     * @param password
     *            target password
     * @param regex
     *            pattern to match
     * @return success or unsuccessful
     */
    private static boolean matchRegex(String password, String regex)
    {
        // find() succeeds when the pattern matches anywhere in the string, not only on the whole
        // string. The pattern is compiled again on every call.
        return Pattern.compile(regex).matcher(password).find();
    }

    /**
     * Check password strength.
     * 
     * @param password
     *            target password
     * @return success or unsuccessful
     */
    private static boolean checkPasswordComplexity(String password)
    {
        // Passwords shorter than 8 characters are rejected before any regex runs.
        if (password.length() < 8)
        {
            return false;
        }

        String ptndigi = "[0-9]+"; // one or more digitals
        String ptna2z = "[a-z]+"; // one or more lower case
        String ptnA2Z = "[A-Z]+"; // one or more upper case
        // The lookahead requires the next characters to be printable ASCII, space through tilde,
        // and the class then excludes letters and digits. So a space or "!" counts as special, but
        // a non-ASCII character does not.
        String ptnSpecial = "((?=[\\x20-\\x7e]+)[^A-Za-z0-9])"; // one or more
                                                                // special
                                                                // characters
        String ptnR3T = "^.*(.)\\1{2}.*$"; // repeat character more than 2
                                           // times

        int matchCondition = 0;

        // explicitly not support repeat 3 times
        if (matchRegex(password, ptnR3T))
        {
            // A character followed by two copies of itself, such as "aaa" or "111", rejects the
            // password no matter how many categories it meets.
            return false;
        }

        // match at least 3 conditions
        if (matchRegex(password, ptndigi))
        {
            // Each category adds at most one point, however many of its characters occur, so the
            // score runs from 0 to 4.
            matchCondition++;
        }

        if (matchRegex(password, ptna2z))
        {
            matchCondition++;
        }

        if (matchRegex(password, ptnA2Z))
        {
            matchCondition++;
        }

        if (matchRegex(password, ptnSpecial))
        {
            matchCondition++;
        }

        // Three of the four categories are enough. "Passw0rd" scores digit, lower and upper, 3,
        // and passes. "password1" scores 2 and fails. "Paaassw0rd" never gets this far, because
        // the repeat check rejects it first.
        return (matchCondition >= 3);

    }

    /**
     * Check user's name exist in password.
     * 
     * @param username
     *            user's name
     * @param password
     *            target password
     * @return success or unsuccessful
     */
    private static boolean CheckNameAndPassword(String username, String password)
    {
        // check whether user name exist in password.
        if (password.contains(username))
        {
            // The containment test is case-sensitive, so user "dcm" blocks "xdcm!A9b" but not
            // "xDCM!A9b". An empty user name is contained in every string, so it rejects every
            // password.
            System.out.println("password: contains user name.");
            return false;
        }

        // check whether reversed user name exist in password.
        String revUsername = new StringBuilder(username).reverse().toString();
        // The reversed name is checked too. For user "dcm", "mcd" inside the password is rejected.
        if (password.contains(revUsername))
        {
            System.out.println("password: contains  reversed user name.");
            return false;
        }

        return true;
    }

    /**
     * Check password.
     * 
     * @param username
     *            user's name
     * @param password
     *            target password
     * @return success or unsuccessful
     */
    private static boolean checkPassword(String username, String password)
    {
        // -f bypasses every rule below, including the length minimum.
        if (forceSet)
        {
            return true;
        }
        else
        {

            if (!checkPasswordComplexity(password))
            {
                return false;
            }

            // Keystore writers pass null here, so only the complexity rule applies to them.
            // Database writers pass the configured database user name.
            if (username != null)
            {
                if (!CheckNameAndPassword(username, password))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Write Keystore Password
     * 
     * @param keystorePassword
     *            User input password
     * @throws Exception
     *             if configuration file does not been assigned and the key
     *             store password is invalid.
     */
    private static void writeKeystorePassword(String keystorePassword)
            throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }
        // A rejected password is never passed to SecurityManager, so the stored value stays
        // unchanged.
        if (!checkPassword(null, keystorePassword))
        {
            throw new Exception("Invalid password");
        }

        SecurityManager.setKeystorepasswd(keystorePassword);

    }

    /**
     * Write Keystore Password
     * 
     * @param keystorePassword
     *            User input password
     * @throws Exception
     *             if configuration file does not been assigned and the key
     *             store password is invalid.
     */
    private static void writeConsoleKeystorePassword(String keystorePassword)
            throws Exception
    {
        // Checks the console path rather than configfile. main reinitializes SecurityManager on
        // the console file before calling this, so the setter below writes to that file.
        if (consoleConfigfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }
        // Same rules as the main keystore password, with no user-name check.
        if (!checkPassword(null, keystorePassword))
        {
            throw new Exception("Invalid password");
        }

        SecurityManager.setConsoleKeystorepasswd(keystorePassword);

    }

    /**
     * Write Database Password
     * 
     * @param dbPassword
     *            User input password
     * @throws Exception
     *             if configuration file does not been assigned
     */
    private static void writeDBPassword(String dbPassword)
            throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        // The user name comes from the file SecurityManager currently has loaded, so the password
        // must not contain that user's name or its reverse.
        String username = SecurityManager.getDBUser();
        if (!checkPassword(username, dbPassword))
        {
            throw new Exception("Invalid password");
        }
        // Reached only after the configfile guard and checkPassword have both passed.
        SecurityManager.setDBUserpasswd(dbPassword);

    }


    /**
     * Write Database Password
     * 
     * @param dbPassword
     *            User input password
     * @throws Exception
     *             if configuration file does not been assigned
     */
    private static void writeConsoleDBPassword(String dbPassword)
            throws Exception
    {
        if (consoleConfigfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        // Called only after main has reinitialized SecurityManager on consoleConfigfile, so this
        // returns the console file's database user.
        String username = SecurityManager.getConsoleDBUser();
        if (!checkPassword(username, dbPassword))
        {
            throw new Exception("Invalid password");
        }
        // Stores the value in the console file, with the same validation as the user config
        // database password.
        SecurityManager.setConsoleDBUserpasswd(dbPassword);

    }

    /**
     * Update Root Key
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     */
    private static void updateRootKey() throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        // main calls this only after the operator answers y at the confirmation prompt.
        SecurityManager.updateRootKey();
    }

    /**
     * Update Database Password Key.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     */
    private static void updateDBPasswordKey() throws Exception
    {
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        // Unlike the root key update, main runs this without a confirmation prompt.
        SecurityManager.updateDBPasswordKey();
    }

    /**
     * Update Console Keys.
     * 
     * @throws Exception
     *             if configuration file does not been assigned
     */
    private static void updateConsoleKeys() throws Exception
    {
        // Guards on configfile, not consoleConfigfile. SecurityManager is still initialized on
        // configfile when main reaches this from the consolekeys branch.
        if (configfile == null)
        {
            throw new Exception("Configuration file is not assigned.");
        }

        // The console root key is updated before the console database password key. Both calls run
        // in sequence, and an exception from the first skips the second.
        SecurityManager.updateConsoleRootKey();
        SecurityManager.updateConsoleDBPasswordKey();
    }

    /**
     * Call Security Manager tool.
     * 
     * @param args
     *            arg-value pairs
     */
    public static void main(String[] args)
    {
        // Index of the "-file" argument. The action branches compare it with their own index to
        // require the layout "-action option -file path" (filepos == i + 2) or "-file path -action
        // option" (filepos == i - 2).
        int filepos = 0;
        // Mark SecurityManager as running inside an external tool
        SecurityManager.setInExternaltool();

        // Check input arguments, file to process should be set first
        for (int i = 0; i < args.length; i++)
        {
            // If -file appears more than once, each occurrence reinitializes SecurityManager, and
            // the last one decides configfile and consoleConfigfile.
            if (args[i].equalsIgnoreCase("-file") && (i + 1 < args.length))
            {
                // the position of "-file"
                filepos = i;
                // assign configuration file to process
                configfile = args[i + 1];
                // initialize SecurityManager
                SecurityManager.initialize(configfile);
                // String.replace changes every occurrence of the user config file name in the
                // path, not only the last path segment.
                consoleConfigfile = configfile.replace(DcmConfigFileName, ConsoleConfigFileName);
            }
            else if (args[i].equalsIgnoreCase("-f"))
            {
                // Because -f is recorded in this first pass, it takes effect wherever it sits
                // relative to the action flag.
                forceSet = true;
            }
        }

        // Only the first recognized action runs, because each branch returns. Without -file every
        // action condition is false except -help, so the loop falls through to the message at the
        // end.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equalsIgnoreCase("-update")
                    && (configfile != null))
            {
                // Update Key
                if ((i + 1) < args.length)
                {
                    // For a value-less option the file flag must sit exactly two positions away.
                    // "-update rootkey -file cfg" gives i = 0 and filepos = 2, which matches.
                    if (args[i + 1].equalsIgnoreCase(ROOT_KEY)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        // Update the value of Root key.
                        try
                        {
                            // Require user confirmation
                            System.out
                                    .println("This operation need you to stop all Intel(R) Data Center Manager system services or processes.");
                            System.out
                                    .println("Press \"Y\" when you are ready");
                            BufferedReader br = new BufferedReader(
                                    new InputStreamReader(System.in));
                            String str = br.readLine();

                            // Only "y" or "Y" proceeds. Any other answer, or end of input giving
                            // null, skips the update and prints nothing more.
                            if ((str != null) && str.equalsIgnoreCase("y"))
                            {
                                System.out
                                        .println("This operation may take some time. Please wait patiently...");
                                updateRootKey();
                                System.out
                                        .println("Update root key successfully.");
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Update root key failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(DB_PASSWD_KEY)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        // Update the value of Key of DB Password.
                        try
                        {

                            // Runs without a confirmation prompt, unlike the root key and console
                            // key updates.
                            updateDBPasswordKey();
                            System.out
                                    .println("Update root key successfully.");
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out
                                    .println("Create DB password key failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
                            && (i + 2 < args.length)
                            && ((filepos == i + 3) || (filepos == i - 2)))
                    {
                        // Update the value of DB Password
                        try
                        {
                            // The user config write is tried first, and its outcome does not stop
                            // the console write below.
                            writeDBPassword(args[i + 2]);
                            System.out
                                    .println("Update DB password successfully.");
                            System.out
                                    .println("Please remember to update password in DB.");

                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Create DB password failed!");
                        }
                        
                        // Reinitializing switches SecurityManager to the console file, so
                        // writeConsoleDBPassword reads that file's database user and stores the
                        // value there. SecurityManager stays on the console file for the rest of
                        // the run.
                        SecurityManager.initialize(consoleConfigfile);
                        try
                        {
                            // The same value is checked again against the console database user,
                            // so it can pass for one file and fail for the other.
                            writeConsoleDBPassword(args[i + 2]);
                            System.out.println("Update console DB password successfully.");

                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Create console DB password failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
                            && (i + 2 < args.length)
                            && ((filepos == i + 3) || (filepos == i - 2)))
                    {
                        // Update the value of Keystore Password
                        try
                        {
                            // Validated with checkPassword(null, ...), so only the complexity rule
                            // applies unless -f was given.
                            writeKeystorePassword(args[i + 2]);
                            System.out
                                    .println("Update key store password successfully.");
                            System.out
                                    .println("Please remember to update keystore password in Tomcat configuration file.");
                        }
                        catch (Exception e)
                        {

                            System.out.println(e.getMessage());
                            System.out
                                    .println("Update key store password failed!");
                        }

                        // Same switch as in the database password branch: the console keystore
                        // password is written after SecurityManager moves to the console file.
                        SecurityManager.initialize(consoleConfigfile);
                        try
                        {
                            writeConsoleKeystorePassword(args[i + 2]);
                            System.out.println("Update console key store password successfully.");

                        }
                        catch (Exception e)
                        {

                            System.out.println(e.getMessage());
                            System.out.println("Update console key store password failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(CONSOLE_KEYS)
                        && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        // Update the console root key and console DB password key.
                        try
                        {
                            // Require user confirmation
                            System.out
                                    .println("This operation need you to stop all Intel(R) Data Center Manager system services or processes.");
                            System.out
                                    .println("Press \"Y\" when you are ready");
                            BufferedReader br = new BufferedReader(
                                    new InputStreamReader(System.in));
                            String str = br.readLine();

                            // Same confirmation rule as the root key update: only y or Y proceeds.
                            if ((str != null) && str.equalsIgnoreCase("y"))
                            {
                                System.out
                                        .println("This operation may take some time. Please wait patiently...");
                                // SecurityManager is still initialized on configfile here. This
                                // branch never switches it to the console file.
                                updateConsoleKeys();
                                System.out
                                        .println("Update root key successfully.");
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Update root key failed!");
                        }
                    }
                    else
                    {
                        System.out.println("invalid parameter: "
                                + args[i + 1]);
                    }

                }
                else
                {
                    System.out.println("invalid parameter.");
                }

                // Returns whether or not the option was valid, so later arguments are never
                // treated as another action.
                return;
            }
            else if (args[i].equalsIgnoreCase("-create")
                    && (configfile != null))
            {
                if ((i + 1) < args.length)
                {
                    // Create
                    if (args[i + 1].equalsIgnoreCase(DB_PASSWD_KEY)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        // Create and save DB Password Key.
                        try
                        {
                            // Any failure, including the configfile guard, is reported as a
                            // message and never propagates out of main.
                            createDBPasswordKey();
                            System.out
                                    .println("Create DB password key successfully.");
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out
                                    .println("Create DB password key failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(ROOT_KEY)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        // Create and save Root Key.
                        try
                        {
                            // Creates the root key on the file SecurityManager was initialized on
                            // in the first pass.
                            createRootKey();
                            System.out.println("Create Root key successfully.");
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Create Root key failed!");
                        }
                    }
                    else
                    {
                        System.out.println("invalid parameter: "
                                + args[i + 1]);
                    }
                }
                else
                {
                    System.out.println("invalid parameter.");
                }

                return;
            }
            else if (args[i].equalsIgnoreCase("-read")
                    && (configfile != null))
            {
                if ((i + 1) < args.length)
                {
                    // Read DB or Keystore Password
                    if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        // Print DB Password to console.
                        String dbpasswd = null;

                        try
                        {
                            // If the read throws, dbpasswd stays null, and the line below prints
                            // "DB password: null" after the failure messages.
                            dbpasswd = readDBPassword();
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Read DB password failed.");
                        }

                        System.out.println("DB password: " + dbpasswd);
                    }
                    else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        // Print Keystore Password to console.
                        String keystorepasswd = null;
                        try
                        {
                            // Unlike the database branch, the password is printed only when the
                            // read succeeds.
                            keystorepasswd = readKeystorePassword();
                            System.out.println("Key store password: "
                                    + keystorepasswd);
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Read key store password failed.");
                        }
                    }
                    else
                    {
                        System.out.println("invalid parameter: "
                                + args[i + 1]);
                    }
                }
                else
                {
                    System.out.println("invalid parameter.");
                }
                return;
            }
            else if (args[i].equalsIgnoreCase("-write")
                    && (configfile != null))
            {
                // Needs at least an option and a value after -write. An option without a value
                // falls to the "invalid parameter." message.
                if ((i + 2) < args.length)
                {
                    // Write DB or Keystore password
                    if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
                            && (i + 2 < args.length)
                            && ((filepos == i + 3) || (filepos == i - 2)))
                    {
                        // Update the value of DB Password
                        try
                        {
                            // Only the user config file is written here. The console file is
                            // changed only through -update dbpasswd.
                            writeDBPassword(args[i + 2]);
                            System.out
                                    .println("Write DB password successfully.");
                        }
                        catch (Exception e)
                        {
                            System.out.println(e.getMessage());
                            System.out.println("Write DB password failed.");

                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
                            && (i + 2 < args.length)
                            && ((filepos == i + 3) || (filepos == i - 2)))
                    {
                        // Update the value of Key Store password
                        try
                        {
                            // Same validation as the -update path, but no console keystore write
                            // follows.
                            writeKeystorePassword(args[i + 2]);
                            System.out
                                    .println("Write key store password successfully.");

                        }
                        catch (Exception e)
                        {

                            System.out.println(e.getMessage());
                            System.out.println("Write key store password failed.");
                        }
                    }
                    else
                    {
                        System.out.println("invalid parameter around: "
                                + args[i + 1]);
                    }
                }
                else
                {
                    System.out.println("invalid parameter.");
                }

                return;
            }
            else if (args[i].equalsIgnoreCase("-upgrade")
                    && (configfile != null))
            {
                // Upgrade password
                if ((i + 1) < args.length)
                {
                    // Upgrade DB password
                    if (args[i + 1].equalsIgnoreCase(DB_PASSWD)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        try
                        {
                            // The old, or failing that the current, password is written back
                            // through writeDBPassword. It must therefore pass checkPassword, and
                            // an upgrade of a weak stored password fails unless -f is given.
                            String dbpasswd = readOldDBPassword();
                            writeDBPassword(dbpasswd);
                            System.out.println("Upgrade DB password successfully.");
                        }
                        catch (Exception e)
                        {

                            System.out.println(e.getMessage());
                            System.out.println("Upgrade DB password failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(KEYSTORE_PASSWD)
                            && ((filepos == i + 2) || (filepos == i - 2)))
                    {
                        try
                        {
                            // Upgrade Keystore Password
                            String dbpasswd = readOldKeystorePassword();
                            // Same round trip for the keystore password: read in the old format if
                            // possible, then rewrite it through the validated setter.
                            writeKeystorePassword(dbpasswd);
                            System.out
                                    .println("Upgrade key store password successfully.");
                        }
                        catch (Exception e)
                        {

                            System.out.println(e.getMessage());
                            System.out
                                    .println("Upgrade key store password failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase(KETSTORE_TYPE)
                            && ((filepos == i + 2) || (filepos == i - 2))
                            && (args.length >= 7))
                    {
                        try
                        {
                            // Upgrade Keystore Type
                            String dbpasswd = readOldKeystorePassword();

                            // Entries 3 and 7 of cmdGet, and 3, 5, 7 and 13 of cmdConvert, are
                            // overwritten below. The array order must stay aligned with those
                            // index assignments.
                            String[] cmdGet = { "keytool", "-list", "-keystore",
                                    "[MY_KEYSTORE]", "-storetype", "PKCS12",
                                    "-storepass", "PASSWORD_PKCS12" };
                            String[] cmdConvert = { "keytool",
                                    "-importkeystore", "-srckeystore",
                                    "[MY_KEYSTORE]", "-destkeystore",
                                    "[DESK_KEYSTORE]", "-srcstorepass",
                                    "[PASSWORD_JKS]", "-srcstoretype", "JKS",
                                    "-deststoretype", "PKCS12",
                                    "-deststorepass", "[PASSWORD_PKCS12]",
                                    "-noprompt" };

                            // Index 0 is the executable that Runtime.exec launches, so args[4]
                            // must name the keytool program or its full path.
                            cmdGet[0] = args[4];
                            cmdConvert[0] = args[4];

                            cmdGet[3] = args[5];
                            cmdConvert[3] = args[5];

                            // The one keystore password serves as the listing password, the JKS
                            // source password and the PKCS12 destination password.
                            cmdGet[7] = dbpasswd;
                            cmdConvert[7] = dbpasswd;

                            cmdConvert[5] = args[6];
                            cmdConvert[13] = dbpasswd;

                            // Conversion runs only when the listing does not report PKCS12. When
                            // the keystore already is PKCS12, nothing is printed.
                            if (!checkPKCS12(cmdGet))
                            {
                                if (comvertPKCS12(cmdConvert))
                                {
                                    System.out
                                            .println("Update key store type successfully.");
                                }
                                else
                                {
                                    System.out
                                            .println("Update key store type failed!");
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Prints a blank line rather than the exception message.
                            System.out.println();
                            System.out.println("Upgrade key store type failed!");
                        }
                    }
                    else if (args[i + 1].equalsIgnoreCase("webserverconf")
                            && ((filepos == i + 2) || (filepos == i - 2))
                            && (args.length >= 5))
                    {
                        // Upgrade Keystore password(key) saved in Tomcat
                        // configuration file.
                        String fileTo = args[4];
                        // Upgrade Keystore Password
                        String keystorepasswd = null;
                        try
                        {
                            keystorepasswd = readOldKeystorePassword();
                            // Every occurrence of the literal token "DCMSSLpasswd" in that file is
                            // replaced with the keystore password.
                            UpdateKeywordInFile(fileTo, "DCMSSLpasswd",
                                    keystorepasswd);
                        }
                        catch (Exception e)
                        {
                            System.out.println("Get key store password failed.");
                        }

                    }
                    else
                    {
                        System.out.println("invalid parameter: "
                                + args[i + 1]);
                    }
                }
                else
                {
                    System.out.println("invalid parameter.");
                }

                return;
            }
            else if (args[i].equalsIgnoreCase("-help"))
            {
                // Print usage
                printHelp();
                return;
            }
        }

        // Reached when no action flag matched, or when an action was given without -file.
        System.out.println("invalid parameter.");
    }

    /**
     * Update the value of input keyword in specified file.
     * 
     * @param filename
     *            the specified file
     * @param keyword
     *            the keyword
     * @param val
     *            update value
     */
    private static boolean UpdateKeywordInFile(String filename, String keyword,
            String val)
    {
        // Rewrites the file in place: the whole text is read into memory, every match of keyword
        // is replaced, and the result is written back over the original.
        File file = new File(filename);
        String content = "";
        BufferedReader filereader = null;
        FileWriter filewriter = null;
        try
        {
            filereader = new BufferedReader(new FileReader(file));

            String line = filereader.readLine();

            while (line != null)
            {
                // Each line, including the last, ends with the platform separator. The rewritten
                // file therefore uses that separator throughout and always ends with one.
                content += line + System.lineSeparator();
                line = filereader.readLine();
            }

            // replaceAll treats keyword as a regex and replaces every match. quoteReplacement
            // keeps "$" and "\" in the value literal instead of reading them as group references.
            String newContent = content.replaceAll(keyword, Matcher.quoteReplacement(val));

            // Opening the FileWriter truncates the file, and this happens only after the whole
            // content has been read. An exception during reading leaves the file untouched.
            filewriter = new FileWriter(file);
            filewriter.write(newContent);
        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
            // The finally block below still runs before this return, closing whichever streams
            // were opened.
            return false;
        }
        finally
        {
            // The nested finally makes sure the writer close is still attempted when closing the
            // reader throws.
            try
            {
                if (filereader != null)
                {
                    filereader.close();
                }
            }
            catch (IOException e)
            {
                System.out.println(e.getMessage());
            }
            finally
            {
                try
                {
                    if (filewriter != null)
                    {
                        filewriter.close();
                    }
                }
                catch (IOException e)
                {
                    System.out.println(e.getMessage());
                }
            }
        }

        // Returns false above when reading or writing threw an IOException.
        return true;
    }

    /**
     * Check whether keytool reports the key store type as PKCS12.
     * 
     * @param cmd
     *            the keytool list command
     */
    private static boolean checkPKCS12(String[] cmd)
    {
        // Tracks whether a line has been appended yet, so standard output lines are joined by
        // newlines with no leading one.
        boolean getline = false;

        try
        {
            // The array form runs the program directly with each element as one argument, so no
            // shell parses spaces or quotes in the paths or password.
            Process p = Runtime.getRuntime().exec(cmd);

            String line = null;
            InputStream in = p.getInputStream();
            InputStreamReader isrout = new InputStreamReader(
                    in);
            BufferedReader brout = new BufferedReader(isrout);
            StringBuffer buf = new StringBuffer();
            // Standard output is read to its end first, then standard error. Both go into one
            // buffer that is checked below.
            while ((line = brout.readLine()) != null)
            {
                if (getline)
                {
                    buf.append("\n");
                }
                buf.append(line);

                getline = true;
            }

            brout.close();
            isrout.close();
            in.close();

            InputStream stderr = p.getErrorStream();
            InputStreamReader isr = new InputStreamReader(
                    stderr);
            BufferedReader br = new BufferedReader(isr);

            while ((line = br.readLine()) != null)
            {
                buf.append("\n");
                buf.append(line);
            }
            br.close();
            isr.close();
            stderr.close();

            // The exit code is not inspected. The result depends only on the collected output
            // text.
            p.waitFor();

            // Both sides are upper-cased, so the match ignores case. It succeeds if "Keystore
            // type: PKCS12" appears anywhere in the combined stdout and stderr.
            if (!buf.toString().toUpperCase()
                    .contains("Keystore type: PKCS12".toUpperCase()))
            {
                return false;
            }

        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
            // A failure to start or read keytool counts as "not PKCS12", so main then tries the
            // conversion, which reports its own failure.
            return false;
        }
        catch (InterruptedException e)
        {
            System.out.println(e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * comvert PKCS12.
     * 
     * @param cmd
     *            the keytool import command
     */
    private static boolean comvertPKCS12(String[] cmd)
    {
        boolean getline = false;

        try
        {
            // Runs the keytool import command built in main and collects its output the same way
            // checkPKCS12 does.
            Process p = Runtime.getRuntime().exec(cmd);

            String line = null;
            InputStream in = p.getInputStream();
            InputStreamReader isrout = new InputStreamReader(
                    in);
            BufferedReader brout = new BufferedReader(isrout);
            StringBuffer buf = new StringBuffer();
            while ((line = brout.readLine()) != null)
            {
                if (getline)
                {
                    buf.append("\n");
                }
                buf.append(line);

                getline = true;
            }

            brout.close();
            isrout.close();
            in.close();

            InputStream stderr = p.getErrorStream();
            InputStreamReader isr = new InputStreamReader(
                    stderr);
            BufferedReader br = new BufferedReader(isr);

            while ((line = br.readLine()) != null)
            {
                buf.append("\n");
                buf.append(line);
            }
            br.close();
            isr.close();
            stderr.close();

            p.waitFor();

            // Success is judged only by the case-sensitive word "successfully" appearing in the
            // combined output. The exit status plays no part.
            if (!buf.toString().contains("successfully"))
            {
                return false;
            }

        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
            return false;
        }
        catch (InterruptedException e)
        {
            System.out.println(e.getMessage());
            // An interruption while waiting for keytool is reported as a failed conversion, and
            // main then prints its failure message.
            return false;
        }

        return true;
    }

    /***
     * Encrypt function. Not implemented here; always returns null.
     * @param dataToEncrypt : the data to be encrypt
     * @return null
     */
   public static String encrypt(String dataToEncrypt)
    {
    	return null;
    }
    
    /***
     * generate the new Cipher text by the old version Cipher text.
     * Not implemented here; always returns null.
     * @param dataToEncrypt : the data to be encrypt
     * @return null
     */
   public static String generateNewCipherByOldCiper(String dataToEncrypt)
    {
        return null;
    }
    /**
     * Print usage text.
     */
    private static void printHelp()
    {
        // The usage text covers -create, -read, -write and -update. The -upgrade action and the -f
        // flag handled in main are not printed here.
        PrintStream ps = System.out;
        ps.println();
        ps.println("Windows Usage:\t " + "java -cp DCM.jar;postgresql.jar;InstallTool.jar com.intel.dcm.install.Security " + "[-create option|" + " -read option " + "|" + " -write option <value>" + "|" + " -help] -file <configuration file>");
        ps.println("Linux Usage:\t " + "java -cp DCM.jar:postgresql.jar:InstallTool.jar com.intel.dcm.install.Security " + "[-create option|" + " -read option " + "|" + " -write option <value>" + "|" + " -help] -file <configuration file>");        
        ps.println();
        // The option lists printed below match the words main accepts for each action. -create
        // accepts only dbpasswdkey and rootkey.
        ps.println("-create" + "\t\t[dbpasswdkey][" + ROOT_KEY + "] -file <configuration file>");
        ps.println("\t\tExample:");
        ps.println("\t\tjava -cp DCM.jar:InstallTool.jar com.intel.dcm.install.Security -create dbpasswdkey -file user.config.xml");
        ps.println();
        ps.println("-read" + "\t\t[dbpasswd][keystorepasswd] -file <configuration file>");
        ps.println("\t\tExample:");
        ps.println("\t\tjava -cp DCM.jar:InstallTool.jar com.intel.dcm.install.Security -read dbpasswd -file user.config.xml");
        ps.println();
        ps.println("-write" + "\t\t[" + DB_PASSWD + " <DB password>][" + KEYSTORE_PASSWD + " <key store password>] -file <configuration file>");
        ps.println("\t\tExample:");
        ps.println("\t\tjava -cp DCM.jar:InstallTool.jar com.intel.dcm.install.Security -write dbpasswd DCM20!pass -file user.config.xml");
        ps.println();  
        // -update is the only action shown with the consolekeys option, matching the branches main
        // accepts for it.
        ps.println("-update" + "\t\t[" + DB_PASSWD + " <DB password>][" + KEYSTORE_PASSWD + " <key store password>]" + "["
                + DB_PASSWD_KEY + "][" + ROOT_KEY + "][" + CONSOLE_KEYS + "] -file <configuration file>");
        ps.println("\t\tExample:");
        ps.println("\t\tjava -cp DCM.jar:InstallTool.jar:postgresql-8.3-603.jdbc4.jar com.intel.dcm.install.Security -update " + ROOT_KEY + " -file user.config.xml");
        ps.println();
    }
}
