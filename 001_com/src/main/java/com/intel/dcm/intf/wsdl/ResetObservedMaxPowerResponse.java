package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for resetObservedMaxPowerResponse complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="resetObservedMaxPowerResponse">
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
@XmlType(name = "resetObservedMaxPowerResponse", propOrder = {
        "_return"
})
public class ResetObservedMaxPowerResponse {

    // A primitive byte holds only -128 to 127, matching xs:byte, and can never be null. A reply
    // without the return element therefore unmarshals as 0, the same as an explicit 0.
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
