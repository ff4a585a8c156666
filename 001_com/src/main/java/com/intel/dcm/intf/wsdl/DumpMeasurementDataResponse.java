package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dumpMeasurementDataResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="dumpMeasurementDataResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://wsdl.intf.dcm.intel.com/}enumerationRawData" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dumpMeasurementDataResponse", propOrder = {
    "_return"
})
public class DumpMeasurementDataResponse {

    // Optional in the schema, so getReturn is null when the response has no return element and
    // callers must check before use. The field is named _return because return is a keyword.
    @XmlElement(name = "return")
    protected EnumerationRawData _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link EnumerationRawData }
     *
     */
    public EnumerationRawData getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link EnumerationRawData }
     *
     */
    public void setReturn(EnumerationRawData value) {
        this._return = value;
    }

}
