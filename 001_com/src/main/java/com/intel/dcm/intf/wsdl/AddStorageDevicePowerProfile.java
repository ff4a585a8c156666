
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for addStorageDevicePowerProfile complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="addStorageDevicePowerProfile"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="storageDevicePowerProfile" type="{http://wsdl.intf.dcm.intel.com/}storageDevicePowerProfile" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addStorageDevicePowerProfile", propOrder = {
    "storageDevicePowerProfile"
})
public class AddStorageDevicePowerProfile {

    protected StorageDevicePowerProfile storageDevicePowerProfile;

    /**
     * Gets the value of the storageDevicePowerProfile property.
     * 
     * @return
     *     possible object is
     *     {@link StorageDevicePowerProfile }
     *     
     */
    public StorageDevicePowerProfile getStorageDevicePowerProfile() {
        return storageDevicePowerProfile;
    }

    /**
     * Sets the value of the storageDevicePowerProfile property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageDevicePowerProfile }
     *     
     */
    public void setStorageDevicePowerProfile(StorageDevicePowerProfile value) {
        this.storageDevicePowerProfile = value;
    }

}
