package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fanFailureModelState.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="fanFailureModelState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AVAILABLE"/>
 *     &lt;enumeration value="BUILDING"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "fanFailureModelState")
@XmlEnum
public enum FanFailureModelState {

    /**
     * The constant names are the XML values. Renaming a constant changes what is written and what
     * can be read back.
     */
    AVAILABLE,
    BUILDING;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any string other than the two names, and
     * NullPointerException for null.
     */
    public static FanFailureModelState fromValue(String v) {
        return valueOf(v);
    }

}
