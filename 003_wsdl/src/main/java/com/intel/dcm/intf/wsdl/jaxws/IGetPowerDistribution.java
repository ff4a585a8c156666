/*
 * Request wrapper for iGetPowerDistribution: a single entityId that JAXB maps through the field to
 * an unqualified child of the namespaced root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetPowerDistribution", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetPowerDistribution", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetPowerDistribution {
    /**
     * Field access means the getter and setter play no part in binding. An absent element leaves
     * the int at 0.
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
