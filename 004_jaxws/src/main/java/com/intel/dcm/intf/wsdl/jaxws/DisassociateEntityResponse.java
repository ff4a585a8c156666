/*
 * Response wrapper for disassociateEntity returning one byte inside a namespaced root element,
 * with JAXB reading and writing the field rather than the accessors.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "disassociateEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "disassociateEntityResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DisassociateEntityResponse {

    /**
     * The underscore avoids the return keyword; the byte holds -128 to 127 and defaults to 0 if
     * the element is absent.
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
