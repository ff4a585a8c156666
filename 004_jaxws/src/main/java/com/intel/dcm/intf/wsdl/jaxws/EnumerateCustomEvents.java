/*
 * Request wrapper for enumerateCustomEvents carrying only an entity id, bound by JAXB from the
 * field into an unqualified entityId child of the namespaced root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "enumerateCustomEvents", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumerateCustomEvents", namespace = "http://wsdl.intf.dcm.intel.com/")
public class EnumerateCustomEvents {

    /**
     * As a primitive int, the id marshals as 0 when never set and unmarshals as 0 when the element
     * is missing.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    /**
     *
     * @return
     *     returns int
     */
    public int getEntityId() {
        return this.entityId;
    }

    /**
     *
     * @param entityId
     *     the value for the entityId property
     */
    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

}
