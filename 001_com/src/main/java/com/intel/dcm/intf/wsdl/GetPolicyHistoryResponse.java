package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPolicyHistoryResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPolicyHistoryResponse", propOrder = {"_return"})
public class GetPolicyHistoryResponse
{
    // The element is named return on the wire; the leading underscore only avoids the keyword. A
    // null value is not written.
    @XmlElement(name = "return")
    protected EnumerationData _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link EnumerationData }
     *     
     */
    public EnumerationData getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumerationData }
     *     
     */
    public void setReturn(EnumerationData value)
    {
        this._return = value;
    }

}
