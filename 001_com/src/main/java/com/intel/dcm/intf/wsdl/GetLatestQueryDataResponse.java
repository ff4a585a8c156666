package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getLatestQueryDataResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="rawPtData" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLatestQueryDataResponse", propOrder = {
    "_return"
})
public class GetLatestQueryDataResponse {

    // return is a Java keyword, so the field is _return and the annotation supplies the element
    // name. The element is optional and not nillable, so a null value means no return element is
    // written.
    @XmlElement(name = "return")
    protected RawPtData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link RawPtData }
     *     
     */
    public RawPtData getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link RawPtData }
     *     
     */
    public void setReturn(RawPtData value) {
        this._return = value;
    }

}
