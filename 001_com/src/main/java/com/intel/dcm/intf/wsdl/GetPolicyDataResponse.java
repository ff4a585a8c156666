package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPolicyDataResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyDataResponse", propOrder = {"_return"})
public class GetPolicyDataResponse
{
    // The wire name return is set here because the keyword cannot be a field name. A null value
    // omits the element.
    @XmlElement(name = "return")
    protected PolicyData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PolicyData }
     *     
     */
    public PolicyData getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PolicyData }
     *     
     */
    public void setReturn(PolicyData value)
    {
        this._return = value;
    }

}
