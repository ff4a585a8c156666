/*
 * Carries a powerOffServer XML message for a single server id plus a PowerOffOption, unlike
 * PowerOff, which takes an array of ids. PowerOffServerResponse holds the byte result.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PowerOffOption;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOffServer", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "serverId",
        "type"
        })
@XmlRootElement(name = "powerOffServer", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOffServer {

    // A primitive int, so an absent serverId element leaves 0 after unmarshalling.
    @XmlElement(name = "serverId", namespace = "")
    private int serverId;
    // Left null when the type element is absent, since it is an object reference.
    @XmlElement(name = "type", namespace = "")
    private PowerOffOption type;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public PowerOffOption getType() {
        return type;
    }

    public void setType(PowerOffOption type) {
        this.type = type;
    }

}
