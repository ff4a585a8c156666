
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for vendor</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="vendor"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="ANY"/&gt;
 *     &lt;enumeration value="ALTOS"/&gt;
 *     &lt;enumeration value="AMD"/&gt;
 *     &lt;enumeration value="APC"/&gt;
 *     &lt;enumeration value="ARISTA"/&gt;
 *     &lt;enumeration value="AVOCENT"/&gt;
 *     &lt;enumeration value="BAYTECH"/&gt;
 *     &lt;enumeration value="BROCADE"/&gt;
 *     &lt;enumeration value="CHATSWORTH"/&gt;
 *     &lt;enumeration value="CISCO"/&gt;
 *     &lt;enumeration value="CITRIX"/&gt;
 *     &lt;enumeration value="CONTOSO"/&gt;
 *     &lt;enumeration value="COOLIT"/&gt;
 *     &lt;enumeration value="DELL"/&gt;
 *     &lt;enumeration value="DIGITALFREAKS"/&gt;
 *     &lt;enumeration value="EATON"/&gt;
 *     &lt;enumeration value="EMC"/&gt;
 *     &lt;enumeration value="EMERSON"/&gt;
 *     &lt;enumeration value="ENLOGIC"/&gt;
 *     &lt;enumeration value="EXTREMENETWORKS"/&gt;
 *     &lt;enumeration value="F5"/&gt;
 *     &lt;enumeration value="FORTINET"/&gt;
 *     &lt;enumeration value="FUJITSU"/&gt;
 *     &lt;enumeration value="H3C"/&gt;
 *     &lt;enumeration value="HITACHI"/&gt;
 *     &lt;enumeration value="HOFFMAN"/&gt;
 *     &lt;enumeration value="HP"/&gt;
 *     &lt;enumeration value="HUAWEI"/&gt;
 *     &lt;enumeration value="IBM"/&gt;
 *     &lt;enumeration value="INSPUR"/&gt;
 *     &lt;enumeration value="INTEL"/&gt;
 *     &lt;enumeration value="KONTRON"/&gt;
 *     &lt;enumeration value="LENOVO"/&gt;
 *     &lt;enumeration value="MELLANOX"/&gt;
 *     &lt;enumeration value="NETAPP"/&gt;
 *     &lt;enumeration value="NETTRIX"/&gt;
 *     &lt;enumeration value="ORACLE"/&gt;
 *     &lt;enumeration value="PANDUIT"/&gt;
 *     &lt;enumeration value="PLANET"/&gt;
 *     &lt;enumeration value="QCI"/&gt;
 *     &lt;enumeration value="RARITAN"/&gt;
 *     &lt;enumeration value="RSA"/&gt;
 *     &lt;enumeration value="SERVERTECH"/&gt;
 *     &lt;enumeration value="SIEMON"/&gt;
 *     &lt;enumeration value="SUGON"/&gt;
 *     &lt;enumeration value="SUN"/&gt;
 *     &lt;enumeration value="VELVERA"/&gt;
 *     &lt;enumeration value="TRIPPLITE"/&gt;
 *     &lt;enumeration value="VERTIV"/&gt;
 *     &lt;enumeration value="VOLTRONIC"/&gt;
 *     &lt;enumeration value="ZTE"/&gt;
 *     &lt;enumeration value="OTHERS"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "vendor")
@XmlEnum
public enum Vendor {

    ANY("ANY"),
    ALTOS("ALTOS"),
    AMD("AMD"),
    APC("APC"),
    ARISTA("ARISTA"),
    AVOCENT("AVOCENT"),
    BAYTECH("BAYTECH"),
    BROCADE("BROCADE"),
    CHATSWORTH("CHATSWORTH"),
    CISCO("CISCO"),
    CITRIX("CITRIX"),
    CONTOSO("CONTOSO"),
    COOLIT("COOLIT"),
    DELL("DELL"),
    DIGITALFREAKS("DIGITALFREAKS"),
    EATON("EATON"),
    EMC("EMC"),
    EMERSON("EMERSON"),
    ENLOGIC("ENLOGIC"),
    EXTREMENETWORKS("EXTREMENETWORKS"),
    @XmlEnumValue("F5")
    F_5("F5"),
    FORTINET("FORTINET"),
    FUJITSU("FUJITSU"),
    @XmlEnumValue("H3C")
    H_3_C("H3C"),
    HITACHI("HITACHI"),
    HOFFMAN("HOFFMAN"),
    HP("HP"),
    HUAWEI("HUAWEI"),
    IBM("IBM"),
    INSPUR("INSPUR"),
    INTEL("INTEL"),
    KONTRON("KONTRON"),
    LENOVO("LENOVO"),
    MELLANOX("MELLANOX"),
    NETAPP("NETAPP"),
    NETTRIX("NETTRIX"),
    ORACLE("ORACLE"),
    PANDUIT("PANDUIT"),
    PLANET("PLANET"),
    QCI("QCI"),
    RARITAN("RARITAN"),
    RSA("RSA"),
    SERVERTECH("SERVERTECH"),
    SIEMON("SIEMON"),
    SUGON("SUGON"),
    SUN("SUN"),
    VELVERA("VELVERA"),
    TRIPPLITE("TRIPPLITE"),
    VERTIV("VERTIV"),
    VOLTRONIC("VOLTRONIC"),
    ZTE("ZTE"),
    OTHERS("OTHERS");
    private final String value;

    Vendor(String v) {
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
    public static Vendor fromValue(String v) {
        for (Vendor c: Vendor.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
