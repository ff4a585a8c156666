/*
 * JAXB bean for the setGlobalProperty reply, holding a single byte result that JAXB binds through
 * its field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setGlobalPropertyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setGlobalPropertyResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SetGlobalPropertyResponse {

    /**
     * The name `_return` is used because return is a Java keyword; the element keeps the name
     * return and defaults to 0 if missing.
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
