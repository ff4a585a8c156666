package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRealTimeUpsDataResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimeUpsDataResponse", propOrder = {"_return"})
public class GetRealTimeUpsDataResponse
{
    // The element is named return on the wire, since that name is a Java keyword. A null value
    // omits the element.
    @XmlElement(name = "return")
    protected RealTimeUpsData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link RealTimeUpsData }
     *     
     */
    public RealTimeUpsData getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link RealTimeUpsData }
     *     
     */
    public void setReturn(RealTimeUpsData value)
    {
        this._return = value;
    }

}
