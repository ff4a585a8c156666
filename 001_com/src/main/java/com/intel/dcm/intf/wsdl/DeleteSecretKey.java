package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteSecretKey complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="deleteSecretKey">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="keyHandle" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteSecretKey", propOrder = {
    "keyHandle"
})
public class DeleteSecretKey {

    // Optional; a null handle leaves the element out of the request instead of sending it empty.
    // The handle is stored and sent as given, with no format check.
    protected String keyHandle;

    /**
     * Gets the value of the keyHandle property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getKeyHandle() {
        return keyHandle;
    }

    /**
     * Sets the value of the keyHandle property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKeyHandle(String value) {
        this.keyHandle = value;
    }

}
