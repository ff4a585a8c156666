/*
 * Binds one byte to XML through JAXB as an iPowerOffResponse root element in the service
 * namespace, with the value carried in a single return child and reached through getReturn and
 * setReturn.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iPowerOffResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iPowerOffResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IPowerOffResponse {

    /**
     * Unqualified child element, because the namespace is empty; as a primitive byte it stays 0
     * when an unmarshalled message has no return element.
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
