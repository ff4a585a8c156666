package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetActiveIdlePowerEstimation complex type.
 * 
 */
@XmlRootElement(name = "iGetActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetActiveIdlePowerEstimation", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetActiveIdlePowerEstimation {

    /**
     * Sent as an unqualified child element. As a primitive int it defaults to 0 when the element
     * is missing, so a missing element and an explicit 0 look the same.
     */
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    /**
     * Gets the value of the entityId property.
     * 
     */
    public int getEntityId() {
        return entityId;
    }

    /**
     * Sets the value of the entityId property.
     * 
     */
    public void setEntityId(int value) {
        this.entityId = value;
    }

}
