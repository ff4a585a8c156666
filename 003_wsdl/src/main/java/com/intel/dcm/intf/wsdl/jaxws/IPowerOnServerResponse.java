/*
 * Binds one byte to XML through JAXB as an iPowerOnServerResponse root element, with the value
 * held in an unqualified return child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOnServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iPowerOnServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IPowerOnServerResponse {

    /**
     * Signed Java byte, so only values from -128 to 127 round-trip; an absent element leaves it at
     * 0.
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
