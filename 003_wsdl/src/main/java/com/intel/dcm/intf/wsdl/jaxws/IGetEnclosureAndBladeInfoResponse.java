package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.intf.plugin.helpers.EnclosureBladeInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetEnclosureAndBladeInfoResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetEnclosureAndBladeInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetEnclosureAndBladeInfoResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetEnclosureAndBladeInfoResponse {

    /**
     * The XML element is named return; the underscore only avoids the Java keyword. A null value
     * omits the element, and an absent element leaves this field null.
     */
    @XmlElement(name = "return", namespace = "")
    private EnclosureBladeInfo _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link EnclosureBladeInfo }
     *     
     */
    public EnclosureBladeInfo getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnclosureBladeInfo }
     *     
     */
    public void setReturn(EnclosureBladeInfo value) {
        // Holds the given object by reference.
        this._return = value;
    }

}
