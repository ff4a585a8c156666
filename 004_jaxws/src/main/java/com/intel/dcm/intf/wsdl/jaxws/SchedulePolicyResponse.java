/*
 * JAXB bean wrapping the one-byte result of schedulePolicy, bound by field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "schedulePolicyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedulePolicyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SchedulePolicyResponse {

    /**
     * Keyword clash: return cannot be a Java identifier, so the field is `_return`, mapped back to
     * an unqualified return element.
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
