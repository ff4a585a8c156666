/*
 * Carries the request of the enumerateEntities operation as a JAXB root element. JAXB binds the
 * two fields directly to unqualified child elements and writes them in the order entityId then
 * entityType, as propOrder fixes.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.EntityType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateEntities", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateEntities", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityId", "entityType"})
public class EnumerateEntities {

    // A primitive, so if the element is absent when unmarshalling, the value stays 0 rather than
    // null.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    @XmlElement(name = "entityType", namespace = "")
    private EntityType entityType;

    public int getEntityId() {
        return this.entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public EntityType getEntityType() {
        return this.entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

}
