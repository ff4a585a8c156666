package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for setCollectionState complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="setCollectionState">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="suspend" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setCollectionState", propOrder = {
        "suspend"
})
public class SetCollectionState {

    // Required boolean in the schema. If the element is missing on unmarshal the field stays
    // false, so a request that omits it reads the same as suspend=false.
    protected boolean suspend;

    /**
     * Gets the value of the suspend property.
     *
     */
    public boolean isSuspend() {
        return suspend;
    }

    /**
     * Sets the value of the suspend property.
     *
     */
    public void setSuspend(boolean value) {
        this.suspend = value;
    }

}
