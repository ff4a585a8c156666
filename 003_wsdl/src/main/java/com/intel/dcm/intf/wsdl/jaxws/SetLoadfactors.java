package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Loadfactors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setLoadfactors", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "loadfactors"
})
@XmlRootElement(name = "setLoadfactors", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SetLoadfactors {

    // propOrder writes entityId before loadfactors. A missing entityId element unmarshals as 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // A null loadfactors is not nillable, so it is left out of the message and arrives as null.
    @XmlElement(name = "loadfactors", namespace = "")
    private Loadfactors loadfactors;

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
     *     returns Loadfactors
     */
    public Loadfactors getLoadfactors() {
        return this.loadfactors;
    }

    /**
     *
     * @param loadfactors
     *     the value for the loadfactors property
     */
    public void setLoadfactors(Loadfactors loadfactors) {
        this.loadfactors = loadfactors;
    }

}
