
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for upsOutputSource</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="upsOutputSource"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="OTHER"/&gt;
 *     &lt;enumeration value="NONE"/&gt;
 *     &lt;enumeration value="NORMAL"/&gt;
 *     &lt;enumeration value="BYPASS"/&gt;
 *     &lt;enumeration value="BATTERY"/&gt;
 *     &lt;enumeration value="BOOSTER"/&gt;
 *     &lt;enumeration value="REDUCER"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "upsOutputSource")
@XmlEnum
public enum UpsOutputSource {

    OTHER,
    NONE,
    NORMAL,
    BYPASS,
    BATTERY,
    BOOSTER,
    REDUCER;

    public String value() {
        return name();
    }

    public static UpsOutputSource fromValue(String v) {
        return valueOf(v);
    }

}
