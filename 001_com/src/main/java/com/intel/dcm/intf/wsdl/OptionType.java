
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for optionType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="optionType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ACCESS_MODE"/&gt;
 *     &lt;enumeration value="MANDATORY"/&gt;
 *     &lt;enumeration value="HIDDEN"/&gt;
 *     &lt;enumeration value="DEFAULT"/&gt;
 *     &lt;enumeration value="SELECTION"/&gt;
 *     &lt;enumeration value="UNIQUE"/&gt;
 *     &lt;enumeration value="INTERNAL"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "optionType")
@XmlEnum
public enum OptionType {

    ACCESS_MODE,
    MANDATORY,
    HIDDEN,
    DEFAULT,
    SELECTION,
    UNIQUE,
    INTERNAL;

    public String value() {
        return name();
    }

    public static OptionType fromValue(String v) {
        return valueOf(v);
    }

}
