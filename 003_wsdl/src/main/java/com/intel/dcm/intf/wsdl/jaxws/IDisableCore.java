package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iDisableCore complex type.
 * 
 */
@XmlRootElement(name = "iDisableCore", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iDisableCore", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = { "entityId",
        "disableCoreNumber" })
public class IDisableCore {

    // Both fields are bound by field access and listed in propOrder. Renaming either field means
    // updating propOrder too, or JAXB rejects the class when it builds the context.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    // This is a primitive int, so the value is always written, and a missing element unmarshals as
    // 0.
    @XmlElement(name = "disableCoreNumber", namespace = "")
    private int disableCoreNumber;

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

    /**
     * Gets the value of the disableCoreNumber property.
     * 
     */
    public int getDisableCoreNumber() {
        return disableCoreNumber;
    }

    /**
     * Sets the value of the disableCoreNumber property.
     * 
     */
    public void setDisableCoreNumber(int value) {
        this.disableCoreNumber = value;
    }

}
