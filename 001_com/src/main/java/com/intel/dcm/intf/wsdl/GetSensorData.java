/*
 * Request body holding one entity id; with field access JAXB binds the int directly, so a missing
 * element leaves it at 0.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSensorData", propOrder = {
    "entityId"
})
public class GetSensorData {

    protected int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

}
