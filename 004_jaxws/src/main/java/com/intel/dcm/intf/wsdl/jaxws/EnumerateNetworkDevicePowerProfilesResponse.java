/*
 * Holds the reply of enumerateNetworkDevicePowerProfiles, an array of NetworkDevicePowerProfile
 * that JAXB reads and writes directly through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateNetworkDevicePowerProfilesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateNetworkDevicePowerProfilesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateNetworkDevicePowerProfilesResponse {

    /**
     * One return element per entry; null entries are marked nil because nillable is set.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private NetworkDevicePowerProfile[] _return;

    /**
     * Returns the stored array reference, so edits by the caller reach this object.
     */
    public NetworkDevicePowerProfile[] getReturn() {
        return _return;
    }

    public void setReturn(NetworkDevicePowerProfile[] _return) {
        this._return = _return;
    }

}
