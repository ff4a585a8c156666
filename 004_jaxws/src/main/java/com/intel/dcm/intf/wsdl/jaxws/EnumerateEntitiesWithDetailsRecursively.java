/*
 * Carries the request of enumerateEntitiesWithDetailsRecursively. It has the same entityId and
 * entityType pair as the other entity requests, bound by field and written in propOrder order.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.EntityType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateEntitiesWithDetailsRecursively", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateEntitiesWithDetailsRecursively", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityId", "entityType"})
public class EnumerateEntitiesWithDetailsRecursively {

    // Defaults to 0 when the element is missing, since an int cannot be null.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    // A null value here produces no entityType element when marshalling.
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
