package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for schedulePolicyHastilyResponse complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="schedulePolicyHastilyResponse">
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
@XmlType(name = "schedulePolicyHastilyResponse", propOrder = {
        "_return"
})
public class SchedulePolicyHastilyResponse {

    // Until setReturn is called or a reply is unmarshalled, the value is the Java default 0.
    // Marshalling always writes a return element, because a primitive is never treated as absent.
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
