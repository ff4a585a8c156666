package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dumpMetricDataResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="dumpMetricDataResponse">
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
@XmlType(name = "dumpMetricDataResponse", propOrder = {
    "_return"
})
public class DumpMetricDataResponse {

    // The element is optional, so getReturn yields null when the server sends none; check before
    // dereferencing. The XmlElement name maps the keyword-avoiding field to "return".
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
