/*
 * Request wrapper for getLoadfactors, carrying only the id of the entity whose Loadfactors are
 * requested.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getLoadfactors",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getLoadfactors",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetLoadfactors {

    /**
     * Primitive int in an unqualified element. An absent element yields 0, which looks the same as
     * an explicit id of 0.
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
