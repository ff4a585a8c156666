package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetOutletState complex type.
 * 
 */
@XmlRootElement(name = "iGetOutletState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetOutletState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetOutletState {

    /**
     * Field access means JAXB sets this field directly and does not call setEntityId on unmarshal.
     * A missing element leaves 0.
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
