/*
 * Binds one byte to XML through JAXB as an iPowerOnResponse root element, with the value stored in
 * a single unqualified return child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOnResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iPowerOnResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IPowerOnResponse {

    /**
     * Because it is a primitive byte, a missing return element cannot be told apart from an
     * explicit 0.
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
