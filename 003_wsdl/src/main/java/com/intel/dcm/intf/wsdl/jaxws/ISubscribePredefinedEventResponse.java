/*
 * Holds the single byte result of the iSubscribePredefinedEventResponse message, exchanged as an
 * unqualified child element named return.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSubscribePredefinedEventResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSubscribePredefinedEventResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISubscribePredefinedEventResponse {

    /**
     * return is a Java keyword, so the field is named _return. Because it is a primitive, it reads
     * 0 when a received message lacks the element.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    /**
     * 
     * @return
     *     returns byte
     */
    public byte getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(byte _return) {
        this._return = _return;
    }

}
