/*
 * Binds the addServerPowerProfile element, which carries one ServerPowerProfile as its only child;
 * JAXB fills and reads the field, and the accessors just expose it.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.ServerPowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addServerPowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "addServerPowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddServerPowerProfile {

    /**
     * This is an unqualified child under a qualified root; when the element is absent the field
     * stays null and getServerPowerProfile returns null.
     */
    @XmlElement(name = "serverPowerProfile", namespace = "")
    private ServerPowerProfile serverPowerProfile;

    /**
     *
     * @return
     *     returns ServerPowerProfile
     */
    public ServerPowerProfile getServerPowerProfile() {
        return this.serverPowerProfile;
    }

    /**
     *
     * @param serverPowerProfile
     *     the value for the serverPowerProfile property
     */
    public void setServerPowerProfile(ServerPowerProfile serverPowerProfile) {
        this.serverPowerProfile = serverPowerProfile;
    }

}
