package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iEvaluateLowUtilizationServer complex type.
 * 
 */
@XmlRootElement(name = "iEvaluateLowUtilizationServer", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iEvaluateLowUtilizationServer", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IEvaluateLowUtilizationServer {

    /**
     * This is a primitive int, so an absent entityId element unmarshals as 0 and cannot be told
     * apart from an explicit 0. With one field, no propOrder is needed.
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
