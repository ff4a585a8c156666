/*
 * Maps the addEntity XML element to and from Java through JAXB. The element carries an entity
 * type, an array of properties and a force flag, and JAXB reads and writes them straight from the
 * private fields in the order entityType, properties, forceAddition. The getters and setters only
 * read and write those same fields, and JAXB does not call them. The reply to this message is
 * carried by AddEntityResponse.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the private fields, so renaming a getter changes nothing on the wire, while
 * changing an element name does; propOrder must list every bound field by its Java name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addEntity", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "entityType",
    "properties",
    "forceAddition"
})
@XmlRootElement(name = "addEntity", namespace = "http://wsdl.intf.dcm.intel.com/")
public class AddEntity {

    @XmlElement(name = "entityType", namespace = "")
    private EntityType entityType;
    // nillable makes null items in the array marshal as nil elements rather than be skipped.
    @XmlElement(name = "properties", namespace = "", nillable = true)
    private Property[] properties;
    // This is a primitive, so a request without this element unmarshals as false.
    @XmlElement(name = "forceAddition", namespace = "")
    private boolean forceAddition;

    /**
     *
     * @return
     *     returns EntityType
     */
    public EntityType getEntityType() {
        return this.entityType;
    }

    /**
     *
     * @param entityType
     *     the value for the entityType property
     */
    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    /**
     *
     * @return
     *     returns Property[]
     */
    public Property[] getProperties() {
        return this.properties;
    }

    /**
     *
     * @param properties
     *     the value for the properties property
     */
    public void setProperties(Property[] properties) {
        this.properties = properties;
    }

    /**
     *
     * @return
     *     returns boolean
     */
    public boolean isForceAddition() {
        return this.forceAddition;
    }

    /**
     *
     * @param forceAddition
     *     the value for the forceAddition property
     */
    public void setForceAddition(boolean forceAddition) {
        this.forceAddition = forceAddition;
    }

}
