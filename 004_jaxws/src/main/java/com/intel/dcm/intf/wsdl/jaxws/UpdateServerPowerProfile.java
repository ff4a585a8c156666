/*
 * Request body of the updateServerPowerProfile operation, carrying one ServerPowerProfile object.
 * JAXB marshals it as a nested serverPowerProfile element in no namespace, under the namespaced
 * root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.ServerPowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateServerPowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "updateServerPowerProfile", namespace = "http://wsdl.intf.dcm.intel.com/")
public class UpdateServerPowerProfile {

    /**
     * Starts as null; because the element is not nillable, JAXB leaves it out when marshalling if
     * it is still null.
     */
    @XmlElement(name = "serverPowerProfile", namespace = "")
    private ServerPowerProfile serverPowerProfile;

    public ServerPowerProfile getServerPowerProfile() {
        return this.serverPowerProfile;
    }

    public void setServerPowerProfile(ServerPowerProfile serverPowerProfile) {
        this.serverPowerProfile = serverPowerProfile;
    }
}
