
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for actionLogType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="actionLogType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ALL"/&gt;
 *     &lt;enumeration value="EVENT_CHANGE"/&gt;
 *     &lt;enumeration value="CONFIGURATION_CHANGE"/&gt;
 *     &lt;enumeration value="HIERARCHY_CHANGE"/&gt;
 *     &lt;enumeration value="CONTROL_POLICY_CHANGE"/&gt;
 *     &lt;enumeration value="EXTERNAL_ACTION_SUCCEEDED"/&gt;
 *     &lt;enumeration value="EXTERNAL_ACTION_FAILED"/&gt;
 *     &lt;enumeration value="SYSTEM_CHANGE"/&gt;
 *     &lt;enumeration value="POLICY_WARNING"/&gt;
 *     &lt;enumeration value="EVENT"/&gt;
 *     &lt;enumeration value="NOTIFICATION"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "actionLogType")
@XmlEnum
public enum ActionLogType {

    ALL,
    EVENT_CHANGE,
    CONFIGURATION_CHANGE,
    HIERARCHY_CHANGE,
    CONTROL_POLICY_CHANGE,
    EXTERNAL_ACTION_SUCCEEDED,
    EXTERNAL_ACTION_FAILED,
    SYSTEM_CHANGE,
    POLICY_WARNING,
    EVENT,
    NOTIFICATION;

    public String value() {
        return name();
    }

    public static ActionLogType fromValue(String v) {
        return valueOf(v);
    }

}
