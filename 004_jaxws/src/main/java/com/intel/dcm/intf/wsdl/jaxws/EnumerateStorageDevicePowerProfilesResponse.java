/*
 * Holds the reply of enumerateStorageDevicePowerProfiles, an array of StorageDevicePowerProfile
 * bound by field access.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.StorageDevicePowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateStorageDevicePowerProfilesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateStorageDevicePowerProfilesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateStorageDevicePowerProfilesResponse {

    /**
     * Written as one unqualified return element per entry; nillable turns a null entry into a nil
     * element, and a null array writes none.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private StorageDevicePowerProfile[] _return;

    /**
     * Returns the stored array itself, so edits made by the caller show here.
     */
    public StorageDevicePowerProfile[] getReturn() {
        return _return;
    }

    public void setReturn(StorageDevicePowerProfile[] _return) {
        this._return = _return;
    }

}
