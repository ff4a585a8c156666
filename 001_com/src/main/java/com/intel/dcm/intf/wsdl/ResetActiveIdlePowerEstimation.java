/*
 * JAXB request bean for resetActiveIdlePowerEstimation, carrying a single int entityId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resetActiveIdlePowerEstimation", propOrder = {
    "entityId"
})
public class ResetActiveIdlePowerEstimation {

    // A primitive int, so it defaults to 0 and is always marshalled.
    protected int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

}
