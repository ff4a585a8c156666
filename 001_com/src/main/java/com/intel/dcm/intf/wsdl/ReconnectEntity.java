/*
 * JAXB request bean for reconnectEntity, carrying a single int entityId.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reconnectEntity", propOrder = {
    "entityId"
})
public class ReconnectEntity {

    // A primitive int, so it defaults to 0 and is always written.
    protected int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

}
