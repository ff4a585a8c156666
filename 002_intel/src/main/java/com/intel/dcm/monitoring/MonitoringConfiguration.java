/*
 * Configuration module for monitoring: a lazily created singleton that declares two integer
 * properties with defaults and validators, answers text commands and listens for configuration
 * changes. Construction hands the property list and command tables to the base class and registers
 * with the event dispatcher. close unregisters and clears the singleton, so the next getInstance
 * builds and registers a new one. executeCommand routes config commands to the base class, and
 * execute reads back the new value of each changed property this module declares.
 */
package com.intel.dcm.monitoring;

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

/**
 * Handles configuration changes of the monitoring module.
 */
public class MonitoringConfiguration extends BaseModuleConfiguration implements EventListener
{

    private static final String MONITORING_MODULE_NAME = "monitoring";
    private static final String MONITORING_MODULE_DESC = "control monitoring options";

    private static final String MONITORING_USAGE = MONITORING_MODULE_NAME + " [command] where [command] is one of:";

    /**
     * List of configuration properties handled by this object.
     */
    enum MonitoringProperties implements BaseProperty
    {
        /**
         * Each constant carries its description, default text and validator. Both are read-write
         * and positive-only, with defaults 100 and 1.
         */
        MONITORING_MAX_THREADS("The Maximum allowed threads number per monitoring task", "100", new IntPropertyValidator(
                PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, 20, null, null,
                PropertyValidator.Check.POSITIVE)), MONITORING_WORKER_LOAD("The desiered load of nodes on a single monitoring worker",
                        "1",
                        new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED,
                                PropertyValidator.AccessRight.READ_WRITE, 1, null, null, PropertyValidator.Check.POSITIVE));

        private String description;
        private String defaultValue;
        private PropertyValidator valueDescription;

        MonitoringProperties(String description, String defaultVal, PropertyValidator valueDescription)
        {
            this.description = description;
            this.defaultValue = defaultVal;
            this.valueDescription = valueDescription;
        }

        @Override
        public String getDescription()
        {
            return description;
        }

        @Override
        public String getDefaultValue()
        {
            return defaultValue;
        }

        @Override
        public String getName()
        {
            // The enum constant name is the property name, which is also what execute matches
            // changed property names against through valueOf.
            return name();
        }

        @Override
        public PropertyValidator getPropertyValidator()
        {
            return valueDescription;
        }

        @Override
        public boolean isMandatory()
        {
            return false;
        }
    }

    private static final String[] MONITORING_COMMANDS = { CONFIG_COMMAND };

    private static final String[] MONITORING_DESCRIPTIONS = { CONFIG_DESC };

    /**
     * Set on the first getInstance and reset to null by close, after which getInstance creates a
     * fresh instance that registers itself again.
     */
    private static MonitoringConfiguration monitoringConfigurationInstance = null;

    /**
     * Creates an instance of MonitoringConfiguration class.
     */
    private MonitoringConfiguration()
    {
        super(MonitoringProperties.values(), MONITORING_COMMANDS, MONITORING_DESCRIPTIONS, MONITORING_USAGE);

        // Each new instance subscribes itself to ConfigurationChangeEvent, so execute runs on
        // every configuration change.
        registerOnConfigurationChangeEvent();
    }

    private void registerOnConfigurationChangeEvent()
    {
        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        dispatcher.registerListener(ConfigurationChangeEvent.class, this);
    }

    private void unregisterOnConfigurationChangeEvent()
    {
        EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
        // The dispatcher may be null here, in which case there is nothing to unregister.
        if (dispatcher != null)
        {
            dispatcher.removeListener(this);
        }
    }

    /**
     * Gets MonitoringConfiguration instance.
     *
     * @return <code>MonitoringConfiguration</code> instance
     */
    public synchronized static MonitoringConfiguration getInstance()
    {
        // Synchronized, so concurrent first calls create only one instance.
        if (monitoringConfigurationInstance == null)
        {
            monitoringConfigurationInstance = new MonitoringConfiguration();
        }
        return monitoringConfigurationInstance;
    }

    @Override
    public void close()
    {
        if (monitoringConfigurationInstance != null)
        {
            unregisterOnConfigurationChangeEvent();

            monitoringConfigurationInstance = null;
        }
    }

    @Override
    public String executeCommand(String command)
    {
        parseCommand(command);
        // A null or empty command after parseCommand yields the usage text, as does any command
        // other than config or its alias.
        if ((currentCommand == null) || (currentCommand.length() == 0))
        {
            return getUsage();
        }
        if ((currentCommand.equals(CONFIG_COMMAND)) || (currentCommand.equals(CONFIG_ALIAS)))
        {
            return config(nextCommand);
        } else
        {
            return getUsage();
        }
    }

    @Override
    public String getDescription()
    {
        return MONITORING_MODULE_DESC;
    }

    @Override
    public String getName()
    {
        return MONITORING_MODULE_NAME;
    }

    @Override
    public void execute(Event event)
    {
        if (event instanceof ConfigurationChangeEvent)
        {
            ConfigurationChangeEvent configurationChangeEvent = (ConfigurationChangeEvent) event;
            List<String> changedProperties = configurationChangeEvent.getChangedProperties();

            // Only names of this enum are handled: valueOf throws IllegalArgumentException for any
            // other name and the loop moves on.
            for (String property : changedProperties)
            {
                MonitoringProperties monitoringProperties = null;
                try
                {
                    monitoringProperties = MonitoringProperties.valueOf(property);
                } catch (Exception e)
                {
                    continue;
                }
                int intValue = 0;
                switch (monitoringProperties)
                {
                case MONITORING_MAX_THREADS:
                    // Integer.parseInt throws NumberFormatException out of execute if the stored
                    // value is not a whole number.
                    intValue = Integer.parseInt(getProperty(monitoringProperties));
                    break;
                case MONITORING_WORKER_LOAD:
                    intValue = Integer.parseInt(getProperty(monitoringProperties));
                    break;
                default:
                    break;
                }

            }
        }
    }

}
