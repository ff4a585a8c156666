package com.intel.dcmcli.configuration;

import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcmcli.exception.ConsoleConfigException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * To load the properties from file and set property to config files.
 * 
 */
public class ConfigurationAccessor {
    private static final String CONFIG_FILE_FOLDER = "conf";

    // Allow multiple reads but exclusive write. Provides additional concurrency
    // in cases where reads happen more frequently than writes.
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    /**
     * Holds only what the user file held plus later sets; this is the only map written back to
     * disk.
     */
    private final Properties theUserProperties;
    /**
     * Holds defaults merged with the user values; all reads are served from here.
     */
    private final Properties theProperties;

    private final String configFileProperty;
    private final String configFileName;

    private URI configFileUri;

    /**
     * 
     * @param configFileProperty System property holding the configuration file path.
     * @param configFileName The configuration file name.
     */
    public ConfigurationAccessor(String configFileProperty, String configFileName) {
        
        this.configFileProperty = configFileProperty;
        this.configFileName=configFileName;
        theUserProperties = new Properties();
        theProperties = new Properties();
    }

    /**
     * Handles exception by throwing ConsoleConfigException
     * @param message - error message
     * @param e - the caught exception
     * @param throwException - flag weather to throw exception (true/false) 
     * @param errorCode - the error code
     * @throws ConsoleConfigException
     */
    protected void handleException(
                    String  message,
                    Exception e,
                    boolean throwException,
                    int errorCode) throws ConsoleConfigException {
        
        // When throwException is false nothing happens, so a caller that passes false must throw
        // on its own.
        if ( throwException ) {
            throw new ConsoleConfigException(message, errorCode);
        }
    }
    
    protected void handleError(
            String  message,
            boolean throwException,
            int     errorCode) throws ConsoleConfigException {

        if ( throwException ) {
            throw new ConsoleConfigException(message, errorCode);
        }	
    	
    }

    /**
     * check if config properties have any empty properties (Key - first token)
     * the Value - second token is bee allowed to be empty.
     * @exception ConsoleConfigException if property key is empty - Configuration error due to empty property.
     */
    protected void checkDataInConfigFilesIsLegal() throws ConsoleConfigException {
        // Runs over the merged keys. An empty key, such as an entry with key="" in the XML, fails;
        // empty values pass.
        for (String key : theProperties.stringPropertyNames()) {
            if (key.length() == 0) {
                handleError(
                        "Configuration error due to empty property",
                        true, 
                        -1911291879);
            }
        }

    }
    
    /**
     * Load default configuration properties
     */
    public void loadDefaultProperties(BaseProperty[] properties) {
        Properties theDefaultProperties = new Properties();
        // Load default properties
        for(BaseProperty property : properties) {
            // Keys come from toString(), which for InternalProperty is the constant name, for
            // example APP_LOG_MAX_SIZE mapped to "20".
            theDefaultProperties.setProperty(property.toString(), property.getDefaultValue());
        }
        rwLock.writeLock().lock();
        try {
            // The values are copied in under the write lock, so readers never see a partial set of
            // defaults.
            theProperties.putAll(theDefaultProperties);
        } finally {
            rwLock.writeLock().unlock();
        } 
    }

    /**
     * Load the user configuration file. Throws if no configuration file
     * can be found or read.
     * @throws ConsoleConfigException
     */
    public void loadUserConfiguration() throws ConsoleConfigException {
        File configFile = null;
        
        /*
         * Load User Properties
         */

        // First get the config file from System property otherwise take
        // from the conf folder or the classpath.
        String configFilePath = System.getProperty(configFileProperty);
        // A path from the system property is used only if that file exists; otherwise the
        // conf-folder lookup below takes over.
        if (configFilePath != null) {
            configFile = new File(configFilePath);
            configFileUri = configFile.toURI();
        }
        // Look in the conf folder beside the parent of the working directory
        // if the config file is not set in system properties
        if (configFile == null || !configFile.exists()) {
            
            // new File("") resolves to the working directory. The trailing separator is stripped,
            // then the last part is dropped; for example /opt/app/bin gives
            // /opt/app/conf/console.config.xml.
            File curFile = new File("");
            String path = curFile.getAbsolutePath();
            if(path.endsWith(File.separator))
                path = path.substring(0,path.lastIndexOf(File.separator));
            
            path = path.substring(0,path.lastIndexOf(File.separator));
            configFile = new File(path+File.separator+CONFIG_FILE_FOLDER+File.separator+configFileName);
            configFileUri = configFile.toURI();
        }
        
        // The classpath is the last place searched, and configFile is replaced only when a
        // resource is found.
        if(!configFile.exists()) {
            URL configFileUrl = ConfigurationAccessor.class.getClassLoader().getResource(configFileName);
            if (configFileUrl != null) {
                try {
                    configFileUri = configFileUrl.toURI();
                    configFile = new File(configFileUri);
                } catch (URISyntaxException | IllegalArgumentException e) {
                    handleException(
                                    String.format("Configuration error, could not load user config file: %1$s", configFileName), 
                                    e, 
                                    true, 
                                    -1911291902);
                }
            }            
        }
         
         

        // Make sure at least we have one configuration
        if (configFileUri == null || configFile == null || !configFile.exists()) {
            // Always throws here, because handleError is given true.
            handleError(
                    "Configuration error, no user configuration file", 
                    true, 
                    -1911291902);
        }

        // Opens through configFileUri, which each lookup branch sets together with configFile.
        try (FileInputStream fis = new FileInputStream(new File(configFileUri))) {
            theUserProperties.loadFromXML(fis);
        } catch (IOException e) {
            handleException(
                    String.format("Configuration error, could not load user config file: %1$s", configFileName), 
                    e, 
                    true, 
                    -1911291900);

        }
        
        // User values overwrite defaults that have the same key.
        theProperties.putAll(theUserProperties);	
        
		// Runs after the merge, so default and user keys are checked together.
		checkDataInConfigFilesIsLegal();
    }

    /**
     * get a property
     * 
     * @param key
     *            property key
     * @return Property value
     */
    public String getProperty(String key) {

        // A null or empty key gives null instead of an exception.
        try {
			checkKey(key);
		} catch (ConsoleConfigException e) {
			return null;
		}

        rwLock.readLock().lock();
        try {
            return theProperties.getProperty(key);
        } finally {
            rwLock.readLock().unlock();
        }
    }
    
    /**
     * get a property
     * 
     * @param key
     *            internal property key
     * @return Property value
     */
    public String getProperty(InternalProperty key) {
        try {
            checkKey(key.toString());
        } catch (ConsoleConfigException e) {
            return null;
        }
        rwLock.readLock().lock();
        try {
            return theProperties.getProperty(key.toString());
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * dump current state
     * 
     * @param ps
     *            PrintStream object
     */
    public void dumpState(PrintStream ps) {
        rwLock.readLock().lock();
        try {
            // The copy takes theProperties as its defaults, so masking writes only to the copy.
            // list() prints the defaults with the masked values laid over them.
            Properties props = new Properties(theProperties);
            InternalProperty[] properties = InternalProperty.values();
            for(int i=0;i<properties.length;i++) {
                if(properties[i].getPropertyValidator().getAccessRight() == PropertyValidator.AccessRight.WRITE_ONLY) {
                    // Only a null value skips masking, so an empty WRITE_ONLY value still prints
                    // as ******.
                    if(props.getProperty(properties[i].toString())!=null) {
                        props.setProperty(properties[i].toString(), "******");
                    }
                }
            }
            props.list(ps);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * check if the specific configure key is null or empty
     * 
     * @param key
     *            property key
     * @exception ConsoleConfigException if key is null or empty
     */
    private void checkKey(String key) throws ConsoleConfigException {
        
        if (key == null || key.length() == 0) {
            
        	handleError(String.format("Configuration error, key: \"%1$s\" is bad, it is null or \"\"", key), 
					    		   true, 
					    		   -1911291877);
        }
    }

    /**
     * We will store only to the user configuration
     * 
     * @throws FileNotFoundException 
     * @throws IOException
     */
    private void storeChangesToUserConfigFile() throws ConsoleConfigException, IOException {
        FileOutputStream fos = null;
        try {
            // Opening truncates the file, and the write holds only theUserProperties, never the
            // defaults.
            fos = new FileOutputStream(new File(configFileUri));
            theUserProperties.storeToXML(fos, null);
        } catch (FileNotFoundException e) {
            handleException(String.format("Configuration error, could not find config file: %1$s", configFileUri), e, false, 
                    -1911291874);
            // Rethrown so that setMultipleProperties can roll back its in-memory changes.
            throw e;
        } catch (IOException e) {
            handleException(String.format("Configuration error, could not write to config file: %1$s", configFileUri), e, false, 
                    -1911291873);
            throw e;
        } finally {
            if (fos != null) {
                fos.close();
            }
        }

    }

    /**
     * Check to see if the given property keys are OK.
     * 
     * @param props
     *            Properties object
     * @throws ConsoleConfigException
     */
    private void checkPropertiesToSet(Properties props) throws ConsoleConfigException {

        for (String property : props.stringPropertyNames()) {

            checkKey(property);

        }

    }

    /**
     * set specified properties (key and value)
     * 
     * @param props
     *            key and value properties
     * @return old properties
     * @throws IOException 
     * @throws ConsoleConfigException
     */
    protected Properties setMultipleProperties(Properties props) throws ConsoleConfigException, IOException {
        // setProperty never passes null, so this path only serves other callers.
        if (props == null) {
            return null;
        }

        Properties oldProperties = new Properties();
        LinkedList<String> changedProps = new LinkedList<String>();
        rwLock.writeLock().lock();
        try {
            
            // Keys are checked inside the lock before any change, so a bad key leaves both maps
            // untouched.
            checkPropertiesToSet(props);
            
            // Snapshots of both maps are taken so that a failed write can restore memory to match
            // the file.
            Properties backupAllProperties = new Properties();
            backupAllProperties.putAll(theProperties);
            Properties backupUserProperties = new Properties();
            backupUserProperties.putAll(theUserProperties);
            //Keep to have a consistent data between memory & file



            for (String property : props.stringPropertyNames()) {
                String newVal = props.getProperty(property);
                // Every key given is written to the user map, even one whose value did not change.
                theUserProperties.setProperty(property, newVal);
                // The old value comes from the merged map, so it may be a default rather than a
                // user value.
                String oldVal = (String) theProperties.setProperty(property, newVal);
                if (oldVal != null) {
                    oldProperties.setProperty(property, oldVal);
                }
                if (!newVal.equals(oldVal)) {
                    changedProps.addLast(property);
                }
            }
            try {
                storeChangesToUserConfigFile();
            } catch (IOException e) {
                // Both maps go back to their snapshots, so memory matches the file that failed to
                // write.
                theProperties.clear();
                theProperties.putAll(backupAllProperties);
                theUserProperties.clear();
                theUserProperties.putAll(backupUserProperties);
                throw e;
            }
        } finally {
            rwLock.writeLock().unlock();
        }
        // Holds only keys that had a value before; keys that are new are absent.
        return oldProperties;
    }

    /**
     * Set property
     * @param key
     * @param value
     * @return Old value
     * @throws ConsoleConfigException
     * @throws IOException 
     */
    public String setProperty(String key, String value) throws ConsoleConfigException, IOException {
        // The value is checked before the key, and both failures share one error code. An empty
        // key is rejected later by checkKey.
        if(value==null){
			handleError("Configuration error, value is null", 
		    			      true, 
		    			      -1911291872);
        }

        if(key==null){
			handleError("Configuration error, key is null", 
		    			      true, 
		    			      -1911291872);
        }
        
        Properties props = new Properties();
        props.setProperty(key, value);
        Properties oldProps = setMultipleProperties(props);
        // Null when the key had no earlier value.
        return oldProps.getProperty(key);
    }

    /**
     * The absolute path of the configuration file
     * @return The absolute path of the configuration file
     */
    public String getConfigFilePath() {
        // Set only by loadUserConfiguration, so call this after it. For example
        // file:/opt/app/conf/console.config.xml gives /opt/app/conf/console.config.xml.
        return configFileUri.getPath();
    }
    
}
