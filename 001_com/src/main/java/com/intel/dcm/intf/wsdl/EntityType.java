
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for entityType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="entityType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="NODE"/&gt;
 *     &lt;enumeration value="ENCLOSURE"/&gt;
 *     &lt;enumeration value="RACK"/&gt;
 *     &lt;enumeration value="ROW"/&gt;
 *     &lt;enumeration value="ROOM"/&gt;
 *     &lt;enumeration value="DATACENTER"/&gt;
 *     &lt;enumeration value="VM"/&gt;
 *     &lt;enumeration value="LOGICAL_GROUP"/&gt;
 *     &lt;enumeration value="VM_GROUP"/&gt;
 *     &lt;enumeration value="DCM_SERVER"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "entityType")
@XmlEnum
public enum EntityType {

    NODE,
    ENCLOSURE,
    RACK,
    ROW,
    ROOM,
    DATACENTER,
    VM,
    LOGICAL_GROUP,
    VM_GROUP,
    DCM_SERVER;

    public String value() {
        return name();
    }

    public static EntityType fromValue(String v) {
        return valueOf(v);
    }

}
