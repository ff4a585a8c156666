/*
 * Carries a single int entity id, bound by field under an iResetActiveIdlePowerEstimation root
 * element and written as an unqualified entityId child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iResetActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iResetActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IResetActiveIdlePowerEstimation {

    /**
     * Primitive int; when the entityId element is missing on unmarshalling, the field stays 0
     * instead of being flagged as absent.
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
