/*
 * XML enum for provisionOption, whose XML text is each constant's name. fromValue throws
 * IllegalArgumentException for any other string.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "provisionOption")
@XmlEnum
public enum ProvisionOption {

    SUP,
    ALL;

    public String value() {
        return name();
    }

    public static ProvisionOption fromValue(String v) {
        return valueOf(v);
    }

}
