package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetOutletStateResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetOutletStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetOutletStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetOutletStateResponse {

    /**
     * Each string is a repeated return element. A null entry is sent as xsi:nil rather than
     * dropped, so callers may receive null entries.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private String[] _return;

    /**
     * Gets the value of the return property.
     * 
     */
    public String[] getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     */
    public void setReturn(String[] value) {
        this._return = value;
    }

}
