package com.intel.dcm.intf.plugin.helpers;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Node capabilities type
 */
public enum NodeCapabilityType {
	/**
	 * Constants with a null description are left out of descriptionMap, so no string can parse to
	 * them, and getDescription returns null.
	 */
	NONE(null),

	DYNAMIC_CUPS_DATA("CUPS monitoring"),

	DYNAMIC_CUPS_CORE("Core CUPS Sensor"),
	DYNAMIC_CUPS_IO("IO CUPS Sensor"),
	DYNAMIC_CUPS_MEM("Memory CUPS Sensor"),

	INSTANT_POWER("Instant power monitoring"),
	POWER("Power monitoring"),

	//Component power capabilities
	CPU_POWER("CPU power monitoring"),
	MEM_POWER("Memory power monitoring"),
	MIC_POWER("MIC power monitoring"),
	
	PSU_POWER("Real-time PSU monitoring"),


	POWER_IN_CORRECTION_TIME("power measurement in correction time"), //This property means that node could not provide the time value
	IT_EQUIPMENT_POWER("IT equipment power monitoring"),

	/**
	 * Node support real time monitoring
	 */
	REAL_TIME_MONITORING("Real-time monitoring"),

	THERMAL("Inlet temperature monitoring"),
	OUTLET_THERMAL("Outlet temperature monitoring"),
	AIRFLOW("Airflow monitoring"),

	MONITORING_SEL_STATUS(null),			//Monitor SEL status to know whether node is ready for hardware power control
	
	MONITORING_SYSTEM_ON_STATUS(null),		//Monitor system on status to know whether node is in ON or OFF status

	MONITORING_GOUP_RAW_POWER(null),

	MONITORING_GOUP_INS_RAW_POWER(null),		// instant power

	MONITORING_NODE_COMPRESSED_POWER(null), //Total power

	MONITORING_NODE_COMPRESSED_CPU_POWER(null), // CPU power

	MONITORING_NODE_COMPRESSED_MEM_POWER(null),	// mem power

	MONITORING_NODE_COMPRESSED_MIC_POWER(null),	// MIC power

	MONITORING_GOUP_RAW_THERMAL(null),

	MONITORING_NODE_COMPRESSED_THERMAL(null),	// inlet temperature

	MONITORING_NODE_COMPRESSED_OUTLET_THERMAL(null),

	MONITORING_GROUP_RAW_OUTLET_THERMAL(null),

	MONITORING_NODE_COMPRESSED_AIRFLOW(null),	// air flow

	MONITORING_GROUP_RAW_AIRFLOW(null),

	MONITORING_NODE_COMPRESSED_DYNAMIC_CUPS_DATA(null), // CUPS data
	
	MONITORING_NODE_CPU_UTIL("CPU utilization monitoring"),	//CPU utilization
	MONITORING_NODE_DISK_IO("Disk IO monitoring"),	//Disk IO


	MONITORING_NETWORK_DEVICE_PORT_STATUS("Network device port status monitoring"),

	//Rack supported
	FAN_EVENT(null),
	POWER_UNIT_EVENT(null),
	
	@Deprecated
	INSTANT_POWER_UNIT_EVENT(null),
	PDU_LOW_LOAD_EVENT(null),
	PDU_HIGH_LOAD_EVENT(null),
	PDU_OVERLOAD_EVENT(null),
	PDU_OUTLET_ON_EVENT(null),
	PDU_OUTLET_OFF_EVENT(null),
	PDU_OUTLET_LOW_LOAD(null), //GlobalLoadLow event from redfish
	PDU_OUTLET_HIGH_LOAD(null), //GlobalLoadHigh event from redfish
	PDU_OUTLET_OVERLOAD(null), //GlobalLoadOverRated event from redfish
	PDU_SENSOR_EVENT(null),
	POWER_SUPPLY_EVENT(null),
	
	PROCESSOR_THERMAL_TRIP(null),

	TEST_EVENT(null),
	SEL_FULL_EVENT(null),
	POWER_POLICY_LIMITS_EVENT(null),
	BAD_BATTERY_EVENT(null),
	LOW_BATTERY_EVENT(null),
	BAD_TEMPERATURE_EVENT(null),
	BAD_INPUT_EVENT(null),
	BAD_OUTPUT_EVENT(null),
	OVERLOAD_EVENT(null),
	ON_BYPASS_EVENT(null),
	BAD_BYPASS_EVENT(null),
	UPS_SHUTDOWN_EVENT(null),
	CHARGE_FAILURE_EVENT(null),
	FAN_FAILURE_EVENT(null),
	COMMUNICATION_LOST_EVENT(null),
	EVENT(null),

	CONTROL_POWER_LIMIT("Power control"),

	POWER_CAP_ACTUAL(null),
	POWER_CAP_REQUESTED(null),
	THERMAL_TRIGGER(null),

	POWER_ON("Power on"),

	SOFT_POWER_OFF("Soft power off"),

	HARD_POWER_OFF("Hard power off"),

	GROUP("Node discovering"),


	SET_EVENT_DESTINATION(null),
	
	
	OUTLET_STATE_MONITORING("Outlet state monitoring"),
	OUTLET_STATE_CONTROL("Outlet state control"),
	MONITORING_NODE_COMPRESSED_INS_POWER(null),

	//Real-time monitor only return into outlet data
	REAL_TIME_OUTLET_MONITORING("Real-time outlet monitoring"),
	
	// Intel SysCfgAdv Plugin Capabilities
	CPU_PWR_LIMIT("CPU power control"),
	MEM_PWR_LIMIT("Memory power control"),
	MIC_PWR_LIMIT("MIC power control"),
	CORE_CONFIGURATION("Core configuration"),

	POWER_ESTIMATION("Power estimation"),

	MONITORING_NODE_COMPRESSED_ESTIMATED_POWER(null),		// estimated power

	MONITORING_GOUP_RAW_ESTIMATED_POWER(null),

	MONITORING_NODE_COMPRESSED_IT_EQP_POWER(null),

	MONITORING_GOUP_RAW_IT_EQP_POWER(null),

	POWER_SAVING("Power saving"),

	MONITORING_SENSOR("Sensor monitoring"),

	MONITORING_TEMP_HEALTH_SENSOR("Server component temperature health monitoring"),
	/**
	 * Has a description, so it can be parsed from a string. It is not in externalCapabilities, so
	 * it counts as internal and never shows in NodeCapabilities.toString.
	 */
	CMC_SNMP_EVENT("CMC SNMP event"),
	IDRAC_SNMP_EVENT("iDrac SNMP event"),
	FAN_SPEED_MONITORING("Fan speed monitoring"),


	MONITORING_HYPERVISOR_STATUS("Hypervisor status monitoring"),
	
	MONITORING_HEALTH_CAPABILITY("Health monitoring"),


	MONITORING_TELEMETRY_CAPABILITY("Telemetry data monitoring"),

	HUMIDITY_MONITORING("Humidity monitoring"),

	CONTACT_SENSOR_MONITORING("Contact sensor monitoring"),

	REALTIME_SMART_MONITORING("Real-time smart monitoring"),

	FIRMWARE_PROVISIONING("Firmware Provisioning"),

	REDFISH_FIRMWARE_PROVISIONING("Firmware Simple Update via redfish"),

	/**
	 * Still parseable by its description, but it is internal. removeInternalCapabilities drops it,
	 * and toString never shows it.
	 */
	@Deprecated
	MONITORING_IVENTORY_REDFISH_CAPABILITY("Inventory information monitoring via redfish"),

	MONITORING_INVENTORY_CAPABILITY("Inventory information monitoring"),

	SEL_LOG_CAPABILITY("Sel log fetching"),

	MONITORING_CPU_TELEMETRY_CAPABILITY("CPU telemetry"),

	SSO_CAPABILITY("Single sigh on capability"),
 
 
	REDFISH_MOUNT_ISO("Mount ISO via redfish"),

	XPUM_MONITORING_CAPABILITY("XPUM RESTful API");

	private static final NodeCapabilityType[] monitoringCapabilities = {
		POWER,

		INSTANT_POWER,
		THERMAL,
		
		MONITORING_SEL_STATUS,
		MONITORING_SYSTEM_ON_STATUS,

		REAL_TIME_MONITORING,

		MONITORING_NODE_CPU_UTIL,
		MONITORING_SENSOR,
		MONITORING_NODE_DISK_IO,
		MONITORING_TEMP_HEALTH_SENSOR,
		FAN_SPEED_MONITORING,
		MONITORING_HYPERVISOR_STATUS,
		MONITORING_HEALTH_CAPABILITY,
		MONITORING_TELEMETRY_CAPABILITY,
		HUMIDITY_MONITORING,
		CONTACT_SENSOR_MONITORING,
		MONITORING_INVENTORY_CAPABILITY,
		MONITORING_CPU_TELEMETRY_CAPABILITY,
		MONITORING_NETWORK_DEVICE_PORT_STATUS
	};

	/**
	 * Anything not listed here is internal. This order is the order used by
	 * NodeCapabilities.toString. The getter returns this same array, so a caller writing into it
	 * changes it for everyone.
	 */
	private static final NodeCapabilityType[] externalCapabilities = {
		POWER,
		CPU_POWER,
		MEM_POWER,
		MIC_POWER,
		INSTANT_POWER,
		THERMAL,
		OUTLET_THERMAL,
		AIRFLOW,
		CONTROL_POWER_LIMIT,
		CPU_PWR_LIMIT,
		MEM_PWR_LIMIT,
		MIC_PWR_LIMIT,
		GROUP,
		POWER_ON,
		HARD_POWER_OFF,
		SOFT_POWER_OFF,
		OUTLET_STATE_CONTROL,
		OUTLET_STATE_MONITORING,
		REAL_TIME_MONITORING,
		
		REAL_TIME_OUTLET_MONITORING,

		DYNAMIC_CUPS_DATA,
		CORE_CONFIGURATION,
		POWER_ESTIMATION,
		POWER_SAVING,
		MONITORING_NODE_CPU_UTIL,
		MONITORING_SENSOR,
		MONITORING_NODE_DISK_IO,
		PSU_POWER,
		MONITORING_TEMP_HEALTH_SENSOR,
		FAN_SPEED_MONITORING,
		MONITORING_HYPERVISOR_STATUS,
		MONITORING_HEALTH_CAPABILITY,
		MONITORING_TELEMETRY_CAPABILITY,
		HUMIDITY_MONITORING,
		CONTACT_SENSOR_MONITORING,
		REALTIME_SMART_MONITORING,
		FIRMWARE_PROVISIONING,
		REDFISH_FIRMWARE_PROVISIONING,
		MONITORING_INVENTORY_CAPABILITY,
		SEL_LOG_CAPABILITY,
		MONITORING_CPU_TELEMETRY_CAPABILITY,
		MONITORING_NETWORK_DEVICE_PORT_STATUS,
		SSO_CAPABILITY,
		REDFISH_MOUNT_ISO,
		XPUM_MONITORING_CAPABILITY
	};

	/**
	 * Holds exactly the constants missing from externalCapabilities. It is filled in the static
	 * block below.
	 */
	private static final EnumSet<NodeCapabilityType> internalCapabilities;

	private static final HashMap<String, NodeCapabilityType> descriptionMap;

	/**
	 * Convert string description to capability type. 
	 * Note! this method is case sensitive.
	 * @param capabilityString string of capability type description
	 * @return Capability type.
	 * <p>
	 * <code>null</code> may be returned if the <code>capabilityString</code> is not 
	 * proper node capability type or the capability type does not have description string.
	 */
	public static NodeCapabilityType convertStringToCapability(String capabilityString) {
		// Exact, case-sensitive match. A null argument returns null, since no null key is ever
		// stored.
		return descriptionMap.get(capabilityString);
	}

	/**
	 * Get list of monitoring capabilities
	 * @return monitoring capabilities
	 */
	public static NodeCapabilityType[] getMonitoringCapabilities() {
		// Returns the shared array, not a copy.
		return monitoringCapabilities;
	}

	/**
	 * Get list of external capabilities
	 * @return external capabilities 
	 */
	public static NodeCapabilityType[] getExternalCapabilities() {
		return externalCapabilities;
	}

	static {
		// Static initializers run in source order after the enum constants. externalCapabilities
		// is declared above this block, so it is already set when this block runs.
		internalCapabilities = EnumSet.allOf(NodeCapabilityType.class);
		internalCapabilities.removeAll(Arrays.asList(externalCapabilities));
	}

	/**
	 * Get list of internal capabilities
	 * @return internal capabilities
	 */
	public static EnumSet<NodeCapabilityType> getInternalCapabilities() {
		// Returns the shared, mutable set. Changing it changes what removeInternalCapabilities
		// removes.
		return internalCapabilities;
	}

	private String capabilityDescription;
	
	/**
	 * An enum constructor cannot use non-constant static fields. That is why descriptionMap is
	 * built in a static block instead of here.
	 */
	NodeCapabilityType(String description) {
		capabilityDescription = description;
	}

	static {
		// Descriptions must be unique. If two constants shared one, the later constant in
		// declaration order would win the map entry.
		descriptionMap = new HashMap<String, NodeCapabilityType>();
		for(NodeCapabilityType nodeCapabilityType : NodeCapabilityType.values()) {
			if (nodeCapabilityType.capabilityDescription != null) {
				descriptionMap.put(nodeCapabilityType.capabilityDescription, nodeCapabilityType);
			}
		}
	}

	public String getDescription(){
		return capabilityDescription;
	}
}
