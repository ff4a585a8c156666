/*
 * Carries the byte result of a powerOn call, as the reply paired with PowerOn.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOnResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "powerOnResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOnResponse {

    // Bound to the unqualified element return. Being a primitive byte, it cannot be nil and
    // defaults to 0.
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return _return;
    }

    public void setReturn(byte _return) {
        this._return = _return;
    }

}
