/*
 * Carries the byte result of a powerOffOutlet call as its single return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOffOutletResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "powerOffOutletResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOffOutletResponse {

    // Named _return because return is a Java keyword, while the XML element is still called
    // return; a missing element reads as 0.
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return _return;
    }

    public void setReturn(byte _return) {
        this._return = _return;
    }

}
