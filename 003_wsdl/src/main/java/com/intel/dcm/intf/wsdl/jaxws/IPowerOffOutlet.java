/*
 * Request wrapper for iPowerOffOutlet, pairing an entityId with a port number, both bound by JAXB
 * through the fields. propOrder makes entityId precede port in the marshalled XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iPowerOffOutlet", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOffOutlet", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "port"
})
public class IPowerOffOutlet {
    // Both ints default to 0 when their element is absent, so a missing value cannot be told apart
    // from an explicit 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // Written as an unqualified port element right after entityId.
    @XmlElement(name = "port", namespace = "")
    private int port;

    /**
     * 
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     * 
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /**
     * 
     * @return
     *     returns int
     */
    public int getPort() {
        return this.port;
    }

    /**
     * 
     * @param port
     *     the value for the port property
     */
    public void setPort(int port) {
        this.port = port;
    }

}
