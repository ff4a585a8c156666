package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for resetObservedMaxPower complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="resetObservedMaxPower">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="entityId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resetObservedMaxPower", propOrder = {
        "entityId"
})
public class ResetObservedMaxPower {

    // With FIELD access JAXB reads and writes this field directly, not through the accessors. The
    // schema requires the element, but as a primitive it stays 0 if the element is absent on
    // unmarshal.
    protected int entityId;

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
