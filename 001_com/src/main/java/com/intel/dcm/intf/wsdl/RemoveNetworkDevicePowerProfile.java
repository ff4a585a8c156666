/*
 * JAXB request bean for removeNetworkDevicePowerProfile, carrying a single int profileId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeNetworkDevicePowerProfile", propOrder = {
    "profileId"
})
public class RemoveNetworkDevicePowerProfile {

    // A primitive int, so it defaults to 0 and is always marshalled.
    protected int profileId;

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int value) {
        this.profileId = value;
    }

}
