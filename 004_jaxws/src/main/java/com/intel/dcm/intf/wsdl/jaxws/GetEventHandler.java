/*
 * Binds the getEventHandler element to one int, handlerId, sent as an unqualified child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB fills the private field without calling the setter, so logic added to
 * setHandlerId would not run during unmarshalling.
 */
@XmlRootElement(name = "getEventHandler", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEventHandler", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEventHandler {

    /**
     * A missing handlerId element leaves the field at 0.
     */
    @XmlElement(name = "handlerId", namespace = "")
    private int handlerId;

    /**
     * 
     * @return 
     *     returns int
     */
    public int getHandlerId() {
        return this.handlerId;
    }

    /**
     * 
     * @param handlerId
     *     the value for the handlerId property
     */
    public void setHandlerId(int handlerId) {
        this.handlerId = handlerId;
    }

}
