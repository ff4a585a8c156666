/*
 * Defines the policy module's configurable properties and console commands, and pushes changed
 * property values into static settings on PolicyManager, Policy and PolicyMonitor. A single lazily
 * created instance registers with the core event dispatcher for ConfigurationChangeEvent when it
 * is built. execute then maps each changed property name back to a POLICY_PROPERTIES constant and
 * calls the matching static setter with the stored value, parsed as needed. Managers added through
 * registerPolicyManager are kept in a list that the "restart" command walks. close unregisters the
 * listener and clears the singleton, so the next getInstance builds and registers a fresh instance
 * with an empty manager list.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.apibackend.validator.propertyvalidator.BoolPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.GracePeriodPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.IntPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.configuration.BaseModuleConfiguration;
import com.intel.dcm.configuration.BaseProperty;
import com.intel.dcm.configuration.ConfigurationChangeEvent;
import com.intel.dcm.core.Core;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;

import java.util.LinkedList;
import java.util.List;

public class PolicyConfiguration extends BaseModuleConfiguration implements
		EventListener {
	private static final String POLICY_MODULE_NAME = "policy";
	private static final String POLICY_MODULE_DESC = "control DCM Policy options";
	private static final String POLICY_USAGE = "policy [command] where [command] is one of:";
	
	private static final String RESTART_COMMAND = "restart";
	private static final String RESTART_DESC = "restart policy control monitoring";
	

	// ///////////////////////////
	// POLICY CONFIGURATION PROPERTIES
	// //////////////////////////
	// the names of the property keys
	enum POLICY_PROPERTIES implements BaseProperty {
		/**
		 * Each constant supplies a help text, a default value as a string, and the validator
		 * returned by getPropertyValidator. A change to this one reaches
		 * PolicyManager.setStoreActualPowerCap through execute.
		 */
		STORE_ACTUAL_POWER_CAP("whether storing POWER_CAP_ACTUAL data into DB.", "false",
				new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE, PropertyValidator.Check.NO_CHECKS)),
		
		// ///////////
		// monitoring properties

		MIN_SECONDS_BETWEEN_MONITORING_CYCLES("", "5",
				new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
						null, null, null, PropertyValidator.Check.POSITIVE)),
		
		/**
		 * Like the entry above, this has an empty description and a positive-only integer check.
		 * execute forwards changes to PolicyManager.setPOLICY_SCHEDULING_CHECK_RATE_MS.
		 */
		POLICY_SCHEDULING_CHECK_RATE_MS("", "10000",
				new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					null, null, null, PropertyValidator.Check.POSITIVE)),
		
		POLICY_MONITORING_USE_INTERNAL_TIMER("Indicates policy control self monitoring status", "False",
				new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					PropertyValidator.Check.NO_CHECKS)),

		/**
		 * The default of 180000 ms is 180 seconds.
		 */
		POLICY_MONITORING_FREQUENCY("policy control internal monitoring frequency in ms", "180000",
				new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					null, null, null, PropertyValidator.Check.POSITIVE)),

		/**
		 * The boolean flags from here on are read with Boolean.parseBoolean, which ignores case,
		 * so the "True" and "False" defaults parse as expected. execute sends the trigger and
		 * active flags to Policy and the others to PolicyManager.
		 */
		NODE_LEVEL_EVENTS("fire events for policy changes in a node level. True=fire /False=do not fire", "False",
				new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					PropertyValidator.Check.NO_CHECKS)),

		TRIGGER_EVENTS("fire events when policy trigger state is change. True=fire /False=do not fire", "True",
				new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					PropertyValidator.Check.NO_CHECKS)),

		ACTIVE_EVENTS("fire events when policy active state is change. True=fire /False=do not fire", "False",
				new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					PropertyValidator.Check.NO_CHECKS)),

		ENABLE_EVENTS("fire events when policy enable state is change. True=fire /False=do not fire", "True",
				new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					PropertyValidator.Check.NO_CHECKS)),

		POLICY_ACTUAL_POWER_CAP_CHANGE_EVENTS(
				"fire events when policy entity actual power cap is change. True=fire /False=do not fire", "False",
				new BoolPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					PropertyValidator.Check.NO_CHECKS)),
		// ///////////////
		
		GRACE_PERIOD("grace period before sending alert of 'policy can not be maintained'.\n" +
					"\t\t\tformat: "+ GracePeriodPropertyValidator.getCongifPreString_Cycles() + "VALUE: VALUE is number of cycles Or "
					+ GracePeriodPropertyValidator.getCongifPreString_Time() + "VALUE: VALUE is number of seconds", "cycles_4",
				new GracePeriodPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE)),
				
		OBSERVATION_PERIOD_MIN_MONITORING_CYCLES("policy monitoring minimum observation period  (# monitoring cylces)",
				"4",
				new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					null, null, null, PropertyValidator.Check.POSITIVE)),

		/**
		 * The default of 600 seconds is ten minutes.
		 */
		OBSERVATION_PERIOD_MAX_MONITORING_SECONDS("policy monitoring maximum observation period  (# seconds)",
				"600",
				new IntPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE,
					null, null, null, PropertyValidator.Check.POSITIVE)),

		// value ending with '%' is relative (0-100), otherwise absolute in W
		VIOLATION_PROTECTION_REDUCTION(" #%=relative value %, #=absolute value in W", "0",
				new MarginPropertyValidator(PropertyValidator.SupportType.SUPPORTED, PropertyValidator.AccessRight.READ_WRITE));
				

		private String description;
		private String defaultValue;
		/**
		 * Despite its name, this holds the property's validator.
		 */
		private PropertyValidator valueDescription;

		private POLICY_PROPERTIES(final String description,
				final String defaultVal, PropertyValidator valueDescription) {
			this.description = description;
			this.defaultValue = defaultVal;
			this.valueDescription = valueDescription;
		}

		public String getDescription() {

			return this.description;
		}

		public String getDefaultValue() {
			return this.defaultValue;
		}

		/**
		 * The enum constant name is the property key that execute resolves back with valueOf, so
		 * renaming a constant changes the key.
		 */
		public String getName() {
			return this.name();
		}

		public PropertyValidator getPropertyValidator() {
			return valueDescription;
		}

		public boolean isMandatory() {
			return false;
		}
	}
	
	/**
	 * Accepts either a non-negative number, meaning absolute watts, or a number followed by '%' in
	 * the range 0 to 100. For example, "12.5" and "50%" pass, while "-1" and "150%" are rejected.
	 */
	static class MarginPropertyValidator extends PropertyValidator {
		public MarginPropertyValidator(SupportType supportType,
                AccessRight accessRight) {
			// NO_CHECKS is passed here, so all checking happens in validateFirst.
			super(supportType, accessRight, Check.NO_CHECKS);
		}

		@Override
		public void	validateFirst(String value) throws DcmIllegalArgumentException
		{
			if (!value.endsWith("%")) {
                Double doubleValue;
                try {
                    // Any parse failure, such as "abc", is rethrown as DcmIllegalArgumentException
                    // carrying the parser's message.
                    doubleValue=Double.parseDouble(value);
                }catch(Exception e){
                    throw new DcmIllegalArgumentException("input is not a valid number. "+e.getMessage(), DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
                }
                // Zero is allowed, which matches the property's default of "0".
                if (doubleValue < 0) {
                    throw new DcmIllegalArgumentException("value must be possitive. got:"+doubleValue, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
                }
			} else {
                Double doubleValue;
                try {
                    // Strips the trailing '%', so "25%" parses "25". A lone "%" leaves an empty
                    // string, which fails to parse and is rejected.
                    doubleValue=Double.parseDouble(value.substring(0,value.length()-1));
                }catch(Exception e){
                    throw new DcmIllegalArgumentException("input is not a valid number. "+e.getMessage(), DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
                }
                // Both bounds are inclusive: "0%" and "100%" pass, while "100.5%" fails.
                if (doubleValue<0 || doubleValue > 100) {
                    throw new DcmIllegalArgumentException("value must be btween 0-100. got:"+doubleValue, DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NONE);
                }
			}
		}

		@Override
		public String getCanonicalValue(String value) {
			// The input is kept unchanged, so "25%" and "25.0%" stay distinct strings.
			return value;
		}
	}

	// //////////////
	// POLICY COMMANDS
	// /////////////
	private static final String[] POLICY_COMMANDS = { CONFIG_COMMAND, RESTART_COMMAND };
	
	/**
	 * Entries pair by index with POLICY_COMMANDS, so the two arrays must change together.
	 */
	private static final String[] POLICY_DESCRIPTIONS = { CONFIG_DESC,
		 RESTART_DESC };
	
	// there can be more than one policy manager
	private List<PolicyManager> policyManagersList;

	/**
	 * Set by getInstance and cleared by close.
	 */
	private static PolicyConfiguration policyConfigurationInstance = null;

	/**
	 * Private, so instances come only from getInstance. Listener registration happens here, so
	 * every new instance, including one built after close, receives configuration changes.
	 */
	private PolicyConfiguration() {
		super(POLICY_PROPERTIES.values(), POLICY_COMMANDS, POLICY_DESCRIPTIONS,
				POLICY_USAGE);
		registerOnConfigurationChangeEvent();
		policyManagersList = new LinkedList<PolicyManager>();
	}
	
	/**
	 * The list allows duplicates. A manager added twice is refreshed twice by restart, and
	 * unregisterPolicyManager removes only its first occurrence.
	 */
	public void registerPolicyManager(PolicyManager policyManager) {
		policyManagersList.add(policyManager);
	}
	
	public void unregisterPolicyManager(PolicyManager policyManager) {
		policyManagersList.remove(policyManager);
	}

	private void registerOnConfigurationChangeEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		dispatcher.registerListener(ConfigurationChangeEvent.class, this);
	}

	private void unregisterOnConfigurationChangeEvent() {
		EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
		// Removal passes only the listener, unlike registration, which names the
		// ConfigurationChangeEvent class.
		if (null != dispatcher)
			dispatcher.removeListener(this);
	}

	// static(!) factory method for the singelton instance
	synchronized static public PolicyConfiguration getInstance() {
		// The method is synchronized, so concurrent first calls create only one instance.
		if (null == policyConfigurationInstance) {
			policyConfigurationInstance = new PolicyConfiguration();
		}
		return policyConfigurationInstance;
	}

	@Override
	public void close() {
		// Checks the static field rather than this object. After close, getInstance constructs a
		// new instance whose manager list starts empty.
		if (null != policyConfigurationInstance) {
			unregisterOnConfigurationChangeEvent();
			policyConfigurationInstance = null;
		}
	}

	@Override
	public String executeCommand(String command) {
		// parseCommand, from the base class, sets currentCommand and nextCommand, which the
		// branches below read.
		parseCommand(command);
		if (null == this.currentCommand || 
			this.currentCommand.length( ) == 0 )
			return getUsage();

		// CONFIG_ALIAS is accepted as well, and the remaining command text is handed to config.
		if (this.currentCommand.equals(CONFIG_COMMAND) || this.currentCommand.equals(CONFIG_ALIAS))
			return config(this.nextCommand);
		else if (this.currentCommand.equals(RESTART_COMMAND))
			return restart();
			
		// An unrecognised command returns the usage text instead of an error.
		return getUsage();
	}

	public String getDescription() {
		return POLICY_MODULE_DESC;
	}

	public String getName() {
		return POLICY_MODULE_NAME;
	}
	
	/**
	 * Returns "ok" even when no managers are registered.
	 */
	private String restart() {
		for (PolicyManager policyManager : this.policyManagersList)
			policyManager.refreshPolicyMonitors();
		
		return "ok";
	}

	@Override
	public void execute(Event event) {
		// Events of other types are ignored.
		if (event instanceof ConfigurationChangeEvent) {
			ConfigurationChangeEvent configurationChangeEvent = (ConfigurationChangeEvent) event;
			List<String> changedProperties = configurationChangeEvent
					.getChangedProperties();
			for (String property : changedProperties) {
				POLICY_PROPERTIES policyProperty;
				try {
					// valueOf throws for names outside this enum, such as another module's
					// properties, and those names are skipped.
					policyProperty = POLICY_PROPERTIES.valueOf(property);
				} catch (Exception e) {
					// Not policy property
					continue;
				}
				// There is no default branch. Changes to POLICY_MONITORING_USE_INTERNAL_TIMER,
				// POLICY_MONITORING_FREQUENCY and VIOLATION_PROTECTION_REDUCTION match no case and
				// call no setter here.
				switch (policyProperty) {
				case MIN_SECONDS_BETWEEN_MONITORING_CYCLES:
					// If the stored value is not an integer, NumberFormatException escapes
					// execute, and the remaining properties in this event are not applied.
					int intValue = Integer.parseInt(getProperty(policyProperty));
					PolicyManager.setMinSecondsBetweenPolicyMonitoringCycles(intValue);
					break;
					
				case POLICY_SCHEDULING_CHECK_RATE_MS:
					// intValue was declared in the previous case. Switch cases share one scope, so
					// it is only assigned here.
					intValue = Integer.parseInt(getProperty(policyProperty));
					PolicyManager.setPOLICY_SCHEDULING_CHECK_RATE_MS(intValue);
					break;
				case NODE_LEVEL_EVENTS:
					// parseBoolean returns true only for "true" in any case. Any other string,
					// including null, gives false.
					boolean fireNodeLevelEvents = Boolean
							.parseBoolean(getProperty(policyProperty));
					PolicyManager.setFireNodeLevelEvents(fireNodeLevelEvents);
					break;

				case TRIGGER_EVENTS:
					boolean fireTriggerEvents = Boolean
							.parseBoolean(getProperty(policyProperty));
					Policy.setFireTriggerEvents(fireTriggerEvents);
					break;

				case ACTIVE_EVENTS:
					boolean fireActiveEvents = Boolean
							.parseBoolean(getProperty(policyProperty));
					Policy.setFireActiveEvents(fireActiveEvents);
					break;

				case ENABLE_EVENTS:
					boolean fireEnableEvents = Boolean
							.parseBoolean(getProperty(policyProperty));
					PolicyManager.setFireEnableEvents(fireEnableEvents);
					break;

				case POLICY_ACTUAL_POWER_CAP_CHANGE_EVENTS:
					boolean firePolicyActualPowerCapChangeEvents = Boolean
							.parseBoolean(getProperty(policyProperty));
					PolicyManager
							.setFirePolicyActualPowerCapChangeEvents(firePolicyActualPowerCapChangeEvents);
					break;
					
				case STORE_ACTUAL_POWER_CAP:
					boolean storeActualPowerCap = Boolean
							.parseBoolean(getProperty(policyProperty));
					PolicyManager.setStoreActualPowerCap(storeActualPowerCap);
					break;
					
				case GRACE_PERIOD:
					// The raw string, for example the default "cycles_4", is passed on unparsed.
					Policy.setGracePeriod(getProperty(policyProperty));
					break;
					
				case OBSERVATION_PERIOD_MIN_MONITORING_CYCLES:
					// Reads through getInstance() instead of this. If called on an instance after
					// close, this creates and registers a new singleton.
					int value = Integer.parseInt(PolicyConfiguration
							.getInstance().getProperty(policyProperty));
					PolicyMonitor.setOBSERVATION_PERIOD_MIN_MONITORING_CYCLES(value);
					break;
					
				case OBSERVATION_PERIOD_MAX_MONITORING_SECONDS:
					value = Integer.parseInt(PolicyConfiguration
							.getInstance().getProperty(policyProperty));
					PolicyMonitor.setOBSERVATION_PERIOD_MAX_MONITORING_SECONDS(value);
					break;
				}
			}
		}
	}
}
