package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetEntityProperties complex type.
 * 
 */
@XmlRootElement(name = "iGetEntityProperties", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetEntityProperties", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetEntityProperties {

    /**
     * An unqualified child element holding a primitive int. It is always written, and a missing
     * element reads back as 0. Field access bypasses the accessors below.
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
