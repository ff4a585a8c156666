/*
 * Binds the removeServerPowerProfile root element of the service namespace through JAXB, and
 * carries one int profileId as a child element with no namespace.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removeServerPowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeServerPowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemoveServerPowerProfile {

    /**
     * JAXB accesses profileId directly under FIELD access, so setProfileId is bypassed during
     * unmarshalling; a missing element leaves 0.
     */
    @XmlElement(name = "profileId", namespace = "")
    private int profileId;

    /**
     * 
     * @return
     *     returns int
     */
    public int getProfileId() {
        return this.profileId;
    }

    /**
     * 
     * @param profileId
     *     the value for the profileId property
     */
    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

}
