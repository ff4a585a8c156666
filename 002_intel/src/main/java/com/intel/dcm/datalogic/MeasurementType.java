/*
 * Lists the measurement kinds the data layer handles and exposes each one as a configuration
 * property through BaseProperty, with a numeric index, a default string value, a power flag, a
 * description and a validator. The fields are assigned only in the constructor and read through
 * getters, so the constants behave as fixed data. Two static converters translate eight of the
 * constants to and from MeasurementTypeEx and return null for the rest. A third maps node
 * capability types onto measurement types, folding raw and compressed variants onto one constant,
 * and throws for capabilities it does not list.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.apibackend.validator.propertyvalidator.BoolPropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.AccessRight;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.Check;
import com.intel.dcm.apibackend.validator.propertyvalidator.PropertyValidator.SupportType;
import com.intel.dcm.configuration.BaseProperty;
import com.intel.dcm.global.MeasurementTypeEx;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

/**
 * Implementing BaseProperty lets each constant act as a property entry: getName, getDefaultValue,
 * getDescription, getPropertyValidator and isMandatory supply its key, default, text, validation
 * rule and optional status.
 */
public enum MeasurementType implements BaseProperty {

	/**
	 * Each constant passes, in order, its index, the default value as a string, the power flag, a
	 * description and a validator. Every constant in this enum uses "true" as the default and a
	 * BoolPropertyValidator built with SUPPORTED, READ_WRITE and NO_CHECKS. The indexes run from 1
	 * to 51 in declaration order, so each index is one more than ordinal(); POWER has index 1 and
	 * ordinal 0.
	 */
	POWER(1, "true", true, "support insert and query of MeasurementType.POWER", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	/**
	 * THERMAL is the first constant whose power flag is false. The flag is also false for
	 * OUTLET_THERMAL, AIRFLOW, HUMIDITY, INVENTORY and every constant from LOG (index 30) onward.
	 * For all the others up to CPU_TELEMETRY (index 29) it is true.
	 */
	THERMAL(2, "true", false, "support insert and query of MeasurementType.THERMAL", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	POWER_CAP_ACTUAL(3, "true", true, "support insert and query of MeasurementType.POWER_CAP_ACTUAL",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	POWER_CAP_REQUESTED(4, "true", true, "support insert and query of MeasurementType.POWER_CAP_REQUESTED",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	THERMAL_TRIGGER(5, "true", true, "support insert and query of MeasurementType.THERMAL_TRIGGER",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	INS_POWER(6, "true", true, "support insert and query of MeasurementType.INS_POWER", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	CPU_POWER(7, "true", true, "support insert and query of MeasurementType.CPU_POWER", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	MEM_POWER(8, "true", true, "support insert and query of MeasurementType.MEM_POWER", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	PDU_POWER(9, "true", true, "support insert and query of MeasurementType.PDU_POWER", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	DYNAMIC_CUPS_DATA(10, "true", true, "support insert and query of MeasurementType.DYNAMIC_CUPS_DATA",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	CPU_USED(11, "true", true, "support insert and query of MeasurementType.CPU_USED", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	MEMORY_USED(12, "true", true, "support insert and query of MeasurementType.MEMORY_USED", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	DISK_USED(13, "true", true, "support insert and query of MeasurementType.DISK_USED", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	NETWORK_USED(14, "true", true, "support insert and query of MeasurementType.NETWORK_USED",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	CUPS(15, "true", true, "support insert and query of MeasurementType.CUPS", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	OUTLET_THERMAL(16, "true", false, "support insert and query of MeasurementType.OUTLET_THERMAL",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	AIRFLOW(17, "true", false, "support insert and query of MeasurementType.AIRFLOW", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	ESTIMATED_PWR(18, "true", true, "support insert and query of MeasurementType.ESTIMATED_PWR",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	IT_EQP_PWR(19, "true", true, "support insert and query of MeasurementType.IT_EQP_PWR", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	CPU_UTIL(20, "true", true, "support insert and query of MeasurementType.CPU_UTIL", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	SENSOR(21, "true", true, "support insert and query of MeasurementType.SENSOR", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	MIC_POWER(22, "true", true, "support insert and query of MeasurementType.MIC_POWER",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	DISK_IO(23, "true", true, "support insert and query of MeasurementType.DISK_IO", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	HYPERVISOR_STATUS(24, "true", true, "support insert and query of MeasurementType.HYPERVISOR_STATUS",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	HEALTH(25, "true", true, "support insert and query of MeasurementType.HEALTH", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	TELEMETRY(26, "true", true, "support insert and query of MeasurementType.TELEMETRY", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	HUMIDITY(27, "true", false, "support insert and query of MeasurementType.HUMIDITY", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	// Devices Inventory related
	INVENTORY(28, "true", false, "support insert and query of MeasurementType.INVENTORY", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	CPU_TELEMETRY(29, "true", true, "support insert and query of MeasurementType.CPU_TELEMETRY",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	/**
	 * The description mentions only query, but the validator is built exactly like the others,
	 * with READ_WRITE access.
	 */
	LOG(30, "true", false, "support query of MeasurementType.LOG", new BoolPropertyValidator(SupportType.SUPPORTED,
			AccessRight.READ_WRITE, Check.NO_CHECKS)),

	PORT_STATUS(31, "true", false, "support query of MeasurementType.PORTSTATUS", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	CONTACT_SENSOR(32, "true", false, "support query of MeasurementType.CONTACT_SENSOR", new BoolPropertyValidator(
			SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	CARBON_EMISSION(33, "true", false, "support insert and query of MeasurementType.CARBON_EMISSION",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	SYSTEM_STATUS(34, "true", false, "support insert and query of MeasurementType.SYSTEM_STATUS",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	ACTUAL_IT_EQPMNT_ENERGY(35, "true", false, "support insert and query of MeasurementType.ACTUAL_IT_EQPMNT_ENERGY",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY(36, "true", false,
			"support insert and query of MeasurementType.ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	IDLE_CARBON_EMISSION(37, "true", false, "support insert and query of MeasurementType.IDLE_CARBON_EMISSION",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	IDLE_ACTUAL_IT_EQPMNT_ENERGY(38, "true", false,
			"support insert and query of MeasurementType.IDLE_ACTUAL_IT_EQPMNT_ENERGY",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NON_IDLE_CARBON_EMISSION(39, "true", false, "support insert and query of MeasurementType.NON_IDLE_CARBON_EMISSION",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),
	NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY(40, "true", false,
			"support insert and query of MeasurementType.NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	DEVICE_AVG_UTILIZATION(41, "true", false, "support insert and query of MeasurementType.DEVICE_AVG_UTILIZATION",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	DEVICE_99PERCENT_UTILIZATION(42, "true", false,
			"support insert and query of MeasurementType.DEVICE_99PERCENT_UTILIZATION",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_SERVER_COUNT(43, "true", false, "support insert and query of MeasurementType.NODE_SERVER_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_PROCESSOR_COUNT(44, "true", false, "support insert and query of MeasurementType.NODE_PROCESSOR_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_CHASSIS_COUNT(45, "true", false, "support insert and query of MeasurementType.NODE_CHASSIS_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_NETWORK_DEVICE_COUNT(46, "true", false,
			"support insert and query of MeasurementType.NODE_NETWORK_DEVICE_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_STORAGE_DEVICE_COUNT(47, "true", false,
			"support insert and query of MeasurementType.NODE_STORAGE_DEVICE_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_UPS_COUNT(48, "true", false, "support insert and query of MeasurementType.NODE_UPS_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_PDU_COUNT(49, "true", false, "support insert and query of MeasurementType.NODE_PDU_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	NODE_CDU_COUNT(50, "true", false, "support insert and query of MeasurementType.NODE_CDU_COUNT",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS)),

	ACTUAL_TOTAL_ENERGY(51, "true", false, "support insert and query of MeasurementType.ACTUAL_TOTAL_ENERGY",
			new BoolPropertyValidator(SupportType.SUPPORTED, AccessRight.READ_WRITE, Check.NO_CHECKS));

	/**
	 * Numeric identifier passed explicitly for each constant. It is independent of ordinal(), so
	 * reordering the declarations does not change it, but adding a constant needs a new value
	 * chosen by hand.
	 */
	private int index;
	private String defaultValue;
	/**
	 * Read through isPowerType(). The constructor sets it by unboxing the Boolean argument.
	 */
	private boolean isPowerType;
	private String description;
	/**
	 * Validator returned by getPropertyValidator(), not a textual description despite the field
	 * name.
	 */
	private PropertyValidator valueDescription;

	/**
	 * The power flag is taken as a Boolean and unboxed on assignment, so a null argument would
	 * throw a NullPointerException while the class initializes. Every constant here passes a
	 * literal true or false.
	 */
	MeasurementType(int index, String defaultValue, Boolean powerType, String description,
			PropertyValidator valueDescription) {
		this.index = index;
		this.defaultValue = defaultValue;
		isPowerType = powerType;
		this.description = description;
		this.valueDescription = valueDescription;
	}

	/**
	 * Returns the explicit index, for example 15 for CUPS, rather than the position in values().
	 */
	public int getIndex() {
		return index;
	}



	public boolean isPowerType() {
		return isPowerType;
	}

	/**
	 * Only POWER, CPU_POWER, THERMAL, POWER_CAP_ACTUAL, POWER_CAP_REQUESTED, THERMAL_TRIGGER,
	 * OUTLET_THERMAL and AIRFLOW have a counterpart. For example, CPU_POWER gives
	 * MeasurementTypeEx.CPU_POWER, while MEM_POWER reaches the default branch and gives null, so
	 * callers must check the result. A null argument throws a NullPointerException, because Java
	 * switches on an enum through its ordinal.
	 */
	public static MeasurementTypeEx convertToMeasurementTypeEx(MeasurementType type) {
		MeasurementTypeEx ret = null;
		switch (type) {
		case POWER:
			ret = MeasurementTypeEx.POWER;
			break;
		case CPU_POWER:
			ret = MeasurementTypeEx.CPU_POWER;
			break;
		case THERMAL:
			ret = MeasurementTypeEx.THERMAL;
			break;
		case POWER_CAP_ACTUAL:
			ret = MeasurementTypeEx.POWER_CAP_ACTUAL;
			break;
		case POWER_CAP_REQUESTED:
			ret = MeasurementTypeEx.POWER_CAP_REQUESTED;
			break;
		case THERMAL_TRIGGER:
			ret = MeasurementTypeEx.THERMAL_TRIGGER;
			break;
		case OUTLET_THERMAL:
			ret = MeasurementTypeEx.OUTLET_THERMAL;
			break;
		case AIRFLOW:
			ret = MeasurementTypeEx.AIRFLOW;
			break;
		// Every constant not listed above lands here, including most power types such as INS_POWER
		// and PDU_POWER.
		default:
			ret = null;
		}
		return ret;
	}

	/**
	 * Inverse of convertToMeasurementTypeEx for the same eight names. Converting one of those
	 * eight there and back returns the starting constant. Any other MeasurementTypeEx value gives
	 * null, and a null argument throws a NullPointerException at the switch.
	 */
	public static MeasurementType convertToMeasurementType(MeasurementTypeEx type) {
		MeasurementType ret = null;
		switch (type) {
		case POWER:
			ret = MeasurementType.POWER;
			break;
		case CPU_POWER:
			ret = MeasurementType.CPU_POWER;
			break;
		case THERMAL:
			ret = MeasurementType.THERMAL;
			break;
		case POWER_CAP_ACTUAL:
			ret = MeasurementType.POWER_CAP_ACTUAL;
			break;
		case POWER_CAP_REQUESTED:
			ret = MeasurementType.POWER_CAP_REQUESTED;
			break;
		case THERMAL_TRIGGER:
			ret = MeasurementType.THERMAL_TRIGGER;
			break;
		case OUTLET_THERMAL:
			ret = MeasurementType.OUTLET_THERMAL;
			break;
		case AIRFLOW:
			ret = MeasurementType.AIRFLOW;
			break;
		default:
			ret = null;
		}
		return ret;
	}

	/**
	 * Always "true" in string form, which is the default the Boolean validator of each constant
	 * evaluates.
	 */
	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Uses the enum constant's identifier as the property name, so renaming a constant changes the
	 * key under which it appears as a property; for example, POWER_CAP_ACTUAL yields
	 * "POWER_CAP_ACTUAL".
	 */
	@Override
	public String getName() {
		return this.name();
	}

	/**
	 * Hands out the validator instance stored at construction, one per constant.
	 */
	@Override
	public PropertyValidator getPropertyValidator() {
		return valueDescription;
	}

	/**
	 * Folds several capability kinds onto one measurement type through fall-through cases. POWER,
	 * MONITORING_GOUP_RAW_POWER and MONITORING_NODE_COMPRESSED_POWER all yield POWER, and
	 * MONITORING_NODE_COMPRESSED_CPU_POWER yields CPU_POWER. Some constants are never returned
	 * here, among them PDU_POWER, CUPS, CARBON_EMISSION and the NODE_*_COUNT group. A null
	 * argument throws a NullPointerException at the switch.
	 */
	public static MeasurementType measurementTypeFromNodeCapabilityType(NodeCapabilityType nodeCapabilityType) {
		switch (nodeCapabilityType) {
		case MONITORING_GOUP_RAW_POWER:
		case POWER:
		case MONITORING_NODE_COMPRESSED_POWER:
			return MeasurementType.POWER;
		case CPU_POWER:
		case MONITORING_NODE_COMPRESSED_CPU_POWER:
			return MeasurementType.CPU_POWER;
		case MEM_POWER:
		case MONITORING_NODE_COMPRESSED_MEM_POWER:
			return MeasurementType.MEM_POWER;
		case MIC_POWER:
		case MONITORING_NODE_COMPRESSED_MIC_POWER:
			return MeasurementType.MIC_POWER;
		// Instantaneous power capabilities, in both the compressed node form and the raw group
		// form, map to INS_POWER rather than POWER.
		case MONITORING_NODE_COMPRESSED_INS_POWER:
		case MONITORING_GOUP_INS_RAW_POWER:
			return MeasurementType.INS_POWER;
		case THERMAL:
		case MONITORING_GOUP_RAW_THERMAL:
		case MONITORING_NODE_COMPRESSED_THERMAL:
			return MeasurementType.THERMAL;
		case OUTLET_THERMAL:
		case MONITORING_GROUP_RAW_OUTLET_THERMAL:
		case MONITORING_NODE_COMPRESSED_OUTLET_THERMAL:
			return MeasurementType.OUTLET_THERMAL;
		case AIRFLOW:
		case MONITORING_GROUP_RAW_AIRFLOW:
		case MONITORING_NODE_COMPRESSED_AIRFLOW:
			return MeasurementType.AIRFLOW;
		// Three distinct capabilities, generic sensor, temperature health sensor and fan speed,
		// all map to SENSOR, so the measurement type alone cannot tell them apart.
		case MONITORING_SENSOR:
			return MeasurementType.SENSOR;
		case MONITORING_TEMP_HEALTH_SENSOR:
			return MeasurementType.SENSOR;
		case FAN_SPEED_MONITORING:
			return MeasurementType.SENSOR;
		case POWER_CAP_ACTUAL:
			return MeasurementType.POWER_CAP_ACTUAL;
		case POWER_CAP_REQUESTED:
			return MeasurementType.POWER_CAP_REQUESTED;
		case THERMAL_TRIGGER:
			return MeasurementType.THERMAL_TRIGGER;
		case DYNAMIC_CUPS_DATA:
		case MONITORING_NODE_COMPRESSED_DYNAMIC_CUPS_DATA:
			return MeasurementType.DYNAMIC_CUPS_DATA;
		// Estimation capabilities map to ESTIMATED_PWR, whose name differs from the capability
		// names, so a search by name will not find this link.
		case POWER_ESTIMATION:
		case MONITORING_NODE_COMPRESSED_ESTIMATED_POWER:
		case MONITORING_GOUP_RAW_ESTIMATED_POWER:
			return MeasurementType.ESTIMATED_PWR;
		case IT_EQUIPMENT_POWER:
		case MONITORING_GOUP_RAW_IT_EQP_POWER:
		case MONITORING_NODE_COMPRESSED_IT_EQP_POWER:
			return MeasurementType.IT_EQP_PWR;
		case MONITORING_NODE_CPU_UTIL:
			return MeasurementType.CPU_UTIL;
		case MONITORING_NODE_DISK_IO:
			return MeasurementType.DISK_IO;
		case MONITORING_HYPERVISOR_STATUS:
			return MeasurementType.HYPERVISOR_STATUS;
		case MONITORING_HEALTH_CAPABILITY:
			return MeasurementType.HEALTH;
		case MONITORING_NETWORK_DEVICE_PORT_STATUS:
			return MeasurementType.PORT_STATUS;
		case CONTACT_SENSOR_MONITORING:
			return MeasurementType.CONTACT_SENSOR;
		case MONITORING_TELEMETRY_CAPABILITY:
			return MeasurementType.TELEMETRY;
		case HUMIDITY_MONITORING:
			return MeasurementType.HUMIDITY;
		case MONITORING_INVENTORY_CAPABILITY:
			return MeasurementType.INVENTORY;
		case SEL_LOG_CAPABILITY:
			return MeasurementType.LOG;
		case MONITORING_CPU_TELEMETRY_CAPABILITY:
			return MeasurementType.CPU_TELEMETRY;
		// Any capability not listed, including ones added to NodeCapabilityType later, ends here.
		// It raises DcmNotSupportedException carrying the capability's toString() text instead of
		// returning null, unlike the two converters above.
		default:
			throw new DcmNotSupportedException("No MeasurementType support for: "
					+ nodeCapabilityType.toString());
		}
	}

    /**
     * Returns false for every constant, so no measurement type is a required property.
     */
    @Override
    public boolean isMandatory() {
        return false;
    }
}
