package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetActiveIdlePowerEstimationResponse complex type.
 * 
 */
@XmlRootElement(name = "iGetActiveIdlePowerEstimationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetActiveIdlePowerEstimationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetActiveIdlePowerEstimationResponse {

    /**
     * A primitive int result is always marshalled and cannot signal absence; a missing return
     * element reads back as 0. The underscore avoids the Java keyword return.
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
