package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetEventMessageAuthenticationKeyResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetEventMessageAuthenticationKeyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetEventMessageAuthenticationKeyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetEventMessageAuthenticationKeyResponse {

    /**
     * The element is not nillable, so a null string omits the return element rather than writing
     * it as nil. The underscore avoids the Java keyword.
     */
    @XmlElement(name = "return", namespace = "")
    private String _return;

    /**
     * Gets the value of the return property.
     * 
     */
    public String getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     */
    public void setReturn(String value) {
        this._return = value;
    }

}
