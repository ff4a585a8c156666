/*
 * Binds the getEntityProperty element to two unqualified children: an int entityId, then a
 * propertyName whose content comes from the EntityProperty type's own JAXB mapping.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order, so entityId 5 is written before propertyName even if the fields
 * are reordered in the class.
 */
@XmlRootElement(name = "getEntityProperty", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEntityProperty", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityId",
    "propertyName"
})
public class GetEntityProperty {

    // With field access, JAXB reads and writes this field directly. If the entityId element is
    // missing on input, the value stays at the int default 0.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;
    @XmlElement(name = "propertyName", namespace = "")
    private com.intel.dcm.intf.plugin.helpers.EntityProperty propertyName;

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

    /**
     * 
     * @return 
     *     returns EntityProperty
     */
    public com.intel.dcm.intf.plugin.helpers.EntityProperty getPropertyName() {
        return this.propertyName;
    }

    /**
     * 
     * @param propertyName
     *     the value for the propertyName property
     */
    public void setPropertyName(com.intel.dcm.intf.plugin.helpers.EntityProperty propertyName) {
        // Stores the value as given, null included, without checks.
        this.propertyName = propertyName;
    }

}
