package com.intel.dcm.intf.plugin.helpers;

/** option attribute. */
public enum OptionType {
	/** access mode. */
	ACCESS_MODE,
	/** whether the option is mandatory for the policy. */
	MANDATORY,
	/** whether the option should be hidden when people create policy. */
	HIDDEN,
	/** default value of the option.*/
	DEFAULT, 	 // Example, Default:24hours
	/** it's a property which requires the user to select a value from the provided values*/
	SELECTION, 	 // Example, Selection:A,B,C,D -> user needs to select one among A,B,C,D
	/**
	 * Marks an option whose value must differ between tasks that share the key.
	 */
	UNIQUE, 	 // Example, one of key "isEnabled" can only have a value of either true or false between different tasks.
	/** an internal option which is defined by plugin and hidden from UI to end uses. */
	INTERNAL
}
