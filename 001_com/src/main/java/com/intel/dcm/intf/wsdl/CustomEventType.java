
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for customEventType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="customEventType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="MAX_PWR"/&gt;
 *     &lt;enumeration value="AVG_PWR"/&gt;
 *     &lt;enumeration value="MIN_PWR"/&gt;
 *     &lt;enumeration value="MAX_AVG_PWR"/&gt;
 *     &lt;enumeration value="TOTAL_MAX_PWR"/&gt;
 *     &lt;enumeration value="TOTAL_AVG_PWR"/&gt;
 *     &lt;enumeration value="TOTAL_MIN_PWR"/&gt;
 *     &lt;enumeration value="MIN_AVG_PWR"/&gt;
 *     &lt;enumeration value="MAX_INLET_TEMP"/&gt;
 *     &lt;enumeration value="AVG_INLET_TEMP"/&gt;
 *     &lt;enumeration value="MIN_INLET_TEMP"/&gt;
 *     &lt;enumeration value="AVG_WATTS_PER_DIMENSION"/&gt;
 *     &lt;enumeration value="AVG_COOLING_PWR"/&gt;
 *     &lt;enumeration value="INLET_TEMPERATURE_SPAN"/&gt;
 *     &lt;enumeration value="TOTAL_AVG_PWR_CAP"/&gt;
 *     &lt;enumeration value="IT_EQPMNT_PWR"/&gt;
 *     &lt;enumeration value="CPU_TEMP"/&gt;
 *     &lt;enumeration value="MEM_TEMP"/&gt;
 *     &lt;enumeration value="PCH_TEMP"/&gt;
 *     &lt;enumeration value="IOH_TEMP"/&gt;
 *     &lt;enumeration value="OUTLET_TEMP"/&gt;
 *     &lt;enumeration value="CPU_TEMP_MARGIN"/&gt;
 *     &lt;enumeration value="MEM_TEMP_MARGIN"/&gt;
 *     &lt;enumeration value="IOH_TEMP_MARGIN"/&gt;
 *     &lt;enumeration value="HUMIDITY"/&gt;
 *     &lt;enumeration value="PORT_UTILIZATION"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "customEventType")
@XmlEnum
public enum CustomEventType {

    MAX_PWR,
    AVG_PWR,
    MIN_PWR,
    MAX_AVG_PWR,
    TOTAL_MAX_PWR,
    TOTAL_AVG_PWR,
    TOTAL_MIN_PWR,
    MIN_AVG_PWR,
    MAX_INLET_TEMP,
    AVG_INLET_TEMP,
    MIN_INLET_TEMP,
    AVG_WATTS_PER_DIMENSION,
    AVG_COOLING_PWR,
    INLET_TEMPERATURE_SPAN,
    TOTAL_AVG_PWR_CAP,
    IT_EQPMNT_PWR,
    CPU_TEMP,
    MEM_TEMP,
    PCH_TEMP,
    IOH_TEMP,
    OUTLET_TEMP,
    CPU_TEMP_MARGIN,
    MEM_TEMP_MARGIN,
    IOH_TEMP_MARGIN,
    HUMIDITY,
    PORT_UTILIZATION;

    public String value() {
        return name();
    }

    public static CustomEventType fromValue(String v) {
        return valueOf(v);
    }

}
