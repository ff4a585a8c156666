/*
 * Request wrapper asking for the outlet state of the entity named by entityId.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getOutletState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getOutletState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetOutletState {

    /**
     * Unqualified int element that defaults to 0 when it is missing on input.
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
