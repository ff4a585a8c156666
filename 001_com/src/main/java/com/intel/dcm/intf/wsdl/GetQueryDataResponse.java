package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getQueryDataResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryDataResponse", propOrder = {"_return"})
public class GetQueryDataResponse
{
    // The wire element is return, which cannot be used as a Java name. A null value is omitted
    // because nillable is not set.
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
