
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for powerOffOption</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="powerOffOption"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="SOFT_OFF"/&gt;
 *     &lt;enumeration value="HARD_OFF"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "powerOffOption")
@XmlEnum
public enum PowerOffOption {

    SOFT_OFF,
    HARD_OFF;

    public String value() {
        return name();
    }

    public static PowerOffOption fromValue(String v) {
        return valueOf(v);
    }

}
