package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetObservedMaxPowerResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetObservedMaxPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetObservedMaxPowerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetObservedMaxPowerResponse {

    /**
     * The result is a primitive int, so it is always written and cannot be null; a missing return
     * element reads as 0. The underscore avoids a keyword.
     */
    @XmlElement(name = "return", namespace = "")
    private int _return;

    /**
     * Gets the value of the return property.
     * 
     */
    public int getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     */
    public void setReturn(int value) {
        this._return = value;
    }

}
