/*
 * Binds the bindHypervisorWithServer element, whose two int children, hypervisorId then serverId,
 * are written in propOrder order and read straight into the fields. Its reply,
 * BindHypervisorWithServerResponse, has no fields.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, the annotated private fields, not the getters, drive binding, and the
 * propOrder names must match the field names exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bindHypervisorWithServer", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "hypervisorId",
    "serverId"
})
@XmlRootElement(name = "bindHypervisorWithServer", namespace = "http://wsdl.intf.dcm.intel.com/")
public class BindHypervisorWithServer {

    @XmlElement(name = "hypervisorId", namespace = "")
    private int hypervisorId;
    // Both ids are primitive ints, so an absent element gives 0.
    @XmlElement(name = "serverId", namespace = "")
    private int serverId;

    /**
     *
     * @return
     *     returns int
     */
    public int getHypervisorId() {
        return this.hypervisorId;
    }

    /**
     *
     * @param hypervisorId
     *     the value for the hypervisorId property
     */
    public void setHypervisorId(int hypervisorId) {
        this.hypervisorId = hypervisorId;
    }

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

}
