/*
 * Carries the request of enumerateNotifications, whose single entityId field is bound by field
 * access to an unqualified child element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateNotifications", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateNotifications", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateNotifications {

    /**
     * A primitive, so an omitted element leaves 0 after unmarshalling.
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
