/*
 * JAXB bean wrapping the single byte result of schedulePolicyHastily, with JAXB writing and
 * reading the field rather than its accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "schedulePolicyHastilyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedulePolicyHastilyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SchedulePolicyHastilyResponse {

    /**
     * As a primitive byte, this is never null; if the return element is absent after
     * unmarshalling, it reads as 0.
     */
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return this._return;
    }

    public void setReturn(byte new_return) {
        this._return = new_return;
    }

}
