
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for updateNetworkDevicePowerProfile complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="updateNetworkDevicePowerProfile"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="networkDevicePowerProfile" type="{http://wsdl.intf.dcm.intel.com/}networkDevicePowerProfile" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateNetworkDevicePowerProfile", propOrder = {
    "networkDevicePowerProfile"
})
public class UpdateNetworkDevicePowerProfile {

    protected NetworkDevicePowerProfile networkDevicePowerProfile;

    /**
     * Gets the value of the networkDevicePowerProfile property.
     * 
     * @return
     *     possible object is
     *     {@link NetworkDevicePowerProfile }
     *     
     */
    public NetworkDevicePowerProfile getNetworkDevicePowerProfile() {
        return networkDevicePowerProfile;
    }

    /**
     * Sets the value of the networkDevicePowerProfile property.
     * 
     * @param value
     *     allowed object is
     *     {@link NetworkDevicePowerProfile }
     *     
     */
    public void setNetworkDevicePowerProfile(NetworkDevicePowerProfile value) {
        this.networkDevicePowerProfile = value;
    }

}
