/*
 * JAXB bean for the resetServerWithCredential reply, whose only content is a byte result bound
 * straight to the field below.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "resetServerWithCredentialResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resetServerWithCredentialResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ResetServerWithCredentialResponse {

    /**
     * The field name carries an underscore because return is a Java keyword, while the element
     * name stays return, unqualified by any namespace.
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
