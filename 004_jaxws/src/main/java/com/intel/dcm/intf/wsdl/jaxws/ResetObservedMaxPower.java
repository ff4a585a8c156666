/*
 * JAXB request wrapper for resetObservedMaxPower that carries only the id of the entity whose
 * observed maximum is reset.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "resetObservedMaxPower", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resetObservedMaxPower", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ResetObservedMaxPower {

    /**
     * Being a primitive, an absent entityId element leaves this field at 0, so callers cannot tell
     * a missing id from an id of 0.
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
