/*
 * Binds the addNetworkDevicePowerProfile element. Its one child holds a NetworkDevicePowerProfile
 * object, which JAXB maps by that type's own annotations, and the getter and setter just expose
 * the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.NetworkDevicePowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addNetworkDevicePowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "addNetworkDevicePowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddNetworkDevicePowerProfile {

    /**
     * The empty namespace makes this child unqualified, unlike the qualified root element. If the
     * child is absent the field stays null, and the getter returns that null as it is.
     */
    @XmlElement(name = "networkDevicePowerProfile", namespace = "")
    private NetworkDevicePowerProfile networkDevicePowerProfile;

    /**
     *
     * @return
     *     returns NetworkDevicePowerProfile
     */
    public NetworkDevicePowerProfile getNetworkDevicePowerProfile() {
        return this.networkDevicePowerProfile;
    }

    /**
     *
     * @param networkDevicePowerProfile
     *     the value for the networkDevicePowerProfile property
     */
    public void setNetworkDevicePowerProfile(NetworkDevicePowerProfile networkDevicePowerProfile) {
        this.networkDevicePowerProfile = networkDevicePowerProfile;
    }

}
