/*
 * Singleton configuration module for dccontrol that declares two properties with defaults and
 * validators and handles the evalblacklist and getblacklist console commands plus the config
 * command from the base class. Construction registers the instance with the core event dispatcher
 * for ConfigurationChangeEvent; when BLACKLIST_POLLING_FREQUENCY changes, the new value is pushed
 * to the black list manager. close unregisters and clears the singleton, so the next getInstance
 * builds and registers a fresh instance.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.apibackend.validator.propertyvalidator.IntPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.StringPropertyValidator;
import com.intel.dcm.configuration.BaseModuleConfiguration;
import com.intel.dcm.configuration.BaseProperty;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;

import java.util.List;

public class DcControlConfiguration extends BaseModuleConfiguration implements EventListener {
    /**
     * Set through setDcControl; null until then.
     */
    DcControlInterface dcControl = null;

    public static enum DcControlProperties implements BaseProperty {
        /**
         * Default 15000, checked as an int with the POSITIVE check and readable and writable at
         * runtime.
         */
        BLACKLIST_POLLING_FREQUENCY(
                "The Polling Frequency Of The Nodes In The Blacklist",
                "15000",
                new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                        PropertyValidator.AccessRight.READ_WRITE,
                        1,
                        null,
                        null,
                        PropertyValidator.Check.POSITIVE)),
        /**
         * Default plug-in class name; the validator rejects an empty string.
         */
        DEFAULT_PLUGIN_NAME(
        		"The Default Plug-in Name for Nodes",
        		"com.intel.dcm.plugin.Nm15Plugin",
        		new StringPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, 255, PropertyValidator.Check.STRING_NOT_EMPTY));

        private String description;
        private String defaultValue;
        private PropertyValidator valueDescription;

        private DcControlProperties(String description, String defaultVal, PropertyValidator valueDescription) {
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
            return name();
        }

        @Override
        public PropertyValidator getPropertyValidator() {
            return valueDescription;
        }

        /**
         * No property in this module is mandatory, so missing values fall back to the defaults.
         */
        @Override
        public boolean isMandatory() {
            return false;
        }
    }

    private final static String DCCONTROL_MODULE_NAME      = "dccontrol";
    private final static String DCCONTROL_MODULE_DESC      = "control DCM DcControl options";

    private final static String DCCONTROL_USAGE = "dccontrol [command] where [command] is one of:";
	private final static String EVAL_COMMAND    = "evalblacklist";
	private final static String EVAL_DESC       = "Evaluates the black list";
    
	private final static String GETBLACKLIST_COMMAND = "getblacklist";
	private final static String GETBLACKLIST_DESC = "Returns the list of nodes in the black list";


    /**
     * Parallel arrays: the description at each index belongs to the command at the same index, so
     * both must change together.
     */
    private static final String[] DCCONTROL_COMMANDS = {CONFIG_COMMAND, EVAL_COMMAND, GETBLACKLIST_COMMAND};
    private static final String[] DCCONTROL_DESCRIPTIONS = {CONFIG_DESC, EVAL_DESC, GETBLACKLIST_DESC};

    private static DcControlConfiguration dcControlConfigurationInstance = null;
	/**
	 * Private constructor; it registers for change events, so every instance it builds is a
	 * listener until close.
	 */
	private DcControlConfiguration() {
        super(DcControlProperties.values(), DCCONTROL_COMMANDS, DCCONTROL_DESCRIPTIONS, DCCONTROL_USAGE);
        registerOnConfigurationChangeEvent();
    }
    private void registerOnConfigurationChangeEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        dispatcher.registerListener(ConfigurationChangeEvent.class, this);
    }

    private void unregisterOnConfigurationChangeEvent() {
    	EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        // Guards against the dispatcher being absent during shutdown.
        if (dispatcher != null)
        {
            dispatcher.removeListener(this);
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls build only one instance.
     */
    public synchronized static DcControlConfiguration getInstance() {
        if (dcControlConfigurationInstance == null) {
            dcControlConfigurationInstance = new DcControlConfiguration();
        }
        return dcControlConfigurationInstance;
    }

    @Override
    public void close() {
        if (dcControlConfigurationInstance != null) {
            unregisterOnConfigurationChangeEvent();
            // Clearing the static reference lets a later getInstance create and register a new
            // instance.
            dcControlConfigurationInstance = null;
        }
    }

    @Override
    public String executeCommand(String command) {
        // parseCommand fills the inherited currentCommand and nextCommand fields read below.
        parseCommand(command);
        String result = "";

        // Both an empty command and an unrecognized one return the usage text.
        if (currentCommand == null || currentCommand.length() == 0) {
            result = getUsage();
        } else if (currentCommand.equals(CONFIG_COMMAND) || currentCommand.equals(CONFIG_ALIAS)) {
            result = config(nextCommand);
        }
        else if (currentCommand.equals(EVAL_COMMAND))
        {
        	Core.getInstance().getBlackListManager().evaluate();
        	// "OK" is returned only after evaluate returns without throwing.
        	result = "OK";
        }
        else if (currentCommand.equals(GETBLACKLIST_COMMAND))
        {
        	result = Core.getInstance().getBlackListManager().getBlackList();
        }
        else 
        	result = getUsage();

        return result;
    }

    @Override
    public String getDescription() {
        return DCCONTROL_MODULE_DESC;
    }

    @Override
    public String getName() {
        return DCCONTROL_MODULE_NAME;
    }


	@Override
	public void execute(Event event) {		
        if (event instanceof ConfigurationChangeEvent) {
            ConfigurationChangeEvent configurationChangeEvent = (ConfigurationChangeEvent) event;
            List<String> changedProperties = configurationChangeEvent.getChangedProperties();
            for(String property: changedProperties){	

        		DcControlProperties dcControlProperty;

        		try {
        			// Changed properties that belong to other modules are not names in this enum;
        			// valueOf throws for them and they are skipped.
        			dcControlProperty = DcControlProperties.valueOf(property);
        		} catch(Exception e) {
        			continue;
        		}
				switch (dcControlProperty) {
					case BLACKLIST_POLLING_FREQUENCY:
						// The stored value is read as an int and widened to long for the manager.
						long intValue = Integer.parseInt(getProperty(dcControlProperty));
						Core.getInstance().getBlackListManager().setPollingFrequency(intValue);
					// The polling case falls through to default, which only breaks, so the
					// fall-through has no effect.
					default:
						break;
				}
            }
        }
	}

	public void setDcControl(DcControlInterface dcControl) {
		this.dcControl = dcControl;
		
	}
}
