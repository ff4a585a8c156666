/*
 * Request body for getLatestVmHypervisorData, holding just the id of one entity as an unqualified
 * child element, bound directly from the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestVmHypervisorData", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getLatestVmHypervisorData", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetLatestVmHypervisorData {

    /**
     * Primitive int, so an absent entityId element reads back as 0.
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
