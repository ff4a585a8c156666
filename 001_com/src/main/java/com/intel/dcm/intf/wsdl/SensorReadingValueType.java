package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sensorReadingValueType.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="sensorReadingValueType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ABSOLUTE"/>
 *     &lt;enumeration value="RELATIVE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "sensorReadingValueType")
@XmlEnum
public enum SensorReadingValueType {

    ABSOLUTE,
    RELATIVE;

    public String value() {
        return name();
    }

    /**
     * valueOf matches the constant name exactly and case-sensitively. Any other string throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static SensorReadingValueType fromValue(String v) {
        return valueOf(v);
    }

}
