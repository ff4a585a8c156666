/*
 * Holds the consistency module's settings and console commands as one shared instance.
 * Construction hands the property enum and the paired command and description arrays to the base
 * configuration, then registers the instance for configuration change events. close removes that
 * registration and clears the instance, so the next getInstance builds and registers a new one.
 * When a change event names a consistency property, execute reads the stored value back as an
 * integer and passes it to the ConsistencyControl from Core. executeCommand parses a console line
 * and answers with usage, configuration output, a server table or the result of a sync or check.
 */
package com.intel.dcm.consistency;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.apibackend.validator.propertyvalidator.IntPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.configuration.BaseModuleConfiguration;
import com.intel.dcm.configuration.BaseProperty;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;

import java.util.List;
import java.util.Map;

/**
 *
 * This class contains options for operating consistency synchronization operations. 
 */
public class ConsistencyConfiguration extends BaseModuleConfiguration implements EventListener {


	/**
	 *	DC Manager commands supported by this module along with their descriptions 
	 */
    private static final String CONSISTENCY_MODULE_NAME = "consistency";
    private static final String CONSISTENCY_MODULE_DESC = "DCM consistency options";
    /**
     * Passed to the base constructor as the usage text that the command branches below return for
     * blank, unknown or badly formed input.
     */
    private static final String CONSISTENCY_USAGE       = "consistency [command] where [command] is one of:";
    private static final String SYNC_COMMAND            = "sync";
    private static final String SYNC_DESC               = "Critical Data Synchronization";
    private static final String CHECK_COMMAND           = "check";
    private static final String CHECK_DESC              = "Check consistency between servers";
    private static final String LIST_COMMAND            = "list";
    private static final String LIST_DESC               = "list all tier2 servers";

    /**
     * Each constant carries a description, a default as text and an integer validator whose
     * default matches that text and whose check is positive. execute matches changed property
     * names against these constants, so renaming one changes which configuration keys are acted
     * on.
     */
    public enum ConsistencyProperties implements BaseProperty {
        CONSISTENCY_MONITOR_FREQUENCY("The Consistency Monitor Frequency in second", "180",
        		new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, null, null, 180, PropertyValidator.Check.POSITIVE)),
        /**
         * TIME_UNSYNC_THRESHOLD has no case in execute, so a change to it reaches the default
         * branch and nothing is forwarded from this class.
         */
        TIME_UNSYNC_THRESHOLD("The Default Unsync Theshold in second", "15",
        		new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, null, null, 15, PropertyValidator.Check.POSITIVE)),
        TRY_SERVER_LOCK_TIMEOUT("The Default try server lock timeout in second", "10",
        		new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, null, null, 10, PropertyValidator.Check.POSITIVE)),
        TRY_CHANGE_ROLE_TIMEOUT("The Default try change role timeout in minutes", "30",
        		new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, null, null, 30, PropertyValidator.Check.POSITIVE)),
        ;

        private String description;
        private String defaultValue;
        private PropertyValidator valueDescription;

        private ConsistencyProperties(String description, String defaultVal, PropertyValidator valueDescription) {
            this.description = description;
            this.defaultValue = defaultVal;
            this.valueDescription = valueDescription;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getDefaultValue() {
            return defaultValue;
        }

        @Override
        public String getName() {
            // Returns the constant's name, for example CONSISTENCY_MONITOR_FREQUENCY, which is the
            // same string that execute passes to valueOf.
            return this.name();
        }

        @Override
        public PropertyValidator getPropertyValidator() {
            return valueDescription;
        }

        @Override
        public boolean isMandatory() {
            return false;
        }
    };
        

    /**
     * Commands and descriptions are paired by index, so CONSISTENCY_DESCRIPTIONS[i] describes
     * CONSISTENCY_COMMANDS[i]; both arrays must keep the same order and length. CONFIG_COMMAND and
     * CONFIG_DESC come from the base class.
     */
    private static final String[] CONSISTENCY_COMMANDS = {
    	CONFIG_COMMAND, LIST_COMMAND, CHECK_COMMAND, SYNC_COMMAND
    };

    private static final String[] CONSISTENCY_DESCRIPTIONS = {
    	CONFIG_DESC, LIST_DESC, CHECK_DESC, SYNC_DESC
    };
    
    
    /**
     * Guarded by the class monitor: getInstance is static synchronized and close synchronizes on
     * ConsistencyConfiguration.class, so creating and clearing the instance never interleave.
     */
    private static ConsistencyConfiguration consistencyConfigurationInstance = null;

    private ConsistencyConfiguration() {
        super(ConsistencyProperties.values(),
        	CONSISTENCY_COMMANDS, CONSISTENCY_DESCRIPTIONS, CONSISTENCY_USAGE);
        // Registering here means every instance built by getInstance receives
        // ConfigurationChangeEvent with no separate start call.
        registerOnConfigurationChangeEvent();
    }
    
    private void registerOnConfigurationChangeEvent() {
        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        dispatcher.registerListener(ConfigurationChangeEvent.class, this);
    }
    
    private void unregisterOnConfigurationChangeEvent() {
        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        // The null check lets close run when Core has no dispatcher; registration does no such
        // check and needs one to exist.
        if (dispatcher != null) {
            dispatcher.removeListener(this);
        }
    }    

    /**
     * Concurrent first calls produce one instance because of the class lock; after close, a later
     * call creates and registers a fresh one.
     */
    public static synchronized ConsistencyConfiguration getInstance() {
        if (consistencyConfigurationInstance == null) {
        	consistencyConfigurationInstance = new ConsistencyConfiguration();
        }
        return consistencyConfigurationInstance;
    }

    @Override
    public String getDescription() {
        return CONSISTENCY_MODULE_DESC;
    }

    @Override
    public String getName() {
        return CONSISTENCY_MODULE_NAME;
    }

    @Override
    public void close() {
        // Listeners are removed only while this instance is recorded. A second close does nothing.
        synchronized (ConsistencyConfiguration.class) {
        if (consistencyConfigurationInstance == this) {
        	unregisterOnConfigurationChangeEvent();
        	consistencyConfigurationInstance = null;
        }
        }
    }

	@Override
	public void execute(Event event) {
		if (event instanceof ConfigurationChangeEvent) {
			ConfigurationChangeEvent configurationChangeEvent = (ConfigurationChangeEvent) event;
            List<String> changedProperties = configurationChangeEvent.getChangedProperties();
 
            for(String property : changedProperties) {
            	ConsistencyProperties consistencyProperty;
            	try {
            		// valueOf throws for names not in ConsistencyProperties, such as keys of other
            		// modules in the same event; those names are skipped and the loop goes on.
            		consistencyProperty = ConsistencyProperties.valueOf(property);
            	} catch (Exception e) 
            	{
            		continue;
            	}
            	
                switch(consistencyProperty){
                case CONSISTENCY_MONITOR_FREQUENCY:
                	{
	                	// The value is read back through getProperty rather than taken from the
	                	// event; a stored "240" becomes 240 and is widened to long for the setter.
	                	// A non-numeric value makes parseInt throw NumberFormatException out of
	                	// execute.
	                	int intValue = Integer.parseInt(getProperty(consistencyProperty));
	                	Core.getInstance().getConsistencyControl().setConsistencyMonitoringFrequency(intValue);
	                	break;
                	}
                case TRY_CHANGE_ROLE_TIMEOUT:
                	{
	                	int intValue = Integer.parseInt(getProperty(consistencyProperty));
	                	// The role change timeout, given in minutes by its description, is handed
	                	// to setRoleMonitoringFrequency.
	                	Core.getInstance().getConsistencyControl().setRoleMonitoringFrequency(intValue);
	                	break;
                	}
                case TRY_SERVER_LOCK_TIMEOUT:
                	{
	                	int intValue = Integer.parseInt(getProperty(consistencyProperty));
	                	Core.getInstance().getConsistencyControl().setTryServerLockTimeout(intValue);
	                	break;
                	}
                default:
                	break;
                }             
            }
		}
		
	}

	@Override
	public String executeCommand(String command) {
        // parseCommand fills the inherited currentCommand and nextCommand fields that the branches
        // below read; a blank line yields the usage text.
        parseCommand(command);
        if (currentCommand == null || currentCommand.length() == 0) {
            return getUsage();
        } else if (currentCommand.equals(CONFIG_COMMAND) || currentCommand.equals(CONFIG_ALIAS)) {
            // The config command and its alias pass the rest of the line to the inherited config
            // method.
            return config(nextCommand);
        } else {

        	ConsistencyControl control = Core.getInstance().getConsistencyControl();
            
            if (currentCommand.equals(LIST_COMMAND)) {
            	// The reply is one row per server in the map's key order; the row for server 3
            	// holds 3, the signature text, the dirty flag and the removing flag, each followed
            	// by a tab.
            	Map<Integer, ServerContext> serverList = control.getServerList();
            	StringBuffer serverInfo = new StringBuffer("id \t signature \t \t \t \t dirty \t isRemoving");
            	for(int serverId : serverList.keySet()) {
            		// -2 is the local server entry, which is not listed
            		if(serverId != -2)
            		{
	            		serverInfo.append("\n");
	            		serverInfo.append(serverId + "\t");
	            		ServerContext context = serverList.get(serverId);
	            		serverInfo.append(context.getSignature().getSignature() + "\t");
	            		serverInfo.append(context.getDirtyMark()+"\t");
	            		serverInfo.append(context.getRemovingMark()+"\t");
            		}
            	}
            	
            	return serverInfo.toString();
            }
            
            // Both sync and check need a numeric server id as the argument. This parse runs before
            // the command is matched, so a missing or non-numeric argument returns the usage text.
            int serverId;
            try {
                serverId = Integer.parseInt(nextCommand);
            } catch (NumberFormatException e) {
                return getUsage();
            }
            
            if (currentCommand.equals(SYNC_COMMAND)) {
            	try {
            		// The lock is released in finally, so a failed sync never leaves the server
            		// locked. A false result of trySyncData is reported as a failure. A completed sync
            		// returns "OK".
            		control.acquireServerLock(serverId);
                	if (!control.trySyncData(serverId, true)) {
                		return "Sync failed";
                	}
                } catch (DcmDataAccessException e) {
	                    // Both exception types become the command's reply through their external
	                    // message, after the finally block has released the lock.
	                    return e.getExternalMessage();
                } catch (DcmCommunicationException e) {
                    return e.getExternalMessage();
                } finally {
                	control.releaseServerLock(serverId);
                }
            } else if (currentCommand.equals(CHECK_COMMAND)) {
            	try {        			            	            		
					// The boolean from checkConsistency is reported as "Consistent" or
					// "Inconsistent"; a communication failure returns the exception's external
					// message.
					if(control.checkConsistency(serverId) == false)
					{						
						return "Inconsistent";
					}
					else
					{
						return "Consistent";
					}
				} catch (DcmCommunicationException e) {
					return e.getExternalMessage();
				}            	
            }else {
                // A numeric argument with an unrecognised command still returns the usage text.
                return getUsage();
            }
        }
        // Reached only after a sync whose trySyncData call returned true, because every other path
        // has already returned.
        return "OK";


	}



}
