/*
 * Holds the reply of enumerateServerPowerProfiles, an array of ServerPowerProfile that JAXB reads
 * and writes through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.ServerPowerProfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateServerPowerProfilesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateServerPowerProfilesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateServerPowerProfilesResponse {

    /**
     * Each entry maps to one unqualified return element; null entries are written as nil because
     * nillable is set.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private ServerPowerProfile[] _return;

    /**
     * Hands back the stored array reference, so callers share it.
     */
    public ServerPowerProfile[] getReturn() {
        return _return;
    }

    public void setReturn(ServerPowerProfile[] _return) {
        this._return = _return;
    }

}
