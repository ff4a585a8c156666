package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDiscoverInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iDiscoverEntitiesResponse complex type.
 * 
 */
@XmlRootElement(name = "iDiscoverEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iDiscoverEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IDiscoverEntitiesResponse {

    /**
     * The underscore only avoids the Java keyword return; the XML element is still named return. A
     * null array entry is sent as xsi:nil.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityDiscoverInfo[] _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link EntityDiscoverInfo }
     *     
     */
    public EntityDiscoverInfo[] getReturn() {
        // Returns the stored array, not a copy.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link EntityDiscoverInfo }
     *     
     */
    public void setReturn(EntityDiscoverInfo[] value) {
        this._return = value;
    }

}
