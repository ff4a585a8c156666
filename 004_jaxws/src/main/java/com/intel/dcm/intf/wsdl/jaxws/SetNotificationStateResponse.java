/*
 * JAXB bean for the setNotificationState reply, holding one byte result bound by field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setNotificationStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setNotificationStateResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SetNotificationStateResponse {

    /**
     * The field is called `_return` to avoid the return keyword; it maps to an unqualified return
     * element and holds 0 when that element is missing.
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
