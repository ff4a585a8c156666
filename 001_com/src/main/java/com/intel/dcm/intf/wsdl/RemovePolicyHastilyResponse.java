/*
 * JAXB wrapper for removePolicyHastilyResponse, holding a single byte as the return element.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePolicyHastilyResponse", propOrder = {
    "_return"
})
public class RemovePolicyHastilyResponse {

    // A primitive byte, ranging from -128 to 127. It defaults to 0 and is always marshalled.
    @XmlElement(name = "return")
    protected byte _return;

    public byte getReturn() {
        return _return;
    }

    public void setReturn(byte value) {
        this._return = value;
    }

}
