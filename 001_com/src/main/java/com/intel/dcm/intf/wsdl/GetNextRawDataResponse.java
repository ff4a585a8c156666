package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getNextRawDataResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="enumerationRawData" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNextRawDataResponse", propOrder = {
    "_return"
})
public class GetNextRawDataResponse {

    // The field is named _return because return is a Java keyword. The element is optional and not
    // nillable, so null means the element is omitted on output and absent on input.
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
