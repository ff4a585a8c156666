package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPECBladeInfoResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPECBladeInfoResponse", propOrder = {"_return"})
public class GetPECBladeInfoResponse
{
    // The field cannot be named after the keyword return, so the wire name is set here. JAXB reads
    // and writes this field directly, bypassing the accessors.
    @XmlElement(name = "return")
    protected PecBladeInfo _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PecBladeInfo }
     *     
     */
    public PecBladeInfo getReturn()
    {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PecBladeInfo }
     *     
     */
    public void setReturn(PecBladeInfo value)
    {
        this._return = value;
    }

}
