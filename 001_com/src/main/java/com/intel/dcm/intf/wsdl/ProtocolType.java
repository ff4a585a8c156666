
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for protocolType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="protocolType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="IPMI"/&gt;
 *     &lt;enumeration value="SNMPv1v2c"/&gt;
 *     &lt;enumeration value="SNMPv3"/&gt;
 *     &lt;enumeration value="WS_MAN"/&gt;
 *     &lt;enumeration value="SSH"/&gt;
 *     &lt;enumeration value="INBAND_PROTOCOL"/&gt;
 *     &lt;enumeration value="INBAND_SSH"/&gt;
 *     &lt;enumeration value="INBAND_WMI"/&gt;
 *     &lt;enumeration value="HTTPS"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "protocolType")
@XmlEnum
public enum ProtocolType {

    IPMI("IPMI"),
    @XmlEnumValue("SNMPv1v2c")
    SNM_PV_1_V_2_C("SNMPv1v2c"),
    @XmlEnumValue("SNMPv3")
    SNM_PV_3("SNMPv3"),
    WS_MAN("WS_MAN"),
    SSH("SSH"),
    INBAND_PROTOCOL("INBAND_PROTOCOL"),
    INBAND_SSH("INBAND_SSH"),
    INBAND_WMI("INBAND_WMI"),
    HTTPS("HTTPS");
    private final String value;

    ProtocolType(String v) {
        value = v;
    }

    /**
     * Gets the value associated to the enum constant.
     * 
     * @return
     *     The value linked to the enum.
     */
    public String value() {
        return value;
    }

    /**
     * Gets the enum associated to the value passed as parameter.
     * 
     * @param v
     *     The value to get the enum from.
     * @return
     *     The enum which corresponds to the value, if it exists.
     * @throws IllegalArgumentException
     *     If no value matches in the enum declaration.
     */
    public static ProtocolType fromValue(String v) {
        for (ProtocolType c: ProtocolType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
