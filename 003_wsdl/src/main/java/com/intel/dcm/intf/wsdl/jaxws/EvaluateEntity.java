/*
 * Request wrapper for evaluateEntity, carrying only the id of the entity in an unqualified
 * entityId element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "evaluateEntity",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "evaluateEntity",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class EvaluateEntity {

    /**
     * Primitive int, so an absent entityId element deserializes as 0 rather than failing. Callers
     * cannot tell that case from a real id of 0.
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
