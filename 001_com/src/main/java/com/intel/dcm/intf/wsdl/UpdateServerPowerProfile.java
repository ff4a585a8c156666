package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for updateServerPowerProfile complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="updateServerPowerProfile">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="serverPowerProfile" type="{http://wsdl.intf.dcm.intel.com/}serverPowerProfile" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateServerPowerProfile", propOrder = {
    "serverPowerProfile"
})
public class UpdateServerPowerProfile {

    // Optional element (minOccurs="0"), so this stays null when a request leaves it out. With
    // FIELD access JAXB binds the field directly, and its name is the element name.
    protected ServerPowerProfile serverPowerProfile;

    /**
     * Gets the value of the serverPowerProfile property.
     * 
     * @return
     *     possible object is
     *     {@link ServerPowerProfile }
     *     
     */
    public ServerPowerProfile getServerPowerProfile() {
        return serverPowerProfile;
    }

    /**
     * Sets the value of the serverPowerProfile property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServerPowerProfile }
     *     
     */
    public void setServerPowerProfile(ServerPowerProfile value) {
        // Setting null makes the marshaller omit the element instead of writing an empty one.
        this.serverPowerProfile = value;
    }

}
