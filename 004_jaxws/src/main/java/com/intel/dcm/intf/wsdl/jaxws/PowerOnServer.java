/*
 * Carries a powerOnServer XML message with a single server id; unlike PowerOffServer, it has no
 * option field. PowerOnServerResponse holds the byte result.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOnServer", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "serverId"
        })
@XmlRootElement(name = "powerOnServer", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOnServer {

    // An absent serverId element leaves the primitive default of 0.
    @XmlElement(name = "serverId", namespace = "")
    private int serverId;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

}
