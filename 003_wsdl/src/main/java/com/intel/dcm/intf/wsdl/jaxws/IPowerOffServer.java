/*
 * Carries a server id and a power-off option for an iPowerOffServer root element, binding the
 * fields directly and writing them as unqualified children, first serverId and then type.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.PowerOffOption;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB reads and writes the private fields, not the accessors; propOrder has to
 * name every bound field, so renaming a field means updating this list as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOffServer", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "serverId",
    "type"
})
@XmlRootElement(name = "iPowerOffServer", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IPowerOffServer {

    @XmlElement(name = "serverId", namespace = "")
    private int serverId;
    // Object reference that may be null, in which case JAXB leaves the type element out of the
    // message.
    @XmlElement(name = "type", namespace = "")
    private PowerOffOption type;

    /**
     * 
     * @return
     *     returns int
     */
    public int getServerId() {
        return this.serverId;
    }

    /**
     * 
     * @param serverId
     *     the value for the serverId property
     */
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
