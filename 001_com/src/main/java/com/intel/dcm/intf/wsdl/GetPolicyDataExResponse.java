package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPolicyDataExResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyDataExResponse", propOrder = {"_return"})
public class GetPolicyDataExResponse
{
    // Mapped to element return because that name is a Java keyword. A null value leaves the
    // element out entirely, since it is not nillable.
    @XmlElement(name = "return")
    protected PolicyDataEx _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PolicyDataEx }
     *     
     */
    public PolicyDataEx getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PolicyDataEx }
     *     
     */
    public void setReturn(PolicyDataEx value)
    {
        this._return = value;
    }

}
