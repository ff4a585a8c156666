
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for conditionOperator</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="conditionOperator"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="GREATER_THAN"/&gt;
 *     &lt;enumeration value="LESS_THAN"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "conditionOperator")
@XmlEnum
public enum ConditionOperator {

    GREATER_THAN,
    LESS_THAN;

    public String value() {
        return name();
    }

    public static ConditionOperator fromValue(String v) {
        return valueOf(v);
    }

}
