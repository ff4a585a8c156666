/*
 * Request wrapper asking for the physical parent of the entity given by entityId.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getPhysicalParent", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPhysicalParent", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetPhysicalParent {

    /**
     * Unqualified int element that defaults to 0 when absent on input.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    public int getEntityId() {
        return this.entityId;
    }

    public void setEntityId(int newEntityId)  {
        this.entityId = newEntityId;
    }

}
