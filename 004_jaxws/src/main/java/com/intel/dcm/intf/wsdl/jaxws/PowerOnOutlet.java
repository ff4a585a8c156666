/*
 * Carries a powerOnOutlet XML message with one entity id and one port, written in that order, and
 * PowerOnOutletResponse holds the byte result. It mirrors PowerOffOutlet field for field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOnOutlet", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId",
        "port"
        })
@XmlRootElement(name = "powerOnOutlet", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOnOutlet {

    // Both fields are primitive ints, so an element left out of the XML reads back as 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "port", namespace = "")
    private int port;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
