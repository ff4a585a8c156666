package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for setPolicyStateHastilyResponse complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="setPolicyStateHastilyResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://www.w3.org/2001/XMLSchema}byte"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPolicyStateHastilyResponse", propOrder = {
        "_return"
})
public class SetPolicyStateHastilyResponse {

    // The field is _return because return is a Java keyword, and the annotation maps it back to
    // the element return. With FIELD access, JAXB binds this field and not the accessors.
    @XmlElement(name = "return")
    protected byte _return;

    /**
     * Gets the value of the return property.
     *
     */
    public byte getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     */
    public void setReturn(byte value) {
        this._return = value;
    }

}
