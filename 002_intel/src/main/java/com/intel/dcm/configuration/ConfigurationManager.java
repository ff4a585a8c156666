package com.intel.dcm.configuration;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.core.Core;
import com.intel.dcm.global.DcmConfigException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is responsible for managing user configuration for the whole dcm.
 * It dispatches configuration commands to the registered module configurations
 * and is exposed through the rmi interface {@link DcmConfigurationInterface}.
 */
public class ConfigurationManager implements DcmConfigurationInterface {
	
	private static final String packageName = ConfigurationManager.class.getPackage().getName();

	//////////////////////////////////////////////////////////////////////////
	//	All the logger initialization code is developed statically.
	//////////////////////////////////////////////////////////////////////////

	public static void initLogger()
	{
		logger = LogManager.getLogger(packageName);
	}

	static Logger logger;

	static {
		initLogger();
	}

	

	//////////////////////////////////////////////////////////////////////////
	//	All the Rmi related code
	//////////////////////////////////////////////////////////////////////////
	
	/**
	 * This method initiates a registry record within the RMI registry
	 * to provide a binding for the parent object.
	 * @throws DcmInitializationException
	 */
	public void registerRmi() throws DcmInitializationException {
		try {
			logger.trace(ConfigurationMessages.TRACE_ENTER);
			// Clients look the manager up under CONFIGURATION_RMI_NAME.
			Core.getInstance().getRmiService().bindInterface(this, ConfigurationMessages.CONFIGURATION_RMI_NAME);
			logger.trace(ConfigurationMessages.TRACE_EXIT);
		} catch ( RemoteException e ) {
			throw new DcmInitializationException(
					String.format("Failed to initialize RMI: %1$s ", e.getMessage()),
					DcmInitializationException.DcmInitializationExceptionReason.RMI,
					"",
					e);
		}
	}

	
	//////////////////////////////////////////////////////////////////////////
	//	All the API interface code
	//////////////////////////////////////////////////////////////////////////

	private boolean run = true;
	/**
	 * Keyed by module name. TreeMap keeps the usage listing sorted. executeCommand lowercases the
	 * lookup name, so a module registered with an upper-case name cannot be reached.
	 */
	TreeMap<String, ModuleConfiguration> modules = new TreeMap<String, ModuleConfiguration>();


	/**
	 * A method that enables starting configuration module from script files, thus triggering it's initialization.
	 * The argument is the user configuration file. Core builds the manager with its modules and
	 * binds it on RMI; the manager is closed with Core (core shutdown), which ends the wait.
	 * */
	public static void main( String[] args ) {
		
		try {
			Core.initCore(args);
			ConfigurationManager mgr=Core.getInstance().getConfigurationManager();
			synchronized (mgr) {
				while(mgr.run) {
					mgr.wait();
				}
			}
		}		
		catch(DcmInitializationException e){
			e.printStackTrace();			
		}
		catch(InterruptedException e){
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Closes every module and drops the map. The manager cannot be used afterwards, because
	 * modules is null.
	 */
	public void close() {
		logger.trace(ConfigurationMessages.TRACE_ENTER);
		synchronized (this) {
			run = false;
			notifyAll();
		}
		for (ModuleConfiguration mConf : modules.values()) {
			mConf.close();
		}
		modules.clear();
		modules = null;
		logger.trace(ConfigurationMessages.TRACE_EXIT);
	}

	/**
	 * The whole line is lowercased, including values passed on to the module. For example, "Foo
	 * set Name X" hands "set name x" to module "foo". With no space, the module receives null.
	 */
	@Override
	public String executeCommand(String command) throws RemoteException  {
		String error = ConfigurationMessages.BAD_COMMAND
		+ ConfigurationMessages.NEW_LINE + getUsage();
		if (null == command || 0 == command.length()) {
			return error;
		}
		command = command.trim();
		command = command.toLowerCase();
		String[] cmdLine = command.split(ConfigurationMessages.COMMAND_SEPARATOR);
		if (!modules.containsKey(cmdLine[0])) {
			return error;
		}
		String subCommand = null;
		int index = command.indexOf(ConfigurationMessages.COMMAND_SEPARATOR);
		if (-1 != index) {
			subCommand = command.substring(index + 1);
		}
		return modules.get(cmdLine[0]).executeCommand(subCommand);

	}
	
	@Override
	public String getUsage() throws RemoteException {
		StringBuffer usage = new StringBuffer(ConfigurationMessages.BASE_USAGE);
		for (String module : modules.navigableKeySet()) {
			usage.append(ConfigurationMessages.NEW_LINE);
			usage.append(ConfigurationMessages.MODULE_PREFIX);
			usage.append(module);
			usage.append(ConfigurationMessages.NAME_DESC_SEPARATOR);
			usage.append(modules.get(module).getDescription());
		}
		return usage.toString();
	}

	public void addModule(ModuleConfiguration module) {
		modules.put(module.getName(), module);
	}

	public ModuleConfiguration getModuleConfiguration(String name) {
		return modules.get(name);
	}
	
	/**
	 * Only the text before the first '.' is compared with module names. For example, "net.port" is
	 * true when module "net" exists, whatever the key part is.
	 */
	public boolean isConfigurationProperty(String property) {
		// check if the property has the right format (domain.key)
		if (null == property || 0 == property.length()) {
			return false;
		}
		String[] domains = property.split(ConfigurationMessages.DOMAIN_SEPARATOR);
		String domain = domains[0];
		for (String moduleName : modules.keySet()) {
			if (domain.equals(moduleName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Puts every global property (InternalProperty, undomained) back to its default, removing the
	 * user's values from the configuration file.
	 */
	public void loadDefaultConfiguration() throws DcmConfigException, IOException
	{
		Properties defaults = new Properties();
		ConfigurationDefaults.loadDefaultConfiguration(defaults);
		Core.getInstance().getConfigurationWriter().restoreDefaultMultipleProperties(null,
				defaults.stringPropertyNames().toArray(new String[0]));
	}

}
