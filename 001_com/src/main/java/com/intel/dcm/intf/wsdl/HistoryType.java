
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for historyType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="historyType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="POWER_CAP_REQUESTED"/&gt;
 *     &lt;enumeration value="POWER_CAP_ACTUAL"/&gt;
 *     &lt;enumeration value="THERMAL_TRIGGER"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "historyType")
@XmlEnum
public enum HistoryType {

    POWER_CAP_REQUESTED,
    POWER_CAP_ACTUAL,
    THERMAL_TRIGGER;

    public String value() {
        return name();
    }

    public static HistoryType fromValue(String v) {
        return valueOf(v);
    }

}
