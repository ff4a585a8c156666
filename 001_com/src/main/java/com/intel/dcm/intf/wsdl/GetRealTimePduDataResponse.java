package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getRealTimePduDataResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRealTimePduDataResponse", propOrder = {"_return"})
public class GetRealTimePduDataResponse
{
    // Bound to element return, since the keyword cannot be a field name. A null value leaves the
    // element out.
    @XmlElement(name = "return")
    protected RealTimePduData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link RealTimePduData }
     *     
     */
    public RealTimePduData getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link RealTimePduData }
     *     
     */
    public void setReturn(RealTimePduData value)
    {
        this._return = value;
    }

}
