/*
 * JAXB bean holding the one-byte result returned by resetActiveIdlePowerEstimation, bound through
 * its field rather than through the accessors below.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "resetActiveIdlePowerEstimationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resetActiveIdlePowerEstimationResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ResetActiveIdlePowerEstimationResponse {

    /**
     * Named `_return` because return is a reserved word in Java; the name attribute keeps the
     * element called return, and the empty namespace leaves it unqualified.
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
