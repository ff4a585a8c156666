package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.Loadfactors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetLoadfactorsResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetLoadfactorsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetLoadfactorsResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetLoadfactorsResponse {

    /**
     * The element is not nillable, so a null Loadfactors omits the return element, and a response
     * without it unmarshals with this field null. The underscore avoids the Java keyword.
     */
    @XmlElement(name = "return", namespace = "")
    private Loadfactors _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Loadfactors }
     *     
     */
    public Loadfactors getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Loadfactors }
     *     
     */
    public void setReturn(Loadfactors value) {
        // Keeps the given object without making a copy.
        this._return = value;
    }

}
