package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for findEntities complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="findEntities">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="property" type="{http://localhost/}entityProperty" minOccurs="0"/>
 *         &lt;element name="searchString" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="fullMatch" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findEntities", propOrder = {
    "property",
    "searchString",
    "fullMatch"
})
public class FindEntities {

    // property and searchString are optional, and null omits each element independently. property
    // is written as the EntityProperty constant's string form.
    @XmlSchemaType(name = "string")
    protected EntityProperty property;
    protected String searchString;
    // fullMatch is required and primitive, so it is always sent. It goes out as false unless
    // setFullMatch(true) is called.
    protected boolean fullMatch;

    /**
     * Gets the value of the property property.
     * 
     * @return
     *     possible object is
     *     {@link EntityProperty }
     *     
     */
    public EntityProperty getProperty() {
        return property;
    }

    /**
     * Sets the value of the property property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityProperty }
     *     
     */
    public void setProperty(EntityProperty value) {
        this.property = value;
    }

    /**
     * Gets the value of the searchString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSearchString() {
        return searchString;
    }

    /**
     * Sets the value of the searchString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSearchString(String value) {
        this.searchString = value;
    }

    /**
     * Gets the value of the fullMatch property.
     * 
     */
    public boolean isFullMatch() {
        // The "is" prefix follows the bean convention for a primitive boolean. With field access,
        // JAXB binds the field itself, not this method.
        return fullMatch;
    }

    /**
     * Sets the value of the fullMatch property.
     * 
     */
    public void setFullMatch(boolean value) {
        this.fullMatch = value;
    }

}
