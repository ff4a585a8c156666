/*
 * Binds the addStorageDevicePowerProfile element. Its one child holds a StorageDevicePowerProfile
 * object, which JAXB maps by that type's own annotations, and the getter and setter just expose
 * the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.StorageDevicePowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addStorageDevicePowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "addStorageDevicePowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddStorageDevicePowerProfile {

    /**
     * The empty namespace makes this child unqualified, unlike the qualified root element. If the
     * child is absent the field stays null, and the getter returns that null unchanged.
     */
    @XmlElement(name = "storageDevicePowerProfile", namespace = "")
    private StorageDevicePowerProfile storageDevicePowerProfile;

    /**
     *
     * @return
     *     returns StorageDevicePowerProfile
     */
    public StorageDevicePowerProfile getStorageDevicePowerProfile() {
        return this.storageDevicePowerProfile;
    }

    /**
     *
     * @param storageDevicePowerProfile
     *     the value for the storageDevicePowerProfile property
     */
    public void setStorageDevicePowerProfile(StorageDevicePowerProfile storageDevicePowerProfile) {
        this.storageDevicePowerProfile = storageDevicePowerProfile;
    }

}
