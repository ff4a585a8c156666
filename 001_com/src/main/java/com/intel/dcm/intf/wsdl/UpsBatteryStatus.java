
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for upsBatteryStatus</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="upsBatteryStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="UNKNOWN"/&gt;
 *     &lt;enumeration value="NORMAL"/&gt;
 *     &lt;enumeration value="LOW"/&gt;
 *     &lt;enumeration value="DEPLETED"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "upsBatteryStatus")
@XmlEnum
public enum UpsBatteryStatus {

    UNKNOWN,
    NORMAL,
    LOW,
    DEPLETED;

    public String value() {
        return name();
    }

    public static UpsBatteryStatus fromValue(String v) {
        return valueOf(v);
    }

}
