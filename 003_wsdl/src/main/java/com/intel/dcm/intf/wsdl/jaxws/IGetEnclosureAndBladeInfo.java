package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetEnclosureAndBladeInfo complex type.
 * 
 */
@XmlRootElement(name = "iGetEnclosureAndBladeInfo", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetEnclosureAndBladeInfo", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetEnclosureAndBladeInfo {

    /**
     * Field access means JAXB reads and writes this field directly, bypassing the setter. Logic
     * added to setEntityId would not run on unmarshal.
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
