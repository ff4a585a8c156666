/*
 * Carries a powerOffOutlet XML message naming one entity and a port number, and
 * PowerOffOutletResponse holds the byte result. Both fields are primitives, so an element missing
 * from the XML leaves 0 rather than null.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOffOutlet", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "entityId",
        "port"
        })
@XmlRootElement(name = "powerOffOutlet", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOffOutlet {

    // The child elements have an empty namespace, so they appear unqualified inside the namespaced
    // root element.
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
