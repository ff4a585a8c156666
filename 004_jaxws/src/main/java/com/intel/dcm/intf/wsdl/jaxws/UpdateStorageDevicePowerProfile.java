/*
 * Request body of the updateStorageDevicePowerProfile operation, holding one
 * StorageDevicePowerProfile that JAXB maps to a nested, unqualified storageDevicePowerProfile
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.StorageDevicePowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The call to updateStorageDevicePowerProfile method.
 * <p>
 * Java class for updateStorageDevicePowerProfile.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateStorageDevicePowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "updateStorageDevicePowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
public class UpdateStorageDevicePowerProfile {

    /**
     * Null by default: a null value is left out of the marshalled XML, and a missing element
     * leaves the field null after unmarshalling.
     */
    @XmlElement(name = "storageDevicePowerProfile", namespace = "")
    private StorageDevicePowerProfile storageDevicePowerProfile;

    /**
     * Returns the held object itself, so changes made through it appear in the next marshalling.
     */
    public StorageDevicePowerProfile getStorageDevicePowerProfile() {
        return this.storageDevicePowerProfile;
    }

    public void setStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) {
        this.storageDevicePowerProfile = storageDevicePowerProfile;
    }
}
