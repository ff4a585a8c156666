
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for globalProperty</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="globalProperty"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="MONITORING_ACTIVE"/&gt;
 *     &lt;enumeration value="NODE_POWER_SAMPLING_FREQUENCY"/&gt;
 *     &lt;enumeration value="NODE_THERMAL_SAMPLING_FREQUENCY"/&gt;
 *     &lt;enumeration value="NODE_POWER_MEASUREMENT_GRANULARITY"/&gt;
 *     &lt;enumeration value="NODE_THERMAL_MEASUREMENT_GRANULARITY"/&gt;
 *     &lt;enumeration value="NODE_STATUS_MONITORING_FREQUENCY"/&gt;
 *     &lt;enumeration value="NODE_BMC_SEL_MONITORING_FREQUENCY"/&gt;
 *     &lt;enumeration value="TIME_UNTIL_DB_COMPRESSION"/&gt;
 *     &lt;enumeration value="TIME_UNTIL_NODE_DATA_COMPRESSION"/&gt;
 *     &lt;enumeration value="TIME_UNTIL_GROUP_DATA_COMPRESSION"/&gt;
 *     &lt;enumeration value="TIME_UNTIL_DB_DELETION"/&gt;
 *     &lt;enumeration value="TIME_UNTIL_NODE_DATA_DELETION"/&gt;
 *     &lt;enumeration value="TIME_UNTIL_GROUP_DATA_DELETION"/&gt;
 *     &lt;enumeration value="DB_STORE_MEASUREMENT"/&gt;
 *     &lt;enumeration value="DB_STORE_TIER_2_NODE_DATA_IN_CENTRAL"/&gt;
 *     &lt;enumeration value="DB_MAINTENANCE_HOUR"/&gt;
 *     &lt;enumeration value="MAX_NUM_RECORDS_INVOLVED"/&gt;
 *     &lt;enumeration value="IDLE_SERVER_THRESHOLD"/&gt;
 *     &lt;enumeration value="IDLE_BLADE_THRESHOLD"/&gt;
 *     &lt;enumeration value="ENABLE_SENSOR_MONITORING"/&gt;
 *     &lt;enumeration value="ENABLE_CPU_TELEMETRY_MONITORING"/&gt;
 *     &lt;enumeration value="COST_PER_KW_HR"/&gt;
 *     &lt;enumeration value="COOLING_MULT"/&gt;
 *     &lt;enumeration value="APP_LOG_MAX_SIZE"/&gt;
 *     &lt;enumeration value="APP_LOG_LEVEL"/&gt;
 *     &lt;enumeration value="ACTION_LOG_MAX_ITEM_COUNT"/&gt;
 *     &lt;enumeration value="ACTION_LOG_BACK_TRACKING_PERIOD"/&gt;
 *     &lt;enumeration value="DISCONNECTED_HOURS"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "globalProperty")
@XmlEnum
public enum GlobalProperty {

    MONITORING_ACTIVE,
    NODE_POWER_SAMPLING_FREQUENCY,
    NODE_THERMAL_SAMPLING_FREQUENCY,
    NODE_POWER_MEASUREMENT_GRANULARITY,
    NODE_THERMAL_MEASUREMENT_GRANULARITY,
    NODE_STATUS_MONITORING_FREQUENCY,
    NODE_BMC_SEL_MONITORING_FREQUENCY,
    TIME_UNTIL_DB_COMPRESSION,
    TIME_UNTIL_NODE_DATA_COMPRESSION,
    TIME_UNTIL_GROUP_DATA_COMPRESSION,
    TIME_UNTIL_DB_DELETION,
    TIME_UNTIL_NODE_DATA_DELETION,
    TIME_UNTIL_GROUP_DATA_DELETION,
    DB_STORE_MEASUREMENT,
    DB_STORE_TIER_2_NODE_DATA_IN_CENTRAL,
    DB_MAINTENANCE_HOUR,
    MAX_NUM_RECORDS_INVOLVED,
    IDLE_SERVER_THRESHOLD,
    IDLE_BLADE_THRESHOLD,
    ENABLE_SENSOR_MONITORING,
    ENABLE_CPU_TELEMETRY_MONITORING,
    COST_PER_KW_HR,
    COOLING_MULT,
    APP_LOG_MAX_SIZE,
    APP_LOG_LEVEL,
    ACTION_LOG_MAX_ITEM_COUNT,
    ACTION_LOG_BACK_TRACKING_PERIOD,
    DISCONNECTED_HOURS;

    public String value() {
        return name();
    }

    public static GlobalProperty fromValue(String v) {
        return valueOf(v);
    }

}
