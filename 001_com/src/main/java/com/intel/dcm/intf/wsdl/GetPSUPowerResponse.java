package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPSUPowerResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPSUPowerResponse", propOrder = {"_return"})
public class GetPSUPowerResponse
{
    // The wire element is named return, which Java forbids as a field name. A null value leaves
    // the element out, since nillable is not set.
    @XmlElement(name = "return")
    protected RealTimePSUData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link RealTimePSUData }
     *     
     */
    public RealTimePSUData getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link RealTimePSUData }
     *     
     */
    public void setReturn(RealTimePSUData value)
    {
        this._return = value;
    }

}
