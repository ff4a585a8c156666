
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for predefinedEventType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="predefinedEventType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="IPMI_PWR_UNIT"/&gt;
 *     &lt;enumeration value="SNMP_PWR_UNIT"/&gt;
 *     &lt;enumeration value="IPMI_PWR_SUPPLY"/&gt;
 *     &lt;enumeration value="IPMI_PROCESSOR_THERMAL_TRIP"/&gt;
 *     &lt;enumeration value="IPMI_FAN"/&gt;
 *     &lt;enumeration value="BMC_SEL_REACHING_FULL_CAPACITY"/&gt;
 *     &lt;enumeration value="BMC_SEL_AT_FULL_CAPACITY"/&gt;
 *     &lt;enumeration value="ENTITY_PROPERTY_CHANGED"/&gt;
 *     &lt;enumeration value="COMMUNICATION_WITH_NODE_FAILED"/&gt;
 *     &lt;enumeration value="COMMUNICATION_WITH_NODE_RESTORED"/&gt;
 *     &lt;enumeration value="INSUFFICIENT_NODE_PERMISSION"/&gt;
 *     &lt;enumeration value="CONTROL_POLICY_CANNOT_BE_MAINTAINED"/&gt;
 *     &lt;enumeration value="CANT_SET_NODE_EVENT"/&gt;
 *     &lt;enumeration value="CONTROL_POLICY_APPLIED"/&gt;
 *     &lt;enumeration value="CONTROL_POLICY_ENDED"/&gt;
 *     &lt;enumeration value="INTERNAL_ERROR"/&gt;
 *     &lt;enumeration value="CONFIGURATION_CHANGED"/&gt;
 *     &lt;enumeration value="HIERARCHY_CHANGED"/&gt;
 *     &lt;enumeration value="CONTROL_POLICY_CHANGED"/&gt;
 *     &lt;enumeration value="CUSTOM_EVENT_CHANGED"/&gt;
 *     &lt;enumeration value="EVENT_EVALUATION_FAILURE"/&gt;
 *     &lt;enumeration value="COLLECTION_STATE_CHANGED"/&gt;
 *     &lt;enumeration value="IMPORTHIERARCHY_COMPLETED"/&gt;
 *     &lt;enumeration value="DB_MAINTENANCE_STARTING"/&gt;
 *     &lt;enumeration value="DB_MAINTENANCE_ENDED"/&gt;
 *     &lt;enumeration value="DB_CONNECTION_FAILED"/&gt;
 *     &lt;enumeration value="DB_CONNECTION_RESTORED"/&gt;
 *     &lt;enumeration value="CONTROL_POLICY_PRIORITY_CONFLICT"/&gt;
 *     &lt;enumeration value="DCM_SERVER_CONNECTION_FAILED"/&gt;
 *     &lt;enumeration value="DCM_SERVER_CONNECTION_RESTORED"/&gt;
 *     &lt;enumeration value="CLOCK_NOT_SYNCHRONIZED"/&gt;
 *     &lt;enumeration value="POWER_ON_MACHINE_FAILED"/&gt;
 *     &lt;enumeration value="POWER_OFF_MACHINE_FAILED"/&gt;
 *     &lt;enumeration value="DCM_SERVER_CONFLICT"/&gt;
 *     &lt;enumeration value="CRITICAL_DATA_SYNCHRONIZATION_STARTING"/&gt;
 *     &lt;enumeration value="CRITICAL_DATA_SYNCHRONIZATION_ENDED"/&gt;
 *     &lt;enumeration value="NOTIFICATION_CHANGED"/&gt;
 *     &lt;enumeration value="NOTIFICATION"/&gt;
 *     &lt;enumeration value="SET_POLICY_TO_ENTITY_FAILED"/&gt;
 *     &lt;enumeration value="REMOVE_POLICY_FROM_ENTITY_FAILED"/&gt;
 *     &lt;enumeration value="COMMUNICATION_WITH_ENCLOSURE_FAILED"/&gt;
 *     &lt;enumeration value="COMMUNICATION_WITH_ENCLOSURE_RESTORED"/&gt;
 *     &lt;enumeration value="UPS_BAD_BATTERY"/&gt;
 *     &lt;enumeration value="UPS_LOW_BATTERY"/&gt;
 *     &lt;enumeration value="UPS_BAD_TEMPERATURE"/&gt;
 *     &lt;enumeration value="UPS_BAD_INPUT"/&gt;
 *     &lt;enumeration value="UPS_BAD_OUTPUT"/&gt;
 *     &lt;enumeration value="UPS_OVERLOAD"/&gt;
 *     &lt;enumeration value="UPS_ON_BYPASS"/&gt;
 *     &lt;enumeration value="UPS_BAD_BYPASS"/&gt;
 *     &lt;enumeration value="UPS_SHUTDOWN"/&gt;
 *     &lt;enumeration value="UPS_CHARGE_FAILURE"/&gt;
 *     &lt;enumeration value="UPS_FAN_FAILURE"/&gt;
 *     &lt;enumeration value="UPS_COMMUNICATION_LOST"/&gt;
 *     &lt;enumeration value="ENTITY_WITH_DUPLICATED_PLATFORMID"/&gt;
 *     &lt;enumeration value="PDU_LOW_LOAD"/&gt;
 *     &lt;enumeration value="PDU_HIGH_LOAD"/&gt;
 *     &lt;enumeration value="PDU_OVERLOAD"/&gt;
 *     &lt;enumeration value="PDU_OUTLET_ON"/&gt;
 *     &lt;enumeration value="PDU_OUTLET_OFF"/&gt;
 *     &lt;enumeration value="ENTITY_CAPABILITIES_CHANGED"/&gt;
 *     &lt;enumeration value="PDU_OUTLET_LOW_LOAD"/&gt;
 *     &lt;enumeration value="PDU_OUTLET_HIGH_LOAD"/&gt;
 *     &lt;enumeration value="PDU_OUTLET_OVERLOAD"/&gt;
 *     &lt;enumeration value="PLATFORM_OPERATION_FAILED"/&gt;
 *     &lt;enumeration value="IPMI_TEST_EVENT"/&gt;
 *     &lt;enumeration value="CMC_SNMP_EVENT"/&gt;
 *     &lt;enumeration value="IDRAC_SNMP_EVENT"/&gt;
 *     &lt;enumeration value="SERVER_COMPONENT_HIGH_TEMPERATURE"/&gt;
 *     &lt;enumeration value="PDU_SENSOR_EVENT"/&gt;
 *     &lt;enumeration value="COOLING_ANOMALY"/&gt;
 *     &lt;enumeration value="SNMP_EVENT"/&gt;
 *     &lt;enumeration value="PREDICTIVE_FAN_FAILURE"/&gt;
 *     &lt;enumeration value="DEVICE_COMPONENT_FAULT"/&gt;
 *     &lt;enumeration value="DISCONNECTED_FOR_A_PERIOD"/&gt;
 *     &lt;enumeration value="ASSET_CHANGED"/&gt;
 *     &lt;enumeration value="RULE_MATCHED_SEL"/&gt;
 *     &lt;enumeration value="NETWORK_DEVICE_PORT_DOWN"/&gt;
 *     &lt;enumeration value="CONTACT_SENSOR_ALARMED"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "predefinedEventType")
@XmlEnum
public enum PredefinedEventType {

    IPMI_PWR_UNIT,
    SNMP_PWR_UNIT,
    IPMI_PWR_SUPPLY,
    IPMI_PROCESSOR_THERMAL_TRIP,
    IPMI_FAN,
    BMC_SEL_REACHING_FULL_CAPACITY,
    BMC_SEL_AT_FULL_CAPACITY,
    ENTITY_PROPERTY_CHANGED,
    COMMUNICATION_WITH_NODE_FAILED,
    COMMUNICATION_WITH_NODE_RESTORED,
    INSUFFICIENT_NODE_PERMISSION,
    CONTROL_POLICY_CANNOT_BE_MAINTAINED,
    CANT_SET_NODE_EVENT,
    CONTROL_POLICY_APPLIED,
    CONTROL_POLICY_ENDED,
    INTERNAL_ERROR,
    CONFIGURATION_CHANGED,
    HIERARCHY_CHANGED,
    CONTROL_POLICY_CHANGED,
    CUSTOM_EVENT_CHANGED,
    EVENT_EVALUATION_FAILURE,
    COLLECTION_STATE_CHANGED,
    IMPORTHIERARCHY_COMPLETED,
    DB_MAINTENANCE_STARTING,
    DB_MAINTENANCE_ENDED,
    DB_CONNECTION_FAILED,
    DB_CONNECTION_RESTORED,
    CONTROL_POLICY_PRIORITY_CONFLICT,
    DCM_SERVER_CONNECTION_FAILED,
    DCM_SERVER_CONNECTION_RESTORED,
    CLOCK_NOT_SYNCHRONIZED,
    POWER_ON_MACHINE_FAILED,
    POWER_OFF_MACHINE_FAILED,
    DCM_SERVER_CONFLICT,
    CRITICAL_DATA_SYNCHRONIZATION_STARTING,
    CRITICAL_DATA_SYNCHRONIZATION_ENDED,
    NOTIFICATION_CHANGED,
    NOTIFICATION,
    SET_POLICY_TO_ENTITY_FAILED,
    REMOVE_POLICY_FROM_ENTITY_FAILED,
    COMMUNICATION_WITH_ENCLOSURE_FAILED,
    COMMUNICATION_WITH_ENCLOSURE_RESTORED,
    UPS_BAD_BATTERY,
    UPS_LOW_BATTERY,
    UPS_BAD_TEMPERATURE,
    UPS_BAD_INPUT,
    UPS_BAD_OUTPUT,
    UPS_OVERLOAD,
    UPS_ON_BYPASS,
    UPS_BAD_BYPASS,
    UPS_SHUTDOWN,
    UPS_CHARGE_FAILURE,
    UPS_FAN_FAILURE,
    UPS_COMMUNICATION_LOST,
    ENTITY_WITH_DUPLICATED_PLATFORMID,
    PDU_LOW_LOAD,
    PDU_HIGH_LOAD,
    PDU_OVERLOAD,
    PDU_OUTLET_ON,
    PDU_OUTLET_OFF,
    ENTITY_CAPABILITIES_CHANGED,
    PDU_OUTLET_LOW_LOAD,
    PDU_OUTLET_HIGH_LOAD,
    PDU_OUTLET_OVERLOAD,
    PLATFORM_OPERATION_FAILED,
    IPMI_TEST_EVENT,
    CMC_SNMP_EVENT,
    IDRAC_SNMP_EVENT,
    SERVER_COMPONENT_HIGH_TEMPERATURE,
    PDU_SENSOR_EVENT,
    COOLING_ANOMALY,
    SNMP_EVENT,
    PREDICTIVE_FAN_FAILURE,
    DEVICE_COMPONENT_FAULT,
    DISCONNECTED_FOR_A_PERIOD,
    ASSET_CHANGED,
    RULE_MATCHED_SEL,
    NETWORK_DEVICE_PORT_DOWN,
    CONTACT_SENSOR_ALARMED;

    public String value() {
        return name();
    }

    public static PredefinedEventType fromValue(String v) {
        return valueOf(v);
    }

}
