/*
 * Request body naming the entity whose component temperature health is asked for; JAXB binds the
 * int field directly and leaves 0 when the element is absent.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getServerComponentTemperatureHealthStatus", propOrder = {
    "entityId"
})
public class GetServerComponentTemperatureHealthStatus {

    protected int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

}
