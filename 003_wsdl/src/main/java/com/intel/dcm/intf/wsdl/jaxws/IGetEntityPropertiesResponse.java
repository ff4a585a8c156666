package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Property;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetEntityPropertiesResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetEntityPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetEntityPropertiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetEntityPropertiesResponse {

    /**
     * Each array entry becomes a repeated return element. nillable makes a null entry appear as
     * xsi:nil instead of being skipped.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private Property[] _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Property }
     *     
     */
    public Property[] getReturn() {
        // Returns the stored array, which callers then share with this object.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Property }
     */
    public void setReturn(Property[] value) {
        this._return = value;
    }

}
