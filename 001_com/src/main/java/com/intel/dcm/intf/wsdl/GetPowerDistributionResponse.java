package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPowerDistributionResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPowerDistributionResponse", propOrder = {"_return"})
public class GetPowerDistributionResponse
{
    // The field is bound to element return, since that keyword cannot be a field name. Null leaves
    // the element out because nillable is unset.
    @XmlElement(name = "return")
    protected PowerDistributionInfo _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PowerDistributionInfo }
     *     
     */
    public PowerDistributionInfo getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PowerDistributionInfo }
     *     
     */
    public void setReturn(PowerDistributionInfo value)
    {
        this._return = value;
    }

}
