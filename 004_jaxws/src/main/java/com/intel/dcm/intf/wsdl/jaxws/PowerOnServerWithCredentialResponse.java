/*
 * Carries the byte result of a powerOnServerWithCredential call in a single return element, shaped
 * like PowerOnServerResponse.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "powerOnServerWithCredentialResponse", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
        "_return"
        })
@XmlRootElement(name = "powerOnServerWithCredentialResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class PowerOnServerWithCredentialResponse {

    // Mapped to the element return despite the underscored field name. As a primitive byte it is
    // never nil and defaults to 0.
    @XmlElement(name = "return", namespace = "")
    private byte _return;

    public byte getReturn() {
        return _return;
    }

    public void setReturn(byte _return) {
        this._return = _return;
    }

}
