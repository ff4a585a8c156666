/*
 * Wraps the iLaunchPTU reply, whose result is a single byte bound by JAXB through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iLaunchPTUResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iLaunchPTUResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ILaunchPTUResponse {
    /**
     * A Java byte is signed and holds -128 to 127, so a result outside that range cannot be
     * carried. If the element is missing, it reads as 0.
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
