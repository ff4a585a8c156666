/*
 * Carries the byte result of a powerOffServer call as its one return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOffServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "powerOffServerResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOffServerResponse {

    // The Java field is _return to avoid the keyword, and JAXB maps it to the element name return.
    // An absent element yields 0.
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return _return;
    }

    public void setReturn(byte _return) {
        this._return = _return;
    }

}
