package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for iGetEventMessageAuthenticationKey complex type.
 * 
 */
@XmlRootElement(name = "iGetEventMessageAuthenticationKey", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetEventMessageAuthenticationKey", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetEventMessageAuthenticationKey {

    /**
     * As a primitive int, a missing handlerId reads back as 0, the same as a 0 sent explicitly.
     * Field access means JAXB does not use the setter.
     */
    @XmlElement(name = "handlerId", namespace = "")
    private int handlerId;

    /**
     * Gets the value of the handlerId property.
     * 
     */
    public int getHandlerId() {
        return handlerId;
    }

    /**
     * Sets the value of the handlerId property.
     * 
     */
    public void setHandlerId(int value) {
        this.handlerId = value;
    }

}
