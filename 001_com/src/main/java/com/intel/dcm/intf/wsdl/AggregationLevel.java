
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for aggregationLevel</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="aggregationLevel"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="SELF"/&gt;
 *     &lt;enumeration value="NODE"/&gt;
 *     &lt;enumeration value="ENCLOSURE"/&gt;
 *     &lt;enumeration value="RACK"/&gt;
 *     &lt;enumeration value="ROW"/&gt;
 *     &lt;enumeration value="ROOM"/&gt;
 *     &lt;enumeration value="DATACENTER"/&gt;
 *     &lt;enumeration value="DCM_SERVER"/&gt;
 *     &lt;enumeration value="IMMEDIATE_CHILDREN"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "aggregationLevel")
@XmlEnum
public enum AggregationLevel {

    SELF,
    NODE,
    ENCLOSURE,
    RACK,
    ROW,
    ROOM,
    DATACENTER,
    DCM_SERVER,
    IMMEDIATE_CHILDREN;

    public String value() {
        return name();
    }

    public static AggregationLevel fromValue(String v) {
        return valueOf(v);
    }

}
