package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for setEntityProperties complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="setEntityProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="properties" type="property" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="forceSetting" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setEntityProperties", propOrder = {
        "entityId",
        "properties",
        "forceSetting"
})
public class SetEntityProperties {

    protected int entityId;
    // nillable allows null items. A null in the list is written as an element with xsi:nil rather
    // than dropped, and such an element unmarshals back to a null entry.
    @XmlElement(nillable = true)
    protected List<Property> properties;
    // Primitive, so an absent forceSetting element leaves this false.
    protected boolean forceSetting;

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
     * Gets the value of the properties property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the properties property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getProperties().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Property }
     *
     *
     */
    public List<Property> getProperties() {
        // The list is created lazily, so callers never get null and must add items through the
        // returned list. An untouched list and an empty one both marshal with no properties
        // elements.
        if (properties == null) {
            properties = new ArrayList<Property>();
        }
        return this.properties;
    }

    /**
     * Gets the value of the forceSetting property.
     *
     */
    public boolean isForceSetting() {
        return forceSetting;
    }

    /**
     * Sets the value of the forceSetting property.
     *
     */
    public void setForceSetting(boolean value) {
        this.forceSetting = value;
    }

}
