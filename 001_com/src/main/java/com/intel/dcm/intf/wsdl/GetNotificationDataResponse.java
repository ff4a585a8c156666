package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <pre>
 * <complexType name="getNotificationDataResponse">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="return" type="customEventData" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNotificationDataResponse", propOrder = {
    "_return"
})
public class GetNotificationDataResponse {

    // The annotation maps _return to the element name return, which cannot be a field name. The
    // element is optional, so the getter may return null after unmarshalling.
    @XmlElement(name = "return")
    protected CustomEventData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CustomEventData }
     *     
     */
    public CustomEventData getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CustomEventData }
     *     
     */
    public void setReturn(CustomEventData value) {
        this._return = value;
    }

}
