/*
 * Binds the getImmediateLogicalPredecessors element to one int, entityId, carried as an
 * unqualified child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getImmediateLogicalPredecessors", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getImmediateLogicalPredecessors", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetImmediateLogicalPredecessors {

    /**
     * Field access lets JAXB set entityId without the setter. When the element is missing, the
     * field keeps its default of 0.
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
        // Stores any int, including 0 and negatives, unchecked.
        this.entityId = entityId;
    }

}
