/*
 * Binds the getEventMessageAuthenticationKey element to one int, handlerId, carried as an
 * unqualified child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getEventMessageAuthenticationKey", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getEventMessageAuthenticationKey", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetEventMessageAuthenticationKey {

    /**
     * The empty namespace keeps handlerId unqualified even though the root sits in the service
     * namespace. An absent element leaves the field at 0, which cannot be told apart from an
     * explicit 0.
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
