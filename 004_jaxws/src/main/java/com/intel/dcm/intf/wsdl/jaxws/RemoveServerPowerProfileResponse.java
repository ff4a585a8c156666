/*
 * Binds the removeServerPowerProfileResponse root element through JAXB; its only content is a byte
 * result, exposed by getReturn and setReturn.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "removeServerPowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeServerPowerProfileResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class RemoveServerPowerProfileResponse {

    /**
     * Because return is reserved in Java, the field is _return and the annotation maps it to the
     * element return; the byte holds -128 through 127.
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
