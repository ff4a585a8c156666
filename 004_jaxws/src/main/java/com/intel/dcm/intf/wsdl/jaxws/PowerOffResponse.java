/*
 * Carries the byte result of a powerOff call in one return element, as the reply paired with
 * PowerOff.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOffResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "powerOffResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOffResponse {

    // The leading underscore avoids the Java keyword while the XML name stays return. As a
    // primitive, the value cannot be nil.
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return _return;
    }

    public void setReturn(byte _return) {
        this._return = _return;
    }

}
