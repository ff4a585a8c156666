/*
 * JAXB request wrapper for resetActiveIdlePowerEstimation that carries a single entity id. With
 * field access, JAXB fills `entityId` directly when a message is read.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "resetActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resetActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ResetActiveIdlePowerEstimation {

    /**
     * This is a primitive int, so a message without an entityId element leaves the value at 0
     * rather than null.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

}
