/*
 * XML enum for provisionResultCode, in which each constant's own name is its XML text.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "provisionResultCode")
@XmlEnum
public enum ProvisionResultCode {

    NONE,
    INVALID_OPERATION_PARAMETER,
    INVALID_ENTITY_ID,
    INVALID_ENTITY_TYPE,
    UNSUPPORTED,
    TASK_OPERATION_FAILURE,
    TASK_ALREADY_EXIST,
    RUN_TIME_ERROR;

    public String value() {
        return name();
    }

    /**
     * Relies on valueOf, so the text must match a name exactly, case included. Unknown text throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static ProvisionResultCode fromValue(String v) {
        return valueOf(v);
    }

}
