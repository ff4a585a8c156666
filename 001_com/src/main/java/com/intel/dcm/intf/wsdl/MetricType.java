
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for metricType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="metricType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="MNGED_NODES_ENERGY"/&gt;
 *     &lt;enumeration value="MNGED_NODES_ENERGY_BILL"/&gt;
 *     &lt;enumeration value="IT_EQPMNT_ENERGY"/&gt;
 *     &lt;enumeration value="IT_EQPMNT_ENERGY_BILL"/&gt;
 *     &lt;enumeration value="CALC_COOLING_ENERGY"/&gt;
 *     &lt;enumeration value="CALC_COOLING_ENERGY_BILL"/&gt;
 *     &lt;enumeration value="MNGED_NODES_PWR"/&gt;
 *     &lt;enumeration value="IT_EQPMNT_PWR"/&gt;
 *     &lt;enumeration value="MAX_AVG_IT_EQPMNT_PWR"/&gt;
 *     &lt;enumeration value="CALC_COOLING_PWR"/&gt;
 *     &lt;enumeration value="AVG_PWR_PER_DIMENSION"/&gt;
 *     &lt;enumeration value="DERATED_PWR"/&gt;
 *     &lt;enumeration value="INLET_TEMPERATURE_SPAN"/&gt;
 *     &lt;enumeration value="CARBON_EMISSION"/&gt;
 *     &lt;enumeration value="ACTUAL_TOTAL_ENERGY"/&gt;
 *     &lt;enumeration value="ACTUAL_IT_EQPMNT_ENERGY"/&gt;
 *     &lt;enumeration value="ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY"/&gt;
 *     &lt;enumeration value="IDLE_CARBON_EMISSION"/&gt;
 *     &lt;enumeration value="IDLE_ACTUAL_IT_EQPMNT_ENERGY"/&gt;
 *     &lt;enumeration value="NON_IDLE_CARBON_EMISSION"/&gt;
 *     &lt;enumeration value="NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY"/&gt;
 *     &lt;enumeration value="DEVICE_AVG_UTILIZATION"/&gt;
 *     &lt;enumeration value="DEVICE_99PERCENT_UTILIZATION"/&gt;
 *     &lt;enumeration value="NODE_SERVER_COUNT"/&gt;
 *     &lt;enumeration value="NODE_PROCESSOR_COUNT"/&gt;
 *     &lt;enumeration value="NODE_CHASSIS_COUNT"/&gt;
 *     &lt;enumeration value="NODE_NETWORK_DEVICE_COUNT"/&gt;
 *     &lt;enumeration value="NODE_STORAGE_DEVICE_COUNT"/&gt;
 *     &lt;enumeration value="NODE_UPS_COUNT"/&gt;
 *     &lt;enumeration value="NODE_PDU_COUNT"/&gt;
 *     &lt;enumeration value="NODE_CDU_COUNT"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "metricType")
@XmlEnum
public enum MetricType {

    MNGED_NODES_ENERGY("MNGED_NODES_ENERGY"),
    MNGED_NODES_ENERGY_BILL("MNGED_NODES_ENERGY_BILL"),
    IT_EQPMNT_ENERGY("IT_EQPMNT_ENERGY"),
    IT_EQPMNT_ENERGY_BILL("IT_EQPMNT_ENERGY_BILL"),
    CALC_COOLING_ENERGY("CALC_COOLING_ENERGY"),
    CALC_COOLING_ENERGY_BILL("CALC_COOLING_ENERGY_BILL"),
    MNGED_NODES_PWR("MNGED_NODES_PWR"),
    IT_EQPMNT_PWR("IT_EQPMNT_PWR"),
    MAX_AVG_IT_EQPMNT_PWR("MAX_AVG_IT_EQPMNT_PWR"),
    CALC_COOLING_PWR("CALC_COOLING_PWR"),
    AVG_PWR_PER_DIMENSION("AVG_PWR_PER_DIMENSION"),
    DERATED_PWR("DERATED_PWR"),
    INLET_TEMPERATURE_SPAN("INLET_TEMPERATURE_SPAN"),
    CARBON_EMISSION("CARBON_EMISSION"),
    ACTUAL_TOTAL_ENERGY("ACTUAL_TOTAL_ENERGY"),
    ACTUAL_IT_EQPMNT_ENERGY("ACTUAL_IT_EQPMNT_ENERGY"),
    ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY("ACTUAL_RENEWABLE_IT_EQPMNT_ENERGY"),
    IDLE_CARBON_EMISSION("IDLE_CARBON_EMISSION"),
    IDLE_ACTUAL_IT_EQPMNT_ENERGY("IDLE_ACTUAL_IT_EQPMNT_ENERGY"),
    NON_IDLE_CARBON_EMISSION("NON_IDLE_CARBON_EMISSION"),
    NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY("NON_IDLE_ACTUAL_IT_EQPMNT_ENERGY"),
    DEVICE_AVG_UTILIZATION("DEVICE_AVG_UTILIZATION"),
    @XmlEnumValue("DEVICE_99PERCENT_UTILIZATION")
    DEVICE_99_PERCENT_UTILIZATION("DEVICE_99PERCENT_UTILIZATION"),
    NODE_SERVER_COUNT("NODE_SERVER_COUNT"),
    NODE_PROCESSOR_COUNT("NODE_PROCESSOR_COUNT"),
    NODE_CHASSIS_COUNT("NODE_CHASSIS_COUNT"),
    NODE_NETWORK_DEVICE_COUNT("NODE_NETWORK_DEVICE_COUNT"),
    NODE_STORAGE_DEVICE_COUNT("NODE_STORAGE_DEVICE_COUNT"),
    NODE_UPS_COUNT("NODE_UPS_COUNT"),
    NODE_PDU_COUNT("NODE_PDU_COUNT"),
    NODE_CDU_COUNT("NODE_CDU_COUNT");
    private final String value;

    MetricType(String v) {
        value = v;
    }

    /**
     * Gets the value associated to the enum constant.
     * 
     * @return
     *     The value linked to the enum.
     */
    public String value() {
        return value;
    }

    /**
     * Gets the enum associated to the value passed as parameter.
     * 
     * @param v
     *     The value to get the enum from.
     * @return
     *     The enum which corresponds to the value, if it exists.
     * @throws IllegalArgumentException
     *     If no value matches in the enum declaration.
     */
    public static MetricType fromValue(String v) {
        for (MetricType c: MetricType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
