/*
 * Carries an entity id and a port number for an iPowerOnOutlet root element, and JAXB writes them
 * as unqualified children, first entityId and then port.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element sequence in the message; it has to list both field names exactly, or
 * creating the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOnOutlet", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "port"
})
@XmlRootElement(name = "iPowerOnOutlet", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IPowerOnOutlet {

    // Primitive int, so a missing entityId element on unmarshalling leaves 0 here instead of null.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // Also a primitive; the shown code does no range check on it.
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
